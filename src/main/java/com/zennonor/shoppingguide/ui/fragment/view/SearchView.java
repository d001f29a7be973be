/*
 * View contract a search screen exposes to its presenter. It hands out the host activity, its
 * intent and every widget the presenter fills: the search field, keyword label, related-word list,
 * the hot, history and category sections with their tag layouts, and the back, search-icon and
 * clear-history buttons. It also gives the typed keyword and a call that runs a search.
 */
package com.zennonor.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennonor.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 搜索页：SearchPresenter 使用的视图
 */
public interface SearchView {

    Activity getHostActivity();

    Intent getIntent();

    CleanableEditText getSearchEditText();

    TextView getSearchKeywordTextView();

    RelativeLayout getSearchWordLayout();

    ListView getRelativeSearchListView();

    LinearLayout getHotListLayout();

    LinearLayout getHistoryListLayout();

    LinearLayout getCategoryListLayout();

    TagFlowLayout getHotTagLayout();

    TagFlowLayout getHistoryTagLayout();

    TagFlowLayout getCategoryTagLayout();

    LinearLayout getSearchTvBackLayout();

    LinearLayout getRightIconSearchLayout();

    LinearLayout getClearHistoryLayout();

    String getKeyword();

    void searchKeyword(String keyword);
}
