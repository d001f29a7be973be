/*
 * Contract for a category goods list: order-by setup and reset, loading, and the pagination
 * indicator.
 */
package com.zennonor.shoppingguide.ui.index.home.presenter;

/**
 * 首页分类商品列表Presenter
 */
public interface TodayCategoryPresenter {

    void setupOrderBy();

    void loadData(int loadType);

    void resetOrderBy();

    void updatePagination(int lastVisiblePosition);
}
