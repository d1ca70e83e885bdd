/*
 * TextWatcher that runs newly typed text through AppSettings span processing. onTextChanged
 * handles the inserted range right away when the load state is 1. In states 0 and 3 it registers
 * one lazily created WeakEditTextWatcher instead, whose onEmojiUpdate later reprocesses the whole
 * text through refreshSpans. setEnabled unregisters that watcher on every change of state and
 * refreshes the text when it is turned back on.
 */
package com;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Keeps the spans of an edit text up to date as its text changes.
 */
public final class EmojiTextWatcher implements TextWatcher {

    /**
     * Holds the edit text weakly and refreshes its spans when notified.
     */
    public static class WeakEditTextWatcher extends AppSettings.EmojiSpanWatcher {
        /**
         * A weak reference, so a registered watcher does not keep the EditText alive. get() may
         * then return null, and refreshSpans ignores a null view.
         */
        public final Reference<EditText> editTextRef;

        public WeakEditTextWatcher(final EditText editText) {
            super();
            editTextRef = new WeakReference<>(editText);
        }

        @Override
        public void onEmojiUpdate() {
            super.onEmojiUpdate();
            // Strategy 1 makes the refresh run whenever the view is still attached.
            refreshSpans(editTextRef.get(), 1);
        }
    }

    public final EditText editText;

    public final boolean forceEnabled;

    public boolean enabled;

    /**
     * Passed unchanged to processRange, and the default sets no limit.
     */
    public int spanLimit = Integer.MAX_VALUE;

    public int spanFlags = 0;

    public AppSettings.EmojiSpanWatcher spanWatcher;

    public EmojiTextWatcher(
            final EditText editText,
            final boolean forceEnabled) {
        this.editText = editText;
        this.forceEnabled = forceEnabled;
        this.enabled = true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Skips edit-mode previews, disabled watchers, pure deletions or shrinking replacements
        // (for example 3 characters replaced by 1, where before 3 > count 1) and text that cannot
        // hold spans.
        if (editText.isInEditMode() || shouldSkip() || before > count || !(s instanceof Spannable)) {
            return;
        }

        // State 1 processes the changed range now; states 0 and 3 defer to the span watcher.
        switch (AppSettings.get().getLoadState()) {
            case 1:
                final Spannable spannable = (Spannable) s;
                AppSettings.get().processRange(
                        spannable,
                        start,
                        start + count,
                        spanLimit,
                        spanFlags
                );
                break;
            case 0:
            case 3:
                AppSettings.get().registerWatcher(getSpanWatcher());
                break;
            default:
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Nothing happens unless the value actually changes. The watcher is unregistered on both
     * transitions and is registered again by the next edit made in state 0 or 3.
     */
    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            if (spanWatcher != null) {
                AppSettings.get().unregisterWatcher(spanWatcher);
            }
            this.enabled = enabled;
            if (enabled) {
                refreshSpans(editText, AppSettings.get().getLoadState());
            }
        }
    }

    public final boolean shouldSkip() {
        // forceEnabled bypasses only the isConfigured check. A disabled watcher always skips.
        return !enabled || (!forceEnabled && !AppSettings.isConfigured());
    }

    /**
     * The one instance is reused, so registering it again does not create another watcher.
     */
    public final AppSettings.EmojiSpanWatcher getSpanWatcher() {
        if (spanWatcher == null) {
            spanWatcher = new WeakEditTextWatcher(editText);
        }
        return spanWatcher;
    }

    /**
     * Runs only for strategy 1 and an attached view. The selection is saved before processText and
     * restored afterwards, so the cursor stays where it was.
     */
    public static void refreshSpans(EditText view, int strategy) {
        if (strategy == 1
                && view != null && view.isAttachedToWindow()) {
            final Editable text = view.getEditableText();
            final int selStart = Selection.getSelectionStart(text);
            final int selEnd = Selection.getSelectionEnd(text);

            AppSettings.get().processText(text);
            SelectionUtil.setSelection(text, selStart, selEnd);
        }
    }
}
