/*
 * An EditText shows a clear mark in its right compound-drawable slot whenever it holds text, and
 * an ACTION_UP inside the right padding area, which includes that mark, empties the field and
 * consumes the touch.
 */
package com.zennonor.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.dataoke.shoppingguide.app508910.R;

/**
 * 带清除标记的输入框：有文字时右侧显示标记，点它清空文字
 */
public class CleanableEditText extends EditText {

    /**
     * Its bounds are set once in the constructor, because setCompoundDrawables draws with the
     * drawable's own bounds.
     */
    private final Drawable clearMark;

    public CleanableEditText(Context context) {
        this(context, null);
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        // Passes editTextStyle explicitly so the one-argument and XML paths keep the standard
        // EditText look.
        super(context, attrs, android.R.attr.editTextStyle);
        clearMark = ContextCompat.getDrawable(context, R.drawable.shape_edit_clear_mark);
        clearMark.setBounds(0, 0, clearMark.getIntrinsicWidth(), clearMark.getIntrinsicHeight());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 父类构造时 clearMark 还未赋值
        if (clearMark != null) {
            // Replaces all four compound drawables, so only the right slot is ever set here.
            setCompoundDrawables(null, null, text.length() > 0 ? clearMark : null, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable; the hit zone runs from width minus total right padding to
        // the right edge. Consuming the event skips cursor placement for that tap.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
