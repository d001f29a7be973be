/*
 * ViewPager made vertical by two steps working together. The page transformer cancels the built-in
 * horizontal slide and moves each page by its height instead, so a page at position 1 sits one
 * screen below. Touch coordinates are rescaled with x and y swapped before the horizontal
 * ViewPager sees them, so a vertical drag reads as a horizontal one.
 */
package com.zennonor.shoppingguide.ui.index.category1.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖向翻页的 ViewPager：页面变换把横向位移换成纵向，触摸事件交换 x/y
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turns off the overscroll glow, which ViewPager draws at its left and right edges.
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        });
    }

    /**
     * Rescales y across the height to x across the width and the reverse, in place, so applying it
     * twice restores the event. Example: in a 400×800 view, (200, 100) becomes (50, 400) and then
     * back to (200, 100).
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swaps back because the event was changed in place and, when not intercepted, still goes
        // to child views, which need real coordinates.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
