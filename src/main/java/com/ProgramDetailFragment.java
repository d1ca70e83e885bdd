/*
 * Shows one program with its title and two tabs, a DescriptionFragment and a
 * ProgramActionsFragment. onCreateView inflates the layout and reads the program and the parent
 * screen type from the arguments into fields. onViewCreated then binds the views and builds the
 * pager, handing both values to each tab in one shared bundle. The fragment needs arguments under
 * those same keys, which newInstance attaches.
 */
package com;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.application.AppContext;

import org.cyrenia.core.common.helper.custom_ui.tab_layout.SlidingTabLayout;

public class ProgramDetailFragment extends BaseDialogFragment {

    public View rootView;
    public TextView titleView;
    public ViewPager viewPager;
    public SlidingTabLayout tabLayout;
    public ProgramItem programItem;
    public EpgListAdapter.ActivityType parentType;

    /**
     * The bundle must hold the program under BUNDLE_OBJECT and the parent type under
     * BUNDLE_TYPE_PARENT.
     */
    public static ProgramDetailFragment newInstance(Bundle bundle) {
        ProgramDetailFragment fragment = new ProgramDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A value of the wrong type makes a cast throw; parseArguments catches that.
     */
    public void readArguments(Bundle bundle) {
        programItem = (ProgramItem) bundle.getSerializable("BUNDLE_OBJECT");
        parentType = (EpgListAdapter.ActivityType) bundle.getSerializable("BUNDLE_TYPE_PARENT");

    }

    /**
     * With no arguments, programItem and parentType stay null, and setupViewPagerAndTitle then
     * leaves the title unset. A read failure shows a toast and is reported. Reporting errors are
     * ignored.
     */
    public void parseArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                readArguments(bundle);
            } catch (Exception ex) {
                ToastUtils.show(getActivity(), "خطا 3 در دریافت اطلاعات");
                try {
                    AppUtils.sendStat(AppConstants.EventCategory.Error, AppConstants.EventAction.EXCEPTION, ex.getMessage(), 1000f, AppContext.getClient());
                    AppUtils.logEvent(getContext(), "ANDROID_STATS", "EXCEPTION", ex.getMessage());
                } catch (Exception e) {

                }
            }

        }
    }

    public void setupViewPagerAndTitle() {
        ProgramPagerAdapter adapter = new ProgramPagerAdapter(getChildFragmentManager());
        // Both tabs get this same Bundle object, holding the program and the parent type.
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_OBJECT", programItem);
        bundle.putSerializable("BUNDLE_TYPE_PARENT", parentType);

        Fragment descriptionFragment = new DescriptionFragment();
        descriptionFragment.setArguments(bundle);

        // ProgramActionsFragment receives this fragment through its constructor as well as the
        // arguments.
        Fragment actionsFragment = new ProgramActionsFragment(this);
        actionsFragment.setArguments(bundle);

        adapter.addFragment(descriptionFragment, "توضیحات");
        adapter.addFragment(actionsFragment, "امکانات برنامه");

        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        tabLayout.setupWithViewPager(viewPager);
        // With a limit of 1 and two pages, both tab fragments stay alive while either one is
        // shown.
        viewPager.setOffscreenPageLimit(1);
        // Index 1 opens the actions tab first instead of the description tab.
        viewPager.setCurrentItem(1);

        // The title and the view stats are set only for a program that has a title; any stat
        // failure is dropped.
        if (programItem != null && programItem.title != null) {
            titleView.setText(programItem.title);
            try {
                AppUtils.sendTimedEvent(this.getClass().getCanonicalName(), programItem.title, AppContext.getClient());
                AppUtils.sendStat(AppConstants.EventCategory.Live, AppConstants.EventAction.LIVE_VIEW_DETAIL, programItem.title, 1000f, AppContext.getClient());
                AppUtils.logEvent(getContext(), "ANDROID_STATS", "LIVE_VIEW_DETAILS", programItem.title);
            } catch (Exception e) {

            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.dialog_program_fragment, container, false);
        // Runs in onCreateView, before onViewCreated builds the pager, so programItem and
        // parentType are ready when the tab arguments are made.
        parseArguments();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are bound before setupViewPagerAndTitle, which uses all three of them.
        viewPager = (ViewPager) view.findViewById(R.id.viewpager_program);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.tabs_program);
        titleView = (TextView) view.findViewById(R.id.segment_name);

        setupViewPagerAndTitle();
    }

}
