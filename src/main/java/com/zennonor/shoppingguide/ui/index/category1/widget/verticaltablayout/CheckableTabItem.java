/*
 * Abstract tab view base: a FrameLayout declared Checkable that leaves all the checked-state
 * methods to subclasses.
 */
package com.zennonor.shoppingguide.ui.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class CheckableTabItem extends FrameLayout implements Checkable {

    public CheckableTabItem(Context context) {
        super(context);
    }
}
