/*
 * Rebuilds the field's text from its digits after every edit, putting the mask's separators back
 * in. The digits fill the mask's '#' slots in order.
 */
package com;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Formats typed digits to a mask such as "####-##-##": each '#' takes one digit, and the other
 * characters of the mask are put in between.
 */
public class DateMaskWatcher implements TextWatcher {

    public final String mask;
    /**
     * Set while this watcher rewrites the text, because replace() fires afterTextChanged again on
     * the same watcher.
     */
    public boolean editing;

    public DateMaskWatcher(String mask) {
        this.mask = mask;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Returns at once on that nested call, so one edit does not recurse without end.
        if (editing) return;
        editing = true;

        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (Character.isDigit(s.charAt(i))) digits.append(s.charAt(i));
        }

        StringBuilder formatted = new StringBuilder();
        int d = 0;
        // Stops once the digits run out, so a separator is written only before a digit that
        // follows it. With mask "####-##-##" and digits "202401", this gives "2024-01" and no
        // trailing '-'. Digits beyond the mask's '#' slots are dropped.
        for (int i = 0; i < mask.length() && d < digits.length(); i++) {
            char m = mask.charAt(i);
            if (m == '#') {
                formatted.append(digits.charAt(d++));
            } else {
                formatted.append(m);
            }
        }

        // Replaces the text only when it changed, which leaves the cursor alone when nothing needs
        // rewriting.
        if (!formatted.toString().equals(s.toString())) {
            s.replace(0, s.length(), formatted.toString());
        }
        editing = false;
    }
}
