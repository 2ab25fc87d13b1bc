/*
 * Signs a TV in by device code and shows the login texts. onCreate starts two independent
 * requests: one reads global options to fill the description, header and support texts, and the
 * other posts the device model to get a code, which is saved in the session and shown on screen.
 * That code starts five delayed token checks. The first check that succeeds stores the login,
 * cancels the rest and opens AccountActivity, while an unconfirmed or failed last check offers a
 * dialog whose button asks for a new code. D-pad left and right switch between a collapsed and an
 * expanded nav bar, whose items open the other screens.
 */
package com.zallanex.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.zallanex.R;
import com.zallanex.application.MyApplication;
import com.zallanex.constants.AppConstants;
import com.zallanex.databinding.ActivityLoginBinding;
import com.zallanex.helpers.VollyHelper;
import com.zallanex.interfaces.VolleyResponse;
import com.zallanex.model.Data;
import com.zallanex.utils.SessionManagement;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so that one onClick, switching on view id, handles every item of the
 * expanded nav bar.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    /**
     * Bound to activity_login in onCreate, and every nav view below is looked up through it, so it
     * must be set before any of those lookups run.
     */
    ActivityLoginBinding activityLoginBinding;
    Data data;
    /**
     * Items of the expanded nav bar. They are looked up inside navBarExpanded, so an id such as
     * star resolves to that bar's copy and not the collapsed bar's.
     */
    RelativeLayout home, search, mask, speakers, channel, register, star, account, subtitle_search;
    /**
     * layoutstar comes from the collapsed navBar and layoutstarexpanded from the expanded one, and
     * both bars reuse the star id.
     */
    LinearLayout layoutstar, layoutstarexpanded;
    /**
     * Runs the token checks. A check that signs the TV in drops the ones still pending.
     */
    Handler handler;
    /**
     * Device code from the last successful devices request, which is also stored in the session
     * and shown in txtauthcode.
     */
    String authcode;
    TextView txtauthcode;
    String password;
    SessionManagement session;
    VollyHelper volleyHelper;
    /**
     * Kept across calls so showReattemptDialog can tell whether a retry dialog is already on
     * screen. It is replaced by a new Dialog each time one is built.
     */
    Dialog notificationDlg;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activityLoginBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);


        // Used only by getGlobleData. getData and getStatus send their requests through the queue
        // held by MyApplication instead.
        volleyHelper = new VollyHelper(this);

        // Bound to the layout as is, and no field of it is changed in this class.
        data = new Data();
        activityLoginBinding.setData(data);
        session = new SessionManagement(getApplicationContext());

        home = activityLoginBinding.navBarExpanded.findViewById(R.id.home);
        search = activityLoginBinding.navBarExpanded.findViewById(R.id.search);
        subtitle_search = activityLoginBinding.navBarExpanded.findViewById(R.id.subtitle_search);
        register = activityLoginBinding.navBarExpanded.findViewById(R.id.register);
        channel = activityLoginBinding.navBarExpanded.findViewById(R.id.channel);
        mask = activityLoginBinding.navBarExpanded.findViewById(R.id.mask);
        speakers = activityLoginBinding.navBarExpanded.findViewById(R.id.speakers);
        star = activityLoginBinding.navBarExpanded.findViewById(R.id.star);
        account = activityLoginBinding.navBarExpanded.findViewById(R.id.account);
        layoutstar = activityLoginBinding.navBar.findViewById(R.id.star);
        layoutstarexpanded = activityLoginBinding.navBarExpanded.findViewById(R.id.layoutstarexpanded);
        // Looked up on the activity rather than through the binding, and it stays empty until
        // getData succeeds.
        txtauthcode = findViewById(R.id.txtcode);
        // getGlobleData and getData both start here and neither waits for the other, so the texts
        // and the code can appear in either order.
        getGlobleData();

        // Only turns the collapsed bar's star on. When the check fails, the star keeps the
        // visibility set in the layout.
        if (session.checkLoginForWidget())
            layoutstar.setVisibility(View.VISIBLE);

        home.setOnClickListener(this);
        search.setOnClickListener(this);
        subtitle_search.setOnClickListener(this);
        register.setOnClickListener(this);
        channel.setOnClickListener(this);
        mask.setOnClickListener(this);
        star.setOnClickListener(this);
        account.setOnClickListener(this);
        speakers.setOnClickListener(this);
        getData();
    }

    private void getGlobleData() {
        String url = "https://www.tvportal.example/wp-json/nb8/v1/get-global-options-data";
        volleyHelper.getRequest(url, new VolleyResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                if (response != null) {
                    Log.e("tga", "responce in globle data" + response);
                    // Every key below is read with get methods, so a missing apptv, login,
                    // mensagens or plataformas key throws JSONException out of onSuccess before
                    // any text is set.
                    JSONObject jo = new JSONObject(response);
                    JSONObject joapptv = jo.getJSONObject("apptv");
                    JSONObject jologin = joapptv.getJSONObject("login");
                    JSONArray jamensagens = joapptv.getJSONArray("mensagens");
                    String strdescricao = jologin.getString("descricao");
                    JSONArray japlataformas = joapptv.getJSONArray("plataformas");
                    for (int i = 0; i < japlataformas.length(); i++) {
                        JSONObject j = japlataformas.getJSONObject(i);
                        // Entries match on the exact plataforma value. With two matching entries
                        // the later descricao stays on screen, and with none the description view
                        // keeps its layout text.
                        if (j.getString("plataforma").equals("fitetv")) {
                            strdescricao = j.getString("descricao");
                            activityLoginBinding.description.setText(strdescricao);
                        }

                    }

                    // Each known tipo_mensagem fills one of the three headers or the support line.
                    // Unknown types are skipped, and if a type repeats, the last message stays on
                    // screen.
                    for (int j = 0; j < jamensagens.length(); j++) {
                        JSONObject jokey = jamensagens.getJSONObject(j);
                        String msgtype = jokey.getString("tipo_mensagem");
                        Log.e("tga", "responce in globle data");
                        if (msgtype.equals("login-mensagem-suporte")) {
                            activityLoginBinding.tele.setText(jokey.getString("mensagem"));

                        } else if (msgtype.equals("login-phone-or-pc")) {
                            activityLoginBinding.headtwo.setText(jokey.getString("mensagem"));

                        } else if (msgtype.equals("faca-login-no-app")) {
                            activityLoginBinding.headone.setText(jokey.getString("mensagem"));

                        } else if (msgtype.equals("login-digite-codigo")) {
                            activityLoginBinding.headthree.setText(jokey.getString("mensagem"));

                        }

                    }
                }
            }

            // Both failure callbacks are empty, so on failure the layout's own texts stay in
            // place.
            @Override
            public void onFailure(VolleyError error) {
            }

            @Override
            public void onInternetFailure() {
            }
        });

    }

    private void getData() {
        RequestQueue requestQueue = MyApplication.getInstance().getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.tvportal.example/wp-json/nb8/v1/devices",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.e("result", "" + response.toString());
                            JSONObject jo = new JSONObject(response);
                            // Android's getString turns a JSON boolean into its text, so both true
                            // and "true" pass. Any other value leaves the code blank and schedules
                            // no checks.
                            String message = jo.getString("success");
                            if (message.equals("true")) {
                                JSONObject jodata = jo.getJSONObject("data");
                                authcode = jodata.getString("code");
                                // The code is saved, shown and then polled, and the 30 s delays in
                                // scheduleStatusChecks count from this response.
                                session.setCode(authcode);
                                txtauthcode.setText(authcode);
                                scheduleStatusChecks(authcode);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Maps the Volley error class to a message that is only logged, so the user sees
                // nothing. An error of any other class logs a null message.
                String message = null;
                if (volleyError instanceof NetworkError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (volleyError instanceof ServerError) {
                    message = "The server could not be found. Please try again after some time!!";
                } else if (volleyError instanceof AuthFailureError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (volleyError instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                } else if (volleyError instanceof NoConnectionError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (volleyError instanceof TimeoutError) {
                    message = "Connection TimeOut! Please check your internet connection.";
                }

                VolleyLog.d("", "Error" + "  message: " + message);
            }
        }) {
            @Override
            public byte[] getBody() {

                Map<String, String> params = new HashMap<>();
                // Concatenating with "" always yields a String, so the map never holds null for
                // name.
                params.put("name", "" + Build.MODEL);
                params.put("secret_key", AppConstants.SECAREAT_KEY);
                final String postBody = createPostBody(params);

                // getBytes uses the platform default charset, which is UTF-8 on Android.
                return postBody.getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The boundary here is two dashes shorter than the lines written by
                // createPostBody, because a multipart delimiter is "--" followed by the boundary.
                headers.put("content-type", "multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW");
                return headers;
            }
        };

        // 20 s timeout, one retry, backoff 1.0. On a retry Volley adds timeout times multiplier,
        // so the second try waits 40 s and the request gives up after about 60 s.
        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        20000,
                        1,
                        1.0f)
        );
        requestQueue.add(stringRequest);
    }

    /**
     * Builds a multipart/form-data body from the map and skips null values, ended by the closing
     * delimiter. Values go in as they are, with no escaping.
     */
    private String createPostBody(Map<String, String> params) {
        StringBuilder sbPost = new StringBuilder();
        for (String key : params.keySet()) {
            if (params.get(key) != null) {
                // For a map holding only name=X, the body is CRLF, delimiter, CRLF, the
                // Content-Disposition line naming "name", a blank line and X, then the closing
                // delimiter. The map is a HashMap, so the order of parts follows its iteration,
                // not the order of put calls.
                sbPost.append("\r\n" + "------WebKitFormBoundary7MA4YWxkTrZu0gW" + "\r\n");
                sbPost.append("Content-Disposition: form-data; name=\"" + key + "\"" + "\r\n\r\n");
                sbPost.append(params.get(key));
            }
        }
        // Appended even when the map is empty or every value is null, which leaves a body holding
        // only the closing delimiter.
        sbPost.append("\r\n" + "------WebKitFormBoundary7MA4YWxkTrZu0gW" + "--\r\n");
        return sbPost.toString();
    }

    /**
     * Schedules five token checks on a Handler bound to the calling thread's looper, here the main
     * thread, one after another: 30, 60, 90, 120 and 150 s after this call. Only the last one
     * offers the retry.
     */
    private void scheduleStatusChecks(final String code) throws InterruptedException {
        Log.d("zzz", "  " + code);
        // Created inside a Volley response listener, which Volley runs on the main thread, so the
        // checks post there. Each call assigns a new Handler to the field.
        handler = new Handler();
        for (int i = 0; i <= 4; i++) {
            // Computed on each pass and captured as a final local, so each Runnable keeps its own
            // flag and only i == 4 gives true.
            final boolean lastCheck = i == 4;
            // Delays count from this call and are not chained, so i = 0 gives 30000 ms and i = 4
            // gives 150000 ms. With a 20 s timeout plus a 40 s retry, requests from neighbouring
            // checks can be in flight at once.
            handler.postDelayed(new Runnable() {
                public void run() {
                    getStatus(code, lastCheck);
                }
            }, 30000 * (i + 1));
        }
    }

    /**
     * Posts the code to get-token. On success it saves the session and moves to AccountActivity.
     * Otherwise only the check flagged lastCheck reacts, by offering a retry, and earlier checks
     * leave the next scheduled one to try.
     */
    private void getStatus(final String code, final boolean lastCheck) {
        RequestQueue requestQueue = MyApplication.getInstance().getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.tvportal.example/wp-json/nb8/v1/devices/get-token",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jo = new JSONObject(response);
                            String message = jo.getString("success");
                            if (message.equals("true")) {

                                JSONObject jodata = jo.getJSONObject("data");
                                JSONObject jouser = jodata.getJSONObject("user");
                                String token = jouser.getString("token");
                                String user_email = jouser.getString("user_email");
                                String user_nicename = jouser.getString("user_nicename");
                                String user_display_name = jouser.getString("user_display_name");
                                // Stored before the screen changes, and the same four user values
                                // also travel as intent extras.
                                session.createLoginSession(token, user_email, user_nicename, user_display_name,
                                        code, password);
                                // A null token matches everything, so every Runnable still pending
                                // from scheduleStatusChecks is removed.
                                handler.removeCallbacksAndMessages(null);
                                Intent i = new Intent(LoginActivity.this, AccountActivity.class);
                                i.putExtra("token", token);
                                i.putExtra("user_email", user_email);
                                i.putExtra("user_nicename", user_nicename);
                                i.putExtra("user_display_name", user_display_name);
                                // CLEAR_TOP with NEW_TASK closes whatever sits above an existing
                                // AccountActivity in its task, and finish removes this screen so
                                // Back does not return to the code.
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                finish();
                            } else {
                                // An unconfirmed code on an earlier check does nothing here, and
                                // the next delayed check asks again.
                                if (lastCheck) {
                                    showReattemptDialog();
                                }

                            }
                        } catch (Exception ex) {
                            // Parse failures are only printed, so a malformed reply to the last
                            // check shows no dialog.
                            ex.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String message = null;
                if (volleyError instanceof NetworkError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (volleyError instanceof ServerError) {
                    message = "The server could not be found. Please try again after some time!!";
                } else if (volleyError instanceof AuthFailureError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (volleyError instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                } else if (volleyError instanceof NoConnectionError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (volleyError instanceof TimeoutError) {
                    message = "Connection TimeOut! Please check your internet connection.";
                }

                VolleyLog.d("", "Error" + "  message: " + message);
                // A failed last check offers the retry too, as an unconfirmed code does.
                if (lastCheck) {
                    showReattemptDialog();
                }
            }
        }) {
            @Override
            public byte[] getBody() {

                Map<String, String> params = new HashMap<>();
                // Same multipart shape and headers as getData, with the code sent in place of the
                // device model.
                params.put("code", code);
                params.put("secret_key", AppConstants.SECAREAT_KEY);
                final String postBody = createPostBody(params);
                return postBody.getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("content-type", "multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW");
                return headers;
            }
        };


        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        20000,
                        1,
                        1.0f)
        );
        requestQueue.add(stringRequest);
    }

    /**
     * Shows the "try again" dialog. At most one dialog is shown at a time.
     */
    private void showReattemptDialog() {
        // If a dialog from an earlier call is still on screen, it is kept and no second one is
        // built.
        if (notificationDlg != null) {
            if (notificationDlg.isShowing()) {
                return;
            }
        }
        notificationDlg = new Dialog(LoginActivity.this);
        notificationDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        notificationDlg.setContentView(R.layout.layout_login_reattempt);
        Button btn1 = notificationDlg.findViewById(R.id.login);
        // Sized to 60% of the screen in each direction. For example, 1920×1080 pixels gives
        // 1152×648 after the int cast.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.60);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.60);
        notificationDlg.getWindow().setLayout(width, height);
        notificationDlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (!notificationDlg.isShowing()) {
            notificationDlg.show();
        } else {
            notificationDlg.dismiss();
        }
        // The button closes the dialog and requests a new code. If that request succeeds, getData
        // schedules a new round of five checks.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notificationDlg.dismiss();
                getData();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // LEFT expands the bar and focuses home, then falls into the RIGHT case, whose own keyCode
        // test keeps it from collapsing the bar again. RIGHT alone collapses the bar.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

                    activityLoginBinding.navBar.setVisibility(View.GONE);
                    activityLoginBinding.navBarExpanded.setVisibility(View.VISIBLE);
                    home.requestFocus();
                    overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);

                }
            }
            // falls through
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    activityLoginBinding.navBar.setVisibility(View.VISIBLE);
                    activityLoginBinding.navBarExpanded.setVisibility(View.GONE);

                }
                break;
            }
            default:
                break;
        }

        // The result of super is returned for every key, so these handlers never consume a D-pad
        // event and the default handling still runs.
        return super.onKeyDown(keyCode, event);


    }

    @Override
    public void onClick(View v) {
        Intent home_intent;

        // Each nav item opens its screen with CLEAR_TOP, so an existing instance lower in the task
        // comes forward and the activities above it close, which can include this one. account
        // instead defers to the session's checkLogin.
        switch (v.getId()) {
            case R.id.home:
                home_intent = new Intent(LoginActivity.this, HomeActivity.class);
                home_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home_intent);
                break;
            case R.id.search:
                Intent search = new Intent(LoginActivity.this, SearchActivity.class);
                search.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(search);
                break;
            case R.id.subtitle_search:
                Intent subtitle_search = new Intent(LoginActivity.this, SubtitlesearchActivity.class);
                subtitle_search.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(subtitle_search);
                break;
            case R.id.register:
                Intent register_intent = new Intent(LoginActivity.this, RegisterActivity.class);
                register_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(register_intent);
                break;
            case R.id.channel:
                Intent channel = new Intent(LoginActivity.this, CanalsActivity.class);
                channel.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(channel);
                break;
            case R.id.mask:
                Intent mask = new Intent(LoginActivity.this, ThemesActivity.class);
                mask.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mask);
                break;
            case R.id.speakers:
                Intent speakers = new Intent(LoginActivity.this, SpeakersActivity.class);
                speakers.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(speakers);
                break;
            case R.id.star:
                Intent star = new Intent(LoginActivity.this, FavouriteActivity.class);
                star.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(star);
                break;
            case R.id.account:
                session.checkLogin();
                break;
        }
    }
}
