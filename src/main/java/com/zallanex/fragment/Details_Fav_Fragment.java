/*
 * Shows a one-column Leanback grid of the videos in a post's playlist and reports focus and clicks
 * back to DetailsFavActivity. onCreate creates the request helper, the grid presenter and both
 * listeners, so it must run before setRows, which uses that helper. setRows fetches the playlist
 * as a JSON array, turns each object into a Videos card in a fresh adapter and hands it to the
 * grid, then hides the progress bar on DetailsFavActivity's static binding. Selection writes
 * static flags on DetailsActivity and DetailsFavActivity, and a click passes the card's post id
 * and duration to DetailsFavActivity.refreshView.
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
import com.zallanex.activities.DetailsFavActivity;
import com.zallanex.helpers.VollyHelper;
import com.zallanex.interfaces.VolleyResponse;
import com.zallanex.model.Videos;
import com.zallanex.presenter.FavDetailsCardPresenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Details_Fav_Fragment extends VerticalGridFragment {
    /**
     * One column puts a single card on each row, so the grid scrolls as a vertical list.
     */
    private static final int NUM_COLUMNS = 1;
    /**
     * Replaced on each successful response; the selection listener looks items up in whichever
     * adapter this field holds at the time.
     */
    ArrayObjectAdapter arrayObjectAdapter;
    VollyHelper vollyHelper;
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
     * Each call sends its own request and responses are not matched to their calls, so the last
     * successful response to arrive decides what the grid shows.
     */
    public void setRows(String postid) {

        String urlserieslatestvideo = "https://portal.example/wp-json/nb8/v1/post-playlist/" + postid;
        vollyHelper.getRequest(urlserieslatestvideo, new VolleyResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                try {
                    JSONArray jarelacionados = new JSONArray(response);
                    FavDetailsCardPresenter favDetailsCardPresenter = new FavDetailsCardPresenter();
                    // A new adapter for each response means the grid shows only this playlist
                    // instead of adding to the previous one.
                    arrayObjectAdapter = new ArrayObjectAdapter(favDetailsCardPresenter);

                    for (int f = 0; f < jarelacionados.length(); f++) {
                        JSONObject jorelacionados = jarelacionados.getJSONObject(f);
                        Videos videos = new Videos();
                        videos.setCategoria(jorelacionados.getString("categoria"));
                        videos.setImagem(jorelacionados.getString("imagem"));
                        videos.setDuracao(jorelacionados.getString("duracao"));
                        // Boolean.valueOf reads the text, so "true" in any letter case gives true,
                        // while "1" or "yes" give false.
                        videos.setIsPaidContent(Boolean.valueOf(jorelacionados.getString("is_paid_content")));
                        videos.setLink(jorelacionados.getString("link"));
                        // post_id arrives as text and is turned into a number, e.g. "42" becomes
                        // 42.
                        videos.setPostId(Integer.valueOf(jorelacionados.getString("post_id")));
                        videos.setTitulo(jorelacionados.getString("titulo"));
                        // Every card from this endpoint is marked as a post, which the selection
                        // listener turns into the post flag.
                        videos.setCardType("post");
                        arrayObjectAdapter.add(videos);
                    }
                    // One malformed entry sends control to the catch and skips this call, so the
                    // previous grid remains; the catch hides the spinner.
                    setAdapter(arrayObjectAdapter);

                    // The spinner belongs to DetailsFavActivity's static binding, so that activity
                    // must have set the binding before any response arrives.
                    if (DetailsFavActivity.favdetailsBinding.progressBar.isShown()) {
                        DetailsFavActivity.favdetailsBinding.progressBar.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    DetailsFavActivity.favdetailsBinding.progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                if (DetailsFavActivity.favdetailsBinding.progressBar.isShown()) {
                    DetailsFavActivity.favdetailsBinding.progressBar.setVisibility(View.GONE);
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
                // indexOf gives -1 for a card missing from the current adapter, for example after
                // a failed parse replaced the field; the flag is then left as it was, and nothing
                // here sets it back to false.
                int currentItem = arrayObjectAdapter.indexOf(item);
                if (currentItem >= 0) {
                    DetailsActivity.itemselected = true;
                }
                // A post card sets post and clears card, a card-type card does the reverse, and
                // any other type leaves both flags unchanged.
                if (videos.getCardType() == "post") {
                    Log.e("tag", "post cardtype" + videos.getCardType());
                    DetailsFavActivity.card = false;
                    DetailsFavActivity.post = true;
                } else if (videos.getCardType() == "card") {
                    DetailsFavActivity.card = true;
                    DetailsFavActivity.post = false;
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

                // The cast on the next line requires the host activity to be DetailsFavActivity.
                Log.e("tag","get refreshedduration+"+videos.getDuracao()+"\n"+"category+"+videos.getCategoria()+"\n"+"videolist+"+ DetailsActivity.jsonArray);
                ((DetailsFavActivity) getActivity()).refreshView(id,getduration);
            }


        }
    }

}
