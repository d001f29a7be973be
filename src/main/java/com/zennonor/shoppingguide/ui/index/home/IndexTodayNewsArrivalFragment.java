/*
 * Shows the home page's new-arrival goods in a two-column grid with pull-to-refresh and an error
 * and reload layout, and drives a TodayNewsArrivalPresenterImpl through the TodayGoodsView
 * getters. BaseFragment drives the order of calls: initRootView inflates, onCreateView binds, and
 * initView configures the grid and calls lazyLoad. Refreshing also tells IndexTodayNewsFragment to
 * reload its list, and refreshData hands the work to IndexTodayNewsFragment.initList. The float
 * buttons, counters and divider come from static getters on IndexTodayNewsFragment, and stats are
 * reported under fixed home page names.
 */
package com.zennonor.shoppingguide.ui.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app508910.R;
import com.zennonor.shoppingguide.ui.fragment.base.BaseFragment;
import com.zennonor.shoppingguide.ui.index.home.presenter.TodayNewsArrivalPresenter;
import com.zennonor.shoppingguide.ui.index.home.presenter.TodayNewsArrivalPresenterImpl;
import com.zennonor.shoppingguide.util.SpaceItemDecoration;
import com.zennonor.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 首页—今日上新
 */
public class IndexTodayNewsArrivalFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener,
        OnRefreshListener, TodayGoodsView {

    /**
     * The grid list is the SwipeToLoadLayout's content view, which is why it carries the
     * swipe_target id.
     */
    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout; //加载、刷新布局

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * Created in createPresenter. lazyLoad and onRefresh use it without a null check, so it must
     * exist before initView runs.
     */
    private TodayNewsArrivalPresenter presenter;
    /**
     * Created in initView. lazyLoad reads it to find the last visible position when it returns to
     * the page.
     */
    private GridLayoutManager gridLayoutManager;

    /**
     * Only lazyLoad and the visibility callbacks change these flags, and in this class they are
     * only read for debug logs. isShowTop is true after onVisible or lazyLoad and false after
     * onInvisible. The other two flags become true on the first load and are never reset here.
     */
    private boolean isOtherBuyTimerStart = false,
            isShowTop = false,  //当前页面是否处于展示状态
            isDataRequested = false;  //当前页面数据是否已请求

    /**
     * Only the tag goes into the arguments, and initRootView reads no arguments.
     */
    public static IndexTodayNewsArrivalFragment newInstance(String tag, BaseFragment indexTodayNewsFragment) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexTodayNewsArrivalFragment indexTodayNewsArrivalFragment = new IndexTodayNewsArrivalFragment();
        indexTodayNewsArrivalFragment.setArguments(bundle);
        return indexTodayNewsArrivalFragment;
    }

    @Override
    protected void onInvisible() {

        // Logged before the flag is cleared, so the log shows the state from before the page was
        // hidden.
        LogUtil.debug("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);

        super.onInvisible();

        // 隐藏当前页面
        isShowTop = false;

        // Ends the stats page only if BaseFragment marked it visible, matching the "首页" start in
        // onVisible.
        if (isPageVisible) {
            StatAgent.onPageEnd();
            StatService.onPageEnd(activity.getApplicationContext(), "首页");
        }
    }

    @Override
    protected void lazyLoad() {

        // 父类判断
        if (!isVisible || !isPrepared)
            return;

        // loadData(1) runs on every pass. On a later return a second call follows with the last
        // visible position, so with item 15 at the bottom of the screen the calls are loadData(1)
        // and then loadData(15).
        presenter.loadData(1);

        isOtherBuyTimerStart = true;
        isDataRequested = true;
        isShowTop = true;

        // No adapter means this is the first load: the adapter is created before reloadData
        // fetches data into it.
        if (recyclerNewsArrival.getAdapter() == null) {
            presenter.setupAdapter();
            presenter.reloadData();
        } else {
            presenter.loadData(gridLayoutManager.findLastVisibleItemPosition());
        }
    }

    @Override
    protected void initView() {
        recyclerNewsArrival.setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(getActivity(), 2); //设置两列
        recyclerNewsArrival.setLayoutManager(gridLayoutManager);
        // The decoration takes different arguments than the category fragment's decoration, which
        // uses 10005.
        recyclerNewsArrival.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10001, 5));//设置item间隔

        // Must be set before lazyLoad, or its guard returns without loading.
        isPrepared = true;
        lazyLoad();
        // Unlike in the category fragment, the refresh listener is attached after the first
        // lazyLoad.
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void createPresenter() {
        presenter = new TodayNewsArrivalPresenterImpl(this);
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return IndexTodayNewsFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexTodayNewsFragment.getFloatNumLayout();
    }

    @Override
    public TextView getTotalNumText() {
        return IndexTodayNewsFragment.getTotalNumText();
    }

    @Override
    public LinearLayout getFloatTopLayout() {
        return IndexTodayNewsFragment.getFloatTopLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView, because the views are looked up in the root view
        // that it returns.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Only logs the flags, and the state is unchanged.
        LogUtil.debug("IndexTodayNewsArrivalFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // Logged before isShowTop is set, so it shows the value from before the page became
        // visible.
        LogUtil.debug("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);

        isShowTop = true;

        StatAgent.onPageStart("首页列表_精选");
        StatService.onPageStart(activity.getApplicationContext(), "首页");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only inflates the layout, because this fragment needs no arguments.
        rootView = inflater.inflate(R.layout.fragment_today_news_arrival, container, false);
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return gridLayoutManager;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNewsArrival;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {

        // The shared IndexTodayNewsFragment list reloads first, and then this fragment's presenter
        // reloads its own data.
        IndexTodayNewsFragment.reloadList();
        presenter.reloadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public TextView getCurrentNumText() {
        return IndexTodayNewsFragment.getCurrentNumText();
    }

    @Override
    public View getDividerView() {
        return IndexTodayNewsFragment.getCutLineView();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public void refreshData() {
        IndexTodayNewsFragment.initList();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only logs the flags, and the state is unchanged.
        LogUtil.debug("IndexTodayNewsArrivalFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);

    }
}
