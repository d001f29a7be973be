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
 * View contract for a goods list screen. It exposes separate layouts for loading, error, empty,
 * filter and top-tip states, plus the recycler, grid manager, swipe layout and sort view. Callers
 * switch states through these views, and the contract itself holds no state.
 */
public interface GoodsListView {
    Activity getHostActivity();

    String getListTag();

    Button getRetryButton();

    /**
     * 返回无数据布局
     *
     * @return
     */
    RelativeLayout getEmptyLayout();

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
     * 获取小标题
     *
     * @return
     */
    TextView getTitleText();

    /**
     * 返回副标题
     *
     * @return
     */
    TextView getSubtitleText();

    /**
     * 返回内部swipe
     *
     * @return
     */
    SwipeToLoadLayout getSwipeLayout();

    /**
     * 返回错误布局
     *
     * @return
     */
    LinearLayout getErrorLayout();

    /**
     * 返回加载loadingLayout
     *
     * @return
     */
    LinearLayout getLoadingLayout();

    /**
     * 过滤器
     * @return
     */
    LinearLayout getFilterLayout();

    // 提示布局
    LinearLayout getTopTipLayout();

    /**
     * 分割线
     * @return
     */
    View getDividerView();
}
