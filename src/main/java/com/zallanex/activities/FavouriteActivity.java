/*
 * Shows a full-screen favourites screen that hosts a fragment beside a side navigation bar with
 * two forms, the collapsed navBar and the expanded navBarExpanded. onCreate inflates the layout,
 * shows the progress bar and finds the fragment and the expanded bar's entries, sending all of
 * their clicks to onClick. onClick starts the chosen screen with FLAG_ACTIVITY_CLEAR_TOP. D-pad
 * LEFT opens the expanded bar when the fragment has focus and the static activetnav flag is true.
 * D-pad RIGHT, onResume and hide() collapse it again, but only RIGHT and onResume also return
 * focus to the fragment.
 */
package com.zallanex.activities;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zallanex.R;
import com.zallanex.databinding.ActivityFavouritesBinding;
import com.zallanex.fragment.Favourite_Fragment;
import com.zallanex.utils.SessionManagement;
import com.zallanex.utils.Utils;

public class FavouriteActivity extends Activity implements View.OnClickListener {
    public static int position;
    RelativeLayout subtitle_search,home, search, register, star,channel,account,speakers,mask;
    /**
     * Static, so it holds the binding of whichever instance ran onCreate last; each onCreate
     * overwrites it.
     */
    public static ActivityFavouritesBinding favouritesBinding;
    Favourite_Fragment favourite_fragment;
    SessionManagement sessionManagement;
    LinearLayout layoutstar,layoutstarexpanded;
    /**
     * Must be true for D-pad LEFT to open the expanded bar; it starts as false.
     */
    public static boolean activetnav;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Inflation must come first, because the fragment and every navigation view below exist
        // only after the layout is set.
        favouritesBinding= DataBindingUtil.setContentView(this, R.layout.activity_favourites);
        favouritesBinding.progressBar.setVisibility(View.VISIBLE);
        // The fragment is declared in the layout, so it is found by id rather than created here.
        favourite_fragment=(Favourite_Fragment)getFragmentManager().findFragmentById(R.id.favourites_fragment);
        sessionManagement=new SessionManagement(getApplicationContext());
        home=favouritesBinding.navBarExpanded.findViewById(R.id.home);
        search=favouritesBinding.navBarExpanded.findViewById(R.id.search);
        subtitle_search=favouritesBinding.navBarExpanded.findViewById(R.id.subtitle_search);
        register=favouritesBinding.navBarExpanded.findViewById(R.id.register);
        channel=favouritesBinding.navBarExpanded.findViewById(R.id.channel);
        mask =favouritesBinding.navBarExpanded.findViewById(R.id.mask);
        speakers=favouritesBinding.navBarExpanded.findViewById(R.id.speakers);
        star=favouritesBinding.navBarExpanded.findViewById(R.id.star);
        account=favouritesBinding.navBarExpanded.findViewById(R.id.account);
        // navBar and navBarExpanded both contain an entry with the id star, so each lookup is
        // scoped to one bar to pick the right view.
        layoutstar=favouritesBinding.navBar.findViewById(R.id.star);
        layoutstarexpanded=favouritesBinding.navBarExpanded.findViewById(R.id.layoutstarexpanded);
        // The collapsed star entry is shown only when checkLoginForWidget reports a logged-in
        // session; otherwise it keeps the visibility set in the layout.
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
        // Starts the fragment's selection at its first item, index 0.
        favourite_fragment.setSelectedPosition(0);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // When the screen comes back with the expanded bar open over a focused fragment, the bar
        // is collapsed and focus is kept on the fragment. getView() must be non-null here.
        if(favouritesBinding.navBarExpanded.isShown()&&favourite_fragment.getView().hasFocus()){
            favouritesBinding.navBar.setVisibility(View.VISIBLE);
            favouritesBinding.navBarExpanded.setVisibility(View.GONE);
            favourite_fragment.getView().requestFocus();
        }
    }
    /**
     * Collapses the bar only if it is currently shown. Unlike the RIGHT-key path, it does not move
     * focus.
     */
    public void hide(){
        if(favouritesBinding.navBarExpanded.isShown()) {
            favouritesBinding.navBar.setVisibility(View.VISIBLE);
            favouritesBinding.navBarExpanded.setVisibility(View.GONE);
        }

    }
    @Override
    public void onClick(View view) {
        Intent intent;
        // Most entries call hide() before leaving, so the bar is collapsed if this screen is shown
        // again; subtitle_search and register skip it. With CLEAR_TOP, if the target is already in
        // the task, it and everything above it are finished and a new instance is started. The
        // star entry therefore restarts this same screen.
        switch (view.getId()) {
            case R.id.home:
                hide();
                intent = new Intent(this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.search:
                hide();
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
                hide();
                intent = new Intent(this, CanalsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                break;
            case R.id.account:
                // The account entry starts nothing itself and leaves the handling to
                // SessionManagement.checkLogin().
                sessionManagement.checkLogin();
                break;
            case R.id.mask:
                hide();
                intent = new Intent(this,ThemesActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.star:
                hide();
                intent = new Intent(this, FavouriteActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.speakers:
                hide();
                intent = new Intent(this, SpeakersActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // Both conditions are needed: focus must be inside the fragment and the
                    // navigation must be enabled, otherwise LEFT keeps its default focus movement.
                    if (favourite_fragment.getView().hasFocus()&&activetnav) {
                        Utils.LogError(this, "opened");
                        favouritesBinding.navBar.setVisibility(View.GONE);
                        favouritesBinding.navBarExpanded.setVisibility(View.VISIBLE);
                        // Focus lands on the star entry, which is the entry for this screen.
                        star.requestFocus();
                        // The expanded star row is revealed only for a logged-in session, the same
                        // check onCreate uses for the collapsed bar.
                        if (sessionManagement.checkLoginForWidget()) {
                            layoutstarexpanded.setVisibility(View.VISIBLE);
                        }
                        overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);
                    }
                }
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // RIGHT collapses the bar only when focus is inside the expanded bar. From the
                    // fragment, RIGHT keeps its default handling.
                    if (favouritesBinding.navBarExpanded.hasFocus()) {
                        Utils.LogError(this, "navBarExpanded");
                        favouritesBinding.navBar.setVisibility(View.VISIBLE);
                        favouritesBinding.navBarExpanded.setVisibility(View.GONE);
                        favourite_fragment.getView().requestFocus();
                        overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);
                    }
                }
                break;


        }


        // handled is never set to true in this method, so every key, including BACK, also goes
        // through Activity's default handling.
        return handled || super.onKeyDown(keyCode, event);
    }
    }
