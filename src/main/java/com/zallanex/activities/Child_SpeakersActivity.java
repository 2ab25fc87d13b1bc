/*
 * Shows a detail screen for one speaker. The image, name and slug extras fill the header title and
 * banner, and slug and name go to the Child_Speakers_Fragment declared in the layout through
 * setupRow. title, image and slug are static fields that each onCreate overwrites, so they hold
 * the values from the latest creation of this screen. A collapsed navBar and an expanded
 * navBarExpanded panel take turns on screen. D-pad keys switch between them, and onResume
 * collapses the panel and gives focus to the fragment. Every panel entry except account starts its
 * target with FLAG_ACTIVITY_CLEAR_TOP.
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

import com.bumptech.glide.Glide;
import com.zallanex.R;
import com.zallanex.databinding.ActivityChildSpeakersBinding;
import com.zallanex.fragment.Child_Speakers_Fragment;
import com.zallanex.model.Data;
import com.zallanex.utils.SessionManagement;
import com.zallanex.utils.Utils;

public class Child_SpeakersActivity extends Activity implements View.OnClickListener {

    Data data;
    ActivityChildSpeakersBinding activityChildSpeakersBinding;
    Child_Speakers_Fragment child_speakersfragment;
    private static String title, image;
    RelativeLayout register, home, search, subtitle_search, channel, mask, speakers, star, account;
    /**
     * Public static, shared across instances; activetnav must be true for D-pad left to open the
     * panel, and this class never assigns it.
     */
    public static int position;
    public static boolean activetnav;
    LinearLayout layoutstar, layoutstarexpanded;
    SessionManagement sessionManagement;
    /**
     * Public and static so other classes can read it; it is reassigned from the Intent on each
     * onCreate, and null if the extra was absent.
     */
    public static String slug;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activityChildSpeakersBinding = DataBindingUtil.setContentView(this, R.layout.activity_child__speakers);
        // A new Data instance is bound here, so binding expressions on data receive an object
        // rather than null.
        data=new Data();
        activityChildSpeakersBinding.setData(data);
        sessionManagement = new SessionManagement(getApplicationContext());
        // The fragment comes from the inflated layout, so this lookup has to follow
        // setContentView.
        child_speakersfragment = (Child_Speakers_Fragment) getFragmentManager().findFragmentById(R.id.child_speakers);
        image = getIntent().getStringExtra("image");
        title = getIntent().getStringExtra("name");
        slug = getIntent().getStringExtra("slug");
        // Logs the three extras in one message; any absent extra appears as "null".
        Utils.LogError(this, "iage:" + image + "\ntitle:" + title + "\nslug:" + slug);
        // A missing name extra displays as the text "null" because of the empty-string
        // concatenation.
        activityChildSpeakersBinding.txttitle.setText("" + title);
        // Only the image extra is loaded; this screen reads no banner extra.
        Glide.with(getApplicationContext()).load(image).asBitmap().into(activityChildSpeakersBinding.banner);
        // Rows are set up only when a slug arrived.
        if (slug != null) {
            child_speakersfragment.setupRow(slug, title);
        }
        home = activityChildSpeakersBinding.navBarExpanded.findViewById(R.id.home);
        search = activityChildSpeakersBinding.navBarExpanded.findViewById(R.id.search);
        subtitle_search = activityChildSpeakersBinding.navBarExpanded.findViewById(R.id.subtitle_search);
        register=activityChildSpeakersBinding.navBarExpanded.findViewById(R.id.register);
        channel = activityChildSpeakersBinding.navBarExpanded.findViewById(R.id.channel);
        mask = activityChildSpeakersBinding.navBarExpanded.findViewById(R.id.mask);
        speakers = activityChildSpeakersBinding.navBarExpanded.findViewById(R.id.speakers);
        star = activityChildSpeakersBinding.navBarExpanded.findViewById(R.id.star);
        account = activityChildSpeakersBinding.navBarExpanded.findViewById(R.id.account);
        layoutstar = activityChildSpeakersBinding.navBar.findViewById(R.id.star);
        layoutstarexpanded = activityChildSpeakersBinding.navBarExpanded.findViewById(R.id.layoutstarexpanded);
        // The collapsed star layout becomes visible only when checkLoginForWidget returns true.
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

    /**
     * Runs after onCreate and again on each return to this screen, so the screen always becomes
     * active with navBar showing and the rows focused. For example, pressing Back after
     * RegisterActivity was opened from the panel, which skips hide(), still returns with the panel
     * collapsed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (activityChildSpeakersBinding.navBarExpanded.isShown()) {
            activityChildSpeakersBinding.navBar.setVisibility(View.VISIBLE);
            activityChildSpeakersBinding.navBarExpanded.setVisibility(View.GONE);
        }
        child_speakersfragment.getView().requestFocus();
    }

    /**
     * Collapses the panel when it is shown and does nothing otherwise, so the navigation cases can
     * call it unconditionally.
     */
    public void hide() {
        if (activityChildSpeakersBinding.navBarExpanded.isShown()) {
            activityChildSpeakersBinding.navBar.setVisibility(View.VISIBLE);
            activityChildSpeakersBinding.navBarExpanded.setVisibility(View.GONE);

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Register and subtitle search leave the panel open when they start; onResume
            // collapses it if the user returns here.
            case R.id.register:
                Intent register_intent = new Intent(this, RegisterActivity.class);
                register_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(register_intent);
                break;
            case R.id.home:
                hide();
                Intent home = new Intent(this, HomeActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP: if the target is already in the task, the activities
                // above it are finished rather than another copy being stacked on top.
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
                break;

            case R.id.channel:
                hide();
                Intent channel = new Intent(this, CanalsActivity.class);
                channel.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(channel);
                break;

            case R.id.speakers:
                hide();
                Intent speakers = new Intent(this, SpeakersActivity.class);
                speakers.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(speakers);
                break;

            case R.id.search:
                hide();
                Intent search = new Intent(this, SearchActivity.class);
                search.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(search);
                break;

            case R.id.mask:
                hide();
                Intent mask = new Intent(this, ThemesActivity.class);
                mask.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mask);
                break;

            case R.id.subtitle_search:
                Intent subtitle_search = new Intent(this, SubtitlesearchActivity.class);
                subtitle_search.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(subtitle_search);
                break;

            case R.id.star:
                hide();
                Intent star = new Intent(this, FavouriteActivity.class);
                star.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(star);
                break;
            case R.id.account:
                // Account starts nothing itself; its behaviour rests entirely on
                // SessionManagement.checkLogin.
                sessionManagement.checkLogin();
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // The panel opens only when the fragment's view holds focus and activetnav is
                // true. Focus is requested on the speakers entry both before and after the
                // expanded star layout is made visible for a logged-in session.
                if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT) && child_speakersfragment.getView().hasFocus() && activetnav) {
                    Utils.LogError(this, "opened");
                    activityChildSpeakersBinding.navBar.setVisibility(View.GONE);
                    activityChildSpeakersBinding.navBarExpanded.setVisibility(View.VISIBLE);
                    speakers.requestFocus();
                    if (sessionManagement.checkLoginForWidget()) {
                        layoutstarexpanded.setVisibility(View.VISIBLE);
                    }
                    speakers.requestFocus();
                    overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);

                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Closes the panel only while focus is inside navBarExpanded, returning focus to
                // the fragment so its rows take further D-pad keys.
                if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && activityChildSpeakersBinding.navBarExpanded.hasFocus()) {
                    Utils.LogError(this, "navBarExpanded");
                    activityChildSpeakersBinding.navBar.setVisibility(View.VISIBLE);
                    activityChildSpeakersBinding.navBarExpanded.setVisibility(View.GONE);
                    child_speakersfragment.getView().requestFocus();
                    overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);

                }
                break;
        }
        // handled stays false, so every key also reaches super.onKeyDown, including the D-pad
        // presses handled above.
        return handled || super.onKeyDown(keyCode, event);
    }
}
