/*
 * Gives list items their gaps. Only items spanning one grid column get offsets, so rows spanning
 * both columns keep a zero rect.
 */
package com.zennonor.shoppingguide.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennonor.shoppingguide.util.log.DensityUtil;

/**
 * 列表item间隔。10001、10005：两列网格，列间隔只留在左列右侧，使列表正中总落在item上（排序栏按正中的item判断），
 * 头尾行不留；10018：单列列表，每行下方留间隔。间隔按布局区分，所以类型只作说明。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    /**
     * spaceDp is turned into pixels once, with the context's density, so every call uses the same
     * gap. The type argument is not stored.
     */
    public SpaceItemDecoration(Context context, int type, int spaceDp) {
        space = DensityUtil.dp2px(context, spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Items not laid out by a GridLayoutManager get only a bottom gap.
        if (!(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) {
            outRect.set(0, 0, 0, space);
        } else {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            // Span index 0 is the left column. With 10dp at density 2, a left item gets a 20px
            // right gap and a 20px bottom gap, and a right item gets only the 20px bottom gap.
            if (params.getSpanSize() == 1) {
                outRect.set(0, 0, params.getSpanIndex() == 0 ? space : 0, space);
            }
        }
    }
}
