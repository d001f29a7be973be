package com.zennonor.shoppingguide.util.web;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 网页地址：追加应用的公共参数（版本、渠道）
 */
public class UrlBuilder {

    private static final String CHANNEL = "official";

    public static String build(Context context, String url) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return url + (url.contains("?") ? "&" : "?") + "v=" + version + "&channel=" + CHANNEL;
    }
}
