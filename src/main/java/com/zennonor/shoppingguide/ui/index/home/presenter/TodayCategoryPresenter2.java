/*
 * Loads one category's goods from the list/cid service and shows them in a RecyclerView, keyed by
 * the view's list tag. loadData reads the stored sort for that tag and fetches the first page. It
 * then either builds the adapter with its click handler or refreshes the adapter it already has.
 * Each successful first page attaches a scroll listener, which calls loadMoreData when the last
 * item comes to rest in view. A sort choice is written to the order-by table by applyOrderBy
 * before loadData reads it back. The subscriber callbacks run on the main thread and share page,
 * cacId, totalCount, lastVisiblePosition and adapter with the scroll listener.
 */
package com.zennonor.shoppingguide.ui.index.home.presenter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennonor.shoppingguide.dao.ClassifyDaoImpl;
import com.zennonor.shoppingguide.dao.OrderByDaoImpl;
import com.zennonor.shoppingguide.dao.contract.ClassifyDao;
import com.zennonor.shoppingguide.dao.contract.OrderByDao;
import com.zennonor.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.zennonor.shoppingguide.net.ApiClient;
import com.zennonor.shoppingguide.net.ApiParams;
import com.zennonor.shoppingguide.model.GoodsNormalBean;
import com.zennonor.shoppingguide.model.IntentGoodsDetailBean;
import com.zennonor.shoppingguide.model.db.Goods_List_Order_By;
import com.zennonor.shoppingguide.model.db.Today_Classify;
import com.zennonor.shoppingguide.model.response.ResponseGoods;
import com.zennonor.shoppingguide.ui.index.home.GoodsListView;
import com.zennonor.shoppingguide.ui.widget.GoodsListOrderByView;
import com.zennonor.shoppingguide.util.ListPagingUtil;
import com.zennonor.shoppingguide.util.navigation.GoodsDetailNavigator;
import com.zennonor.shoppingguide.util.log.DensityUtil;
import com.zennonor.shoppingguide.util.log.LogUtil;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for one category's goods list, keyed by view.getListTag(). page and cacId together
 * form the paging cursor. A fresh load asks for page 1 without cac_id and, once that page
 * arrives, sets them to page 2 and its cac_id; each later page sends both values back.
 */
public class TodayCategoryPresenter2 implements TodayCategoryPresenter {
    private GoodsListView view;//UI界面
    private Activity activity;
    private Context context;
    private int page = 1;  //分页
    /**
     * Set by the scroll listener on every scroll and when scrolling stops; loadMoreData compares
     * it with totalCount when a page comes back empty.
     */
    private int lastVisiblePosition;//最后一个可见的item的位置
    /**
     * Total from the latest non-empty response, kept as text; loadMoreData parses it back to an
     * int and updatePagination passes it on as is.
     */
    private String totalCount;//商品总个数
    /**
     * Empty until a first page arrives; loadMoreData always sends it as cac_id.
     */
    private String cacId = "";
    private RecTodayCategoryListAdapter adapter;
    /**
     * Holds only the most recent page from the server, not everything shown; each response
     * replaces it.
     */
    private List<GoodsNormalBean> goodsList = new ArrayList<GoodsNormalBean>();

    /**
     * A stored row overwrites this in loadData, but a row whose sort is null leaves the previous
     * value in place.
     */
    private String orderBy = "average";// 排序方式,默认平均

    private ClassifyDao classifyDao;
    private OrderByDao orderByDao;
    /**
     * First classify row for this cid, handed to the adapter as the list header data; on refresh
     * with no matching row it keeps its earlier value.
     */
    private Today_Classify todayClassify;
    private List<Today_Classify> classifyList;

    /**
     * The view must already return its host activity here; the application context is kept only
     * for the px-to-dp conversion in the scroll listener.
     */
    public TodayCategoryPresenter2(GoodsListView view) {
        this.view = view;
        this.activity = view.getHostActivity();
        this.context = activity.getApplicationContext();
        this.classifyDao = new ClassifyDaoImpl();
        this.orderByDao = new OrderByDaoImpl();
    }

    /**
     * Updates the order-by row for "cid_<tag>" and scrolls to the top; it does not reload, so the
     * caller must call loadData afterwards.
     */
    private void applyOrderBy(String order) {
        LogUtil.debug("TodayCategoryFgPresenter_onOrderSelectedChange--orderBy-->" + order);
        String orderByWhereClauses = "goods_list='cid_" + view.getListTag() + "'";
        ContentValues orderByValues = new ContentValues();
        orderByValues.put("list_order_by", order);
        orderByDao.update(orderByValues, orderByWhereClauses);
        view.getRecyclerView().scrollToPosition(0);
    }

    /**
     * 展示加载中
     */
    private void showLoading() {
        view.getLoadingLayout().setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏Loading
     */
    private void hideLoading() {
        if (view.getLoadingLayout() != null) {
            view.getLoadingLayout().setVisibility(View.GONE);
        }
    }

    /**
     * 排序设置
     */
    @Override
    public void setupOrderBy() {
        // The bar starts on average; loadData later calls showOrderBy again with whatever sort is
        // stored for this tag.
        view.getOrderByView().showOrderBy(true, "average");
        view.getOrderByView().setOnOrderBySelectedListener(new GoodsListOrderByView.OnOrderBySelectedListener() {
            @Override
            public void onOrderBySelected(String order) {
                applyOrderBy(order);
                // The sort is written first because loadData reads it back from the table rather
                // than taking it as an argument.
                loadData(70003);
            }
        });
    }

    /**
     * 加载数据，查询该列表中已选择的排序
     */
    @Override
    public void loadData(int loadType) {
        // Type 70001 hides the loading panel. Every other type shows it until a non-empty page
        // arrives or the request fails.
        if (loadType != 70001) {
            showLoading();
        } else {
            hideLoading();
        }

        Goods_List_Order_By goods_list_order_by = new Goods_List_Order_By();
        String whereClauses = "goods_list='cid_" + view.getListTag() + "'";
        // Only the first row, by id, counts. For tag 5 the clause is goods_list='cid_5'; with no
        // such row the sort is sent as an empty string.
        List<Goods_List_Order_By> orderByList = orderByDao.query(whereClauses, "id");
        if (orderByList.size() > 0) {
            goods_list_order_by = orderByList.get(0);
            if (goods_list_order_by.getListOrderBy() != null) {
                orderBy = goods_list_order_by.getListOrderBy();
            }
        } else {
            orderBy = "";
        }
        // With no stored row this logs the getter of a fresh object, not the sort that is sent.
        LogUtil.debug("TodayCategoryFgPresenter_setData--Find-->" + goods_list_order_by.getListOrderBy());
        view.getOrderByView().showOrderBy(true, orderBy);//设置排序方式（销量、价格……）

        // A fresh load always asks for page 1, without cac_id, unlike loadMoreData. Paging restarts
        // only when that page arrives, so a list kept after a failed or empty load pages on.
        Map<String, String> maps = new HashMap<>();
        // Each value is encoded one by one, then the whole map is signed with the activity before
        // the request.
        maps.put("r", ApiParams.encodeValue("list/cid"));
        maps.put("page", ApiParams.encodeValue("1"));
        maps.put("cid", ApiParams.encodeValue(view.getListTag() + ""));
        maps.put("size", ApiParams.encodeValue("20"));

        maps.put("sort", ApiParams.encodeValue(orderBy));


        // Network work runs on the io scheduler and results come back on the main thread, so both
        // callbacks can touch views directly.
        ApiClient.getService("http://mapi.store.example/")
                .fetchGoodsList(ApiParams.signParams(maps, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods responseGoods) {
                        // A null response or an empty data list leaves the current items and the
                        // loading panel as they are; only the refresh spinner stops.
                        if (responseGoods != null) {
                            if (responseGoods.getData().size() > 0) {
                                hideLoading();
                                goodsList = responseGoods.getData();
                                // The numeric total becomes text here, for example 57 becomes
                                // "57".
                                totalCount = responseGoods.getTotal() + "";
                                // An adapter from an earlier load is refreshed in place, so the
                                // RecyclerView keeps its adapter and only its data changes.
                                if (adapter != null) {
                                    view.getErrorReloadLayout().setVisibility(View.GONE);
                                    classifyList = classifyDao.query("cid=" + view.getListTag(),
                                            "id");
                                    if (classifyList.size() > 0) {
                                        todayClassify = classifyList.get(0);
                                    }
                                    adapter.refreshData(todayClassify, goodsList);
                                    // The first page is done, so the next loadMoreData asks for
                                    // page 2 together with the cac_id from this response.
                                    page = 2;
                                    cacId = responseGoods.getCac_id();

                                    adapter.setLoadStatus(3);
                                    view.getSwipeLayout().setRefreshing(false);
                                    // Re-registers the scroll listener; setupScrollListener
                                    // removes the old one first, so listeners do not pile up
                                    // across refreshes.
                                    setupScrollListener();
                                } else {
                                    view.getErrorReloadLayout().setVisibility(View.GONE);
                                    classifyList = classifyDao.query("cid=" + view.getListTag(),
                                            "id");
                                    if (classifyList.size() > 0) {
                                        todayClassify = classifyList.get(0);
                                    } else {
                                        // An empty Today_Classify stands in when no row matches,
                                        // so the adapter is never built with a null header.
                                        todayClassify = new Today_Classify();
                                    }
                                    // Built only on the first successful load; later loads reuse
                                    // it through refreshData and addData.
                                    adapter = new RecTodayCategoryListAdapter(activity, TodayCategoryPresenter2.this,
                                            view.getListTag(), todayClassify, goodsList);
                                    adapter.setOnItemClickListener(new RecTodayCategoryListAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
                                            // The item is read from the adapter at click time, so
                                            // positions include pages appended later by addData.
                                            bean.setId(adapter.getItem(position).getId());
                                            bean.setImage(adapter.getItem(position).getImage());
                                            // A fixed source type, 20009, goes with every item
                                            // opened from this list.
                                            bean.setFromType(20009);
                                            bean.setGoodsName(adapter.getItem(position).getTitle());
                                            bean.setPrice(adapter.getItem(position).getPrice());
                                            bean.setCoupon_value(adapter.getItem(position).getCoupon_value());
                                            bean.setSell_num(adapter.getItem(position).getSell_num());
                                            GoodsDetailNavigator.toGoodsDetail(activity, bean);
                                        }
                                    });
                                    view.getRecyclerView().setAdapter(adapter);
                                    page = 2;
                                    cacId = responseGoods.getCac_id();
                                    view.getSwipeLayout().setRefreshing(false);
                                    adapter.setLoadStatus(3);
                                    setupScrollListener();
                                }
                            } else {
                                view.getSwipeLayout().setRefreshing(false);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure a list that already has an adapter keeps its items; without
                        // one the error panel with a retry button is shown.
                        throwable.printStackTrace();
                        hideLoading();
                        if (adapter != null) {
                            view.getSwipeLayout().setRefreshing(false);
                            adapter.setLoadStatus(3);
                        } else {
                            showEmptyState();
                            view.getSwipeLayout().setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * 重设排序数据
     */
    @Override
    public void resetOrderBy() {
        // Every matching row is deleted before the insert, so afterwards the tag has a single row
        // with average, which loadData then finds as its first row.
        Goods_List_Order_By goods_list_order_by = new Goods_List_Order_By();
        goods_list_order_by.setGoodsList("cid_" + view.getListTag());
        goods_list_order_by.setListOrderBy("average");
        String whereClauses = "goods_list='cid_" + view.getListTag() + "'";
        orderByDao.delete(whereClauses);
        orderByDao.insert(goods_list_order_by);
    }


    @Override
    public void updatePagination(int lastVisiblePosition) { // 更新分页值
        // Hands ListPagingUtil the last visible position minus one, a page size of 10, the latest
        // total string and the float views it updates.
        ListPagingUtil.updatePageIndicator(lastVisiblePosition - 1, totalCount, 10, view.getFloatBtnLayout(), view.getCurrentNumText(), view.getTotalNumText(),
                view.getFloatTopLayout(), view.getRecyclerView());
    }

    /**
     * Fragment显示空视图
     */
    public void showEmptyState() {
        // Retry reloads with type 70002, which shows the loading panel like any load but 70001.
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        // setOnClickListener replaces any earlier listener, so repeated failures still give a
        // single reload per tap.
        view.getRetryButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70002);
            }
        });
    }

    /**
     * 轨迹滚动
     *
     * @param newState
     */
    public void trackScroll(int newState) {
        // Shows or hides the float number and back-to-top layouts according to the scroll state.
        ListPagingUtil.handleScrollState(newState, view.getFloatNumLayout(), view.getFloatTopLayout());
    }


    /**
     * 列表加载更多数据
     */
    public void loadMoreData() {
        // Uses page, cacId and orderBy as left by the last successful response or sort change, so
        // it must follow a successful loadData.
        LogUtil.debug("TodayCategoryFgPresenter_loadMoreData--goodsListOrderBy-->" + orderBy);

        Map<String, String> maps = new HashMap<>();
        maps.put("r", ApiParams.encodeValue("list/cid"));
        // After a fresh load this is 2, and after one more page it is 3.
        maps.put("page", ApiParams.encodeValue(page + ""));
        maps.put("cid", ApiParams.encodeValue(view.getListTag() + ""));
        maps.put("size", ApiParams.encodeValue("20"));
        maps.put("sort", ApiParams.encodeValue(orderBy));
        maps.put("cac_id", ApiParams.encodeValue(cacId));


        ApiClient.getService("http://mapi.store.example/")
                .fetchGoodsList(ApiParams.signParams(maps, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods responseGoods) {
                        if (responseGoods != null) {
                            if (responseGoods.getData().size() > 0) {
                                // A non-empty page is appended, not swapped in, and page and cacId
                                // move forward for the next request.
                                totalCount = responseGoods.getTotal() + "";
                                adapter.setLoadStatus(3);
                                goodsList = responseGoods.getData();
                                adapter.addData(goodsList);
                                // For example, a page 2 that arrives makes the next request ask
                                // for page 3.
                                page = page + 1;
                                cacId = responseGoods.getCac_id();
                            } else {
                                // Empty page: with total "57" and the last visible position at 40
                                // the status is 11, and at 57 or more it is 2; status 2 stops the
                                // scroll listener from loading again.
                                if (lastVisiblePosition < Integer.parseInt(totalCount)) {
                                    adapter.setLoadStatus(11);
                                } else {
                                    adapter.setLoadStatus(2);
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.debug("TodayCategoryFgPresenter_loadMoreData_call--HTTP_ERROR-->异常");
                        throwable.printStackTrace();
                        // Status 4 is neither 0 nor 2, so the next time the end of the list comes
                        // to rest another loadMoreData is tried.
                        adapter.setLoadStatus(4);
                    }
                });
    }

    /**
     * 设置scroll监听
     */
    public void setupScrollListener() {
        // 每次加载成功都会调用，先移除上次的监听
        view.getRecyclerView().clearOnScrollListeners();
        // Scroll-state changes handle pull-to-refresh and loading more; scroll offsets handle the
        // page counter and the sort bar.
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                trackScroll(newState);

                // Without a divider, -100 stays, which is at most 30, so pull-to-refresh is turned
                // off.
                int top = -100;
                View divider = view.getDividerView();
                if (divider != null) {
                    int[] location = new int[2];
                    divider.getLocationOnScreen(location);
                    int y = location[1];
                    // The divider's screen y in pixels is turned into dp before the thresholds
                    // below are checked.
                    top = DensityUtil.pxToDp(context, y);
                }

                // Between 31 and 59 dp neither branch runs, so the refresh setting keeps its last
                // value.
                if (top <= 30) {
                    view.getSwipeLayout().setRefreshEnabled(false);
                    view.getSwipeLayout().setRefreshing(false);
                }
                if (top >= 60) {
                    view.getSwipeLayout().setRefreshEnabled(true);
                    view.getSwipeLayout().setRefreshing(false);
                }
                LogUtil.debug("TodayCategoryFgPresenter_scrollRecycleView_onScrollStateChanged--top-->" + top);

                // 滚动停止
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastVisiblePosition = view.getGridLayoutManager().findLastVisibleItemPosition();
                    // With only one item in the grid the status becomes 2, which blocks any
                    // further loadMoreData from this listener.
                    if (view.getGridLayoutManager().getItemCount() == 1) {
                        adapter.setLoadStatus(2);
                    } else {
                        // The end counts as reached when the last visible index is the final one,
                        // for example index 20 of 21 items.
                        if (lastVisiblePosition + 1 == view.getGridLayoutManager().getItemCount()) {
                            LogUtil.debug("TodayCategoryFgPresenter_onScrollStateChanged-getLoadStatus--->" + adapter.getLoadStatus());
                            // Status 0 is set just before loadMoreData, so another rest at the end
                            // while a page is loading does not start a second request.
                            if (adapter.getLoadStatus() != 0 && adapter.getLoadStatus() != 2) {
                                adapter.setLoadStatus(1);
                                adapter.setLoadStatus(0);
                                loadMoreData();//加载数据
                            }
                        }

                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView rvList, int dx, int dy) {
                super.onScrolled(rvList, dx, dy);
                lastVisiblePosition = view.getGridLayoutManager().findLastVisibleItemPosition();
                updatePagination(lastVisiblePosition);//更新

                // Finds the child under the middle of the sort bar's width, one pixel from the
                // list's top, which is the topmost visible item.
                View topChild = rvList.findChildViewUnder(view.getOrderByView().getMeasuredWidth() / 2.0f, 1);
                if (topChild != null) {
                    // The adapter's content description must hold a number, or parseInt throws
                    // here.
                    int tinyPosition = Integer.parseInt(topChild.getContentDescription().toString());
                    LogUtil.info("TodayCategoryFgPresenter---onScrolled--->" + tinyPosition);
                    // The sort bar appears once the top item is at position 1 or later, and hides
                    // again at position 0.
                    if (tinyPosition >= 1) {
                        view.getOrderByView().setVisibility(View.VISIBLE);
                    } else {
                        view.getOrderByView().setVisibility(View.GONE);
                    }
                }
            }
        });
    }
}
