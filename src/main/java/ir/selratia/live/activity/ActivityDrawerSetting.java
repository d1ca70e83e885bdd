/*
 * Drawer activity whose settings action shows a DrawerSettingFragment in frame_body. The toolbar
 * title is passed in the fragment's arguments under BUNDLE_TOOLBAR_TITLE.
 */
package ir.selratia.live.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.BaseDrawerActivity;
import com.DrawerSettingFragment;

import ir.IRIB.jk.MediaIRIB.R;

public class ActivityDrawerSetting extends BaseDrawerActivity {
    @Override
    public void showSettingsFragment() {
        Bundle arguments = new Bundle();
        arguments.putString("BUNDLE_TOOLBAR_TITLE","تنظیمات کاربری");
        Fragment newFragment = new DrawerSettingFragment();
        newFragment.setArguments(arguments);
        showFragment(R.id.frame_body, newFragment, DrawerSettingFragment.class.getSimpleName(), null);
    }
}
