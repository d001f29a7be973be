/*
 * Tests the main activity, whose six tabs share one content frame. It covers switching tabs and
 * recreation keeping one fragment per tab plus the shown tab. It also covers static references
 * released on destroy, and key handling for back and volume.
 */
package com.zennonor.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.webkit.WebView;

import com.dataoke.shoppingguide.app508910.R;
import com.zennonor.shoppingguide.ui.index.category1.IndexCategoryPro1Fg;
import com.zennonor.shoppingguide.ui.index.ddq.IndexDdqNewFragment;
import com.zennonor.shoppingguide.ui.index.editor.IndexEditorSayFragment;
import com.zennonor.shoppingguide.ui.index.home.IndexTodayNewsFragment;
import com.zennonor.shoppingguide.ui.index.nine.IndexNineNewFragment;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class IndexTest extends TestSupport {

    @Test
    public void opensOnHomeAndTabButtonShowsItsScreen() {
        start();
        assertNotNull(find(R.id.linear_title_search_rec));
        tab(4);
        // Tab 4 shows the editor screen and drops home's search box, which the test expects find
        // to no longer return.
        assertNotNull(find(R.id.index_editor_tv_title));
        assertNull(find(R.id.linear_title_search_rec));
    }

    @Test
    public void recreatingKeepsOneScreenPerTabAndTheShownTab() {
        start();
        tab(3);
        // Recreating yields a new activity, so the field is reassigned before use.
        controller.recreate();
        activity = controller.get();
        settle();
        int screens = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Counts fragments in the content frame; exactly six means recreation restored one per
            // tab without duplicates.
            screens += fragment.getId() == R.id.frame_index_content ? 1 : 0;
        }
        assertEquals(6, screens);
        // Tab 3's round indicator shows, so the shown tab survived.
        assertNotNull(find(R.id.recycler_indicator));
    }

    @Test
    public void leavingReleasesEveryTabsViews() throws Exception {
        start();
        tab(4);
        WebView web = find(R.id.swipe_target);
        // Destroying the activity must destroy the editor's WebView.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(web).wasDestroyCalled());
        for (Class<?> tab : new Class<?>[]{IndexTodayNewsFragment.class, IndexCategoryPro1Fg.class,
                IndexNineNewFragment.class, IndexDdqNewFragment.class, IndexEditorSayFragment.class}) {
            for (Field field : tab.getDeclaredFields()) {
                // After destroy, every static non-primitive field of these fragments must be null
                // or hold an Animation. The failure message names any field still holding
                // something else.
                if (Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()) {
                    // Fields may be private.
                    field.setAccessible(true);
                    Object value = field.get(null);
                    assertTrue(tab.getSimpleName() + "." + field.getName(), value == null || value instanceof Animation);
                }
            }
        }
    }

    @Test
    public void backOnHomeFinishes() {
        start();
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Both halves of the back key are sent, and back on home finishes the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void volumeKeyIsNotConsumedOnAnyTab() {
        start();
        for (int i = 0; i < 6; i++) {
            tab(i);
            // onKeyDown must return false on each of the six tabs, leaving volume keys to the
            // system.
            assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        }
    }
}
