package com.zallanex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.zallanex.R;
import com.zallanex.activities.CanalsActivity;
import com.zallanex.activities.FavouriteActivity;
import com.zallanex.activities.HomeActivity;
import com.zallanex.activities.RegisterActivity;
import com.zallanex.activities.SearchActivity;
import com.zallanex.activities.SpeakersActivity;
import com.zallanex.activities.SubtitlesearchActivity;
import com.zallanex.activities.ThemesActivity;

/**
 * Logging, the exit dialog and the side menu's items.
 */
public class Utils {
    private static final String TAG = "zallanex";
    private static final int[] NAV_ITEMS = {R.id.home, R.id.search, R.id.subtitle_search, R.id.register,
            R.id.channel, R.id.mask, R.id.speakers, R.id.star, R.id.account};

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

    /**
     * Gives every item of the expanded side menu the same click listener.
     */
    public static void listenToNav(View navBarExpanded, View.OnClickListener listener) {
        for (int id : NAV_ITEMS) {
            navBarExpanded.findViewById(id).setOnClickListener(listener);
        }
    }

    /**
     * The screen a side-menu item opens, or null for the account item, which depends on the login.
     */
    public static Class<?> navTarget(int viewId) {
        switch (viewId) {
            case R.id.home:
                return HomeActivity.class;
            case R.id.search:
                return SearchActivity.class;
            case R.id.subtitle_search:
                return SubtitlesearchActivity.class;
            case R.id.register:
                return RegisterActivity.class;
            case R.id.channel:
                return CanalsActivity.class;
            case R.id.mask:
                return ThemesActivity.class;
            case R.id.speakers:
                return SpeakersActivity.class;
            case R.id.star:
                return FavouriteActivity.class;
            default:
                return null;
        }
    }
}
