/*
 * A page fragment that inflates its layout, has IndexDdqPresenterImpl load the content once, and
 * reports page start and end to two statistics services. The base class's hooks drive it:
 * initRootView inflates the layout and fills the static view fields, then initView adds the
 * app-bar offset listener, marks the fragment prepared and calls lazyLoad. lazyLoad asks the
 * presenter for data only while visible, prepared and while the pager has no adapter. The
 * presenter reaches the bound views through the page-view getters, and other classes reach the
 * float-button and layout views through the static getters until onDestroyView clears them.
 */
package com.zennonor.shoppingguide.ui.index.ddq;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app508910.R;
import com.zennonor.shoppingguide.ui.fragment.base.BaseFragment;
import com.zennonor.shoppingguide.ui.index.ddq.presenter.IndexDdqPresenter;
import com.zennonor.shoppingguide.ui.index.ddq.presenter.IndexDdqPresenterImpl;
import com.zennonor.shoppingguide.ui.widget.HackyViewPager;
import com.zennonor.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.zennonor.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

public class IndexDdqNewFragment extends BaseFragment implements IndexDdqPageView {
    /**
     * Static, so every instance shares it; holds the last offset reported by the app bar listener
     * in initView.
     */
    public static int verticalOffset = 0;
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    /**
     * Set by createPresenter; if lazyLoad runs while this is still null, the resulting exception
     * is caught there and only logged.
     */
    private IndexDdqPresenter presenter;

    /**
     * These static views and their getters let other classes reach them; each initRootView call
     * overwrites them with the newest instance's views, and onDestroyView clears them.
     */
    private static RelativeLayout relativeFloatBtn;

    private static LinearLayout floatBtnNumLayout, floatBtnToTopLayout;

    /**
     * 按钮上的数字设置
     */
    private static TextView floatBtnNumCurrent, floatBtnNumTotal;

    /**
     * Public as well as exposed through getters, so other classes can also reassign them directly.
     */
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;


    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getFloatBtnToTopLayout() {
        return floatBtnToTopLayout;
    }


    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * Returns false only for KEYCODE_BACK and ignores event; for example KEYCODE_MENU gives true.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Stores url in the fragment's arguments under the key "tag".
     */
    public static IndexDdqNewFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("tag", url);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Guarded by the inherited isPageVisible flag, so both statistics services are told a page
        // ended only when that flag is set.
        if (isPageVisible) {
            StatService.onPageEnd(getActivity(), "咚咚抢");
            StatAgent.onPageEnd();
        }
    }

    @Override
    protected void lazyLoad() {
        // Both flags must be true: isPrepared is set in initView, isVisible comes from the base
        // class.
        if (isVisible&& isPrepared) {
            try {
                // The load runs only while the pager has no adapter, so a later call with an
                // adapter already set does nothing; after unbind the pager is null and the load is
                // skipped.
                if (viewpager != null && viewpager.getAdapter() == null) {
                    presenter.loadData();
                }
            } catch (Exception e) {
                // Any exception from the presenter is logged and swallowed, leaving the page
                // without content but the fragment running.
                LogUtil.log("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void initView() {
        // Needs appBarLayout, which initRootView assigns; if this runs first, it throws a
        // NullPointerException.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // AppBarLayout reports 0 when fully expanded and increasingly negative values as
                // it collapses, so verticalOffset is 0 or below.
                verticalOffset = offset;
            }
        });
        // Marked prepared only after the listener is added, so this lazyLoad call can load at once
        // if the fragment is already visible.
        isPrepared=true;
        lazyLoad();
    }

    @Override
    public void createPresenter() {
        presenter = new IndexDdqPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Baidu's service gets the page name alone, while StatAgent gets the class's simple name
        // joined to the same page name.
        StatService.onPageStart(getActivity(), "咚咚抢");
        StatAgent.onPageStart(getClass().getSimpleName() + "_咚咚抢");
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the container only supplies layout params.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
//        返回顶部按钮
        floatBtnToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
//        按钮数字设置
        floatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);

        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);

    }

    @Override
    public RelativeLayout getEmptyLayout() {
        // The tab background layout is handed out as the page's empty layout.
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getIndicatorView() {
        return recIndicator;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, so any callback that runs after this must not assume
        // they are set.
        ButterKnife.unbind(this);
        // 释放静态视图，不让销毁的视图树和Activity留在静态字段里
        relativeFloatBtn = null;
        // Chained assignments null both fields on each line.
        floatBtnNumLayout = floatBtnToTopLayout = null;
        floatBtnNumCurrent = floatBtnNumTotal = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }
}
