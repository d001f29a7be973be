/*
 * Tests the home tab: its category tabs and hot word, the pop-up category grid and the ways it
 * closes, the search box, a pushed category id, and reload after a server failure. Pages are
 * identified by the tag argument of the home pager's current fragment.
 */
package com.zennonor.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app508910.R;
import com.zennonor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.zennonor.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.zennonor.shoppingguide.ui.index.IndexActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Home tab (issue 4), against the stub server's catalogue: categories 女装 男装 美食(cid 3) 美妆 居家, hot word 连衣裙. */
public class HomeTest extends TestSupport {

    private List<String> tabs() {
        // The tab view's first child is the strip, holding one TextView per tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) find(R.id.custom_smart_text_tab)).getChildAt(0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            texts.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private String shownPage() {
        // Each home page carries its category name as the tag argument.
        return currentPage((ViewPager) find(R.id.viewpager)).getArguments().getString("tag");
    }

    private View openGrid() {
        start();
        click(find(R.id.linear_today_deploy));
        // The grid pop-up must be open before a test goes on.
        View pop = find(R.id.layout_today_pop);
        assertEquals(View.VISIBLE, pop.getVisibility());
        return pop;
    }

    @Test
    public void showsCategoryTabsAndHotWord() {
        start();
        // 精选 comes first, then the catalogue's categories in order.
        assertEquals(Arrays.asList("精选", "女装", "男装", "美食", "美妆", "居家"), tabs());
        assertEquals("连衣裙", ((TextView) find(R.id.tv_title_today_hot_search_desc)).getText().toString());
    }

    @Test
    public void gridCategoryShowsItsPageAndCloses() {
        View pop = openGrid();
        GridView grid = find(R.id.grid_today_deploy_pop);
        // Six entries, the same as the tabs.
        assertEquals(6, grid.getAdapter().getCount());
        // Position 2 is 男装, since 精选 takes position 0.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        settle();
        assertEquals("男装", shownPage());
        assertEquals(View.GONE, pop.getVisibility());
    }

    @Test
    public void backClosesGrid() {
        View pop = openGrid();
        // Back is consumed while the grid is open: it closes the grid and leaves the activity
        // running.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        settle();
        assertEquals(View.GONE, pop.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backgroundTapClosesGrid() {
        View pop = openGrid();
        // Tapping outside the grid closes it too.
        click(find(R.id.view_pop_close));
        assertEquals(View.GONE, pop.getVisibility());
    }

    @Test
    public void searchBoxOpensSearchWithHotWord() {
        start();
        click(find(R.id.linear_title_search_rec));
        Intent intent = nextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), intent.getComponent().getClassName());
        // The search opens with the hot word shown in the box.
        assertEquals("连衣裙", ((Goods_Search_Hot_New) intent.getSerializableExtra("intent_search_data_from")).getName());
    }

    @Test
    public void pushedCategoryOpensItsPage() {
        // A push_cid extra of "3" must open the 美食 page instead of 精选.
        start(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra("push_cid", "3"));
        assertEquals("美食", shownPage());
    }

    @Test
    public void serverDownShowsReloadAndReloadLoadsTabs() {
        serverDown();
        start();
        View error = find(R.id.linear_error_reload);
        assertEquals(View.VISIBLE, error.getVisibility());
        // With the server down, no tabs are built.
        assertEquals(0, tabs().size());
        serverUp();
        // The reload button is looked up inside the error panel.
        click(find(error, R.id.btn_error_reload));
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(6, tabs().size());
    }
}
