/*
 * A read-only goods record filled by Gson, so each field name, coupon_value and sell_num included,
 * must match its JSON key. The grid adapter shows the title, image, price, coupon_value and
 * sell_num.
 */
package com.zennonor.shoppingguide.model;

/**
 * 商品列表中的一件商品
 */
public class GoodsNormalBean {
    private String id;
    private int cid;
    private String title;
    private String image;
    private double price;
    private double coupon_value;
    private int sell_num;

    public String getId() {
        return id;
    }

    public int getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public double getPrice() {
        return price;
    }

    public double getCoupon_value() {
        return coupon_value;
    }

    public int getSell_num() {
        return sell_num;
    }
}
