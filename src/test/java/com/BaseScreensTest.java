/*
 * Opens each base screen with the same kind of Intent the program builds, mostly just the title
 * extra made by titled, and checks the title, the back icon and the screen's own job. The later
 * tests drive the shared helpers directly: the timer text view, the date mask, the endless scroll
 * listener and the right-to-left grid. open and idle come from ListsTestSupport. Tests that depend
 * on posted work, fragment transactions or network replies run the main looper before asserting.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import org.cyrenia.core.base.activity.ActivityAboutApp;
import org.cyrenia.core.base.activity.ActivityAboutDev;
import org.cyrenia.core.base.activity.ActivityImageSlider;
import org.cyrenia.core.common.helper.common.RtlGridLayoutManager;
import org.cyrenia.core.common.helper.custom_ui.TimerTextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.activity.ActivityBuyHelp;
import ir.selratia.live.activity.ActivityDrawerSetting;
import ir.selratia.live.activity.ListsTestSupport;
import ir.selratia.live.activity.core.ActivityStartIntro;

/**
 * The base screens' jobs (about app, about developer, buy help, image slider, help pages, update
 * check) opened with the Intents the program builds, and the rules of the shared helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest extends ListsTestSupport {

    /**
     * Builds an Intent carrying only the toolbar title extra, the one extra most screens read.
     */
    private static Intent titled(String title) {
        return new Intent().putExtra("BUNDLE_TOOLBAR_TITLE", title);
    }

    /**
     * Every screen here uses the same toolbar_title id, so one lookup serves them all.
     */
    private static String toolbarTitle(Activity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void aboutAppShowsTheTitleFromTheExtrasAndBackCloses() {
        ActivityAboutApp activity = open(ActivityAboutApp.class, titled("اطلاعات برنامه"));
        assertEquals("اطلاعات برنامه", toolbarTitle(activity));
        // Pressing the back icon must finish the activity, and isFinishing reports that at once.
        activity.findViewById(R.id.ic_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutDevShowsTheTitleFromTheExtrasAndBackCloses() {
        ActivityAboutDev activity = open(ActivityAboutDev.class, titled("تماس با ما"));
        assertEquals("تماس با ما", toolbarTitle(activity));
        activity.findViewById(R.id.ic_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutScreensOpenWithoutExtras() {
        // Opening with no extras at all must give an empty title instead of a crash.
        assertEquals("", toolbarTitle(open(ActivityAboutApp.class, new Intent())));
        assertEquals("", toolbarTitle(open(ActivityAboutDev.class, new Intent())));
    }

    @Test
    public void buyHelpLinkOpensThePortalInTheBrowser() {
        ActivityBuyHelp activity = open(ActivityBuyHelp.class, titled("راهنمای خرید"));
        assertEquals("راهنمای خرید", toolbarTitle(activity));
        TextView link = (TextView) activity.findViewById(R.id.site_click);
        // The link must be drawn underlined; the bitmask isolates that one flag among the paint
        // flags.
        assertTrue((link.getPaintFlags() & android.graphics.Paint.UNDERLINE_TEXT_FLAG) != 0);

        link.performClick();
        // The click must start an ACTION_VIEW Intent whose data is the portal link.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://tv-portal.example", browser.getDataString());
    }

    @Test
    public void imageSliderShowsTheImagesItIsGiven() {
        ArrayList<GalleryImage> images = new ArrayList<>();
        for (String url : new String[]{"http://127.0.0.1/img/a.png", "http://127.0.0.1/img/b.png"}) {
            GalleryImage image = new GalleryImage();
            image.url = url;
            images.add(image);
        }
        // The images travel under BUNDLE_OBJECT as a serializable list, and the gallery must build
        // one media item, one thumbnail and one pager page for each.
        ActivityImageSlider activity = open(ActivityImageSlider.class, new Intent().putExtra("BUNDLE_OBJECT", images));

        ScrollGalleryView gallery = (ScrollGalleryView) activity.findViewById(R.id.scroll_gallery_view);
        assertEquals(2, gallery.media.size());
        assertEquals(2, gallery.thumbnails.getChildCount());
        assertEquals(2, gallery.viewPager.getAdapter().getCount());
        // Order is kept: the second media item's payload carries the second URL.
        assertEquals("http://127.0.0.1/img/b.png", ((ImageSource) gallery.media.get(1).getPayload()).url);

        gallery.thumbnails.getChildAt(1).performClick();
        // Clicking the second thumbnail moves the pager to index 1.
        assertEquals(1, gallery.viewPager.getCurrentItem());
    }

    @Test
    public void imageSliderWithoutAnImageListOpensEmpty() {
        ActivityImageSlider activity = open(ActivityImageSlider.class, titled("گالری"));
        // Without BUNDLE_OBJECT the slider opens with zero media instead of failing.
        assertEquals(0, ((ScrollGalleryView) activity.findViewById(R.id.scroll_gallery_view)).media.size());
    }

    @Test
    public void helpPagesShowThePagesUnderTheTitle() {
        ActivityStartIntro activity = open(ActivityStartIntro.class, titled("راهنما"));
        assertEquals("راهنما", toolbarTitle(activity));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        assertEquals(1, pager.getAdapter().getCount());
        // The page fragment is added by a pending transaction, so the looper must run before the
        // fragment exists and has a view.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof PageHelpFragment);
        assertNotNull(activity.getSupportFragmentManager().getFragments().get(0).getView());
    }

    @Test
    public void updateCheckOffersANewerVersion() throws Exception {
        ActivityAboutApp activity = open(ActivityAboutApp.class, titled(""));
        // The first argument acts as the installed version: 0 leads to the update dialog here, and
        // 1 in the next test leads to the up-to-date toast. idle gives the reply time to arrive.
        new UpdateChecker().check(0, activity);
        idle(2000);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("نسخه جدید: 1.0", ((TextView) dialog.findViewById(R.id.version_name)).getText().toString());
        // The skip button must dismiss the dialog.
        dialog.findViewById(R.id.update_skip_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void updateCheckSaysUpToDateWhenNoNewerVersion() throws Exception {
        ActivityAboutApp activity = open(ActivityAboutApp.class, titled(""));
        new UpdateChecker().check(1, activity);
        idle(2000);

        // With nothing newer on the server, only the toast appears and no dialog is created.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("شما از آخرین نسخه برنامه استفاده می کنید.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsPagesShowTheirTitleAndGoBackOnePageAtATime() {
        ActivityDrawerSetting activity = open(ActivityDrawerSetting.class, titled("تنظیمات کاربری"));
        // The menu fragment is attached by a transaction, so the looper runs before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment menu = activity.getSupportFragmentManager().findFragmentById(R.id.frame_body);
        assertTrue(menu instanceof DrawerSettingFragment);
        assertEquals("تنظیمات کاربری", ((TextView) menu.getView().findViewById(R.id.toolbar_title)).getText().toString());

        Bundle args = new Bundle();
        args.putString("BUNDLE_TOOLBAR_TITLE", "مدیریت رمز عبور");
        Fragment page = new PasswordSettingsFragment();
        page.setArguments(args);
        // Opening a page replaces the menu in frame_body, and the page takes its title from its
        // own arguments rather than from the activity's extras.
        activity.replaceFragment(R.id.frame_body, page, PasswordSettingsFragment.class.getSimpleName(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("مدیریت رمز عبور", ((TextView) page.getView().findViewById(R.id.toolbar_title)).getText().toString());

        // Back on a page pops one level: the menu returns and the activity stays open.
        page.getView().findViewById(R.id.ic_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_body) instanceof DrawerSettingFragment);
        assertFalse(activity.isFinishing());

        // Back on the menu, with nothing left to pop, closes the activity.
        activity.getSupportFragmentManager().findFragmentById(R.id.frame_body).getView()
                .findViewById(R.id.ic_back).performClick();
        assertTrue(activity.isFinishing());
    }

    private static TimerTextView timerOnAScreen() {
        ActivityAboutApp activity = open(ActivityAboutApp.class, titled(""));
        TimerTextView timer = new TimerTextView(activity, null);
        // Added to a live screen, so the timer runs while attached to a window like it would in
        // the program.
        activity.addContentView(timer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return timer;
    }

    @Test
    public void timerTextViewCountsDownToTheEventAndStopsAtZero() throws Exception {
        TimerTextView timer = timerOnAScreen();

        // 90000 ms is one minute thirty. The check fixes only the prefix 00 : 01 : 2, so any
        // reading from 29 down to 20 seconds passes after the idle.
        timer.start(90000, 5000);
        idle(300);
        assertTrue(timer.getText().toString(), timer.getText().toString().startsWith("00 : 01 : 2"));
        assertTrue(timer.getText().toString().endsWith("\nتا آغاز این رویداد"));

        // The second start replaces the first. Once its 1000 ms are used up, the text must read
        // all zeros and the timer must report itself cancelled.
        timer.start(1000, 2000);
        idle(300);
        assertEquals("00 : 00 : 00\nتا آغاز این رویداد", timer.getText().toString());
        assertTrue(timer.cancelled);
    }

    @Test
    public void timerTextViewKeepsCountingWhenGivenAZeroInterval() throws Exception {
        TimerTextView timer = timerOnAScreen();
        timer.start(90000, 5000);
        // An interval of 0 must not stall or stop the countdown; the display still reaches the 00
        // : 01 : 2x range.
        timer.setInterval(0);
        idle(300);
        assertTrue(timer.getText().toString(), timer.getText().toString().startsWith("00 : 01 : 2"));
    }

    @Test
    public void dateMaskPutsTheSeparatorsBetweenTheDigits() {
        DateMaskWatcher watcher = new DateMaskWatcher("####-##-##");
        // Example: the mask ####-##-## turns the eight digits 14020512 into 1402-05-12, putting
        // each separator before the digit that follows it.
        Editable text = new SpannableStringBuilder("14020512");
        watcher.afterTextChanged(text);
        assertEquals("1402-05-12", text.toString());

        // With five digits only the first separator is due, so 14021 becomes 1402-1 and no
        // trailing separator is added.
        Editable part = new SpannableStringBuilder("14021");
        watcher.afterTextChanged(part);
        assertEquals("1402-1", part.toString());
    }

    @Test
    public void endlessScrollAsksOnceForTheNextPageNearTheEnd() {
        final ArrayList<Integer> pages = new ArrayList<>();
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        // A stub layout manager reporting 10 items with item 8 the last one visible, close enough
        // to the end to ask for more.
        LinearLayoutManager manager = new LinearLayoutManager(RuntimeEnvironment.getApplication()) {
            @Override
            public int getItemCount() {
                return 10;
            }

            @Override
            public int findLastVisibleItemPosition() {
                return 8;
            }
        };
        EndlessScrollListener listener = new EndlessScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                pages.add(page);
            }
        };
        // Two scroll events at the same position must produce only one onLoadMore call, for page
        // 1.
        listener.onScrolled(list, 0, 10);
        listener.onScrolled(list, 0, 10);
        assertEquals(1, pages.size());
        assertEquals(Integer.valueOf(1), pages.get(0));
    }

    @Test
    public void rtlGridLaysOutRightToLeft() {
        // A local subclass only to reach the protected isLayoutRTL from the test.
        class Probe extends RtlGridLayoutManager {
            Probe() {
                super(RuntimeEnvironment.getApplication(), 3);
            }

            boolean rtl() {
                return isLayoutRTL();
            }
        }
        Probe manager = new Probe();
        // The span count passes through to GridLayoutManager unchanged.
        assertEquals(3, manager.getSpanCount());
        assertTrue(manager.rtl());
    }
}
