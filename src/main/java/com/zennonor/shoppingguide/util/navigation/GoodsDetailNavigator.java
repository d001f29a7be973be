/*
 * Opens a goods item as a web page. Both entry points end in one ACTION_VIEW intent whose address
 * is the API base plus the goods/detail route and the id, with the detail bean attached as an
 * extra.
 */
package com.zennonor.shoppingguide.util.navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zennonor.shoppingguide.model.GoodsNormalBean;
import com.zennonor.shoppingguide.model.IntentGoodsDetailBean;
import com.zennonor.shoppingguide.net.ApiClient;

/**
 * 打开商品：没有详情页，打开商品在接口主机上的页面
 */
public class GoodsDetailNavigator {

    public static void toGoodsDetail(Activity activity, IntentGoodsDetailBean bean) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(ApiClient.baseUrl("http://mapi.store.example/") + "?r=goods/detail&id=" + bean.getId()));
        // Tests read this extra back with getSerializableExtra under the same key.
        intent.putExtra("intent_goods_detail", bean);
        activity.startActivity(intent);
    }

    /**
     * 打开列表里的一件商品；fromType 为来源（0：未标明）
     */
    public static void toGoodsDetail(Activity activity, GoodsNormalBean goods, int fromType) {
        // Copies the list item's fields into a detail bean, then takes the bean overload above.
        IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
        bean.setId(goods.getId());
        bean.setImage(goods.getImage());
        bean.setFromType(fromType);
        bean.setGoodsName(goods.getTitle());
        bean.setPrice(goods.getPrice());
        bean.setCoupon_value(goods.getCoupon_value());
        bean.setSell_num(goods.getSell_num());
        toGoodsDetail(activity, bean);
    }
}
