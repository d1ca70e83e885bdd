package com;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the fragments shown as dialogs (DialogFragment.show(manager, tag)).
 */
public abstract class BaseDialogFragment extends DialogFragment {
}
