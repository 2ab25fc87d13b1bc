/*
 * Fullscreen results screen that reads the query from the "text" intent extra and asks a remote
 * posts endpoint for matches through VollyHelper. onCreate binds the layout, looks up the expanded
 * nav bar's entries, registers this activity as their click listener and then starts the request.
 * getResult appends the URI-encoded query to the endpoint address and handles the answer through a
 * VolleyResponse callback, adding one entry to searchlist for each element of the returned JSON
 * array.
 */
package com.zallanex.activities;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.zallanex.R;
import com.zallanex.databinding.ActivitySearchResultBinding;
import com.zallanex.helpers.VollyHelper;
import com.zallanex.interfaces.VolleyResponse;
import com.zallanex.model.Related;
import com.zallanex.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchResultActivity extends Activity implements View.OnClickListener {
    RelativeLayout search, subtitle_search, star, account, register, channel, mask;
    ActivitySearchResultBinding resultBinding;
    private ArrayList<Related> searchlist = new ArrayList<>();
    String text;
    VollyHelper vollyHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        resultBinding = DataBindingUtil.setContentView(this, R.layout.activity_search_result);
        // getStringExtra returns null when the starting intent carries no "text" extra.
        text = getIntent().getStringExtra("text");

        search = resultBinding.navBarExpanded.findViewById(R.id.search);
        subtitle_search = resultBinding.navBarExpanded.findViewById(R.id.subtitle_search);
        register = resultBinding.navBarExpanded.findViewById(R.id.register);
        channel = resultBinding.navBarExpanded.findViewById(R.id.channel);
        mask = resultBinding.navBarExpanded.findViewById(R.id.mask);
        star = resultBinding.navBarExpanded.findViewById(R.id.star);
        account = resultBinding.navBarExpanded.findViewById(R.id.account);

        search.setOnClickListener(this);
        subtitle_search.setOnClickListener(this);
        register.setOnClickListener(this);
        channel.setOnClickListener(this);
        mask.setOnClickListener(this);
        star.setOnClickListener(this);
        account.setOnClickListener(this);
        getResult(text);
    }

    private void getResult(String text) {
        // A new helper is created on each call and kept in the field.
        vollyHelper = new VollyHelper(this);
        String url = "https://www.gospelsite.example/wp-json/wp/v2/posts?search=";
        // Uri.encode escapes spaces and reserved characters, so "holy spirit" is sent as
        // "holy%20spirit".
        vollyHelper.getRequest(url + Uri.encode(text), new VolleyResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                // A null response adds nothing. A body that is not a JSON array makes the
                // JSONArray constructor throw JSONException, which onSuccess declares to its
                // caller.
                if (response != null) {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonArray.getJSONObject(i);
                        Related resultdata = new Related();
                        searchlist.add(resultdata);
                    }
                }

            }

            @Override
            public void onFailure(VolleyError volleyError) {
                // Failures are only logged; searchlist stays as it was.
                Utils.LogError(SearchResultActivity.this, "responce:" + volleyError);

            }

            @Override
            public void onInternetFailure() {

            }
        });


    }

    @Override
    public void onClick(View v) {

    }
}
