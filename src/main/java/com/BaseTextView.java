/*
 * AppCompatTextView with only the XML inflation constructor, so it can be declared in layouts but
 * not built in code from a context alone.
 */
package com;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view of the program's own widgets.
 */
public class BaseTextView extends AppCompatTextView {

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
