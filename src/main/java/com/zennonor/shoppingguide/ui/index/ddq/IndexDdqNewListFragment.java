package com.zennonor.shoppingguide.ui.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app508910.R;
import com.zennonor.shoppingguide.model.RushBuyRoundBean;
import com.zennonor.shoppingguide.ui.fragment.base.BaseFragment;
import com.zennonor.shoppingguide.ui.index.ddq.presenter.IndexDdqListPresenter;
import com.zennonor.shoppingguide.ui.index.ddq.presenter.IndexDdqNewListPresenter;
import com.zennonor.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.zennonor.shoppingguide.util.SpaceItemDecoration;
import com.zennonor.shoppingguide.util.log.LogUtil;

/**
 * 首页抢购轮次列表碎片
 */

public class IndexDdqNewListFragment extends BaseFragment
        implements OnRefreshListener, com.bigkoo.convenientbanner.listener.OnItemClickListener, IndexDdqListView {

    /**
     * Bound fields stay package-visible because the generated binder assigns them directly; they
     * hold views only between onCreateView() and onDestroyView().
     */
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;

    private IndexDdqListPresenter presenter;
    private LinearLayoutManager layoutManager;
    /**
     * Starts as an empty bean so getRushBuyRound() never returns null before initRootView
     * replaces it with the round passed to newInstance.
     */
    private RushBuyRoundBean rushBuyRound = new RushBuyRoundBean();
    private int roundIndex = 0;
    /**
     * Static, so every list page shares one value: 0 after onResume() and 1 after onPause(), whichever
     * instance ran last.
     */
    public static int loadState = 0;

    /***
     * 设置当前轮次Bean的Fragment实例
     */
    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean rushBuyRound) {
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        Bundle args = new Bundle();
        // The key must match the one read in initRootView, and the round must be Serializable to
        // go into the Bundle.
        args.putSerializable("rushBuyRound", rushBuyRound);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadState = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        loadState = 1;
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isPrepared && rushBuyRound.getRound_show() != null) {
        }
    }

    /**
     * @return 下拉刷新布局
     */
    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    /**
     * @return 悬浮按钮容器
     */
    @Override
    public RelativeLayout getRelativeFloatBtn() {
        // The float buttons, coordinator and app bar come from static members of
        // IndexDdqNewFragment, so all round pages share the same views.
        return IndexDdqNewFragment.getRelativeFloatBtn();
    }

    /**
     * @return 获取错误重试布局
     */
    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    /**
     * @return 加载View
     */
    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    /**
     * @return 加载按钮
     */
    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    /**
     * @return 所在Activity
     */
    @Override
    public Activity getHostActivity() {
        return activity;
    }

    /**
     * @return 获取滚动布局
     */
    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    /**
     * @return 滑动的父容器
     */
    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    /**
     * @return 当前轮次对象
     */
    @Override
    public RushBuyRoundBean getRushBuyRound() {
        return rushBuyRound;
    }

    /**
     * @return 空布局
     */
    @Override
    public RelativeLayout getEmptyBaseLayout() {
        return relativeEmptyBase;
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexDdqNewFragment.getFloatBtnNumLayout();
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return IndexDdqNewFragment.getFloatBtnToTopLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        // Overwrites the default bean with the round stored under the same key as in newInstance.
        rushBuyRound = (RushBuyRoundBean) getArguments().getSerializable("rushBuyRound");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to follow super.onCreateView(), because that call produces the view that the @Bind
        // fields are looked up in.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void createPresenter() {
        presenter = new IndexDdqNewListPresenter(this);
    }

    /**
     * These are fields, not locals, so they persist between touch events. ACTION_DOWN sets them to
     * the gesture's start and each ACTION_MOVE to its own point.
     */
    int lastTouchX = 0;
    int lastTouchY = 0;

    /***
     * 初始化视图
     */
    @Override
    protected void initView() {
        // 设置具有固定大小
        recyclerGoodsList.setHasFixedSize(true);
        // 创建垂直线性布局管理器
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10018, 15));
        // Must be set before lazyLoad(), which does nothing unless both isVisible and
        // isPrepared are true.
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int x = (int) motionEvent.getRawX();
                int y = (int) motionEvent.getRawY();
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //按下位置为起始位置
                        lastTouchX = x;
                        lastTouchY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int offsetX = x - lastTouchX;//当前位置与起始位置之间X偏移量
                        int offsetY = y - lastTouchY;//当前位置与起始位置之间Y偏移量
                        //把当前位置设为起始位置
                        lastTouchX = x;
                        lastTouchY = y;
                        // Raw Y grows downward, so a positive offset means the finger moved down.
                        // An upward move leaves the refresh setting as it was.
                        if (offsetY > 0) {
                            //手指下滑且AppBar未完全展开时，先展开AppBar并禁用下拉刷新
                            if (IndexDdqNewFragment.verticalOffset < 0) {
                                IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            } else {
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }
                        LogUtil.log("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + offsetY);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so SwipeToLoadLayout still handles
                // the gesture itself.
                return false;
            }
        });
    }

    @Override
    public LinearLayoutManager getLinearLayoutManager() {
        return layoutManager;
    }

    /**
     * 刷新列表
     * 尚无Adapter时首次加载，否则按当前位置刷新
     */
    @Override
    protected void lazyLoad() {
        // Hidden or not-yet-prepared pages skip loading here; the first load happens on the first
        // call where both flags hold.
        if (isVisible && isPrepared) {
            presenter.setPosition(1);
            // No adapter means nothing has loaded yet. Otherwise the position 1 set above is
            // replaced by the one read from the layout manager.
            if (recyclerGoodsList.getAdapter() == null) {
                // Without a host Activity the first load is skipped, and it will be retried on a
                // later lazyLoad() call.
                if (activity != null) {
                    presenter.initData();
                    presenter.loadData(70004);
                }
            } else {
                presenter.setPosition(layoutManager.findLastVisibleItemPosition() + 1);
            }
        }
    }

    /**
     * 请求刷新数据列表
     */
    @Override
    public void onRefresh() {
        //请求刷新数据列表
        presenter.loadData(70001);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view getters return null until the view is bound again.
        ButterKnife.unbind(this);
    }
}
