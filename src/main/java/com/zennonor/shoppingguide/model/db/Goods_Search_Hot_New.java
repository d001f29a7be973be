/*
 * Serves both as a Gson-filled search word from the hot, category and hot_search lists and as a
 * history row. SearchHistoryDaoImpl stores only name and describe, so id, type, assign and act
 * come back as zero from history. SearchPresenter reads it from an Intent extra, which needs
 * Serializable.
 */
package com.zennonor.shoppingguide.model.db;

import java.io.Serializable;

/**
 * 搜索词: assign 为 1 的是搜索框里的热搜词
 */
public class Goods_Search_Hot_New implements Serializable {
    private int id;
    private String name;
    private String describe;
    private int type;
    private int assign;
    private int act;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAssign() {
        return assign;
    }

    public void setAssign(int assign) {
        this.assign = assign;
    }

    public void setAct(int act) {
        this.act = act;
    }
}
