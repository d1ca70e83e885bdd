/*
 * Builds single home-page rows from JSON, the way the home page reads them, and checks each row
 * kind against the stub server. A channel row loads its channels and opens a channel on tap. A VOD
 * row and a programme row open the list screen through their more button. A banner row shows items
 * given inline and follows their link. Each test starts from a bare host activity, waits on the
 * main looper for the row's asynchronous load, then lays out the RecyclerView so rows exist before
 * it clicks them.
 */
package ir.selratia.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.Channel;
import com.ContentRowHolder;
import com.ListTypes;
import com.RowSource;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ir.IRIB.jk.MediaIRIB.R;

/**
 * One home-page row (ContentRowHolder on BaseRowHolder): it loads its first page for its call type
 * and its "more" button opens the matching list screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRowsTest extends ListsTestSupport {

    /** A row of a home page, read from its JSON as the home page's rows are. */
    static ContentRowHolder row(Activity home, String json) {
        // Gson fills the same RowSource model the home page reads: content.options picks the row
        // kind, and content.query gives the call type and field the holder loads with.
        RowSource source = new Gson().fromJson(json, RowSource.class);
        // The row view is inflated against this parent and then added to it, so it has layout
        // params and sits in the activity's window before the holder binds it.
        FrameLayout parent = new FrameLayout(home);
        home.setContentView(parent);
        View view = LayoutInflater.from(home).inflate(R.layout.row_home_section, parent, false);
        parent.addView(view);
        // Constructing the holder starts its first-page load, which fills source.content.items;
        // that is why the tests wait on that list.
        return new ContentRowHolder(view, home, source);
    }

    @Test
    public void channelRowLoadsChannelsAndATapOpensTheChannel() throws Exception {
        Activity home = host();
        final ContentRowHolder holder = row(home, "{\"title\": \"پخش زنده\", \"content\": {\"options\": \"TYPE_PLAYING_PROGRAM_HORIZONTAL\","
                + " \"query\": {\"callType\": \"TYPE_SHOW_CHANNELS\", \"callField\": \"KEY_ALL_CATS\"}}}");
        // The stub answers with four channels. The wait ends when they arrive or when the waitFor
        // deadline passes, and in the second case the assert below fails.
        waitFor(() -> holder.source.content.items.size() == 4);
        assertEquals(4, holder.source.content.items.size());
        // A channel row shows no more button, unlike the VOD row in the next test.
        assertEquals(View.GONE, holder.moreView.getVisibility());
        layout(holder.recyclerView);
        // The first row's click must open the detail screen for exactly that channel, checked by
        // comparing channel ids.
        holder.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        ActivityDetailChannelTV screen = follow(home, ActivityDetailChannelTV.class);
        assertEquals(((Channel) holder.source.content.items.get(0)).channelId, screen.channelInfo.channelId);
    }

    @Test
    public void vodRowMoreOpensTheVodGrid() throws Exception {
        Activity home = host();
        final ContentRowHolder holder = row(home, "{\"title\": \"فیلم سینمایی\", \"content\": {\"options\": \"TYPE_VOD\","
                + " \"query\": {\"callType\": \"TYPE_SHOW_VODS\", \"callField\": \"vod-film\"}}}");
        waitFor(() -> holder.source.content.items.size() == 2);
        assertEquals(2, holder.source.content.items.size());
        assertEquals(View.VISIBLE, holder.moreView.getVisibility());
        holder.moreView.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ActivityListVertical.class.getName(), next.getComponent().getClassName());
        // ActivityListVertical reads these three extras to rebuild the same query, so the list
        // opened below loads the same two items the row showed.
        assertEquals(ListTypes.ViewType.TYPE_VOD, next.getSerializableExtra("BUNDLE_TYPE_VIEW"));
        assertEquals(ListTypes.CallType.TYPE_SHOW_VODS, next.getSerializableExtra("TYPE_FILL_DATA_METHOD"));
        assertEquals("vod-film", next.getStringExtra("BUNDLE_TYPE_CALL_FIELD"));
        ActivityListVertical list = ListsTestSupport.open(ActivityListVertical.class, next);
        waitFor(() -> list.items.size() == 2);
        assertEquals(2, list.items.size());
    }

    @Test
    public void programmeRowMoreOpensTheSearchList() throws Exception {
        Activity home = host();
        final ContentRowHolder holder = row(home, "{\"title\": \"فوتبال\", \"content\": {\"options\": \"TYPE_PROGRAM\","
                + " \"query\": {\"callType\": \"TYPE_SHOW_SEARCH_EPG\", \"callField\": \"فوتبال\"}}}");
        // Only a non-empty result is required, because the search word decides how many programmes
        // the stub returns.
        waitFor(() -> holder.source.content.items.size() > 0);
        assertTrue(holder.source.content.items.size() > 0);
        holder.moreView.performClick();
        ActivityListVertical list = follow(home, ActivityListVertical.class);
        assertEquals(ListTypes.CallType.TYPE_SHOW_SEARCH_EPG, list.fillDataMethod);
        // The search header is shown for the programme-search call type.
        assertEquals(View.VISIBLE, list.findViewById(R.id.header_search_epg_state).getVisibility());
    }

    @Test
    public void bannerRowShowsItsItemsAndOpensTheirLink() throws Exception {
        Activity home = host();
        ContentRowHolder holder = row(home, "{\"title\": \"پیشنهاد ویژه\", \"content\": {\"options\": \"TYPE_HALF_BANNER\", \"items\": ["
                + "{\"title\": \"شبکه خبر\", \"imageUrl\": \"\", \"link\": {\"type\": \"OPEN_PAGE_LIVE_CATS\", \"value\": \"live\"}}]}}");
        // Items given in the JSON need no server answer, so the adapter count is checked without
        // waiting.
        assertEquals(1, holder.adapter.getItemCount());
        layout(holder.recyclerView);
        holder.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        // A link of type OPEN_PAGE_LIVE_CATS becomes the live-categories call type, and the link
        // value is passed on as the call field.
        assertEquals(ListTypes.CallType.TYPE_SHOW_LIVE_CATS, next.getSerializableExtra("TYPE_FILL_DATA_METHOD"));
        assertEquals("live", next.getStringExtra("BUNDLE_TYPE_CALL_FIELD"));
    }
}
