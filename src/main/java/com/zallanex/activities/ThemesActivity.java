/*
 * Runs a full-screen themes list that hosts Themes_Fragment and shares its binding, selected index
 * and first-column flag through static fields. DPAD_LEFT swaps the compact nav bar for the
 * expanded one only while the fragment holds focus and has set activetnav. DPAD_RIGHT swaps back
 * and returns focus to the fragment. onResume and onClick both collapse the expanded bar through
 * hide, so the screen comes back with the compact bar. A nav click starts the mapped screen, or
 * falls back to the login check when no screen maps.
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

import com.zallanex.R;
import com.zallanex.databinding.ActivityThemesBinding;
import com.zallanex.fragment.Themes_Fragment;
import com.zallanex.model.Data;
import com.zallanex.utils.SessionManagement;
import com.zallanex.utils.Utils;

/**
 * Themes list screen with the same two-state nav bar as the other screens. DPAD_LEFT from the
 * first column of the list opens the expanded bar, and DPAD_RIGHT closes it.
 */
public class ThemesActivity extends Activity implements View.OnClickListener {
    /**
     * It is public and static, so other classes reach the current instance's binding without a
     * reference to this activity. Each onCreate replaces it.
     */
    public static ActivityThemesBinding themesBinding;
    /**
     * Written by Themes_Fragment for the selected item: its index, and whether it is in the first
     * column, where DPAD_LEFT opens the nav bar.
     */
    public static int position = 0;
    public static boolean activetnav = false;
    Data data;
    LinearLayout layoutstar, layoutstarexpanded;
    SessionManagement sessionManagement;
    Themes_Fragment themesFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        themesBinding = DataBindingUtil.setContentView(this, R.layout.activity_themes);
        themesBinding.setData(data);
        // The lookup runs after setContentView, which inflates the layout holding
        // R.id.themes_fragment.
        themesFragment = (Themes_Fragment) getFragmentManager().findFragmentById(R.id.themes_fragment);
        sessionManagement = new SessionManagement(getApplicationContext());
        layoutstar = themesBinding.navBar.findViewById(R.id.star);
        layoutstarexpanded = themesBinding.navBarExpanded.findViewById(R.id.layoutstarexpanded);
        if (sessionManagement.checkLoginForWidget()) {
            layoutstar.setVisibility(View.VISIBLE);
        }
        Utils.listenToNav(themesBinding.navBarExpanded, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Collapses the expanded bar whenever the screen returns, for example after a nav click
        // brought it back through CLEAR_TOP.
        hide();
    }

    public void hide() {
        // Does nothing when the expanded bar is already hidden, so hide can be called at any time.
        if (themesBinding.navBarExpanded.isShown()) {
            themesBinding.navBar.setVisibility(View.VISIBLE);
            themesBinding.navBarExpanded.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        Class<?> target = Utils.navTarget(view.getId());
        if (target == null) {
            sessionManagement.checkLogin();
            return;
        }
        // The bar is collapsed before leaving, so this screen does not still show the expanded bar
        // if it comes back.
        hide();
        Intent intent = new Intent(this, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Both conditions must hold: focus is inside the fragment's view, and the fragment
                // has set activetnav for a first-column item. Pressing DPAD_LEFT anywhere else in
                // the list only moves focus.
                if (themesFragment.getView().hasFocus() && activetnav) {
                    Utils.LogError(this, "opened");
                    themesBinding.navBar.setVisibility(View.GONE);
                    themesBinding.navBarExpanded.setVisibility(View.VISIBLE);
                    if (sessionManagement.checkLoginForWidget()) {
                        layoutstarexpanded.setVisibility(View.VISIBLE);
                    }
                    // Focus lands on the Themes item because it matches this screen.
                    themesBinding.navBarExpanded.findViewById(R.id.mask).requestFocus();
                    overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (themesBinding.navBarExpanded.hasFocus()) {
                    themesBinding.navBar.setVisibility(View.VISIBLE);
                    themesBinding.navBarExpanded.setVisibility(View.GONE);
                    // Focus goes back to the list. Without this, the next DPAD_LEFT would fail the
                    // fragment-focus test and the bar could not reopen.
                    themesFragment.getView().requestFocus();
                    overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);
                }
                break;
        }
        // The key is not consumed in either branch; super decides the return value.
        return super.onKeyDown(keyCode, event);
    }
}
