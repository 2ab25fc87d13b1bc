package com.zallanex.application;

import android.app.Application;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zallanex.utils.SessionManagement;

/**
 * The app's Application. It records each screen and each playback event in the log.
 */
public class MyApplication extends Application {
    private static final String TAG = "Tracker";
    private static MyApplication instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * The one Volley queue of the app, made on first use, so its threads are not started again
     * for each request.
     */
    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    public void ScreenTracker(String screenName) {
        Log.i(TAG, "screen: " + screenName);
    }

    public void trackEvent(String action, String seconds, String category, String postId, String code,
                           String contentType, String title) {
        Log.i(TAG, "event: " + action + ", " + seconds + " s, " + category + ", post " + postId + ", code " + code
                + ", " + contentType + ", " + title);
    }

    /**
     * The same event as trackEvent, with the id of the signed-in user.
     */
    public void trackUserEvent(String action, String seconds, String category, String postId, String code,
                               String contentType, String title) {
        String userId = new SessionManagement(this).getUserID();
        Log.i(TAG, "user " + userId + " event: " + action + ", " + seconds + " s, " + category + ", post " + postId
                + ", code " + code + ", " + contentType + ", " + title);
    }
}
