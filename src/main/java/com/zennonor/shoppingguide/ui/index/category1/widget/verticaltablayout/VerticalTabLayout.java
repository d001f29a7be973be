/*
 * Scrollable vertical tab bar that builds one TabView per entry of a TabDataSource inside a
 * vertical strip. A tap checks that tab and then tells every registered listener, reporting a
 * reselect when the tab was already checked. setTabSelected only moves the checked state, for
 * callers that follow another widget such as a pager. Both paths leave at most one tab checked.
 */
package com.zennonor.shoppingguide.ui.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向标签栏：ScrollView 里一列 TabView，点击选中并通知监听者
 */
public class VerticalTabLayout extends ScrollView {

    private final LinearLayout tabStrip;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * Read only when setTabAdapter builds tabs, so setTabHeight must come before it to affect
     * them.
     */
    private int tabHeight = LinearLayout.LayoutParams.WRAP_CONTENT;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabHeight(int height) {
        tabHeight = height;
    }

    /**
     * Rebuilds the strip from scratch, dropping the old tabs and their selection, then checks tab
     * 0 without notifying anyone. Registered listeners survive a rebuild.
     */
    public void setTabAdapter(TabDataSource adapter) {
        tabStrip.removeAllViews();
        for (int i = 0; i < adapter.getTabCount(); i++) {
            final CheckableTabItem tab = new TabView(getContext()).setContent(adapter.getTabView(i)).setBadge(adapter.getTabBadge(i));
            final int position = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read before setTabSelected, which always checks this tab; read afterwards,
                    // every tap would look like a reselect.
                    boolean reselected = tab.isChecked();
                    setTabSelected(position);
                    for (OnTabSelectedListener listener : listeners) {
                        if (reselected) {
                            listener.onTabReselected(tab, position);
                        } else {
                            listener.onTabSelected(tab, position);
                        }
                    }
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tabHeight));
        }
        // With zero tabs this loops over nothing and leaves the strip empty.
        setTabSelected(0);
    }

    /**
     * 只改选中状态，不通知监听者（ViewPager 翻页时调用）
     */
    public void setTabSelected(int position) {
        // Checks exactly the tab at position; an out-of-range value such as -1 unchecks every tab.
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((CheckableTabItem) tabStrip.getChildAt(i)).setChecked(i == position);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        // Duplicates are kept, so a listener added twice is called twice per tap.
        listeners.add(listener);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(CheckableTabItem tab, int position);

        void onTabReselected(CheckableTabItem tab, int position);
    }
}
