/*
 * Shows one-button alert dialogs over the given activity and reports each closing to the listener
 * it was built with.
 */
package com.zallanex.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zallanex.interfaces.DialogClickListener;

/**
 * Message dialogs of a screen.
 */
public class DialogHelpers {
    private final Activity activity;
    private final DialogClickListener listener;

    /**
     * The activity is the dialog's context; the listener is called after every dismissal.
     */
    public DialogHelpers(Activity activity, DialogClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Shows the message with one button; closing it calls onNegativeClick.
     */
    public void showErrorDialog(String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissing first means the listener runs with the dialog already closed.
                        dialog.dismiss();
                        listener.onNegativeClick();
                    }
                })
                .show();
    }
}
