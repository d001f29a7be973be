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
 * View contract for today's goods list. It adds header, footer count, bottom and drop-down page
 * layouts to the recycler and swipe views. refreshData is its only action.
 */
public interface TodayGoodsView {

    /**
     * @return HeaderLayout
     */
    RelativeLayout getHeaderLayout();

    /**
     * @return FooterLayout
     */
    LinearLayout getFooterLayout();

    /**
     * @return FooterCountText
     */
    TextView getCountText();

    /**
     * @return Bottom Layout
     */
    LinearLayout getBottomLayout();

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

    TextView getTitleText();

    /**
     * @return 返回分割线
     */
    View getDividerView();

    /**
     * @return 下拉当前选择页
     */
    LinearLayout getPopLayout();
}
