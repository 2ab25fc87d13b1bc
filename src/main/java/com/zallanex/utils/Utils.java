package com.zallanex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

/**
 * Logging and the exit dialog.
 */
public class Utils {
    private static final String TAG = "zallanex";

    /**
     * The context may be null, as a detached fragment passes it; only the message is logged.
     */
    public static void LogError(Context context, String message) {
        Log.e(TAG, "" + message);
    }

    public static void LogDebug(Context context, String message) {
        Log.d(TAG, "" + message);
    }

    /**
     * Asks whether to leave the app and closes it on yes.
     */
    public static void ExitfromApp_Dialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Deseja sair do aplicativo?")
                .setPositiveButton("SIM", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finishAffinity();
                    }
                })
                .setNegativeButton("NÃO", null)
                .show();
    }
}
