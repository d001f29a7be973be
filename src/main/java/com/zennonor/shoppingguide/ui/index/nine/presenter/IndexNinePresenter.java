/*
 * Contract for loading the nine page and pull-refreshing the tab that is shown.
 */
package com.zennonor.shoppingguide.ui.index.nine.presenter;

/**
 * 九块九页面Presenter
 */
public interface IndexNinePresenter {

    void loadData(int type);

    void refresh();
}
