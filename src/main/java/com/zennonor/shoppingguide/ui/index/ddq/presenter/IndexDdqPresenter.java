/*
 * Contract for loading the rush-buy page's rounds; IndexDdqPresenterImpl implements it.
 */
package com.zennonor.shoppingguide.ui.index.ddq.presenter;

/**
 * 抢购页面Presenter
 */
public interface IndexDdqPresenter {

    void loadData();
}
