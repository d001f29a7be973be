/*
 * Filled by Gson from the editor_say object; the field name url must match its JSON key.
 */
package com.zennonor.shoppingguide.model;

/**
 * 小编说页面地址
 */
public class CommonEditorSayBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
