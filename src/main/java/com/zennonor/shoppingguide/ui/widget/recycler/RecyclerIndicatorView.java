/*
 * A horizontal RecyclerView builds an inline adapter over the rounds list and draws the round at
 * index selected as marked. setViewPager links it both ways: a page change calls select, and a tap
 * on a row sets the pager's current item. Row i and page i must refer to the same round, and
 * setViewPager must run before any tap, since the click handler reads viewPager.
 */
package com.zennonor.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app508910.R;
import com.zennonor.shoppingguide.model.RushBuyRoundBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal list of the rush-buy rounds bound to a view pager: the selected round is marked, a
 * tap selects its page and a page change moves the mark.
 */
public class RecyclerIndicatorView extends RecyclerView {
    private List<RushBuyRoundBean> rounds = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Index shared by the marked row and the pager's current page.
     */
    private int selected;

    public RecyclerIndicatorView(Context context) {
        this(context, null);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // ViewHolder is abstract, hence the empty anonymous subclass.
                return new ViewHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.item_ddq_indicator, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                RushBuyRoundBean round = rounds.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_ddq_indicator_time)).setText(round.getTime());
                ((TextView) holder.itemView.findViewById(R.id.tv_ddq_indicator_show)).setText(round.getRound_show());
                // Selection is shown twice, as the selected state and as the primary background
                // colour; other rows are transparent.
                holder.itemView.setSelected(position == selected);
                holder.itemView.setBackgroundColor(position == selected
                        ? ContextCompat.getColor(getContext(), R.color.color_primary) : Color.TRANSPARENT);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the holder's position at click time rather than the bound
                        // position, so the page matches the row as it is currently laid out.
                        viewPager.setCurrentItem(holder.getAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return rounds.size();
            }
        });
    }

    public void setViewPager(ViewPager viewPager, List<RushBuyRoundBean> rounds) {
        this.viewPager = viewPager;
        this.rounds = rounds;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // onPageSelected fires only on a change, so the pager's current page is marked here right
        // away.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        selected = position;
        // A full rebind refreshes both the old and the new marked row; scrollToPosition then
        // brings the new one into view.
        getAdapter().notifyDataSetChanged();
        scrollToPosition(position);
    }
}
