package com.zallanex.interfaces;

/**
 * Told when the user closes a DialogHelpers dialog.
 */
public interface DialogClickListener {
    void onNegativeClick();
}
