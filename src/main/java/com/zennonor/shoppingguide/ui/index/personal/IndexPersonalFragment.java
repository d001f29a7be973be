/*
 * Builds the personal-center page: it inflates fragment_index_personal, binds its 25 views, gives
 * the pull-to-zoom view a header sized from the logo, sends taps on twelve rows to an
 * IndexPersonalPresenter, and hands its widgets to that presenter through the IndexPersonalView
 * getters. The presenter is made in createPresenter, set up in initView with init, and asked to
 * load data from lazyLoad only once the views are prepared and the page is visible. onVisible and
 * onInvisible open and close a page-view record in two statistics services. The flags isPrepared,
 * isVisible and isPageVisible and the field rootView come from BaseFragment.
 */
package com.zennonor.shoppingguide.ui.index.personal;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app508910.R;
import com.zennonor.shoppingguide.ui.fragment.base.BaseFragment;
import com.zennonor.shoppingguide.ui.index.personal.presenter.IndexPersonalPresenter;
import com.zennonor.shoppingguide.ui.index.personal.presenter.IndexPersonalPresenterImpl;
import com.zennonor.shoppingguide.ui.widget.pullzoomview.PullToZoomScrollViewEx;
import com.zennonor.shoppingguide.util.log.DensityUtil;
import com.zennonor.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 首页-个人中心
 */
public class IndexPersonalFragment extends BaseFragment implements View.OnClickListener, IndexPersonalView {

    //创建相关 start
    private IndexPersonalPresenter presenter;
    //创建相关 end

    //头部布局控件相关 start
    @Bind(R.id.zoom_scroll_view_personal)
    PullToZoomScrollViewEx zoomScrollViewPersonal;
    @Bind(R.id.image_personal_top_logo)
    ImageView imagePersonalTopLogo;//顶部LOGO
    //头部布局控件相关 end

    //我的订单相关 start
    @Bind(R.id.linear_to_myorder)
    LinearLayout linearToMyOrder;
    @Bind(R.id.linear_to_mycar)
    LinearLayout linearToMycar;//购物车
    @Bind(R.id.linear_to_logistics)//物流查询
    LinearLayout linearToLogistics;
    @Bind(R.id.linear_to_after_sale)//售后服务
    LinearLayout linearToAfterSale;
    //我的订单相关 end

    //我的账户相关 start
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;
    //我的账户相关 end

    //更多相关 start
    //关于相关
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;
    //分享相关
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;
    //更新相关
    @Bind(R.id.linear_personal_update_old)
    LinearLayout linearPersonalUpdateOld;//老版本升级
    @Bind(R.id.linear_personal_update_pro)
    LinearLayout linearPersonalUpdatePro;//新版本升级
    @Bind(R.id.linear_version_name_old)
    LinearLayout linearVersionNameOld;
    @Bind(R.id.linear_version_name_pro)
    LinearLayout linearVersionNamePro;
    @Bind(R.id.tv_personal_version_name_notification_old)
    TextView tvPersonalVersionNameNotificationOld;
    @Bind(R.id.tv_personal_version_name_remind_old)
    TextView tvPersonalVersionNameRemindOld;
    @Bind(R.id.tv_personal_version_name_old)
    TextView tvPersonalVersionNameOld;//版本信息
    @Bind(R.id.tv_personal_version_name_notification_pro)
    TextView tvPersonalVersionNameNotificationPro;
    @Bind(R.id.tv_personal_version_name_remind_pro)
    TextView tvPersonalVersionNameRemindPro;
    @Bind(R.id.tv_personal_version_name_pro)
    TextView tvPersonalVersionNamePro;//版本信息
    @Bind(R.id.linear_download_status)//下载总布局
    LinearLayout linearDownloadStatusPro;
    @Bind(R.id.tv_personal_app_update_download_status)
    TextView tv_personal_app_update_download_status;//更新下载中提示信息
    //缓存相关
    @Bind(R.id.linear_personal_clear_cache)
    LinearLayout linearPersonalClearCache;
    @Bind(R.id.tv_personal_cache_size)
    TextView tvPersonalCacheSize;//缓存大小文本框
    //更多相关 end

    //生命周期 start

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding runs on whatever view the base class returns; each @Bind id must be present in
        // it or bind throws.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);//绑定view注解
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the base teardown sets every bound field to null, so presenter calls
        // made through the getters after this point get null views.
        ButterKnife.unbind(this);//解绑view注解
    }

    //生命周期 end

    /**
     * 创建实例
     */
    public static IndexPersonalFragment newInstance(String tag) {
        // The tag goes into the arguments Bundle under the key "tag"; fragment arguments survive
        // re-creation by the system, unlike constructor parameters.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: container only supplies layout params, and the fragment machinery
        // adds the view itself.
        rootView = inflater.inflate(R.layout.fragment_index_personal, container, false);//绑定布局
    }

    @Override
    protected void initView() {

        // The logo's own LayoutParams object is changed and then handed to the zoom view as its
        // header params.
        ViewGroup.LayoutParams layoutParams = imagePersonalTopLogo.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is 150 passed through DensityUtil.dp2px, so the header height follows the
        // device and is not a raw pixel count.
        layoutParams.height = DensityUtil.dp2px(getActivity(), 150.0D);
        zoomScrollViewPersonal.setHeaderLayoutParams(layoutParams);//设置图片实际大小

        // Twelve rows share this fragment as listener and are told apart by id in onClick; the
        // version, download-status and cache-size views get no listener.
        linearToMyOrder.setOnClickListener(this);
        linearToMycar.setOnClickListener(this);
        linearToLogistics.setOnClickListener(this);
        linearToAfterSale.setOnClickListener(this);
        linearPersonalFoot.setOnClickListener(this);
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        linearPersonalAboutUs.setOnClickListener(this);
        linearPersonalClearCache.setOnClickListener(this);
        linearPersonalShare.setOnClickListener(this);
        linearPersonalUpdateOld.setOnClickListener(this);
        linearPersonalUpdatePro.setOnClickListener(this);

        // The presenter must already exist from createPresenter at this point, or this call throws.
        presenter.init();//初始化

        // isPrepared is set only after the views are configured and the presenter initialised,
        // then lazyLoad is tried at once to cover a page that became visible before it was
        // prepared.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void createPresenter() {
        // The presenter gets this fragment as its IndexPersonalView, which is how it reaches the
        // widgets and the host activity.
        this.presenter = new IndexPersonalPresenterImpl(this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Both services are told the page started; the StatService label must match the one passed
        // to onPageEnd in onInvisible, while StatAgent gets the class's simple name plus a suffix
        // on start and no name on end.
        StatService.onPageStart(getActivity(), "我的页面");
        StatAgent.onPageStart(getClass().getSimpleName() + "_我的页面");//统计-页面起始
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The end calls run only when isPageVisible is true, and any exception they raise is
        // logged at debug level and swallowed, so a statistics failure does not propagate out of
        // onInvisible.
        if (isPageVisible) {
            try {
                StatService.onPageEnd(getActivity(), "我的页面");
                StatAgent.onPageEnd();
            } catch (Exception e) {
                LogUtil.debug("IndexPersonalFragment-->" + e.toString());
            }
        }
    }

    @Override
    protected void lazyLoad() {
        // Data loads only when the page is visible and initView has finished; a failure in
        // loadData is logged as an error and swallowed, leaving the page with whatever it already
        // shows.
        if (isVisible && isPrepared) {
            try {
                //加载数据
                presenter.loadData();
                isVisible = true;
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps map to three kinds of presenter calls: the footprint, feedback, service and about
        // rows pass 20005 to 20008 to onItemClick, the four order rows pass 30001 to 30004 to
        // onOrderClick (the cart row sends 30001, the order row 30002), and cache, share and the
        // two update rows call their own methods. An id without a case does nothing.
        switch (v.getId()) {
            //足迹
            case R.id.linear_personal_foot:
                presenter.onItemClick(20005);
                break;
            //意见反馈
            case R.id.linear_personal_suggestion:
                presenter.onItemClick(20006);
                break;
            //服务
            case R.id.linear_personal_service:
                presenter.onItemClick(20007);
                break;
            //缓存——清除
            case R.id.linear_personal_clear_cache:
                presenter.clearCache();
                break;
            //分享
            case R.id.linear_personal_share:
                presenter.share();
                break;
            //更新--老升级
            case R.id.linear_personal_update_old:
                presenter.updateOld();
                break;
            //更新--新升级
            case R.id.linear_personal_update_pro:
                presenter.updatePro();
                break;
            //关于
            case R.id.linear_personal_about_us:
                presenter.onItemClick(20008);
                break;
            //我的订单
            case R.id.linear_to_myorder:
                presenter.onOrderClick(30002);
                break;
            //我的购物车
            case R.id.linear_to_mycar:
                presenter.onOrderClick(30001);
                break;
            //物流查询
            case R.id.linear_to_logistics:
                presenter.onOrderClick(30003);
                break;
            //售后服务
            case R.id.linear_to_after_sale:
                presenter.onOrderClick(30004);
                break;
        }
    }

    @Override
    public Activity hostActivity() {
        return getActivity();
    }

    /**
     * Static and independent of any instance: returns false only for KEYCODE_BACK and true for
     * every other key code.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // The event argument is not consulted.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    //getter——————————————————————————————————————————————————————————————————————————————————————
    @Override
    public ImageView getTopLogo() {
        // Each getter returns its bound field directly, so the result is null before bind and
        // after onDestroyView, and callers get the live view.
        return this.imagePersonalTopLogo;
    }

    @Override
    public LinearLayout getUpdateProLayout() {
        return linearPersonalUpdatePro;
    }

    @Override
    public LinearLayout getVersionNameProLayout() {
        return linearVersionNamePro;
    }

    @Override
    public LinearLayout getDownloadStatusLayout() {
        return linearDownloadStatusPro;
    }

    @Override
    public TextView getDownloadStatusText() {
        // The download-status text keeps the underscore field name used in the binder.
        return this.tv_personal_app_update_download_status;
    }

    @Override
    public TextView getVersionNamePro() {
        return tvPersonalVersionNamePro;
    }

    @Override
    public TextView getVersionNameOld() {
        return this.tvPersonalVersionNameOld;
    }

    @Override
    public TextView getVersionNameNotificationOld() {
        return this.tvPersonalVersionNameNotificationOld;
    }

    @Override
    public TextView getVersionNameNotificationPro() {
        return this.tvPersonalVersionNameNotificationPro;
    }

    @Override
    public TextView getVersionNameRemindOld() {
        return this.tvPersonalVersionNameRemindOld;
    }

    @Override
    public TextView getVersionNameRemindPro() {
        return this.tvPersonalVersionNameRemindPro;
    }

    @Override
    public LinearLayout getShareLayout() {
        return linearPersonalShare;
    }

    @Override
    public LinearLayout getUpdateOldLayout() {
        return linearPersonalUpdateOld;
    }

    @Override
    public TextView getCacheSizeView() {
        return this.tvPersonalCacheSize;
    }
}
