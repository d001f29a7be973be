/*
 * Tests the timed-rounds tab. The indicator row lists rounds by start time with the current one
 * selected, and the page below shows the selected round's goods. Tests tap rounds, refresh, open
 * goods and retry after a server failure, finding each round through round.
 */
package com.zennonor.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app508910.R;

import org.junit.Test;


public class DdqTest extends TestSupport {

    private void openDdq() {
        start();
        tab(3);
    }

    /** The indicator item of the round starting at the given time. */
    private View round(String time) {
        // The time text sits inside the round's item view, whose selected state the tests read, so
        // the parent is returned.
        return (View) withText(find(R.id.recycler_indicator), time).getParent();
    }

    @Test
    public void showsRoundsWithCurrentSelectedAndItsGoods() {
        openDdq();
        assertFalse(round("08:00").isSelected());
        assertTrue(round("10:00").isSelected());
        // A later round carries the 即将开始 label.
        assertNotNull(withText(round("15:00"), "即将开始"));
        assertNotNull(withText(page(), "夏季碎花连衣裙"));
    }

    @Test
    public void tappingAnotherRoundShowsItsGoods() {
        openDdq();
        click(round("08:00"));
        assertTrue(round("08:00").isSelected());
        assertNotNull(withText(page(), "高腰阔腿牛仔裤"));
        // Goods are replaced, not added to: the first round's item must be gone.
        assertNull(withText(page(), "夏季碎花连衣裙"));
    }

    @Test
    public void roundWithoutGoodsShowsEmptyLayout() {
        openDdq();
        // The current round has goods, so its empty layout starts hidden; the 20:00 round has
        // none.
        assertEquals(View.GONE, find(page(), R.id.relative_empty_base).getVisibility());
        click(round("20:00"));
        assertEquals(View.VISIBLE, find(page(), R.id.relative_empty_base).getVisibility());
    }

    @Test
    public void roundShownAgainNumbersItsLastVisibleGoodsFromOne() {
        openDdq();
        click(round("08:00"));
        click(round("10:00")); // loaded, shown again with its 3rd of 4 goods last in view
        TextView current = find(R.id.tv_float_btn_num_current);
        // Appending "" makes the left side a String so the two CharSequences join; the counter
        // reads "3" and the total reads "/4".
        assertEquals("3/4", current.getText() + "" + ((TextView) find(R.id.tv_float_btn_num_total)).getText());
    }

    @Test
    public void pullToRefreshLoadsRoundAgain() {
        openDdq();
        SwipeToLoadLayout swipe = find(page(), R.id.swipeToLoadLayout);
        // Refreshing is flagged at once and cleared only after settle lets the reload finish.
        swipe.setRefreshing(true);
        assertTrue(swipe.isRefreshing());
        settle();
        assertFalse(swipe.isRefreshing());
        assertNotNull(withText(page(), "夏季碎花连衣裙"));
    }

    @Test
    public void tappingGoodsOpensIt() {
        openDdq();
        // The title's grandparent is the goods row that takes the click.
        click((View) withText(page(), "夏季碎花连衣裙").getParent().getParent());
        Intent intent = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().endsWith("id=1"));
    }

    @Test
    public void serverDownShowsReloadLayoutAndButtonLoadsOnceUp() {
        serverDown();
        openDdq();
        // The same view reference is checked before and after the retry, so the panel itself must
        // change visibility rather than be replaced.
        View reload = find(R.id.linear_error_reload);
        assertEquals(View.VISIBLE, reload.getVisibility());
        serverUp();
        click(find(R.id.btn_error_reload));
        assertEquals(View.GONE, reload.getVisibility());
        assertTrue(round("10:00").isSelected());
    }
}
