/*
 * Opens shopping_guide.db at version 1 and, when the file is first created, makes three tables,
 * each keyed by an autoincrement id that grows with every insert.
 */
package com.zennonor.shoppingguide.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用的数据库：首页分类、列表排序、搜索历史
 */
public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context) {
        super(context, "shopping_guide.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the file is first created, so changes to these statements do not
        // reach a database that already exists at version 1.
        db.execSQL("CREATE TABLE today_classify(id INTEGER PRIMARY KEY AUTOINCREMENT, cid INTEGER, name TEXT)");
        db.execSQL("CREATE TABLE goods_list_order_by(id INTEGER PRIMARY KEY AUTOINCREMENT, goods_list TEXT, list_order_by TEXT)");
        db.execSQL("CREATE TABLE goods_search_history(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, describe TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
