/*
 * Plain holders for a vertical tab's title and badge number; the fields are package-private, so
 * TabView in this package reads them directly.
 */
package com.zennonor.shoppingguide.ui.index.category1.widget.verticaltablayout;

/**
 * 竖向标签的内容（标题）与角标（数字，0 不显示）
 */
public class TabItem {

    public static class Badge {
        final int number;

        public Badge(int number) {
            this.number = number;
        }
    }

    public static class Content {
        final String title;

        public Content(String title) {
            this.title = title;
        }
    }
}
