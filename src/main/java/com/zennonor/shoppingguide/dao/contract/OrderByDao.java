/*
 * Sort choices for each goods list in goods_list_order_by. update takes ContentValues keyed by
 * column name, and every where clause is raw SQL text.
 */
package com.zennonor.shoppingguide.dao.contract;

import android.content.ContentValues;

import com.zennonor.shoppingguide.model.db.Goods_List_Order_By;

import java.util.List;

/**
 * 商品列表排序（表goods_list_order_by）
 */
public interface OrderByDao {

    List<Goods_List_Order_By> query(String whereClause, String orderBy);

    void update(ContentValues values, String whereClause);

    void insert(Goods_List_Order_By item);

    void delete(String whereClause);
}
