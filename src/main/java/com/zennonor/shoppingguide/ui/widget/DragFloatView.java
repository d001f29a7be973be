/*
 * A FrameLayout follows a finger in raw screen coordinates by shifting its translation, and treats
 * a gesture that never leaves the touch slop as a click. The down position decides whether the
 * slop is exceeded, and the last position gives each move's delta. Every event is consumed, so the
 * view keeps the whole gesture.
 */
package com.zennonor.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Floating container the user can drag around; a touch that does not move counts as a click.
 */
public class DragFloatView extends FrameLayout {

    /**
     * down* marks where the gesture began for the slop test; last* holds the previous event's
     * position for the per-move delta.
     */
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public DragFloatView(Context context) {
        super(context);
    }

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once past the slop, dragging stays true until the next DOWN, so small moves
                // later in the gesture still move the view.
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(x - downX) > slop || Math.abs(y - downY) > slop) {
                    dragging = true;
                }
                if (dragging) {
                    // Only the delta since the last event is applied: last x 100 and now 130
                    // shifts translation by 30. Motion made while still inside the slop is not
                    // replayed.
                    setTranslationX(getTranslationX() + x - lastX);
                    setTranslationY(getTranslationY() + y - lastY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // A gesture that never exceeded the slop fires the normal click listener.
                    performClick();
                }
                break;
            default:
                break;
        }
        // Updated for every action, DOWN included, so the first MOVE's delta is measured from the
        // touch-down point.
        lastX = x;
        lastY = y;
        return true;
    }
}
