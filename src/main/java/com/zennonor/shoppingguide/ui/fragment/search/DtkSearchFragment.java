/*
 * Runs the search screen as a fragment that holds the widgets and hands the search logic to a
 * presenter. Views are bound in onCreateView. initView wires the back button, marks the fragment
 * ready and calls lazyLoad, which asks the presenter once for hot words, categories and search
 * history. Each onVisible reports the page to StatAgent when the page is visible and has the
 * presenter refresh the history. The presenter reaches the widgets through the SearchView getters,
 * and searchKeyword shows a chosen word in both keyword views before passing it to the presenter
 * to save.
 */
package com.zennonor.shoppingguide.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app508910.R;
import com.zennonor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.zennonor.shoppingguide.presenter.search.SearchPresenter;
import com.zennonor.shoppingguide.presenter.search.contract.ISearchPresenter;
import com.zennonor.shoppingguide.ui.fragment.view.SearchView;
import com.zennonor.shoppingguide.ui.fragment.base.BaseFragment;
import com.zennonor.shoppingguide.ui.widget.CleanableEditText;
import com.zennonor.shoppingguide.util.input.KeyboardUtil;
import com.xckj.stat.sdk.agent.StatAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * @Description: 搜索
 */

public class DtkSearchFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, SearchView {

    /**
     * Used as the page name passed to StatAgent.onPageResume.
     */
    private static String fragmentTag = DtkSearchFragment.class.getSimpleName();
    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac; // 关键词
    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;
    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac; // 关键词
    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;
    @Bind(R.id.linear_right_icon_search)
    LinearLayout linearRightIconSearch; // 右搜索icon
    @Bind(R.id.layout_search_word_relative)
    RelativeLayout layout_search_word_relative;
    @Bind(R.id.list_relative_search_word)
    ListView list_relative_search_word;
    @Bind(R.id.search_history_scrollview)
    ScrollView searchHistoryScrollview;
    @Bind(R.id.linear_hot_list)
    LinearLayout linearHotList;// 热搜词-列表
    @Bind(R.id.tv_search_hot)
    TextView tvSearchHot;
    @Bind(R.id.flowlayout_search_hot)
    TagFlowLayout flowlayoutSearchHot;
    @Bind(R.id.linear_category_list)
    LinearLayout linearCategoryList;// 品类-列表
    @Bind(R.id.tv_search_category)
    TextView tvSearchCategory;
    @Bind(R.id.flowlayout_search_category)
    TagFlowLayout flowlayoutSearchCategory;
    @Bind(R.id.linear_history_list)
    LinearLayout linearHistoryList;// 历史搜索-列表
    @Bind(R.id.tv_search_history)
    TextView tvSearchHistory;
    @Bind(R.id.flowlayout_search_history)
    TagFlowLayout flowlayoutSearchHistory;
    @Bind(R.id.linear_clear_history)
    LinearLayout linearClearHistory;

    /**
     * Assigned in createPresenter, where SearchPresenter receives this fragment as its view.
     */
    private ISearchPresenter presenter;
    /**
     * Set to true only in lazyLoad and never reset here, so hot words, categories and the
     * first history load run once per fragment instance.
     */
    private boolean dataLoaded = false;
    /**
     * Becomes true in initView once the back button listener is attached, and lazyLoad requires
     * it.
     */
    private boolean listenersSet = false;

    /**
     * Stores the tag in the fragment arguments under the key "category_tag"; the framework keeps
     * arguments when the fragment is re-created.
     */
    public static DtkSearchFragment newInstance(String category_tag) {
        Bundle args = new Bundle();
        args.putString("category_tag", category_tag);
        DtkSearchFragment fragment = new DtkSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /***********
     * 声明周期
     ************/

    @Override
    protected void onVisible() {
        super.onVisible();
        // StatAgent is told only when isPageVisible is true, but the history refresh below runs on
        // every call. As a result, history saved elsewhere shows up each time the fragment becomes
        // visible.
        if (isPageVisible) {
            StatAgent.onPageShown();
        }
        presenter.refreshSearchHistory();
    }

    @Override
    protected void lazyLoad() {
        // For example, a call before initView finds isPrepared false and does nothing. Any call
        // after the first successful one finds dataLoaded true and also does nothing.
        if (isPrepared && listenersSet && !dataLoaded) {
            presenter.loadHotAndCategories();
            presenter.loadSearchHistory();
            dataLoaded = true;
        }
    }

    @Override
    protected void initView() {
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is checked because it is nulled once the views are unbound.
                if (edtSearchKeyword != null) {
                    KeyboardUtil.hideKeyboard(edtSearchKeyword, 0);
                }
                // Closes the whole host activity, not only this fragment, after the keyboard is
                // hidden.
                activity.finish();
            }
        });
        isPrepared = true;
        // Must be set before lazyLoad. Otherwise that call sees listenersSet false and
        // returns without loading.
        listenersSet = true;
        lazyLoad();
    }

    /***********
     * P层接口
     ************/

    @Override
    public void createPresenter() {
        // The presenter must exist before onVisible or lazyLoad runs, because both
        // call it without a null check.
        presenter = new SearchPresenter(this);
    }

    /***********
     * 初始化
     ************/

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // attachToRoot is false, so the layout gets the container's layout params but is not added
        // to it; the fragment machinery attaches the returned view.
        rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
    }

    @Override
    public void onItemClick(int state) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields declared above to views in this content view; before this call they are
        // null.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatAgent.onPageResume(fragmentTag);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, every bound field is null, so the getters below return null and
        // getKeyword returns an empty string.
        ButterKnife.unbind(this);
    }

    /**
     * SearchView接口实现
     */

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    public String getKeyword() {
        if (edtSearchKeyword != null) {
            // The text is trimmed, so "  shoes " gives "shoes" and input of only spaces gives an
            // empty string.
            return edtSearchKeyword.getText().toString().trim();
        }
        return "";
    }

    @Override
    public Intent getIntent() {
        // Gives the presenter the intent that started the host activity, so it can read extras
        // passed to the search screen.
        return activity.getIntent();
    }

    @Override
    public CleanableEditText getSearchEditText() {
        return edtSearchKeyword;
    }

    @Override
    public TextView getSearchKeywordTextView() {
        return tvSearchKeyword;
    }

    @Override
    public RelativeLayout getSearchWordLayout() {
        return layout_search_word_relative;
    }

    @Override
    public ListView getRelativeSearchListView() {
        return list_relative_search_word;
    }

    @Override
    public LinearLayout getHotListLayout() {
        return linearHotList;
    }

    @Override
    public LinearLayout getHistoryListLayout() {
        return linearHistoryList;
    }

    @Override
    public LinearLayout getCategoryListLayout() {
        return linearCategoryList;
    }

    @Override
    public TagFlowLayout getHotTagLayout() {
        return flowlayoutSearchHot;
    }

    @Override
    public TagFlowLayout getHistoryTagLayout() {
        return flowlayoutSearchHistory;
    }

    @Override
    public TagFlowLayout getCategoryTagLayout() {
        return flowlayoutSearchCategory;
    }

    @Override
    public LinearLayout getSearchTvBackLayout() {
        return linearSearchTvBac;
    }

    @Override
    public LinearLayout getRightIconSearchLayout() {
        return linearRightIconSearch;
    }

    @Override
    public LinearLayout getClearHistoryLayout() {
        return linearClearHistory;
    }

    @Override
    public void onRefresh() {

    }

    public void searchKeyword(String keyword) {
        // Together the three tests skip null or empty input. A string of spaces still passes,
        // because unlike getKeyword this method does not trim.
        if (!(keyword == null || keyword.equals("") || keyword.length() <= 0)) {
            // The saved entity carries the keyword as both its name and its describe value.
            Goods_Search_Hot_New searchEntity = new Goods_Search_Hot_New();
            searchEntity.setAct(1);
            searchEntity.setName(keyword);
            searchEntity.setDescribe(keyword);
            // The editable field and the text view are both set, so both keyword views display the
            // same word.
            edtSearchKeyword.setText(keyword);
            tvSearchKeyword.setText(keyword);
            // Puts the caret after the last character; for "phone" the selection index is 5.
            edtSearchKeyword.setSelection(keyword.length());
            // Saving happens last, after the views already show the keyword.
            presenter.saveSearchKeyword(searchEntity);
        }
    }

}
