/*
 * Presenter contract for the search screen: load hot words and categories, load or refresh
 * history, and save a searched keyword.
 */
package com.zennonor.shoppingguide.presenter.search.contract;

import com.zennonor.shoppingguide.model.db.Goods_Search_Hot_New;

public interface ISearchPresenter {

    void loadHotAndCategories();

    void loadSearchHistory();

    void refreshSearchHistory();

    void saveSearchKeyword(Goods_Search_Hot_New searchEntity);
}
