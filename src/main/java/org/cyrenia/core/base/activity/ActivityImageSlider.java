/*
 * Full-screen image gallery: it reads a list of images from the launch extras and wraps each URL
 * in a 100×100 image source. It then feeds the list to a ScrollGalleryView with zoom enabled. If
 * reading the extras fails, it shows a toast and reports the exception through a stat and a log
 * event, ignoring any failure of that reporting. Fade transitions are used on opening and on back.
 */
package org.cyrenia.core.base.activity;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.AppConstants;
import com.AppUtils;
import com.ImageBaseActivity;
import com.GalleryImage;
import com.ImageSource;
import com.PayloadBuilder;
import com.ToastUtils;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.application.AppContext;

import java.util.ArrayList;
import java.util.List;

public class ActivityImageSlider extends ImageBaseActivity {

    public ScrollGalleryView galleryView;
    /**
     * Starts empty so the gallery code can iterate even when no list arrives.
     */
    public ArrayList<GalleryImage> images = new ArrayList<>();


    /**
     * BUNDLE_OBJECT must hold an ArrayList of GalleryImage. A wrong type throws
     * ClassCastException, and a missing key leaves images as it was.
     */
    public final void loadImages(Bundle bundle){
        Object loaded = bundle.getSerializable("BUNDLE_OBJECT");
        if (loaded != null) images = (ArrayList<GalleryImage>) loaded;
    }

    /**
     * With no extras at all, nothing is read and images keeps its current value.
     */
    public void loadExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                loadImages(extras);
            } catch (Exception ex) {
                ToastUtils.showMessage(this, "خطا 4 در دریافت اطلاعات");
                // Reporting is wrapped separately so a failure while sending stats cannot crash
                // the screen after the toast.
                try {
                    AppUtils.sendStat(AppConstants.EventCategory.Error, AppConstants.EventAction.EXCEPTION, ex.getMessage(), 1000f, AppContext.getClient());
                    AppUtils.logEvent(
                            getBaseContext(),
                            "ANDROID_STATS",
                            "EXCEPTION",
                            ex.getMessage()
                    );
                } catch (Exception ex2) {

                }
            }
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        overridePendingTransition(R.anim.fade_in, 0);

        loadExtras();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.fade_in, 0);
        // Must run before the list is built. With no extras or no image list, images stays the
        // initial empty list and the gallery gets no items.
        loadExtras();

        setContentView(R.layout.activity_image_slider);

        List<PayloadBuilder> results = new ArrayList<>(images.size());
        for (int i = 0; i < images.size(); i++) {
            // A null URL is replaced by "" so an image source is still created for that slot and
            // the item count matches the list.
            String url = images.get(i).url == null ? "" : images.get(i).url;
            results.add(PayloadBuilder.of(new ImageSource(url,
                    100,
                    100
            )));
        }

        // Setting up gallery
        galleryView = (ScrollGalleryView) findViewById(R.id.scroll_gallery_view);
        galleryView.setThumbnailSize(100);
        galleryView.setZoom(true);
        galleryView.setFragmentManager(getSupportFragmentManager());
        galleryView.addMedia(results);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the fade-out applies to the closing transition.
        overridePendingTransition(0, R.anim.fade_out);
    }

}
