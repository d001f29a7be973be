/*
 * Holds methods a page reaches through JSBridge, each public static and taking (WebView,
 * JSONObject).
 */
package com.zennonor.shoppingguide.util.jsbridge.impl;

import android.webkit.WebView;

import com.zennonor.shoppingguide.model.IntentGoodsDetailBean;
import com.zennonor.shoppingguide.util.jsbridge.JSBridge;
import com.zennonor.shoppingguide.util.navigation.GoodsDetailNavigator;

import org.json.JSONObject;

/**
 * 页面可调用的原生方法
 */
public class BridgeWebNative {

    //打开商品详情
    public static void openGoods(WebView webView, JSONObject param) {
        // Missing keys give "" for id and title and 0 for price; a price sent as the string "39.9"
        // is still read as 39.9. The page opens from the activity JSBridge stored last.
        IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
        bean.setId(param.optString("id"));
        bean.setGoodsName(param.optString("title"));
        bean.setPrice(param.optDouble("price", 0));
        GoodsDetailNavigator.toGoodsDetail(JSBridge.getActivity(), bean);
    }
}
