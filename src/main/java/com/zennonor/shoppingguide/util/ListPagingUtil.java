/*
 * Drives the list's floating button: updatePageIndicator turns the last visible position into
 * "page/total" text and decides whether the button shows, and handleScrollState swaps between the
 * page numbers while scrolling and the back-to-top control when idle.
 */
package com.zennonor.shoppingguide.util;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 商品列表的悬浮按钮：滚动时显示当前页/总页数，停止时显示回到顶部
 */
public class ListPagingUtil {

    /**
     * @param position   最后一个可见商品的位置（从0起）
     * @param totalCount 商品总数，未加载时为null
     */
    public static void updatePageIndicator(int position, String totalCount, int pageSize, final RelativeLayout floatBtn,
                                           TextView current, TextView total, LinearLayout toTopLayout,
                                           final RecyclerView list) {
        // Nothing is updated until the total count is known.
        if (TextUtils.isEmpty(totalCount)) {
            return;
        }
        // Ceiling division: 45 items with pageSize 20 gives 3 pages. totalCount must parse as an
        // int and pageSize must be positive.
        int pages = (Integer.parseInt(totalCount) + pageSize - 1) / pageSize;
        // Position 25 with pageSize 20 shows page 2; a negative position counts as 0, and the
        // result never exceeds pages.
        current.setText(Math.min(Math.max(position, 0) / pageSize + 1, pages) + "");
        total.setText("/" + pages);
        // 翻过第一页才显示
        floatBtn.setVisibility(position >= pageSize ? View.VISIBLE : View.GONE);
        // The click listener is replaced on every call; a tap jumps straight to the first item,
        // without animation, and hides the button.
        toTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.scrollToPosition(0);
                floatBtn.setVisibility(View.GONE);
            }
        });
    }

    public static void handleScrollState(int newState, LinearLayout numLayout, LinearLayout toTopLayout) {
        // Idle shows the back-to-top control, any other state shows the page numbers.
        boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
        numLayout.setVisibility(idle ? View.GONE : View.VISIBLE);
        toTopLayout.setVisibility(idle ? View.VISIBLE : View.GONE);
    }
}
