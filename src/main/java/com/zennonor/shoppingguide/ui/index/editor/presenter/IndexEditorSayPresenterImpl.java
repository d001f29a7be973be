/*
 * Drives the fragment's web page: it configures the WebView, fetches the page address from the
 * API, loads it, and handles refresh, errors and full-screen video. initWebView must run first,
 * because loadData and refresh only load or reload and rely on the clients it installs to update
 * the progress bar and stop the refresh spinner. A successful fetch stores the address in url,
 * which decides whether refresh fetches again or reloads. Full-screen video content is laid over
 * the activity's decor view in a touch-blocking container, and the content view and its callback
 * are kept until the page asks to hide it.
 */
package com.zennonor.shoppingguide.ui.index.editor.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.zennonor.shoppingguide.model.CommonEditorSayBean;
import com.zennonor.shoppingguide.model.response.ResponseCommonData;
import com.zennonor.shoppingguide.net.ApiClient;
import com.zennonor.shoppingguide.net.ApiParams;
import com.zennonor.shoppingguide.ui.index.editor.IndexEditorSayView;
import com.zennonor.shoppingguide.util.web.UserAgentEncoder;
import com.zennonor.shoppingguide.util.web.UrlBuilder;
import com.zennonor.shoppingguide.util.jsbridge.JSBridge;
import com.zennonor.shoppingguide.util.jsbridge.JSBridgeWebChromeClient;
import com.zennonor.shoppingguide.util.jsbridge.impl.BridgeWebNative;
import com.zennonor.shoppingguide.util.log.LogUtil;

import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

public class IndexEditorSayPresenterImpl implements IndexEditorSayPresenter {

    private IndexEditorSayView view;
    private CommonEditorSayBean editorSayBean;
    private Context context;
    private Activity activity;

    private WebSettings webSettings;
    /**
     * Page address from the last successful fetch; empty until then, which makes refresh fetch
     * again instead of reloading.
     */
    private String url;

    /**
     * The three fields below are set together by showCustomView and cleared by hideCustomView; a
     * non-null customView means an overlay is on screen.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private View customView;
    private FrameLayout customViewContainer;
    protected static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    /**
     * Reads getActivity at once, so the view must already have its activity; the application
     * context builds the overlay, the video placeholder and the page address.
     */
    public IndexEditorSayPresenterImpl(IndexEditorSayView view) {
        this.view = view;
        this.activity = this.view.getActivity();
        this.context = this.view.getActivity().getApplicationContext();
    }

    //显示自定义View
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customViewContainer = new TouchBlockingFrameLayout(context);
        customViewContainer.addView(view, FULL_SCREEN_PARAMS);

        // Here this.view is the fragment contract, while view is the full-screen content from the
        // page; the decor view is cast to FrameLayout so the overlay covers the whole window.
        FrameLayout decor = (FrameLayout) this.view.getActivity().getWindow().getDecorView();
        decor.addView(customViewContainer, FULL_SCREEN_PARAMS);

        customView = view;
        customViewCallback = callback;
    }

    // 黑色背景的全屏容器，消费所有触摸事件
    static class TouchBlockingFrameLayout extends FrameLayout {
        public TouchBlockingFrameLayout(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Returning true consumes touches that no child handled, so they stop at the overlay
            // instead of reaching views beneath it.
            return true;
        }
    }

    //隐藏视频播放
    private void hideCustomView() {
        // Does nothing when no overlay is showing, so an extra hide request is harmless.
        if (customView != null) {
            FrameLayout decor = (FrameLayout) this.view.getActivity().getWindow().getDecorView();
            decor.removeView(customViewContainer);
            customViewContainer = null;
            customView = null;
            // Clearing customView lets the next showCustomView call pass its already-showing
            // check; the callback then tells the WebView the content was dismissed.
            customViewCallback.onCustomViewHidden();
        }
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void initWebView() {
        webSettings = view.getWebView().getSettings();
        // The default user agent is read back and replaced with its encoded form before any page
        // loads; onPageFinished logs the result.
        webSettings.setUserAgentString(UserAgentEncoder.encode(webSettings.getUserAgentString()));
        webSettings.setJavaScriptEnabled(true);
        // BridgeWebNative is registered with JSBridge under the name "bridge"; the chrome client
        // set below is a JSBridgeWebChromeClient.
        JSBridge.register(activity, "bridge", BridgeWebNative.class);
        view.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.log("IndexEditorSayPresenter_initWebView_onPageFinished" + "--UserAgentString-->" + IndexEditorSayPresenterImpl.this.view.getWebView().getSettings().getUserAgentString());
                // Inside this client, view is the WebView parameter, so the fragment contract is
                // reached through IndexEditorSayPresenterImpl.this.view; the spinner stops only
                // while the widgets are still bound.
                if (IndexEditorSayPresenterImpl.this.view.getProgressBar() != null) {
                    IndexEditorSayPresenterImpl.this.view.getProgressBar().setVisibility(View.GONE);
                    IndexEditorSayPresenterImpl.this.view.getRefreshLayout().setRefreshing(false);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                IndexEditorSayPresenterImpl.this.view.getProgressBar().setVisibility(View.VISIBLE);
            }

            //WebView重定向拦截处理（根据Url判断，是否在webView中加载）
            //http/https 链接在 webView 中加载，其余的跳转到外部应用
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean runAroundWebView = true;
                // tel: addresses open the dialer with the number filled in; a failure to start it,
                // such as no app to handle it, is only logged.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    try {
                        activity.startActivity(intent);
                    } catch (Throwable throwable) {
                        LogUtil.log("IndexEditorSayPresenter_initWebView_shouldOverrideUrlLoading-throwable--->" + throwable.toString());
                    }
                } else if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    // Any other scheme except http and https, e.g. mailto:, goes to whichever app
                    // handles it; true is returned for both of these branches, so the WebView does
                    // not load them itself.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    LogUtil.log("IndexEditorSayPresenter_initWebView_shouldOverrideUrlLoading-intent--Scheme->" + intent.getScheme());
                    try {
                        activity.startActivity(intent);
                    } catch (Throwable throwable) {
                        LogUtil.log("IndexEditorSayPresenter_initWebView_shouldOverrideUrlLoading-throwable--->" + throwable.toString());
                    }
                } else {
                    view.loadUrl(url);
                    runAroundWebView = false;
                }
                return runAroundWebView;
            }
        });

        // Behaviour not overridden here comes from JSBridgeWebChromeClient; the first two methods
        // route full-screen video requests to the overlay methods above.
        view.getWebView().setWebChromeClient(new JSBridgeWebChromeClient() {
            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }

            //视频加载时的占位view
            @Override
            public View getVideoLoadingProgressView() {
                // An empty full-size frame, so nothing is drawn while a video loads.
                FrameLayout frameLayout = new FrameLayout(context);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // newProgress runs from 0 to 100, matching the progress bar's default maximum; a
                // failure such as a null bar after unbinding is swallowed.
                try {
                    IndexEditorSayPresenterImpl.this.view.getProgressBar().setProgress(newProgress);
                } catch (Throwable throwable) {

                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    @Override
    public void loadData() {
        // Hides any earlier error panel so that a retry from the reload button starts from the
        // normal page.
        view.getErrorLayout().setVisibility(View.GONE);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("r", ApiParams.encodeValue("home/index-init"));
        // The route goes in the r parameter and the map is signed with the activity; the call runs
        // on the IO scheduler and both callbacks run on the main thread because they touch views.
        ApiClient.getService("http://mapi.guide.example/").getCommonData(ApiParams.signParams(paramMap, activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseCommonData>() {
                    @Override
                    public void call(ResponseCommonData commonNeedContentData) {
                        // Only a non-null response with status 0 counts as success; a null
                        // response or any other status shows the error panel.
                        if (commonNeedContentData != null && commonNeedContentData.getStatus() == 0) {
                            editorSayBean = commonNeedContentData.getData().getEditor_say();
                            url = editorSayBean.getUrl();
                            // Storing url switches refresh from fetching to reloading; UrlBuilder
                            // turns it into the address actually loaded.
                            view.getWebView().loadUrl(UrlBuilder.build(context, url));
                            view.getRefreshLayout().setRefreshing(false);
                        } else {
                            showErrorView();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.log("IndexEditorSayPresenter_loadUrl_call--HTTP_ERROR-->异常");
                        throwable.printStackTrace();
                        showErrorView();
                    }
                });
    }

    @Override
    public void refresh() {
        // TextUtils.isEmpty is true for null or length 0, e.g. after a failed first fetch, so a
        // pull fetches again; once an address is stored, the current page is reloaded instead.
        if (TextUtils.isEmpty(url)) {
            loadData();
        } else {
            view.getWebView().reload();
        }
    }

    public void showErrorView() {
        // Once the widgets are unbound this skips everything, e.g. for a response that arrives
        // after the view is destroyed.
        if (view.getErrorLayout() != null) {
            view.getRefreshLayout().setRefreshing(false);
            view.getErrorLayout().setVisibility(View.VISIBLE);
            // setOnClickListener replaces the previous listener, so repeated errors leave one
            // reload handler, and it repeats the whole fetch.
            view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        }
    }

}
