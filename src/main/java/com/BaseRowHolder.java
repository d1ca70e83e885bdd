/*
 * Builds one self-contained home row from a RowSource. It shows the title, attaches a horizontal
 * list over the source's own item list and, when the source has a query with a call type, hands
 * that type and field to the subclass's "more" binders and to the loaders. The item list is shared
 * by the source, the adapter and the click binders, so loaders add to it in place and the adapter
 * sees the rows after a notify.
 */
package com;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ListTypes.CallType;
import com.ListTypes.ViewType;
import com.rey.material.widget.ProgressView;

import ir.IRIB.jk.MediaIRIB.R;

import java.util.ArrayList;

/**
 * One home-page row: a title, a "more" button and a horizontal list of its own. The constructor
 * builds the list, wires the "more" button for the row's call type and loads the first page.
 */
public abstract class BaseRowHolder extends RecyclerView.ViewHolder {
    public Context context;
    public RowSource source;
    public TextView titleView;
    public View moreView;
    public ProgressView progressView;
    public View emptyView;
    public RecyclerView.Adapter adapter;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;

    public BaseRowHolder(View view, Context context, RowSource source) {
        super(view);
        this.context = context;
        this.source = source;
        // The list is created inside the source itself, so the adapter, the binders and any later
        // holder built from the same source share one list.
        if (source.content.items == null) {
            source.content.items = new ArrayList<>();
        }

        titleView = (TextView) view.findViewById(R.id.horizontal_row_category_title);
        moreView = view.findViewById(R.id.tv_more);
        progressView = (ProgressView) view.findViewById(R.id.progress_view);
        emptyView = view.findViewById(R.id.root_recycle_no_item);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_list);

        // A null title shows as an empty caption.
        titleView.setText(source.title == null ? "" : source.title);
        // Both views start hidden: bindMoreClick shows "more" only for a type with an action, and
        // the progress view is left to the loaders.
        moreView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);

        // reverseLayout is true, so position 0 sits at the end edge and the row fills toward the
        // start.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
        recyclerView.setLayoutManager(layoutManager);
        // This call runs inside the constructor, before any subclass field initialisers, so an
        // override of initAdapter cannot rely on fields its own class sets.
        initAdapter();
        recyclerView.setAdapter(adapter);

        RowSource.Query query = source.content.query;
        // Without a query or call type the row shows only the items it already holds, keeps "more"
        // hidden and loads nothing.
        if (query == null || query.callType == null) {
            return;
        }
        // The "more" action is bound first, then the first page is requested.
        bindMoreClick(query.callType, query.callField);
        fillItemsForType(query.callType, query.callField);

        // Later pages of VOD and video-news rows load as the row is scrolled.
        switch (query.callType) {
            case TYPE_SHOW_VODS:
            case TYPE_SHOW_VODS_RANDOM:
            case TYPE_SHOW_VIDEO_NEWS:
            case TYPE_SHOW_VIDEO_NEWS_STORY:
                // The cast is valid because layoutManager was created as a LinearLayoutManager
                // above.
                recyclerView.addOnScrollListener(new EndlessScrollListener((LinearLayoutManager) layoutManager) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {
                        // The page number the listener reports plus one becomes startPage, at 12
                        // rows a page; for example, a reported page of 1 asks for page 2. query is
                        // captured from the constructor, so every later load uses the row's
                        // original call type and field.
                        fillItems(query.callType, query.callField, page + 1, 12);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Picks the "more" action for the row's call type; rows of other types keep the button hidden.
     */
    public void bindMoreClick(CallType callType, String callField) {
        String title = source.title == null ? "" : source.title;
        // The row's options value serves as its view type.
        ViewType viewType = source.content.options;
        switch (callType) {
            case TYPE_SHOW_VIDEO_NEWS_CATS:
                bindNewsCategoryClick(this, title, source, source.content.items, callType, callField);
                break;
            case TYPE_SHOW_VODS:
            case TYPE_SHOW_VODS_RANDOM:
                // random is true only for TYPE_SHOW_VODS_RANDOM.
                bindVodClick(this, title, source, source.content.items, callType, callField, callType == CallType.TYPE_SHOW_VODS_RANDOM);
                break;
            case TYPE_SHOW_SEARCH_EPG:
                bindEpgClick(this, title, source, source.content.items, callType, callField);
                break;
            case TYPE_SHOW_VIDEO_NEWS:
            case TYPE_SHOW_VIDEO_NEWS_STORY:
                bindVideoNewsClick(this, title, source, source.content.items, callType, callField, viewType);
                break;
            default:
                // Returning here skips the line below, so every other call type keeps "more"
                // hidden.
                return;
        }
        moreView.setVisibility(View.VISIBLE);
    }

    public abstract void bindNewsCategoryClick(BaseRowHolder holder, String title, RowSource source, ArrayList<Object> data, CallType callType, String callField);

    public abstract void bindVodClick(BaseRowHolder holder, String title, RowSource source, ArrayList<Object> data, CallType callType, String callField, boolean random);

    public abstract void bindEpgClick(BaseRowHolder holder, String title, RowSource source, ArrayList<Object> data, CallType callType, String callField);

    public abstract void bindVideoNewsClick(BaseRowHolder holder, String title, RowSource source, ArrayList<Object> data, CallType callType, String callField, ViewType viewType);

    /**
     * Rows show the items they already hold, in the row's view type.
     */
    public void initAdapter() {
        // The adapter wraps the source's own list, so rows a loader adds to it appear after a
        // notify.
        adapter = new ContentAdapter(context, source.content.items, source.content.options, "", null);
    }

    /**
     * Loads one more page; the empty view stays hidden until a loader finds nothing.
     */
    public void fillItems(CallType callType, String callField, int startPage, int pageSize) {
        // The base only hides the empty view; loading rows is left to a subclass that overrides
        // this.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the first page of the row; the empty view stays hidden until a loader finds nothing.
     */
    public void fillItemsForType(CallType callType, String callField) {
        // The base only hides the empty view; the first-page load is left to a subclass override.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }
}
