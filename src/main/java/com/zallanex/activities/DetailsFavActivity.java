/*
 * Shows one video post on a D-pad driven, fullscreen details screen and lets the user play it,
 * play its trailer, and add it to or remove it from favourites. onCreate reads the post id,
 * duration and paid flag from the launching intent, then init wires the nav bar, then getData
 * fetches the post JSON and fills the bound views. The success callback stores the server's post
 * id in ppostid, which the favourite POSTs and the player intents read later, so those actions
 * need a successful fetch first. The two favourite requests send a hand-built multipart body with
 * a bearer token and swap which of the two favourite buttons is visible. onKeyDown moves focus
 * between the action buttons, the collapsed and expanded nav bars, and the related-posts fragment.
 */
package com.zallanex.activities;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.zallanex.R;
import com.zallanex.application.MyApplication;
import com.zallanex.databinding.ActivityFavdetailsBinding;
import com.zallanex.fragment.Details_Fav_Fragment;
import com.zallanex.helpers.DialogHelpers;
import com.zallanex.helpers.VollyHelper;
import com.zallanex.interfaces.DialogClickListener;
import com.zallanex.interfaces.VolleyResponse;
import com.zallanex.model.Data;
import com.zallanex.utils.SessionManagement;
import com.zallanex.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the expanded nav bar items and both favourite buttons, and sends
 * all clicks through one switch on view id.
 */
public class DetailsFavActivity extends Activity implements View.OnClickListener {
    public static String jsonArray;
    /**
     * Static, so each new instance overwrites it in onCreate, and every method and callback here
     * reaches the views through it.
     */
    public static ActivityFavdetailsBinding favdetailsBinding;
    RelativeLayout search, subtitle_search, register, channel, mask, star, account, home, speakers;
    LinearLayout layoutstar, layoutstarexpanded;
    /**
     * postid comes from the intent, while ppostid is the id string returned by the server and is
     * what later requests send.
     */
    String description, title, playerlink, duration, nextid, postid, ppostid, paidcontent;
    Data data;
    VollyHelper vollyHelper;
    Details_Fav_Fragment fav_fragment;
    public static boolean card = false, load = false, post = false;
    /**
     * The same constant goes into the Content-Type header and into every delimiter that
     * createPostBody writes, so the server can only split the parts while both use this one value.
     */
    String BOUNDARY = "----WebKitFormBoundary7MA4YWxkTrZu0gW";
    SessionManagement sessionManagement;
    String video_hls;
    /**
     * Set by getData when the response has a non-empty "trailers" array, and read by PlayTrailer
     * to choose between playing and showing an error dialog.
     */
    boolean is_trailer = false;
    String category, showduration;
    DialogHelpers dialogHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Inflates the layout and returns its binding, and setActivity gives the layout's
        // expressions a reference to this activity.
        favdetailsBinding = DataBindingUtil.setContentView(this, R.layout.activity_favdetails);
        data = new Data();
        favdetailsBinding.setData(data);
        favdetailsBinding.setActivity(this);
        sessionManagement = new SessionManagement(getApplicationContext());
        // Each extra is null when the launching intent did not set it, and a null duration is
        // later shown as "L- null".
        postid = getIntent().getStringExtra("id");
        duration = getIntent().getStringExtra("duration");
        paidcontent = getIntent().getStringExtra("paidcontent");

        // PlayVideo only starts playback while the button text equals this exact string, so
        // changing one requires changing the other.
        favdetailsBinding.btnplay.setText("ASSISTIR VÍDEO");
        // The choice depends only on whether a user token exists, not on whether this post is
        // already a favourite.
        if (sessionManagement.getUserToken() != null) {
            favdetailsBinding.btnfavo.setVisibility(View.GONE);
            favdetailsBinding.btnremovefavo.setVisibility(View.VISIBLE);
        } else {
            favdetailsBinding.btnfavo.setVisibility(View.VISIBLE);
            favdetailsBinding.btnremovefavo.setVisibility(View.GONE);
        }
        // init must run before getData because the success callback calls fav_fragment.setRows,
        // and init is what assigns fav_fragment.
        init();
        getData(postid, duration);
    }

    private void init() {
        // Uses the platform FragmentManager, which matches the android.app Activity base class, to
        // find the fragment declared in the layout.
        fav_fragment = (Details_Fav_Fragment) getFragmentManager().findFragmentById(R.id.details_fragment);
        search = favdetailsBinding.navBarExpanded.findViewById(R.id.search);
        subtitle_search = favdetailsBinding.navBarExpanded.findViewById(R.id.subtitle_search);
        register = favdetailsBinding.navBarExpanded.findViewById(R.id.register);
        channel = favdetailsBinding.navBarExpanded.findViewById(R.id.channel);
        mask = favdetailsBinding.navBarExpanded.findViewById(R.id.mask);
        star = favdetailsBinding.navBarExpanded.findViewById(R.id.star);
        account = favdetailsBinding.navBarExpanded.findViewById(R.id.account);
        home = favdetailsBinding.navBarExpanded.findViewById(R.id.home);
        favdetailsBinding.progressBar.setVisibility(View.VISIBLE);
        speakers = favdetailsBinding.navBarExpanded.findViewById(R.id.speakers);
        // The same id R.id.star resolves to a different view inside the collapsed navBar, and it
        // is held here as a LinearLayout.
        layoutstar = favdetailsBinding.navBar.findViewById(R.id.star);
        layoutstarexpanded = favdetailsBinding.navBarExpanded.findViewById(R.id.layoutstarexpanded);
        if (sessionManagement.checkLoginForWidget()) {
            layoutstar.setVisibility(View.VISIBLE);
        }
        // Only the items of the expanded nav bar get listeners, so clicks on the collapsed bar do
        // not reach onClick.
        search.setOnClickListener(this);
        subtitle_search.setOnClickListener(this);
        register.setOnClickListener(this);
        channel.setOnClickListener(this);
        mask.setOnClickListener(this);
        star.setOnClickListener(this);
        account.setOnClickListener(this);
        home.setOnClickListener(this);
        speakers.setOnClickListener(this);
        // Gives the D-pad a starting point, and onKeyDown relies on the play button holding focus
        // to navigate from it.
        favdetailsBinding.btnplay.requestFocus();
        favdetailsBinding.btnfavo.setOnClickListener(this);
        favdetailsBinding.btnremovefavo.setOnClickListener(this);
    }


    /**
     * Shows the progress bar, requests the post from the WordPress REST posts endpoint, and fills
     * the views in the callback on success. The duration argument only builds the "L- " label and
     * is not read from the response. refreshView calls this again with a new id.
     */
    private void getData(String postid, String duration) {
        if (!favdetailsBinding.progressBar.isShown()) {
            favdetailsBinding.progressBar.setVisibility(View.VISIBLE);
        }

        vollyHelper = new VollyHelper(this);
        Utils.LogError(this, "ID:https://www.tvportal.example/wp-json/wp/v2/posts/" + postid);

        vollyHelper.getRequest("https://www.tvportal.example/wp-json/wp/v2/posts/" + postid, new VolleyResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                // Stores the id that the favourite requests and the player extras read, and it
                // stays null until one fetch succeeds.
                ppostid = jsonObject.getString("id");
                JSONObject jotitle = jsonObject.getJSONObject("title");
                JSONObject jocontent = jsonObject.getJSONObject("content");
                // getJSONObject throws when a key is missing. A post whose image is too small for
                // a large size has none, and shows no image.
                JSONObject jomedia = jsonObject.getJSONObject("featured_media_details");
                JSONObject jomedialarge = jomedia.optJSONObject("large");

                // The "rendered" fields hold HTML, and Html.fromHtml strips the tags and decodes
                // entities, so "Tom &amp; Jerry" becomes "Tom & Jerry".
                title = String.valueOf(Html.fromHtml("" + jotitle.getString("rendered")));
                description = String.valueOf(Html.fromHtml("" + jocontent.getString("rendered")));
                // For a duration extra of "45 min" this gives "L- 45 min", the same text set on
                // the duration view two lines below.
                showduration = "L- " + duration;
                favdetailsBinding.title.setText("" + title);
                favdetailsBinding.description.setText("" + description);
                favdetailsBinding.duration.setText("L- " + duration);
                // playerlink is the post's page "link" URL, and PlayVideo hands it to the player
                // as its "link" extra.
                playerlink = jsonObject.getString("link");

                // With no large size the image request is given null.
                Glide.with(getApplicationContext()).load(jomedialarge == null ? null : jomedialarge.getString("url")).into(favdetailsBinding.imgmain);

                // Throws JSONException when "relacionados" is absent, which ends onSuccess before
                // setRows and before the progress bar is hidden.
                jsonObject.getJSONArray("relacionados");
                // The fragment builds its rows from the server's post id, not from the id passed
                // in.
                fav_fragment.setRows(ppostid);
                if (favdetailsBinding.progressBar.isShown()) {
                    favdetailsBinding.progressBar.setVisibility(View.GONE);
                }
                // enable the trailer button when the post has trailers
                if (jsonObject.has("trailers")) {
                    JSONArray jatrailer = jsonObject.getJSONArray("trailers");
                    if (jatrailer.length() > 0 && jatrailer != null) {
                        is_trailer = true;
                        favdetailsBinding.btntrailer.setVisibility(View.VISIBLE);
                        // Each pass overwrites video_hls, so with three trailers the third one's
                        // stream is what PlayTrailer plays.
                        for (int i = 0; i < jatrailer.length(); i++) {
                            JSONObject jotrailer = jatrailer.getJSONObject(i);
                            video_hls = jotrailer.getString("video_hls");
                        }
                    }
                }

                if (!favdetailsBinding.progressBar.isShown()) {
                    favdetailsBinding.progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(VolleyError result) {
                // Hides the progress bar on a Volley error, while onInternetFailure below leaves
                // it as it is.
                if (favdetailsBinding.progressBar.isShown()) {
                    favdetailsBinding.progressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onInternetFailure() {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each navigation intent uses FLAG_ACTIVITY_CLEAR_TOP, so if the target activity is
        // already in the task it is brought back and the activities above it are finished, instead
        // of a duplicate being stacked.
        switch (view.getId()) {
            case R.id.search:
                Intent search = new Intent(this, SearchActivity.class);
                search.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(search);
                break;
            case R.id.register:
                Intent register = new Intent(this, RegisterActivity.class);
                register.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(register);
                break;
            case R.id.mask:
                Intent mask = new Intent(this, ThemesActivity.class);
                mask.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mask);
                break;
            case R.id.channel:
                Intent channel = new Intent(this, CanalsActivity.class);
                channel.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(channel);
                break;
            case R.id.subtitle_search:
                Intent subtitlesearch = new Intent(this, SubtitlesearchActivity.class);
                subtitlesearch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(subtitlesearch);
                break;
            case R.id.star:
                Intent favourite = new Intent(this, FavouriteActivity.class);
                favourite.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(favourite);
                break;
            case R.id.account:
                // Account does not open a screen here and leaves the decision to
                // SessionManagement.checkLogin.
                sessionManagement.checkLogin();
                break;
            case R.id.speakers:
                Intent speaker = new Intent(this, SpeakersActivity.class);
                speaker.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(speaker);
                break;
            case R.id.home:
                Intent home = new Intent(this, HomeActivity.class);
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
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
     * Sends a POST that removes ppostid from the user's favourites. The getBody override reads the
     * field when Volley builds the request, so it sends whatever ppostid holds at that moment.
     */
    private void RemoveFav() {
        showProgress();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.tvportal.example/wp-json/nb8/v1/favoritos/remover", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // Only this exact status text swaps the buttons. Any other text, or a missing
                    // "status" key (which throws and is caught), leaves them as they are.
                    if (obj.getString("status").equals("Post removido dos favoritos com sucesso.")) {
                        Toast.makeText(getApplicationContext(), "Vídeo removido da lista de favoritos!", Toast.LENGTH_LONG).show();
                        favdetailsBinding.btnremovefavo.setVisibility(View.GONE);
                        favdetailsBinding.btnfavo.setVisibility(View.VISIBLE);
                        favdetailsBinding.btnfavo.requestFocus();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Sits outside the try, so the progress bar is hidden even when the response fails
                // to parse.
                hideProgress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("", "Error: " + error.getMessage());
                // The user sees only the raw error text, because the friendlier message built
                // below is only written to VolleyLog.
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();

                String message = null;
                hideProgress();
                if (error instanceof NetworkError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    message = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    message = "Connection TimeOut! Please check your internet connection.";

                }
                VolleyLog.d("", "Error  message: " + message);

            }

        }) {

            @Override
            public byte[] getBody() {
                Map<String, String> params = new HashMap<>();
                params.put("post_id", ppostid);

                String postBody = createPostBody(params);

                // String.getBytes uses the platform default charset, which is UTF-8 on Android.
                return postBody.getBytes();

            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
                // The token is read each time Volley builds the headers, not when the request is
                // created.
                headers.put("Authorization", "Bearer " + sessionManagement.getUserToken());
                return headers;


            }


        };
        // Sets a 20000 ms initial timeout with Volley's default retry count (1) and backoff
        // multiplier (1f), so a slow server gets a second attempt with a longer timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queues the request on the app-wide RequestQueue, and the callbacks run on the main
        // thread, which is why they can change views.
        MyApplication.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * Shows the progress bar first, and AddToFavourites hides it in both its success and error
     * callbacks.
     */
    public void AddFav() {
        showProgress();
        AddToFavourites(ppostid);
    }

    public void Configure() {
        favdetailsBinding.layoutlist.setVisibility(View.VISIBLE);
        favdetailsBinding.progressBar.setVisibility(View.GONE);

    }


    /**
     * The final parameter shadows the field, so getBody sends the id captured when this method was
     * called, not the field's value at send time.
     */
    private void AddToFavourites(final String ppostid) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.tvportal.example/wp-json/nb8/v1/favoritos/inserir", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // Both "added" and "already a favourite" statuses end with the remove button
                    // shown and focused, and only the toast text differs.
                    if (obj.getString("status").equals("Post adicionado aos favoritos com sucesso.")) {
                        Toast.makeText(getApplicationContext(), "Vídeo adicionado à lista de favoritos!", Toast.LENGTH_LONG).show();
                        favdetailsBinding.btnremovefavo.setVisibility(View.VISIBLE);
                        favdetailsBinding.btnfavo.setVisibility(View.GONE);
                        favdetailsBinding.btnremovefavo.requestFocus();

                    } else if (obj.getString("status").equals("Este post já esta nos favoritos do usuário.")) {
                        Toast.makeText(getApplicationContext(), "Já adicionado ao favoritos.", Toast.LENGTH_LONG).show();
                        favdetailsBinding.btnremovefavo.setVisibility(View.VISIBLE);
                        favdetailsBinding.btnfavo.setVisibility(View.GONE);
                        favdetailsBinding.btnremovefavo.requestFocus();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Sits outside the try, so the progress bar is hidden even when parsing throws or
                // the status matches neither string.
                hideProgress();


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("", "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();

                String message = null;
                hideProgress();
                if (error instanceof NetworkError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    message = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    message = "Connection TimeOut! Please check your internet connection.";

                }
                VolleyLog.d("", "Error  message: " + message);

            }

        }) {
            @Override
            public byte[] getBody() {
                Map<String, String> params = new HashMap<>();
                params.put("post_id", ppostid);

                String postBody = createPostBody(params);

                return postBody.getBytes();

            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
                headers.put("Authorization", "Bearer " + sessionManagement.getUserToken());
                return headers;


            }


        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().getRequestQueue().add(stringRequest);

    }

    // builds a multipart/form-data body with one part per non-null parameter
    private String createPostBody(Map<String, String> params) {
        // For {"post_id": "12"} this yields "\r\n--" + BOUNDARY + "\r\nContent-Disposition:
        // form-data; name=\"post_id\"\r\n\r\n12" and the closing "\r\n--" + BOUNDARY + "--\r\n". Parts
        // follow HashMap order, not insertion order.
        StringBuilder sbPost = new StringBuilder();
        for (String key : params.keySet()) {
            // A null value adds no part, so with ppostid still null the whole body is "\r\n--" +
            // BOUNDARY + "--\r\n".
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
     * Opens PlayerActivity for the full post, using the page link and trailer=false. The text
     * check passes because onCreate sets exactly that text and nothing in this class changes it.
     */
    public void PlayVideo() {

        if (favdetailsBinding.btnplay.getText().equals("ASSISTIR VÍDEO")) {
            Utils.LogError(this, "playerlink:" + playerlink);
            Intent iplay = new Intent(this, PlayerActivity.class);
            iplay.putExtra("postid", ppostid);
            iplay.putExtra("link", playerlink);
            iplay.putExtra("title", title);
            // Tells the player whether "link" holds the post page URL (false) or a trailer's HLS
            // stream (true, in PlayTrailer).
            iplay.putExtra("trailer", false);
            iplay.putExtra("description", description);
            iplay.putExtra("duration", showduration);
            iplay.putExtra("paidcontent", paidcontent);
            iplay.putExtra("nextid", nextid);
            startActivity(iplay);

        }
    }

    public void PlayTrailer() {

        // Plays the last trailer's HLS stream when getData found trailers, and otherwise shows the
        // no_trailer error dialog, whose negative click does nothing.
        if (is_trailer) {
            Utils.LogError(this, "TRailer is avaliable");
            Intent iplay = new Intent(this, PlayerActivity.class);
            iplay.putExtra("postid", ppostid);
            iplay.putExtra("link", video_hls);
            iplay.putExtra("title", title);
            iplay.putExtra("trailer", true);
            iplay.putExtra("description", description);
            iplay.putExtra("duration", showduration);
            iplay.putExtra("nextid", nextid);
            iplay.putExtra("paidcontent", paidcontent);
            startActivity(iplay);
        } else {
            dialogHelper = new DialogHelpers(this, new DialogClickListener() {
                @Override
                public void onNegativeClick() {

                }
            });
            dialogHelper.showErrorDialog(getResources().getString(R.string.no_trailer));
        }

    }


    private void showProgress() {
        favdetailsBinding.progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        favdetailsBinding.progressBar.setVisibility(View.GONE);
    }

    /**
     * Resets the action buttons to their not-yet-favourited state with no trailer, then reloads.
     * Unlike onCreate, this shows the add button whether or not a token exists.
     */
    public void refreshView(String id, String duration) {
        favdetailsBinding.btntrailer.setVisibility(View.GONE);
        favdetailsBinding.btnfavo.setVisibility(View.VISIBLE);
        favdetailsBinding.btnremovefavo.setVisibility(View.GONE);
        getData(id, duration);
    }


    /**
     * Activity.onKeyDown only receives keys that no view consumed, and only the two horizontal
     * D-pad keys are handled here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // LEFT from a favourite button jumps to the trailer button when it is visible.
                // LEFT from any action button otherwise opens the expanded nav bar with the star
                // item focused, and the favourites entry is shown only when checkLoginForWidget is
                // true.
                if (favdetailsBinding.btnplay.hasFocus() || favdetailsBinding.btntrailer.hasFocus() || favdetailsBinding.btnremovefavo.hasFocus() || favdetailsBinding.btnfavo.hasFocus()) {
                    if (favdetailsBinding.btnremovefavo.hasFocus() && favdetailsBinding.btntrailer.isShown()) {
                        favdetailsBinding.btntrailer.requestFocus();

                    } else if (favdetailsBinding.btnfavo.hasFocus() && favdetailsBinding.btntrailer.isShown()) {
                        favdetailsBinding.btntrailer.requestFocus();
                    } else {
                        favdetailsBinding.navBar.setVisibility(View.GONE);
                        favdetailsBinding.navBarExpanded.setVisibility(View.VISIBLE);
                        favdetailsBinding.navBarExpanded.requestFocus();
                        if (sessionManagement.checkLoginForWidget()) {
                            layoutstarexpanded.setVisibility(View.VISIBLE);
                        }
                        star.requestFocus();
                        overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);
                    }
                } else if (fav_fragment.getView().hasFocus()) {
                    getCurrentFocus().clearFocus();
                    favdetailsBinding.btnplay.requestFocus();
                }
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                // RIGHT from the expanded nav bar collapses it and refocuses the play button, and
                // RIGHT from the play button moves focus into the fragment.
                if (favdetailsBinding.navBarExpanded.hasFocus()) {
                    favdetailsBinding.navBar.setVisibility(View.VISIBLE);
                    favdetailsBinding.navBarExpanded.setVisibility(View.GONE);
                    favdetailsBinding.btnplay.requestFocus();
                    overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);
                } else if (favdetailsBinding.btnplay.hasFocus()) {
                    favdetailsBinding.btnplay.clearFocus();
                    fav_fragment.getView().requestFocus();
                }


                break;

            }

        }
        // handled stays false in every branch, so the return value is always the result of
        // super.onKeyDown.
        return handled || super.onKeyDown(keyCode, event);
    }


}
