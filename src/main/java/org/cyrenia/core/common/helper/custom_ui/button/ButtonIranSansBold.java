/*
 * An AppCompatButton whose typeface is replaced, at construction, by a font loaded from the app's
 * assets.
 */
package org.cyrenia.core.common.helper.custom_ui.button;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button drawn in the IRANSans bold font (assets fonts/iran_sans_bold.ttf).
 */
public class ButtonIranSansBold extends AppCompatButton {

    public ButtonIranSansBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The asset is loaded anew for every button created, and a missing font file makes
        // createFromAsset throw.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/iran_sans_bold.ttf"));
    }
}
