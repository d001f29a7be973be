/*
 * Appends the app's token after a space, keeping it a separate user-agent word.
 */
package com.zennonor.shoppingguide.util.web;

/**
 * WebView 的 UserAgent 加上应用自己的标识
 */
public class UserAgentEncoder {

    private static final String MARK = " ShoppingGuide/1.0";

    public static String encode(String userAgent) {
        return userAgent + MARK;
    }
}
