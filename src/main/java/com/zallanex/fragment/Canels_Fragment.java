/*
 * Shows a four-column leanback grid of partner channels fetched from a JSON endpoint, and opens
 * Child_CanalsActivity for the card the user clicks. onCreate builds the grid presenter, issues
 * the request and registers the listeners. The success callback turns each array element into a
 * Videos item, hides the progress bar held by CanalsActivity.canalsBinding, and only then attaches
 * the adapter. The selection listener writes the focused index and a first-column flag into static
 * fields of CanalsActivity.
 */
package com.zallanex.fragment;

import android.content.Intent;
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
import com.zallanex.activities.CanalsActivity;
import com.zallanex.activities.Child_CanalsActivity;
import com.zallanex.helpers.VollyHelper;
import com.zallanex.interfaces.VolleyResponse;
import com.zallanex.model.Videos;
import com.zallanex.presenter.ThemeCardPresenter;
import com.zallanex.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Canels_Fragment extends VerticalGridFragment {
    private static final int NUM_COLUMNS = 4;
    ArrayObjectAdapter arrayObjectAdapter;
    VollyHelper vollyHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vollyHelper = new VollyHelper(getActivity());
        setupUIElements();
        setupEventListeners();
    }

    private void setupUIElements() {

        // false turns off dimming of unfocused cards.
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM, false);
        // NUM_COLUMNS also drives the first-column test in ItemViewSelectedListener, so changing
        // it here changes both the layout and that test.
        gridPresenter.setNumberOfColumns(NUM_COLUMNS);
        setGridPresenter(gridPresenter);

        ThemeCardPresenter themeCardPresenter = new ThemeCardPresenter();

        // The adapter is filled asynchronously and attached only on a successful response. Before
        // the response arrives, or after a failure, the grid has no adapter.
        arrayObjectAdapter = new ArrayObjectAdapter(themeCardPresenter);

        vollyHelper = new VollyHelper(getActivity());
        vollyHelper.getRequest("https://www.espiritismo.tv/wp-json/nb8/v1/parceiros", new VolleyResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                // A body of the literal text "null" counts as no data. Nothing is added, the
                // adapter is never attached and the progress bar stays visible.
                if (!response.equals("null")) {
                    Utils.LogError(getActivity(), "response:::" + response);
                    // The body must be a JSON array. A JSONException from parsing or from a
                    // missing key leaves onSuccess, which declares it, before the progress bar is
                    // hidden.
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);

                        Videos rawData = new Videos();
                        rawData.setSlug("" + jo.getString("slug"));
                        rawData.setBanner("" + jo.getString("banner"));
                        // getString returns the id as text whether it is a JSON number or a
                        // string, and Integer.valueOf parses it. A non-numeric id throws
                        // NumberFormatException and ends the loop.
                        rawData.setId(Integer.valueOf("" + jo.getString("id")));
                        rawData.setImagem("" + jo.getString("imagem"));
                        rawData.setLink("" + jo.getString("link"));
                        rawData.setTitulo("" + jo.getString("nome"));
                        // num is the element's position in the response, for example "0" for the
                        // first entry.
                        rawData.setNum("" + i);
                        arrayObjectAdapter.add(rawData);

                    }
                    // The callback reaches into a static binding on CanalsActivity, so that
                    // binding must already hold the inflated layout when the response arrives.
                    CanalsActivity.canalsBinding.progressBar.setVisibility(View.GONE);

                    // Attaching after the loop makes the grid show the complete list in one step.
                    setAdapter(arrayObjectAdapter);

                }
            }

            @Override
            public void onFailure(VolleyError error) {
                // Failures are logged and stop the progress bar; the grid stays empty.
                Utils.LogError(getActivity(), "error:::" + error);
                CanalsActivity.canalsBinding.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onInternetFailure() {

            }
        });

    }

    private void setupEventListeners() {
        setOnItemViewClickedListener(new ItemViewClickedListener());
        setOnItemViewSelectedListener(new ItemViewSelectedListener());
    }

    private class ItemViewSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                   RowPresenter.ViewHolder rowViewHolder, Row row) {
            if (item instanceof Videos) {
                Videos videos = (Videos) item;

                // indexOf gives the item's position in the adapter, which is also its row-major
                // index in the grid.
                CanalsActivity.position = arrayObjectAdapter.indexOf(item);

                // the first column of the grid activates the navigation bar
                if (CanalsActivity.position % NUM_COLUMNS == 0) {
                    CanalsActivity.activetnav = true;

                } else {
                    CanalsActivity.activetnav = false;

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
                // Only the title, slug and image travel to the next screen, as string extras under
                // the keys "name", "slug" and "image".
                Intent i = new Intent(getActivity(), Child_CanalsActivity.class);
                i.putExtra("name", videos.getTitulo());
                i.putExtra("slug", videos.getSlug());
                i.putExtra("image", videos.getImagem());
                startActivity(i);
            }
        }
    }

}
