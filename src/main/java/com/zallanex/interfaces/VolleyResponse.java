package com.zallanex.interfaces;

import com.android.volley.VolleyError;

import org.json.JSONException;

/**
 * Result of a VollyHelper request: the raw body, a Volley error, or no connection at all.
 */
public interface VolleyResponse {
    void onSuccess(String result) throws JSONException;

    void onFailure(VolleyError error);

    void onInternetFailure();
}
