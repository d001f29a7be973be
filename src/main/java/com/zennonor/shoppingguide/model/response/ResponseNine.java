/*
 * Gson target for the nine-yuan page, with navigation and tabs held as two separate lists under
 * data.
 */
package com.zennonor.shoppingguide.model.response;

import java.util.List;

/**
 * Answer of the route nine/index: the navigation entries and the tabs of the nine-yuan page.
 */
public class ResponseNine {
    private int status;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<NavigationBean> navigation;
        private List<TabBean> tabs;

        public List<NavigationBean> getNavigation() {
            return navigation;
        }

        public List<TabBean> getTabs() {
            return tabs;
        }
    }

    public static class NavigationBean {
        private String title;
        private String image;
        /** Index into tabs. */
        private int tab;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        /**
         * Not range-checked here: a value of 2 needs at least three entries in tabs.
         */
        public int getTab() {
            return tab;
        }
    }

    /**
     * A tab's title and cid. A tab's place in tabs is the number that NavigationBean.tab refers
     * to.
     */
    public static class TabBean {
        private String title;
        private int cid;

        public String getTitle() {
            return title;
        }

        public int getCid() {
            return cid;
        }
    }
}
