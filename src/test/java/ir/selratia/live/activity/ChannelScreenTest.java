/*
 * Robolectric tests drive the channel screen from end to end. openChannel starts from the host
 * activity, opens a category's channel grid, taps one row and follows the started
 * ActivityDetailChannelTV until its programme list has items; each test then acts on that screen.
 * rowWithStatus and row find a programme by its status string and lay out the RecyclerView so that
 * the row's view exists before it is clicked. The static ChannelDetailBaseActivity.isFavorite flag
 * and Robolectric's toast record are shared by every test, so fresh resets both first. Results are
 * awaited with waitFor conditions rather than fixed delays wherever the screen's state can be
 * polled.
 */
package ir.selratia.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.AppUtils;
import com.ChannelDetailBaseActivity;
import com.ProgramDetailFragment;
import com.ProgramItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ir.IRIB.jk.MediaIRIB.R;

/**
 * The channel screen: opened by a tap on a channel of a category list, it
 * plays the channel, lists the day's programmes, changes day, toggles the favourite, sets a
 * reminder, plays a recording and opens the programme dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelScreenTest extends ListsTestSupport {

    /**
     * Runs before every test, so each test starts with the shared statics it asserts on in a known
     * state.
     */
    @Before
    public void fresh() {
        // isFavorite is static, so a true value left by favouriteIsLoadedAndToggled would
        // otherwise break the next test's first assertFalse.
        ChannelDetailBaseActivity.isFavorite = false;
        // Clears recorded toasts so that a toast from an earlier test cannot satisfy a lastToast
        // wait in this one.
        ShadowToast.reset();
    }

    /** Opens the channel list of a category and taps the channel at the given row. */
    static ActivityDetailChannelTV openChannel(String categoryId, int row) throws Exception {
        // Category lists are opened through the host activity, the same path a tap in the app
        // takes, and the started activity is then followed.
        Activity home = host();
        AppUtils.openLiveChannelGrid(home, "شبکه ها", categoryId);
        final ActivityListVertical list = follow(home, ActivityListVertical.class);
        // The grid fills asynchronously; until it has items, no view holder exists at the
        // requested row.
        waitFor(() -> list.items.size() > 0);
        // findViewHolderForAdapterPosition only returns a holder for rows that have been laid out,
        // so the RecyclerView is laid out before the lookup.
        layout(list.recyclerView);
        list.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.root_channel).performClick();
        // The tap starts the channel screen as a new activity, so the test follows it instead of
        // keeping the list.
        final ActivityDetailChannelTV screen = follow(list, ActivityDetailChannelTV.class);
        // The programmes load after the screen starts; callers rely on channelItems being
        // non-empty on return.
        waitFor(() -> screen.channelItems.size() > 0);
        return screen;
    }

    /**
     * Returns the index of the first programme whose status equals the given string, or -1 when
     * none does; the argument must not be null, and an item with a null status never matches.
     */
    static int rowWithStatus(ActivityDetailChannelTV screen, String status) {
        for (int i = 0; i < screen.channelItems.size(); i++) {
            if (status.equals(screen.channelItems.get(i).status)) return i;
        }
        return -1;
    }

    /**
     * Lays out, scrolls and lays out again, because scrollToPosition only requests a layout; the
     * second pass binds the holder at position so that a row off screen can still be clicked.
     */
    static View row(ActivityDetailChannelTV screen, int position) {
        layout(screen.recyclerView);
        screen.recyclerView.scrollToPosition(position);
        layout(screen.recyclerView);
        return screen.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void channelTapOpensThePlayerWithTodaysProgrammes() throws Exception {
        // Row 0 of the live-news grid is expected to be channel ch1, and the screen's own Intent
        // data is expected to carry that channel's stream.
        ActivityDetailChannelTV screen = openChannel("live-news", 0);
        assertEquals("ch1", screen.channelInfo.channelId);
        assertTrue(screen.getIntent().getData().toString().endsWith("hls/ch1.m3u8"));
        assertEquals("شبکه خبر", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(rowWithStatus(screen, "now") >= 0);
        // The date label is a fixed prefix plus the formatted date of day offset 0, which is
        // today.
        assertEquals("بتاریخ " + AppUtils.formatPersianDate(AppUtils.getDayString(0)),
                ((TextView) screen.findViewById(R.id.today_date)).getText().toString());
        // The empty-list view stays hidden because today's list has programmes.
        assertEquals(View.GONE, screen.findViewById(R.id.root_recycle_no_item).getVisibility());
    }

    @Test
    public void dayPickerLoadsAnotherDay() throws Exception {
        final ActivityDetailChannelTV screen = openChannel("live-news", 0);
        // Spinner index 2 stands for day offset -1; the expected label below is built from
        // getDayString(-1).
        screen.daySpinner.setSelection(2);
        // Waits on both the label and the list, because the label can change before the new day's
        // programmes arrive.
        waitFor(() -> ("بتاریخ " + AppUtils.formatPersianDate(AppUtils.getDayString(-1)))
                .equals(((TextView) screen.findViewById(R.id.today_date)).getText().toString())
                && screen.channelItems.size() > 0);
        assertEquals("بتاریخ " + AppUtils.formatPersianDate(AppUtils.getDayString(-1)),
                ((TextView) screen.findViewById(R.id.today_date)).getText().toString());
        // Yesterday is over: every programme of it is past.
        assertTrue(screen.channelItems.size() > 0);
        // The list is non-empty, yet no row is "now", which is what separates yesterday from
        // today.
        assertEquals(-1, rowWithStatus(screen, "now"));
    }

    @Test
    public void twoDaysPickedQuicklyListOnlyTheLastDaysProgrammes() throws Exception {
        final ActivityDetailChannelTV screen = openChannel("live-news", 0);
        // Calls the listener directly, twice and without idling in between, so that both day loads
        // are in flight together.
        AdapterView.OnItemSelectedListener days = screen.daySpinner.getOnItemSelectedListener();
        days.onItemSelected(screen.daySpinner, null, 2, 2);
        // Position 3 stands for day offset -2, the day whose programmes must be the ones that
        // remain.
        days.onItemSelected(screen.daySpinner, null, 3, 3);
        waitFor(() -> screen.channelItems.size() > 0);
        // Gives a late answer for position 2 time to arrive; if it overwrote the list, the id
        // check below would fail.
        idle(500);
        // Programme ids are expected to contain the day string with its dashes removed and wrapped
        // in underscores, for example "_" + day + "_" for offset -2.
        String day = "_" + AppUtils.getDayString(-2).replace("-", "") + "_";
        for (ProgramItem item : screen.channelItems) {
            assertTrue(item.id, item.id.contains(day));
        }
    }

    @Test
    public void favouriteIsLoadedAndToggled() throws Exception {
        // Favourites need a signed-in user; the button is awaited as visible only after signing
        // in.
        signIn("demo", "1234");
        final ActivityDetailChannelTV screen = openChannel("live-general", 0);
        // channelListResponse being set shows that the favourite state has been loaded, so the
        // assertFalse below checks the loaded value.
        waitFor(() -> screen.favoriteButton.getVisibility() == View.VISIBLE && screen.channelListResponse != null);
        assertFalse(ChannelDetailBaseActivity.isFavorite);

        screen.favoriteButton.performClick();
        waitFor(() -> ChannelDetailBaseActivity.isFavorite);
        assertTrue(ChannelDetailBaseActivity.isFavorite);
        // Adding a channel that is already a favourite must answer with a toast starting with the
        // "already" prefix rather than adding it again.
        screen.addFavorite(screen.channelInfo.channelId);
        waitFor(() -> lastToast().startsWith("قبلا"));
        assertTrue(lastToast().startsWith("قبلا"));

        // A second click on the same button removes the favourite, so the flag returns to false.
        screen.favoriteButton.performClick();
        waitFor(() -> !ChannelDetailBaseActivity.isFavorite);
        assertFalse(ChannelDetailBaseActivity.isFavorite);
    }

    @Test
    public void futureProgrammeGetsAReminder() throws Exception {
        signIn("demo", "1234");
        ActivityDetailChannelTV screen = openChannel("live-news", 0);
        // Today's list must contain at least one programme still to come; otherwise the test
        // cannot run.
        int future = rowWithStatus(screen, "future");
        assertTrue(future >= 0);
        // The icon on a future row sets a reminder, which is confirmed by the "list updated"
        // toast.
        row(screen, future).findViewById(R.id.program_iv).performClick();
        waitFor(() -> lastToast().equals("لیست یادآوری برنامه ها به روز رسانی شد!"));
        assertEquals("لیست یادآوری برنامه ها به روز رسانی شد!", lastToast());

        // The row is looked up again because the first click may rebind it; a second reminder for
        // the same programme gives the "already in the list" toast instead.
        row(screen, future).findViewById(R.id.program_iv).performClick();
        waitFor(() -> lastToast().equals("قبلا در لیست یادآوری ها وجود دارد!"));
        assertEquals("قبلا در لیست یادآوری ها وجود دارد!", lastToast());
    }

    @Test
    public void pastProgrammePlaysItsRecordingInTheSamePlayer() throws Exception {
        final ActivityDetailChannelTV screen = openChannel("live-news", 0);
        // Picks yesterday so that its programmes are past and carry a recording.
        screen.daySpinner.setSelection(2);
        waitFor(() -> screen.channelItems.size() > 0 && rowWithStatus(screen, "past") >= 0
                && ("بتاریخ " + AppUtils.formatPersianDate(AppUtils.getDayString(-1)))
                .equals(((TextView) screen.findViewById(R.id.today_date)).getText().toString()));
        // Keeps the live stream URL so that a change of the Intent's data proves that the
        // recording was loaded into the same activity.
        final String live = screen.getIntent().getData().toString();
        // Clicking the icon of past row 0 swaps the Intent's data in place instead of starting
        // another screen.
        row(screen, 0).findViewById(R.id.program_iv).performClick();
        waitFor(() -> !live.equals(screen.getIntent().getData().toString()));
        assertFalse(live.equals(screen.getIntent().getData().toString()));
        // The played row is also marked in the adapter's selectedPositions under position 0.
        assertTrue(((com.EpgListAdapter) screen.adapter).selectedPositions.get(0, false));
    }

    @Test
    public void rowTapOpensTheProgrammeDialog() throws Exception {
        ActivityDetailChannelTV screen = openChannel("live-news", 0);
        ProgramItem first = screen.channelItems.get(0);
        row(screen, 0).performClick();
        idle(300);
        // The dialog is looked up by the tag formed from ProgramDetailFragment's canonical class
        // name.
        Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag(ProgramDetailFragment.class.getCanonicalName());
        assertNotNull(dialog);
        View view = dialog.getView();
        assertEquals(first.title, ((TextView) view.findViewById(R.id.segment_name)).getText().toString());
        // Two tabs are shown, and the pager starts at index 1, the second of them.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) view.findViewById(R.id.viewpager_program)).getCurrentItem());
        assertEquals(2, ((com.google.android.material.tabs.TabLayout) view.findViewById(R.id.tabs_program)).getTabCount());
    }

    @Test
    public void guideButtonOpensTheGuideAndLeaves() throws Exception {
        ActivityDetailChannelTV screen = openChannel("live-news", 0);
        // The guide button starts the guide and finishes the channel screen, so both the new
        // activity and isFinishing are checked.
        screen.findViewById(R.id.btn_epg_link).performClick();
        ActivityEPGPrograms guide = follow(screen, ActivityEPGPrograms.class);
        assertTrue(screen.isFinishing());
        assertEquals("جدول پخش", guide.toolbarTitleView.getText().toString());
    }

    @Test
    public void backLeavesThePortraitScreen() throws Exception {
        ActivityDetailChannelTV screen = openChannel("live-news", 0);
        // The back icon finishes the screen without starting another one.
        screen.findViewById(R.id.ic_back).performClick();
        assertTrue(screen.isFinishing());
        assertNotNull(shadowOf(screen));
    }

    @Test
    public void reopenedFromTheRadioNotificationListsTodaysProgrammes() throws Exception {
        // Streams are built on the api.url system property, the same base that the other tests'
        // URLs use.
        String base = System.getProperty("api.url");
        // The extras mirror a reopen from the radio notification: the channel needs the service,
        // comes from it and names its radio id.
        android.content.Intent intent = new android.content.Intent("com.google.android.exoplayer.demo.action.VIEW",
                android.net.Uri.parse(base + "hls/ch4.m3u8"));
        intent.putExtra("BUNDLE_TOOLBAR_TITLE", "رادیو پیام");
        intent.putExtra("BUNDLE_KEY_CHANNEL_NEED_SERVICE", true);
        intent.putExtra("BUNDLE_KEY_IS_COME_FROM_SERVICE", true);
        intent.putExtra("BUNDLE_RADIO_ID_FROM_SERVICE", "ch4");
        // Opened directly with this Intent, not through a list, so channelId has to come from
        // BUNDLE_RADIO_ID_FROM_SERVICE.
        final ActivityDetailChannelTV screen = ListsTestSupport.open(ActivityDetailChannelTV.class, intent);
        waitFor(() -> screen.channelItems.size() > 0);
        assertEquals("ch4", screen.channelId);
        // The first programme listed is today's first for ch4, and the toolbar shows the title
        // passed in the extra.
        assertEquals("موسیقی و خبر", screen.channelItems.get(0).title);
        assertEquals("رادیو پیام", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
