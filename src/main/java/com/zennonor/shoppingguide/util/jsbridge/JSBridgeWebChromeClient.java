/*
 * Answers every page prompt through JSBridge.callJava. Returning true marks the prompt as handled,
 * so no dialog shows, and the page gets "" or the error text.
 */
package com.zennonor.shoppingguide.util.jsbridge;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 把页面的 prompt 交给 JSBridge，并以其结果作答
 */
public class JSBridgeWebChromeClient extends WebChromeClient {

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        result.confirm(JSBridge.callJava(view, message));
        return true;
    }
}
