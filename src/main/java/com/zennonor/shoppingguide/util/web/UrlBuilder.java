/*
 * Appends the version and channel parameters, joining with "&" if the URL already has a "?" and
 * with "?" otherwise, so "a.html" becomes "a.html?v=...&channel=...".
 */
package com.zennonor.shoppingguide.util.web;

import android.content.Context;

import com.zennonor.shoppingguide.net.ApiParams;

/**
 * 网页地址：追加应用的公共参数（版本、渠道）
 */
public class UrlBuilder {

    public static String build(Context context, String url) {
        return url + (url.contains("?") ? "&" : "?") + "v=" + ApiParams.versionName(context) + "&channel=" + ApiParams.CHANNEL;
    }
}
