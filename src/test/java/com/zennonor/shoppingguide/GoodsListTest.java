/*
 * Tests the home goods lists against goods fetched from the server directly. served fetches a
 * route with the app's own signing, shown reads the adapter between header and footer, and
 * scrollToEnd drives paging. Tests cover today's picks, pull to refresh, category filtering, sort
 * order across pages and revisits, paging to the end with its counter, a failed refresh, retry and
 * opening goods. The home pager is the static IndexTodayNewsFragment.viewPager, so start must run
 * first.
 */
package com.zennonor.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app508910.R;
import com.zennonor.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.zennonor.shoppingguide.model.GoodsNormalBean;
import com.zennonor.shoppingguide.model.IntentGoodsDetailBean;
import com.zennonor.shoppingguide.net.ApiClient;
import com.zennonor.shoppingguide.net.ApiParams;
import com.zennonor.shoppingguide.ui.index.home.IndexTodayNewsFragment;
import com.zennonor.shoppingguide.ui.index.home.presenter.IndexHomeCache;
import com.zennonor.shoppingguide.ui.widget.GoodsListOrderByView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsListTest extends TestSupport {

    /** Shows home page index (0 精选, 1 the first category) and returns its goods list. */
    private RecyclerView open(int index) {
        // Passing false switches pages without animation, and settle lets the page's fragment
        // build before its list is looked up.
        IndexTodayNewsFragment.viewPager.setCurrentItem(index, false);
        settle();
        return find(homePage().getView(), R.id.swipe_target);
    }

    private Fragment homePage() {
        return currentPage(IndexTodayNewsFragment.viewPager);
    }

    private String cid() {
        // The current page's category id, as handed to it in its arguments.
        return homePage().getArguments().getString("categoryLevel2Str");
    }

    /** The server's answer, asked directly. */
    private List<GoodsNormalBean> served(String route, String... params) {
        // Defaults ask for page 1 of 20. params are name/value pairs put after the defaults, so
        // "size","100" replaces 20 and fetches every goods item at once for comparison.
        Map<String, String> map = new HashMap<>();
        map.put("r", route);
        map.put("page", "1");
        map.put("size", "20");
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        return ApiClient.getService("http://mapi.store.example/")
                .fetchGoodsList(ApiParams.signParams(map, activity)).toBlocking().first().getData();
    }

    private List<String> ids(List<GoodsNormalBean> goods) {
        List<String> ids = new ArrayList<>();
        for (GoodsNormalBean item : goods) {
            ids.add(item.getId());
        }
        return ids;
    }

    private List<GoodsNormalBean> shown(RecyclerView list) {
        RecTodayCategoryListAdapter adapter = (RecTodayCategoryListAdapter) list.getAdapter();
        List<GoodsNormalBean> goods = new ArrayList<>();
        // Position 0 is the header and the last position is the footer, so an adapter of 22 items
        // yields the goods at positions 1 to 20.
        for (int i = 1; i < adapter.getItemCount() - 1; i++) {
            goods.add(adapter.getItem(i));
        }
        return goods;
    }

    /** Scrolls to the footer and lets the list come to rest there; returns the footer's text. */
    private String scrollToEnd(RecyclerView list) {
        // Makes two passes. Each pass jumps to the footer and settles, then does a one-pixel
        // smooth scroll (first pass only), stops it and settles again. The second pass reaches the
        // footer again after any page the first pass loaded.
        for (int i = 0; i < 2; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            settle();
            list.smoothScrollBy(0, i == 0 ? 1 : 0);
            list.stopScroll();
            settle();
        }
        // The footer is a TextView whose text is "没有更多了" once no pages remain.
        return ((TextView) list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1)).getText().toString();
    }

    @Test
    public void todayPicksShowAndPullToRefreshLoadsThemAgain() {
        start();
        // A size of 100 gets all of today's picks in one call.
        List<String> picks = ids(served("home/today", "size", "100"));
        assertEquals(picks, ids(shown(open(0))));
        ((RecTodayCategoryListAdapter) open(0).getAdapter()).refreshData(null, new ArrayList<GoodsNormalBean>());
        SwipeToLoadLayout swipe = find(homePage().getView(), R.id.swipeToLoadLayout);
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Down at y 100, moves to 150, 200, 250 and 300, up at 300: a 200-pixel downward drag.
        for (int y = 150; y <= 300; y += 50) { // a finger's drag down at the top of the list
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, 100, 300, 0));
        settle();
        // The refresh must have finished and refilled the list.
        assertFalse(swipe.isRefreshing());
        assertEquals(picks, ids(shown(open(0))));
    }

    @Test
    public void categoryPageShowsOnlyItsGoods() {
        start();
        // The first category's id as text; home page 1 shows this category.
        String cid = IndexHomeCache.todayClassifyList.get(0).getCid() + "";
        List<GoodsNormalBean> goods = shown(open(1));
        assertEquals(ids(served("list/cid", "cid", cid)), ids(goods));
        for (GoodsNormalBean item : goods) {
            // Each shown item must belong to that category.
            assertEquals(cid, item.getCid() + "");
        }
    }

    @Test
    public void choosingAnOrderReloadsAndPagesInItAndANewPageOpensInAverage() {
        start();
        RecyclerView list = open(1);
        // The header's third child chooses ordering by price.
        click(((GoodsListOrderByView) find(list, R.id.order_view_header)).getChildAt(2));
        List<String> byPrice = ids(served("list/cid", "cid", cid(), "sort", "price", "size", "100"));
        // The reload shows the first 20 goods in price order.
        assertEquals(byPrice.subList(0, 20), ids(shown(list)));
        scrollToEnd(list);
        // Pages loaded by scrolling continue the same order.
        assertEquals(byPrice.subList(0, shown(list).size()), ids(shown(list)));
        // Leaving for page 4 and returning shows page 1 anew, which must come back in average
        // order.
        open(4);
        list = open(1);
        assertEquals(ids(served("list/cid", "cid", cid(), "sort", "average")), ids(shown(list)));
    }

    @Test
    public void scrollingToTheEndLoadsNextPagesUntilNoMore() {
        start();
        RecyclerView list = open(1);
        List<String> all = ids(served("list/cid", "cid", cid(), "size", "100"));
        // More than one page exists, so paging has something to load.
        assertTrue(all.size() > 20);
        assertEquals(20, shown(list).size());
        // At most five scrolls, stopping when the footer says no more remain; the first scroll
        // must already have added goods.
        for (int i = 0; i < 5 && !scrollToEnd(list).equals("没有更多了"); i++) {
            assertTrue(i > 0 || shown(list).size() > 20);
        }
        assertEquals(all, ids(shown(list)));
        // the float button: last page (of 10) out of all
        String pages = (all.size() + 9) / 10 + "";
        assertEquals(pages, IndexTodayNewsFragment.getCurrentNumText().getText().toString());
        assertEquals("/" + pages, IndexTodayNewsFragment.getTotalNumText().getText().toString());
    }

    @Test
    public void aFailedRefreshKeepsTheListPagingOn() {
        start();
        RecyclerView list = open(1);
        List<String> all = ids(served("list/cid", "cid", cid(), "size", "100"));
        serverDown();
        ((SwipeToLoadLayout) find(homePage().getView(), R.id.swipeToLoadLayout)).setRefreshing(true);
        settle();
        serverUp();
        scrollToEnd(list);
        // Paging must still work afterwards, still in server order.
        assertTrue(shown(list).size() > 20);
        assertEquals(all.subList(0, shown(list).size()), ids(shown(list)));
    }

    @Test
    public void serverDownShowsRetryPanelAndRetryLoads() {
        start();
        serverDown();
        open(1);
        View panel = find(homePage().getView(), R.id.linear_error_reload);
        assertEquals(View.VISIBLE, panel.getVisibility());
        serverUp();
        click(find(homePage().getView(), R.id.btn_error_reload));
        assertEquals(View.GONE, panel.getVisibility());
        // The list is looked up again after the retry.
        assertFalse(shown(find(homePage().getView(), R.id.swipe_target)).isEmpty());
    }

    @Test
    public void tappingGoodsOpensItsPage() {
        start();
        RecyclerView list = open(1);
        GoodsNormalBean goods = shown(list).get(0);
        // Adapter position 1 is the first goods item, after the header.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        Intent intent = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().endsWith("id=" + goods.getId()));
        IntentGoodsDetailBean bean = (IntentGoodsDetailBean) intent.getSerializableExtra("intent_goods_detail");
        assertEquals(goods.getId(), bean.getId());
        assertEquals(goods.getTitle(), bean.getGoodsName());
        // Prices must match exactly.
        assertEquals(goods.getPrice(), bean.getPrice(), 0);
    }
}
