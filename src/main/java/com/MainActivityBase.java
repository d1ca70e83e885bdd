/*
 * Wraps the support FragmentManager's replace transaction, with or without a back-stack entry.
 */
package com;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Screen that hosts fragments in a container; replaceFragment keeps the back stack, so the back
 * key and the fragments' back icons return to the previous fragment.
 */
public class MainActivityBase extends AppCompatActivity {

    /** Shows the first fragment of the container, with no back-stack entry. */
    public void showFragment(int containerId, Fragment fragment, String tag, String backStackName) {
        // Nothing is added to the back stack, so back from this fragment goes past it and leaves
        // the screen. commit() runs the change later, not at once.
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag)
                .commit();
    }

    /** Replaces the container's fragment and records the step on the back stack. */
    public void replaceFragment(int containerId, Fragment fragment, String tag, String backStackName) {
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag)
                .addToBackStack(backStackName)
                .commit();
    }
}
