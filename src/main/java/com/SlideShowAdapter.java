/*
 * Feeds a ViewPager with slide pages that wrap around. Two extra pages are added: the first pager
 * page repeats the last slide and the last page repeats the first. instantiateItem maps each
 * position through toRealPosition, inflates a slide row, sets its title and image, and attaches a
 * click handler that opens the slide's action. destroyItem removes the page again, and errors
 * while building a page are reported as stats and swallowed.
 */
package com;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.application.AppContext;

import java.util.ArrayList;

public class SlideShowAdapter extends PagerAdapter {
    public ArrayList<SlideItem> items;
    public LayoutInflater inflater;
    public Context context;
    public Boolean showTitles = false;
    public ArrayList<VideoNewsItem> sections;
    public String title;


    public SlideShowAdapter(Context context, ArrayList<SlideItem> slides, String title, ArrayList<VideoNewsItem> sections, Boolean showTitles) {
        this.context = context;
        this.items = slides;
        this.title = title;
        this.showTitles=showTitles;
        this.sections = sections;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public int getRealCount() {
        return items.size();
    }

    // Maps a pager position to an item index; the extra first and last pages wrap around.
    public final int toRealPosition(int position) {
        // Example with 3 items: getCount is 5, and positions 0 to 4 map to items 2, 0, 1, 2, 0.
        if (position == 0) {
            return getRealCount() - 1;
        } else if (position == getRealCount() + 1) {
            return 0;
        } else {
            return position - 1;
        }
    }

    @Override
    public int getCount() {
        // An empty list yields 0 pages rather than 2, so no position maps to index -1.
        return items.size() == 0 ? 0 : items.size() + 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are identified by the view itself, since instantiateItem returns the inflated view
        // as its key object.
        return view.equals(object);
    }

    @Override
    public float getPageWidth(int position) {
        // Each page fills the whole pager width.
        return (1);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final int realPosition = toRealPosition(position);
        View itemView = inflater.inflate(R.layout.row_slide_show, container, false);
        try {
                     final ImageView imgItem = (ImageView) itemView.findViewById(R.id.image);
                     final TextView txtTitle = (TextView) itemView.findViewById(R.id.itemTitle);
                     String itemTitle=items.get(realPosition).title;
                     // The title is hidden when it is missing or blank, or when showTitles is off.
                     if(itemTitle==null|| itemTitle.trim().equals("")|| !showTitles){
                         itemTitle="";
                         txtTitle.setVisibility(View.GONE);
                     }else{
                         txtTitle.setVisibility(View.VISIBLE);

                     }
                     txtTitle.setText(itemTitle);

                    String imageUrl = items.get(realPosition).image;
                    final String thumb = imageUrl != null ? imageUrl : "";
                 itemView.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         // The two video news actions index sections by the same real position as
                         // items, so sections must be at least as long as items. When sections or
                         // title is null, those actions fall through to the general navigation
                         // handler.
                         if(items.get(realPosition).action.type==NavigationTypes.ActionType.OPEN_PAGE_VIDEO_NEWS && sections!=null && title!=null) {
                             AppUtils.openVideoNewsDetail(context, items.get(realPosition).action.value, null, title, sections.get(realPosition), null);
                         }else if(items.get(realPosition).action.type==NavigationTypes.ActionType.OPEN_PAGE_VIDEO_NEWS_STORY && sections!=null && title!=null){
                             AppUtils.playVideoNewsStory(context,items.get(realPosition).action.value,title,sections.get(realPosition),null,false);
                         }else{
                             AppUtils.handleNavigation(context,items.get(realPosition).action ,items.get(realPosition).title);
                         }
                     }
                 });
                 // Glide waits at most 15000 ms for the image, showing the loading placeholder
                 // meanwhile and the broken-image drawable on failure.
                 RequestOptions options=RequestOptions.timeoutOf(15000);
                    Glide.with(context)
                            .load(thumb)
                            .placeholder(R.mipmap.image_loading_gray)
                            .error(R.mipmap.image_broken_gray)
                            .apply(options)
                            .into(imgItem);


            container.addView(itemView, 0);
        } catch (Exception ex) {
            // If reporting also fails, that error is dropped, and the view is still returned even
            // though it may never have been added to the container.
            try {
                AppUtils.sendStat(AppConstants.EventCategory.Error, AppConstants.EventAction.EXCEPTION, ex.getMessage(), 1000,AppContext.getClient());
                AppUtils.logEvent(context, "ANDROID_STATS", "EXCEPTION", ex.getMessage());
            } catch (Exception exc) {
            }
        }

        return itemView;
    }


    @Override
    public Parcelable saveState() {
        // No pager state is saved, so restoreState has nothing to read.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
