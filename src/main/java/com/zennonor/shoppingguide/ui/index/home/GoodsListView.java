package com.zennonor.shoppingguide.ui.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zennonor.shoppingguide.ui.widget.GoodsListOrderByView;
import com.zennonor.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * View contract for a goods list screen. It exposes the loading and error-reload layouts and the
 * float buttons, plus the recycler, grid manager, swipe layout and sort view. Callers switch
 * states through these views, and the contract itself holds no state.
 */
public interface GoodsListView {
    Activity getHostActivity();

    String getListTag();

    Button getRetryButton();

    /**
     * 返回悬浮按钮容器
     *
     * @return
     */
    RelativeLayout getFloatBtnLayout();

    /**
     * 返回排序View
     *
     * @return
     */
    GoodsListOrderByView getOrderByView();

    /**
     * 返回网格
     *
     * @return
     */
    GridLayoutManager getGridLayoutManager();

    /**
     * 返回recyclerView
     *
     * @return
     */
    BetterRecyclerView getRecyclerView();

    /**
     * 返回悬浮按钮当前页数
     *
     * @return
     */
    TextView getCurrentNumText();

    /**
     * 返回悬浮按钮总数
     *
     * @return
     */
    TextView getTotalNumText();

    /**
     * 返回内部swipe
     *
     * @return
     */
    SwipeToLoadLayout getSwipeLayout();

    /**
     * 返回悬浮按钮到顶部
     *
     * @return
     */
    LinearLayout getFloatTopLayout();

    /**
     * 返回悬浮按钮页数
     *
     * @return
     */
    LinearLayout getFloatNumLayout();

    /**
     * 返回错误重试布局
     * @return
     */
    LinearLayout getErrorReloadLayout();

    // 加载布局
    LinearLayout getLoadingLayout();

    /**
     * 分割线
     * @return
     */
    View getDividerView();
}
