/*
 * Launcher screen with a bottom tab bar over six fragments, which are all added to one container
 * at start-up and afterwards only shown or hidden, never replaced. A non-empty push_cid extra is
 * stored through CategoryCidStore and raises the static pushPending flag for the home tab. The
 * selected index in current survives recreation through the saved-state bundle. It decides which
 * tab label is coloured and which fragment's static key handler sees key presses.
 */
package com.zennonor.shoppingguide.ui.index;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app508910.R;
import com.zennonor.shoppingguide.data.prefs.CategoryCidStore;
import com.zennonor.shoppingguide.ui.index.category1.IndexCategoryPro1Fg;
import com.zennonor.shoppingguide.ui.index.ddq.IndexDdqNewFragment;
import com.zennonor.shoppingguide.ui.index.editor.IndexEditorSayFragment;
import com.zennonor.shoppingguide.ui.index.home.IndexTodayNewsFragment;
import com.zennonor.shoppingguide.ui.index.nine.IndexNineNewFragment;
import com.zennonor.shoppingguide.ui.index.personal.IndexPersonalFragment;

/**
 * 首页: the launcher, a bottom tab bar over the six index screens.
 */
public class IndexActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set when the activity is started with a pushed category id, or a category tab's item jumps
     * to one; the home tab moves to that category once its tabs stand, then clears it.
     */
    public static boolean pushPending = false;

    /**
     * Index i here matches the i-th child of the tab bar and the fragment tag "tab" + i.
     */
    private Fragment[] fragments;
    private ViewGroup tabBar;
    /**
     * Index of the visible tab: 0 (home) on a fresh start, or the saved value after recreation.
     */
    private int current = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        String pushCid = getIntent().getStringExtra("push_cid");
        // An empty or missing push_cid leaves the static flag as it was.
        if (!TextUtils.isEmpty(pushCid)) {
            CategoryCidStore.saveCid(getApplicationContext(), pushCid);
            // The flag is static, so CategoryLevel2Fg can raise it the same way from inside a
            // category page.
            pushPending = true;
        }
        // Fresh instances are built every time, but the loop below swaps in any fragment the
        // manager already restored under the same tag.
        fragments = new Fragment[]{
                IndexTodayNewsFragment.newInstance("首页"),
                IndexCategoryPro1Fg.newInstance(),
                IndexNineNewFragment.newInstance("九块九"),
                IndexDdqNewFragment.newInstance("咚咚抢"),
                IndexEditorSayFragment.newInstance("小编说"),
                IndexPersonalFragment.newInstance("我的")};
        if (savedInstanceState != null) {
            // Restores the tab that was visible before recreation, as written in
            // onSaveInstanceState.
            current = savedInstanceState.getInt("current");
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // After a configuration change the fragment manager has already brought the tab back.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
                continue;
            }
            transaction.add(R.id.frame_index_content, fragments[i], "tab" + i);
            // Each newly added tab other than current starts hidden, so only the current tab is on
            // screen.
            if (i != current) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
        tabBar = (ViewGroup) findViewById(R.id.linear_index_tabs);
        // Every child of the bar becomes a click target, and onClick maps a child back to its tab
        // by position, so the children must be ordered like the fragments.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setOnClickListener(this);
        }
        markTab();
    }

    @Override
    public void onClick(View v) {
        // The clicked view's position among the bar's children is used directly as the tab index.
        showTab(tabBar.indexOfChild(v));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("current", current);
    }

    /**
     * Switches tabs with one hide/show transaction and recolours the labels; tapping the current
     * tab does nothing. The index is not range-checked, so callers must pass 0 to 5.
     */
    public void showTab(int index) {
        if (index == current) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .hide(fragments[current]).show(fragments[index]).commit();
        current = index;
        markTab();
    }

    private void markTab() {
        // Every child of the bar is cast to TextView; the current one gets color_primary and the
        // others color_text.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            ((TextView) tabBar.getChildAt(i)).setTextColor(getResources().getColor(
                    i == current ? R.color.color_primary : R.color.color_text));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Only the visible tab's static handler is asked, and tab 4 has none, so it gets false.
        // For example, on tab 2 a back press is consumed when IndexNineNewFragment.isNotBackKey
        // returns true.
        switch (current) {
            case 0:
                handled = IndexTodayNewsFragment.handleKeyDown(keyCode, event);
                break;
            case 1:
                handled = IndexCategoryPro1Fg.isNotBackKey(keyCode, event);
                break;
            case 2:
                handled = IndexNineNewFragment.isNotBackKey(keyCode, event);
                break;
            case 3:
                handled = IndexDdqNewFragment.isNotBackKey(keyCode, event);
                break;
            case 5:
                handled = IndexPersonalFragment.isNotBackKey(keyCode, event);
                break;
            default:
                handled = false;
                break;
        }
        // A handler's answer counts only for the back key; any other key, or a back press the tab
        // did not claim, goes on to AppCompatActivity's default handling.
        return (keyCode == KeyEvent.KEYCODE_BACK && handled) || super.onKeyDown(keyCode, event);
    }
}
