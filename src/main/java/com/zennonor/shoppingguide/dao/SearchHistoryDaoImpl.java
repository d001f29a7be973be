/*
 * Keeps the search history in goods_search_history. save removes any row with the same name and
 * then inserts a fresh one, and query lists rows by descending id. Because the autoincrement id
 * grows with each insert, a keyword saved again moves to the front.
 */
package com.zennonor.shoppingguide.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zennonor.shoppingguide.ShoppingGuideApp;
import com.zennonor.shoppingguide.dao.contract.SearchHistoryDao;
import com.zennonor.shoppingguide.model.db.Goods_Search_Hot_New;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDaoImpl implements SearchHistoryDao {

    private static final String TABLE = "goods_search_history";
    private final DbHelper helper;

    public SearchHistoryDaoImpl() {
        helper = new DbHelper(ShoppingGuideApp.getContext());
    }

    @Override
    public List<Goods_Search_Hot_New> query() {
        List<Goods_Search_Hot_New> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"name", "describe"},
                null, null, null, null, "id DESC");
        while (cursor.moveToNext()) {
            Goods_Search_Hot_New item = new Goods_Search_Hot_New();
            item.setName(cursor.getString(0));
            item.setDescribe(cursor.getString(1));
            list.add(item);
        }
        cursor.close();
        return list;
    }

    @Override
    public void save(Goods_Search_Hot_New item) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The name is bound as an argument, so any text can be matched. The time column is written
        // here, but query reads only name and describe.
        db.delete(TABLE, "name=?", new String[]{item.getName()});
        ContentValues values = new ContentValues();
        values.put("name", item.getName());
        values.put("describe", item.getDescribe());
        values.put("time", System.currentTimeMillis());
        db.insert(TABLE, null, values);
    }

    @Override
    public void clear() {
        helper.getWritableDatabase().delete(TABLE, null, null);
    }
}
