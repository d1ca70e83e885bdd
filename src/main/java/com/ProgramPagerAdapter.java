/*
 * Backs the dialog's pager with two parallel lists that addFragment fills in step.
 */
package com;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The tabs of the programme dialog: one fragment and one title each.
 */
public class ProgramPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<String> titles = new ArrayList<>();

    public ProgramPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Fragments and titles must be added together. Adding to either list directly would shift
     * titles off their pages or make getPageTitle throw.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
