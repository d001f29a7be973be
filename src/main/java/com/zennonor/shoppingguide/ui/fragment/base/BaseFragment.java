package com.zennonor.shoppingguide.ui.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of every fragment: inflates the layout into rootView, binds it, creates the presenter and
 * loads lazily once the page is both visible and prepared.
 */
public abstract class BaseFragment extends Fragment {

    protected FragmentActivity activity;
    protected View rootView;
    /** Shown to the user: not hinted away as a pager page and not hidden as a tab. */
    protected boolean isVisible = true;
    /** The view is ready for the presenter. */
    protected boolean isPrepared;
    /** A page start was reported, so a page end pairs with it. */
    protected boolean isPageVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isVisible = getUserVisibleHint() && !isHidden();
        createPresenter();
        initRootView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        changeVisibility(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        changeVisibility(!hidden);
    }

    private void changeVisibility(boolean visible) {
        isVisible = visible;
        // Before the fragment is attached its own initView starts the first load.
        if (activity == null) {
            return;
        }
        if (visible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected abstract void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initView() {
    }

    public void createPresenter() {
    }

    protected void lazyLoad() {
    }

    protected void onVisible() {
        isPageVisible = true;
        lazyLoad();
    }

    protected void onInvisible() {
    }
}
