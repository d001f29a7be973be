/*
 * Fills the fragment's annotated widget fields from a layout for ButterKnife, and clears them
 * again. bind looks up each id in source and casts the result to the field's type; unbind sets the
 * same seven fields back to null.
 */
package com.zennonor.shoppingguide.ui.index.editor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app508910.R;

/**
 * The type parameter lets one binder serve the fragment or any subclass of it.
 */
public class IndexEditorSayFragment$$ViewBinder<T extends IndexEditorSayFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when source lacks the id, and puts the quoted field description
        // in its message; castView then casts to the field's declared type, e.g.
        // index_editor_tv_title to TextView.
        target.tvWebTitle = finder.castView((View) finder.findRequiredView(source, R.id.index_editor_tv_title, "field 'tvWebTitle'"), R.id.index_editor_tv_title, "field 'tvWebTitle'");
        target.progressBarWeb = finder.castView((View) finder.findRequiredView(source, R.id.progress_webview_editor_say, "field 'progressBarWeb'"), R.id.progress_webview_editor_say, "field 'progressBarWeb'");
        target.mSwipeToLoadLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'"), R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
        target.imageErrorReminder = finder.castView((View) finder.findRequiredView(source, R.id.image_error_reminder, "field 'imageErrorReminder'"), R.id.image_error_reminder, "field 'imageErrorReminder'");
        target.tvErrorReminder = finder.castView((View) finder.findRequiredView(source, R.id.tv_error_reminder, "field 'tvErrorReminder'"), R.id.tv_error_reminder, "field 'tvErrorReminder'");
        target.btnErrorReload = finder.castView((View) finder.findRequiredView(source, R.id.btn_error_reload, "field 'btnErrorReload'"), R.id.btn_error_reload, "field 'btnErrorReload'");
        target.linearErrorReload = finder.castView((View) finder.findRequiredView(source, R.id.linear_error_reload, "field 'linearErrorReload'"), R.id.linear_error_reload, "field 'linearErrorReload'");
    }

    @Override
    public void unbind(T target) {
        // Nulling drops the fragment's references to the old view tree, and later null checks on
        // these widgets see the unbound state.
        target.tvWebTitle = null;
        target.progressBarWeb = null;
        target.mSwipeToLoadLayout = null;
        target.imageErrorReminder = null;
        target.tvErrorReminder = null;
        target.btnErrorReload = null;
        target.linearErrorReload = null;
    }
}
