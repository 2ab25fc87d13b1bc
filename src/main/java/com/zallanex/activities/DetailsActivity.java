/*
 * Shows one post's details on a D-pad screen and lets the user play it, play its trailer or change
 * its favourite state. onCreate reads the post id, duration and paid flag from the intent.
 * CheckAuth sets the play button's label, asking the server for the member status when paid
 * content meets a stored token. getData loads the post JSON into the bound views, notes any
 * trailer link and hands the id to the embedded fragment. PlayVideo later branches on that label
 * text alone. Favourite changes go out as hand-built multipart POSTs with a bearer token, and
 * onKeyDown moves focus between the buttons, the two nav bars and the fragment.
 */
package com.zallanex.activities;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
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
import com.bumptech.glide.Glide;
import com.zallanex.R;
import com.zallanex.application.MyApplication;
import com.zallanex.constants.AppConstants;
import com.zallanex.databinding.ActivityDetailsBinding;
import com.zallanex.fragment.Details_Fragment;
import com.zallanex.helpers.DialogHelpers;
import com.zallanex.helpers.VollyHelper;
import com.zallanex.interfaces.DialogClickListener;
import com.zallanex.interfaces.VolleyResponse;
import com.zallanex.model.Data;
import com.zallanex.model.Related;
import com.zallanex.utils.SessionManagement;
import com.zallanex.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every nav-bar item and both favourite buttons, all routed through
 * one switch on the view id in onClick.
 */
public class DetailsActivity extends Activity implements View.OnClickListener {

    /**
     * Public and static, so it is reachable without an instance. It holds the binding of the
     * screen in front: every onCreate and onResume sets it to that screen's own.
     */
    public static ActivityDetailsBinding detailsBinding;
    /**
     * This instance's own binding. onResume copies it back into the static field, because another
     * DetailsActivity's onCreate may have overwritten the static one while this screen was behind
     * it.
     */
    private ActivityDetailsBinding screenBinding;
    /**
     * Separator shared by the Content-Type headers and createPostBody. The two must stay
     * identical, or the receiver cannot split the body into its parts.
     */
    String BOUNDARY = "----WebKitFormBoundary7MA4YWxkTrZu0gW";
    /**
     * Items of the expanded nav bar, looked up in init; onClick switches on their ids.
     */
    RelativeLayout search, subtitle_search, register, channel, mask, star, account, home, speakers;
    Details_Fragment details_fragment;
    Data data;
    public static String jsonArray;
    /**
     * Only read and cleared in this class. When it is true at a DPAD_LEFT while the fragment has
     * focus, focus returns to the play button and the flag resets.
     */
    public static boolean itemselected = false;
    public static boolean card = false,load = false,post = false;
    private ArrayList<Related> relatedList = new ArrayList<>();
    /**
     * description keeps the full rendered content for the player, while the screen shows the
     * excerpt. paidcontent is the launch extra. ppaidcontent is the current flag: refreshView
     * replaces it, and both player launches pass it on.
     */
    String title, description, duration, showduration, paidcontent,ppaidcontent;
    /**
     * postid is the id from the intent. ppostid is the id echoed back in the post response, and it
     * is the one used by the favourite requests and the player extras. video_hls holds the trailer
     * stream link.
     */
    String playerlink, postid,ppostid,nextid,video_hls;
    SessionManagement sessionManagement;
    VollyHelper vollyHelper;
    ImageView imglogo;
    String category;
    /**
     * is_trailer becomes true in getData when a non-empty trailers array arrives, and PlayTrailer
     * opens the player only while it is true.
     */
    boolean is_trailer = false,playbtn = false;
    DialogHelpers dialogHelper;
    /**
     * layoutstar is the star in the collapsed nav bar and layoutstarexpanded the one in the
     * expanded bar. Each is made visible only when checkLoginForWidget returns true.
     */
    LinearLayout layoutstar;
    LinearLayout layoutstarexpanded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the fullscreen window flag, which hides the status bar on this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The binding goes into the static field first, so the views other code reaches through
        // DetailsActivity.detailsBinding are this screen's.
        detailsBinding = DataBindingUtil.setContentView(this, R.layout.activity_details);
        screenBinding = detailsBinding;
        data = new Data();
        // The binding receives an empty Data model and this activity as its variables.
        detailsBinding.setData(data);
        detailsBinding.setActivity(this);
        sessionManagement = new SessionManagement(getApplicationContext());
        // CheckAuth calls equals on the paid flag, so the activity must be started with a non-null
        // "paidcontent" extra, or onCreate throws.
        postid = getIntent().getStringExtra("id");
        duration = getIntent().getStringExtra("duration");
        paidcontent = getIntent().getStringExtra("paidcontent");
        Log.e("piad","paidcontent >>>>>>>>>"+paidcontent);
        ppaidcontent = paidcontent;
        // CheckAuth only touches binding views. init must run before getData's response arrives,
        // because that response calls details_fragment, which init sets.
        CheckAuth(ppaidcontent);
        init();
        getData(postid,duration);
    }

    /**
     * Chooses the play button label. Paid content with no token gets the subscribe label. Paid
     * content with a token keeps its current label until userAuthentication's reply. Anything else
     * gets the watch label. Only the exact string "true" counts as paid, so "TRUE" is treated as
     * free. Example: "true" with a stored token and member_status "ativa" ends on "ASSISTIR
     * VÍDEO".
     */
    private void CheckAuth(String paidcontent) {
        if(paidcontent.equals("true")){
            String gettoken = sessionManagement.getUserToken();
            if(gettoken==null){
                detailsBinding.btnplay.setText("INSCREVA-SE PARA ASSISTIR");
            }else {
                userAuthentication();
            }
        }else {
            detailsBinding.btnplay.setText("ASSISTIR VÍDEO");

            if(sessionManagement.getUserToken() != null){
                detailsBinding.btnfavo.setVisibility(View.VISIBLE);
            }else {
                detailsBinding.btnfavo.setVisibility(View.GONE);
            }
        }

        // This block runs for paid and free content alike and decides the favourite button's final
        // visibility: visible exactly when a token is stored.
        if(sessionManagement.getUserToken() != null){
            detailsBinding.btnfavo.setVisibility(View.VISIBLE);
        }else {
            detailsBinding.btnfavo.setVisibility(View.GONE);
        }
    }


    //Get all the views from the layout
    private void init() {
        // The related-rows fragment comes from the layout by its id, not from a transaction, so it
        // exists as soon as setContentView returns.
        details_fragment = (Details_Fragment) getFragmentManager().findFragmentById(R.id.details_fragment);
        search = detailsBinding.navBarExpanded.findViewById(R.id.search);
        subtitle_search = detailsBinding.navBarExpanded.findViewById(R.id.subtitle_search);
        register = detailsBinding.navBarExpanded.findViewById(R.id.register);
        channel = detailsBinding.navBarExpanded.findViewById(R.id.channel);
        mask = detailsBinding.navBarExpanded.findViewById(R.id.mask);
        star = detailsBinding.navBarExpanded.findViewById(R.id.star);
        account = detailsBinding.navBarExpanded.findViewById(R.id.account);
        home = detailsBinding.navBarExpanded.findViewById(R.id.home);
        // The progress bar stays up until a getData or userAuthentication response hides it.
        detailsBinding.progressBar.setVisibility(View.VISIBLE);
        speakers = detailsBinding.navBarExpanded.findViewById(R.id.speakers);
        // The collapsed bar's star is a LinearLayout that shares the R.id.star id with the
        // expanded bar's RelativeLayout. Only the expanded one gets this activity as its click
        // listener.
        layoutstar = detailsBinding.navBar.findViewById(R.id.star);
        layoutstarexpanded = detailsBinding.navBarExpanded.findViewById(R.id.layoutstarexpanded);

        // No else branch, so a logged-out user sees the star only if the layout shows it by
        // default.
        if(sessionManagement.checkLoginForWidget()){
            layoutstar.setVisibility(View.VISIBLE);
        }

        search.setOnClickListener(this);
        subtitle_search.setOnClickListener(this);
        register.setOnClickListener(this);
        channel.setOnClickListener(this);
        mask.setOnClickListener(this);
        star.setOnClickListener(this);
        account.setOnClickListener(this);
        home.setOnClickListener(this);
        speakers.setOnClickListener(this);
        // Starting focus on the play button gives the D-pad handling in onKeyDown a known origin.
        detailsBinding.btnplay.requestFocus();
        detailsBinding.btnfavo.setOnClickListener(this);
        detailsBinding.btnremovefavo.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores this screen's binding into the static field before anything reads it, since
        // callbacks and helpers here all go through the static field.
        detailsBinding = screenBinding;
        // Returning to this screen always collapses an open expanded nav bar and puts focus back
        // on the play button.
        if (detailsBinding.navBarExpanded.isShown()) {
            detailsBinding.navBar.setVisibility(View.VISIBLE);
            detailsBinding.navBarExpanded.setVisibility(View.GONE);
            getCurrentFocus().clearFocus();
            detailsBinding.btnplay.requestFocus();
        }
    }

    //parse the string to json and get the user data....
    private void userAuthentication() {
        // Sends an authenticated GET with the stored token, then sets the play label from
        // member_status. A 403 reply starts a token refresh, which calls this method again once it
        // succeeds.
        vollyHelper = new VollyHelper(DetailsActivity.this);
        vollyHelper.getAuthRequest("https://www.videoportal.example/wp-json/nb8/v1/get-extra-user-data", sessionManagement.getUserToken(), new VolleyResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                // A body of the literal text "null" is skipped entirely, so the label and progress
                // bar stay as they were.
                if (!response.equals("null")) {
                    JSONObject joresponse = new JSONObject(response);
                    // Only member_status decides the label. The other fields are read and dropped,
                    // but getString still throws JSONException when a key is missing, so they must
                    // be present.
                    String userstatus = joresponse.getString("member_status");
                    joresponse.getString("subscription_status");
                    JSONArray jamemberships = joresponse.getJSONArray("memberships");
                    for (int k = 0; k < jamemberships.length(); k++) {
                        JSONObject jomemberships = jamemberships.getJSONObject(k);
                        jomemberships.getString("status");
                    }
                    // Only the exact value "ativa" unlocks the watch label; any other status gets
                    // the subscribe label.
                    if (userstatus.equals("ativa")) {
                        detailsBinding.btnplay.setText("ASSISTIR VÍDEO");

                    } else {
                        detailsBinding.btnplay.setText("INSCREVA-SE PARA ASSISTIR");
                    }
                    detailsBinding.progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                // Only HTTP 403 leads to a token refresh. Other failures, and errors with no
                // network response, leave the label unchanged.
                if (networkResponse != null && networkResponse.statusCode == 403) {
                    Log.e("Status code", String.valueOf(networkResponse.statusCode));
                    getTokenAgain();
                }
            }

            @Override
            public void onInternetFailure() {

            }
        });
    }

    //get the token
    private void getTokenAgain() {
        // Trades the stored device code for a new login. On success "true" it rewrites the session
        // and retries userAuthentication. The error listener only logs a message.
        detailsBinding.progressBar.setVisibility(View.VISIBLE);
        // Captured as final so the anonymous getBody override can read it when Volley builds the
        // request.
        final String code = sessionManagement.getCode();
        RequestQueue requestQueue = MyApplication.getInstance().getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://www.videoportal.example/wp-json/nb8/v1/devices/get-token",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jo = new JSONObject(response);
                            if (jo.getString("success").equals("true")) {
                                JSONObject jodata = jo.getJSONObject("data");
                                JSONObject jouser = jodata.getJSONObject("user");
                                String token = jouser.getString("token");
                                String user_email = jouser.getString("user_email");
                                String user_nicename = jouser.getString("user_nicename");
                                String user_display_name = jouser.getString("user_display_name");
                                // The refreshed session stores an empty password.
                                String password = "";
                                // The session is rewritten before the retry, so userAuthentication
                                // reads the new token from sessionManagement.
                                sessionManagement.createLoginSession(token, user_email, user_nicename, user_display_name, code, password);
                                userAuthentication();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The message is picked by the error's Volley subclass and only written to
                // VolleyLog; the user is shown nothing.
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
                VolleyLog.d("", "Error  message: " + message);
            }
        }) {      //this is the part, that adds the header to the request
            @Override
            public byte[] getBody() {
                Map<String, String> params = new HashMap<>();
                params.put("code", code);
                params.put("secret_key", AppConstants.SECAREAT_KEY);
                String postBody = createPostBody(params);
                return postBody.getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The boundary here has to equal the one createPostBody writes.
                headers.put("content-type", "multipart/form-data; boundary=" + BOUNDARY);
                return headers;
            }
        };
        // Volley's policy: 20000 ms for the first try and one retry. The backoff multiplier of 1
        // adds 20000 × 1 ms, so the retry waits 40000 ms. On timeout the POST can therefore be
        // sent twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                1,
                1f));
        requestQueue.add(stringRequest);
    }

    /**
     * Switches this screen to another post without starting a new activity. The trailer button is
     * hidden before the new load, and getData shows it again only if the new post has trailers.
     */
    public void refreshView(String id, String duration, String paidcontent) {
        this.ppaidcontent = paidcontent;
        detailsBinding.btntrailer.setVisibility(View.GONE);
        CheckAuth(paidcontent);
        getData(id,duration);
        // Runs after CheckAuth and overrides it, so the add button shows even with no token
        // stored. AddFav then answers with a toast instead of a request.
        detailsBinding.btnfavo.setVisibility(View.VISIBLE);
        detailsBinding.btnremovefavo.setVisibility(View.GONE);
    }

    private void getData(String postid, final String duration) {
        // Shows the progress bar for the load, and the success path hides it again only after the
        // whole parse completes.
        if(!detailsBinding.progressBar.isShown()){
            detailsBinding.progressBar.setVisibility(View.VISIBLE);
        }
        vollyHelper = new VollyHelper(DetailsActivity.this);
        Utils.LogError(DetailsActivity.this,"ID:"+"https://www.videoportal.example/wp-json/wp/v2/posts/" + postid);
        // Fetches the post JSON by id. The success callback fills the views and fields that
        // PlayVideo and PlayTrailer later send to the player.
        vollyHelper.getRequest("https://www.videoportal.example/wp-json/wp/v2/posts/" + postid, new VolleyResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {  //This is the method that parse the string and get the json data.....
                // Each getX call throws JSONException on a missing key. That ends this callback
                // before the later steps, including hiding the progress bar.
                JSONObject jsonObject = new JSONObject(response);
                // From here on, requests and player extras use the id the server returned, not the
                // one from the intent.
                ppostid = jsonObject.getString("id");
                JSONObject jotitle = jsonObject.getJSONObject("title");
                JSONObject jocontent = jsonObject.getJSONObject("content");
                JSONObject joexcerpt = jsonObject.getJSONObject("excerpt");
                JSONObject imgobject = jsonObject.getJSONObject("featured_media_details");
                imgobject.optJSONObject("large");

                //store title description and duration string into variable to pass it to the player activity..

                title = String.valueOf(Html.fromHtml(""+jotitle.getString("rendered")));
                // Html.fromHtml turns the rendered HTML into styled text, and String.valueOf then
                // drops the styling.
                description = String.valueOf(Html.fromHtml(""+jocontent.getString("rendered")));
                String excerpt = String.valueOf(Html.fromHtml(""+joexcerpt.getString("rendered")));
                // Example: a duration extra of "45 min" becomes "L- 45 min". A missing extra gives
                // "L- null".
                showduration = "L- "+duration;

                //set_ title description and duration to the views.......
                detailsBinding.title.setText(""+title);
                // The screen shows the excerpt, while description keeps the full content for the
                // player.
                detailsBinding.description.setText(""+excerpt);
                detailsBinding.duration.setText("L- "+duration);

                //link passed to the player
                playerlink = jsonObject.getString("link");

                // The array itself is not kept. The call only makes the key's presence as a JSON
                // array a requirement.
                jsonObject.getJSONArray("relacionados");

                //let the fragment load the related rows for this post....
                details_fragment.setRows(ppostid);

                //get trailer from json response....

                if(jsonObject.has("trailers")){
                    // Every trailer is read but each overwrites video_hls, so with two trailers
                    // the second one's link is what PlayTrailer plays.
                    JSONArray jatrailer = jsonObject.getJSONArray("trailers");
                    if(jatrailer.length()>0 && jatrailer!= null){
                        is_trailer = true;
                        detailsBinding.btntrailer.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jatrailer.length(); i++) {
                            JSONObject jotrailer = jatrailer.getJSONObject(i);
                            video_hls  = jotrailer.getString("video_hls");
                        }
                    }
                }

                // acf is optional, but once it is present imagem_detalhe is required. Glide is
                // given the application context, so the load follows the application's lifecycle
                // rather than this activity's.
                if(jsonObject.has("acf")){
                    JSONObject joacf = jsonObject.getJSONObject("acf");
                    String image = joacf.getString("imagem_detalhe");
                    Glide.with(getApplicationContext()).load(image).into(detailsBinding.imgmain);
                }


                // Reached only when every step above succeeded.
                if(detailsBinding.progressBar.isShown()){
                    detailsBinding.progressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(VolleyError error) {

            }

            @Override
            public void onInternetFailure() {

            }
        });
    }


    //Implement the click liostener of the views
    @Override
    public void onClick(View v) {
        // Every navigation intent carries FLAG_ACTIVITY_CLEAR_TOP. If the target already sits in
        // the task, the activities above it, this one included, are finished instead of a new copy
        // being stacked.
        switch (v.getId()) {
            case R.id.search:
                Intent search = new Intent(DetailsActivity.this, SearchActivity.class);
                search.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(search);
                break;

            case R.id.subtitle_search:
                Intent subtitle_search = new Intent(DetailsActivity.this, SubtitlesearchActivity.class);
                subtitle_search.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(subtitle_search);
                break;

            case R.id.register:
                Intent register_intent = new Intent(DetailsActivity.this, RegisterActivity.class);
                register_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(register_intent);
                break;

            case R.id.channel:
                Intent channel = new Intent(DetailsActivity.this, CanalsActivity.class);
                channel.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(channel);
                break;

            case R.id.mask:
                Intent mask = new Intent(DetailsActivity.this, ThemesActivity.class);
                mask.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mask);
                break;

            case R.id.star:
                Intent star = new Intent(DetailsActivity.this, FavouriteActivity.class);
                star.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(star);
                break;

            // Account handling is left entirely to SessionManagement.checkLogin.
            case R.id.account:
                sessionManagement.checkLogin();
                break;

            case R.id.home:
                Intent home = new Intent(DetailsActivity.this, HomeActivity.class);
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
                break;

            case R.id.speakers:
                Intent speakers = new Intent(DetailsActivity.this, SpeakersActivity.class);
                speakers.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(speakers);
                break;
            case R.id.btnfavo:
                AddFav();
                break;

            case R.id.btnremovefavo:
                RemoveFav();
                break;
        }
    }

    /**
     * Posts the current ppostid with the bearer token. Only the exact server success text swaps
     * back to the add button and moves focus onto it, so focus is not left on a hidden view. Any
     * other status keeps the buttons as they are.
     */
    private void RemoveFav() {
        showProgress();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://www.videoportal.example/wp-json/nb8/v1/favoritos/remover",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("result", "" + response.toString());
                            JSONObject obj = new JSONObject(response);
                            // Compared with the server's exact Portuguese text, so any change in
                            // that wording server-side stops the button swap.
                            if(obj.getString("status").equals("Post removido dos favoritos com sucesso.")) {
                                Toast.makeText(getApplicationContext(), "Vídeo removido da lista de favoritos!", Toast.LENGTH_LONG).show();
                                detailsBinding.btnremovefavo.setVisibility(View.GONE);
                                detailsBinding.btnfavo.setVisibility(View.VISIBLE);
                                detailsBinding.btnfavo.requestFocus();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Placed after the try block, so the bar hides whether parsing succeeded
                        // or threw.
                        hideProgress();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                VolleyLog.d("", "Error: " + volleyError.getMessage());
                // The raw Volley error text is what the user sees. The message chosen below only
                // goes to the log.
                Toast.makeText(getApplicationContext(), volleyError.toString(), Toast.LENGTH_LONG).show();
                String message = null;
                hideProgress();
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
                VolleyLog.d("", "Error  message: " + message);
            }
        }) {      //this is the part, that adds the header to the request
            @Override
            public byte[] getBody() {
                Map<String, String> params = new HashMap<>();
                // ppostid is still null before getData's response arrives. createPostBody skips
                // null values, so the body then carries no post_id part.
                params.put("post_id", ppostid);
                String postBody = createPostBody(params);
                return postBody.getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
                headers.put("Authorization", "Bearer " + sessionManagement.getUserToken());
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                1,
                1f));
        // Add the request to the RequestQueue.
        RequestQueue queue = MyApplication.getInstance().getRequestQueue();
        queue.add(stringRequest);
    }

    //Manage the dpad key events here.......
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Never set to true, so every key also reaches super.onKeyDown after the focus moves
        // below.
        boolean handled = false;
        switch (keyCode) {
            // From play or add-favourite, right moves focus into the fragment. Otherwise an open
            // expanded nav bar is collapsed and focus returns to play. The trailer button is not
            // in this list, so right from it only does the collapse step.
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (detailsBinding.btnplay.hasFocus() || detailsBinding.btnfavo.hasFocus()) {
                    // Focus is requested on the fragment's root view, which passes it down to one
                    // of its children.
                    details_fragment.getView().requestFocus();

                    Log.e("tag", "<<<<<<<<<<<<<<is shown false>>>>>>>>>>");
                } else {
                    if (detailsBinding.navBarExpanded.isShown()) {
                        Log.e("tag", "<<<<<<<<<<<<<<is shown true>>>>>>>>>>");
                        detailsBinding.navBar.setVisibility(View.VISIBLE);
                        detailsBinding.navBarExpanded.setVisibility(View.GONE);
                        getCurrentFocus().clearFocus();
                        detailsBinding.btnplay.requestFocus();
                        playbtn = true;
                        Log.e("tag", "focus CURRENYT after>>>>>>>>>>>>>>>>" + getWindow().getCurrentFocus());
                        overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);
                    }
                }

                break;
            // From play, trailer or add-favourite, left opens the expanded nav bar and lands focus
            // on home. Inside the fragment, left returns to play only when itemselected is set.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (detailsBinding.btnplay.hasFocus() || detailsBinding.btntrailer.hasFocus() || detailsBinding.btnfavo.hasFocus()) {
                    detailsBinding.navBar.setVisibility(View.GONE);
                    detailsBinding.navBarExpanded.setVisibility(View.VISIBLE);
                    detailsBinding.navBarExpanded.requestFocus();
                    // The expanded bar's star shows only when checkLoginForWidget passes, and no
                    // branch here hides it again.
                    if(sessionManagement.checkLoginForWidget()){
                        layoutstarexpanded.setVisibility(View.VISIBLE);
                    }
                    // Requested after the bar itself, so home ends up holding focus.
                    home.requestFocus();
                    overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);
                } else if (details_fragment.getView().hasFocus()) {
                    if(itemselected){
                        getCurrentFocus().clearFocus();
                        detailsBinding.btnplay.requestFocus();
                        itemselected = false;
                    }
                }
                break;
        }

        return handled || super.onKeyDown(keyCode, event);
    }

    /**
     * Branches on the button's label, so these literals must match exactly the ones CheckAuth and
     * userAuthentication write. A label with any other text makes the click do nothing. The watch
     * branch passes the post's page link with trailer false.
     */
    public void PlayVideo() {
        if (detailsBinding.btnplay.getText().equals("ASSISTIR VÍDEO")) {
            Utils.LogError(DetailsActivity.this,"playerlink:"+playerlink);
            Intent iplay = new Intent(DetailsActivity.this, PlayerActivity.class);
            iplay.putExtra("postid",ppostid);
            iplay.putExtra("link",playerlink);
            iplay.putExtra("title",title);
            iplay.putExtra("trailer",false);
            iplay.putExtra("description", description);
            iplay.putExtra("duration",showduration);
            iplay.putExtra("paidcontent",ppaidcontent);
            iplay.putExtra("nextid",nextid);
            startActivity(iplay);

        }else if(detailsBinding.btnplay.getText().equals("INSCREVA-SE PARA ASSISTIR")){
            Intent i = new Intent(DetailsActivity.this, LoginActivity.class);
            startActivity(i);
        }
    }

    /**
     * Opens the player with the trailer's HLS link and trailer true, or else shows the no_trailer
     * dialog.
     */
    public void PlayTrailer() {
        if(is_trailer){
            Utils.LogError(DetailsActivity.this,"TRailer is avaliable");
            Intent iplay = new Intent(DetailsActivity.this, PlayerActivity.class);
            iplay.putExtra("postid",ppostid);
            iplay.putExtra("link",video_hls);
            iplay.putExtra("title",title);
            iplay.putExtra("trailer",true);
            iplay.putExtra("description", description);
            iplay.putExtra("duration",showduration);
            iplay.putExtra("nextid",nextid);
            iplay.putExtra("paidcontent",ppaidcontent);

            startActivity(iplay);
        }else {
            // The dialog's cancel handler is empty, so dismissing it only closes it.
            dialogHelper  = new DialogHelpers(DetailsActivity.this, new DialogClickListener() {  //show error message........
                @Override
                public void onNegativeClick() {
                    //handle click of cancel button......
                }
            });
            dialogHelper.showErrorDialog(getResources().getString(R.string.no_trailer));
        }
    }

    /**
     * Shows the related-rows layout and hides the progress bar.
     */
    public void Configure() {
        detailsBinding.layoutlist.setVisibility(View.VISIBLE);
        detailsBinding.progressBar.setVisibility(View.GONE);

    }

    /**
     * A stored token is the only gate. ppostid may still be null if the post has not loaded, and
     * the body then holds no post_id.
     */
    public void AddFav() {
        if (sessionManagement.getUserToken()!= null){
            showProgress();
            AddToFavourites(ppostid);
        } else {
            Toast.makeText(this, "Você deve logar para adicionar este conteúdo como favorito", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The parameter shadows the field, so getBody sends the value passed at call time. Both the
     * success reply and the already-a-favourite reply switch to the remove button and move focus
     * onto it.
     */
    private void AddToFavourites(final String ppostid) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://www.videoportal.example/wp-json/nb8/v1/favoritos/inserir",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            if(obj.getString("status").equals("Post adicionado aos favoritos com sucesso.")) {
                                Toast.makeText(getApplicationContext(),"Vídeo adicionado à lista de favoritos!", Toast.LENGTH_LONG).show();
                                detailsBinding.btnremovefavo.setVisibility(View.VISIBLE);
                                detailsBinding.btnfavo.setVisibility(View.GONE);
                                detailsBinding.btnremovefavo.requestFocus();
                            }else if(obj.getString("status").equals("Este post já esta nos favoritos do usuário.")){
                                Toast.makeText(getApplicationContext(),"Já adicionado ao favoritos.", Toast.LENGTH_LONG).show();
                                detailsBinding.btnremovefavo.setVisibility(View.VISIBLE);
                                detailsBinding.btnfavo.setVisibility(View.GONE);
                                detailsBinding.btnremovefavo.requestFocus();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Runs for every response, including ones that throw during parsing.
                        hideProgress();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                VolleyLog.d("", "Error: " + volleyError.getMessage());
                Toast.makeText(getApplicationContext(),volleyError.toString(),Toast.LENGTH_LONG).show();
                String message = null;
                hideProgress();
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
                VolleyLog.d("", "Error  message: " + message);
            }
        }) {      //this is the part, that adds the header to the request
            @Override
            public byte[] getBody() {
                Map<String, String> params = new HashMap<>();
                params.put("post_id", ppostid);
                String postBody = createPostBody(params);
                return postBody.getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
                headers.put("Authorization", "Bearer " + sessionManagement.getUserToken());
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                1,
                1f));
        // Add the request to the RequestQueue.
        RequestQueue queue = MyApplication.getInstance().getRequestQueue();
        queue.add(stringRequest);
    }

    /**
     * Builds one multipart part per non-null value: CRLF, "--" plus BOUNDARY, CRLF, the
     * Content-Disposition line, a blank line, then the value. For {"post_id": "42"} that gives
     * "\r\n--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"post_id\"\r\n\r\n42".
     * HashMap iteration fixes no part order. The closing delimiter, "\r\n--" + BOUNDARY + "--",
     * ends the body.
     */
    private String createPostBody(Map<String, String> params) {
        StringBuilder sbPost = new StringBuilder();
        for (String key : params.keySet()) {
            // Null values are skipped. For {"post_id": null} the body is only the closing
            // delimiter, "\r\n--" + BOUNDARY + "--\r\n".
            if (params.get(key) != null) {
                sbPost.append("\r\n" + "--" + BOUNDARY + "\r\n");
                sbPost.append("Content-Disposition: form-data; name=\"" + key + "\"" + "\r\n\r\n");
                sbPost.append(params.get(key));
            }
        }
        sbPost.append("\r\n" + "--" + BOUNDARY + "--\r\n");
        return sbPost.toString();
    }

    /**
     * This helper and hideProgress write through the static binding, so they act on whichever
     * DetailsActivity last set it.
     */
    private void showProgress() {
        detailsBinding.progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        detailsBinding.progressBar.setVisibility(View.GONE);
    }
}
