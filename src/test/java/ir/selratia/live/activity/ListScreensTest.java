/*
 * Drives the list screens from the Intents the program's navigation helpers build, against the
 * stub server shared by the class. The screens covered are live categories leading to a category's
 * channels, the all-channels grid, programme search with its status filter, reminders, favourite
 * channels, and the video news category, search and favourite lists. Each test starts a screen
 * from a bare host, takes the started Intent with follow, waits for the list's items, and lays out
 * the RecyclerView before it taps a row. Tests that sign in change state on the stub, which lives
 * for the whole class, so their counts depend on what the stub holds for the demo user.
 */
package ir.selratia.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.NavigationTypes;
import com.AppUtils;
import com.Channel;
import com.ChannelEpgResponse;
import com.ItemTouchCallback;
import com.ListTypes;
import com.PlayRequest;
import com.ProgramItem;
import com.ReminderItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.application.AppContext;
import retrofit2.Response;

/**
 * The list screens: channel categories and their channels, programme
 * search with its now / past / future filter, reminders with delete, favourite channels with drag
 * and remove.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest extends ListsTestSupport {

    @Before
    public void fresh() {
        // Toasts are kept across tests, so without this reset lastToast could return a message
        // from an earlier test.
        ShadowToast.reset();
    }

    static View row(RecyclerView list, int position) {
        // The first layout creates the rows, the scroll brings the wanted position on screen, and
        // the second layout binds it. Without this, findViewHolderForAdapterPosition returns null
        // for rows beyond the first screen, and the call below throws.
        layout(list);
        list.scrollToPosition(position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void liveCategoriesOpenTheirChannels() throws Exception {
        Activity home = host();
        AppUtils.openLiveCategories(home, "پخش زنده", "live");
        final ActivityListVertical categories = follow(home, ActivityListVertical.class);
        waitFor(() -> categories.items.size() > 0);
        // The stub has three live categories; the second one, at position 1, is opened below.
        assertEquals(3, categories.items.size());
        row(categories.recyclerView, 1).performClick();
        final ActivityListVertical channels = follow(categories, ActivityListVertical.class);
        // The first page, then the empty next page the scroll listener asks for.
        waitFor(() -> channels.items.size() > 0 && channels.progressView.getVisibility() == View.GONE);
        // Two channels come back for that category, the first being ch2.
        assertEquals(2, channels.items.size());
        assertEquals("ch2", ((Channel) channels.items.get(0)).channelId);
        assertEquals(View.GONE, channels.progressView.getVisibility());
    }

    @Test
    public void allChannelsGrid() throws Exception {
        Activity home = host();
        // An empty call field asks for every channel rather than one category, so all four stub
        // channels come back, shown in a grid.
        AppUtils.openLiveChannelGrid(home, "همه شبکه ها", "");
        final ActivityListVertical channels = follow(home, ActivityListVertical.class);
        waitFor(() -> channels.items.size() > 0);
        assertEquals(4, channels.items.size());
        assertTrue(channels.recyclerView.getLayoutManager() instanceof androidx.recyclerview.widget.GridLayoutManager);
    }

    @Test
    public void programmeSearchFiltersByStatus() throws Exception {
        Activity home = host();
        Intent intent = new Intent(home, ActivityListVertical.class);
        intent.putExtra("BUNDLE_TYPE_VIEW", ListTypes.ViewType.TYPE_PROGRAM);
        intent.putExtra("TYPE_FILL_DATA_METHOD", ListTypes.CallType.TYPE_SHOW_SEARCH_EPG);
        intent.putExtra("BUNDLE_TYPE_CALL_FIELD", "اخبار");
        // The Intent is built by hand with the same extras the programme row's more button sends,
        // plus a layout manager and a toolbar title.
        intent.putExtra("BUNDLE_TYPE_LAYOUT_MANAGER", "grid");
        intent.putExtra("BUNDLE_TOOLBAR_TITLE", "جستجو");
        home.startActivity(intent);
        final ActivityListVertical search = follow(home, ActivityListVertical.class);
        waitFor(() -> search.items.size() > 0);
        // The unfiltered count is kept to check later that the all filter restores every row.
        int all = search.items.size();
        assertTrue(all > 0);
        assertEquals(View.VISIBLE, search.findViewById(R.id.header_search_epg_state).getVisibility());

        search.findViewById(R.id.btn_search_epg_past).performClick();
        // Filtering needs no server answer, so the looper is only run briefly instead of waiting
        // on a condition.
        idle(200);
        // The checks read the adapter, because its items hold the filtered rows while search.items
        // keeps the full result.
        final com.ContentAdapter adapter = (com.ContentAdapter) search.adapter;
        assertTrue(adapter.getItemCount() > 0);
        for (Object item : adapter.items) {
            assertEquals("past", ((ProgramItem) item).status);
        }
        search.findViewById(R.id.btn_search_epg_all).performClick();
        // Going back to all restores the full count at once, with no waiting.
        assertEquals(all, adapter.getItemCount());
    }

    @Test
    public void remindersListAndDelete() throws Exception {
        signIn("demo", "1234");
        // A reminder on a programme still to come today on ch1.
        ChannelEpgResponse guide = AppContext.getApiService(true).getChannelEpg("ch1", AppUtils.getDayString(0), 1, 9999).execute().body();
        String future = null;
        for (ProgramItem item : guide.items) {
            if ("future".equals(item.status)) future = item.id;
        }
        // The reminder is added directly on the server, so the screen must show it on its first
        // load. The stub answers 201 when it creates it.
        Response<Object> added = AppContext.getApiService(true).addReminder(future).execute();
        assertEquals(201, added.code());

        Activity home = host();
        AppUtils.openReminders(home, "یادآوری ها");
        final ActivityListVertical reminders = follow(home, ActivityListVertical.class);
        waitFor(() -> reminders.items.size() > 0);
        assertEquals(1, reminders.items.size());
        assertEquals(future, ((ReminderItem) reminders.items.get(0)).programId);

        // The clear icon on the row deletes the reminder. The list empties only after the server
        // answers, hence the wait, and a toast confirms the update.
        row(reminders.recyclerView, 0).findViewById(R.id.ic_clear_text).performClick();
        waitFor(() -> reminders.items.isEmpty());
        assertTrue(reminders.items.isEmpty());
        assertEquals("لیست یادآوری برنامه ها به روز رسانی شد!", lastToast());
    }

    @Test
    public void favouriteChannelsDragAndRemove() throws Exception {
        signIn("demo", "1234");
        // Only ch2 is added, yet two favourites are expected with ch1 first, so the stub already
        // holds ch1 for this user.
        assertEquals(201, AppContext.getApiService(true).addChannelFavorite("ch2").execute().code());

        Activity home = host();
        PlayRequest request = new PlayRequest();
        request.type = NavigationTypes.ActionType.OPEN_PAGE_FAVORITE_CHANNELS;
        AppUtils.handleNavigation(home, request, "شبکه های مورد علاقه");
        final ActivityListGridWithSyncFavoriteChannels favourites = follow(home, ActivityListGridWithSyncFavoriteChannels.class);
        waitFor(() -> favourites.items.size() == 2);
        assertEquals(2, favourites.items.size());
        assertEquals("ch1", ((Channel) favourites.items.get(0)).channelId);

        // Drag the first row below the second.
        row(favourites.recyclerView, 0);
        RecyclerView.ViewHolder first = favourites.recyclerView.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder second = favourites.recyclerView.findViewHolderForAdapterPosition(1);
        // The ItemTouchCallback is driven directly instead of through a drag gesture. onMove with
        // the first and second holders swaps the two items in the list the screen owns.
        new ItemTouchCallback((com.ItemTouchAdapter) favourites.adapter).onMove(favourites.recyclerView, first, second);
        assertEquals("ch2", ((Channel) favourites.items.get(0)).channelId);
        assertEquals("ch1", ((Channel) favourites.items.get(1)).channelId);

        // Remove the row now first (ch2): the list and the server both drop it.
        favourites.adapter.notifyDataSetChanged();
        // Because of the rebind after notifyDataSetChanged, row 0 shows ch2 before its favourite
        // button is tapped.
        row(favourites.recyclerView, 0).findViewById(R.id.btn_fav).performClick();
        // The row leaves the local list at once, before the server answers; the toast only comes
        // after the answer.
        assertEquals(1, favourites.items.size());
        waitFor(() -> lastToast().equals("لیست علاقه مندی ها به روز رسانی شد!"));
        // Reading back the server's favourites (page 1, 9 per page) proves the removal reached the
        // server and not only the screen.
        assertEquals(1, AppContext.getApiService(true).getFavoriteChannels(1, 9).execute().body().channels.size());
        assertTrue(favourites.itemTouchHelper instanceof ItemTouchHelper);
    }

    @Test
    public void videoNewsCategoriesGridOpensTheNewsOfALeaf() throws Exception {
        Activity home = host();
        AppUtils.openVideoNewsCategories(home, "اخبار ویدیویی", "news");
        final ActivityListVerticalVideoNews categories = follow(home, ActivityListVerticalVideoNews.class);
        waitFor(() -> categories.items.size() > 0);
        // Two video news categories come back, laid out in a grid.
        assertEquals(2, categories.items.size());
        assertTrue(categories.recyclerView.getLayoutManager() instanceof androidx.recyclerview.widget.GridLayoutManager);
        // Tapping the first category goes straight to the news detail screen instead of to another
        // category list.
        row(categories.recyclerView, 0).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(categories).getNextStartedActivity();
        assertEquals(ActivityDetailVideoNewsChild.class.getName(), next.getComponent().getClassName());
    }

    /** Opens the video news search list for a word and waits for its rows. */
    private static ActivityListVerticalVideoNews videoNewsSearchFor(String word) throws Exception {
        Activity home = host();
        Intent intent = new Intent(home, ActivityListVerticalVideoNews.class);
        intent.putExtra("BUNDLE_TYPE_VIEW", ListTypes.ViewType.TYPE_VIDEO_NEWS);
        intent.putExtra("TYPE_FILL_DATA_METHOD", ListTypes.CallType.TYPE_SHOW_SEARCH_VIDEO_NEWS);
        intent.putExtra("BUNDLE_TYPE_CALL_FIELD", word);
        intent.putExtra("BUNDLE_TOOLBAR_TITLE", "جستجو");
        home.startActivity(intent);
        final ActivityListVerticalVideoNews list = follow(home, ActivityListVerticalVideoNews.class);
        // Returns once rows arrive or once waitFor gives up; callers assert on the count
        // themselves.
        waitFor(() -> list.items.size() > 0);
        return list;
    }

    @Test
    public void videoNewsSearchList() throws Exception {
        ActivityListVerticalVideoNews list = videoNewsSearchFor("بازار");
        // The search word matches exactly one stub item.
        assertEquals(1, list.items.size());
        assertEquals("بازار ارز امروز", ((com.VideoNewsItem) list.items.get(0)).title);
    }

    @Test
    public void videoNewsWithoutCategoriesOpensItsDetail() throws Exception {
        ActivityListVerticalVideoNews list = videoNewsSearchFor("بازار");
        com.VideoNewsItem item = (com.VideoNewsItem) list.items.get(0);
        // Runs the tap twice, once with an empty category list and once with null. Both must lead
        // to the detail screen, titled with the item's title, instead of to a category list.
        for (java.util.ArrayList<com.NewsItem> categories : java.util.Arrays.asList(new java.util.ArrayList<com.NewsItem>(), null)) {
            item.categories = categories;
            // The row is laid out again on each pass so the tap reaches the current holder.
            // getNextStartedActivity then consumes the started Intent, so the second pass checks
            // its own.
            row(list.recyclerView, 0).findViewById(R.id.click_area).performClick();
            Intent next = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
            assertEquals(ActivityDetailVideoNewsChild.class.getName(), next.getComponent().getClassName());
            assertEquals(item.title, next.getStringExtra("BUNDLE_TOOLBAR_TITLE"));
        }
    }

    @Test
    public void favouriteVideoNewsList() throws Exception {
        signIn("demo", "1234");
        // Because vn1 is added on the server first, the favourites screen must list it on its
        // first load.
        AppContext.getApiService(true).addVideoNewsFavorite("vn1").execute();
        Activity home = host();
        com.PlayRequest request = new com.PlayRequest();
        request.type = com.NavigationTypes.ActionType.OPEN_PAGE_FAVORITE_VIDEO_NEWS;
        AppUtils.handleNavigation(home, request, "");
        final ActivityListVerticalVideoNews list = follow(home, ActivityListVerticalVideoNews.class);
        waitFor(() -> list.items.size() > 0);
        assertEquals(1, list.items.size());
        assertEquals("vn1", ((com.VideoNewsItem) list.items.get(0)).id);
        // Logs out on the stub, which serves the whole class, so the session does not carry into
        // later tests.
        AppContext.getApiService(true).logout().execute();
    }
}
