/*
 * Robolectric tests that drive the VOD screens against the REST stub, which each test starts
 * afresh and whose address the app reads from the api.url system property. Seed items are looked
 * up through the app's own API service and handed to the detail activity in the extras it reads.
 * The tests then click its views and check the activity started next, the latest dialog or toast,
 * and adapter counts. Results that arrive asynchronously are polled with AccountJobsTest.waitFor.
 */
package ir.selratia.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.AppConstants;
import com.NavigationTypes;
import com.AppUtils;
import com.ListTypes;
import com.PlayRequest;
import com.VideoNewsItem;

import org.cyrenia.core.base.activity.ActivityExoPlayerFullScreen;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.activity.core.ActivityLogin;
import ir.selratia.live.activity.core.ActivitySearch;
import ir.selratia.live.application.AppContext;
import stubs.RestStub;

/**
 * VOD jobs: the VOD lists, the detail page of a VOD from the stub's seed, play and teaser with
 * their messages, the sign-in prompt for a stream that isn't public, and the favourite toggle.
 */
@RunWith(RobolectricTestRunner.class)
public class VodDetailJobsTest {

    /**
     * Runs before each test. It sets api.url to the string RestStub.start returns, so the app's
     * API service talks to the stub, and clears static state that one test could otherwise hand to
     * the next.
     */
    @Before
    public void startServer() throws Exception {
        System.setProperty("api.url", RestStub.start(0));
        // cachedData is static and outlives a test, so it is nulled to keep an earlier test's data
        // out.
        AppConstants.cachedData = null;
        // The favourite flag is static: favouriteToggleAddsAndRemoves expects it false at the
        // start and flips it twice.
        ActivityDetailVOD.isFavorite = false;
    }

    @After
    public void stopServer() {
        // Both steps are undone after every test, so the next @Before starts a new stub and sets
        // the property again.
        RestStub.stop();
        System.clearProperty("api.url");
    }

    /**
     * Looks an item up by id with one synchronous getVods call using the arguments shown. An id
     * missing from that response fails the test with an AssertionError rather than a null
     * dereference later.
     */
    static VideoNewsItem vod(String id) throws Exception {
        List<VideoNewsItem> items = AppContext.getApiService(true).getVods(1, 50, null, null, "true", null, null).execute().body().items;
        for (VideoNewsItem item : items) {
            if (id.equals(item.id)) return item;
        }
        throw new AssertionError("no " + id + " in the seed");
    }

    /** The detail screen as AppUtils.openVodDetail opens it. */
    static ActivityDetailVOD openDetail(VideoNewsItem item) {
        // Builds the intent by hand with the two extras the detail screen reads (the item and its
        // toolbar title) and an explicit class name.
        Intent intent = new Intent();
        intent.putExtra("BUNDLE_OBJECT", item);
        intent.putExtra("BUNDLE_TOOLBAR_TITLE", item.title);
        intent.setClassName("ir.IRIB.jk.MediaIRIB", ActivityDetailVOD.class.getName());
        // setup() takes the activity through create, start and resume, so its views are filled
        // before the tests read them.
        return Robolectric.buildActivity(ActivityDetailVOD.class, intent).setup().get();
    }

    @Test
    public void detailShowsTitleRowsAndReviews() throws Exception {
        // Both the large title and the toolbar show the item's title. The review list is as long
        // as the seed's reviews, the year view shows the fixed prefix then the year, and the share
        // icon is hidden.
        VideoNewsItem item = vod("vod1");
        ActivityDetailVOD detail = openDetail(item);
        assertEquals(item.title, ((TextView) detail.findViewById(R.id.large_title)).getText().toString());
        assertEquals(item.title, ((TextView) detail.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(detail.detailAdapter.getItemCount() > 0);
        assertEquals(item.detail.reviews.size(), detail.reviewAdapter.getItemCount());
        assertEquals(View.VISIBLE, detail.inMediasView.getVisibility());
        assertEquals("سال " + item.detail.year, detail.yearView.getText().toString());
        assertEquals(View.GONE, detail.shareIcon.getVisibility());
    }

    @Test
    public void playOpensThePlayerWithTheStreamUrl() throws Exception {
        ActivityDetailVOD detail = openDetail(vod("vod1"));
        // The click starts the full-screen player, whose intent data ends with the stream path for
        // vod1; only the suffix is checked, leaving the base of the URL open.
        detail.playVideoButton.performClick();
        Intent player = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityExoPlayerFullScreen.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getDataString().endsWith("hls/vod1.m3u8"));
    }

    @Test
    public void streamThatIsNotPublicAsksASignedOutUserToSignIn() throws Exception {
        // No signIn happens here, so for vod2 the play button shows a dialog instead of starting
        // an activity. The negative button closes it, and a second click gives a new dialog whose
        // positive button opens ActivityLogin.
        ActivityDetailVOD detail = openDetail(vod("vod2"));
        detail.playVideoFab.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        dialog.findViewById(R.id.dialog_negative_btn_tv).performClick();
        assertFalse(dialog.isShowing());

        detail.playVideoFab.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn_tv).performClick();
        assertEquals(ActivityLogin.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void teaserWithoutDrmSourcesShowsItsMessage() throws Exception {
        VideoNewsItem item = vod("vod1");
        ActivityDetailVOD detail = openDetail(item);
        detail.playVideoPromoButton.performClick();
        // The expected toast depends on whether the seed's vod1 has drmInfo, so the test holds for
        // either seed.
        String expected = item.sourceInfo.drmInfo == null
                ? "خطا: اطلاعات تیزر فیلم خالی است!" : "خطا: تیزری برای این محتوا موجود نیست!";
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteToggleAddsAndRemoves() throws Exception {
        // Signs in first, then waits for the favourite icon to become visible before clicking it;
        // the flag starts false because of the @Before reset.
        AccountJobsTest.signIn("demo", "1234");
        ActivityDetailVOD detail = openDetail(vod("vod1"));
        AccountJobsTest.waitFor(() -> detail.favoriteIcon.getVisibility() == View.VISIBLE);
        assertTrue(!ActivityDetailVOD.isFavorite);

        // Each click toggles the static flag. The first click's toast is checked; after the second
        // click the test only waits for the flag to clear.
        detail.favoriteIcon.performClick();
        AccountJobsTest.waitFor(() -> ActivityDetailVOD.isFavorite);
        assertEquals("لیست علاقه مندی ها به روز رسانی شد!", ShadowToast.getTextOfLatestToast());

        detail.favoriteIcon.performClick();
        AccountJobsTest.waitFor(() -> !ActivityDetailVOD.isFavorite);
    }

    @Test
    public void vodListsShowCategoriesACategoryRandomFavouritesAndSearch() throws Exception {
        // Four list paths share one host: categories and a category list opened through AppUtils,
        // the random list from its own intent, and the favourites page through handleNavigation.
        // The awaited sizes 2, 2, 3 and 1 are what the stub answers for each.
        Activity host = ListsTestSupport.host();
        AppUtils.openVodCategories(host, "فیلم و سریال", "vod");
        ActivityListVertical categories = ListsTestSupport.follow(host, ActivityListVertical.class);
        AccountJobsTest.waitFor(() -> categories.items.size() == 2);

        AppUtils.openVodList(host, "فیلم سینمایی", "vod-film");
        ActivityListVertical films = ListsTestSupport.follow(host, ActivityListVertical.class);
        AccountJobsTest.waitFor(() -> films.items.size() == 2);

        // The random list is built from an intent carrying the view type, the fill method and the
        // call field extras.
        Intent random = new Intent();
        random.putExtra("BUNDLE_TYPE_VIEW", ListTypes.ViewType.TYPE_VOD);
        random.putExtra("TYPE_FILL_DATA_METHOD", ListTypes.CallType.TYPE_SHOW_VODS_RANDOM);
        random.putExtra("BUNDLE_TYPE_CALL_FIELD", "vod");
        ActivityListVertical shuffled = ListsTestSupport.open(ActivityListVertical.class, random);
        AccountJobsTest.waitFor(() -> shuffled.items.size() == 3);

        AccountJobsTest.signIn("demo", "1234");
        // Adds vod2 as a favourite through the API after signing in, so the favourites list should
        // hold exactly that one item.
        AppContext.getApiService(true).addVodFavorite("vod2").execute();
        PlayRequest favourites = new PlayRequest();
        favourites.type = NavigationTypes.ActionType.OPEN_PAGE_FAVORITE_VODS;
        AppUtils.handleNavigation(host, favourites, "");
        ActivityListVertical favouriteList = ListsTestSupport.follow(host, ActivityListVertical.class);
        AccountJobsTest.waitFor(() -> favouriteList.items.size() == 1);
        assertEquals("vod2", ((VideoNewsItem) favouriteList.items.get(0)).id);

        // The search screen gets its text and radio1 checked in radio_gp0 before the button click.
        // The list that follows must hold one item with the expected title.
        ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class).setup().get();
        ((EditText) search.findViewById(R.id.edittext_search)).setText("باران");
        ((RadioGroup) search.findViewById(R.id.radio_gp0)).check(R.id.radio1);
        search.findViewById(R.id.search_btn).performClick();
        ActivityListVertical found = ListsTestSupport.follow(search, ActivityListVertical.class);
        AccountJobsTest.waitFor(() -> found.items.size() == 1);
        assertEquals("شهر باران", ((VideoNewsItem) found.items.get(0)).title);
    }
}
