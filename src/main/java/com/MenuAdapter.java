/*
 * Gives each distinct row object its own view type and builds the holder from that row. The holder
 * loads its own content when it is made, so onBindViewHolder has nothing to do. A slideshow holder
 * wraps its pager around with page jumps.
 */
package com;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ir.IRIB.jk.MediaIRIB.R;

import java.util.ArrayList;

/**
 * The rows of a home page (RowSource): a slideshow row in a wrap-around pager, any other row in a
 * ContentRowHolder. A row holder builds and loads its own list when it is made, so every row gets
 * its own view type and is never re-bound to another row.
 */
public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public ArrayList<Object> items;
    /** Rows seen so far; a row's index here is its view type. */
    public ArrayList<Object> rowTypes = new ArrayList<>();

    public MenuAdapter(Activity activity, ArrayList<Object> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Matches rows by identity (==), not equals. For items A, B, A, the same object A gets
        // type 0 both times, and B gets type 1.
        Object row = items.get(position);
        for (int i = 0; i < rowTypes.size(); i++) {
            if (rowTypes.get(i) == row) {
                return i;
            }
        }
        // A new row is appended, so types are handed out in first-seen order. rowTypes never
        // shrinks, even when items changes.
        rowTypes.add(row);
        return rowTypes.size() - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Relies on RecyclerView calling getItemViewType before it creates a holder, so the row is
        // already in rowTypes.
        RowSource row = (RowSource) rowTypes.get(viewType);
        // A non-empty slides list makes the row a slideshow; a null or empty one makes it a
        // content row.
        if (row.slides != null && !row.slides.isEmpty()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.row_home_slide_show, parent, false);
            return new SlideShowHolder(view, row);
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.row_home_section, parent, false);
        return new ContentRowHolder(view, activity, row);
    }

    /**
     * Left empty on purpose: each holder is tied to one row for good.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A slideshow row. SlideShowAdapter pads the slides with the last one before and the first one
     * after; settling on a padding page jumps to the slide it shows, so swiping wraps around.
     */
    public class SlideShowHolder extends RecyclerView.ViewHolder {
        public ViewPager pager;
        public SlideShowAdapter slideShowAdapter;
        public ViewPager.OnPageChangeListener pageChangeListener;

        public SlideShowHolder(View view, RowSource row) {
            super(view);
            pager = (ViewPager) view.findViewById(R.id.pager_slideshow);
            slideShowAdapter = new SlideShowAdapter(activity, row.slides, row.title, null, true);
            pager.setAdapter(slideShowAdapter);
            // Page 1 is the first real slide, since page 0 is the padding copy of the last one.
            pager.setCurrentItem(1, false);
            pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    // Jumps only when the pager is idle, so the swipe animation ends first and the
                    // jump is not seen.
                    if (state != ViewPager.SCROLL_STATE_IDLE) {
                        return;
                    }
                    int count = slideShowAdapter.getRealCount();
                    // With 3 slides, pages run from 0 to 4. Landing on page 0 jumps to page 3, the
                    // last slide, and page 4 jumps to page 1.
                    if (pager.getCurrentItem() == 0) {
                        pager.setCurrentItem(count, false);
                    } else if (pager.getCurrentItem() == count + 1) {
                        pager.setCurrentItem(1, false);
                    }
                }
            };
            pager.addOnPageChangeListener(pageChangeListener);
        }
    }
}
