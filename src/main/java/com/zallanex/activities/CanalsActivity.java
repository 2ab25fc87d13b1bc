/*
 * Hosts the channel list fragment full screen, with the same two-state side menu as the account
 * screen. onCreate binds the layout, shows the progress bar, finds the fragment declared in the
 * layout and wires the nine menu items to onClick. The D-pad left key opens the expanded menu only
 * while the fragment's view has focus and the static flag activetnav is true; right from the menu
 * collapses it and gives focus back to the fragment. The binding, position and activetnav are
 * public static, so other classes can reach this screen's views and state without holding the
 * activity.
 */
package com.zallanex.activities;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zallanex.R;
import com.zallanex.databinding.ActivityCanalsBinding;
import com.zallanex.fragment.Canels_Fragment;
import com.zallanex.model.Data;
import com.zallanex.utils.SessionManagement;
import com.zallanex.utils.Utils;

public class CanalsActivity extends Activity implements  View.OnClickListener{

    /**
     * Static reference to the binding; each onCreate replaces it, so it points at the most
     * recently created instance.
     */
    public static ActivityCanalsBinding canalsBinding;
    Data data;
    public static int position;
    /**
     * Starts false, so the left key opens nothing until another class sets it to true.
     */
    public static boolean activetnav;
    Canels_Fragment canels_fragment;
    SessionManagement sessionManagement;
    RelativeLayout home,search,subtitle_search,register,channel,mask,speakers,star,account;
    LinearLayout layoutstar,layoutstarexpanded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        canalsBinding= DataBindingUtil.setContentView(this, R.layout.activity_canals);
        canalsBinding.setData(data);
        canalsBinding.progressBar.setVisibility(View.VISIBLE);
        // The fragment is declared in the layout, so it can only be found after setContentView has
        // run.
        canels_fragment = (Canels_Fragment)getFragmentManager().findFragmentById(R.id.canels_fragment);
        sessionManagement = new SessionManagement(getApplicationContext());
        home=canalsBinding.navBarExpanded.findViewById(R.id.home);
        search =canalsBinding.navBarExpanded.findViewById(R.id.search);
        subtitle_search =canalsBinding.navBarExpanded.findViewById(R.id.subtitle_search);
        register=canalsBinding.navBarExpanded.findViewById(R.id.register);
        channel =canalsBinding.navBarExpanded.findViewById(R.id.channel);
        mask=canalsBinding.navBarExpanded.findViewById(R.id.mask);
        star=canalsBinding.navBarExpanded.findViewById(R.id.star);
        account=canalsBinding.navBarExpanded.findViewById(R.id.account);
        speakers=canalsBinding.navBarExpanded.findViewById(R.id.speakers);
        // In the collapsed bar, star is the favourites row layout, looked up by the same id as the
        // expanded bar's item.
        layoutstar=canalsBinding.navBar.findViewById(R.id.star);
        layoutstarexpanded = canalsBinding.navBarExpanded.findViewById(R.id.layoutstarexpanded);

        // The favourites row is shown only for a logged-in session.
        if(sessionManagement.checkLoginForWidget()){
            layoutstar.setVisibility(View.VISIBLE);
        }
        home.setOnClickListener(this);
        search.setOnClickListener(this);
        subtitle_search.setOnClickListener(this);
        register.setOnClickListener(this);
        channel.setOnClickListener(this);
        mask.setOnClickListener(this);
        star.setOnClickListener(this);

        account.setOnClickListener(this);
        speakers.setOnClickListener(this);
        canalsBinding.progressBar.setVisibility(View.VISIBLE);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Coming back with the expanded menu open falls back to the collapsed bar.
        if (canalsBinding.navBarExpanded.isShown()){
            canalsBinding.navBar.setVisibility(View.VISIBLE);
            canalsBinding.navBarExpanded.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs before onResume, so the same check there then finds the bar already
        // collapsed.
        if (canalsBinding.navBarExpanded.isShown()){
            canalsBinding.navBar.setVisibility(View.VISIBLE);
            canalsBinding.navBarExpanded.setVisibility(View.GONE);
        }
    }
    /**
     * Hide nav of banner
     */

    public void Hide() {
        // Called before most menu navigations so the menu is closed when the user returns to this
        // screen.
        if (canalsBinding.navBarExpanded.isShown()){
            canalsBinding.navBar.setVisibility(View.VISIBLE);
            canalsBinding.navBarExpanded.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        // Each item starts its section with CLEAR_TOP, bringing an existing instance forward and
        // finishing the activities above it.
        switch (view.getId()){
            case R.id.home:{
                Hide();
                Intent home_intent = new Intent(CanalsActivity.this, HomeActivity.class);
                home_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home_intent);
                break;
            }
            case R.id.search:{
                Hide();
                Intent search_intent=new Intent(CanalsActivity.this,SearchActivity.class);
                search_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(search_intent);
                break;
            }
            case R.id.subtitle_search:{

                Intent subsearch_intent=new Intent(CanalsActivity.this,SubtitlesearchActivity.class);
                subsearch_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(subsearch_intent);
                break;
            }
            case R.id.register:{
                Intent register_intent=new Intent(CanalsActivity.this,RegisterActivity.class);
                register_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(register_intent);
                break;
            }
            case R.id.channel:{
                Hide();
                // The channel item starts this same activity again with CLEAR_TOP instead of only
                // closing the menu.
                Intent channel_intent=new Intent(CanalsActivity.this,CanalsActivity.class);
                channel_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(channel_intent);
                break;
            }
            case R.id.mask:{
                Intent mask_intent=new Intent(CanalsActivity.this,ThemesActivity.class);
                Hide();
                mask_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mask_intent);
                break;
            }
            case R.id.speakers: {
                Hide();
                Intent speaker_intent = new Intent(CanalsActivity.this, SpeakersActivity.class);
                speaker_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(speaker_intent);
                break;
            }
            case R.id.star: {
                Hide();
                Intent star_intent = new Intent(CanalsActivity.this, FavouriteActivity.class);
                star_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(star_intent);
                break;
            }

            case R.id.account: {

                // The account item delegates the next step to checkLogin in session management.
                sessionManagement.checkLogin();

                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_DPAD_LEFT: {
               // Opening needs focus inside the fragment's view and activetnav true; the expanded
               // bar is then shown and focus goes to the channel item.
               if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && canels_fragment.getView().hasFocus()){
                   if (activetnav){
                       Utils.LogError(this,"opened");
                       canalsBinding.navBar.setVisibility(View.GONE);
                       canalsBinding.navBarExpanded.setVisibility(View.VISIBLE);
                       channel.requestFocus();
                       // The favourites row in the expanded menu is shown only for a logged-in
                       // session.
                       if(sessionManagement.checkLoginForWidget()){
                           layoutstarexpanded.setVisibility(View.VISIBLE);
                       }
                       channel.requestFocus();
                       overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);
                   }}
            }
            break;

            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                // Right while focus is inside the expanded menu collapses it.
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && canalsBinding.navBarExpanded.hasFocus()){
                    Utils.LogError(this,"navBarExpanded");
                    canalsBinding.navBar.setVisibility(View.VISIBLE);
                    canalsBinding.navBarExpanded.setVisibility(View.GONE);
                    // Focus goes back to the fragment's root view, which is the focus the left key
                    // checks before reopening the menu.
                    canels_fragment.getView().requestFocus();
                    overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);
                }
            }
            break;
        }
        // The non-short-circuit OR means super.onKeyDown runs for every key and its result is what
        // gets returned.
        return handled | super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back keeps the default behaviour and finishes this screen.
        super.onBackPressed();
    }

}
