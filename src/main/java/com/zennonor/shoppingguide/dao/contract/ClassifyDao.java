/*
 * Home categories kept in today_classify. The where and order strings are raw SQL clauses, and
 * null applies no filter or no order.
 */
package com.zennonor.shoppingguide.dao.contract;

import com.zennonor.shoppingguide.model.db.Today_Classify;

import java.util.List;

/**
 * 首页分类（表today_classify）
 */
public interface ClassifyDao {

    List<Today_Classify> query(String whereClause, String orderBy);

    void insert(Today_Classify item);

    /**
     * @param whereClause null删除全部
     */
    void delete(String whereClause);
}
