/*
 * Implemented over goods_search_history. Items read back hold only name and describe; their other
 * fields stay at zero.
 */
package com.zennonor.shoppingguide.dao.contract;

import com.zennonor.shoppingguide.model.db.Goods_Search_Hot_New;

import java.util.List;

/**
 * 搜索历史（表 goods_search_history）
 */
public interface SearchHistoryDao {

    /** 最新的在前 */
    List<Goods_Search_Hot_New> query();

    /** 同名的旧记录先删除，所以重复的词移到最前 */
    void save(Goods_Search_Hot_New item);

    void clear();
}
