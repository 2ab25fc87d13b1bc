/*
 * Shows one channel's screen: a header with the channel name, a banner image taken from the intent
 * extras, and a Child_Canels_Fragment whose rows are set up from the channel slug. The same side
 * navigation bar as the card screen is wired here. onClick collapses the expanded bar through hide
 * before starting most target screens. onKeyDown opens the menu on a left press from the fragment
 * and closes it on a right press from the menu.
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
import com.zallanex.databinding.ActivityChildCanalsBinding;
import com.zallanex.fragment.Child_Canels_Fragment;
import com.zallanex.model.Data;
import com.zallanex.utils.SessionManagement;
import com.zallanex.utils.Utils;

public class Child_CanalsActivity extends Activity implements View.OnClickListener {


    /**
     * Navbar items
     */

    RelativeLayout subtitle_search;
    RelativeLayout search;
    RelativeLayout home;
    RelativeLayout register;
    RelativeLayout channel;
    RelativeLayout mask;
    RelativeLayout speakers;
    RelativeLayout star;
    RelativeLayout account;
    /**
     * Fragment entry
     */

    Child_Canels_Fragment child_canels_fragment;
    public static boolean card = false;

    public static boolean activetnav;
   public static boolean load = false;
    public static boolean post = false;

    ActivityChildCanalsBinding childCanalsBinding;
    public static int position;
    Data data;
    /**
     * These are static, so each new channel screen overwrites the values of any earlier one; slug
     * is also public for reading from outside.
     */
    private static String image,title,banner;
    public static String slug;

    LinearLayout layoutstar,layoutstarexpanded;
    SessionManagement sessionManagement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        childCanalsBinding = DataBindingUtil.setContentView(this, R.layout.activity_child__canals);


        childCanalsBinding.setData(data);
        // The fragment comes from the layout, so this lookup must follow setContentView.
        child_canels_fragment = (Child_Canels_Fragment) getFragmentManager().findFragmentById(R.id.child_canels);
        sessionManagement = new SessionManagement(getApplicationContext());

        image = getIntent().getStringExtra("image");
        title = getIntent().getStringExtra("name");
        slug =  getIntent().getStringExtra("slug");
        banner = getIntent().getStringExtra("banner");
        Utils.LogError(this,"iage:"+image+"\ntitle:"+title+"\nslug:"+slug+"\nbannner:"+banner);

        // Concatenating with an empty string shows the text null when the name extra is absent,
        // instead of passing null to setText.
        childCanalsBinding.txttitle.setText(""+title);

        // The banner extra is preferred; the image extra is loaded into the same view only when no
        // banner was passed.
        if (banner!=null){
            Glide.with(getApplicationContext()).load(banner).asBitmap().into(childCanalsBinding.banner);
        }else Glide.with(getApplicationContext()).load(image).asBitmap().into(childCanalsBinding.banner);

        // Without a slug the fragment gets no rows to set up.
        if (slug!=null) {

            child_canels_fragment.setupRow(slug,title);
        }

        home = childCanalsBinding.navBarExpanded.findViewById(R.id.home);
        search = childCanalsBinding.navBarExpanded.findViewById(R.id.search);
        subtitle_search = childCanalsBinding.navBarExpanded.findViewById(R.id.subtitle_search);
        register = childCanalsBinding.navBarExpanded.findViewById(R.id.register);
        channel = childCanalsBinding.navBarExpanded.findViewById(R.id.channel);
        mask = childCanalsBinding.navBarExpanded.findViewById(R.id.mask);
        speakers = childCanalsBinding.navBarExpanded.findViewById(R.id.speakers);
        star = childCanalsBinding.navBarExpanded.findViewById(R.id.star);
        account = childCanalsBinding.navBarExpanded.findViewById(R.id.account);

        layoutstar = childCanalsBinding.navBar.findViewById(R.id.star);
        layoutstarexpanded = childCanalsBinding.navBarExpanded.findViewById(R.id.layoutstarexpanded);
        // Shown only when checkLoginForWidget reports a session; nothing here hides it again.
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
     * Collapses the menu only while the expanded bar is actually on screen; shared by the navbar
     * clicks that close the menu before leaving.
     */
    public void hide(){
        if (childCanalsBinding.navBarExpanded.isShown()) {
            childCanalsBinding.navBar.setVisibility(View.VISIBLE);
            childCanalsBinding.navBarExpanded.setVisibility(View.GONE);
        }
    }

    /**
     * Subtitle search, register and account skip hide, so the expanded bar stays as it is for
     * those items.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.home:

                hide();
                Intent home = new Intent(Child_CanalsActivity.this, HomeActivity.class);
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);

                break;

            case R.id.search:
                hide();
                Intent search = new Intent(Child_CanalsActivity.this, SearchActivity.class);
                search.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(search);

                break;

            case R.id.subtitle_search:

                Intent subtitle_search = new Intent(Child_CanalsActivity.this, SubtitlesearchActivity.class);
                subtitle_search.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(subtitle_search);

                break;
            case R.id.register:
                Intent register_intent = new Intent(Child_CanalsActivity.this, RegisterActivity.class);
                register_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(register_intent);

                break;
            case R.id.channel:

                hide();
                Intent channel = new Intent(Child_CanalsActivity.this, CanalsActivity.class);
                channel.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(channel);
                break;
            case R.id.mask:

                hide();
                Intent mask = new Intent(Child_CanalsActivity.this, ThemesActivity.class);
                mask.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mask);
                break;

            case R.id.speakers:


                hide();
                Intent speakers = new Intent(Child_CanalsActivity.this, SpeakersActivity.class);
                speakers.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(speakers);
                break;

            case R.id.star:


                hide();
                Intent star = new Intent(Child_CanalsActivity.this, FavouriteActivity.class);
                star.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(star);

                break;

            case R.id.account:

                // Leaves the account step to checkLogin instead of starting a screen.
                sessionManagement.checkLogin();


                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = false;
        // handled stays false, so every key is also passed on to the default Activity handling.
        switch (keyCode) {


            case KeyEvent.KEYCODE_DPAD_LEFT:

                if (keyCode==(KeyEvent.KEYCODE_DPAD_LEFT) && child_canels_fragment.getView().hasFocus()){

                    // Unlike the card screen, activetnav is not cleared here, so each left press
                    // from the fragment reopens the menu while the flag stays true.
                    if (activetnav){

                        Utils.LogError(this,"opened");
                        childCanalsBinding.navBar.setVisibility(View.GONE);
                        childCanalsBinding.navBarExpanded.setVisibility(View.VISIBLE);


                        // Focus lands on the channel item rather than on Home.
                        channel.requestFocus();
                        if (sessionManagement.checkLoginForWidget()){
                            layoutstarexpanded.setVisibility(View.VISIBLE);
                        }
                        channel.requestFocus();
                        overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);

                    }
                }
                break;


            case KeyEvent.KEYCODE_DPAD_RIGHT:

                // Right closes the menu only while focus is inside it, then gives focus back to
                // the fragment view.
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && childCanalsBinding.navBarExpanded.hasFocus()) {

                    Utils.LogError(this,"navBarExpanded");
                    childCanalsBinding.navBar.setVisibility(View.VISIBLE);
                    childCanalsBinding.navBarExpanded.setVisibility(View.GONE);
                    child_canels_fragment.getView().requestFocus();
                    overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);
                }
                break;
        }

        return handled || super.onKeyDown(keyCode, event);
    }
}
