/*
 * Loads the list of speakers when the fragment is created and shows them as a four-column grid of
 * theme cards, opening a speaker's own screen on click. setupUIElements sends the request during
 * onCreate. Its handler fills the adapter made just before the request, sets it on the grid and
 * hides SpeakersActivity's static progress bar. The selection listener writes the focused index,
 * and a first-column flag, to SpeakersActivity's static fields.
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
import com.zallanex.activities.Child_SpeakersActivity;
import com.zallanex.activities.SpeakersActivity;
import com.zallanex.helpers.VollyHelper;
import com.zallanex.interfaces.VolleyResponse;
import com.zallanex.model.Videos;
import com.zallanex.presenter.ThemeCardPresenter;
import com.zallanex.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Speakers_Fragment extends VerticalGridFragment {

    /**
     * Used both by the grid layout and by the selection listener's first-column test, so changing
     * it changes both.
     */
    private static final int NUM_COLUMNS = 4;
    VollyHelper vollyHelper;
    ArrayObjectAdapter arrayObjectAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vollyHelper = new VollyHelper(getActivity());
        setupUIElements();
        setupEventListeners();
    }

    private void setupUIElements() {
        // Items zoom medium on focus; false turns off dimming of the items without focus.
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM,false);
        gridPresenter.setNumberOfColumns(NUM_COLUMNS);
        setGridPresenter(gridPresenter);
        ThemeCardPresenter themeCardPresenter = new ThemeCardPresenter();
        arrayObjectAdapter = new ArrayObjectAdapter(themeCardPresenter);
        vollyHelper = new VollyHelper(getActivity());
        // The request goes out from onCreate, so the list is fetched once for each fragment
        // instance.
        vollyHelper.getRequest("https://www.videoportal.example/wp-json/nb8/v1/palestrantes", new VolleyResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {

                // A body that is the literal text null is skipped: no adapter is set and the
                // progress bar stays visible.
                if(!response.equals("null")){
                    Utils.LogError(getActivity(),"response:::"+response);
                    JSONArray jsonArray = new JSONArray(response);
                    for(int i= 0; i< jsonArray.length(); i++){
                        JSONObject jo = jsonArray.getJSONObject(i);
                        Videos rawData = new Videos();
                        rawData.setSlug(""+jo.getString("slug"));
                        rawData.setBanner(""+jo.getString("banner"));
                        // getString yields the id as text and Integer.valueOf turns it back into a
                        // number. A non-numeric id throws NumberFormatException.
                        rawData.setId(Integer.valueOf(""+jo.getString("id")));
                        rawData.setImagem(""+jo.getString("imagem"));
                        rawData.setLink(""+jo.getString("link"));
                        // The speaker's nome is stored as titulo, which the click listener passes
                        // on as the name extra.
                        rawData.setTitulo(""+jo.getString("nome"));
                        // num holds the index, but this screen's selection listener uses indexOf
                        // on the adapter instead.
                        rawData.setNum(""+i);
                        arrayObjectAdapter.add(rawData);
                    }
                    SpeakersActivity.speakersBinding.progressBar.setVisibility(View.GONE);
                    setAdapter(arrayObjectAdapter);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                Utils.LogError(getActivity(),"error:::"+error);
                // On error the progress bar is hidden and no adapter is set, so the grid stays
                // empty.
                SpeakersActivity.speakersBinding.progressBar.setVisibility(View.GONE);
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
                SpeakersActivity.position = arrayObjectAdapter.indexOf(item);
                // Focus on an index divisible by four, meaning the first column, sets activetnav.
                // For example, index 4 sets it and index 6 clears it.
                if(SpeakersActivity.position % NUM_COLUMNS == 0 || SpeakersActivity.position == 0)
                    SpeakersActivity.activetnav = true;
                else
                    SpeakersActivity.activetnav = false;
            }
        }
    }

    private class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                  RowPresenter.ViewHolder rowViewHolder, Row row) {
            // setupUIElements never sets the paid flag, so paidcontent carries whatever value
            // Videos holds by default, turned into text.
            if (item instanceof Videos) {
                Videos videos = (Videos) item;
                Intent i = new Intent(getActivity(), Child_SpeakersActivity.class);
                i.putExtra("name",videos.getTitulo());
                i.putExtra("slug",videos.getSlug());
                i.putExtra("image",videos.getImagem());
                i.putExtra("paidcontent",""+videos.getIsPaidContent());
                startActivity(i);
            }
        }
    }
}
