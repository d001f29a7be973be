/*
 * Fills the 精选 grid from one home/today request and keeps the float page indicator in step with
 * scrolling. setupAdapter must run before reloadData, because reloadData's success path writes
 * into the adapter that setupAdapter creates. Each scroll passes the last visible adapter position
 * to loadData, which hands it to ListPagingUtil along with the total from the latest successful
 * request. Scroll-state changes go to ListPagingUtil.handleScrollState with the number and to-top
 * layouts.
 */
package com.zennonor.shoppingguide.ui.index.home.presenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app508910.R;
import com.zennonor.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.zennonor.shoppingguide.model.GoodsNormalBean;
import com.zennonor.shoppingguide.model.response.ResponseGoods;
import com.zennonor.shoppingguide.net.ApiClient;
import com.zennonor.shoppingguide.net.ApiParams;
import com.zennonor.shoppingguide.ui.index.home.TodayGoodsView;
import com.zennonor.shoppingguide.util.ListPagingUtil;
import com.zennonor.shoppingguide.util.navigation.GoodsDetailNavigator;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 首页精选：今日精选商品网格（一次请求全部），悬浮按钮显示页数与回到顶部
 */
public class TodayNewsArrivalPresenterImpl implements TodayNewsArrivalPresenter {
    private TodayGoodsView view;
    private Activity activity;
    private RecTodayCategoryListAdapter adapter;
    /**
     * The server total as text; null until the first successful reloadData.
     */
    private String totalCount;

    public TodayNewsArrivalPresenterImpl(TodayGoodsView view) {
        this.view = view;
        this.activity = view.getHostActivity();
    }

    @Override
    public void loadData(int position) {
        // 第0行是头部
        ListPagingUtil.updatePageIndicator(position - 1, totalCount, 10, view.getFloatBtnLayout(), view.getCurrentNumText(),
                view.getTotalNumText(), view.getFloatTopLayout(), view.getRecyclerView());
    }

    @Override
    public void setupAdapter() {
        // Starts with an empty list; rows arrive through refreshData once the request succeeds.
        adapter = new RecTodayCategoryListAdapter(activity, null, "today", null, new ArrayList<GoodsNormalBean>());
        adapter.setOnItemClickListener(new RecTodayCategoryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Looks the goods up through the adapter at click time, so it matches the rows the
                // adapter holds at that moment.
                GoodsDetailNavigator.toGoodsDetail(activity, adapter.getItem(position), 20001);
            }
        });
        view.getRecyclerView().setAdapter(adapter);
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                ListPagingUtil.handleScrollState(newState, view.getFloatNumLayout(), view.getFloatTopLayout());
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Passes the raw last visible position, and loadData drops one before the
                // indicator sees it: position 5 reaches the indicator as 4.
                loadData(view.getLayoutManager().findLastVisibleItemPosition());
            }
        });
    }

    @Override
    public void reloadData() {
        Map<String, String> maps = new HashMap<>();
        maps.put("r", ApiParams.encodeValue("home/today"));
        // A single request asks for page 1 with size 100; this page makes no further page
        // requests.
        maps.put("page", ApiParams.encodeValue("1"));
        maps.put("size", ApiParams.encodeValue("100"));
        ApiClient.getService("http://mapi.guide.example/")
                .fetchGoodsList(ApiParams.signParams(maps, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods responseGoods) {
                        // Success stops the swipe mark and hides the error layout before the
                        // adapter receives the new goods.
                        view.getSwipeLayout().setRefreshing(false);
                        view.getErrorReloadLayout().setVisibility(View.GONE);
                        // Stored as text for updatePageIndicator.
                        totalCount = responseGoods.getTotal() + "";
                        adapter.refreshData(null, responseGoods.getData());
                        adapter.setLoadStatus(2);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The failure path also stops the swipe mark, and leaves the adapter's
                        // existing rows as they were.
                        view.getSwipeLayout().setRefreshing(false);
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        // The retry listener is re-bound on each failure and repeats the same
                        // single request.
                        view.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reloadData();
                            }
                        });
                    }
                });
    }
}
