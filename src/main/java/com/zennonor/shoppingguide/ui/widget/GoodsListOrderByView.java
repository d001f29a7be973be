/*
 * A sort bar builds one equal-width text tab per sort key in its constructor and colours the tab
 * whose tag matches the stored order. A tap stores that tab's tag and reports it to the listener.
 * showOrderBy lets callers set visibility and the order together.
 */
package com.zennonor.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app508910.R;

/**
 * 商品列表排序栏：综合、销量、价格、优惠券。每项的tag是接口的排序值（""即综合）。
 */
public class GoodsListOrderByView extends LinearLayout implements View.OnClickListener {
    /**
     * Parallel arrays: index i gives child i's tag and label, and mark assumes exactly one child
     * per entry.
     */
    private static final String[] ORDERS = {"average", "sell_num", "price", "coupon"};
    private static final String[] NAMES = {"综合", "销量", "价格", "优惠券"};

    /**
     * Starts on the first key, so the first tab is marked right after construction.
     */
    private String order = "average";
    private OnOrderBySelectedListener listener;

    public GoodsListOrderByView(Context context) {
        this(context, null);
    }

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.color_white);
        for (int i = 0; i < ORDERS.length; i++) {
            TextView item = new TextView(context);
            item.setText(NAMES[i]);
            item.setTag(ORDERS[i]);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(this);
            // Width 0 with weight 1 splits the bar into four equal columns.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        mark(order);
    }

    /**
     * 显示/隐藏排序栏并标出已选择的排序
     */
    public void showOrderBy(boolean show, String order) {
        setVisibility(show ? VISIBLE : GONE);
        // Also overwrites the stored order, so getOrder returns the value passed here even while
        // the bar is hidden.
        mark(order);
    }

    public String getOrder() {
        return order;
    }

    private void mark(String order) {
        this.order = order;
        for (int i = 0; i < getChildCount(); i++) {
            // An empty order marks the first tab while order stays "", not "average"; a value
            // matching no key leaves every tab unmarked.
            boolean marked = ORDERS[i].equals(order) || (i == 0 && order.isEmpty());
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(marked ? R.color.color_primary : R.color.color_text));
        }
    }

    public void setOnOrderBySelectedListener(OnOrderBySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The tag is the sort key set in the constructor; tapping the already-marked tab still
        // notifies the listener.
        mark((String) v.getTag());
        if (listener != null) {
            listener.onOrderBySelected(order);
        }
    }

    public interface OnOrderBySelectedListener {
        void onOrderBySelected(String order);
    }
}
