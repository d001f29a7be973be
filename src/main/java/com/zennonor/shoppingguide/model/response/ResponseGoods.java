/*
 * Gson target shared by the goods list routes. data holds one page of goods, total and cac_id are
 * kept as received, and status has no getter.
 */
package com.zennonor.shoppingguide.model.response;

import com.zennonor.shoppingguide.model.GoodsNormalBean;

import java.util.List;

/**
 * 商品列表接口返回（list/cid, home/today, ddq/goods）
 */
public class ResponseGoods {
    private int status;
    private List<GoodsNormalBean> data;
    private int total;
    private String cac_id;

    public List<GoodsNormalBean> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public String getCac_id() {
        return cac_id;
    }
}
