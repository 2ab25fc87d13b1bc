/*
 * Builds the full-screen home screen: a banner pager, a browse fragment and the same collapsed and
 * expanded navigation bars. onCreate inflates the layout, binds a Data object and sends one GET
 * for the front page through VollyHelper, with this activity as the VolleyResponse callback. It
 * then records a screen view under TAG and sends the navigation entries' clicks to onClick. On
 * success, onSuccess fills the pager from the banners, starts a timer that advances it and asks
 * the fragment to build its rows. On a failure or no connectivity, showFrontPageError stops the
 * spinner and shows a toast. BACK opens an exit dialog, and D-pad LEFT and RIGHT open and close
 * the expanded bar.
 */
package com.zallanex.activities;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zallanex.Adapter.HomePagerAdapter;
import com.zallanex.R;
import com.zallanex.application.MyApplication;
import com.zallanex.databinding.ActivityHomeBinding;
import com.zallanex.fragment.Home_Fragment;
import com.zallanex.helpers.VollyHelper;
import com.zallanex.interfaces.VolleyResponse;
import com.zallanex.model.Banner;
import com.zallanex.model.Data;
import com.zallanex.model.ShortCodes;
import com.zallanex.utils.FadeOutTransformation;
import com.zallanex.utils.SessionManagement;
import com.zallanex.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends Activity implements VolleyResponse, View.OnClickListener {
    public static List<ShortCodes> shortCodeslist = new ArrayList<>();
    public static List<String> catelist = new ArrayList<>();

    VollyHelper vollyHelper;
    public static int position;
    /**
     * Static, so the page counter is shared by all instances and carries its last value into a
     * re-created screen. Only the pager's Runnable in onSuccess reads and advances it.
     */
    private static int currentPage = 0;
    RelativeLayout subtitle_search, home, search, register, star,channel,account,speakers,mask;
    /**
     * Static; each onCreate replaces it with the newest instance's binding.
     */
    public static ActivityHomeBinding activityHomeBinding;
    Data data;
    public static boolean card = false;
    public static boolean load = false;
    public static boolean post = false;
    public static boolean fadeout = false;
    public static String TAG = "HomeScreen";
    LinearLayout layoutstar,layoutstarexpanded;
    /**
     * Must be true for D-pad LEFT to open the expanded bar; it starts as false.
     */
    public static boolean activenav;
    /**
     * onSuccess appends one Banner per entry of the response's banners array.
     */
    List<Banner> bannerlist = new ArrayList<>();
    private HomePagerAdapter hpadapter;
    /**
     * Stays null until onSuccess schedules it, which is why onDestroy checks for null before
     * cancelling.
     */
    private Timer swipeTimer;
    Home_Fragment home_fragment;
    SessionManagement sessionManagement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activityHomeBinding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        data = new Data();
        // Binds the Data object to the layout's variable before any response arrives.
        activityHomeBinding.setData(data);
        home_fragment = (Home_Fragment) getFragmentManager().findFragmentById(R.id.home_browse_fragment);
        vollyHelper = new VollyHelper(this);
        sessionManagement=new SessionManagement(getApplicationContext());
        // The request is sent before the navigation views are looked up. Its result arrives later
        // through onSuccess, onFailure or onInternetFailure of this object.
        vollyHelper.getRequest("https://www.video-portal.example/wp-json/nb8/v1/get-front-page-data?embed_posts=embed_posts", this);
        // Records a screen view under TAG, whose value is HomeScreen.
        MyApplication.getInstance().ScreenTracker(TAG);


        home = activityHomeBinding.navBarExpanded.findViewById(R.id.home);
        search = activityHomeBinding.navBarExpanded.findViewById(R.id.search);
        subtitle_search = activityHomeBinding.navBarExpanded.findViewById(R.id.subtitle_search);
        register = activityHomeBinding.navBarExpanded.findViewById(R.id.register);
        channel=activityHomeBinding.navBarExpanded.findViewById(R.id.channel);
        mask =activityHomeBinding.navBarExpanded.findViewById(R.id.mask);
        speakers=activityHomeBinding.navBarExpanded.findViewById(R.id.speakers);
        star=activityHomeBinding.navBarExpanded.findViewById(R.id.star);
        account=activityHomeBinding.navBarExpanded.findViewById(R.id.account);
        // navBar and navBarExpanded both hold an entry with the id star, so each lookup is scoped
        // to its own bar.
        layoutstar=activityHomeBinding.navBar.findViewById(R.id.star);
        layoutstarexpanded=activityHomeBinding.navBarExpanded.findViewById(R.id.layoutstarexpanded);

        // The collapsed star entry appears only for a logged-in session.
        if (sessionManagement.checkLoginForWidget()) {
            layoutstar.setVisibility(View.VISIBLE);
        }



        home.setOnClickListener(this);
        search.setOnClickListener(this);
        subtitle_search.setOnClickListener(this);
        register.setOnClickListener(this);
        channel.setOnClickListener(this);
        mask.setOnClickListener(this);
        speakers.setOnClickListener(this);
        star.setOnClickListener(this);
        account.setOnClickListener(this);
        // The progress bar is shown here. The fragment hides it with the rows, and
        // showFrontPageError when the front page fails.
        activityHomeBinding.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        Utils.LogError(this, result);
        if (!result.equals(null)) {
            JSONObject joresponse = new JSONObject(result);
            JSONArray jabanner = joresponse.getJSONArray("banners");
            JSONArray jashortcodes = joresponse.getJSONArray("shortcodes");
            Utils.LogDebug(this, "" + jashortcodes);
            // Each banner object adds one page. For example, three entries give a pager with pages
            // 0, 1 and 2.
            for (int i = 0; i < jabanner.length(); i++) {
                JSONObject jobanner = jabanner.getJSONObject(i);
                Banner banner = new Banner();
                banner.setSource(jobanner.getString("src"));
                bannerlist.add(banner);
            }
            hpadapter = new HomePagerAdapter(this, bannerlist);
            // The second argument true reverses the drawing order while FadeOutTransformation
            // animates each swipe.
            activityHomeBinding.pager.setPageTransformer(true, new FadeOutTransformation());
            activityHomeBinding.pager.setAdapter(hpadapter);
            // Advance the banner pager every 15 seconds, wrapping around at the end.
            final Handler handler = new Handler();
            // Traced with three banners: the ticks show pages 0, 1 and 2, and currentPage ends at
            // 3. The next tick resets it to 0, so the pages cycle 0, 1, 2, 0. The first tick,
            // after 15 s, selects page 0, which is already showing.
            final Runnable update = new Runnable() {
                @Override
                public void run() {

                    if (currentPage == bannerlist.size()) {
                        currentPage = 0;
                    }
                    hpadapter.notifyDataSetChanged();
                    activityHomeBinding.pager.setCurrentItem(currentPage++, true);
                }
            };
            swipeTimer = new Timer();
            // TimerTask runs on the timer's own thread, so it only posts update to the handler.
            // The handler was created on the thread that ran onSuccess, and the pager is changed
            // on that thread's looper.
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(update);
                }
            }, 15000, 15000);
        // Rows are requested only after a response has parsed without error.
        home_fragment.setRows();


        }


    }


    @Override
    public void onFailure(VolleyError error) {
        // The error is shown before the type checks, so the spinner stops for every error type.
        showFrontPageError();
        // Timeouts and lost connectivity are not logged. Other VolleyError types not listed here
        // are not logged either.
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            // Timeouts and connectivity errors are not logged.
        } else if (error instanceof AuthFailureError) {
            // These logs use the literal tag "TAG", not the TAG field.
            Log.e("TAG", "" + error);
        } else if (error instanceof ServerError) {
            Log.e("TAG", "" + error);
        } else if (error instanceof ParseError) {
            Log.e("TAG", "" + error);
        }

    }

    @Override
    public void onInternetFailure() {
        Log.e("TAG", "2131689526");
        // Takes the same visible path as onFailure.
        showFrontPageError();
    }

    /**
     * The front page could not be had: the spinner stops and the screen says so.
     */
    public void showFrontPageError() {
        activityHomeBinding.progressBar.setVisibility(View.GONE);
        Toast.makeText(this, "Não foi possível carregar a página inicial.", Toast.LENGTH_LONG).show();
    }

    /**
     * The banners stop turning with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, so update is no longer posted to change the pager of a
        // destroyed screen.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }



    @Override
    public void onClick(View view) {
        Intent intent;
        // Unlike the favourites screen, no entry calls hide() here, so the bars keep their state
        // if this screen is shown again.
        switch (view.getId()) {
            // The home entry starts nothing, because this is already the home screen.
            case R.id.home:
                break;
            case R.id.search:
                intent = new Intent(this, SearchActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.subtitle_search:
                intent = new Intent(this, SubtitlesearchActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.register:
                intent = new Intent(this, RegisterActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.channel:
                intent = new Intent(this, CanalsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                break;
            case R.id.account:
                // The account entry leaves the handling to SessionManagement.checkLogin().
                sessionManagement.checkLogin();
                break;
            case R.id.mask:
                intent = new Intent(this,ThemesActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.star:
                intent = new Intent(this, FavouriteActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.speakers:
                intent = new Intent(this, SpeakersActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            default:
                break;
        }

    }


    @Override
    public void onBackPressed() {

        // Only defers to the default behaviour. The BACK key itself is answered in onKeyDown,
        // which consumes it without calling super.
        super.onBackPressed();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The exit dialog answers BACK; only its yes closes the app.
                Utils.ExitfromApp_Dialog(this);
                // Setting handled makes the method return true without calling super.onKeyDown for
                // BACK.
                handled = true;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {


                    // Opens the expanded bar only when focus is inside the fragment and activenav
                    // is true. Otherwise LEFT moves focus as usual.
                    if (home_fragment.getView().hasFocus()&&activenav) {
                        Utils.LogError(this, "opened");
                        activityHomeBinding.navBar.setVisibility(View.GONE);
                        activityHomeBinding.navBarExpanded.setVisibility(View.VISIBLE);
                        if (sessionManagement.checkLoginForWidget()) {
                            layoutstarexpanded.setVisibility(View.VISIBLE);
                        }
                        // Focus lands on the home entry, which is the entry for this screen.
                        home.requestFocus();
                        overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);
                    }
                }
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // Collapses the bar only when focus is inside the expanded bar, then gives
                    // focus back to the fragment.
                    if (activityHomeBinding.navBarExpanded.hasFocus()) {
                        activityHomeBinding.navBar.setVisibility(View.VISIBLE);
                        activityHomeBinding.navBarExpanded.setVisibility(View.GONE);
                        home_fragment.getView().requestFocus();
                        overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);
                    }
                }
                break;
        }


        // The D-pad branches never set handled, so the return value for those keys comes from the
        // default handling.
        return handled || super.onKeyDown(keyCode, event);
    }




}
