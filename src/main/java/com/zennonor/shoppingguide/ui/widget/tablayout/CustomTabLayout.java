/*
 * A horizontal scroller holds one LinearLayout with a text tab for each page title of a
 * ViewPager's adapter. Page changes restyle the tabs and scroll the chosen one toward the centre,
 * and a tab tap selects its page. setViewPager moves the page listener from any previous pager to
 * the new one and rebuilds the tabs. Call notifyDataSetChanged again when the adapter's pages
 * change, and only after a pager is set, since it reads viewPager.
 */
package com.zennonor.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app508910.R;
import com.zennonor.shoppingguide.util.log.DensityUtil;

/**
 * Scrollable text tabs for a ViewPager: one tab per page title, the selected one red and bold; a
 * tap on a tab shows its page.
 */
public class CustomTabLayout extends HorizontalScrollView {

    /**
     * The scroller's only child; child i is the tab for page i.
     */
    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    /**
     * Both start at 14, so until setTabTextSize is called the selection shows only through colour
     * and bold; TextView reads these values as sp.
     */
    private float selectedTextSize = 14f;
    private float normalTextSize = 14f;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateTabs();
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // Centres the tab: view width 1080, tab left 900 and tab width 200 gives 900 - 440
                // = 460; out-of-range values are clamped by the scroller.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        }
    };

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTabTextSize(float selected, float normal) {
        selectedTextSize = selected;
        normalTextSize = normal;
        // Can be called before a pager is set; updateTabs then finds no current page and styles
        // every tab as normal.
        updateTabs();
    }

    /**
     * Call after the pager has its adapter; builds the tabs from the adapter's page titles.
     */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            // Detaches from the previous pager so its page changes no longer restyle these tabs.
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = DensityUtil.dp2px(getContext(), 12);
        // A null adapter produces no tabs.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Final copy so each click listener keeps its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        updateTabs();
    }

    private void updateTabs() {
        // -1 matches no index, so no tab is styled as selected.
        int current = viewPager == null ? -1 : viewPager.getCurrentItem();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == current;
            tab.setTextSize(selected ? selectedTextSize : normalTextSize);
            tab.setTextColor(getResources().getColor(selected ? R.color.color_primary : R.color.color_text));
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }
}
