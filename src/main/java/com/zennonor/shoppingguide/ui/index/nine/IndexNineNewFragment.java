/*
 * Hosts a page made of a navigation RecyclerView, a custom tab strip, a view pager, and loading
 * and error panels. An IndexNinePresenter2 does the loading and reads these views back through the
 * IndexNineView getters. initRootView inflates the layout and finds the swipe, coordinator and
 * app-bar views, which initView needs, so it must run first. initView adds the tab indicator,
 * wires pull-to-refresh to the app-bar offset, marks the fragment prepared and calls lazyLoad.
 * lazyLoad asks the presenter for data only while the fragment is visible and prepared and the
 * pager still has no adapter; pull-to-refresh calls presenter.refresh.
 */
package com.zennonor.shoppingguide.ui.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app508910.R;
import com.zennonor.shoppingguide.ui.fragment.base.BaseFragment;
import com.zennonor.shoppingguide.ui.index.nine.presenter.IndexNinePresenter;
import com.zennonor.shoppingguide.ui.index.nine.presenter.IndexNinePresenter2;
import com.zennonor.shoppingguide.ui.widget.HackyViewPager;
import com.zennonor.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * Float-button views, coordinatorLayout, appBarLayout and verticalOffset are static. They point at
 * the views of the most recently created instance until its view is destroyed.
 */
public class IndexNineNewFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, IndexNineView {
    private static RelativeLayout floatBtnLayout;
    private static LinearLayout floatBtnNumLayout, floatToTopLayout;
    private static TextView numCurrentText, numTotalText;
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    private CustomTabLayout tabLayout;

    IndexNinePresenter presenter;

    /**
     * These static getters return null before initView has run or after onDestroyView.
     */
    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    public SwipeToLoadLayout swipeLayout;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Holds the app bar's latest offset: 0 when it is fully expanded and negative once it has
     * scrolled.
     */
    public static int verticalOffset = 0;

    /**
     * True for every key except back; the event is not read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    public static IndexNineNewFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        // The title is stored under the "tag" argument key.
        bundle.putString("tag", title);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The page-end statistic is sent only while isPageVisible is true.
        if (isPageVisible) {
            StatAgent.onPageEnd();
        }
    }


    /**
     * ViewPager无adapter时加载数据
     */
    @Override
    protected void lazyLoad() {
        if (isVisible && isPrepared) {
            try {
                // A pager without an adapter means nothing has loaded yet, so a second visible
                // pass does not reload; any exception from the check or the load is swallowed.
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(70002);
                }
            } catch (Exception e) {
            }
        }
    }


    @Override
    protected void initView() {
        // The indicator is inflated with attachToRoot false and then added by addView, so its
        // layout params come from indicatorBase.
        indicatorBase.addView(LayoutInflater.from(getActivity()).
                inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14f, 14f);


        swipeLayout.setOnRefreshListener(this);
        // Refresh starts off and is turned on only by the offset listener below.
        swipeLayout.setRefreshEnabled(false);

        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        numCurrentText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        numTotalText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 allows pull-to-refresh; any negative one, such as -120, turns it
                // off.
                IndexNineNewFragment.verticalOffset = verticalOffset;
                if (IndexNineNewFragment.verticalOffset >= 0) {
                    swipeLayout.setRefreshEnabled(true);
                } else {
                    swipeLayout.setRefreshEnabled(false);
                }
            }
        });

        // Set before lazyLoad so that its guard can pass when the fragment is already visible.
        isPrepared = true;

        lazyLoad();
    }

    @Override
    public void createPresenter() {
        // lazyLoad and onRefresh both use this presenter, so it must exist before initView runs.
        presenter = new IndexNinePresenter2(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public RecyclerView getNavigationRecycler() {
        return recyclerNineNewNavigation;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The page name is the class's simple name plus a fixed suffix.
        StatAgent.onPageStart(getClass().getSimpleName() + "_九块九");
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the base fragment returns rootView as the fragment's
        // view.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void onRefresh() {
        // The swipe layout calls this when the user pulls down while refresh is enabled.
        presenter.refresh();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after super.onDestroyView(); later access to them sees null.
        ButterKnife.unbind(this);
        // 释放静态视图，不让销毁的视图树和Activity留在静态字段里
        floatBtnLayout = null;
        floatBtnNumLayout = floatToTopLayout = null;
        numCurrentText = numTotalText = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    @Override
    public SwipeToLoadLayout getRefreshLayout() {
        return swipeLayout;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
