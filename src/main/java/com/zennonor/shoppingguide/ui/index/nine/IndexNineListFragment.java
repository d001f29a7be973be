/*
 * One tab of the nine page: a two-column goods grid whose category id comes from the fragment
 * arguments and is read back through getListTag. The fragment supplies views to
 * TodayCategoryPresenter2. Its own views are looked up in rootView, while the float button,
 * counter and to-top views come from IndexNineNewFragment's static getters, so every tab shares
 * one set. initView marks the fragment prepared and calls lazyLoad, which does nothing until the
 * fragment is also visible. The first visible pass builds the order-by bar and loads; later passes
 * only refresh the counter.
 */
package com.zennonor.shoppingguide.ui.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app508910.R;
import com.zennonor.shoppingguide.ui.fragment.base.BaseFragment;
import com.zennonor.shoppingguide.ui.index.home.GoodsListView;
import com.zennonor.shoppingguide.ui.index.home.presenter.TodayCategoryPresenter;
import com.zennonor.shoppingguide.ui.index.home.presenter.TodayCategoryPresenter2;
import com.zennonor.shoppingguide.ui.widget.GoodsListOrderByView;
import com.zennonor.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.zennonor.shoppingguide.util.SpaceItemDecoration;

/**
 * 九块九的一个标签页: the goods of the tab's category (the list tag), on the home category page's
 * layout and presenter, with the float buttons of IndexNineNewFragment.
 */
public class IndexNineListFragment extends BaseFragment implements GoodsListView, OnRefreshListener {

    private TodayCategoryPresenter presenter;
    private GridLayoutManager gridLayoutManager;

    /**
     * The cid is kept in the arguments, so getListTag can still return it after the fragment is
     * recreated.
     */
    public static IndexNineListFragment newInstance(int cid) {
        Bundle bundle = new Bundle();
        bundle.putInt("cid", cid);
        IndexNineListFragment fragment = new IndexNineListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void createPresenter() {
        presenter = new TodayCategoryPresenter2(this);
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_toady_category, container, false);
    }

    @Override
    protected void initView() {
        // Two columns; lazyLoad reads this manager's last visible position for the counter.
        gridLayoutManager = new GridLayoutManager(activity, 2);
        getRecyclerView().setLayoutManager(gridLayoutManager);
        getRecyclerView().addItemDecoration(new SpaceItemDecoration(activity.getApplicationContext(), 10005, 5));
        getSwipeLayout().setOnRefreshListener(this);
        // Set before lazyLoad so that the call can proceed once the fragment is also visible;
        // while it is not visible, lazyLoad returns without loading.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (!isVisible || !isPrepared) {
            return;
        }
        // Runs on every visible pass, before either branch.
        presenter.updatePagination(1);
        // No adapter yet means this is the first visible pass: build and reset the order-by bar,
        // then load with 70002. Later passes keep the loaded list and only update the counter from
        // the last visible item.
        if (getRecyclerView().getAdapter() == null) {
            presenter.setupOrderBy();
            presenter.resetOrderBy();
            presenter.loadData(70002);
        } else {
            presenter.updatePagination(gridLayoutManager.findLastVisibleItemPosition());
        }
    }

    @Override
    public void onRefresh() {
        // Pull refresh reloads with 70001; IndexNinePresenter2.refresh also calls this for the tab
        // that is shown.
        presenter.loadData(70001);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(int id) {
        // Looks the view up in rootView on every call. The cast is unchecked, so a wrong target
        // type fails with ClassCastException where the result is assigned.
        return (T) rootView.findViewById(id);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public String getListTag() {
        // Returns the cid passed to newInstance, as decimal text.
        return getArguments().getInt("cid") + "";
    }

    @Override
    public Button getRetryButton() {
        return find(R.id.btn_error_reload);
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        // This layout is shared with every other tab through IndexNineNewFragment.
        return IndexNineNewFragment.getFloatBtnLayout();
    }

    @Override
    public GoodsListOrderByView getOrderByView() {
        return find(R.id.order_view_today_category);
    }

    @Override
    public GridLayoutManager getGridLayoutManager() {
        return gridLayoutManager;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return find(R.id.swipe_target);
    }

    @Override
    public TextView getCurrentNumText() {
        // The counter texts are found inside the shared float button layout.
        return (TextView) IndexNineNewFragment.getFloatBtnLayout().findViewById(R.id.tv_float_btn_num_current);
    }

    @Override
    public TextView getTotalNumText() {
        return (TextView) IndexNineNewFragment.getFloatBtnLayout().findViewById(R.id.tv_float_btn_num_total);
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return find(R.id.swipeToLoadLayout);
    }

    @Override
    public LinearLayout getFloatTopLayout() {
        return IndexNineNewFragment.getFloatToTopLayout();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexNineNewFragment.getFloatBtnNumLayout();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return find(R.id.linear_error_reload);
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return find(R.id.linear_loading);
    }

    @Override
    public View getDividerView() {
        // This layout offers no divider view, so callers get null.
        return null;
    }
}
