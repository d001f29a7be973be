/*
 * Reads and writes home categories in the today_classify table through one DbHelper. Each call
 * opens the database and closes it, along with any cursor, when the call ends. Where clauses are
 * raw SQL with no bound arguments, and null matches every row.
 */
package com.zennonor.shoppingguide.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zennonor.shoppingguide.ShoppingGuideApp;
import com.zennonor.shoppingguide.dao.contract.ClassifyDao;
import com.zennonor.shoppingguide.model.db.Today_Classify;

import java.util.ArrayList;
import java.util.List;

public class ClassifyDaoImpl implements ClassifyDao {
    private DbHelper dbHelper;

    public ClassifyDaoImpl() {
        // ShoppingGuideApp.onCreate must have run first, because the context it hands out is null
        // until then.
        dbHelper = new DbHelper(ShoppingGuideApp.getContext());
    }

    @Override
    public List<Today_Classify> query(String whereClause, String orderBy) {
        List<Today_Classify> list = new ArrayList<>();
        // Only cid and name are read, so the row id is never set on the returned items.
        // Try-with-resources closes the cursor before the database.
        try (SQLiteDatabase db = dbHelper.getReadableDatabase();
             Cursor cursor = db.query("today_classify", new String[]{"cid", "name"},
                     whereClause, null, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                Today_Classify item = new Today_Classify();
                item.setCid(cursor.getInt(0));
                item.setName(cursor.getString(1));
                list.add(item);
            }
        }
        return list;
    }

    @Override
    public void insert(Today_Classify item) {
        ContentValues values = new ContentValues();
        values.put("cid", item.getCid());
        values.put("name", item.getName());
        try (SQLiteDatabase db = dbHelper.getWritableDatabase()) {
            db.insert("today_classify", null, values);
        }
    }

    @Override
    public void delete(String whereClause) {
        try (SQLiteDatabase db = dbHelper.getWritableDatabase()) {
            db.delete("today_classify", whereClause, null);
        }
    }
}
