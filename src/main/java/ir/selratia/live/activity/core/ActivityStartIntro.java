/*
 * A help screen built through ToolbarActivity's hooks: the layout is set, the title is read from
 * the bundle, the views are looked up, back is wired, and setupContent fills everything in.
 * setupContent uses the views found earlier and the title read earlier, so it has to run after
 * both. It also records the viewed marker that ActivitySplash.isIntroNotViewed checks.
 */
package ir.selratia.live.activity.core;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.PageHelpFragment;
import com.PrefsUtils;
import com.ToolbarActivity;

import ir.IRIB.jk.MediaIRIB.R;

/**
 * The help (intro) pages: a pager of PageHelpFragment pages under a toolbar whose title comes in
 * BUNDLE_TOOLBAR_TITLE; the back icon acts like the back key.
 */
public class ActivityStartIntro extends ToolbarActivity {

    public ImageView backIcon;
    public TextView toolbarTitleView;
    public ViewPager viewPager;
    public String title = "";

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_start_intro);
    }

    @Override
    public void readBundle(Bundle bundle) {
        // A missing key gives an empty title, but the bundle itself is dereferenced without a null
        // check.
        title = bundle.getString("BUNDLE_TOOLBAR_TITLE", "");
    }

    @Override
    public void findViews() {
        backIcon = (ImageView) findViewById(R.id.ic_back);
        toolbarTitleView = (TextView) findViewById(R.id.toolbar_title);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    public void setListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void setupContent() {
        // The marker is written as soon as the pages are set up, before any page has been looked
        // at, so opening this screen once makes isIntroNotViewed false.
        PrefsUtils.putString("KEY_IS_INTRO_VIEWED", "KEY_IS_INTRO_VIEWED_YES");
        toolbarTitleView.setText(title);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Every position gets a fresh PageHelpFragment; with getCount returning 1, only
                // position 0 is ever asked for.
                return new PageHelpFragment();
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
    }
}
