/*
 * Built field by field by the screen that opens goods details and sent as a Serializable Intent
 * extra, so every field must stay serializable; all of them are Strings or primitives now. The
 * receiver can read back only id, goodsName and price.
 */
package com.zennonor.shoppingguide.model;

import java.io.Serializable;

/**
 * 打开商品详情时随Intent传递的商品信息
 */
public class IntentGoodsDetailBean implements Serializable {
    private String id;
    private String image;
    private int fromType;
    private String goodsName;
    private double price;
    private double coupon_value;
    private int sell_num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setCoupon_value(double coupon_value) {
        this.coupon_value = coupon_value;
    }

    public void setSell_num(int sell_num) {
        this.sell_num = sell_num;
    }
}
