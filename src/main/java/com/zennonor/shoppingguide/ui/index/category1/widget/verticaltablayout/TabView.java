/*
 * One checkable vertical tab: a centred title filling the tab and a small badge pinned to the top
 * end. setContent and setBadge return the view for chaining, as VerticalTabLayout does when it
 * builds tabs. The checked flag is the only selection state, and setChecked repaints the
 * background and title colour from it.
 */
package com.zennonor.shoppingguide.ui.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.dataoke.shoppingguide.app508910.R;

/**
 * 一个竖向标签：标题居中，角标在右上角；选中时白底红字
 */
public class TabView extends CheckableTabItem {

    private final TextView title;
    private final TextView badge;
    private boolean checked;

    public TabView(Context context) {
        super(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        badge = new TextView(context);
        badge.setTextSize(10);
        badge.setTextColor(getResources().getColor(R.color.color_primary));
        addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // Starts unchecked, so every tab is painted in the unselected colours until one is
        // selected.
        setChecked(false);
    }

    public TabView(Context context, AttributeSet attrs) {
        // attrs is ignored, so XML attributes have no effect on this view.
        this(context);
    }

    public TabView setContent(TabItem.Content content) {
        title.setText(content.title);
        return this;
    }

    public TabView setBadge(TabItem.Badge tabBadge) {
        // A null badge or a number of 0 or less hides it; for example Badge(3) shows "3" and
        // Badge(0) is hidden.
        boolean shown = tabBadge != null && tabBadge.number > 0;
        badge.setText(shown ? String.valueOf(tabBadge.number) : "");
        // GONE rather than INVISIBLE, so a hidden badge takes no space.
        badge.setVisibility(shown ? VISIBLE : GONE);
        return this;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        setBackgroundColor(getResources().getColor(checked ? R.color.color_white : R.color.color_background));
        title.setTextColor(getResources().getColor(checked ? R.color.color_primary : R.color.color_text));
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
