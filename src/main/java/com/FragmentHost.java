/*
 * Abstract host that reports whether it is loaded and finds views by id. instantiateFragment
 * passes the class name and arguments to Fragment.instantiate.
 */
package com;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class FragmentHost {

    public abstract boolean isLoaded();

    public abstract View findViewById(int id);

    @Deprecated
    public Fragment instantiateFragment(Context context, String className, Bundle args) {
        return Fragment.instantiate(context, className, args);
    }

}
