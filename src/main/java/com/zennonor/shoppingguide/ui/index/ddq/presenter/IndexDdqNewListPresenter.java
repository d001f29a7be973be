/*
 * Shows the goods of one rush-buy round in a RecyclerView and drives the parent page's float
 * buttons from it. initData attaches the adapter and a scroll listener. loadData requests the
 * goods for the view's round, then either swaps the goodsList reference and notifies the adapter,
 * or shows the error layout with a retry. Scrolling calls setPosition with the 1-based index of
 * the last visible row, which rewrites the counter and the to-top action. The adapter, setPosition
 * and the empty check all read the same goodsList field, so each sees the list from the latest
 * successful load.
 */
package com.zennonor.shoppingguide.ui.index.ddq.presenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app508910.R;
import com.squareup.picasso.Picasso;
import com.zennonor.shoppingguide.model.GoodsNormalBean;
import com.zennonor.shoppingguide.model.response.ResponseGoods;
import com.zennonor.shoppingguide.net.ApiClient;
import com.zennonor.shoppingguide.net.ApiParams;
import com.zennonor.shoppingguide.ui.index.ddq.IndexDdqListView;
import com.zennonor.shoppingguide.util.ListPagingUtil;
import com.zennonor.shoppingguide.util.navigation.GoodsDetailNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * One round's goods (ddq/goods) in a vertical list, with the parent page's float buttons.
 */
public class IndexDdqNewListPresenter implements IndexDdqListPresenter {
    private IndexDdqListView view;
    private Activity activity;
    /**
     * Starts empty, so the adapter counts zero rows before the first load; loadData replaces the
     * reference rather than filling this list.
     */
    private List<GoodsNormalBean> goodsList = new ArrayList<>();

    /**
     * Built at field initialisation, before the constructor sets activity. It reads activity only
     * when the RecyclerView creates or binds rows, which happens after construction.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(activity)
                    .inflate(R.layout.item_ddq_goods, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Reads by adapter position from the current goodsList, so any change to that list
            // needs notifyDataSetChanged before the next bind.
            final GoodsNormalBean goods = goodsList.get(position);
            View item = holder.itemView;
            Picasso.with(activity).load(goods.getImage()).into((ImageView) item.findViewById(R.id.image_ddq_goods));
            ((TextView) item.findViewById(R.id.tv_ddq_goods_title)).setText(goods.getTitle());
            ((TextView) item.findViewById(R.id.tv_ddq_goods_price)).setText(activity.getString(R.string.ddq_price, goods.getPrice()));
            ((TextView) item.findViewById(R.id.tv_ddq_goods_coupon)).setText(activity.getString(R.string.ddq_coupon, goods.getCoupon_value()));
            ((TextView) item.findViewById(R.id.tv_ddq_goods_sold)).setText(activity.getString(R.string.ddq_sold, goods.getSell_num()));
            // Each bind replaces the row's listener, so a recycled row opens the goods it now
            // shows, not the one it showed before.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodsDetailNavigator.toGoodsDetail(activity, goods, 0);
                }
            });
        }

        @Override
        public int getItemCount() {
            return goodsList.size();
        }
    };

    public IndexDdqNewListPresenter(IndexDdqListView view) {
        this.view = view;
        this.activity = view.getHostActivity();
    }

    /**
     * 浮动按钮: the number shows the position out of the round's goods; the to-top button returns
     * this list to the top and opens the app bar.
     */
    @Override
    public void setPosition(int position) {
        // Shows the button group and fills the counter. With last visible index 4 and 20 loaded
        // goods, onScrolled passes 5 and the texts read 5 and /20.
        view.getRelativeFloatBtn().setVisibility(View.VISIBLE);
        ((TextView) view.getFloatBtnNumLayout().findViewById(R.id.tv_float_btn_num_current)).setText(String.valueOf(position));
        ((TextView) view.getFloatBtnNumLayout().findViewById(R.id.tv_float_btn_num_total)).setText("/" + goodsList.size());
        // The listener is set again on every call; it scrolls this round's list to row 0 and
        // expands the app bar with animation.
        view.getFloatBtnToTopLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getRecyclerView().scrollToPosition(0);
                view.getAppBarLayout().setExpanded(true, true);
            }
        });
    }

    @Override
    public void initData() {
        view.getRecyclerView().setAdapter(adapter);
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 滚动时显示页码, 停止时显示回顶部
                ListPagingUtil.handleScrollState(newState, view.getFloatBtnNumLayout(), view.getFloatBtnToTopLayout());
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // findLastVisibleItemPosition is 0-based and the counter is 1-based, hence the +1.
                // It returns -1 when no row is shown, which makes the counter read 0.
                setPosition(view.getLinearLayoutManager().findLastVisibleItemPosition() + 1);
            }
        });
    }

    @Override
    public void loadData(int type) {
        // A pull refresh (70001) keeps the loading layout hidden; every other type shows it,
        // including the retry's 70004.
        if (type != 70001) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        // Hidden before each request, so a retry does not leave the old error showing while it
        // loads.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        Map<String, String> maps = new HashMap<>();
        maps.put("r", ApiParams.encodeValue("ddq/goods"));
        // The round comes from the view's RushBuyRound, so each page requests only its own round.
        maps.put("round", ApiParams.encodeValue(view.getRushBuyRound().getRound()));
        ApiClient.getService("http://mapi.guide.example/")
                .fetchGoodsList(ApiParams.signParams(maps, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods response) {
                        // Both the loading layout and the swipe mark are cleared on success and on
                        // failure, whichever type started the load.
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        goodsList = response.getData();
                        adapter.notifyDataSetChanged();
                        // The empty layout is shown only when the round returned no goods, and
                        // hidden otherwise.
                        view.getEmptyBaseLayout().setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        // The retry reloads as 70004, so it shows the loading layout even when the
                        // failed load was a pull refresh.
                        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData(70004);
                            }
                        });
                    }
                });
    }
}
