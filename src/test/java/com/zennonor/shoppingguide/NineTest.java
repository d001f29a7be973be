/*
 * UI tests for the third tab of IndexActivity, the nine page: its top entries and tab strip, the
 * goods of each tab, a longer list after scrolling to the end, pull-to-refresh, refresh following
 * the app bar, and the reload panel shown while the server is down. Each test first calls
 * openNine, and the helpers read the goods RecyclerView (id swipe_target) inside page(), the pager
 * page now shown.
 */
package com.zennonor.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app508910.R;
import com.zennonor.shoppingguide.ui.index.nine.IndexNineNewFragment;

import org.junit.Test;


public class NineTest extends TestSupport {

    private void openNine() {
        start();
        tab(2);
    }

    private int goodsCount() {
        // Counts only the list of the page now shown, so after switching tabs it counts that tab's
        // goods.
        return ((RecyclerView) find(page(), R.id.swipe_target)).getAdapter().getItemCount();
    }

    private void scrollToEnd() {
        RecyclerView list = find(page(), R.id.swipe_target);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        // The item count is read again after settling, so if the first scroll appended items, this
        // jump goes to the new end.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
    }

    @Test
    public void showsEntriesTabsAndFirstTabGoods() {
        openNine();
        assertNotNull(withText(find(R.id.recycler_nine_new_top_navigation), "趣味小物"));
        assertNotNull(withText(find(R.id.custom_smart_text_tab), "超值家用"));
        assertNotNull(withText(page(), "9.9包邮好物 第1件"));
    }

    @Test
    public void anotherTabShowsItsOwnGoods() {
        openNine();
        click(withText(find(R.id.custom_smart_text_tab), "超值家用"));
        assertNotNull(withText(page(), "厨房抹布10条"));
        // withText matches any text that contains the string, so this shorter text rules out every
        // first-tab title built on it.
        assertNull(withText(page(), "9.9包邮好物"));
    }

    @Test
    public void tappingEntryShowsItsTab() {
        openNine();
        // The label's parent view is clicked, so the click reaches the entry's own view and not
        // just the text.
        click((View) withText(find(R.id.recycler_nine_new_top_navigation), "趣味小物").getParent());
        assertEquals(2, ((ViewPager) find(R.id.viewpager)).getCurrentItem());
        assertNotNull(withText(page(), "卡通贴纸"));
    }

    @Test
    public void pullToRefreshWithBarOpenLoadsAgain() {
        openNine();
        int firstPage = goodsCount();
        scrollToEnd();
        assertTrue(goodsCount() > firstPage);
        // Refresh is expected only while the bar is expanded, so it is opened at once, without
        // animation, before the check on the next line.
        IndexNineNewFragment.appBarLayout.setExpanded(true, false);
        settle();
        SwipeToLoadLayout swipe = find(R.id.swipeToLoadLayout);
        assertTrue(swipe.isRefreshEnabled());
        swipe.setRefreshing(true);
        settle();
        assertFalse(swipe.isRefreshing());
        // After a refresh the list holds only the first page again, not the items added by
        // scrolling.
        assertEquals(firstPage, goodsCount());
    }

    @Test
    public void eachPageFollowsItsOwnAppBar() {
        openNine();
        // Both views are taken before the second start, because find reads the activity field,
        // which start replaces.
        SwipeToLoadLayout swipe = find(R.id.swipeToLoadLayout);
        AppBarLayout bar = find(R.id.app_bar_layout);
        openNine(); // a second 首页, as a launch with a pushed category opens
        bar.setExpanded(false, false);
        settle();
        assertFalse(swipe.isRefreshEnabled());
    }

    @Test
    public void serverDownShowsReloadPanelAndButtonLoadsOnceUp() {
        serverDown();
        openNine();
        View panel = find(R.id.linear_error_reload);
        assertEquals(View.VISIBLE, panel.getVisibility());
        serverUp();
        // The panel is the same view object taken before the click, so its visibility shows that
        // the error state was cleared.
        click(find(R.id.btn_error_reload));
        assertEquals(View.GONE, panel.getVisibility());
        assertNotNull(withText(page(), "9.9包邮好物 第1件"));
    }
}
