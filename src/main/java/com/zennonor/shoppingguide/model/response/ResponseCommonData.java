/*
 * Gson target for the home init answer. Field names mirror the JSON keys, and a key missing from
 * the answer leaves its field null, or 0 for status.
 */
package com.zennonor.shoppingguide.model.response;

import com.zennonor.shoppingguide.model.CommonEditorSayBean;
import com.zennonor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.zennonor.shoppingguide.model.db.Today_Classify;

import java.util.List;

/**
 * home/index-init: 首页分类, 热搜词, 浮动广告, 小编说地址
 */
public class ResponseCommonData {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Each part is independent: any of editor_say, classify, hot_search or float_ad can be null
     * while the others are filled.
     */
    public static class DataBean {
        private CommonEditorSayBean editor_say;
        private List<Today_Classify> classify;
        private List<Goods_Search_Hot_New> hot_search;
        private FloatAdBean float_ad;

        public CommonEditorSayBean getEditor_say() {
            return editor_say;
        }

        public List<Today_Classify> getClassify() {
            return classify;
        }

        public List<Goods_Search_Hot_New> getHot_search() {
            return hot_search;
        }

        public FloatAdBean getFloat_ad() {
            return float_ad;
        }

        /**
         * The floating ad's image and link. Either can be null when the answer leaves it out.
         */
        public static class FloatAdBean {
            private String image;
            private String url;

            public String getImage() {
                return image;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
