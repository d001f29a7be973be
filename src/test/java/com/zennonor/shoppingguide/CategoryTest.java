/*
 * Drives the category tab and checks several behaviours. It reads the level-1 tab strip and the
 * current level-2 page, and checks that tabs and pages stay in sync. It also covers clicks into
 * search and home, and recovery after a server failure. Texts are compared as one string built by
 * texts, with each shown text followed by "|".
 */
package com.zennonor.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.dataoke.shoppingguide.app508910.R;
import com.zennonor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.zennonor.shoppingguide.ui.activity.GoodsSearchProActivity;

import org.junit.Test;

/** 超级分类 tab against the stub server's catalogue (stubs/apiserver/catalogue.json). */
public class CategoryTest extends TestSupport {

    /**
     * The four level-1 tab labels, in the format texts returns.
     */
    private static final String TABS = "女装|男装|美食|美妆|";

    private ViewPager pager;

    /**
     * Every test starts here; pager is only set after this runs.
     */
    private void openTab() {
        start();
        tab(1);
        pager = find(R.id.vertical_viewpager_category_level1);
    }

    /** The shown texts under a view, in order. */
    private static String texts(View view) {
        // A hidden view contributes nothing, and neither do its children. A TextView, buttons
        // included, gives its text plus "|". A group concatenates its children depth-first, so a
        // layout holding "女装" and "连衣裙" gives "女装|连衣裙|".
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    private View categoryPage() {
        return currentPage(pager).getView();
    }

    private Checkable tabAt(int index) {
        ViewGroup tabs = find(R.id.tab_layout_category_level1);
        // The strip's first child holds the tab views. Casting to Checkable lets tests read which
        // tab is checked.
        return (Checkable) ((ViewGroup) tabs.getChildAt(0)).getChildAt(index);
    }

    private static Goods_Search_Hot_New searchWord(Intent intent) {
        // Fails unless the intent targets the search activity, then returns the search word it
        // carries.
        assertEquals(GoodsSearchProActivity.class.getName(), intent.getComponent().getClassName());
        return (Goods_Search_Hot_New) intent.getSerializableExtra("intent_search_data_from");
    }

    @Test
    public void showsTabsAndFirstPage() {
        openTab();
        assertEquals(TABS, texts(find(R.id.tab_layout_category_level1)));
        assertTrue(tabAt(0).isChecked());
        assertEquals("女装|连衣裙|T恤|牛仔裤|女装新款|", texts(categoryPage()));
        assertEquals(View.VISIBLE, find(categoryPage(), R.id.image_category_level2_banner).getVisibility());
    }

    @Test
    public void tabShowsItsPageAndPagingSelectsTab() {
        openTab();
        click((View) tabAt(2));
        assertEquals("美食|坚果|面包|咖啡|", texts(categoryPage()));
        // Paging the other way: moving the pager must check the matching tab. settle lets the
        // change finish before states are read.
        pager.setCurrentItem(1);
        settle();
        assertTrue(tabAt(1).isChecked());
        assertFalse(tabAt(2).isChecked());
        assertEquals("男装|衬衫|短裤|皮带|", texts(categoryPage()));
    }

    @Test
    public void searchTypeSubClassOpensSearchWithItsJumpValue() {
        openTab();
        ViewGroup grid = find(categoryPage(), R.id.grid_category_level2);
        click(grid.getChildAt(1));
        // The second grid item is labelled T恤, but the search uses its jump value, 纯棉T恤.
        assertEquals("纯棉T恤", searchWord(nextStartedActivity()).getName());
    }

    @Test
    public void categoryTypeBannerAndSubClassShowThatCategoryOnHome() {
        openTab();
        click(find(categoryPage(), R.id.image_category_level2_banner));
        // Home pager index 1 is 女装, reached from the 女装 page banner. Index 4 is 美妆, reached from
        // the third subcategory on the 美妆 tab.
        assertEquals(1, ((ViewPager) find(R.id.viewpager)).getCurrentItem());
        tab(1);
        click((View) tabAt(3));
        click(((ViewGroup) find(categoryPage(), R.id.grid_category_level2)).getChildAt(2));
        assertEquals(4, ((ViewPager) find(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void searchBoxOpensSearchWithHotWord() {
        openTab();
        assertEquals("连衣裙", ((TextView) find(R.id.tv_search_keyword)).getText().toString());
        click(find(R.id.relative_search_keyword_bac));
        assertEquals("连衣裙", searchWord(nextStartedActivity()).getName());
    }

    @Test
    public void serverDownShowsReloadAndButtonLoads() {
        serverDown();
        openTab();
        // With the server down the reload panel shows; once the server is up, the button must load
        // the tabs and hide the panel.
        assertEquals(View.VISIBLE, find(R.id.linear_error_reload).getVisibility());
        serverUp();
        click(find(R.id.btn_error_reload));
        assertEquals(View.GONE, find(R.id.linear_error_reload).getVisibility());
        assertEquals(TABS, texts(find(R.id.tab_layout_category_level1)));
    }
}
