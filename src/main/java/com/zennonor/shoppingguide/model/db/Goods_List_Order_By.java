/*
 * One row of goods_list_order_by. The fields keep the column names and the accessors use camel
 * case, and OrderByDaoImpl maps between them by hand, so a renamed column must change there too.
 */
package com.zennonor.shoppingguide.model.db;

/**
 * 一个商品列表已选择的排序（表goods_list_order_by）
 */
public class Goods_List_Order_By {
    private String goods_list;
    private String list_order_by;

    public String getGoodsList() {
        return goods_list;
    }

    public void setGoodsList(String goodsList) {
        this.goods_list = goodsList;
    }

    public String getListOrderBy() {
        return list_order_by;
    }

    public void setListOrderBy(String listOrderBy) {
        this.list_order_by = listOrderBy;
    }
}
