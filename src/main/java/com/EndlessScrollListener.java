/*
 * Counts pages with its scroll state. totalItemCount going up means a page has arrived, and going
 * down means the list was reset. The last visible position against visibleThreshold decides when
 * to ask for the next page.
 */
package com;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore when the list is scrolled near its end. Pages count from 0 (the page already
 * shown), so the first call gives page 1 and callers request page + 1.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    /** Rows left below the last visible one when the next page is asked for. */
    public int visibleThreshold = 5;
    public int currentPage = 0;
    /**
     * The item count when the last page arrived; a rise past it ends the loading state.
     */
    public int previousTotalItemCount = 0;
    /**
     * Starts true, so the first rows to appear count as page 0 arriving, not as a cue to load.
     */
    public boolean loading = true;
    public LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        // The list was cleared: start again.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0;
            previousTotalItemCount = totalItemCount;
            // An empty list waits for its first page again before asking for more.
            if (totalItemCount == 0) {
                loading = true;
            }
        }
        // The page asked for has arrived.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // With 20 rows and a threshold of 5, this first fires when the last visible position is 16
        // (16 + 5 > 20). It calls onLoadMore(1, 20).
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
            // Blocks further calls until the count rises. A request that adds no rows leaves
            // loading on for good.
            loading = true;
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
