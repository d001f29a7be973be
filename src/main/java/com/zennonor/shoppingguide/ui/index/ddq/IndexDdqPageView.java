package com.zennonor.shoppingguide.ui.index.ddq;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zennonor.shoppingguide.ui.fragment.base.BaseFragment;
import com.zennonor.shoppingguide.ui.widget.HackyViewPager;
import com.zennonor.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

/**
 * 抢购页面视图接口类
 */

public interface IndexDdqPageView {

    /**
     * @return 所在Activity
     */
    Activity getActivity();

    /**
     * @return 所在Fragment
     */
    BaseFragment getFragment();

    /**
     * @return 空布局
     */
    RelativeLayout getEmptyLayout();

    /**
     * @return 指示器
     */
    RecyclerIndicatorView getIndicatorView();

    /**
     * @return 获取当前页面的ViewPager
     */
    HackyViewPager getViewPager();

    /**
     * @return 重新加载按钮
     */
    Button getReloadButton();

    /**
     * @return 加载布局
     */
    LinearLayout getLoadingLayout();

    /**
     * @return 错误重试布局
     */
    LinearLayout getErrorReloadLayout();
}
