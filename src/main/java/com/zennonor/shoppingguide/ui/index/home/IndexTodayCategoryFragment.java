/*
 * Shows one level-2 category's goods in a two-column grid with pull-to-refresh, a sort bar and
 * loading and error layouts, and hands these views to a TodayCategoryPresenter2 through the
 * GoodsListView getters. BaseFragment drives the order of calls: initRootView inflates the layout
 * and reads the category key, onCreateView binds the views, and initView sets up the grid and
 * calls lazyLoad. The visibility callbacks report page start and end to two stats SDKs, keyed by
 * the category. The float buttons, counters and divider come from static getters on
 * IndexTodayNewsFragment, so this fragment shares those views with IndexTodayNewsArrivalFragment.
 */
package com.zennonor.shoppingguide.ui.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zennonor.shoppingguide.ui.index.home.presenter.TodayCategoryPresenter;
import com.zennonor.shoppingguide.ui.index.home.presenter.TodayCategoryPresenter2;
import com.zennonor.shoppingguide.ui.widget.GoodsListOrderByView;
import com.zennonor.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.zennonor.shoppingguide.util.SpaceItemDecoration;
import com.zennonor.shoppingguide.util.StatUtils;
import com.zennonor.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * Shows the goods list for one level-2 category on the home page. The presenter gets some view
 * handles from this layout and the float buttons from the static views of IndexTodayNewsFragment.
 */
public class IndexTodayCategoryFragment extends BaseFragment implements OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, GoodsListView {

    /**
     * The grid list is the SwipeToLoadLayout's content view, which is why it carries the
     * swipe_target id.
     */
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout; //加载、刷新布局

    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView; //排序栏

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    /**
     * lazyLoad and onRefresh call this without a null check, so createPresenter must have run
     * before initView triggers the first lazyLoad.
     */
    private TodayCategoryPresenter presenter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Stays "" when the argument is missing or empty. It serves as the list tag for the presenter
     * and as the key in the stats page names.
     */
    private String categoryLevel2 = "";    //分类Level2-Key

    /**
     * Arguments are stored only as strings: a key of 12 becomes "12", which initRootView later
     * copies into categoryLevel2. Because of the "" + concatenation, a null tag is stored as the
     * text "null".
     */
    public static IndexTodayCategoryFragment newInstance(String tag, int categoryLevel2) {
        Bundle bundle = new Bundle();
        bundle.putString("categoryLevel2Str", "" + categoryLevel2);
        bundle.putString("tag", "" + tag);
        IndexTodayCategoryFragment indexTodayCategoryFragment = new IndexTodayCategoryFragment();
        indexTodayCategoryFragment.setArguments(bundle);
        return indexTodayCategoryFragment;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();

        // Ends the stats page only if BaseFragment marked it visible. This pairs with onVisible,
        // which uses the same page name, so a start is not closed twice.
        if (isPageVisible) {
            StatAgent.onPageEnd();
            StatService.onPageEnd(activity.getApplicationContext(), StatUtils.getPageName("f_index_category", categoryLevel2));
        }
    }

    @Override
    protected void lazyLoad() {

        // Both flags must hold: isPrepared is set only in initView after the views are configured,
        // and isVisible comes from BaseFragment.
        if (!isVisible || !isPrepared)
            return;

        // Pagination is reset to 1 on every load. On the first load, with no adapter yet, the sort
        // bar is set up and reset and data is requested with 70002. On a later return it is
        // overwritten with the last visible grid position, for example 23 when item 23 is the
        // lowest one on screen. This position is -1 if no item is visible.
        presenter.updatePagination(1);
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.setupOrderBy();
            presenter.resetOrderBy();
            presenter.loadData(70002);
        } else {
            presenter.updatePagination(gridLayoutManager.findLastVisibleItemPosition());
        }
    }

    @Override
    protected void initView() {
        // Two columns are used, so each grid row holds two goods items.
        recyclerGoodsList.setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(getActivity(), 2); //设置两列
        recyclerGoodsList.setLayoutManager(gridLayoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10005, 5));//设置item间隔
        // The refresh listener is attached before the first lazyLoad, so a pull gesture during the
        // first load already reaches onRefresh.
        mSwipeToLoadLayout.setOnRefreshListener(this);

        // Must be set before lazyLoad, or its guard returns without loading.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void createPresenter() {
        // The field is typed as the TodayCategoryPresenter interface, and this is where the
        // concrete TodayCategoryPresenter2 is chosen.
        presenter = new TodayCategoryPresenter2(this);
    }

    @Override
    public GridLayoutManager getGridLayoutManager() {
        return gridLayoutManager;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {

        return IndexTodayNewsFragment.getFloatBtnLayout();
    }

    @Override
    public TextView getCurrentNumText() {
        return IndexTodayNewsFragment.getCurrentNumText();
    }

    @Override
    public TextView getTotalNumText() {
        return IndexTodayNewsFragment.getTotalNumText();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must follow super.onCreateView, because the views are looked up in the root view
        // that it returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // StatAgent gets a label built from the category key, while StatService gets the name
        // built by StatUtils.getPageName, the same name that onInvisible closes.
        StatAgent.onPageStart("首页列表_" + categoryLevel2);
        StatService.onPageStart(activity.getApplicationContext(), StatUtils.getPageName("f_index_category", categoryLevel2));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_toady_category, container, false);

        // getArguments is expected to be non-null, as it is when the fragment is built through
        // newInstance. An empty or missing value keeps the default "".
        String categoryLevel2Str = getArguments().getString("categoryLevel2Str");
        if (!TextUtils.isEmpty(categoryLevel2Str))
            categoryLevel2 = categoryLevel2Str;
        LogUtil.debug("IndexTodayCategoryFragment_initRootView--categoryLevel2Str-->" + categoryLevel2);
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getListTag() {
        return categoryLevel2;
    }

    @Override
    public void onRefresh() {

        // Pull-to-refresh passes 70001, while the first load in lazyLoad passes 70002.
        presenter.loadData(70001);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView nulls the bound views, so lazyLoad must not run
        // again until the views are bound anew.
        ButterKnife.unbind(this);
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexTodayNewsFragment.getFloatNumLayout();
    }

    @Override
    public LinearLayout getFloatTopLayout() {
        return IndexTodayNewsFragment.getFloatTopLayout();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public GoodsListOrderByView getOrderByView() {
        return orderView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public Button getRetryButton() {
        return btnErrorReload;
    }

    @Override
    public View getDividerView() {
        return IndexTodayNewsFragment.getCutLineView();
    }

}
