package com.zennonor.shoppingguide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.dataoke.shoppingguide.app508910.R;

import org.junit.Test;

public class IndexTest extends TestSupport {

    @Test
    public void opensOnHomeAndTabButtonShowsItsScreen() {
        start();
        assertNotNull(find(R.id.linear_title_search_rec));
        tab(4);
        assertNotNull(find(R.id.index_editor_tv_title));
        assertNull(find(R.id.linear_title_search_rec));
    }

    @Test
    public void backOnHomeFinishes() {
        start();
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void volumeKeyIsNotConsumedOnAnyTab() {
        start();
        for (int i = 0; i < 6; i++) {
            tab(i);
            assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        }
    }
}
