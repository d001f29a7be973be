/*
 * Requests nine/index and builds the nine page from it. loadData swaps the error layout for
 * loading and, on success, passes the data to bindData. bindData rebuilds pages with one
 * IndexNineListFragment per tab, sets a FragmentPagerAdapter over them, binds the tab layout, and
 * fills a horizontal navigation list whose items switch the pager. refresh forwards a pull refresh
 * to the page at the pager's current index. The pages list is shared by bindData, the pager
 * adapter and refresh.
 */
package com.zennonor.shoppingguide.ui.index.nine.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app508910.R;
import com.squareup.picasso.Picasso;
import com.zennonor.shoppingguide.model.response.ResponseNine;
import com.zennonor.shoppingguide.net.ApiClient;
import com.zennonor.shoppingguide.net.ApiParams;
import com.zennonor.shoppingguide.ui.index.nine.IndexNineListFragment;
import com.zennonor.shoppingguide.ui.index.nine.IndexNineView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads nine/index: the navigation entries into the horizontal list and one goods-list page per
 * tab into the view pager, which the tab layout follows.
 */
public class IndexNinePresenter2 implements IndexNinePresenter {
    private IndexNineView view;
    private Activity activity;
    /**
     * Holds the fragments from the latest bindData in tab order; refresh indexes it by the pager's
     * current item.
     */
    private List<IndexNineListFragment> pages = new ArrayList<>();

    public IndexNinePresenter2(IndexNineView view) {
        this.view = view;
        this.activity = view.getHostActivity();
    }

    @Override
    public void loadData(final int type) {
        // Each call, retries included, hides the error layout and shows loading; type is kept only
        // for the retry.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        Map<String, String> maps = new HashMap<>();
        maps.put("r", ApiParams.encodeValue("nine/index"));
        ApiClient.getService("http://mapi.guide.example/")
                .getNineData(ApiParams.signParams(maps, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseNine>() {
                    @Override
                    public void call(ResponseNine responseNine) {
                        view.getLoadingLayout().setVisibility(View.GONE);
                        // Both the pager and the navigation list are rebuilt from this response.
                        bindData(responseNine.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        // The retry repeats loadData with the same type.
                        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData(type);
                            }
                        });
                    }
                });
    }

    private void bindData(ResponseNine.DataBean data) {
        final List<ResponseNine.TabBean> tabs = data.getTabs();
        final List<ResponseNine.NavigationBean> navigation = data.getNavigation();
        // Cleared before refilling, so the pages match the new tabs one to one: three tabs give
        // pages 0 to 2.
        pages.clear();
        for (ResponseNine.TabBean tab : tabs) {
            pages.add(IndexNineListFragment.newInstance(tab.getCid()));
        }
        // A FragmentPagerAdapter keeps the fragments it has added in the child fragment manager
        // and calls getItem only for a position it has not yet added, so a page that has been
        // shown keeps its instance.
        view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getFragment().getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles come from the tabs list by the same index as pages, so each tab label
                // names its own page.
                return tabs.get(position).getTitle();
            }
        });
        view.getTabLayout().setViewPager(view.getViewPager());

        // The navigation list gets a new horizontal layout manager and a new adapter on each
        // bindData.
        RecyclerView recycler = view.getNavigationRecycler();
        recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(activity)
                        .inflate(R.layout.item_nine_navigation, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final ResponseNine.NavigationBean entry = navigation.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_nine_navigation)).setText(entry.getTitle());
                // Picasso loads each entry's image into the row's ImageView, replacing the earlier
                // load when the row is reused.
                Picasso.with(activity).load(entry.getImage())
                        .into((ImageView) holder.itemView.findViewById(R.id.image_nine_navigation));
                // 点击导航项显示其对应的标签页
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // entry.getTab() is used as a pager index, so a tab value of 2 opens the
                        // third page.
                        view.getViewPager().setCurrentItem(entry.getTab());
                    }
                });
            }

            @Override
            public int getItemCount() {
                // Counts the navigation list captured at bind time.
                return navigation.size();
            }
        });
    }

    /**
     * 下拉刷新: reloads the shown page and stops the refresh mark.
     */
    @Override
    public void refresh() {
        // Guarded because refresh can come before any successful load, while pages is still empty.
        if (!pages.isEmpty()) {
            // Delegates to the tab's onRefresh, which reloads that tab's goods.
            pages.get(view.getViewPager().getCurrentItem()).onRefresh();
        }
        // The page-level refresh mark is stopped at once, without waiting for the tab's load.
        view.getRefreshLayout().setRefreshing(false);
    }
}
