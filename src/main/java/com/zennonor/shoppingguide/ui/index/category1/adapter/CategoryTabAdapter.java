/*
 * Tab source for the vertical category bar: one tab per CategoryLevel1, titled with its title. It
 * gives no badge, so TabView hides the badge, and it returns 0 for total height and weight;
 * VerticalTabLayout as shown reads only the count, content and badge.
 */
package com.zennonor.shoppingguide.ui.index.category1.adapter;

import android.app.Activity;

import com.zennonor.shoppingguide.ui.index.category1.bean.CategoryLevel1;
import com.zennonor.shoppingguide.ui.index.category1.widget.verticaltablayout.TabDataSource;
import com.zennonor.shoppingguide.ui.index.category1.widget.verticaltablayout.TabItem;

import java.util.List;

/**
 * 左侧一级分类标签的数据源
 */
public class CategoryTabAdapter implements TabDataSource {

    /**
     * Tabs are built from this list once per setTabAdapter call, so later changes to the list show
     * only after that call runs again.
     */
    private final List<CategoryLevel1> list;

    public CategoryTabAdapter(Activity activity, List<CategoryLevel1> list) {
        this.list = list;
    }

    @Override
    public int getTabCount() {
        return list.size();
    }

    @Override
    public int getTabTotalHeight(int position) {
        return 0;
    }

    @Override
    public int getTabWeight(int position) {
        return 0;
    }

    @Override
    public TabItem.Badge getTabBadge(int position) {
        return null;
    }

    @Override
    public TabItem.Content getTabView(int position) {
        return new TabItem.Content(list.get(position).getTitle());
    }
}
