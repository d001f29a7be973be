/*
 * Fragment that draws one first-level category's right-hand page from a CategoryLevel2Base passed
 * in its arguments. initRootView walks the items once: type 4 sets the title text, type 2 shows
 * and loads the banner, type 1 adds a cell to the grid, and any other type is skipped. Each title,
 * banner or cell gets the same click handler. The handler either moves IndexActivity's home tab to
 * a category or opens the search screen with a keyword.
 */
package com.zennonor.shoppingguide.ui.index.category1;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app508910.R;
import com.squareup.picasso.Picasso;
import com.zennonor.shoppingguide.data.prefs.CategoryCidStore;
import com.zennonor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.zennonor.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.zennonor.shoppingguide.ui.fragment.base.BaseFragment;
import com.zennonor.shoppingguide.ui.index.IndexActivity;
import com.zennonor.shoppingguide.ui.index.category.bean.CategoryLevel2;
import com.zennonor.shoppingguide.ui.index.category.util.StringUtil;
import com.zennonor.shoppingguide.ui.index.category1.bean.CategoryLevel2Base;
import com.zennonor.shoppingguide.ui.index.home.IndexTodayNewsFragment;

/**
 * 一个一级分类的页面：标题(4)、banner(2)、子分类(1，三列网格)，按给定顺序
 */
public class CategoryLevel2Fg extends BaseFragment {

    /**
     * The base goes into the Bundle as Serializable, which lets the system rebuild this fragment
     * from its arguments after recreation.
     */
    public static CategoryLevel2Fg newInstance(CategoryLevel2Base level2Base) {
        Bundle args = new Bundle();
        args.putSerializable("category_level2", level2Base);
        CategoryLevel2Fg fragment = new CategoryLevel2Fg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_category_level2, container, false);
        TextView title = (TextView) rootView.findViewById(R.id.tv_category_level2_title);
        ImageView banner = (ImageView) rootView.findViewById(R.id.image_category_level2_banner);
        GridLayout grid = (GridLayout) rootView.findViewById(R.id.grid_category_level2);
        // Arguments are required: a fragment made without newInstance, or a base with a null item
        // list, fails here.
        CategoryLevel2Base level2Base = (CategoryLevel2Base) getArguments().getSerializable("category_level2");
        for (CategoryLevel2 item : level2Base.getCategoryLevel2()) {
            // A later title or banner item overwrites an earlier one; only type-1 items add up,
            // placed in list order.
            if (item.getItem_type() == 4) {
                title.setText(item.getTitle());
                setJump(title, item);
            } else if (item.getItem_type() == 2) {
                banner.setVisibility(View.VISIBLE);
                Picasso.with(getActivity()).load(item.getPic()).into(banner);
                setJump(banner, item);
            } else if (item.getItem_type() == 1) {
                // An undefined row and column let the grid place cells in sequence, and a column
                // weight of 1 with width 0 splits each row's width evenly among its columns.
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                        GridLayout.spec(GridLayout.UNDEFINED, 1f));
                params.width = 0;
                grid.addView(createSubClass(inflater, grid, item), params);
            }
        }
    }

    private View createSubClass(LayoutInflater inflater, ViewGroup parent, CategoryLevel2 item) {
        View view = inflater.inflate(R.layout.item_category_level2, parent, false);
        ((TextView) view.findViewById(R.id.tv_category_level2_name)).setText(item.getTitle());
        // Picasso rejects an empty path, so cells with no icon URL keep the layout's default
        // image.
        if (!StringUtil.isEmpty(item.getPic())) {
            Picasso.with(getActivity()).load(item.getPic()).into((ImageView) view.findViewById(R.id.image_category_level2_icon));
        }
        setJump(view, item);
        return view;
    }

    // 点击：jump_type 1 在首页显示 jump_value 这个分类，2 以 jump_value 打开搜索
    private void setJump(View view, final CategoryLevel2 item) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getJump_type() == 1) {
                    // Stores the id and raises the flag before the tab switch and the home
                    // fragment's static call, so both find them set. The host must be
                    // IndexActivity, or the cast below throws ClassCastException.
                    CategoryCidStore.saveCid(activity.getApplicationContext(), item.getJump_value());
                    IndexActivity.pushPending = true;
                    ((IndexActivity) activity).showTab(0);
                    IndexTodayNewsFragment.showPushedCategory();
                } else if (item.getJump_type() == 2) {
                    // Name and describe both carry jump_value, and the entity is passed under the
                    // extra key GoodsSearchProActivity's class comment names.
                    Goods_Search_Hot_New searchWord = new Goods_Search_Hot_New();
                    searchWord.setName(item.getJump_value());
                    searchWord.setDescribe(item.getJump_value());
                    Intent intent = new Intent(getActivity(), GoodsSearchProActivity.class);
                    intent.putExtra("intent_search_data_from", searchWord);
                    activity.startActivity(intent);
                }
            }
        });
    }
}
