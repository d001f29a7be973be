/*
 * Lets the presenter reach the personal page's host activity and widgets without knowing the
 * fragment class; IndexPersonalFragment implements every method by returning getActivity or one of
 * its bound fields.
 */
package com.zennonor.shoppingguide.ui.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 首页-个人中心--V接口
 */
public interface IndexPersonalView {

    /**
     * In the fragment this is getActivity, which is null while the fragment is not attached to an
     * activity.
     */
    Activity hostActivity();//宿主Activity

    //getter————————————————————————————————————————————————————————————————————————————————————————————————————
    TextView getVersionNameOld();

    TextView getVersionNameNotificationOld();

    TextView getVersionNameRemindPro();

    TextView getCacheSizeView();

    LinearLayout getShareLayout();

    LinearLayout getUpdateOldLayout();

    TextView getVersionNameRemindOld();

    LinearLayout getUpdateProLayout();

    LinearLayout getVersionNameProLayout();

    TextView getVersionNamePro();

    TextView getVersionNameNotificationPro();

    LinearLayout getDownloadStatusLayout();

    TextView getDownloadStatusText();

    ImageView getTopLogo();
}
