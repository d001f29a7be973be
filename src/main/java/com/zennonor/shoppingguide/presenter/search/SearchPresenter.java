/*
 * Drives the search screen. Hot and category tags come from the search/words route, history tags
 * from the local history store, and suggestions from search/suggest as the user types. The view
 * owns every widget and the search itself; this class only wires listeners, fetches words, and
 * fills or hides each block. Network requests run on an IO thread and answer on the main thread,
 * while history reads and writes run on the calling thread.
 */
package com.zennonor.shoppingguide.presenter.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dataoke.shoppingguide.app508910.R;
import com.zennonor.shoppingguide.dao.SearchHistoryDaoImpl;
import com.zennonor.shoppingguide.dao.contract.SearchHistoryDao;
import com.zennonor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.zennonor.shoppingguide.model.response.ResponseSearchWords;
import com.zennonor.shoppingguide.net.ApiClient;
import com.zennonor.shoppingguide.net.ApiParams;
import com.zennonor.shoppingguide.presenter.search.contract.ISearchPresenter;
import com.zennonor.shoppingguide.ui.fragment.view.SearchView;
import com.zennonor.shoppingguide.util.log.LogUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 搜索页：热搜词、品类词、搜索历史、输入联想
 */
public class SearchPresenter implements ISearchPresenter {

    private final SearchView view;
    /**
     * Created with the presenter, so ShoppingGuideApp.onCreate must already have run.
     */
    private final SearchHistoryDao historyDao = new SearchHistoryDaoImpl();

    public SearchPresenter(SearchView view) {
        this.view = view;
    }

    /**
     * 视图已绑定后调用一次：先接好输入框与按钮，再加载热搜词和品类词
     */
    @Override
    public void loadHotAndCategories() {
        // Calling this again would add a second TextWatcher and send each suggestion request
        // twice.
        setupSearchBox();
        request("search/words", null, new Action1<ResponseSearchWords>() {
            @Override
            public void call(ResponseSearchWords response) {
                // When the view no longer has its hot block, the answer is dropped and nothing is
                // shown.
                if (view.getHotListLayout() != null) {
                    showTags(view.getHotListLayout(), view.getHotTagLayout(), response.getData().getHot());
                    showTags(view.getCategoryListLayout(), view.getCategoryTagLayout(), response.getData().getCategory());
                }
            }
        });
    }

    @Override
    public void loadSearchHistory() {
        refreshSearchHistory();
    }

    @Override
    public void refreshSearchHistory() {
        // Read on the calling thread; an empty history hides the whole history block.
        showTags(view.getHistoryListLayout(), view.getHistoryTagLayout(), historyDao.query());
    }

    /**
     * 一次搜索：记入历史（重复的词移到最前），标题显示该词，收起联想
     */
    @Override
    public void saveSearchKeyword(Goods_Search_Hot_New searchEntity) {
        // The history is saved before it is refreshed, so the new keyword is already the first tag
        // when the tags are redrawn.
        historyDao.save(searchEntity);
        refreshSearchHistory();
        view.getSearchTvBackLayout().setVisibility(View.VISIBLE);
        view.getSearchWordLayout().setVisibility(View.GONE);
    }

    private void setupSearchBox() {
        // An entry passed in by the opening screen supplies only the input hint; the box stays
        // empty.
        Goods_Search_Hot_New fromWord = (Goods_Search_Hot_New) view.getIntent().getSerializableExtra("intent_search_data_from");
        if (fromWord != null) {
            view.getSearchEditText().setHint(fromWord.getDescribe());
        }
        view.getSearchEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so each keystroke that leaves non-empty text sends its own
                // request.
                loadSuggestions(s.toString().trim());
            }
        });
        view.getRelativeSearchListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // The suggestion list's adapter holds plain Strings, so the item can be cast
                // directly.
                view.searchKeyword((String) parent.getItemAtPosition(position));
            }
        });
        view.getRightIconSearchLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.searchKeyword(view.getKeyword());
            }
        });
        view.getClearHistoryLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every row and then refreshes, which hides the history block.
                historyDao.clear();
                refreshSearchHistory();
            }
        });
    }

    private void loadSuggestions(final String keyword) {
        // An empty or whitespace-only box hides the suggestions and sends no request.
        if (keyword.isEmpty()) {
            view.getSearchWordLayout().setVisibility(View.GONE);
            return;
        }
        request("search/suggest", keyword, new Action1<ResponseSearchWords>() {
            @Override
            public void call(ResponseSearchWords response) {
                // 只显示仍在输入框里、且不是刚搜索过（标题里）的词的联想
                if (!keyword.equals(view.getKeyword()) || keyword.equals(view.getSearchKeywordTextView().getText().toString())) {
                    // Example: the user types "ab" and then "abc". If the answer for "ab" arrives
                    // after that, "ab" no longer equals the text in the box, so the answer is
                    // dropped.
                    return;
                }
                List<String> words = response.getData().getSuggest();
                // A null or empty suggest list hides the block and leaves the old adapter in
                // place.
                boolean any = words != null && !words.isEmpty();
                view.getSearchWordLayout().setVisibility(any ? View.VISIBLE : View.GONE);
                if (any) {
                    view.getRelativeSearchListView().setAdapter(
                            new ArrayAdapter<>(view.getHostActivity(), android.R.layout.simple_list_item_1, words));
                }
            }
        });
    }

    private void showTags(View listLayout, TagFlowLayout tagLayout, final List<Goods_Search_Hot_New> words) {
        boolean any = words != null && !words.isEmpty();
        // With no words, the block is hidden and the tag layout keeps its previous adapter and
        // listener.
        listLayout.setVisibility(any ? View.VISIBLE : View.GONE);
        if (!any) {
            return;
        }
        tagLayout.setAdapter(new TagAdapter<Goods_Search_Hot_New>(words) {
            @Override
            public View getView(FlowLayout parent, int position, Goods_Search_Hot_New word) {
                TextView tag = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tag, parent, false);
                tag.setText(word.getName());
                return tag;
            }
        });
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View tag, int position, FlowLayout parent) {
                // Reads from the list passed in, which matches the adapter set just above.
                view.searchKeyword(words.get(position).getName());
                return true;
            }
        });
    }

    private void request(final String route, String keyword, Action1<ResponseSearchWords> onNext) {
        Map<String, String> params = new HashMap<>();
        // The route travels as the "r" parameter; signParams then adds v, channel, ts and sign.
        params.put("r", ApiParams.encodeValue(route));
        if (keyword != null) {
            params.put("keyword", ApiParams.encodeValue(keyword));
        }
        // A new Retrofit service is built for every request.
        ApiClient.getService("http://mapi.guide.example/")
                .getSearchWords(ApiParams.signParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only logged, so the affected block keeps whatever it showed
                        // before.
                        LogUtil.error("SearchPresenter-" + route + "->" + throwable.toString());
                    }
                });
    }
}
