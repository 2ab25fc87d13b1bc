/*
 * Runs a full-screen register screen that binds a fresh Data and switches between a compact and an
 * expanded nav bar. onCreate finds the star entry of each bar and shows the compact one only for a
 * signed-in session. It then hands the expanded bar and this activity to Utils.listenToNav.
 * onKeyDown swaps the bars on DPAD_LEFT and DPAD_RIGHT. onClick maps a nav item id to a screen, or
 * falls back to the login check.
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
import com.zallanex.databinding.ActivityRegisterBinding;
import com.zallanex.model.Data;
import com.zallanex.utils.SessionManagement;
import com.zallanex.utils.Utils;

/**
 * Register screen: how to sign up, with the same two-state nav bar as the other screens. DPAD_LEFT
 * opens the expanded bar, and DPAD_RIGHT closes it.
 */
public class RegisterActivity extends Activity implements View.OnClickListener {
    ActivityRegisterBinding registerBinding;
    Data data;
    LinearLayout layoutstar, layoutstarexpanded;
    SessionManagement sessionManagement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        registerBinding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        data = new Data();
        registerBinding.setData(data);
        sessionManagement = new SessionManagement(getApplicationContext());
        layoutstar = registerBinding.navBar.findViewById(R.id.star);
        layoutstarexpanded = registerBinding.navBarExpanded.findViewById(R.id.layoutstarexpanded);
        // The compact bar's star appears only when checkLoginForWidget reports a session. The
        // expanded bar's star is checked again each time that bar opens.
        if (sessionManagement.checkLoginForWidget()) {
            layoutstar.setVisibility(View.VISIBLE);
        }
        Utils.listenToNav(registerBinding.navBarExpanded, this);
    }

    @Override
    public void onClick(View view) {
        // navTarget gives the screen class for a nav item id. A null result, for any id it does
        // not map, leads to checkLogin instead of starting an activity.
        Class<?> target = Utils.navTarget(view.getId());
        if (target == null) {
            sessionManagement.checkLogin();
            return;
        }
        Intent intent = new Intent(this, target);
        // CLEAR_TOP brings back an existing instance of the target and finishes the screens above
        // it, instead of stacking a new copy each time the bar is used.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // isShown stops an already visible expanded bar from reopening. It is false while
                // the bar or any of its parents is not visible.
                if (!registerBinding.navBarExpanded.isShown()) {
                    registerBinding.navBar.setVisibility(View.GONE);
                    registerBinding.navBarExpanded.setVisibility(View.VISIBLE);
                    if (sessionManagement.checkLoginForWidget()) {
                        layoutstarexpanded.setVisibility(View.VISIBLE);
                    }
                    // Focus lands on the Register item because it matches this screen.
                    registerBinding.navBarExpanded.findViewById(R.id.register).requestFocus();
                    overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // hasFocus is true when the bar or any child holds focus, so DPAD_RIGHT collapses
                // the bar only while the user is inside it.
                if (registerBinding.navBarExpanded.hasFocus()) {
                    registerBinding.navBar.setVisibility(View.VISIBLE);
                    registerBinding.navBarExpanded.setVisibility(View.GONE);
                    overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);
                }
                break;
        }
        // Neither branch consumes the key, so the return value is whatever super.onKeyDown
        // decides.
        return super.onKeyDown(keyCode, event);
    }
}
