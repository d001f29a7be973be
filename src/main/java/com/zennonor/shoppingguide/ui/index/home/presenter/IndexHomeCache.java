/*
 * Loads the home page's init data and spreads it over the home screen. initData seeds
 * todayClassifyList from classifyDao. loadData fetches home/index-init, replaces both static
 * lists, rewrites the stored categories, and then calls bindData and initExtras in that order; on
 * failure it shows the error layout with a retry. bindData sets the hot-word text and rebuilds the
 * category ViewPager only when its titles have changed. initExtras shows or hides the float ad
 * from the same response. loadDeployGrid and toSearch read the titles and the hot word that the
 * earlier steps left behind.
 */
package com.zennonor.shoppingguide.ui.index.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app508910.R;
import com.squareup.picasso.Picasso;
import com.zennonor.shoppingguide.dao.ClassifyDaoImpl;
import com.zennonor.shoppingguide.dao.contract.ClassifyDao;
import com.zennonor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.zennonor.shoppingguide.model.db.Today_Classify;
import com.zennonor.shoppingguide.model.response.ResponseCommonData;
import com.zennonor.shoppingguide.net.ApiClient;
import com.zennonor.shoppingguide.net.ApiParams;
import com.zennonor.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.zennonor.shoppingguide.ui.index.home.IndexTodayCategoryFragment;
import com.zennonor.shoppingguide.ui.index.home.IndexTodayNewsArrivalFragment;
import com.zennonor.shoppingguide.ui.index.home.IndexTodayNewsFragment;
import com.zennonor.shoppingguide.ui.index.home.TodayNewsView;
import com.zennonor.shoppingguide.ui.widget.DragFloatView;
import com.zennonor.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 首页 presenter: 分类 (存库), 热搜词, 浮动广告, 分类 ViewPager 与下拉网格
 */
public class IndexHomeCache {

    //首页分类 (不为 null)
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();
    //热搜词 (不为 null, IndexCategoryPro1Fg 也读取)
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    private final TodayNewsView view;
    /**
     * One DAO instance serves both the read in initData and the rewrite in loadData.
     */
    private final ClassifyDao classifyDao = new ClassifyDaoImpl();
    //最近一次 home/index-init 的数据
    private ResponseCommonData.DataBean data;
    //ViewPager 当前的页标题: 精选 + 分类名
    private List<String> titles = new ArrayList<>();

    public IndexHomeCache(TodayNewsView view) {
        this.view = view;
    }

    /**
     * 上次存库的分类
     */
    public void initData() {
        // Replaces the list reference rather than filling the existing list, so any holder of the
        // old list keeps the old contents.
        todayClassifyList = classifyDao.query(null, "id");
    }

    public void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("r", ApiParams.encodeValue("home/index-init"));
        ApiClient.getService("http://mapi.guide.example/").getCommonData(ApiParams.signParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseCommonData>() {
                    @Override
                    public void call(ResponseCommonData response) {
                        // Once the fragment is no longer added, the response is dropped: no lists,
                        // stored rows or views are touched.
                        if (!view.getFragment().isAdded()) {
                            return;
                        }
                        // A null body, a nonzero status or missing data is handled the same way as
                        // a network failure.
                        if (response == null || response.getStatus() != 0 || response.getData() == null) {
                            showError();
                            return;
                        }
                        data = response.getData();
                        // Null lists from the server become empty lists, so the loops below and
                        // hotWord still get a list when the server omits one.
                        todayClassifyList = data.getClassify() != null ? data.getClassify() : new ArrayList<Today_Classify>();
                        hotSearchList = data.getHot_search() != null ? data.getHot_search() : new ArrayList<Goods_Search_Hot_New>();
                        // The stored categories are rewritten on each successful load:
                        // delete(null) runs first, then one insert per category in list order.
                        classifyDao.delete(null);
                        for (Today_Classify classify : todayClassifyList) {
                            classifyDao.insert(classify);
                        }
                        // Only a successful load hides the error layout; the retry itself does
                        // not.
                        view.getErrorReloadLayout().setVisibility(View.GONE);
                        // bindData and initExtras run after data is set, because both read it.
                        bindData();
                        initExtras();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error is logged even when the fragment is gone, but the error layout
                        // is shown only while the fragment is added.
                        LogUtil.error("IndexHomeCache_loadData--HTTP_ERROR-->" + throwable);
                        if (view.getFragment().isAdded()) {
                            showError();
                        }
                    }
                });
    }

    private void showError() {
        LinearLayout errorLayout = view.getErrorReloadLayout();
        errorLayout.setVisibility(View.VISIBLE);
        // The button is found inside the error layout and re-bound on each error. The retry calls
        // loadData and leaves the layout visible until a load succeeds.
        errorLayout.findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    /**
     * 热搜词与分类 ViewPager; 分类未变时保留当前页
     */
    public void bindData() {
        // Set before the early return, so the hot-word text updates even when there is nothing to
        // page.
        view.getHotSearchDescText().setText(hotWord().getName());
        // There is nothing to build when no response has arrived yet and no stored categories
        // exist.
        if (data == null && todayClassifyList.isEmpty()) {
            return;
        }
        final List<String> pageTitles = new ArrayList<>();
        pageTitles.add("精选");
        for (Today_Classify classify : todayClassifyList) {
            pageTitles.add(classify.getName());
        }
        // List.equals compares element by element: if the titles are still 精选, 女装, 男装, the adapter
        // and the current page are kept. On the first call titles is empty while pageTitles holds
        // at least 精选, so an adapter is set.
        if (!pageTitles.equals(titles)) {
            titles = pageTitles;
            // A copy, so later changes to the shared static list cannot shift pages under this
            // adapter.
            final List<Today_Classify> classifies = new ArrayList<>(todayClassifyList);
            view.getViewPager().setAdapter(new FragmentStatePagerAdapter(view.getFragment().getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    if (position == 0) {
                        return IndexTodayNewsArrivalFragment.newInstance("精选", view.getFragment());
                    }
                    // Page 0 is 精选, so category pages are offset by one: position 2 shows
                    // classifies.get(1).
                    Today_Classify classify = classifies.get(position - 1);
                    return IndexTodayCategoryFragment.newInstance(classify.getName(), classify.getCid());
                }

                @Override
                public int getCount() {
                    return pageTitles.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return pageTitles.get(position);
                }
            });
            view.getTabLayout().setViewPager(view.getViewPager());
        }
        // Runs whether or not the pager was rebuilt.
        IndexTodayNewsFragment.showPushedCategory();
    }

    /**
     * 浮动广告: 有 float_ad 时显示, 点击打开其地址, 关闭按钮隐藏
     */
    public void initExtras() {
        final DragFloatView floatView = view.getDragFloatView();
        // With no response yet, there is no ad.
        final ResponseCommonData.DataBean.FloatAdBean floatAd = data == null ? null : data.getFloat_ad();
        // A missing ad or an empty image hides the view and sets no listeners.
        if (floatAd == null || TextUtils.isEmpty(floatAd.getImage())) {
            floatView.setVisibility(View.GONE);
            return;
        }
        floatView.setVisibility(View.VISIBLE);
        Picasso.with(view.getHostActivity()).load(floatAd.getImage()).into(view.getFloatContentImage());
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the ad's url in whatever activity handles ACTION_VIEW for it.
                view.getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(floatAd.getUrl())));
            }
        });
        // Closing only hides the view; a later initExtras call can show it again.
        view.getFloatCloseLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 下拉网格: 精选 + 分类, 位置即页码
     */
    public void loadDeployGrid() {
        // The adapter wraps the titles list as it is at this call. bindData assigns a new list
        // instead of changing that one, so the grid shows the titles from the last bindData that
        // ran before this call.
        view.getDeployGrid().setAdapter(new ArrayAdapter<>(view.getHostActivity(), android.R.layout.simple_list_item_1, titles));
    }

    public void toSearch() {
        Activity activity = view.getHostActivity();
        Intent intent = new Intent(activity, GoodsSearchProActivity.class);
        // Carries the same word that hotWord picks for the hint text, or the 搜索 fallback.
        intent.putExtra("intent_search_data_from", hotWord());
        activity.startActivity(intent);
    }

    /**
     * assign 为 1 的热搜词, 没有时为 "搜索"
     */
    private Goods_Search_Hot_New hotWord() {
        // List order decides: the first word with assign 1 wins.
        for (Goods_Search_Hot_New word : hotSearchList) {
            if (word.getAssign() == 1) {
                return word;
            }
        }
        // A new fallback object is built on each call that finds no word with assign 1, including
        // calls on an empty list.
        Goods_Search_Hot_New word = new Goods_Search_Hot_New();
        word.setName("搜索");
        word.setDescribe("搜索");
        word.setAssign(1);
        return word;
    }
}
