/*
 * Bean for one first-level category: an id and the title that CategoryTabAdapter puts on its
 * left-hand tab.
 */
package com.zennonor.shoppingguide.ui.index.category1.bean;

/**
 * 一级分类（左侧竖向标签）
 */
public class CategoryLevel1 {

    private int c_id;
    private String title;

    public void setC_id(int c_id) {
        this.c_id = c_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
