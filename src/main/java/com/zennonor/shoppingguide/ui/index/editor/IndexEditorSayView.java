/*
 * Contract the presenter uses to reach the host activity and the fragment's web view, progress
 * bar, refresh layout, error panel and reload button.
 */
package com.zennonor.shoppingguide.ui.index.editor;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import im.delight.android.webview.AdvancedWebView;

public interface IndexEditorSayView {

    LinearLayout getErrorLayout();

    Button getErrorReloadButton();

    Activity getActivity();

    SwipeToLoadLayout getRefreshLayout();

    AdvancedWebView getWebView();

    ProgressBar getProgressBar();
}
