package com.zennonor.shoppingguide.ui.index.home;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennonor.shoppingguide.ui.fragment.base.BaseFragment;
import com.zennonor.shoppingguide.ui.widget.DragFloatView;
import com.zennonor.shoppingguide.ui.widget.HackyViewPager;
import com.zennonor.shoppingguide.ui.widget.MyGridView;
import com.zennonor.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 首页MVP View
 */
public interface TodayNewsView {
    /**
     * 返回fragment
     *
     * @return
     */
    BaseFragment getFragment();


    /**
     * 返回host activity
     *
     * @return
     */
    Activity getHostActivity();

    /**
     * 返回HomeViewPager
     *
     * @return
     */
    HackyViewPager getViewPager();

    /**
     * 返回TabLayout
     *
     * @return
     */
    CustomTabLayout getTabLayout();

    /**
     * 返回LinearErrorReload
     *
     * @return
     */
    LinearLayout getErrorReloadLayout();

    /**
     * 返回浮动按钮
     *
     * @return
     */
    DragFloatView getDragFloatView();

    /**
     * 返回热搜描述文字
     *
     * @return
     */
    TextView getHotSearchDescText();

    /**
     * 返回图片title
     *
     * @return
     */
    ImageView getTitleLogoImage();

    /**
     * 返回下拉网格
     * @return
     */
    MyGridView getDeployGrid();

    /**
     * 返回浮动按钮关闭容器
     * @return
     */
    LinearLayout getFloatCloseLayout();

    /**
     * 返回浮动图片
     * @return
     */
    ImageView getFloatContentImage();

    /**
     * 返回分割线指示器
     * @return
     */
    View getCutLineIndicator();

    /**
     * 返回TitleLogoLayout
     * @return
     */
    LinearLayout getTitleLogoLayout();
}
