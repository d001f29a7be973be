/*
 * Reads and writes the chosen sort of each goods list in goods_list_order_by. The DAO holds one
 * DbHelper and opens the database for each call, closing it when the call ends. Where clauses are
 * raw SQL with no bound arguments, and null matches every row.
 */
package com.zennonor.shoppingguide.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zennonor.shoppingguide.ShoppingGuideApp;
import com.zennonor.shoppingguide.dao.contract.OrderByDao;
import com.zennonor.shoppingguide.model.db.Goods_List_Order_By;

import java.util.ArrayList;
import java.util.List;

public class OrderByDaoImpl implements OrderByDao {
    private DbHelper dbHelper;

    public OrderByDaoImpl() {
        dbHelper = new DbHelper(ShoppingGuideApp.getContext());
    }

    @Override
    public List<Goods_List_Order_By> query(String whereClause, String orderBy) {
        List<Goods_List_Order_By> list = new ArrayList<>();
        try (SQLiteDatabase db = dbHelper.getReadableDatabase();
             Cursor cursor = db.query("goods_list_order_by",
                     new String[]{"goods_list", "list_order_by"}, whereClause, null, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                Goods_List_Order_By item = new Goods_List_Order_By();
                item.setGoodsList(cursor.getString(0));
                item.setListOrderBy(cursor.getString(1));
                list.add(item);
            }
        }
        return list;
    }

    @Override
    public void update(ContentValues values, String whereClause) {
        try (SQLiteDatabase db = dbHelper.getWritableDatabase()) {
            // The caller's ContentValues must be keyed by the column names goods_list or
            // list_order_by. Every row that matches whereClause is updated, or all rows when it is
            // null.
            db.update("goods_list_order_by", values, whereClause, null);
        }
    }

    @Override
    public void insert(Goods_List_Order_By item) {
        ContentValues values = new ContentValues();
        values.put("goods_list", item.getGoodsList());
        values.put("list_order_by", item.getListOrderBy());
        try (SQLiteDatabase db = dbHelper.getWritableDatabase()) {
            // Nothing checks for an existing row for the same list, so repeated inserts leave
            // duplicates, and query returns them together.
            db.insert("goods_list_order_by", null, values);
        }
    }

    @Override
    public void delete(String whereClause) {
        try (SQLiteDatabase db = dbHelper.getWritableDatabase()) {
            db.delete("goods_list_order_by", whereClause, null);
        }
    }
}
