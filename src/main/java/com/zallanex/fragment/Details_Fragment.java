/*
 * Shows a one-column Leanback grid of the videos in a post's playlist inside DetailsActivity and
 * reports focus and clicks back to that activity. onCreate sets up the request helper, the grid
 * presenter and the listeners, and setRows needs that helper, so it only works after onCreate.
 * setRows downloads the playlist, builds one Videos card per JSON object in a new adapter, shows
 * it and hides the progress bar on DetailsActivity's static binding. Selection sets
 * DetailsActivity's static itemselected, card and post flags, and a click sends post id, duration
 * and paid flag to DetailsActivity.refreshView.
 */
package com.zallanex.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.leanback.app.VerticalGridFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridPresenter;
import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;
import com.zallanex.activities.DetailsActivity;
import com.zallanex.helpers.VollyHelper;
import com.zallanex.interfaces.VolleyResponse;
import com.zallanex.model.Videos;
import com.zallanex.presenter.DetailsCardPresenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Details_Fragment extends VerticalGridFragment {
    private static final int NUM_COLUMNS = 1;
    /**
     * Holds the adapter from the latest successful response; the selection listener searches it
     * with indexOf.
     */
    ArrayObjectAdapter arrayObjectAdapter;
    VollyHelper vollyHelper;
    DetailsActivity detailsActivity;
    Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vollyHelper = new VollyHelper(getActivity());
        mContext = getActivity();
        setupUIElements();
        setupEventListeners();
    }

    private void setupEventListeners() {
        setOnItemViewClickedListener(new ItemViewClickedListener());
        setOnItemViewSelectedListener(new ItemViewSelectedListener());
    }

    private void setupUIElements() {
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM);
        gridPresenter.setNumberOfColumns(NUM_COLUMNS);
        setGridPresenter(gridPresenter);
    }

    /**
     * A newer request does not cancel an older one, so whichever successful response arrives last
     * sets the grid.
     */
    public void setRows(String postid) {

        String urlserieslatestvideo = "https://portal.example/wp-json/nb8/v1/post-playlist/" + postid;
        vollyHelper.getRequest(urlserieslatestvideo, new VolleyResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                try {
                    JSONArray jarelacionados = new JSONArray(response);
                    DetailsCardPresenter detailsCardPresenter = new DetailsCardPresenter();
                    // A fresh adapter on every response keeps cards from a previous playlist out
                    // of the new grid.
                    arrayObjectAdapter = new ArrayObjectAdapter(detailsCardPresenter);

                    for (int f = 0; f < jarelacionados.length(); f++) {
                        JSONObject jorelacionados = jarelacionados.getJSONObject(f);
                        Videos videos = new Videos();
                        videos.setCategoria(jorelacionados.getString("categoria"));
                        videos.setImagem(jorelacionados.getString("imagem"));
                        videos.setDuracao(jorelacionados.getString("duracao"));
                        // The flag is parsed from its text form: "TRUE" gives true, anything that
                        // is not "true" in some letter case gives false.
                        videos.setIsPaidContent(Boolean.valueOf(jorelacionados.getString("is_paid_content")));
                        videos.setLink(jorelacionados.getString("link"));
                        // The id comes as a string and is turned into an integer, e.g. "7" becomes
                        // 7.
                        videos.setPostId(Integer.valueOf(jorelacionados.getString("post_id")));
                        videos.setTitulo(jorelacionados.getString("titulo"));
                        // All cards here are typed as posts, so selecting any of them sets
                        // DetailsActivity.post.
                        videos.setCardType("post");
                        arrayObjectAdapter.add(videos);
                    }
                    // If any entry lacks a key, parsing stops in the catch before this point,
                    // leaving the old grid on screen; the catch hides the spinner.
                    setAdapter(arrayObjectAdapter);
                    // The spinner is reached through DetailsActivity's static binding, which that
                    // activity has to fill before the request returns.
                    if (DetailsActivity.detailsBinding.progressBar.isShown()) {
                        DetailsActivity.detailsBinding.progressBar.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    DetailsActivity.detailsBinding.progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                if (DetailsActivity.detailsBinding.progressBar.isShown()) {
                    DetailsActivity.detailsBinding.progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onInternetFailure() {

            }
        });

    }

    private class ItemViewSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                   RowPresenter.ViewHolder rowViewHolder, Row row) {
            if (item instanceof Videos) {
                Videos videos = (Videos) item;
                // Only a card found in the current adapter sets itemselected; a miss gives -1 and
                // leaves it alone, and this listener never resets it to false.
                int currentItem = arrayObjectAdapter.indexOf(item);
                if (currentItem >= 0) {
                    DetailsActivity.itemselected = true;
                }
                // Type post sets post and clears card; type card does the opposite; other types
                // change neither flag.
                if (videos.getCardType() == "post") {
                    Log.e("tag", "post cardtype" + videos.getCardType());
                    DetailsActivity.card = false;
                    DetailsActivity.post = true;
                } else if (videos.getCardType() == "card") {
                    DetailsActivity.card = true;
                    DetailsActivity.post = false;
                }

            }

        }
    }

    private class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                  RowPresenter.ViewHolder rowViewHolder, Row row) {

            if (item instanceof Videos) {
                Videos videos = (Videos) item;
                String id = String.valueOf(videos.getPostId());
                String getduration = videos.getDuracao();
                // The paid value is passed as text, e.g. true becomes "true", and the cast below
                // requires the host to be DetailsActivity.
                String paidcontent = String.valueOf(videos.getPaidContent());
                ((DetailsActivity) getActivity()).refreshView(id, getduration, paidcontent);
            }


        }
    }

}
