/*
 * Supplies tabs by position: the tab count, plus each tab's total height, weight, badge and
 * content view.
 */
package com.zennonor.shoppingguide.ui.index.category1.widget.verticaltablayout;

public interface TabDataSource {

    int getTabCount();

    int getTabTotalHeight(int position);

    int getTabWeight(int position);

    TabItem.Badge getTabBadge(int position);

    TabItem.Content getTabView(int position);
}
