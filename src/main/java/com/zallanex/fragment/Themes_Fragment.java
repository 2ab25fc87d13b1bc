/*
 * Fetches the list of themes from a web endpoint and shows them as a four-column grid of theme
 * cards. setupUIElements, called from onCreate, sets up the grid presenter, creates the adapter
 * and starts the request. The success callback fills that same adapter and attaches it to the
 * grid. Selecting a card stores its index in ThemesActivity.position and sets
 * ThemesActivity.activetnav by column, and clicking opens Child_ThemeActivity with the theme's
 * name, slug, image and banner.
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

import com.android.volley.VolleyError;
import com.zallanex.activities.Child_ThemeActivity;
import com.zallanex.activities.ThemesActivity;
import com.zallanex.helpers.VollyHelper;
import com.zallanex.interfaces.VolleyResponse;
import com.zallanex.model.Videos;
import com.zallanex.presenter.ThemeCardPresenter;
import com.zallanex.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Themes_Fragment extends VerticalGridFragment {

    private ArrayObjectAdapter arrayObjectAdapter;
    private static final int NUM_COLUMNS = 4;
    VollyHelper vollyHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vollyHelper = new VollyHelper(getActivity());
        setupUIElements();
        setupEventListeners();
    }
    private void setupEventListeners() {
        setOnItemViewClickedListener(new ItemViewClickedListener());
        setOnItemViewSelectedListener(new ItemViewSelectedListener());
    }
    private void setupUIElements() {
        // Focused cards are zoomed at the medium factor, and the false argument turns off dimming
        // of the cards that are not focused.
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM, false);
        gridPresenter.setNumberOfColumns(NUM_COLUMNS);
        setGridPresenter(gridPresenter);

        ThemeCardPresenter themeCardPresenter =new ThemeCardPresenter();
       arrayObjectAdapter = new ArrayObjectAdapter(themeCardPresenter);

       VollyHelper vollyHelper1=new VollyHelper(getActivity());

        Utils.LogError(getActivity(), "GET_TEMAS:::https://www.portal.example/wp-json/nb8/v1/temas");
       vollyHelper1.getRequest("https://www.portal.example/wp-json/nb8/v1/temas", new VolleyResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                // A response of exactly "null" leaves the grid without an adapter. Any other text
                // is parsed as a JSON array of themes.
                if(!response.equals("null")) {
                    Utils.LogError(getActivity(), "response:::" + response);
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
                        Videos rawData = new Videos();
                        rawData.setSlug("" + jo.getString("slug"));
                        rawData.setBanner("" + jo.getString("banner"));
                        // getString turns a number into text, so an id given as either 12 or "12"
                        // becomes 12.
                        rawData.setId(Integer.valueOf("" + jo.getString("id")));
                        rawData.setImagem("" + jo.getString("imagem"));
                        rawData.setLink("" + jo.getString("link"));
                        // The card title comes from the theme's "nome" field.
                        rawData.setTitulo("" + jo.getString("nome"));
                        // num records the theme's place in the response order.
                        rawData.setNum("" + i);
                        arrayObjectAdapter.add(rawData);
                    }
                    // The adapter is attached only after every theme has been added, so the grid
                    // fills in one step.
                    setAdapter(arrayObjectAdapter);
                }
            }

           @Override
           public void onFailure(VolleyError error) {
               Utils.LogError(getActivity(), "error:::"+error);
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
                // The position is the item's index in the whole adapter. With 4 columns, indexes
                // 0, 4 and 8 are in the first column, while 5 gives 5 % 4 = 1 and is not.
                ThemesActivity.position = arrayObjectAdapter.indexOf(item);
                // navigation is active only for items in the first column
                if (ThemesActivity.position % NUM_COLUMNS == 0 || ThemesActivity.position == 0) {
                    ThemesActivity.activetnav = true;
                } else {
                    ThemesActivity.activetnav = false;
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
                // The extras are passed as they are, without text conversion, so a null field
                // reaches Child_ThemeActivity as a null extra.
                Intent i = new Intent(getActivity(), Child_ThemeActivity.class);
                Utils.LogError(getActivity(), "name" + videos.getTitulo());
                i.putExtra("name", videos.getTitulo());
                i.putExtra("slug",videos.getSlug());
                i.putExtra("image",videos.getImagem());
                i.putExtra("banner", videos.getBanner());
                startActivity(i);
            }

        }
    }
}
