/*
 * Shows favourite channels in a vertical list whose rows can be dragged to reorder them.
 * loadChannels builds a ChannelGridAdapter over items, passing this activity as its drag listener,
 * requests the first page of 9 under the favourite key and adds a scroll listener that fetches
 * further pages. setupContent attaches an ItemTouchHelper to the recycler, and onStartDrag hands a
 * row's holder to that helper.
 */
package ir.selratia.live.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.BaseListActivity;
import com.ChannelGridAdapter;
import com.ContentRequests;
import com.EndlessScrollListener;
import com.ItemTouchAdapter;
import com.ItemTouchCallback;
import com.ListTypes;
import com.OnStartDragListener;

import ir.IRIB.jk.MediaIRIB.R;

import java.util.ArrayList;

public class ActivityListGridWithSyncFavoriteChannels extends BaseListActivity implements OnStartDragListener {

    public ImageView uploadIcon, downloadIcon;
    public ItemTouchHelper itemTouchHelper;

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // itemTouchHelper is null until setupContent runs, so a drag started earlier throws
        // NullPointerException.
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void setupContent() {
        super.setupContent();

        // The cast throws ClassCastException unless adapter implements ItemTouchAdapter; adapter
        // is the one loadChannels assigns.
        ItemTouchCallback itemTouchCallback = new ItemTouchCallback((ItemTouchAdapter) adapter);
        itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        progressView.setVisibility(View.GONE);
    }

    // Reads the launch extras
    @Override
    public void readBundle(Bundle bundle) {
        // super.readBundle is not called; only the title, view type and a fresh empty items list
        // are set, and getSerializable gives null when the view type key is missing.
        toolbarTitle = bundle.getString("BUNDLE_TOOLBAR_TITLE", "");
        viewType = (ListTypes.ViewType) bundle.getSerializable("BUNDLE_TYPE_VIEW");
        items = new ArrayList<>();
    }

    @Override
    public void findViews() {
        super.findViews();
        uploadIcon = (ImageView) findViewById(R.id.ic_upload);
        downloadIcon = (ImageView) findViewById(R.id.ic_download);
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_list_with_sync);
    }

    @Override
    public void setListeners() {
        super.setListeners();
        uploadIcon.setVisibility(View.GONE);
        downloadIcon.setVisibility(View.GONE);
        uploadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        downloadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void createLayoutManager() {
        // Must stay a LinearLayoutManager, since loadChannels casts layoutManager to it for the
        // scroll listener.
        layoutManager = new LinearLayoutManager(activity);
    }

    @Override
    public void loadChannels(boolean doFilter) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // A new adapter is built on each call, over the same items list that the page requests
        // fill.
        adapter = new ChannelGridAdapter(activity, items, viewType, this);

        progressView.setVisibility(View.VISIBLE);

        ContentRequests.loadChannelPage(
                activity,
                items,
                "KEY_FAVORITE_CAT_CHANNEL",
                adapter, 1, 9, progressView, emptyView, false, "false");

        // Page 1 is requested directly above, so each load-more asks for the listener's page plus
        // one, with the same key, size 9, list and adapter.
        EndlessScrollListener endlessScrollListener = new EndlessScrollListener((LinearLayoutManager) layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                ActivityListGridWithSyncFavoriteChannels.this.progressView.setVisibility(View.VISIBLE);
                ContentRequests.loadChannelPage(
                        ActivityListGridWithSyncFavoriteChannels.this.activity,
                        ActivityListGridWithSyncFavoriteChannels.this.items,
                        "KEY_FAVORITE_CAT_CHANNEL",
                        ActivityListGridWithSyncFavoriteChannels.this.adapter,
                        page + 1,
                        9,
                        ActivityListGridWithSyncFavoriteChannels.this.progressView,
                        ActivityListGridWithSyncFavoriteChannels.this.emptyView,
                        false, "false");
            }
        };
        recyclerView.addOnScrollListener(endlessScrollListener);
    }
}
