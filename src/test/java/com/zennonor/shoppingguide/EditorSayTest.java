/*
 * Tests the web tab: the address it loads, its progress bar, pull to refresh, retry after a server
 * failure, how its WebViewClient routes links, and the JSBridge prompt path. Pages don't actually
 * load here, so tests call the clients recorded by the shadow WebView.
 */
package com.zennonor.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app508910.R;
import com.zennonor.shoppingguide.model.IntentGoodsDetailBean;
import com.zennonor.shoppingguide.util.web.UrlBuilder;

import org.junit.Test;

public class EditorSayTest extends TestSupport {

    private WebView openEditor() {
        start();
        tab(4);
        // The WebView is the swipe layout's target view and carries that id.
        return find(R.id.swipe_target);
    }

    @Test
    public void showsServerPageAtBuiltAddressAndHidesProgressOnceLoaded() {
        WebView web = openEditor();
        String url = shadowOf(web).getLastLoadedUrl();
        // The address must be the server's editor page with UrlBuilder's version and channel
        // parameters.
        assertEquals(UrlBuilder.build(activity, server.getAddress() + "editor.html"), url);
        View progress = find(R.id.progress_webview_editor_say);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The page finish is signalled by hand through the client the tab registered.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void pullToRefreshLoadsAgain() {
        WebView web = openEditor();
        ((SwipeToLoadLayout) find(R.id.swipeToLoadLayout)).setRefreshing(true);
        settle();
        // One refresh gesture must reload exactly once.
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void serverDownShowsReloadPanelWhoseButtonLoadsOnceUp() {
        serverDown();
        WebView web = openEditor();
        View panel = find(R.id.linear_error_reload);
        assertEquals(View.VISIBLE, panel.getVisibility());
        serverUp();
        click(find(R.id.btn_error_reload));
        assertEquals(View.GONE, panel.getVisibility());
        // Uses startsWith because the loaded address carries the appended parameters.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.getAddress() + "editor.html"));
    }

    @Test
    public void telAndOtherSchemesStartIntentsHttpStaysInView() {
        WebView web = openEditor();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // tel: links are consumed and dialled, and another scheme opens a view intent. An http
        // link returns false, becomes the view's last loaded address and starts no activity.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
        assertEquals(Intent.ACTION_DIAL, nextStartedActivity().getAction());
        assertTrue(client.shouldOverrideUrlLoading(web, "appscheme://open"));
        assertEquals(Intent.ACTION_VIEW, nextStartedActivity().getAction());
        String page2 = server.getAddress() + "editor.html?page=2";
        assertFalse(client.shouldOverrideUrlLoading(web, page2));
        assertEquals(page2, shadowOf(web).getLastLoadedUrl());
        assertNull(nextStartedActivity());
    }

    @Test
    public void goodsLinkOpensGoodsThroughBridge() {
        WebView web = openEditor();
        // A no-op receiver is enough, since only the stored result string is read.
        JsPromptResult result = new JsPromptResult(r -> { });
        // Name bridge, callback id 0 and method openGoods, with the price sent as a string.
        String message = "JSBridge://bridge:0/openGoods?{\"id\":\"1\",\"title\":\"夏季碎花连衣裙\",\"price\":\"39.9\"}";
        assertTrue(shadowOf(web).getWebChromeClient().onJsPrompt(web, "", message, "", result));
        // An empty answer means the call succeeded.
        assertEquals("", result.getStringResult());
        Intent intent = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().endsWith("id=1"));
        assertEquals("夏季碎花连衣裙", ((IntentGoodsDetailBean) intent.getSerializableExtra("intent_goods_detail")).getGoodsName());
    }
}
