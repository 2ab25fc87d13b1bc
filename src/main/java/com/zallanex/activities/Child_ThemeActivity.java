/*
 * Shows a detail screen for one theme. The name, image, slug and banner extras fill the header
 * title and banner, and slug and name are passed to the Child_Theme_Fragment declared in the
 * layout. After setup, the fragment is asked to select position 0. A collapsed navBar and an
 * expanded navBarExpanded panel alternate, switched by D-pad left from the fragment when
 * activetnav is set and D-pad right from the panel. onResume collapses the panel and gives focus
 * back to the fragment's view. Panel entries start other screens with FLAG_ACTIVITY_CLEAR_TOP, and
 * the account entry hands off to SessionManagement.checkLogin.
 */
package com.zallanex.activities;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zallanex.R;
import com.zallanex.databinding.ActivityChildThemeBinding;
import com.zallanex.fragment.Child_Theme_Fragment;
import com.zallanex.model.Data;
import com.zallanex.utils.SessionManagement;
import com.zallanex.utils.Utils;

public class Child_ThemeActivity extends Activity implements View.OnClickListener {

    Data data;
    Child_Theme_Fragment child_theme_fragment;
    private static String title, image;
    /**
     * Public static, so other classes can read the last slug and banner; each onCreate overwrites
     * both from the Intent, and a missing extra leaves null.
     */
    public static String slug,banner;
    RelativeLayout register,home, search, subtitle_search, channel, mask, speakers, star, account;
    public static int position;
    /**
     * Shared by every instance and only read in this class; D-pad left opens the panel only while
     * it is true.
     */
    public static boolean activetnav;
    ActivityChildThemeBinding childThemeBinding;
    LinearLayout layoutstar, layoutstarexpanded;
    SessionManagement sessionManagement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The binding gives typed access to title, banner, navBar and navBarExpanded in the
        // inflated layout.
        childThemeBinding = DataBindingUtil.setContentView(this, R.layout.activity_child__theme);
        childThemeBinding.setData(data);
        sessionManagement = new SessionManagement(getApplicationContext());
        // The fragment is created when the layout is inflated, so this lookup must come after
        // setContentView.
        child_theme_fragment = (Child_Theme_Fragment) getFragmentManager().findFragmentById(R.id.child_theme);
        image = getIntent().getStringExtra("image");
        title = getIntent().getStringExtra("name");
        slug = getIntent().getStringExtra("slug");
        banner=getIntent().getStringExtra("banner");
        // Logs the four extras at error level under the tag "tag"; absent ones print as "null".
        Log.e("tag","title-->"+title+"\nimage-->"+image+"\nslug-->"+slug+"\nbanner-->"+banner);
        // The name extra is passed to setText as is, with no empty-string concatenation.
        childThemeBinding.title.setText(title);
        // A banner extra takes priority. If it is absent, the image extra is loaded into the same
        // banner view.
        if (banner != null) {
            Glide.with(getApplicationContext()).load(banner).asBitmap().into(childThemeBinding.banner);
        } else {
            Glide.with(getApplicationContext()).load(image).asBitmap().into(childThemeBinding.banner);
        }
        if (slug != null) {
            child_theme_fragment.setupRow(slug,title);
        }
        home = childThemeBinding.navBarExpanded.findViewById(R.id.home);
        search = childThemeBinding.navBarExpanded.findViewById(R.id.search);
        subtitle_search = childThemeBinding.navBarExpanded.findViewById(R.id.subtitle_search);
        register=childThemeBinding.navBarExpanded.findViewById(R.id.register);
        channel = childThemeBinding.navBarExpanded.findViewById(R.id.channel);
        mask = childThemeBinding.navBarExpanded.findViewById(R.id.mask);
        speakers = childThemeBinding.navBarExpanded.findViewById(R.id.speakers);
        star = childThemeBinding.navBarExpanded.findViewById(R.id.star);
        account = childThemeBinding.navBarExpanded.findViewById(R.id.account);
        // The same id star names a LinearLayout in navBar and a RelativeLayout in navBarExpanded,
        // so the parent searched decides which view is returned.
        layoutstar=childThemeBinding.navBar.findViewById(R.id.star);
        layoutstarexpanded=childThemeBinding.navBarExpanded.findViewById(R.id.layoutstarexpanded);
        // The collapsed star layout is shown only for a session accepted by checkLoginForWidget.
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

        // Runs on every create, whether or not setupRow was called above for a slug.
        child_theme_fragment.setSelectedPosition(0);
    }

    /**
     * Collapses the panel only if it is currently shown, so each navigation case can call it
     * without checking first.
     */
    public void Hide() {
        if (childThemeBinding.navBarExpanded.isShown()) {
            childThemeBinding.navBar.setVisibility(View.VISIBLE);
            childThemeBinding.navBarExpanded.setVisibility(View.GONE);
        }
    }

    /**
     * onResume also follows onCreate, so the fragment's view gets focus on first display and again
     * whenever the user returns. The panel is collapsed even if an entry that skips Hide(), such
     * as register, opened the next screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (childThemeBinding.navBarExpanded.isShown()) {
            childThemeBinding.navBar.setVisibility(View.VISIBLE);
            childThemeBinding.navBarExpanded.setVisibility(View.GONE);
        }
        child_theme_fragment.getView().requestFocus();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Register and subtitle search start without collapsing the panel; onResume handles
            // that if this screen comes back.
            case R.id.register:
                Intent register_intent = new Intent(this, RegisterActivity.class);
                register_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(register_intent);
                break;
            case R.id.home:
                Hide();
                Intent home = new Intent(this, HomeActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing instance of the target in the task has
                // everything above it finished instead of gaining a duplicate on top.
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
                break;

            case R.id.channel:
                Hide();
                Intent channel = new Intent(this, CanalsActivity.class);
                channel.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(channel);
                break;

            case R.id.speakers:
                Hide();
                Intent speakers = new Intent(this, SpeakersActivity.class);
                speakers.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(speakers);
                break;

            case R.id.search:
                Hide();
                Intent search = new Intent(this, SearchActivity.class);
                search.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(search);
                break;

            case R.id.mask:
                Hide();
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
                Hide();
                Intent star = new Intent(this, FavouriteActivity.class);
                star.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(star);
                break;

            case R.id.account:
                // Account starts no screen here; SessionManagement.checkLogin decides what
                // follows.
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
                // true. The expanded star layout is shown for a logged-in session, and focus moves
                // to the mask entry.
                if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT) && child_theme_fragment.getView().hasFocus() && activetnav) {
                    Utils.LogError(this, "opened");
                    childThemeBinding.navBar.setVisibility(View.GONE);
                    childThemeBinding.navBarExpanded.setVisibility(View.VISIBLE);
                    if (sessionManagement.checkLoginForWidget()){
                        layoutstarexpanded.setVisibility(View.VISIBLE);
                    }
                    mask.requestFocus();
                    overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);
                }
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Closes the panel only while something inside navBarExpanded has focus, then
                // gives focus back to the fragment's view.
                if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && childThemeBinding.navBarExpanded.hasFocus()) {
                    Utils.LogError(this, "navBarExpanded");
                    childThemeBinding.navBar.setVisibility(View.VISIBLE);
                    childThemeBinding.navBarExpanded.setVisibility(View.GONE);
                    child_theme_fragment.getView().requestFocus();
                    overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);
                }
                break;
        }
        // handled is never changed, so super.onKeyDown also receives every key, including the
        // D-pad presses acted on above.
        return handled || super.onKeyDown(keyCode, event);
    }
}
