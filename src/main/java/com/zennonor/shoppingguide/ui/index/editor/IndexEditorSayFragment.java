/*
 * Hosts one web page inside a pull-to-refresh layout, with a progress bar and an error panel with
 * a reload button, and hands all loading logic to IndexEditorSayPresenterImpl. The layout is
 * inflated in initRootView, where the web view is looked up by hand; the other widgets are
 * assigned by the view binder. The fragment then exposes all of them through the
 * IndexEditorSayView getters. Visibility callbacks pair analytics page start and end events with
 * resuming and pausing the web view.
 */
package com.zennonor.shoppingguide.ui.index.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app508910.R;
import com.zennonor.shoppingguide.ui.fragment.base.BaseFragment;
import com.zennonor.shoppingguide.ui.index.editor.presenter.IndexEditorSayPresenter;
import com.zennonor.shoppingguide.ui.index.editor.presenter.IndexEditorSayPresenterImpl;
import com.zennonor.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

import im.delight.android.webview.AdvancedWebView;

public class IndexEditorSayFragment extends BaseFragment implements View.OnClickListener
        , OnRefreshListener, IndexEditorSayView {

    /**
     * Not bound by annotation: it is found in initRootView and unbind leaves it set, so
     * onDestroyView destroys it explicitly.
     */
    AdvancedWebView webView;

    /**
     * Package-private so the view binder in this package can assign them; all are nulled on
     * unbind.
     */
    @Bind(R.id.index_editor_tv_title)
    TextView tvWebTitle;
    @Bind(R.id.progress_webview_editor_say)
    ProgressBar progressBarWeb;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * Set by createPresenter, which has to run before initView uses it.
     */
    private IndexEditorSayPresenter presenter;

    public static IndexEditorSayFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexEditorSayFragment fragment = new IndexEditorSayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Any exception from the analytics calls or the pause is caught and logged instead of
        // propagating.
        try{
            // The page name here is the same literal passed to onPageStart in onVisible, which
            // pairs the two events.
            StatService.onPageEnd(getActivity(), "小编说");
            StatAgent.onPageEnd();
            if (webView != null){
                webView.onPause();
            }
        }catch (Exception e){
            LogUtil.log("IndexPersonalFragment-->" + e.toString());
        }
    }

    @Override
    protected void lazyLoad() {
        if (!isVisible || isPrepared) {
            return;
        }

    }

    @Override
    protected void initView() {
        tvWebTitle.setText("小编说");
        // initWebView runs before loadData so the user agent and clients are in place before the
        // first page is requested; a pull reaches presenter.refresh through onRefresh.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        presenter.initWebView();
        presenter.loadData();
    }

    @Override
    public void createPresenter() {
        // The presenter constructor calls getActivity, so this must run while the fragment is
        // attached.
        presenter = new IndexEditorSayPresenterImpl(this);
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        StatService.onPageStart(getActivity().getApplicationContext(), "小编说");
        StatAgent.onPageStart(this.getClass().getSimpleName() + "_小编说");
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_editor_say, container, false);

        // swipe_target is the id SwipeToLoadLayout expects on its scrollable child, so the web
        // view is also the refresh target.
        webView = (AdvancedWebView) rootView.findViewById(R.id.swipe_target);

        isPrepared = true;
        lazyLoad();
    }

    @Override
    public SwipeToLoadLayout getRefreshLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public AdvancedWebView getWebView() {
        return webView;
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound widgets; the presenter's null checks on the progress bar and
        // the error layout depend on that.
        ButterKnife.unbind(this);
        webView.destroy();
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBarWeb;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
