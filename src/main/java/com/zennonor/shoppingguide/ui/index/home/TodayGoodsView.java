package com.zennonor.shoppingguide.ui.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * View contract for today's goods list. It adds the float buttons and the error-reload layout to
 * the recycler and swipe views. refreshData is its only action.
 */
public interface TodayGoodsView {

    /**
     * @return 悬浮按钮容器
     */
    RelativeLayout getFloatBtnLayout();

    /**
     * @return 悬浮按钮页数
     */
    LinearLayout getFloatNumLayout();

    /**
     * @return 悬浮按钮总数
     */
    TextView getTotalNumText();

    /**
     * @return 悬浮按钮到顶部
     */
    LinearLayout getFloatTopLayout();

    /**
     * 刷新数据
     */
    void refreshData();

    /**
     * host activity .
     * @return Activity
     */
    Activity getHostActivity();

    GridLayoutManager getLayoutManager();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeLayout();

    TextView getCurrentNumText();

    /**
     * @return 返回分割线
     */
    View getDividerView();

    /**
     * @return 错误重试布局
     */
    LinearLayout getErrorReloadLayout();
}
