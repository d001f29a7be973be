/*
 * Contract for the personal-center page's presenter: setup, data loading, link clicks, cache
 * clearing, sharing and two update paths.
 */
package com.zennonor.shoppingguide.ui.index.personal.presenter;

/**
 * 首页-个人中心--P接口
 */
public interface IndexPersonalPresenter {

    void init();

    void loadData();

    void onItemClick(int code);

    void onOrderClick(int code);

    void clearCache();

    void share();

    void updateOld();

    void updatePro();
}
