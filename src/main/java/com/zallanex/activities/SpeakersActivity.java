/*
 * Fullscreen speakers screen that hosts Speakers_Fragment next to a collapsed side nav bar and an
 * expanded one. onCreate shows the progress bar, finds the fragment and the expanded bar's
 * entries, and registers this activity for their clicks. Most entries collapse the bar and open
 * another activity with FLAG_ACTIVITY_CLEAR_TOP. onKeyDown opens the expanded bar on a left press
 * from the fragment when the static activetnav flag is set. A right press from the bar collapses
 * it and returns focus to the fragment at position 0.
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
import com.zallanex.databinding.ActivitySpeakersBinding;
import com.zallanex.fragment.Speakers_Fragment;
import com.zallanex.model.Data;
import com.zallanex.utils.SessionManagement;
import com.zallanex.utils.Utils;

public class SpeakersActivity extends Activity implements View.OnClickListener {
    /**
     * Static and reassigned in every onCreate, so it points at the newest instance's views.
     */
    public static ActivitySpeakersBinding speakersBinding;
    public static int position = 0;
    Data data;
    RelativeLayout home, search, subtitle_search, speakers, star, account, register, channel, mask;
    SessionManagement sessionManagement;
    Speakers_Fragment speakersFragment;
    /**
     * Only read here: a left press from the fragment opens the bar only while this is true.
     */
    public static boolean activetnav = false;
    LinearLayout layoutstar, layoutstarexpanded;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        speakersBinding = DataBindingUtil.setContentView(this, R.layout.activity_speakers);
        speakersBinding.setData(data);
        // Made visible as the screen starts; this class never hides it.
        speakersBinding.progressBar.setVisibility(View.VISIBLE);
        // The fragment comes from the layout under the id speakes_fragment; the key handling and
        // nav code use its view.
        speakersFragment = ((Speakers_Fragment) getFragmentManager().findFragmentById(R.id.speakes_fragment));
        sessionManagement = new SessionManagement(getApplicationContext());

        home = speakersBinding.navBarExpanded.findViewById(R.id.home);
        search = speakersBinding.navBarExpanded.findViewById(R.id.search);
        subtitle_search = speakersBinding.navBarExpanded.findViewById(R.id.subtitle_search);
        register = speakersBinding.navBarExpanded.findViewById(R.id.register);
        channel = speakersBinding.navBarExpanded.findViewById(R.id.channel);
        mask = speakersBinding.navBarExpanded.findViewById(R.id.mask);
        speakers = speakersBinding.navBarExpanded.findViewById(R.id.speakers);
        star = speakersBinding.navBarExpanded.findViewById(R.id.star);
        account = speakersBinding.navBarExpanded.findViewById(R.id.account);


        // Same id R.id.star as the star field, but looked up in the collapsed bar, so it is a
        // different view.
        layoutstar = speakersBinding.navBar.findViewById(R.id.star);
        layoutstarexpanded = speakersBinding.navBarExpanded.findViewById(R.id.layoutstarexpanded);

        // The collapsed bar's favourites star shows only when checkLoginForWidget() is true.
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
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen with the bar expanded collapses it again.
        if (speakersBinding.navBarExpanded.isShown()) {
            speakersBinding.navBar.setVisibility(View.VISIBLE);
            speakersBinding.navBarExpanded.setVisibility(View.GONE);
        }
    }
    /**
     * Collapses the bar without moving focus; most nav clicks call it before leaving, so the bar
     * is closed on return.
     */
    public void hide(){
        if (speakersBinding.navBarExpanded.isShown()) {
            speakersBinding.navBar.setVisibility(View.VISIBLE);
            speakersBinding.navBarExpanded.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home: {
                hide();
                Intent home = new Intent(SpeakersActivity.this, HomeActivity.class);
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
            }
            break;
            case R.id.mask: {
                hide();
                Intent mask = new Intent(SpeakersActivity.this, ThemesActivity.class);
                mask.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mask);
            }
            break;
            // Targets this same class, so the current screen is relaunched rather than another one
            // being opened.
            case R.id.speakers: {
                hide();
                Intent speakers = new Intent(SpeakersActivity.this, SpeakersActivity.class);
                speakers.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(speakers);
            }
            break;
            // This entry and register skip hide(); onResume collapses the bar when the user comes
            // back.
            case R.id.subtitle_search: {
                Intent home = new Intent(SpeakersActivity.this, SubtitlesearchActivity.class);
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
            }
            break;
            case R.id.search: {
                hide();
                Intent search = new Intent(SpeakersActivity.this, SearchActivity.class);
                search.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(search);
            }
            break;
            // The account entry only calls checkLogin(); no activity is started here.
            case R.id.account: {
                sessionManagement.checkLogin();
            }
            break;
            case R.id.star: {
                hide();
                Intent star = new Intent(SpeakersActivity.this, FavouriteActivity.class);
                star.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(star);
            }
            break;
            case R.id.channel: {
                hide();
                Intent channel = new Intent(SpeakersActivity.this, CanalsActivity.class);
                channel.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(channel);
            }
            break;
            case R.id.register: {
                Intent register_intent = new Intent(SpeakersActivity.this, RegisterActivity.class);
                register_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(register_intent);
            }
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Never set to true, so every key also reaches super.onKeyDown.
        boolean response = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                {
                    // A left press opens the bar only when the fragment's view or one of its
                    // children has focus and activetnav is true. Focus then goes to the speakers
                    // entry, and the expanded star appears only when checkLoginForWidget() is
                    // true.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && speakersFragment.getView().hasFocus()) {

                        if (activetnav) {
                            Utils.LogError(this, "opened");
                            speakersBinding.navBar.setVisibility(View.GONE);
                            speakersBinding.navBarExpanded.setVisibility(View.VISIBLE);
                            speakers.requestFocus();
                            if (sessionManagement.checkLoginForWidget()) {
                                layoutstarexpanded.setVisibility(View.VISIBLE);
                            }
                            overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);
                        }
                    }
                }
            }
            break;

            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                // View.hasFocus is true when the expanded bar or any entry inside it is focused,
                // so a right press from any nav entry collapses the bar.
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && speakersBinding.navBarExpanded.hasFocus()) {
                    Utils.LogError(this, "navBarExpanded");
                    speakersBinding.navBar.setVisibility(View.VISIBLE);
                    speakersBinding.navBarExpanded.setVisibility(View.GONE);
                    speakersFragment.getView().requestFocus();
                    // Asks the fragment for position 0 after giving it focus, so leaving the bar
                    // selects the first item.
                    speakersFragment.setSelectedPosition(0);
                    overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);

                }
            }
            break;
        }
        return response || super.onKeyDown(keyCode, event);
    }
}
