/*
 * Stands in for com.veinhorn.scrollgalleryview.ScrollGalleryView (the ScrollGalleryView library,
 * not served by the registries): a swipeable pager of images with a strip of thumbnails under it.
 * Only the members the program calls: setThumbnailSize, setZoom, setFragmentManager, addMedia.
 */
package com.veinhorn.scrollgalleryview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.PayloadBuilder;

import java.util.ArrayList;
import java.util.List;

public class ScrollGalleryView extends LinearLayout {

    public final ViewPager viewPager;
    public final LinearLayout thumbnails;
    public final List<PayloadBuilder> media = new ArrayList<>();
    public int thumbnailSize = 100;
    public boolean zoom;

    public ScrollGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        HorizontalScrollView scroll = new HorizontalScrollView(context);
        thumbnails = new LinearLayout(context);
        thumbnails.setOrientation(HORIZONTAL);
        scroll.addView(thumbnails);
        addView(scroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return media.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (zoom) enableZoom(image);
                media.get(position).getPayload().loadMedia(container.getContext(), image);
                container.addView(image, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    /** Size of the thumbnails, in pixels. */
    public ScrollGalleryView setThumbnailSize(int size) {
        thumbnailSize = size;
        return this;
    }

    /** Pinch zoom on the shown image. */
    public ScrollGalleryView setZoom(boolean zoom) {
        this.zoom = zoom;
        return this;
    }

    /** The host's fragment manager (taken as the library takes it, and unneeded: the pages here are views). */
    public ScrollGalleryView setFragmentManager(FragmentManager fragmentManager) {
        return this;
    }

    /** Adds the images: one page and one thumbnail each; a thumbnail tap shows its page. */
    public ScrollGalleryView addMedia(List<PayloadBuilder> infos) {
        for (PayloadBuilder info : infos) {
            final int position = media.size();
            media.add(info);

            ImageView thumbnail = new ImageView(getContext());
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            info.getPayload().loadThumbnail(getContext(), thumbnail);
            thumbnail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(position);
                }
            });
            thumbnails.addView(thumbnail, new LayoutParams(thumbnailSize, thumbnailSize));
        }
        viewPager.getAdapter().notifyDataSetChanged();
        return this;
    }

    private static void enableZoom(final ImageView image) {
        final ScaleGestureDetector detector = new ScaleGestureDetector(image.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector d) {
                        // This zoom only scales the whole view between 1x and 4x about its centre
                        // and cannot be panned, unlike the library, whose zoomable images can also
                        // be dragged while zoomed.
                        float scale = Math.max(1f, Math.min(image.getScaleX() * d.getScaleFactor(), 4f));
                        image.setScaleX(scale);
                        image.setScaleY(scale);
                        return true;
                    }
                });
        image.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                detector.onTouchEvent(event);
                return image.getScaleX() > 1f || event.getPointerCount() > 1;
            }
        });
    }
}
