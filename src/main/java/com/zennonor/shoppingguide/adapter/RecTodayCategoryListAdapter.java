/*
 * Fills a grid with one category's goods, with adapter positions offset by one: position 0 is the
 * header, positions 1 to size hold the goods, and the last position is the footer. The owner calls
 * refreshData for a new category, addData for each further page and setLoadStatus while paging.
 * onAttachedToRecyclerView must run before the header binds, because it widens the header and
 * footer and keeps the RecyclerView that the header climbs from to reach the floating order bar.
 * Item taps report the adapter position, which getItem accepts as it is.
 */
package com.zennonor.shoppingguide.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app508910.R;
import com.squareup.picasso.Picasso;
import com.zennonor.shoppingguide.model.GoodsNormalBean;
import com.zennonor.shoppingguide.model.db.Today_Classify;
import com.zennonor.shoppingguide.ui.index.home.presenter.TodayCategoryPresenter2;
import com.zennonor.shoppingguide.ui.widget.GoodsListOrderByView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品网格：第0行是分类头（分类名和随列表滚动的排序栏），中间每件商品一行，最后一行显示加载状态。
 * 每行的contentDescription是它的位置。
 */
public class RecTodayCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only TYPE_ITEM rows take a single grid column; header and footer span the whole row.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private Activity activity;
    /**
     * 为null时（精选）尾部不重试
     */
    private TodayCategoryPresenter2 presenter;
    private Today_Classify todayClassify;
    private List<GoodsNormalBean> goodsList;
    /**
     * 0加载中 1将加载 2没有更多 3加载完成 4加载失败 11未加载完
     */
    private int loadStatus = 3;
    private OnItemClickListener onItemClickListener;
    /**
     * Set on attach; while it is null, bindHeader finds no floating order bar, so the header's
     * order bar stays hidden.
     */
    private RecyclerView recyclerView;

    public RecTodayCategoryListAdapter(Activity activity, TodayCategoryPresenter2 presenter, String listTag,
                                       Today_Classify todayClassify, List<GoodsNormalBean> goodsList) {
        this.activity = activity;
        this.presenter = presenter;
        this.todayClassify = todayClassify;
        // The list is copied, so later changes to the caller's list do not reach the grid until
        // refreshData or addData is called.
        this.goodsList = new ArrayList<>(goodsList);
    }

    public void refreshData(Today_Classify todayClassify, List<GoodsNormalBean> goodsList) {
        this.todayClassify = todayClassify;
        this.goodsList = new ArrayList<>(goodsList);
        notifyDataSetChanged();
    }

    public void addData(List<GoodsNormalBean> goodsList) {
        // Appends to the adapter's own copy, so the footer position moves down by the number of
        // goods added.
        this.goodsList.addAll(goodsList);
        notifyDataSetChanged();
    }

    public GoodsNormalBean getItem(int position) {
        // Takes an adapter position, not a list index. With three goods, positions 1 to 3 map to
        // indexes 0 to 2, and position 0 or the footer position would be out of range.
        return goodsList.get(position - 1);
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
        // Only the footer row is rebound, because it is the only row that shows the status.
        notifyItemChanged(getItemCount() - 1);
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // The RecyclerView must already have a GridLayoutManager, or this cast throws.
        final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return getItemViewType(position) == TYPE_ITEM ? 1 : manager.getSpanCount();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The two extra rows are the header and the footer, so an empty list still has 2 rows: the
        // header at 0 and the footer at 1.
        return goodsList.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.item_today_category_header
                : viewType == TYPE_FOOTER ? R.layout.item_goods_list_footer : R.layout.item_today_category_goods;
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        itemView.setContentDescription(String.valueOf(position));
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            bindHeader(itemView);
        } else if (viewType == TYPE_FOOTER) {
            bindFooter((TextView) itemView);
        } else {
            GoodsNormalBean goods = getItem(position);
            Picasso.with(activity).load(goods.getImage()).placeholder(R.color.color_divider)
                    .into((ImageView) itemView.findViewById(R.id.image_goods_pic));
            ((TextView) itemView.findViewById(R.id.tv_goods_title)).setText(goods.getTitle());
            ((TextView) itemView.findViewById(R.id.tv_goods_price)).setText("¥" + num(goods.getPrice()));
            ((TextView) itemView.findViewById(R.id.tv_goods_coupon)).setText("券 " + num(goods.getCoupon_value()) + "元");
            ((TextView) itemView.findViewById(R.id.tv_goods_sell_num)).setText("已售" + goods.getSell_num());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position is read when the row is clicked, not captured at bind, so a
                        // row moved by later changes reports where it is now.
                        onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * 头部的排序栏与列表上方悬浮的排序栏（order_view_today_category）一致，点选交给悬浮栏，
     * 列表滚过头部时显示悬浮栏。
     */
    private void bindHeader(View itemView) {
        TextView name = (TextView) itemView.findViewById(R.id.tv_category_header_name);
        // The name is hidden when there is no category or no name. setText still runs, so a
        // recycled header never keeps an old name.
        name.setVisibility(todayClassify == null || todayClassify.getName() == null ? View.GONE : View.VISIBLE);
        name.setText(todayClassify == null ? "" : todayClassify.getName());
        // 两个子项都隐藏时（精选）仍留1px：0px的头部不算可见，列表在顶部也报告能上滚，下拉刷新被拒绝
        itemView.setMinimumHeight(1);
        // The floating bar is looked up in the RecyclerView's grandparent, so it must live in that
        // layout. Without it, the header bar stays hidden and gets no listener.
        ViewParent root = recyclerView == null ? null : recyclerView.getParent().getParent();
        final GoodsListOrderByView floatOrderView = root instanceof View
                ? (GoodsListOrderByView) ((View) root).findViewById(R.id.order_view_today_category) : null;
        GoodsListOrderByView orderView = (GoodsListOrderByView) itemView.findViewById(R.id.order_view_header);
        orderView.setVisibility(View.GONE);
        if (floatOrderView != null) {
            orderView.showOrderBy(true, floatOrderView.getOrder());
            orderView.setOnOrderBySelectedListener(new GoodsListOrderByView.OnOrderBySelectedListener() {
                @Override
                public void onOrderBySelected(String order) {
                    // A choice made in the header is replayed as a click on the floating bar's
                    // child tagged with that order, so only the floating bar handles sorting.
                    floatOrderView.findViewWithTag(order).performClick();
                }
            });
        }
    }

    private void bindFooter(TextView footer) {
        // Statuses 1 and 3, and any value not listed, fall through to the pull-up-to-load text.
        footer.setText(loadStatus == 0 ? "加载中..." : loadStatus == 2 ? "没有更多了"
                : loadStatus == 4 ? "加载失败 点击重试" : loadStatus == 11 ? "加载未完成 点击重试" : "上拉加载更多");
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((loadStatus == 4 || loadStatus == 11) && presenter != null) {
                    // The status becomes 0 before loading, so the footer shows loading and further
                    // taps do nothing until the status is 4 or 11 again. With no presenter, taps
                    // are ignored.
                    setLoadStatus(0);
                    presenter.loadMoreData();
                }
            }
        });
    }

    /**
     * Drops trailing zeros without scientific notation: 20.0 becomes "20" rather than "2E+1", and
     * 5.50 becomes "5.5".
     */
    private static String num(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
