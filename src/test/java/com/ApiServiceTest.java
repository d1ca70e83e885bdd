/*
 * Exercises the request path end to end. run enqueues each call with an ApiCallback that records
 * which of the three callbacks fired, then pumps the Robolectric main looper until one does. The
 * sign-in test stores the returned token pair in preferences before its favourite calls. The error
 * and failure tests also check the toast left by ApiCallback's default handlers.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ir.selratia.live.activity.ListsTestSupport;
import ir.selratia.live.application.AppContext;
import ir.selratia.live.model.api.InputAuthenticate;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The program's server calls, through AppContext's service and ApiCallback, against the stand-in
 * REST server of stubs/ (started on a free port; the base URL setting points at it).
 */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest extends ListsTestSupport {

    /** What a callback was handed: the reply (onSuccess / onError) or the failure. */
    static class Outcome<T> {
        /**
         * One of success, error or failure. It stays null until a callback runs, and run uses that
         * as its loop condition.
         */
        String step;
        Response<T> response;
        Throwable failure;
    }

    /** Enqueues the call with an ApiCallback and lets the main looper run until it answers. */
    static <T> Outcome<T> run(Call<T> call) throws InterruptedException {
        final Outcome<T> outcome = new Outcome<>();
        // onSuccess skips super, while onError and onFailure call super first, so ApiCallback's
        // default handling, including its toast, happens before the outcome is recorded.
        call.enqueue(new ApiCallback<T>(RuntimeEnvironment.getApplication(), call) {
            @Override
            public void onSuccess(Call<T> c, Response<T> r) {
                outcome.step = "success";
                outcome.response = r;
            }

            @Override
            public void onError(Call<T> c, Response<T> r) {
                super.onError(c, r);
                outcome.step = "error";
                outcome.response = r;
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                super.onFailure(c, t);
                outcome.step = "failure";
                outcome.failure = t;
            }
        });
        // Polls for up to 20 seconds. Each pass runs the queued main-looper work, where the
        // callbacks are delivered, then sleeps 20 ms so the network thread can progress.
        long end = System.currentTimeMillis() + 20000;
        while (outcome.step == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // When the deadline passes with no callback, the test fails here instead of returning an
        // outcome with no step.
        assertNotNull("no answer from the server", outcome.step);
        return outcome;
    }

    static InputAuthenticate credentials(String user, String password) {
        InputAuthenticate input = new InputAuthenticate();
        // The user name is only normalized. The password is normalized and then put through
        // AppUtils.md5, so the request carries the hash, never the typed text.
        input.username = DigitNormalizer.normalize(user);
        input.password = AppUtils.md5(DigitNormalizer.normalize(password));
        return input;
    }

    @Test
    public void signInListAndFavourites() throws Exception {
        Outcome<LoginResponse> login = run(AppContext.getApiService(true).authenticate(credentials("demo", "1234")));
        assertEquals("success", login.step);
        assertEquals(200, login.response.code());
        LoginUser user = login.response.body().users.get(0);
        assertFalse(user.token.isEmpty());
        // Saved before any favourite call, so those requests find the signed-in token pair in
        // preferences.
        PrefsUtils.putString("OAUTH_TOKEN", user.token);
        PrefsUtils.putString("OAUTH_TOKEN_SECRET", user.tokenSecret);

        Outcome<ChannelListResponse> channels = run(AppContext.getApiService(true).getChannels(1, 20, null, "true"));
        assertEquals("success", channels.step);
        assertTrue(channels.response.body().channels.size() > 0);

        // Adding twice checks the duplicate case: the first add answers 201 and the repeat answers
        // 208, which ApiCallback still routes to onSuccess.
        Outcome<Object> added = run(AppContext.getApiService(true).addChannelFavorite("ch2"));
        assertEquals(201, added.response.code());
        Outcome<Object> again = run(AppContext.getApiService(true).addChannelFavorite("ch2"));
        assertEquals("success", again.step);
        assertEquals(208, again.response.code());
        Outcome<ChannelListResponse> favourites = run(AppContext.getApiService(true).getFavoriteChannels(1, 100));
        assertTrue(hasChannel(favourites.response.body(), "ch2"));

        // Removal answers 204, and the favourites fetched afterwards must no longer hold ch2.
        Outcome<Object> removed = run(AppContext.getApiService(true).removeChannelFavorite("ch2"));
        assertEquals("success", removed.step);
        assertEquals(204, removed.response.code());
        favourites = run(AppContext.getApiService(true).getFavoriteChannels(1, 100));
        assertFalse(hasChannel(favourites.response.body(), "ch2"));
    }

    @Test
    public void wrongPasswordGoesToOnErrorWithItsMessage() throws Exception {
        Outcome<LoginResponse> login = run(AppContext.getApiService(true).authenticate(credentials("demo", "wrong")));
        assertEquals("error", login.step);
        // A 401 goes to onError, and the toast checked next is the one left by ApiCallback's
        // default onError.
        assertEquals(401, login.response.code());
        assertEquals("خطایی وجود دارد!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerGoesToOnFailure() throws Exception {
        String url = System.getProperty("api.url");
        // Points the base URL at a port the test expects to refuse connections. Because
        // getApiService rebuilds when the base URL changes, the next call goes there and ends in
        // onFailure.
        System.setProperty("api.url", "http://127.0.0.1:1/");
        try {
            Outcome<ChannelListResponse> list = run(AppContext.getApiService(true).getChannels(1, 20, null, "true"));
            assertEquals("failure", list.step);
            assertEquals("خطا در اتصال به سامانه!", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restoring the property in finally keeps the other tests on the usual server even
            // when an assertion above fails.
            System.setProperty("api.url", url);
        }
    }

    /**
     * A linear scan by channelId; calling equals on id means a channel with a null channelId
     * simply does not match.
     */
    static boolean hasChannel(ChannelListResponse list, String id) {
        for (Channel channel : list.channels) {
            if (id.equals(channel.channelId)) return true;
        }
        return false;
    }
}
