/*
 * Robolectric tests drive the programme guide, ActivityEPGPrograms, which is opened through
 * DateTabAdapter.openEpg from the host activity and followed to the started screen. openGuide
 * waits until the channel strip and the first channel's programmes have both loaded, because each
 * test reads guide.epgData.programs right after it returns. programRow lays out the programme list
 * and binds a row before it is clicked, and rowWithStatus finds a programme by its status string.
 * Day tabs, channel taps and the play icon change selectedDate, selectedChannel and epgData, and
 * the tests check the changes in those fields and in the started Intent.
 */
package ir.selratia.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.AppConstants;
import com.AppUtils;
import com.Channel;
import com.DateItem;
import com.DateTabAdapter;
import com.ProgramDetailFragment;
import com.ProgramItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ir.IRIB.jk.MediaIRIB.R;

/**
 * The programme guide: day tabs, the channel strip, the programmes of the chosen
 * channel and day, the play icon and the programme dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class EpgGuideTest extends ListsTestSupport {

    /**
     * Clears the toast record so that futureProgrammeIsNotRecordedYet sees only its own toast.
     */
    @Before
    public void fresh() {
        ShadowToast.reset();
    }

    /** Opens the guide as the navigation's OPEN_EPG_TABLE does and waits for its programmes. */
    static ActivityEPGPrograms openGuide() throws Exception {
        // The guide is started from the host activity; the third argument of openEpg is null here.
        Activity home = host();
        DateTabAdapter.openEpg(home, "جدول پخش", null);
        final ActivityEPGPrograms guide = follow(home, ActivityEPGPrograms.class);
        // Both lists load asynchronously; waiting on the channels alone could return before any
        // programme exists.
        waitFor(() -> guide.channels.size() > 0 && guide.epgData.programs.size() > 0);
        return guide;
    }

    /**
     * Two layout passes around the scroll: the first makes the list measurable, and the second
     * binds the holder at the requested position so that it is not null.
     */
    static View programRow(ActivityEPGPrograms guide, int position) {
        layout(guide.programsRecycler);
        guide.programsRecycler.scrollToPosition(position);
        layout(guide.programsRecycler);
        return guide.programsRecycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the first index with the given status, or -1 when no programme has it.
     */
    static int rowWithStatus(ActivityEPGPrograms guide, String status) {
        for (int i = 0; i < guide.epgData.programs.size(); i++) {
            if (status.equals(guide.epgData.programs.get(i).status)) return i;
        }
        return -1;
    }

    @Test
    public void guideShowsDaysChannelsAndTheFirstChannelsProgrammes() throws Exception {
        ActivityEPGPrograms guide = openGuide();
        assertEquals("جدول پخش", guide.toolbarTitleView.getText().toString());
        // The date strip has nine tabs, and the initial selectedDate is the date of the tab at
        // AppConstants.defaultDateIndex.
        assertEquals(9, guide.dateAdapter.getItemCount());
        assertEquals(((DateItem) ((DateTabAdapter) guide.dateAdapter).items.get(AppConstants.defaultDateIndex)).date, guide.selectedDate);
        // Four channels are listed, the first one, ch1, is selected, and every programme shown
        // belongs to it.
        assertEquals(4, guide.channels.size());
        assertEquals("ch1", guide.selectedChannel.channelId);
        for (ProgramItem item : guide.epgData.programs) {
            assertEquals("ch1", item.channelId);
        }
        // The empty view is hidden while programmes are listed.
        assertEquals(View.GONE, guide.emptyView.getVisibility());
    }

    @Test
    public void channelTapShowsThatChannelsProgrammes() throws Exception {
        final ActivityEPGPrograms guide = openGuide();
        layout(guide.channelsRecycler);
        // The channel row at position 1 is ch2, whose first programme is expected to have the
        // given title.
        guide.channelsRecycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.root_channel).performClick();
        // Waits for a ch2 programme at the head of the list, because the old list of ch1 stays
        // until the reply arrives.
        waitFor(() -> guide.epgData.programs.size() > 0 && "ch2".equals(guide.epgData.programs.get(0).channelId));
        assertEquals("ch2", ((Channel) guide.selectedChannel).channelId);
        assertEquals("صبح بخیر", guide.epgData.programs.get(0).title);
    }

    @Test
    public void twoQuickChannelTapsListOnlyTheLastChannelsProgrammes() throws Exception {
        final ActivityEPGPrograms guide = openGuide();
        layout(guide.channelsRecycler);
        // The second tap follows the first without any wait, so the replies for ch2 and ch3 can
        // arrive in either order.
        guide.channelsRecycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.root_channel).performClick();
        // Laid out again because the first tap can rebind the channel rows.
        layout(guide.channelsRecycler);
        guide.channelsRecycler.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.root_channel).performClick();
        waitFor(() -> guide.epgData.programs.size() > 0);
        // Leaves time for a late ch2 reply; the loop fails if it replaced the list of ch3.
        idle(500);
        for (ProgramItem item : guide.epgData.programs) {
            assertEquals("ch3", item.channelId);
        }
    }

    @Test
    public void dayTabLoadsThatDay() throws Exception {
        final ActivityEPGPrograms guide = openGuide();
        layout(guide.dateTabs);
        // A day tab sets selectedDate as soon as it is clicked; tab 2 is day offset -1, so this is
        // asserted before the load is awaited.
        guide.dateTabs.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(AppUtils.getDayString(-1), guide.selectedDate);
        waitFor(() -> guide.epgData.programs.size() > 0);
        assertTrue(guide.epgData.programs.size() > 0);
        // Yesterday has no "now" programme, and the clicked tab's date view shows as selected.
        assertEquals(-1, rowWithStatus(guide, "now"));
        assertTrue(guide.dateTabs.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.row_epg_tag_date).isSelected());
    }

    @Test
    public void playIconOpensTheFullScreenPlayerWithTheRecording() throws Exception {
        final ActivityEPGPrograms guide = openGuide();
        layout(guide.dateTabs);
        // Yesterday is picked so that row 0 is past and has a recording to play.
        guide.dateTabs.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> guide.epgData.programs.size() > 0);
        programRow(guide, 0).findViewById(R.id.program_iv).performClick();
        // A one-element array is used because the lambda can only assign to an effectively final
        // holder; each poll stores the next started Intent in it.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(guide).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        // Unlike the channel screen, the guide starts the full-screen player class and passes the
        // recording as the Intent's data.
        assertEquals("org.cyrenia.core.base.activity.ActivityExoPlayerFullScreen", started[0].getComponent().getClassName());
        assertNotNull(started[0].getData());
    }

    @Test
    public void futureProgrammeIsNotRecordedYet() throws Exception {
        ActivityEPGPrograms guide = openGuide();
        int future = rowWithStatus(guide, "future");
        assertTrue(future >= 0);
        // The play icon on a future row starts nothing and shows the future-programme error toast;
        // a short idle lets the toast post.
        programRow(guide, future).findViewById(R.id.program_iv).performClick();
        idle(200);
        assertTrue(lastToast().startsWith("خطای برنامه آینده!"));
    }

    @Test
    public void rowTapOpensTheProgrammeDialog() throws Exception {
        ActivityEPGPrograms guide = openGuide();
        ProgramItem first = guide.epgData.programs.get(0);
        // Clicking the row itself, not its icon, opens the dialog, which is found by the
        // fragment's canonical class name as its tag.
        programRow(guide, 0).performClick();
        idle(300);
        Fragment dialog = guide.getSupportFragmentManager().findFragmentByTag(ProgramDetailFragment.class.getCanonicalName());
        assertNotNull(dialog);
        assertEquals(first.title, ((TextView) dialog.getView().findViewById(R.id.segment_name)).getText().toString());
    }
}
