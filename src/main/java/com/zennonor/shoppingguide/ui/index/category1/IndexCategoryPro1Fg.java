/*
 * Shows a category browser: a vertical tab list of top-level categories, a vertical pager with one
 * sub-category page per tab, and a search box above them. When the fragment is both prepared and
 * visible, lazyLoad fills the search hint from the cached hot-search list. If the pager has no
 * adapter yet, lazyLoad also calls loadCategories, which requests the category tree over Rx on an
 * IO thread. The response becomes one tab and one CategoryLevel2Base page per top-level category,
 * handed to the tab adapter and the pager adapter in the same order. Tab selection and page
 * selection follow each other, and the loading, content and error panels are switched by
 * visibility.
 */
package com.zennonor.shoppingguide.ui.index.category1;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import com.zennonor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.zennonor.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.zennonor.shoppingguide.ui.fragment.base.BaseFragment;
import com.zennonor.shoppingguide.ui.index.category.util.StringUtil;
import com.zennonor.shoppingguide.ui.index.category.bean.CategoryLevel2;
import com.zennonor.shoppingguide.ui.index.category.bean.ResponseCategoryPro;
import com.zennonor.shoppingguide.ui.index.category1.adapter.CategoryLevel2FgAdapter;
import com.zennonor.shoppingguide.ui.index.category1.adapter.CategoryTabAdapter;
import com.zennonor.shoppingguide.ui.index.category1.bean.CategoryLevel1;
import com.zennonor.shoppingguide.ui.index.category1.bean.CategoryLevel2Base;
import com.zennonor.shoppingguide.ui.index.category1.widget.VerticalViewPager;
import com.zennonor.shoppingguide.ui.index.category1.widget.verticaltablayout.CheckableTabItem;
import com.zennonor.shoppingguide.ui.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.zennonor.shoppingguide.ui.index.home.presenter.IndexHomeCache;
import com.zennonor.shoppingguide.util.log.DensityUtil;
import com.zennonor.shoppingguide.util.log.LogUtil;
import com.zennonor.shoppingguide.net.ApiClient;
import com.zennonor.shoppingguide.net.ApiParams;
import com.xckj.stat.sdk.agent.StatAgent;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The swipe-to-load refresh callback reloads the categories. The View.OnClickListener handler has
 * no cases.
 */
public class IndexCategoryPro1Fg extends BaseFragment implements View.OnClickListener, com.aspsine.swipetoloadlayout.OnRefreshListener {

    /*自定义属性、变量*/
    Goods_Search_Hot_New hotSearch;
    /**
     * Holds the latest category request so onDestroyView can cancel it. Each loadCategories call
     * overwrites it. hotSearch above is shared: setupSearchKeyword picks it and the search-box
     * click sends it.
     */
    Subscription categorySubscription;

    /*控件绑定*/
    @Bind(R.id.relative_search_keyword_bac)
    RelativeLayout relativeSearchKeywordBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;


    /*自定义控件*/
    VerticalTabLayout tabLayout;
    VerticalViewPager viewPager;
    /**
     * A new adapter is created on every loadCategories call; setLevel2Items passes page data to
     * whichever adapter is current.
     */
    CategoryLevel2FgAdapter adapter;
    /**
     * Cached in initRootView and used for intents, the fragment manager, resources and the tab
     * adapter.
     */
    FragmentActivity activity;


    /*Fragment实例*/
    public static IndexCategoryPro1Fg newInstance() {

        Bundle args = new Bundle();
        IndexCategoryPro1Fg fragment = new IndexCategoryPro1Fg();
        // The arguments Bundle is empty; nothing in this class reads it.
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_category_pro1, container, false);
        tabLayout = (VerticalTabLayout) rootView.findViewById(R.id.tab_layout_category_level1);
        // Both widgets are looked up by hand rather than bound. setupListeners and lazyLoad need
        // them, so initRootView must run before either.
        viewPager = (VerticalViewPager) rootView.findViewById(R.id.vertical_viewpager_category_level1);
        activity = getActivity();
        // lazyLoad needs both isVisible and isPrepared. Setting isPrepared first lets this call
        // start loading at once if the fragment is already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void initView() {

        //搜索框
        relativeSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent mIntent = new Intent(activity, GoodsSearchProActivity.class);
                Bundle mBundle = new Bundle();
                // A hot-search entry with a non-empty name is sent as it is. Otherwise a default
                // entry is built with the fallback text as name and describe, type 0 and assign 1.
                // It is stored back into hotSearch, so later clicks reuse it.
                if (hotSearch != null && hotSearch.getName() != null && !hotSearch.getName().equals("")) {
                    mBundle.putSerializable("intent_search_data_from", hotSearch);
                } else {
                    hotSearch = new Goods_Search_Hot_New();
                    hotSearch.setDescribe("搜索");
                    hotSearch.setName("搜索");
                    hotSearch.setType(0);
                    hotSearch.setAssign(1);
                    mBundle.putSerializable("intent_search_data_from", hotSearch);
                }
                mIntent.putExtras(mBundle);
                LogUtil.debug("IndexTodayFgPresenter_intentSearchPage-intent--getDescribe->" + hotSearch.getDescribe());
                LogUtil.debug("IndexTodayFgPresenter_intentSearchPage-intent--getName->" + hotSearch.getName());
                activity.startActivity(mIntent);
            }
        });

        // setupListeners uses tabLayout and viewPager, which initRootView assigns, so initView
        // must run after it.
        setupListeners();
    }

    @Override
    public void createPresenter() {
    }

    @Override
    protected void lazyLoad() {

        // Both flags must be set. The search hint is refreshed on every pass, but categories are
        // fetched only while the pager has no adapter. Any exception is logged, not rethrown.
        if (isVisible && isPrepared) {
            setupSearchKeyword();
            try {
                // loadCategories installs an adapter before its request starts. A second lazyLoad
                // while the request is pending therefore does not start another.
                if (viewPager.getAdapter() == null) {
                    loadCategories();
                }
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    /**
     * 设置搜索框关键词
     */
    private void setupSearchKeyword() {
        if (tvSearch != null) {

            // The cached list is read directly. If it is empty, hotSearch stays a blank entry and
            // the fallback text is shown.
            List<Goods_Search_Hot_New> hotSearchList = IndexHomeCache.hotSearchList;

            LogUtil.debug("IndexCategoryPro1Fg-hotSearchList-->" + hotSearchList.size());

            hotSearch = new Goods_Search_Hot_New();

            // The loop does not stop at a match, so the last entry with assign 1 wins. For
            // example, assign values [1, 0, 1] select the third entry.
            for (Goods_Search_Hot_New hotSearchItem : hotSearchList) {
                if (hotSearchItem.getAssign() == 1) {
                    hotSearch = hotSearchItem;
                }
            }

            String name = hotSearch.getName();

            if (!TextUtils.isEmpty(name)) {
                tvSearch.setText(name);
            } else {
                tvSearch.setText("搜索");
            }
        }
    }

    /**
     * 设置用户监听
     */
    private void setupListeners() {
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(CheckableTabItem tab, int position) {
                // A tab tap moves the pager to the same index; tab i always maps to page i.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(CheckableTabItem tab, int position) {
            }
        });

        /**
         * ViewPager 状态改变监听
         */
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A page swipe selects the matching tab. With onTabSelected, this keeps tabs and
                // pages in step whichever one the user touches.
                tabLayout.setTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 加载分类
     */
    private void loadCategories() {

        // The content is hidden with INVISIBLE, which keeps its layout space, while the loading
        // panel shows.
        linearLoading.setVisibility(View.VISIBLE);
        linearCategoryBase.setVisibility(View.INVISIBLE);

        List<CategoryLevel2Base> mListLevel2 = new ArrayList<>();
        // An empty adapter is installed at once, so the pager always has one while the request
        // runs. A retry replaces the previous adapter and its pages.
        adapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(), mListLevel2);
        viewPager.setAdapter(adapter);

        // Pages are separated by an 80dp margin, painted white by the drawable set below.
        viewPager.setPageMargin(DensityUtil.dp2px(activity.getApplicationContext(), 80.0));

        viewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_white)));

        // Hides the error panel left over from an earlier failure, so a retry starts from the
        // loading state.
        linearErrorReload.setVisibility(View.GONE);

        Map<String, Object> mParams = new HashMap<>();
        // The request asks for route "home/agg-class" with type "0". ApiParams.signParams wraps the map
        // into the final request parameters.
        mParams.put("r", ApiParams.encodeValue("home/agg-class"));
        mParams.put("type", ApiParams.encodeValue("0"));

        // The request runs on the IO scheduler, and its results are delivered on the main thread
        // because both callbacks change views.
        categorySubscription = ApiClient.getService("http://mapi.example/")
                .getCategoryPro(
                        ApiParams.signParams(mParams, getActivity())
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseCategoryPro>() {
                    @Override
                    public void call(ResponseCategoryPro responseCategoryPro) {
                        LogUtil.debug("IndexCategoryProFragment--call---->" + responseCategoryPro.getStatus());
                        if (responseCategoryPro != null) {

                            List<ResponseCategoryPro.DataBean> dataBeanList = responseCategoryPro.getData();
                            List<CategoryLevel1> categoryLevel1List = new ArrayList<>();
                            List<CategoryLevel2Base> categoryLevel2BaseList = new ArrayList<>();
                            // Index i becomes each item's parentPosition, tying every item on a
                            // page back to its tab.
                            for (int i = 0; i < dataBeanList.size(); i++) {
                                ResponseCategoryPro.DataBean bean = dataBeanList.get(i);

                                // Each top-level category yields one tab with its cid and name.
                                CategoryLevel1 categoryLevel1 = new CategoryLevel1();
                                categoryLevel1.setC_id(bean.getCid());
                                categoryLevel1.setTitle(bean.getName());

                                categoryLevel1List.add(categoryLevel1);

                                String level2Title = bean.getName();

                                // One page per category. The page gets its c_id and c_name only
                                // when the category name is non-empty.
                                CategoryLevel2Base categoryLevel2Base = new CategoryLevel2Base();

                                List<CategoryLevel2> listLevelItems = new ArrayList<>();

                                //-----------------------------------------item 1-----------------------------------------//
                                if (!StringUtil.isEmpty(level2Title)) {
                                    // A named category starts its page with a header item.
                                    CategoryLevel2 categoryLevel2 = new CategoryLevel2();
                                    categoryLevel2.setParentPosition(i);
                                    categoryLevel2.setC_id(bean.getCid());

                                    categoryLevel2Base.setC_id(bean.getCid());
                                    categoryLevel2Base.setC_name(level2Title);

                                    // Item types used here: 4 is the header, 2 is the banner, 1 is
                                    // a sub-category. The adapter tells items apart by this value.
                                    categoryLevel2.setItem_type(4);
                                    categoryLevel2.setTitle(bean.getName());

                                    categoryLevel2.setJump_type(bean.getJump_type());
                                    categoryLevel2.setJump_value(bean.getJump_value());

                                    listLevelItems.add(categoryLevel2);
                                }
                                //-----------------------------------------item 1 -----------------------------------------//

                                //-----------------------------------------item 2-----------------------------------------//
                                String bannerUrl = bean.getBanner();
                                // A non-empty banner URL adds a type 2 item whose picture is that
                                // URL and whose jump target is the category's.
                                if (!StringUtil.isEmpty(bannerUrl)) {
                                    CategoryLevel2 categoryLevel2 = new CategoryLevel2();
                                    categoryLevel2.setParentPosition(i);
                                    categoryLevel2.setC_id(bean.getCid());
                                    categoryLevel2.setItem_type(2);
                                    categoryLevel2.setTitle(bean.getName());
                                    categoryLevel2.setPic(bannerUrl);

                                    categoryLevel2.setJump_type(bean.getJump_type());
                                    categoryLevel2.setJump_value(bean.getJump_value());
                                    listLevelItems.add(categoryLevel2);

                                }
                                //-----------------------------------------item 2 -----------------------------------------//

                                //-----------------------------------------subItem-----------------------------------------//

                                List<CategoryLevel2> categoryLevel2List = new ArrayList<>();

                                // Each sub-class becomes a type 1 item with its own name, icon and
                                // jump target but the parent's cid. For example, a named category
                                // with a banner and 3 sub-classes gives 5 items: header, banner,
                                // then the three sub-classes. With an empty name and no banner, it
                                // gives only the 3.
                                for (ResponseCategoryPro.DataBean.SubClassBean subClassBean : bean.getSub_class()
                                        ) {

                                    CategoryLevel2 category = new CategoryLevel2();
                                    category.setParentPosition(i);
                                    category.setC_id(bean.getCid());
                                    category.setItem_type(1);
                                    category.setTitle(subClassBean.getName());
                                    category.setPic(subClassBean.getIcon());

                                    category.setJump_type(subClassBean.getJump_type());
                                    category.setJump_value(subClassBean.getJump_value());

                                    listLevelItems.add(category);
                                }

                                // Items keep insertion order, so the header and banner always come
                                // before the sub-categories.
                                categoryLevel2Base.setCategoryLevel2(listLevelItems);

                                //-----------------------------------------subItem -----------------------------------------//

                                categoryLevel2BaseList.add(categoryLevel2Base);
                            }

                            // The content panel is shown only after the whole response has been
                            // converted.
                            linearLoading.setVisibility(View.GONE);
                            linearCategoryBase.setVisibility(View.VISIBLE);

                            // Tabs and pages are built from lists filled in the same loop, so tab
                            // i and page i describe the same category.
                            setCategoryTabs(categoryLevel1List);
                            setLevel2Items(categoryLevel2BaseList);

                        } else {
                            showErrorReload();
                            return;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // Network or parsing failures show the reload panel in the same way as an
                        // empty response.
                        showErrorReload();

                        LogUtil.debug("IndexCategoryProFragment_call---HTTP_ERROR->异常");
                        LogUtil.error("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());

                        throwable.printStackTrace();
                    }
                });

    }


    /**
     * 加载错误，重新加载
     */
    private void showErrorReload() {
        // Unbinding nulls every bound view. This check stops a late callback from touching views
        // after onDestroyView() has run.
        if (linearErrorReload != null) {
            linearLoading.setVisibility(View.GONE);
            linearErrorReload.setVisibility(View.VISIBLE);

            // The listener is set again each time the error panel shows, replacing the previous
            // one. Tapping it reruns the whole load, including a new adapter.
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadCategories();
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always refetches, unlike lazyLoad, which skips loading once an adapter exists.
        loadCategories();
    }


    @Override
    public void onClick(View v) {
        // No view ids are handled, so every click falls through.
        switch (v.getId()) {

        }
    }

    /**
     * 设置左侧目录
     */
    public void setCategoryTabs(List<CategoryLevel1> listDatas) {

        // Tabs are 45dp high. A new tab adapter replaces any earlier one on each load.
        tabLayout.setTabHeight(DensityUtil.dp2px(45.0F));
        CategoryTabAdapter tabAdapter = new CategoryTabAdapter(activity, listDatas);
        tabLayout.setTabAdapter(tabAdapter);
    }

    /**
     * 设置右侧列表
     */
    public void setLevel2Items(List<CategoryLevel2Base> categoryLevel2Bases) {

        if (adapter != null) {
            // Fills the adapter created by the latest loadCategories call; when adapter is null
            // the data is dropped.
            adapter.setData(categoryLevel2Bases);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound first, and then the request is cancelled. A callback already queued on
        // the main thread can still arrive, which is why showErrorReload checks its view for null.
        ButterKnife.unbind(this);
        // 视图已销毁，不再接收分类请求的结果
        if (categorySubscription != null) {
            categorySubscription.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // Page start is reported to two statistics services under the same page name, each time
        // the fragment becomes visible.
        StatService.onPageStart(getActivity().getApplicationContext(), "超级分类");
        StatAgent.onPageStart(this.getClass().getSimpleName() + "超级分类");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();

        // Page end is reported only when isPageVisible is set. A failure in either statistics
        // call is logged, not thrown.
        if (isPageVisible) {
            try {
                // These calls end the page started in onVisible, using the same name.
                StatService.onPageEnd(getActivity().getApplicationContext(), "超级分类");
                StatAgent.onPageEnd();

            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }


    /**
     * 监听BACK事件
     * 返回键返回false，其余按键返回true
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Returns false only for the back key. The event argument is not read.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

}
