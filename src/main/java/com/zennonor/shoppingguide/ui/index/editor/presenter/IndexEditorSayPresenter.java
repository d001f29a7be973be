/*
 * Set up the web view, then load its page, then refresh on demand.
 */
package com.zennonor.shoppingguide.ui.index.editor.presenter;

public interface IndexEditorSayPresenter {

    void initWebView();

    void loadData();

    void refresh();

}
