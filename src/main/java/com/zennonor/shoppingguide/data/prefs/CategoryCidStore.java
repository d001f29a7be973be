/*
 * Keeps one cid string in the private preferences file category_cid under the key push_cid.
 */
package com.zennonor.shoppingguide.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 推送的分类 cid ("-1" = 无)
 */
public class CategoryCidStore {
    private static final String KEY_CID = "push_cid";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("category_cid", Context.MODE_PRIVATE);
    }

    public static String getCid(Context context) {
        // A cid that was never saved reads back as "-1".
        return prefs(context).getString(KEY_CID, "-1");
    }

    public static void saveCid(Context context, String cid) {
        // apply writes to disk in the background, but getCid sees the new value at once.
        prefs(context).edit().putString(KEY_CID, cid).apply();
    }
}
