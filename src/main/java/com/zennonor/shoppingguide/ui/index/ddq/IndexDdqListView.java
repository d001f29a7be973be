/*
 * Declares the view accessors that a round list page hands to its presenter; the list fragment
 * implements them and passes itself to IndexDdqNewListPresenter in createPresenter(). Some getters
 * return the page's own bound views, while the float buttons, coordinator and app bar come from
 * static members of IndexDdqNewFragment, so callers get views owned by either place.
 */
package com.zennonor.shoppingguide.ui.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zennonor.shoppingguide.model.RushBuyRoundBean;
import com.zennonor.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * 首页抢购列表视图接口类
 */

public interface IndexDdqListView {

    /**
     * In the fragment this returns the manager built in initView(), so it is null until the view
     * is initialised; lazyLoad() reads its last visible position to set the presenter's next
     * position.
     */
    public LinearLayoutManager getLinearLayoutManager();

    /**
     * @return 空布局
     */
    public RelativeLayout getEmptyBaseLayout();

    /**
     * @return 悬浮按钮页数
     */
    public LinearLayout getFloatBtnNumLayout();

    /**
     * @return 悬浮按钮到顶部
     */
    public LinearLayout getFloatBtnToTopLayout();

    /**
     * @return 所在Activity
     */
    public Activity getHostActivity();

    /**
     * @return 获取滚动布局
     */
    public BetterRecyclerView getRecyclerView();

    /**
     * @return 当前轮次对象
     */
    public RushBuyRoundBean getRushBuyRound();

    /**
     * @return 下拉刷新布局
     */
    public SwipeToLoadLayout getSwipeLayout();

    /**
     * @return 悬浮按钮容器
     */
    public RelativeLayout getRelativeFloatBtn();

    /**
     * @return 获取错误重试布局
     */
    public LinearLayout getErrorReloadLayout();

    /**
     * @return 加载View
     */
    public LinearLayout getLoadingLayout();

    /**
     * @return 加载按钮
     */
    public Button getErrorReloadButton();

    /**
     * @return 滑动的父容器
     */
    public CoordinatorLayout getCoordinatorLayout();

    /**
     * @return 外层AppBarLayout
     */
    public AppBarLayout getAppBarLayout();
}
