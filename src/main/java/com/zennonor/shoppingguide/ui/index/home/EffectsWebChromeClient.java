/*
 * Chrome client that the home fragment installs on its effects web view; progress updates do
 * nothing and received titles go to the default WebChromeClient handling.
 */
package com.zennonor.shoppingguide.ui.index.home;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class EffectsWebChromeClient extends WebChromeClient {
    final IndexTodayNewsFragment fragment;

    EffectsWebChromeClient(IndexTodayNewsFragment fragment) {
        this.fragment = fragment;
    }

    public void onProgressChanged(WebView view, int newProgress) {

    }

    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
