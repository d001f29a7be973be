/*
 * Joins a page and a name with an underscore, so "home" and "tab" give "home_tab".
 */
package com.zennonor.shoppingguide.util;

/**
 * 统计页面名
 */
public class StatUtils {

    public static String getPageName(String page, String name) {
        return page + "_" + name;
    }
}
