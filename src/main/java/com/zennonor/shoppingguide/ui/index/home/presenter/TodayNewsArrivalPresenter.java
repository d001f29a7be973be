/*
 * Contract for the 精选 page: adapter setup, reloading its goods, and the float page indicator.
 */
package com.zennonor.shoppingguide.ui.index.home.presenter;

/**
 * 首页精选Presenter
 */
public interface TodayNewsArrivalPresenter {

    /**
     * 更新悬浮按钮的页数
     */
    void loadData(int position);

    void setupAdapter();

    /**
     * 请求今日精选
     */
    void reloadData();
}
