/*
 * One Gson target for two routes: which of hot, category and suggest is filled depends on the
 * route, and the others stay null. SearchPresenter reads hot and category after search/words and
 * suggest after search/suggest.
 */
package com.zennonor.shoppingguide.model.response;

import com.zennonor.shoppingguide.model.db.Goods_Search_Hot_New;

import java.util.List;

/**
 * search/words（hot, category）与 search/suggest（suggest）的返回
 */
public class ResponseSearchWords {

    private int status;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<Goods_Search_Hot_New> hot;
        private List<Goods_Search_Hot_New> category;
        private List<String> suggest;

        public List<Goods_Search_Hot_New> getHot() {
            return hot;
        }

        public List<Goods_Search_Hot_New> getCategory() {
            return category;
        }

        public List<String> getSuggest() {
            return suggest;
        }
    }
}
