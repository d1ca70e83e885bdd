/*
 * Declares the app's HTTP API for Retrofit, with each method describing one request; executing or
 * enqueuing the returned Call sends it against the configured base URL. Path placeholders are
 * filled from @Path arguments and @Query values are appended to the URL. @FormUrlEncoded methods
 * send their @Field values as a form body. The Cache-Control header on each method tells the HTTP
 * cache how old a stored response may be (max-age, in seconds) or that it must revalidate
 * (no-cache), so some endpoints are declared twice and differ only in freshness.
 */
package ir.selratia.live.application;

import com.AttestationRequest;
import com.AuthenticateRequest;
import com.AuthenticationResponse;
import retrofit2.http.Body;
import com.CategoryListResponse;
import com.ChannelListResponse;
import com.ContentListResponse;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import com.JsonContentResponse;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import com.ProfileListResponse;
import com.ProgramDetailResponse;
import com.ProgramListResponse;
import retrofit2.http.Query;
import com.RecordingListResponse;
import com.ReminderListResponse;
import com.ResetPasswordRequest;
import com.UpdateCheckResponse;
import com.UpdateProfileRequest;
import retrofit2.http.Url;
import com.UserSession;
import retrofit2.Call;

import java.util.ArrayList;

public interface RestApiService {

    /**
     * The literal include_details=true in the path is kept, and page and page_size are appended
     * after it; Retrofit URL-encodes catId before putting it in the placeholder.
     */
    @Headers({"Cache-Control: max-age=600"})
    @GET("channels/{catId}?include_details=true")
    Call<ChannelListResponse> getChannelsByCatId(
            @Path("catId") String catId,
            @Query("page") int page,
            @Query("page_size") int page_size);

    /**
     * The form body holds only phone_number, and the response is left untyped as Object, so
     * callers must inspect it themselves.
     */
    @Headers({"Cache-Control: no-cache"})
    @POST("getLogin")
    @FormUrlEncoded
    Call<Object> sendSMSToNumber(
            @Field("phone_number") String phone_number);

    /**
     * Sends the same phone_number field as sendSMSToNumber, plus code, and parses the reply into
     * an AuthenticationResponse.
     */
    @Headers({"Cache-Control: no-cache"})
    @POST("setLogin")
    @FormUrlEncoded
    Call<AuthenticationResponse> verifySMSCode(
            @Field("phone_number") String phone_number,
            @Field("code") String code);

    /**
     * Same path and parameters as getVods below, minus one query parameter; no-cache makes every
     * call revalidate with the server, while getVods accepts a copy up to 600 seconds old.
     */
    @Headers({"Cache-Control: no-cache"})
    @GET("vod?include_media_resources=true")
    Call<ContentListResponse> getVodsRandom(
            @Query("page") int page,
            @Query("page_size") int page_size,
            @Query("category_id") String category_id,
            @Query("item_id_list") String item_id_list,
            @Query("include_details") String include_details,
            @Query("order_types") String order_types);

    @Headers({"Cache-Control: no-cache", "Referrer: SepehrOTT"})
    @GET("check/update")
    Call<UpdateCheckResponse> checkUpdate();

    @Headers({"Cache-Control: no-cache", "Referrer: SepehrOTT"})
    @GET
    Call<JsonContentResponse> getJSONHomeMain(@Url String url);

    /**
     * jsonID fills a single path segment under check/.
     */
    @Headers({"Cache-Control: no-cache", "Referrer: SepehrOTT"})
    @GET("check/{jsonID}")
    Call<JsonContentResponse> getJSONPartial(@Path("jsonID") String jsonID);

    @Headers({"Cache-Control: max-age=600"})
    @GET("vod?include_media_resources=true")
    Call<ContentListResponse> getVods(
            @Query("page") int page,
            @Query("page_size") int page_size,
            @Query("category_id") String category_id,
            @Query("item_id_list") String item_id_list,
            @Query("include_details") String include_details,
            @Query("IMDB_RATE_DESC") String IMDB_RATE_DESC,
            @Query("order_types") String order_types);


    /**
     * Accepts a cached copy up to 60 seconds old; getVideoNewsRandom below sends the same path and
     * parameters with no-cache.
     */
    @Headers({"Cache-Control: max-age=60"})
    @GET("videonews?include_media_resources=true")
    Call<ContentListResponse> getVideoNews(
            @Query("page") int page,
            @Query("page_size") int page_size,
            @Query("category_id") String category_id,
            @Query("item_id_list") String item_id_list,
            @Query("include_details") String include_details,
            @Query("order_types") String order_types);

    @Headers({"Cache-Control: no-cache"})
    @GET("videonews?include_media_resources=true")
    Call<ContentListResponse> getVideoNewsRandom(
            @Query("page") int page,
            @Query("page_size") int page_size,
            @Query("category_id") String category_id,
            @Query("item_id_list") String item_id_list,
            @Query("include_details") String include_details,
            @Query("order_types") String order_types);

    /**
     * content_id_list travels as one string, so joining several ids into it is left to the caller.
     */
    @Headers({"Cache-Control: max-age=60"})
    @GET("videonews/media")
    Call<Object> getVideoNewsContentMediaById(
            @Query("content_id_list") String content_id_list,
            @Query("include_media_resources") String include_media_resources);

    /**
     * include_media_resources is fixed in the path here, whereas the video news favorites call
     * below takes it as a parameter.
     */
    @Headers({"Cache-Control: no-cache"})
    @GET("vod/favorites?include_media_resources=true")
    Call<ContentListResponse> getVodsFavorite(
            @Query("page") int page,
            @Query("page_size") int page_size,
            @Query("include_details") String include_details);

    @Headers({"Cache-Control: no-cache"})
    @GET("videonews/favorites")
    Call<ContentListResponse> getVideoNewsFavorite(
            @Query("page") int page,
            @Query("page_size") int page_size,
            @Query("include_details") String include_details,
            @Query("include_media_resources") String include_media_resources);

    @Headers({"Cache-Control: no-cache"})
    @GET("vod/media")
    Call<Object> getVODContentMediaById(
            @Query("content_id_list") String content_id_list,
            @Query("include_media_resources") String include_media_resources);

    /**
     * The four search calls share one path and differ only in the fixed search_type and in the
     * response type they parse into.
     */
    @Headers({"Cache-Control: no-cache", "Referrer: SepehrOTT"})
    @GET("search?search_type=VOD")
    Call<ContentListResponse> getSearchVOD(
            @Query("query") String query,
            @Query("page") int page,
            @Query("page_size") int page_size);

    @Headers({"Cache-Control: no-cache", "Referrer: SepehrOTT"})
    @GET("search?search_type=VN")
    Call<ContentListResponse> getSearchVideoNews(
            @Query("query") String query,
            @Query("page") int page,
            @Query("page_size") int page_size);

    @Headers({"Cache-Control: no-cache", "Referrer: SepehrOTT"})
    @GET("search?search_type=CHANNEL")
    Call<ChannelListResponse> getSearchTVChannel(
            @Query("query") String query,
            @Query("page") int page,
            @Query("page_size") int page_size);

    @Headers({"Cache-Control: no-cache", "Referrer: SepehrOTT"})
    @GET("search?search_type=EPG")
    Call<ProgramListResponse> getSearchEPG(
            @Query("query") String query,
            @Query("page") int page,
            @Query("page_size") int page_size);

    @Headers({"Cache-Control: no-cache"})
    @GET("categories/favorites?order_types=ID_ASC")
    Call<CategoryListResponse> getCategoriesFavorite(
            @Query("page") int page,
            @Query("page_size") int page_size,
            @Query("include_details") String include_details,
            @Query("include_media_resources") String include_media_resources);


    /**
     * Same request as getChannels below, but it accepts a cached response up to 86400 seconds (one
     * day) old instead of 600.
     */
    @Headers({"Cache-Control: max-age=86400"})
    @GET("channels/")
    Call<ChannelListResponse> getAllChannels(
            @Query("page") int page,
            @Query("page_size") int page_size,
            @Query("list") String list,
            @Query("include_details") String include_details);

    @Headers({"Cache-Control: max-age=600"})
    @GET("channels/")
    Call<ChannelListResponse> getChannels(
            @Query("page") int page,
            @Query("page_size") int page_size,
            @Query("list") String list,
            @Query("include_details") String include_details);

    @Headers({"Cache-Control: no-cache"})
    @GET("channels/favorites")
    Call<ChannelListResponse> getChannelsFavorite(
            @Query("page") int page,
            @Query("page_size") int page_size);

    @Headers({"Cache-Control: no-cache"})
    @GET("epg/tvprogram/reminders")
    Call<ReminderListResponse> getReminders(@Query("page") int page,
                                          @Query("page_size") int page_size);

    /**
     * The AuthenticateRequest is serialized by the configured converter as the request body.
     */
    @Headers({"Cache-Control: no-cache"})
    @POST("oauth/authenticate")
    Call<AuthenticationResponse> checkIsAuthenticate(@Body AuthenticateRequest body);

    /**
     * Takes the same userProfileId and tempToken fields as getUserSessions, plus the
     * targetSessionId of the session to remove.
     */
    @Headers({"Cache-Control: no-cache"})
    @FormUrlEncoded
    @POST("oauth/disconnectBF")
    Call<Object> deleteFromSessions(@Field("userProfileId") String userProfileId, @Field("tempToken") String tempToken, @Field("targetSessionId") String targetSessionId);

    /**
     * doFavoriteVODSingle, doFavoriteChannelSingle and doFavoriteVideoNewsSingle each POST the
     * same contentId field to content/favorites; only the method name tells the kinds apart.
     */
    @Headers("Cache-Control: no-cache")
    @FormUrlEncoded
    @POST("content/favorites")
    Call<Object> doFavoriteVODSingle(@Field("contentId") String contentId);

    @Headers("Cache-Control: no-cache")
    @GET("recordings")
    Call<RecordingListResponse> getRecordingsByChannelIdProgramId(@Query("channel_id") String channel_id, @Query("program_id") String program_id);

    @Headers("Cache-Control: no-cache")
    @FormUrlEncoded
    @POST("categories/favorites")
    Call<Object> doFavoriteCatSingle(@Field("categoryId") String categoryId);


    /**
     * Reminders are keyed by the program id as a path segment: this DELETE removes one, and the
     * POST in addToReminder adds one with no body.
     */
    @Headers("Cache-Control: no-cache")
    @DELETE("epg/tvprogram/reminders/{programId}")
    Call<Object> deleteFromReminders(@Path("programId") String programId);


    @Headers("Cache-Control: no-cache")
    @POST("epg/tvprogram/reminders/{programId}")
    Call<Object> addToReminder(@Path("programId") String programId);

    /**
     * list is sent as a single form field, so encoding several channels into it is up to the
     * caller.
     */
    @Headers("Cache-Control: no-cache")
    @FormUrlEncoded
    @POST("channels/favorites")
    Call<Object> doFavoriteChannelListUpdate(@Field("list") String list);

    @Headers("Cache-Control: no-cache")

    @FormUrlEncoded
    @POST("content/favorites")
    Call<Object> doFavoriteChannelSingle(@Field("contentId") String contentId);

    @Headers("Cache-Control: no-cache")

    @DELETE("categories/favorites/{categoryId}")
    Call<Object> doUnFavoriteCatSingle(@Path("categoryId") String categoryId);

    /**
     * The unfavorite methods for VOD, video news and channels send the same DELETE to
     * content/favorites/{contentId}.
     */
    @Headers("Cache-Control: no-cache")
    @DELETE("content/favorites/{contentId}")
    Call<Object> doUnFavoriteVODSingle(@Path("contentId") String contentId);

    @Headers("Cache-Control: no-cache")
    @DELETE("content/favorites/{contentId}")
    Call<Object> doUnFavoriteVideoNewsSingle(@Path("contentId") String contentId);

    @Headers("Cache-Control: no-cache")
    @DELETE("content/favorites/{contentId}")
    Call<Object> doUnFavoriteChannelSingle(@Path("contentId") String contentId);

    @Headers("Cache-Control: no-cache")
    @FormUrlEncoded
    @POST("content/favorites")
    Call<Object> doFavoriteVideoNewsSingle(@Field("contentId") String contentId);

    /**
     * pageNumber and itemsNumberPerPage go out as the page and page_size query parameters, after
     * the literal query already in the path.
     */
    @Headers("Cache-Control: max-age=600")

    @GET("categories/{catId}?order_types=")
    Call<CategoryListResponse> getSubCategories(@Path("catId") String catId,
                                             @Query("page") int pageNumber, @Query("page_size") int itemsNumberPerPage
    );

    @Headers("Cache-Control: max-age=600")

    @GET("epg/tvprogram/{programId}")
    Call<ProgramDetailResponse> getTVProgramDetail(@Path("programId") String programId);

    /**
     * date is passed as a plain string, so the caller must format it as the server expects.
     */
    @Headers("Cache-Control: max-age=600")

    @GET("epg/tvprogram?")
    Call<ProgramListResponse> getTVProgramByChannelId(
            @Query("channel_id") String channel_id,
            @Query("date") String date,
            @Query("page") int pageNumber, @Query("page_size") int itemsNumberPerPage
    );


    /**
     * A null language or return_security_token is dropped from the URL rather than sent empty.
     */
    @Headers("Cache-Control: no-cache")

    @GET("profile")
    Call<ProfileListResponse> getProfiles(@Query("language") String language, @Query("return_security_token") String return_security_token);

    @Headers("Cache-Control: no-cache")

    @PUT("profile")
    Call<Object> updateProfile(@Body UpdateProfileRequest body);


    /**
     * The response is parsed into a list of UserSession objects, which is the only
     * collection-typed result in this interface.
     */
    @Headers("Cache-Control: no-cache")
    @POST("oauth/getUserSessionsBF")
    @FormUrlEncoded
    Call<ArrayList<UserSession>> getUserSessions(@Field("userProfileId") String userProfileId, @Field("tempToken") String tempToken);


    @Headers("Cache-Control: no-cache")
    @PUT("resetPassword")
    Call<Object> resetPassword(@Body ResetPasswordRequest body);


    @Headers("Cache-Control: no-cache")
    @GET("dt")
    Call<String> getDateTime();

    @GET("oauth/getUpdates")
    @Headers({"Cache-Control: no-cache"})
    Call<Object> getUpdates();

    /**
     * The absolute URL overrides the base URL, and unlike most calls here no Cache-Control header
     * is set; apiKey goes out as the key query parameter next to the attestation body.
     */
    @POST("https://www.googleapis.com/androidcheck/v1/attestations/verify")
    Call<Object> getResult(@Body AttestationRequest jws, @Query("key") String apiKey);

    /**
     * no-cache forces the cache to revalidate, so a stored response does not stand in for a
     * request that must reach the server.
     */
    @GET("content/view/{contentId}")
    @Headers({"Cache-Control: no-cache"})
    Call<Object> increaseContentView(@Path("contentId") String contentId);


    /**
     * rc and nc are sent as form fields, and the response is left untyped.
     */
    @Headers("Cache-Control: no-cache")
    @FormUrlEncoded
    @POST("oauth/getAccess")
    Call<Object> verify(@Field("rc") String rc, @Field("nc") String nc);


    /**
     * Sends no parameters or body; the result is left untyped as Object.
     */
    @GET("oauth/logout")
    @Headers("Cache-Control: no-cache")
    Call<Object> doLogout();


}
