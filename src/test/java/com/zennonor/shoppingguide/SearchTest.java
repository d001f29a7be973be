/*
 * UI tests for GoodsSearchProActivity, opened by clicking the home search box and building the
 * activity from the intent that IndexActivity started. The helpers turn the tags of a flow layout
 * into a "a|b|" string, or "" while its list is hidden, and history() does this for the search
 * history. The tests cover the hint, the hot and category tags, suggestions while typing, history
 * order after a tag, suggestion or icon search, an empty search, clearing the history and the back
 * button.
 */
package com.zennonor.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app508910.R;
import com.zennonor.shoppingguide.ui.activity.GoodsSearchProActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The search screen, opened from the home search box, against the stub server's catalogue. */
public class SearchTest extends TestSupport {

    /**
     * Lookups go to this screen, not to the IndexActivity held by TestSupport.
     */
    private GoodsSearchProActivity search;

    private void openSearch() {
        start();
        click(find(R.id.linear_title_search_rec));
        // Robolectric only records started activities, so the screen is built by hand from the
        // recorded intent.
        search = Robolectric.buildActivity(GoodsSearchProActivity.class, nextStartedActivity()).setup().get();
        settle();
    }

    private <T extends View> T view(int id) {
        return search.findViewById(id);
    }

    /** The tag texts of a TagFlowLayout, or "" while its list is hidden. */
    private String tags(int list, int id) {
        StringBuilder texts = new StringBuilder();
        ViewGroup tags = view(id);
        // Visibility is tested on every pass, so a hidden list gives "" even while its tags remain
        // as children; two shown tags give, for example, "女装|T恤|".
        for (int i = 0; view(list).getVisibility() == View.VISIBLE && i < tags.getChildCount(); i++) {
            texts.append(((TextView) tags.getChildAt(i)).getText()).append('|');
        }
        return texts.toString();
    }

    private String history() {
        return tags(R.id.linear_history_list, R.id.flowlayout_search_history);
    }

    private void type(String text) {
        ((EditText) view(R.id.edt_search_keyword)).setText(text);
        settle();
    }

    @Test
    public void showsHintTagsAndHistory() {
        openSearch();
        assertEquals("夏季连衣裙", ((EditText) view(R.id.edt_search_keyword)).getHint().toString());
        assertEquals("连衣裙|T恤|面膜|坚果|口红|收纳|", tags(R.id.linear_hot_list, R.id.flowlayout_search_hot));
        assertEquals("女装|男装|美食|美妆|居家|", tags(R.id.linear_category_list, R.id.flowlayout_search_category));
        assertEquals("", history());
        // Index 3 of the hot tags in the check above is "坚果".
        click(((ViewGroup) view(R.id.flowlayout_search_hot)).getChildAt(3));
        // A new instance built from the same intent shows the tag, so the history is kept beyond a
        // single activity instance.
        search = Robolectric.buildActivity(GoodsSearchProActivity.class, search.getIntent()).setup().get();
        settle();
        assertEquals("坚果|", history());
    }

    @Test
    public void typingShowsSuggestions() {
        openSearch();
        type("连衣");
        assertEquals(View.VISIBLE, view(R.id.layout_search_word_relative).getVisibility());
        assertEquals("连衣裙", ((ListView) view(R.id.list_relative_search_word)).getAdapter().getItem(0));
        type("");
        assertEquals(View.GONE, view(R.id.layout_search_word_relative).getVisibility());
    }

    @Test
    public void tappedTagGoesFirstInHistory() {
        openSearch();
        click(((ViewGroup) view(R.id.flowlayout_search_hot)).getChildAt(1));
        click(((ViewGroup) view(R.id.flowlayout_search_category)).getChildAt(0));
        // Hot index 1 is "T恤" and category index 0 is "女装"; the newest search comes first.
        assertEquals("女装|T恤|", history());
        click(((ViewGroup) view(R.id.flowlayout_search_history)).getChildAt(1));
        // Tapping the older entry moves it to the front without adding it a second time.
        assertEquals("T恤|女装|", history());
        assertEquals("T恤", ((TextView) view(R.id.tv_search_keyword)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.linear_search_keyword_tv_bac).getVisibility());
    }

    @Test
    public void tappedSuggestionGoesFirstInHistory() {
        openSearch();
        type("连衣");
        ListView list = view(R.id.list_relative_search_word);
        // performItemClick needs an item view, so one is made from the adapter for position 0,
        // "连衣裙".
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        settle();
        assertEquals("连衣裙|", history());
        assertEquals(View.GONE, view(R.id.layout_search_word_relative).getVisibility());
    }

    @Test
    public void searchIconWithTypedWordGoesFirstInHistory() {
        openSearch();
        type("坚果");
        click(view(R.id.linear_right_icon_search));
        assertEquals("坚果|", history());
    }

    @Test
    public void searchWithEmptyBoxChangesNothing() {
        openSearch();
        click(view(R.id.linear_right_icon_search));
        // The hint is not used as a keyword when the box is empty.
        assertEquals("", history());
        assertEquals(View.GONE, view(R.id.linear_search_keyword_tv_bac).getVisibility());
    }

    @Test
    public void clearHistoryHidesIt() {
        openSearch();
        click(((ViewGroup) view(R.id.flowlayout_search_hot)).getChildAt(0));
        assertEquals("连衣裙|", history());
        click(view(R.id.linear_clear_history));
        assertEquals(View.GONE, view(R.id.linear_history_list).getVisibility());
    }

    @Test
    public void backClosesTheScreen() {
        openSearch();
        click(view(R.id.linear_left_back));
        assertTrue(search.isFinishing());
    }
}
