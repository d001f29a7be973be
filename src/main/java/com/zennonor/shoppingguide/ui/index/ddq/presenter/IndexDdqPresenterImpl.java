/*
 * Requests the list of rush-buy rounds and builds one pager page per round. loadData swaps the
 * error layout for the loading layout and sends the request. On success it hands the rounds to
 * bindRounds; on failure it shows the error layout, whose button calls loadData again. bindRounds
 * sets a new FragmentStatePagerAdapter, links the indicator to the pager with the same rounds, and
 * then selects the round whose state is 1.
 */
package com.zennonor.shoppingguide.ui.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.zennonor.shoppingguide.model.RushBuyRoundBean;
import com.zennonor.shoppingguide.model.response.ResponseRushBuyRounds;
import com.zennonor.shoppingguide.net.ApiClient;
import com.zennonor.shoppingguide.net.ApiParams;
import com.zennonor.shoppingguide.ui.index.ddq.IndexDdqNewListFragment;
import com.zennonor.shoppingguide.ui.index.ddq.IndexDdqPageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads the rush-buy rounds (ddq/rounds): one list page per round in the view pager, the rounds in
 * the indicator, opened on the current round (state 1).
 */
public class IndexDdqPresenterImpl implements IndexDdqPresenter {
    private IndexDdqPageView view;

    public IndexDdqPresenterImpl(IndexDdqPageView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        // Every call, retries included, starts by hiding the error layout and showing loading.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        Map<String, String> maps = new HashMap<>();
        maps.put("r", ApiParams.encodeValue("ddq/rounds"));
        ApiClient.getService("http://mapi.guide.example/")
                .getRushBuyRounds(ApiParams.signParams(maps, view.getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseRushBuyRounds>() {
                    @Override
                    public void call(ResponseRushBuyRounds response) {
                        view.getLoadingLayout().setVisibility(View.GONE);
                        bindRounds(response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        // The listener is set again on each failure, and a retry runs the whole
                        // request again.
                        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }
                });
    }

    private void bindRounds(final List<RushBuyRoundBean> rounds) {
        // A state adapter drops the pages it leaves, so a page coming back is a fresh fragment.
        view.getViewPager().setAdapter(new FragmentStatePagerAdapter(view.getFragment().getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page is built from its own round, so position i shows rounds.get(i).
                return IndexDdqNewListFragment.newInstance(rounds.get(position));
            }

            @Override
            public int getCount() {
                return rounds.size();
            }
        });
        // The indicator gets the same rounds list that the adapter counts, so its entries line up
        // with the pages by index.
        view.getIndicatorView().setViewPager(view.getViewPager(), rounds);
        // Jumps without animation. The loop does not stop at the first match, so with rounds in
        // states 0, 1, 1 the last match (index 2) is shown. When no round has state 1, no jump is
        // made.
        for (int i = 0; i < rounds.size(); i++) {
            if (rounds.get(i).getState() == 1) {
                view.getViewPager().setCurrentItem(i, false);
            }
        }
    }
}
