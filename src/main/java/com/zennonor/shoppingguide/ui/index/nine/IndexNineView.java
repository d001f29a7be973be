/*
 * Views and host objects that IndexNinePresenter2 needs: the navigation list, the pager and tabs,
 * the loading, error and refresh layouts, and the host activity and fragment.
 */
package com.zennonor.shoppingguide.ui.index.nine;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zennonor.shoppingguide.ui.fragment.base.BaseFragment;
import com.zennonor.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 九块九页面视图接口
 */
public interface IndexNineView {

    RecyclerView getNavigationRecycler();

    FrameLayout getIndicatorBase();

    LinearLayout getLoadingLayout();

    ViewPager getViewPager();

    Activity getHostActivity();

    /**
     * Its child fragment manager hosts the tab pages.
     */
    BaseFragment getFragment();

    SwipeToLoadLayout getRefreshLayout();

    CustomTabLayout getTabLayout();

    LinearLayout getErrorReloadLayout();

    /**
     * The presenter's failure path sets this button's click listener.
     */
    Button getErrorReloadButton();
}
