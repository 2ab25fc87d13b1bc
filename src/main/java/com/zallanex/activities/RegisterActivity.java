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
import com.zallanex.databinding.ActivityRegisterBinding;
import com.zallanex.model.Data;
import com.zallanex.utils.SessionManagement;

/**
 * Register screen: how to sign up, with the same two-state nav bar as the other screens. DPAD_LEFT
 * opens the expanded bar, and DPAD_RIGHT closes it.
 */
public class RegisterActivity extends Activity implements View.OnClickListener {
    public static ActivityRegisterBinding registerBinding;
    Data data;
    RelativeLayout home, search, subtitle_search, speakers, star, account, register, channel, mask;
    LinearLayout layoutstar, layoutstarexpanded;
    SessionManagement sessionManagement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        registerBinding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        registerBinding.setData(data);
        sessionManagement = new SessionManagement(getApplicationContext());

        home = (RelativeLayout) registerBinding.navBarExpanded.findViewById(R.id.home);
        search = (RelativeLayout) registerBinding.navBarExpanded.findViewById(R.id.search);
        subtitle_search = (RelativeLayout) registerBinding.navBarExpanded.findViewById(R.id.subtitle_search);
        register = (RelativeLayout) registerBinding.navBarExpanded.findViewById(R.id.register);
        channel = (RelativeLayout) registerBinding.navBarExpanded.findViewById(R.id.channel);
        mask = (RelativeLayout) registerBinding.navBarExpanded.findViewById(R.id.mask);
        speakers = (RelativeLayout) registerBinding.navBarExpanded.findViewById(R.id.speakers);
        star = (RelativeLayout) registerBinding.navBarExpanded.findViewById(R.id.star);
        account = (RelativeLayout) registerBinding.navBarExpanded.findViewById(R.id.account);
        layoutstar = (LinearLayout) registerBinding.navBar.findViewById(R.id.star);
        layoutstarexpanded = (LinearLayout) registerBinding.navBarExpanded.findViewById(R.id.layoutstarexpanded);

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
        hide();
    }

    public void hide() {
        if (registerBinding.navBarExpanded.isShown()) {
            registerBinding.navBar.setVisibility(View.VISIBLE);
            registerBinding.navBarExpanded.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        Class<?> target;
        switch (view.getId()) {
            case R.id.home:
                target = HomeActivity.class;
                break;
            case R.id.search:
                target = SearchActivity.class;
                break;
            case R.id.subtitle_search:
                target = SubtitlesearchActivity.class;
                break;
            case R.id.register:
                target = RegisterActivity.class;
                break;
            case R.id.channel:
                target = CanalsActivity.class;
                break;
            case R.id.mask:
                target = RegisterActivity.class;
                break;
            case R.id.speakers:
                target = SpeakersActivity.class;
                break;
            case R.id.star:
                target = FavouriteActivity.class;
                break;
            case R.id.account:
                sessionManagement.checkLogin();
                return;
            default:
                return;
        }
        hide();
        Intent intent = new Intent(this, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (!registerBinding.navBarExpanded.isShown()) {
                    registerBinding.navBar.setVisibility(View.GONE);
                    registerBinding.navBarExpanded.setVisibility(View.VISIBLE);
                    if (sessionManagement.checkLoginForWidget()) {
                        layoutstarexpanded.setVisibility(View.VISIBLE);
                    }
                    // Focus lands on the Register item because it matches this screen.
                    register.requestFocus();
                    overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (registerBinding.navBarExpanded.hasFocus()) {
                    registerBinding.navBar.setVisibility(View.VISIBLE);
                    registerBinding.navBarExpanded.setVisibility(View.GONE);
                    overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
