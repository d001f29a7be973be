/*
 * Builds the home page from a tab bar over a view pager, a drop-down category grid and floating
 * buttons. Views found by hand in initRootView go into static fields, while the @Bind fields are
 * filled in onCreateView after the base class creates the view. initView then adds the tab layout,
 * runs the presenter's init, load, bind and extras steps and wires the drop-down. togglePop drives
 * the drop-down, setting popState to 1 on open and to 0 as soon as closing starts. onDestroyView
 * also stores "-1" as the category id and clears isPushShowing.
 */
package com.zennonor.shoppingguide.ui.index.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app508910.R;
import com.zennonor.shoppingguide.data.prefs.CategoryCidStore;
import com.zennonor.shoppingguide.model.db.Today_Classify;
import com.zennonor.shoppingguide.ui.fragment.base.BaseFragment;
import com.zennonor.shoppingguide.ui.index.IndexActivity;
import com.zennonor.shoppingguide.ui.index.home.presenter.IndexHomeCache;
import com.zennonor.shoppingguide.ui.widget.DragFloatView;
import com.zennonor.shoppingguide.ui.widget.HackyViewPager;
import com.zennonor.shoppingguide.ui.widget.MyGridView;
import com.zennonor.shoppingguide.ui.widget.XWebView;
import com.zennonor.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.zennonor.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

import java.util.List;

/**
 * Home page fragment with category tabs, a drop-down category grid and floating buttons. The
 * presenter and most views are static, so the static methods below act on whichever instance last
 * ran createPresenter and initRootView. They are null before that and after its onDestroyView.
 */
public class IndexTodayNewsFragment extends BaseFragment implements View.OnClickListener, TodayNewsView {

    /**
     * Set by showPushedCategory when a push was pending and the drop-down is inflated; set back to
     * false in onDestroyView().
     */
    public static boolean isPushShowing = false;
    //已选择文字
    private static TextView chosenTypeText;
    //悬浮按钮总数
    private static TextView totalNumText;
    //悬浮按钮到顶部
    private static LinearLayout floatTopLayout;
    //悬浮按钮页数
    private static LinearLayout floatNumLayout;
    //悬浮按钮容器
    private static RelativeLayout floatBtnLayout;
    //分割线
    private static View cutLineView;
    //下拉容器
    private static LinearLayout todayPopLayout;
    //下拉图标
    private static ImageView deployImage;
    //下拉背景
    private static View popCloseView;
    //下拉网格
    private static MyGridView deployGrid;
    //下拉状态
    private static int popState;
    //悬浮按钮当前页数
    private static TextView currentNumText;
    //下拉动画
    private static Animation deployRotateAnim;
    //title
    private static LinearLayout titleNewLayout;
    //隐藏下拉动画
    private static Animation layoutDismissAnim;
    //控制网格动画
    private static Animation gridAnim;
    /**
     * Created in createPresenter. The static reload and init methods throw NullPointerException if
     * they are called before that or after onDestroyView.
     */
    private static IndexHomeCache presenter;
    /**
     * Replaced each time initRootView runs; getViewPager returns the same static field.
     */
    public static HackyViewPager viewPager;

    /**
     * Told of visibility changes from onVisible and onInvisible, and skipped while null.
     */
    private VisibilityListener visibilityListener;

    //搜索框
    @Bind(R.id.linear_title_search_rec)
    LinearLayout linearTitleTodayRec;
    //热搜描述
    @Bind(R.id.tv_title_today_hot_search_desc)
    TextView tvTitleTodayHotSearchDesc;
    //TITLE LOGO IMAGE
    @Bind(R.id.image_title_today_logo)
    ImageView imageTitleTodayLogo;
    //TITLE LOGO 容器
    @Bind(R.id.linear_index_title_logo)
    LinearLayout linearIndexTitleLogo;
    //下拉
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;

    //自定义分类TAB
    private CustomTabLayout tabLayout;
    /**
     * Bound together with tab; initView puts the custom tab layout into tab, not into this layout.
     */
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.tab)
    FrameLayout tab;

    // 加载失败widget
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    //悬浮按钮
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;
    // 关闭按钮容器
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    // 浮动广告图片
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;

    /**
     * Handed to the presenter through getCutLineIndicator; it is separate from the static
     * cutLineView.
     */
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;

    //动态效果组件
    @Bind(R.id.web_wg_index_effects)
    XWebView web_wg_index_effects;
    //动态效果容器
    @Bind(R.id.relative_web_effects_bac)
    RelativeLayout relative_web_effects_bac;


    /**
     * These static getters return whatever the last initRootView stored, and null once
     * onDestroyView has run.
     */
    public static View getCutLineView() {
        return cutLineView;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static TextView getCurrentNumText() {
        return currentNumText;
    }

    public static TextView getTotalNumText() {
        return totalNumText;
    }

    public static LinearLayout getFloatTopLayout() {
        return floatTopLayout;
    }

    /**
     * reload
     */
    public static void reloadList() {
        // Only asks the presenter to load again, with no init or bind step.
        presenter.loadData();
    }

    /**
     * Same sequence as initView but without initExtras, with loadData called twice between init
     * and bind.
     */
    public static void initList() {
        presenter.initData();
        presenter.loadData();
        presenter.loadData();
        presenter.bindData();
    }

    /**
     * Acts only when the drop-down exists and IndexActivity has a push pending. The pager page is
     * the matching list index plus one. For example, with category cids 5, 9 and 12 and a stored
     * cid of "9", the match at index 1 gives page 2. With no match, or an empty list, it stays on
     * page 0. The loop does not stop at the first match, so with duplicate cids the last one wins.
     */
    public static void showPushedCategory() {
        isPushShowing = todayPopLayout != null && IndexActivity.pushPending;
        if (isPushShowing) {
            // Closes the drop-down first, so the pager change is not hidden behind the grid.
            togglePop(false);
            List<Today_Classify> todayClassifyList = IndexHomeCache.todayClassifyList;
            LogUtil.log("push-todayClassifyList-->" + todayClassifyList.size());
            int currentPage = 0;
            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                String pushCid = CategoryCidStore.getCid(todayPopLayout.getContext().getApplicationContext());
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    // Appending "" turns the cid into a string, so it can be compared with the
                    // stored cid.
                    if ((todayClassifyList.get(i).getCid() + "").equals(pushCid)) {
                        currentPage = i + 1;
                    }
                }
            }
            LogUtil.log("push-currentPage-->" + currentPage);
            // Cleared before the page change, so a second call does nothing until a new push sets
            // the flag again.
            IndexActivity.pushPending = false;
            viewPager.setCurrentItem(currentPage, true);
        }
    }

    //点击分类显示到指定页
    private void showPage(int position) {
        // The grid position is passed straight to the pager, so the grid's item order must match
        // the pager's page order.
        togglePop(false);
        viewPager.setCurrentItem(position, true);
    }

    //返回键收起下拉
    public static boolean handleKeyDown(int code, KeyEvent event) {
        // Returns false only for back while the drop-down is hidden, which leaves that press to
        // the caller. Every other key code returns true. Needs todayPopLayout, so call it only
        // after initRootView.
        boolean retFlag = true;
        if (code == KeyEvent.KEYCODE_BACK) {
            // isShown is also false when a parent is hidden; togglePop leaves this layout visible
            // until its dismiss animation ends.
            if (todayPopLayout.isShown()) {
                togglePop(false);
            } else {
                retFlag = false;
            }
        }
        return retFlag;
    }

    private void initDeployGrid() {
        // The presenter reloads the grid on every open, and the click listener is set again each
        // time.
        presenter.loadDeployGrid();
        deployGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showPage(position);
                // Hidden after togglePop, which does not itself hide the float buttons when
                // closing.
                floatBtnLayout.setVisibility(View.GONE);
            }
        });
    }

    //点击搜索框
    private void onSearchClicked() {
        // The event is logged first, then the drop-down closes, then the presenter opens search.
        StatAgent.onEvent(activity, "linear_click_index_to_search", "index_to_search");
        togglePop(false);
        presenter.toSearch();
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These views are looked up by hand and kept in static fields for the static methods.
        // ButterKnife.unbind does not clear them; onDestroyView does.
        rootView = inflater.inflate(R.layout.fragment_index_today, container, false);
        // Replaces the static pager, so getViewPager and the static methods follow the newest
        // instance.
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        todayPopLayout = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        deployImage = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        deployGrid = (MyGridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        chosenTypeText = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        popCloseView = rootView.findViewById(R.id.view_pop_close);
        currentNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        totalNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        titleNewLayout = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);
        cutLineView = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    protected void initView() {
        //TabLayout新配置
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false));
        // The tab layout only exists after the inflate above, so getTabLayout returns null before
        // initView runs.
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(13.0F, 13.0F);
        // Presenter steps run in the order init, load, bind, extras. createPresenter must already
        // have run.
        presenter.initData();
        presenter.loadData();
        presenter.bindData();
        presenter.initExtras();

        linearTitleTodayRec.setOnClickListener(this);
        // 初始下拉状态
        popState = 0;
        popCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePop(false);
            }
        });
        todayPopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePop(false);
            }
        });
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loading the animation here means togglePop(true) has a non-null deployRotateAnim
                // to reset, even on the first open.
                deployRotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                deployImage.setAnimation(deployRotateAnim);
                // Any popState other than 0 or 1 does nothing on click.
                if (popState == 0) {
                    initDeployGrid();
                    togglePop(true);
                } else if (popState == 1) {
                    togglePop(false);
                    // Taking focus away from the pager happens only in this close path, not in
                    // other calls to togglePop(false).
                    viewPager.setFocusable(false);
                }
            }
        });
        // Whatever is behind the web view shows through.
        web_wg_index_effects.setBackgroundColor(Color.TRANSPARENT);
        // The client gets this fragment; its own callbacks only pass the title to the default
        // handling.
        web_wg_index_effects.setWebChromeClient(new EffectsWebChromeClient(this));
    }

    /**
     * 初始化Presenter
     */
    @Override
    public void createPresenter() {
        // The presenter gets this fragment as its TodayNewsView, and it is stored statically for
        // the static reload methods.
        presenter = new IndexHomeCache(this);
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields after the base class has created the view. onDestroyView() unbinds them
        // again.
        ButterKnife.bind(this, view);
        LogUtil.log("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    @Override
    public LinearLayout getTitleLogoLayout() {
        return linearIndexTitleLogo;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewBase;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The listener is told first; the page-end statistics event follows.
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        // The page-end event is sent only while isPageVisible is set, which pairs it with onPageStart in
        // onVisible.
        if (isPageVisible) {
            StatAgent.onPageEnd();
            LogUtil.log("IndexTodayNewsFragment_onInvisible--END-->" + "tab_today");
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The page name is the class's simple name plus a fixed suffix, so renaming the class
        // changes the reported page.
        StatAgent.onPageStart(this.getClass().getSimpleName() + "_首页");
        LogUtil.log("IndexTodayNewsFragment_onVisible--START-->" + "tab_today");
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    public TextView getHotSearchDescText() {
        return tvTitleTodayHotSearchDesc;
    }

    @Override
    public ImageView getTitleLogoImage() {
        return imageTitleTodayLogo;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    //展开/收起下拉
    private static void togglePop(boolean isShow) {
        // Opening rotates the icon, shows the layout, animates the grid in, shows the chosen-type
        // text, sets popState to 1 and hides the float buttons.
        if (isShow) {
            deployRotateAnim.reset();
            deployRotateAnim = AnimationUtils.loadAnimation(deployImage.getContext(), R.anim.anim_rorate_deploy_0_180);
            deployImage.startAnimation(deployRotateAnim);
            todayPopLayout.setVisibility(View.VISIBLE);
            gridAnim = AnimationUtils.loadAnimation(deployImage.getContext(), R.anim.anim_pop_rdgp_show);
            deployGrid.startAnimation(gridAnim);
            chosenTypeText.setVisibility(View.VISIBLE);
            popState = 1;
            floatBtnLayout.setVisibility(View.GONE);
        } else {
            // Closing only acts while the layout is shown, so a second close after it is gone
            // leaves popState and the animations alone.
            if (todayPopLayout.isShown()) {
                deployRotateAnim.reset();
                deployRotateAnim = AnimationUtils.loadAnimation(deployImage.getContext(), R.anim.anim_rorate_deploy_180_360);
                deployImage.startAnimation(deployRotateAnim);
                gridAnim = AnimationUtils.loadAnimation(deployImage.getContext(), R.anim.anim_pop_rdgp_dismiss);
                deployGrid.startAnimation(gridAnim);
                layoutDismissAnim = AnimationUtils.loadAnimation(deployImage.getContext(), R.anim.anim_pop_layout_dismiss);
                gridAnim.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                        // The chosen-type text is hidden as soon as the grid's dismiss animation
                        // begins.
                        chosenTypeText.setVisibility(View.GONE);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        popCloseView.setClickable(true);
                        // The layout goes GONE only when the grid animation ends, so isShown stays
                        // true, and another close restarts the animations, until then.
                        todayPopLayout.setVisibility(View.GONE);
                    }
                });
                // popState falls to 0 right away, so a deploy click during the dismiss animation
                // takes the open path.
                popState = 0;
            }
        }
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public MyGridView getDeployGrid() {
        return deployGrid;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }

    @Override
    public ImageView getFloatContentImage() {
        return imageFloatContent;
    }

    @Override
    public View getCutLineIndicator() {
        return viewCutLineIndicator;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the @Bind fields; the static fields below are not touched by ButterKnife and are
        // nulled by hand.
        ButterKnife.unbind(this);
        // 释放静态视图和Presenter，不让销毁的视图树和Activity留在静态字段里
        viewPager = null;
        todayPopLayout = floatNumLayout = floatTopLayout = titleNewLayout = null;
        chosenTypeText = currentNumText = totalNumText = null;
        popCloseView = cutLineView = null;
        deployImage = null;
        deployGrid = null;
        floatBtnLayout = null;
        presenter = null;
        // Overwrites the stored category id, so a later showPushedCategory does not find the cid
        // from before; this uses activity, which must still be set at this point.
        CategoryCidStore.saveCid(activity.getApplicationContext(), "-1");
        // Resets the flag together with the views, because showPushedCategory sets it only while
        // todayPopLayout is present.
        isPushShowing = false;
        LogUtil.log("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public void onClick(View v) {
        // Only the search bar is given this fragment as its listener in initView; any other id
        // falls through to default.
        switch (v.getId()) {
            case R.id.linear_title_search_rec:
                onSearchClicked();
                //搜索title点击
                break;
            default:
                break;
        }
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }

    public static IndexTodayNewsFragment newInstance(String tag) {
        // The tag goes into the arguments under the key "tag".
        Bundle args = new Bundle();
        args.putString("tag", tag);

        IndexTodayNewsFragment fragment = new IndexTodayNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
