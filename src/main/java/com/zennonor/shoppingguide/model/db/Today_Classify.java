/*
 * Filled by Gson from classify lists and by ClassifyDaoImpl from rows. The DAO sets only cid and
 * name, so id stays 0.
 */
package com.zennonor.shoppingguide.model.db;

/**
 * 首页分类 (表 today_classify): JSON {"cid":1,"name":"女装"}
 */
public class Today_Classify {
    private int id;
    private int cid;
    private String name;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
