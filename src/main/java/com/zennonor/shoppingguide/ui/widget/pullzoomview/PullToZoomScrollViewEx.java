/*
 * A ScrollView finds the header view by id once inflation finishes and enlarges it when the user
 * drags down while the content is at the top. After a release or cancel, it animates the header
 * back to its resting height. Zoom stays off until setHeaderLayoutParams supplies a positive
 * height, and that call needs the header found during inflation.
 */
package com.zennonor.shoppingguide.ui.widget.pullzoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.dataoke.shoppingguide.app508910.R;

/**
 * 顶部图片（image_personal_top_logo）在顶部下拉时变高、松手后弹回的 ScrollView
 */
public class PullToZoomScrollViewEx extends ScrollView {

    private View header;
    private int headerHeight;
    /**
     * -1 means no pull start is recorded; it is set on the first move at the top and reset on
     * release or cancel.
     */
    private float startY = -1;

    public PullToZoomScrollViewEx(Context context) {
        super(context);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = findViewById(R.id.image_personal_top_logo);
    }

    public void setHeaderLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // Negative constants such as MATCH_PARENT or WRAP_CONTENT leave headerHeight non-positive,
        // which keeps zoom off.
        headerHeight = layoutParams.height;
        header.setLayoutParams(layoutParams);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
        layoutParams.height = height;
        header.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header != null && headerHeight > 0) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (getScrollY() == 0) {
                        if (startY < 0) {
                            // The start is taken at the first move seen at the top, not at
                            // touch-down, so a drag that reaches the top mid-gesture starts
                            // pulling from there.
                            startY = ev.getY();
                        }
                        float pulled = ev.getY() - startY;
                        if (pulled > 0) {
                            // The header grows by half the pull: resting 300 and pulled 120 gives
                            // 360. Returning true keeps the ScrollView from also scrolling.
                            setHeaderHeight(headerHeight + (int) (pulled / 2));
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startY = -1;
                    //松手弹回
                    ValueAnimator animator = ValueAnimator.ofInt(header.getLayoutParams().height, headerHeight).setDuration(200);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            setHeaderHeight((Integer) animation.getAnimatedValue());
                        }
                    });
                    animator.start();
                    break;
                default:
                    break;
            }
        }
        // Release and cancel also reach the ScrollView so it can finish its own touch handling.
        return super.onTouchEvent(ev);
    }
}
