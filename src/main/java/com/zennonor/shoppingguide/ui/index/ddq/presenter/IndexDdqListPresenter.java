package com.zennonor.shoppingguide.ui.index.ddq.presenter;

/**
 * 抢购轮次列表Presenter
 */
public interface IndexDdqListPresenter {

    void setPosition(int position);

    void initData();

    /**
     * @param type 70004 首次加载, 70001 下拉刷新
     */
    void loadData(int type);
}
