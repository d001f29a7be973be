/*
 * Null-safe empty check: true for null or a zero-length string, false for whitespace-only text
 * such as " ".
 */
package com.zennonor.shoppingguide.ui.index.category.util;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
