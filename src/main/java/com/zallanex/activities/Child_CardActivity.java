/*
 * Shows a detail screen for one card item. It reads the slug, title, image and banner extras from
 * the launching Intent, shows the title and a banner picture, and passes slug and title to the
 * Child_Card_Fragment declared in the layout so it can build its rows. A side menu exists in two
 * forms, the collapsed navBar and the navBarExpanded panel, and the code here always shows one and
 * hides the other. D-pad left from the fragment opens the panel when the static activetnav flag is
 * set, and D-pad right from the panel closes it. Panel clicks start other screens, and six of the
 * nine entries collapse the panel first.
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
import com.zallanex.databinding.ActivityChildCardBinding;
import com.zallanex.fragment.Child_Card_Fragment;
import com.zallanex.model.Data;
import com.zallanex.utils.SessionManagement;
import com.zallanex.utils.Utils;

public class Child_CardActivity extends Activity implements View.OnClickListener {

    Data data;
    String slug,title,image,banner;
    /**
     * position and the flags below are public static, so every instance of this screen shares them
     * and other classes can reach them; this class only reads activetnav, in onKeyDown.
     */
    public static int position;
    ActivityChildCardBinding cardBinding;
    Child_Card_Fragment child_card_fragment;
    public static boolean activetnav, load = false, card = false, post = false;
    RelativeLayout register,home, search,subtitle_search, channel, mask, speakers, star, account;
    LinearLayout layoutstar, layoutstarexpanded;
    SessionManagement sessionManagement;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // DataBindingUtil inflates the layout, makes it the content view and returns the generated
        // binding, whose fields give typed access to the views by id.
        cardBinding = DataBindingUtil.setContentView(this, R.layout.activity_child__card);
        cardBinding.setData(data);
        slug = getIntent().getStringExtra("slug");
        title = getIntent().getStringExtra("title");
        image = getIntent().getStringExtra("image");
        banner=getIntent().getStringExtra("banner");
        sessionManagement = new SessionManagement(getApplicationContext());
        // The fragment is declared in the layout, so it exists only after setContentView has
        // inflated it; this lookup must stay below that call.
        child_card_fragment = (Child_Card_Fragment) getFragmentManager().findFragmentById(R.id.child_card);
        // Concatenating with an empty string makes a missing title extra display as the text
        // "null".
        cardBinding.txttitle.setText("" + title);
        // The banner extra wins when present; an Intent carrying only image shows that picture in
        // the same banner view.
        if (banner != null) {
            Glide.with(getApplicationContext()).load(banner).asBitmap().into(cardBinding.banner);
        } else {
            Glide.with(getApplicationContext()).load(image).asBitmap().into(cardBinding.banner);
        }
        // setupRow runs only when a slug arrived, and receives the same title shown in the header.
        if (slug != null) {
            child_card_fragment.setupRow(slug,title);
        }
        home = cardBinding.navBarExpanded.findViewById(R.id.home);
        search = cardBinding.navBarExpanded.findViewById(R.id.search);
        subtitle_search = cardBinding.navBarExpanded.findViewById(R.id.subtitle_search);
        register=cardBinding.navBarExpanded.findViewById(R.id.register);
        channel = cardBinding.navBarExpanded.findViewById(R.id.channel);
        mask = cardBinding.navBarExpanded.findViewById(R.id.mask);
        speakers = cardBinding.navBarExpanded.findViewById(R.id.speakers);
        star = cardBinding.navBarExpanded.findViewById(R.id.star);
        account = cardBinding.navBarExpanded.findViewById(R.id.account);
        // Both bars contain a view with id star. Searched in navBar it is held as a LinearLayout,
        // and in navBarExpanded as a RelativeLayout, so which view this id gives depends on the
        // parent searched.
        layoutstar=cardBinding.navBar.findViewById(R.id.star);
        layoutstarexpanded=cardBinding.navBarExpanded.findViewById(R.id.layoutstarexpanded);
        // The collapsed star layout is made visible only for a session that checkLoginForWidget
        // accepts; otherwise it keeps its layout visibility.
        if (sessionManagement.checkLoginForWidget()){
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
     * Collapses the panel back to navBar. It does nothing when navBarExpanded is not shown, so it
     * can be called before any navigation whatever the panel state.
     */
    public void Hide() {
        if (cardBinding.navBarExpanded.isShown()) {
            cardBinding.navBar.setVisibility(View.VISIBLE);
            cardBinding.navBarExpanded.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Register and subtitle search skip Hide() and add FLAG_ACTIVITY_CLEAR_TOP. If an
            // instance of the target is already in the task, every activity above it is closed
            // first.
            case R.id.register:
                Intent register_intent = new Intent(this, RegisterActivity.class);
                register_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(register_intent);
                break;
            // Collapsing before leaving means navBar, not the panel, is showing if the user comes
            // back to this screen.
            case R.id.home:
                Hide();
                Intent home = new Intent(this, HomeActivity.class);
                startActivity(home);
                break;

            case R.id.channel:
                Hide();
                Intent channel = new Intent(this, CanalsActivity.class);
                startActivity(channel);
                break;

            case R.id.speakers:
                Hide();
                Intent speakers = new Intent(this, SpeakersActivity.class);
                startActivity(speakers);
                break;

            case R.id.search:
                Hide();
                Intent search = new Intent(this, SearchActivity.class);
                startActivity(search);
                break;

            case R.id.mask:
                Hide();
                Intent mask = new Intent(this, ThemesActivity.class);
                startActivity(mask);
                break;

            case R.id.subtitle_search:
                Intent subtitle_search = new Intent(this, SubtitlesearchActivity.class);
                subtitle_search.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(subtitle_search);
                break;

            case R.id.star:
                Hide();
                Intent star = new Intent(this, FavouriteActivity.class);
                startActivity(star);
                break;

            // Account starts nothing here; the outcome is left to SessionManagement.checkLogin.
            case R.id.account:
                sessionManagement.checkLogin();
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {

            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Opens the panel only when focus is inside the fragment's view and activetnav is
                // true. It then moves focus to the channel entry, so further D-pad keys move
                // within the panel.
                if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT) && child_card_fragment.getView().hasFocus() && activetnav) {
                    Utils.LogError(this, "opened");
                    cardBinding.navBar.setVisibility(View.GONE);
                    cardBinding.navBarExpanded.setVisibility(View.VISIBLE);
                    if (sessionManagement.checkLoginForWidget()){
                        layoutstarexpanded.setVisibility(View.VISIBLE);
                    }
                    channel.requestFocus();
                    overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);
                }
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Closes the panel only while focus is somewhere inside navBarExpanded, then hands
                // focus back to the fragment's view.
                if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && cardBinding.navBarExpanded.hasFocus()) {
                    Utils.LogError(this, "navBarExpanded");
                    cardBinding.navBar.setVisibility(View.VISIBLE);
                    cardBinding.navBarExpanded.setVisibility(View.GONE);
                    child_card_fragment.getView().requestFocus();
                    overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);
                }
                break;

        }
        // handled is never set to true, so every key, including the D-pad presses acted on above,
        // is also passed to super.onKeyDown.
        return handled || super.onKeyDown(keyCode, event);


    }

}
