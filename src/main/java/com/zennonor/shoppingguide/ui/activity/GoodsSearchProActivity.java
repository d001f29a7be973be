/*
 * Hosts the search screen by placing one DtkSearchFragment, built with the argument "search", into
 * the frame_search_content container.
 */
package com.zennonor.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dataoke.shoppingguide.app508910.R;
import com.zennonor.shoppingguide.ui.fragment.search.DtkSearchFragment;

/**
 * 搜索页：承载 DtkSearchFragment（搜索词在 intent 的 intent_search_data_from）
 */
public class GoodsSearchProActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_search_pro);
        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores it itself and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_search_content, DtkSearchFragment.newInstance("search"))
                    .commit();
        }
    }
}
