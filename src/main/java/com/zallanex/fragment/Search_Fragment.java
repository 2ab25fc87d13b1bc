/*
 * Shows the results of a text search as a four-column Leanback grid and opens the detail screen
 * for a chosen video. getResult cancels any request still pending, sends the encoded query to the
 * posts search endpoint, turns each returned post into a Videos item and swaps the grid adapter.
 * Along the way it toggles SearchActivity's static progress bar, result layout and empty-result
 * text. The selection listener writes the focused index, and whether it lies in the first column,
 * to SearchActivity's static fields.
 */
package com.zallanex.fragment;

import android.content.Intent;
import android.net.Uri;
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
import android.view.View;

import com.android.volley.VolleyError;
import com.zallanex.activities.DetailsActivity;
import com.zallanex.activities.SearchActivity;
import com.zallanex.helpers.VollyHelper;
import com.zallanex.interfaces.VolleyResponse;
import com.zallanex.model.Videos;
import com.zallanex.presenter.CardPresenter;
import com.zallanex.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Search_Fragment extends VerticalGridFragment {
    /**
     * Used both by the grid layout and by the selection listener's first-column test, so changing
     * it changes both.
     */
    private static final int NUM_COLUMNS = 4;
    private ArrayObjectAdapter arrayObjectAdapter;
    VollyHelper vollyHelper;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFragment();
        setUpListners();
    }


    private void setupFragment() {
        // Items zoom medium on focus; false turns off dimming of the items without focus.
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM,false);
        gridPresenter.setNumberOfColumns(NUM_COLUMNS);
        setGridPresenter(gridPresenter);
    }


    private void setUpListners() {
                        setOnItemViewSelectedListener(new ItemViewSelectedListener());
                        setOnItemViewClickedListener(new ItemViewClickedListener());
    }

    /**
     * Each call replaces the adapter and drops the answer of an earlier search still on its way.
     * Uri.encode keeps spaces and "&" from breaking the query, so "paz & amor" is sent as
     * "paz%20%26%20amor".
     */
    public void getResult(String textsearch) {
        if (vollyHelper != null) {
            vollyHelper.cancelRequest();
        }
        vollyHelper = new VollyHelper(getActivity());
        String url = "https://www.videoportal.example/wp-json/wp/v2/posts?search="+Uri.encode(textsearch);
        CardPresenter cardPresenter = new CardPresenter();
        // The new adapter reaches the grid only through setAdapter in onSuccess, so after a
        // failure the grid still shows the previous results.
        arrayObjectAdapter = new ArrayObjectAdapter(cardPresenter);
        vollyHelper.getRequest(url, new VolleyResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                // A null response changes nothing: the progress bar and the old grid stay as they
                // were.
                if(response !=null) {
                    JSONArray jsonArray = new JSONArray(response);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jo = jsonArray.getJSONObject(i);
                            JSONObject joacf = jo.getJSONObject("acf");
                            Videos related = new Videos();
                            // org.json's getString returns a numeric id as text, which
                            // Integer.valueOf parses. A non-numeric id throws
                            // NumberFormatException, which is not a JSONException.
                            related.setPostId(Integer.valueOf("" + jo.getString("id")));
                            related.setSlug("" + jo.getString("slug"));
                            related.setCardType("" + jo.getString("type"));

                            JSONArray jatipos = jo.getJSONArray("tipos");

                            // Each pass overwrites the paid flag, so the result follows the last
                            // entry of tipos alone. An empty tipos array leaves the flag as Videos
                            // holds it by default.
                            for (int j = 0; j < jatipos.length(); j++) {
                                if (String.valueOf(jatipos.get(j)).equals("417")) {
                                    related.setIsPaidContent(true);
                                } else {
                                    related.setIsPaidContent(false);
                                }
                            }

                            related.setTitulo(jo.getJSONObject("title").getString("rendered"));
                            // An image too small for the medium size has none, and its card no
                            // picture.
                            JSONObject jothumbnail = jo.getJSONObject("featured_media_details").optJSONObject("medium");
                            related.setCategoria("");
                            related.setDuracao("" + joacf.getString("video_duracao"));
                            related.setImagem(jothumbnail == null ? null : jothumbnail.getString("url"));
                            // Every result holds a reference to the whole response array, not only
                            // to its own entry.
                            related.setList(jsonArray);

                            arrayObjectAdapter.add(related);
                        }
                        SearchActivity.searchBinding.progressBar.setVisibility(View.GONE);
                        SearchActivity.searchBinding.resultLayout.setVisibility(View.VISIBLE);
                        setAdapter(arrayObjectAdapter);
                    } else {
                        // For an empty array, the message is shown over the new, empty grid.
                        setAdapter(arrayObjectAdapter);
                        SearchActivity.searchBinding.resulttext.setText("Nenhum resultado encontrado!");
                        SearchActivity.searchBinding.progressBar.setVisibility(View.GONE);
                        SearchActivity.searchBinding.resultLayout.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onFailure(VolleyError error) {
                // On a network or server error the progress bar is hidden but the result layout is
                // not shown, so no message appears.
                Utils.LogError(getActivity(),"responce:"+error);
                SearchActivity.searchBinding.progressBar.setVisibility(View.GONE);
            }

            // An offline failure leaves the progress bar visible and the grid unchanged.
            @Override
            public void onInternetFailure() {

            }
        });

    }

    private class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
            // Only Videos items open DetailsActivity. category is always the empty string, because
            // getResult sets it to "". All values reach the activity as text.
            if (item instanceof Videos) {
                Videos videos = (Videos) item;
                Intent i = new Intent(getActivity(), DetailsActivity.class);
                i.putExtra("id",""+videos.getPostId());
                i.putExtra("duration",""+videos.getDuracao());
                i.putExtra("category",""+videos.getCategoria());
                i.putExtra("paidcontent",""+videos.getIsPaidContent());
                startActivity(i);
            }
        }
    }

    private class ItemViewSelectedListener implements OnItemViewSelectedListener {

        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
            if (item instanceof Videos) {
                Videos videos = (Videos) item;
                SearchActivity.resultposition = arrayObjectAdapter.indexOf(item);
                SearchActivity.position = arrayObjectAdapter.indexOf(item);
                // An index divisible by four is in the leftmost column. For example, index 8 sets
                // navactive and index 9 clears it.
                if(SearchActivity.position % NUM_COLUMNS == 0 || SearchActivity.position == 0){
                    SearchActivity.navactive = true;
                }else{
                    SearchActivity.navactive = false;
                }
            }
        }
    }
}
