package com;

import java.util.ArrayList;

import ir.selratia.live.model.api.InputAuthenticate;
import ir.selratia.live.model.api.InputResetPassword;
import ir.selratia.live.model.api.InputUpdateProfile;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The Retrofit service the screens call, one method per call they make. Each takes the path,
 * method, parameters and Cache-Control of its endpoint in
 * {@link ir.selratia.live.application.RestApiService} (named in each comment); an endpoint that the
 * callers reach under two names is declared under both. Paths are relative to
 * AppConstants.getBaseUrl(); HttpClientFactory adds the signed-in user's "oauth_token" and
 * "oauth_token_secret" headers.
 */
public interface ApiService {

    // ---- account and session

    /** RestApiService.checkIsAuthenticate */
    @Headers({"Cache-Control: no-cache"})
    @POST("oauth/authenticate")
    Call<LoginResponse> authenticate(@Body InputAuthenticate body);

    /** RestApiService.getProfiles */
    @Headers("Cache-Control: no-cache")
    @GET("profile")
    Call<Profile> getProfile(@Query("language") String language, @Query("return_security_token") String return_security_token);

    /** RestApiService.getProfiles, as the profile screen names it */
    @Headers("Cache-Control: no-cache")
    @GET("profile")
    Call<Profile> fetchProfile(@Query("language") String language, @Query("return_security_token") String return_security_token);

    /** RestApiService.updateProfile */
    @Headers("Cache-Control: no-cache")
    @PUT("profile")
    Call<Object> updateProfile(@Body InputUpdateProfile body);

    /** RestApiService.resetPassword */
    @Headers("Cache-Control: no-cache")
    @PUT("resetPassword")
    Call<Object> resetPassword(@Body InputResetPassword body);

    /** RestApiService.sendSMSToNumber */
    @Headers({"Cache-Control: no-cache"})
    @POST("getLogin")
    @FormUrlEncoded
    Call<Object> sendPinRequest(@Field("phone_number") String phone_number);

    /** RestApiService.verifySMSCode (the code sent by sendPinRequest) */
    @Headers({"Cache-Control: no-cache"})
    @POST("setLogin")
    @FormUrlEncoded
    Call<LoginResponse> verifySMSCode(@Field("phone_number") String phone_number, @Field("code") String code);

    /** RestApiService.getUpdates */
    @GET("oauth/getUpdates")
    @Headers({"Cache-Control: no-cache"})
    Call<Object> checkSession();

    /** RestApiService.getUserSessions */
    @Headers("Cache-Control: no-cache")
    @POST("oauth/getUserSessionsBF")
    @FormUrlEncoded
    Call<ArrayList<UserSession>> getUserSessions(@Field("userProfileId") String userProfileId, @Field("tempToken") String tempToken);

    /** RestApiService.deleteFromSessions */
    @Headers({"Cache-Control: no-cache"})
    @FormUrlEncoded
    @POST("oauth/disconnectBF")
    Call<Object> deleteSession(@Field("userProfileId") String userProfileId, @Field("tempToken") String tempToken, @Field("targetSessionId") String targetSessionId);

    /** RestApiService.doLogout */
    @GET("oauth/logout")
    @Headers("Cache-Control: no-cache")
    Call<Object> logout();

    // ---- channels

    /** RestApiService.getChannels */
    @Headers({"Cache-Control: max-age=600"})
    @GET("channels/")
    Call<ChannelListResponse> getChannels(
            @Query("page") int page,
            @Query("page_size") int page_size,
            @Query("list") String list,
            @Query("include_details") String include_details);

    /** RestApiService.getChannels, as the video news screen names it */
    @Headers({"Cache-Control: max-age=600"})
    @GET("channels/")
    Call<ChannelListResponse> getChannelDetail(
            @Query("page") int page,
            @Query("page_size") int page_size,
            @Query("list") String list,
            @Query("include_details") String include_details);

    /** RestApiService.getChannels, as the radio service names it */
    @Headers({"Cache-Control: max-age=600"})
    @GET("channels/")
    Call<ChannelListResponse> getChannelCategories(
            @Query("page") int page,
            @Query("page_size") int page_size,
            @Query("list") String list,
            @Query("include_details") String include_details);

    /** RestApiService.getAllChannels (a day-old list is enough for the id to name/icon maps) */
    @Headers({"Cache-Control: max-age=86400"})
    @GET("channels/")
    Call<ChannelListResponse> getChannelMaps(
            @Query("page") int page,
            @Query("page_size") int page_size,
            @Query("list") String list,
            @Query("include_details") String include_details);

    /** RestApiService.getChannelsByCatId */
    @Headers({"Cache-Control: max-age=600"})
    @GET("channels/{catId}?include_details=true")
    Call<ChannelListResponse> getCategoryChannels(
            @Path("catId") String catId,
            @Query("page") int page,
            @Query("page_size") int page_size);

    /** RestApiService.getChannelsFavorite */
    @Headers({"Cache-Control: no-cache"})
    @GET("channels/favorites")
    Call<ChannelListResponse> getFavoriteChannels(
            @Query("page") int page,
            @Query("page_size") int page_size);

    // ---- programme guide, recordings and reminders

    /** RestApiService.getTVProgramByChannelId */
    @Headers("Cache-Control: max-age=600")
    @GET("epg/tvprogram?")
    Call<ChannelEpgResponse> getChannelPrograms(
            @Query("channel_id") String channel_id,
            @Query("date") String date,
            @Query("page") int pageNumber, @Query("page_size") int itemsNumberPerPage);

    /** RestApiService.getTVProgramByChannelId, as the guide screen names it */
    @Headers("Cache-Control: max-age=600")
    @GET("epg/tvprogram?")
    Call<ChannelEpgResponse> getChannelEpg(
            @Query("channel_id") String channel_id,
            @Query("date") String date,
            @Query("page") int pageNumber, @Query("page_size") int itemsNumberPerPage);

    /** RestApiService.getTVProgramDetail */
    @Headers("Cache-Control: max-age=600")
    @GET("epg/tvprogram/{programId}")
    Call<ProgramInfo> getProgramInfo(@Path("programId") String programId);

    /** RestApiService.getRecordingsByChannelIdProgramId */
    @Headers("Cache-Control: no-cache")
    @GET("recordings")
    Call<ProgramResponse> getProgramStreams(@Query("channel_id") String channel_id, @Query("program_id") String program_id);

    /** RestApiService.getRecordingsByChannelIdProgramId, with the program id first */
    @Headers("Cache-Control: no-cache")
    @GET("recordings")
    Call<ProgramResponse> getProgram(@Query("program_id") String program_id, @Query("channel_id") String channel_id);

    /** RestApiService.getReminders */
    @Headers({"Cache-Control: no-cache"})
    @GET("epg/tvprogram/reminders")
    Call<ReminderResponse> getReminders(@Query("page") int page,
                                        @Query("page_size") int page_size);

    /** RestApiService.addToReminder */
    @Headers("Cache-Control: no-cache")
    @POST("epg/tvprogram/reminders/{programId}")
    Call<Object> addReminder(@Path("programId") String programId);

    /** RestApiService.deleteFromReminders */
    @Headers("Cache-Control: no-cache")
    @DELETE("epg/tvprogram/reminders/{programId}")
    Call<Object> removeReminder(@Path("programId") String programId);

    // ---- VOD

    /** RestApiService.getVods */
    @Headers({"Cache-Control: max-age=600"})
    @GET("vod?include_media_resources=true")
    Call<NewsListResponse> getVods(
            @Query("page") int page,
            @Query("page_size") int page_size,
            @Query("category_id") String category_id,
            @Query("item_id_list") String item_id_list,
            @Query("include_details") String include_details,
            @Query("IMDB_RATE_DESC") String IMDB_RATE_DESC,
            @Query("order_types") String order_types);

    /** RestApiService.getVodsRandom */
    @Headers({"Cache-Control: no-cache"})
    @GET("vod?include_media_resources=true")
    Call<NewsListResponse> getRandomVods(
            @Query("page") int page,
            @Query("page_size") int page_size,
            @Query("category_id") String category_id,
            @Query("item_id_list") String item_id_list,
            @Query("include_details") String include_details,
            @Query("order_types") String order_types);

    /** RestApiService.getVodsFavorite */
    @Headers({"Cache-Control: no-cache"})
    @GET("vod/favorites?include_media_resources=true")
    Call<NewsListResponse> getFavoriteVods(
            @Query("page") int page,
            @Query("page_size") int page_size,
            @Query("include_details") String include_details);

    // ---- video news

    /** RestApiService.getVideoNews */
    @Headers({"Cache-Control: max-age=60"})
    @GET("videonews?include_media_resources=true")
    Call<NewsListResponse> getVideoNews(
            @Query("page") int page,
            @Query("page_size") int page_size,
            @Query("category_id") String category_id,
            @Query("item_id_list") String item_id_list,
            @Query("include_details") String include_details,
            @Query("order_types") String order_types);

    /** RestApiService.getVideoNews, as the story screen names it */
    @Headers({"Cache-Control: max-age=60"})
    @GET("videonews?include_media_resources=true")
    Call<NewsListResponse> getVideoNewsList(
            @Query("page") int page,
            @Query("page_size") int page_size,
            @Query("category_id") String category_id,
            @Query("item_id_list") String item_id_list,
            @Query("include_details") String include_details,
            @Query("order_types") String order_types);

    /** RestApiService.getVideoNewsRandom */
    @Headers({"Cache-Control: no-cache"})
    @GET("videonews?include_media_resources=true")
    Call<NewsListResponse> getRandomVideoNews(
            @Query("page") int page,
            @Query("page_size") int page_size,
            @Query("category_id") String category_id,
            @Query("item_id_list") String item_id_list,
            @Query("include_details") String include_details,
            @Query("order_types") String order_types);

    /** RestApiService.getVideoNewsFavorite */
    @Headers({"Cache-Control: no-cache"})
    @GET("videonews/favorites")
    Call<NewsListResponse> getFavoriteVideoNews(
            @Query("page") int page,
            @Query("page_size") int page_size,
            @Query("include_details") String include_details,
            @Query("include_media_resources") String include_media_resources);

    /** RestApiService.getVideoNewsFavorite, as the video news screen names it */
    @Headers({"Cache-Control: no-cache"})
    @GET("videonews/favorites")
    Call<NewsListResponse> getFavoriteNews(
            @Query("page") int page,
            @Query("page_size") int page_size,
            @Query("include_details") String include_details,
            @Query("include_media_resources") String include_media_resources);

    // ---- categories

    /** RestApiService.getCategoriesFavorite */
    @Headers({"Cache-Control: no-cache"})
    @GET("categories/favorites?order_types=ID_ASC")
    Call<FavoriteListResponse> getFavoriteCategories(
            @Query("page") int page,
            @Query("page_size") int page_size,
            @Query("include_details") String include_details,
            @Query("include_media_resources") String include_media_resources);

    /** RestApiService.getSubCategories */
    @Headers("Cache-Control: max-age=600")
    @GET("categories/{catId}?order_types=")
    Call<FavoriteListResponse> getNewsList(@Path("catId") String catId,
                                           @Query("page") int pageNumber, @Query("page_size") int itemsNumberPerPage);

    // ---- favourites (VOD, channel and video news favourites share content/favorites)

    /** RestApiService.doFavoriteVODSingle */
    @Headers("Cache-Control: no-cache")
    @FormUrlEncoded
    @POST("content/favorites")
    Call<Object> addVodFavorite(@Field("contentId") String contentId);

    /** RestApiService.doFavoriteChannelSingle */
    @Headers("Cache-Control: no-cache")
    @FormUrlEncoded
    @POST("content/favorites")
    Call<Object> addChannelFavorite(@Field("contentId") String contentId);

    /** RestApiService.doFavoriteVideoNewsSingle */
    @Headers("Cache-Control: no-cache")
    @FormUrlEncoded
    @POST("content/favorites")
    Call<Object> addVideoNewsFavorite(@Field("contentId") String contentId);

    /** RestApiService.doUnFavoriteVODSingle */
    @Headers("Cache-Control: no-cache")
    @DELETE("content/favorites/{contentId}")
    Call<Object> removeVodFavorite(@Path("contentId") String contentId);

    /** RestApiService.doUnFavoriteChannelSingle */
    @Headers("Cache-Control: no-cache")
    @DELETE("content/favorites/{contentId}")
    Call<Object> removeChannelFavorite(@Path("contentId") String contentId);

    /** RestApiService.doUnFavoriteVideoNewsSingle */
    @Headers("Cache-Control: no-cache")
    @DELETE("content/favorites/{contentId}")
    Call<Object> removeVideoNewsFavorite(@Path("contentId") String contentId);

    /** RestApiService.doFavoriteCatSingle */
    @Headers("Cache-Control: no-cache")
    @FormUrlEncoded
    @POST("categories/favorites")
    Call<Object> addNewsFavorite(@Field("categoryId") String categoryId);

    /** RestApiService.doUnFavoriteCatSingle */
    @Headers("Cache-Control: no-cache")
    @DELETE("categories/favorites/{categoryId}")
    Call<Object> removeNewsFavorite(@Path("categoryId") String categoryId);

    /** RestApiService.increaseContentView */
    @GET("content/view/{contentId}")
    @Headers({"Cache-Control: no-cache"})
    Call<Object> increaseContentView(@Path("contentId") String contentId);

    // ---- search

    /** RestApiService.getSearchTVChannel */
    @Headers({"Cache-Control: no-cache"})
    @GET("search?search_type=CHANNEL")
    Call<ChannelListResponse> searchChannels(
            @Query("query") String query,
            @Query("page") int page,
            @Query("page_size") int page_size);

    /** RestApiService.getSearchEPG */
    @Headers({"Cache-Control: no-cache"})
    @GET("search?search_type=EPG")
    Call<ChannelEpgResponse> searchEpg(
            @Query("query") String query,
            @Query("page") int page,
            @Query("page_size") int page_size);

    /** RestApiService.getSearchVOD */
    @Headers({"Cache-Control: no-cache"})
    @GET("search?search_type=VOD")
    Call<NewsListResponse> searchVods(
            @Query("query") String query,
            @Query("page") int page,
            @Query("page_size") int page_size);

    /** RestApiService.getSearchVideoNews */
    @Headers({"Cache-Control: no-cache"})
    @GET("search?search_type=VN")
    Call<NewsListResponse> searchVideoNews(
            @Query("query") String query,
            @Query("page") int page,
            @Query("page_size") int page_size);

    // ---- home page

    /** RestApiService.getJSONPartial */
    @Headers({"Cache-Control: no-cache"})
    @GET("check/{jsonID}")
    Call<HomePageData> getHomePage(@Path("jsonID") String jsonID);

    /** RestApiService.checkUpdate (UpdateChecker) */
    @Headers({"Cache-Control: no-cache"})
    @GET("check/update")
    Call<UpdateCheckResponse> checkUpdate();
}
