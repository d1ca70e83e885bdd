/*
 * Row holder that gives a content row its "more" button and loads the row's items by call type.
 * Each bind*Click method sets a click listener on moreView. Most of them build an Intent whose
 * bundle keys give the view type, the fill method, the call field, a "grid" layout manager and the
 * toolbar title, and the target list activity reads these keys. initAdapter replaces the base
 * adapter with a ContentAdapter when the row's query carries a callField. fillItems and
 * fillItemsForType then hand that adapter, the progress and empty views and source.content.items
 * to ContentRequests loaders, so the adapter must be set up before either of them runs.
 */
package com;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ListTypes.CallType;
import com.ListTypes.ViewType;

import ir.selratia.live.activity.ActivityListVertical;
import ir.selratia.live.activity.ActivityListVerticalVideoNews;

import java.util.ArrayList;

public class ContentRowHolder extends BaseRowHolder {

    public ContentRowHolder(View view, Context context, RowSource source) {
        super(view, context, source);
    }

    /**
     * Only title and callField affect the result. The holder data, the source and callType are
     * ignored, and the list always opens as the video-news category view in
     * ActivityListVerticalVideoNews.
     */
    @Override
    public void bindNewsCategoryClick(final BaseRowHolder holder, final String title, final RowSource source, final ArrayList<Object> data, final CallType callType, String callField) {
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gotoList = new Intent();
                Bundle extras = new Bundle();

                // The key strings must match what the receiving activity reads. Renaming one on
                // only one side silently drops that setting.
                extras.putSerializable("BUNDLE_TYPE_VIEW", ViewType.TYPE_VIDEO_NEWS_CATEGORY);
                extras.putSerializable("TYPE_FILL_DATA_METHOD", CallType.TYPE_SHOW_VIDEO_NEWS_CATS);
                extras.putString("BUNDLE_TYPE_CALL_FIELD", callField);
                extras.putString("BUNDLE_TYPE_LAYOUT_MANAGER", "grid");
                gotoList.setClass(context, ActivityListVerticalVideoNews.class);
                extras.putString("BUNDLE_TOOLBAR_TITLE", title);
                gotoList.putExtras(extras);
                context.startActivity(gotoList);


            }
        });
    }

    @Override
    public void bindVodClick(final BaseRowHolder holder, final String title, final RowSource source, final ArrayList<Object> data, final CallType callType, String callField, final boolean random) {
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gotoList = new Intent();
                Bundle extras = new Bundle();
                extras.putSerializable("BUNDLE_TYPE_VIEW", ViewType.TYPE_VOD);
                // The random flag picks the fill method, so the opened list reloads in the same
                // random or ordered mode as the row.
                extras.putSerializable("TYPE_FILL_DATA_METHOD", random ? CallType.TYPE_SHOW_VODS_RANDOM : CallType.TYPE_SHOW_VODS);
                extras.putString("BUNDLE_TYPE_CALL_FIELD", callField);
                extras.putString("BUNDLE_TYPE_LAYOUT_MANAGER", "grid");
                gotoList.setClass(context, ActivityListVertical.class);
                extras.putString("BUNDLE_TOOLBAR_TITLE", title);
                gotoList.putExtras(extras);
                context.startActivity(gotoList);


            }
        });
    }

    @Override
    public void bindEpgClick(final BaseRowHolder holder, final String title, final RowSource source, final ArrayList<Object> data, final CallType callType, String callField) {
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gotoList = new Intent();
                Bundle extras = new Bundle();
                extras.putSerializable("BUNDLE_TYPE_VIEW", ViewType.TYPE_PROGRAM);
                // EPG rows open as a program view that is filled by an EPG search on callField.
                extras.putSerializable("TYPE_FILL_DATA_METHOD", CallType.TYPE_SHOW_SEARCH_EPG);
                extras.putString("BUNDLE_TYPE_CALL_FIELD", callField);
                extras.putString("BUNDLE_TYPE_LAYOUT_MANAGER", "grid");
                gotoList.setClass(context, ActivityListVertical.class);
                extras.putString("BUNDLE_TOOLBAR_TITLE", title);
                gotoList.putExtras(extras);
                context.startActivity(gotoList);


            }
        });
    }

    @Override
    public void bindVideoNewsClick(final BaseRowHolder holder, final String title, final RowSource source, final ArrayList<Object> data, final CallType callType, String callField, final ViewType viewType) {
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Story content is played directly with callField and a fixed title, and anything
                // else opens the video-news list. For example, a row with view type
                // TYPE_PLAYING_PROGRAM_HORIZONTAL_STORY plays the story even if its callType is
                // TYPE_SHOW_VIDEO_NEWS.
                if (viewType.equals(ViewType.TYPE_PLAYING_PROGRAM_HORIZONTAL_STORY) || callType.equals(CallType.TYPE_SHOW_VIDEO_NEWS_STORY))
                    AppUtils.playVideoNewsStory(context, callField, "جزئیات خبر", null, null, false);
                else
                    AppUtils.openVideoNewsList(context, title, callField);

            }
        });
    }

    /**
     * The base adapter is kept unless both the query and its callField are non-null, and only then
     * is it replaced with a ContentAdapter over the same items list.
     */
    @Override
    public void initAdapter() {
        super.initAdapter();
        if (source.content.query != null && source.content.query.callField != null) {
            adapter = new ContentAdapter(context, source.content.items, source.content.options, source.content.query.callField, source.content.query.callType);
        }
    }

    /**
     * Dispatches on the row's stored query callType, not on the callType parameter, so
     * source.content.query must be non-null here. VOD and video-news loads start at startPage with
     * a page size of 12. The EPG search uses the callField parameter and always asks for page 1
     * with 10 results. Channels load nothing here.
     */
    @Override
    public void fillItems(CallType callType, String callField, int startPage, int pageSize) {
        super.fillItems(callType, callField, startPage, pageSize);
        switch (source.content.query.callType) {
            case TYPE_SHOW_VODS_RANDOM:
            case TYPE_SHOW_VODS:
                progressView.setVisibility(View.VISIBLE);
                // The last argument is true only for TYPE_SHOW_VODS_RANDOM, so random and plain
                // VOD rows share one loader.
                ContentRequests.loadVodPage(context, source.content.items, startPage, 12, progressView, adapter, emptyView, source.content.query.callField, "true", source.content.query.callType.equals(CallType.TYPE_SHOW_VODS_RANDOM));
                break;
            case TYPE_SHOW_VIDEO_NEWS_STORY:
            case TYPE_SHOW_VIDEO_NEWS:
                progressView.setVisibility(View.VISIBLE);
                ContentRequests.loadVideoNewsPage(context, source.content.items, startPage, 12, progressView, adapter, emptyView, source.content.query.callField, "true", false, false, null, recyclerView);
                break;
            case TYPE_SHOW_SEARCH_EPG:
                ContentRequests.searchContent(context, source.content.items, adapter, progressView, emptyView, true, callField, AppConstants.SearchType.EPG, 1, 10);
                break;
            case TYPE_SHOW_CHANNELS:
            default:
                break;
        }

    }

    /**
     * Unlike fillItems, dispatch uses the callType parameter and every load starts at page 1. VOD
     * and news still take the stored query's callField, while channels and the EPG search use the
     * callField parameter.
     */
    @Override
    public void fillItemsForType(CallType callType, final String callField) {
        super.fillItemsForType(callType, callField);
        switch (callType) {
            case TYPE_SHOW_VODS:
            case TYPE_SHOW_VODS_RANDOM:
                progressView.setVisibility(View.VISIBLE);
                ContentRequests.loadVodPage(context, source.content.items, 1, 12, progressView, adapter, emptyView, source.content.query.callField, "true", callType.equals(CallType.TYPE_SHOW_VODS_RANDOM));
                break;
            case TYPE_SHOW_VIDEO_NEWS_STORY:
            case TYPE_SHOW_VIDEO_NEWS:
                progressView.setVisibility(View.VISIBLE);
                ContentRequests.loadVideoNewsPage(context, source.content.items, 1, 12, progressView, adapter, emptyView, source.content.query.callField, "true", false, false, null, recyclerView);

                break;
            case TYPE_SHOW_CHANNELS:
                progressView.setVisibility(View.VISIBLE);
                // Channels come in pages of 9, and only the first page is requested here. Later
                // pages come from the scroll listener.
                ContentRequests.loadChannelPage(context, source.content.items, callField, adapter, 1, 9, progressView, emptyView, false, "true");
                // The layoutManager must be a LinearLayoutManager, or this cast throws. Each call
                // adds one more listener to recyclerView.
                EndlessScrollListener endlessScrollListener = new EndlessScrollListener((LinearLayoutManager) layoutManager) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {
                        progressView.setVisibility(View.VISIBLE);
                        // The page given to onLoadMore is shifted by one, because page 1 was
                        // already loaded above.
                        ContentRequests.loadChannelPage(context, source.content.items, callField, adapter, page + 1, 9, progressView, emptyView, false, "true");
                    }
                };
                recyclerView.addOnScrollListener(endlessScrollListener);
                break;
            case TYPE_SHOW_SEARCH_EPG:
                progressView.setVisibility(View.VISIBLE);
                ContentRequests.searchContent(context, source.content.items, adapter, progressView, emptyView, true, callField, AppConstants.SearchType.EPG, 1, 10);
                break;
            default:
                // An unrecognized call type loads nothing and only shows moreView.
                moreView.setVisibility(View.VISIBLE);
                break;
        }

    }


}
