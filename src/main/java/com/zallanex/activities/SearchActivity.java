/*
 * Fullscreen search screen for D-pad use, where a text field and button send a query to the
 * embedded Search_Fragment. A collapsed side nav bar can be swapped for an expanded one whose
 * entries open other activities. onCreate binds the layout, looks up the nav entries and registers
 * this activity as the click listener for them and for the search button. onKeyDown swaps the two
 * bars on left and right presses depending on which view holds focus, while hide, onResume and the
 * navigation clicks collapse the bar again. The binding and the flags are public static, so code
 * outside this activity can reach them; activetnav and navactive are only read here to decide when
 * a left press may open the bar.
 */
package com.zallanex.activities;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zallanex.R;
import com.zallanex.databinding.ActivitySearchBinding;
import com.zallanex.fragment.Search_Fragment;
import com.zallanex.model.Data;
import com.zallanex.utils.DoneOnEditorActionListener;
import com.zallanex.utils.SessionManagement;
import com.zallanex.utils.Utils;

public class SearchActivity extends Activity implements View.OnClickListener {

    /**
     * Static and reassigned in every onCreate, so it holds the views of the most recently created
     * instance.
     */
    public static ActivitySearchBinding searchBinding;
    RelativeLayout home, search, subtitle_search, speakers, star, account, register, channel, mask;
    public static int position = 0;
    public static int resultposition = 0;
    SessionManagement sessionManagement;
    Data data;
    /**
     * Only read here: when true, a left press from any view other than the field or the button
     * opens the expanded bar, and no swipe transition is applied.
     */
    public static boolean activetnav = false;

    /**
     * Read and reset in onKeyDown. A left press while the fragment's view has focus opens the bar
     * only if this is true, and opening sets it back to false, so each later opening needs it set
     * again.
     */
    public static boolean navactive = false;
    LinearLayout layoutstar, layoutstarexpanded;

    Search_Fragment searchfragment;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Inflates activity_search and stores the generated binding in the static field; every
        // later view lookup goes through it.
        searchBinding = DataBindingUtil.setContentView(this, R.layout.activity_search);
        data = new Data();
        searchBinding.setData(data);
        searchBinding.edtsearch.requestFocus();
        sessionManagement = new SessionManagement(getApplicationContext());

        // Every clickable nav entry is looked up inside navBarExpanded; from the collapsed navBar
        // only the star layout is taken below.
        home = searchBinding.navBarExpanded.findViewById(R.id.home);
        search = searchBinding.navBarExpanded.findViewById(R.id.search);
        subtitle_search = searchBinding.navBarExpanded.findViewById(R.id.subtitle_search);
        register = searchBinding.navBarExpanded.findViewById(R.id.register);
        channel = searchBinding.navBarExpanded.findViewById(R.id.channel);
        mask = searchBinding.navBarExpanded.findViewById(R.id.mask);
        speakers = searchBinding.navBarExpanded.findViewById(R.id.speakers);
        star = searchBinding.navBarExpanded.findViewById(R.id.star);
        account = searchBinding.navBarExpanded.findViewById(R.id.account);
        // The fragment is declared in the layout, so it can be found once setContentView returns;
        // onResume, onKeyDown, onClick and onBackPressed all use its view.
        searchfragment = ((Search_Fragment) getFragmentManager().findFragmentById(R.id.Search_fragment));
        // Same id R.id.star as the star field above, but this lookup searches the collapsed bar,
        // so the two fields hold different views.
        layoutstar = searchBinding.navBar.findViewById(R.id.star);
        layoutstarexpanded = searchBinding.navBarExpanded.findViewById(R.id.layoutstarexpanded);

        // The star is only made visible here; when checkLoginForWidget() is false, the layout's
        // own visibility is left as it is.
        if (sessionManagement.checkLoginForWidget()) {
            layoutstar.setVisibility(View.VISIBLE);
        }

        searchBinding.edtsearch.requestFocus();

        home.setOnClickListener(this);
        search.setOnClickListener(this);
        subtitle_search.setOnClickListener(this);
        register.setOnClickListener(this);
        channel.setOnClickListener(this);
        mask.setOnClickListener(this);

        speakers.setOnClickListener(this);
        star.setOnClickListener(this);
        account.setOnClickListener(this);
        searchBinding.btnsearch.setOnClickListener(this);

        // Editor actions on the field, such as the keyboard's done key, go to
        // DoneOnEditorActionListener rather than to this class.
        searchBinding.edtsearch.setOnEditorActionListener(new DoneOnEditorActionListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the results fragment isn't on screen, focus goes back to the text field so D-pad
        // input starts there.
        if (!searchfragment.getView().isShown()) {
            searchBinding.edtsearch.requestFocus();
        }
        // Coming back to this screen with the bar expanded collapses it and puts focus on the
        // field.
        if (searchBinding.navBarExpanded.isShown()) {
            searchBinding.navBar.setVisibility(View.VISIBLE);
            searchBinding.navBarExpanded.setVisibility(View.GONE);
            searchBinding.edtsearch.requestFocus();
        }
    }

    /**
     * Collapses the bar without moving focus; most nav clicks call it before starting another
     * activity, so the bar is closed if the user returns.
     */
    public void hide() {
        if (searchBinding.navBarExpanded.isShown()) {
            searchBinding.navBar.setVisibility(View.VISIBLE);
            searchBinding.navBarExpanded.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Never set to true, so every key also goes to super.onKeyDown, which keeps default
        // handling such as focus movement.
        boolean response = false;
        switch (keyCode) {
            // A left press opens the expanded bar in four cases: the field is focused, the button
            // is focused, activetnav is set, or the fragment is focused while navactive is set. In
            // each case the expanded star appears only when checkLoginForWidget() is true, and
            // focus lands on the search entry.
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                if (searchBinding.edtsearch.hasFocus()) {
                    searchBinding.navBar.setVisibility(View.GONE);
                    searchBinding.navBarExpanded.setVisibility(View.VISIBLE);
                    if (sessionManagement.checkLoginForWidget()) {
                        layoutstarexpanded.setVisibility(View.VISIBLE);
                    }
                    search.requestFocus();
                    overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);

                } else if (searchBinding.btnsearch.hasFocus()) {
                    searchBinding.navBar.setVisibility(View.GONE);
                    searchBinding.navBarExpanded.setVisibility(View.VISIBLE);
                    if (sessionManagement.checkLoginForWidget()) {
                        layoutstarexpanded.setVisibility(View.VISIBLE);
                    }
                    search.requestFocus();
                    overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);
                } else {
                    if (activetnav) {
                        searchBinding.navBar.setVisibility(View.GONE);
                        searchBinding.navBarExpanded.setVisibility(View.VISIBLE);
                        if (sessionManagement.checkLoginForWidget()) {
                            layoutstarexpanded.setVisibility(View.VISIBLE);
                        }
                        search.requestFocus();
                    } else {
                        // Example: with navactive true and the result list focused, the bar opens,
                        // the fragment loses focus and navactive becomes false, so the next left
                        // press from the list does nothing here until the flag is set again.
                        if (searchfragment.getView().hasFocus() && navactive) {

                            Utils.LogError(this, "opened");
                            searchBinding.navBar.setVisibility(View.GONE);
                            searchBinding.navBarExpanded.setVisibility(View.VISIBLE);
                            searchfragment.getView().clearFocus();
                            if (sessionManagement.checkLoginForWidget()) {
                                layoutstarexpanded.setVisibility(View.VISIBLE);
                            }

                            search.requestFocus();
                            overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);
                            navactive = false;
                        }
                    }

                }
            }
            break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                // A right press collapses the bar if it is shown or holds focus. Focus goes to the
                // search button while the input field is visible, and to the fragment's view
                // otherwise.
                if (searchBinding.navBarExpanded.isShown() || searchBinding.navBarExpanded.hasFocus()) {
                    Log.e("tag", "focus" + this.getWindow().getCurrentFocus());
                    searchBinding.navBar.setVisibility(View.VISIBLE);
                    searchBinding.navBarExpanded.setVisibility(View.GONE);
                    if (searchBinding.edtsearch.isShown()) {
                        Log.e("tag", "focus in  if" + this.getWindow().getCurrentFocus());
                        search.clearFocus();
                        searchBinding.btnsearch.requestFocus();
                    } else {
                        Log.e("tag", "focus in else" + this.getWindow().getCurrentFocus());
                        search.clearFocus();
                        searchfragment.getView().requestFocus();
                    }
                    overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);
                }
            }
            break;

        }
        return response || super.onKeyDown(keyCode, event);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home: {
                hide();
                Intent home = new Intent(SearchActivity.this, HomeActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if HomeActivity is already in the task, the
                // activities above it are finished instead of another copy being stacked on top.
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
            }
            break;
            // Unlike most entries this one skips hide(); onResume still collapses the bar when the
            // user comes back.
            case R.id.subtitle_search: {
                Intent home = new Intent(SearchActivity.this, SubtitlesearchActivity.class);
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
            }
            break;
            case R.id.mask: {
                hide();
                Intent mask = new Intent(SearchActivity.this, ThemesActivity.class);
                mask.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mask);
            }
            break;
            case R.id.account: {
                // The account entry only calls checkLogin(); this class starts no activity for it.
                sessionManagement.checkLogin();
            }
            break;
            case R.id.speakers: {
                hide();
                Intent speakers = new Intent(SearchActivity.this, SpeakersActivity.class);
                speakers.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(speakers);
            }
            break;
            case R.id.star: {
                hide();
                Intent star = new Intent(SearchActivity.this, FavouriteActivity.class);
                star.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(star);
            }
            break;
            case R.id.channel: {
                hide();
                Intent channel = new Intent(SearchActivity.this, CanalsActivity.class);
                channel.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(channel);
            }
            break;
            case R.id.register: {
                Intent register_intent = new Intent(SearchActivity.this, RegisterActivity.class);
                register_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(register_intent);
                break;
            }
            case R.id.btnsearch: {
                hide();
                // The progress bar replaces the input form, and focus moves to the fragment before
                // the query runs. The text is trimmed first, so "  grace " is shown in resulttext
                // and sent to getResult as "grace".
                searchBinding.progressBar.setVisibility(View.VISIBLE);
                searchBinding.searchLayout.setVisibility(View.GONE);
                searchBinding.btnsearch.clearFocus();
                searchfragment.getView().requestFocus();
                String textsearch = searchBinding.edtsearch.getText().toString().trim();
                searchBinding.resulttext.setText(textsearch);
                searchfragment.getResult(textsearch);
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the result list holds focus, Back shows the input form again with an empty field
        // instead of leaving the screen; otherwise the default Back behaviour applies.
        if (searchfragment.getView().hasFocus()) {
            searchBinding.searchLayout.setVisibility(View.VISIBLE);
            searchBinding.resultLayout.setVisibility(View.GONE);
            searchfragment.getView().clearFocus();
            searchBinding.edtsearch.requestFocus();
            searchBinding.edtsearch.setText("");
        } else {
            super.onBackPressed();
        }

    }
}
