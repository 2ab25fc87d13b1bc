/*
 * Sends GET requests on the app-wide Volley queue and routes each outcome to a VolleyResponse.
 * Both public request methods go through send. send checks connectivity, builds a StringRequest
 * whose headers carry an optional bearer token, and tags the request with this helper so
 * cancelRequest can drop all of them at once.
 */
package com.zallanex.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zallanex.application.MyApplication;
import com.zallanex.interfaces.VolleyResponse;
import com.zallanex.utils.Utils;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

/**
 * GET requests through Volley. The raw body goes to onSuccess, whose JSONException is caught and
 * logged here; errors go to onFailure, and a missing connection to onInternetFailure.
 */
public class VollyHelper {
    private final Context context;
    private final RequestQueue queue;

    public VollyHelper(Context context) {
        this.context = context;
        // The queue is shared through MyApplication, so cancelling by this instance's tag leaves
        // other helpers' requests alone.
        this.queue = MyApplication.getInstance().getRequestQueue();
    }

    public void getRequest(String url, VolleyResponse callback) {
        // A null token leaves the Authorization header out.
        send(url, null, callback);
    }

    /**
     * Sends the token as "Authorization: Bearer token".
     */
    public void getAuthRequest(String url, String token, VolleyResponse callback) {
        send(url, token, callback);
    }

    /**
     * Cancels every request of this helper that has not been answered yet.
     */
    public void cancelRequest() {
        queue.cancelAll(this);
    }

    private void send(String url, final String token, final VolleyResponse callback) {
        // When offline, the callback is called right away on the calling thread and nothing is
        // queued.
        if (!isOnline()) {
            callback.onInternetFailure();
            return;
        }
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            callback.onSuccess(response);
                        } catch (JSONException e) {
                            // A JSONException thrown by the callback is only logged; it does not
                            // reach onFailure.
                            Utils.LogError(context, "" + e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onFailure(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                if (token != null) {
                    headers.put("Authorization", "Bearer " + token);
                }
                return headers;
            }
        };
        // The tag lets cancelAll(this) find every request sent through this helper.
        request.setTag(this);
        queue.add(request);
    }

    private boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no connection.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
