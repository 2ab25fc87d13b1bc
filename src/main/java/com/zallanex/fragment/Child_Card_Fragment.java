/*
 * Shows a category's posts in a four-column Leanback grid, paging through the categorias endpoint
 * by slug and page number. setupRow needs the VollyHelper created in onCreate. It builds a new
 * adapter, fills it from page 1, attaches it to the grid and starts loadMore, which keeps
 * appending pages into the same adapter until page 4 is loaded or the server answers "null". The
 * count field carries the next page number between the two methods and only advances after a page
 * has been parsed. Focus writes the index, a first-column flag and card-kind flags to static
 * fields of Child_CardActivity, and clicks open details or a card list.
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
import com.zallanex.activities.CardsActivity;
import com.zallanex.activities.Child_CardActivity;
import com.zallanex.activities.DetailsActivity;
import com.zallanex.helpers.VollyHelper;
import com.zallanex.interfaces.VolleyResponse;
import com.zallanex.model.Videos;
import com.zallanex.presenter.ChildCardPresenter;
import com.zallanex.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Child_Card_Fragment extends VerticalGridFragment {

    private static final int NUM_COLUMNS = 4;
    VollyHelper vollyHelper;
    /**
     * Next page to request; starts at 1 and goes up by one after each parsed page, which also
     * bounds how far loadMore goes.
     */
    int count = 1;
    String url;
    /**
     * Page number just consumed, set in loadMore right before count is incremented.
     */
    int precount;
    /**
     * Created in setupRow and appended to by loadMore; the selection listener also looks up item
     * indices in it.
     */
    ArrayObjectAdapter arrayObjectAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made here because setupRow and loadMore send every request through it, so setupRow must
        // not run before onCreate.
        vollyHelper = new VollyHelper(getActivity());
        setupUIElements();
        setupEventListeners();
    }

    private void setupEventListeners() {

        setOnItemViewClickedListener(new ItemViewClickedListener());
        setOnItemViewSelectedListener(new ItemViewSelectedListener());

    }

    private void setupUIElements() {

        // Medium focus zoom with no focus dimmer. ItemViewSelectedListener finds the first column
        // by the same NUM_COLUMNS.
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM, false);
        gridPresenter.setNumberOfColumns(NUM_COLUMNS);
        setGridPresenter(gridPresenter);
    }

    /**
     * title is not used. A repeat call replaces the adapter but does not reset count, so it asks
     * for the page after the last one loaded.
     */
    public void setupRow(final String slug, String title) {

        url = "https://www.videoportal.example/wp-json/nb8/v1/categorias?categoria=" + slug + "&page=" + count;
        final ChildCardPresenter childCardPresenter = new ChildCardPresenter();
        arrayObjectAdapter = new ArrayObjectAdapter(childCardPresenter);
        Utils.LogError(getActivity(), "url" + url);
        vollyHelper.getRequest(url, new VolleyResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                // A body of "null" means there are no posts: nothing is added, no adapter is
                // attached and no later page is requested.
                if (!response.equals("null")) {
                    Utils.LogError(getActivity(), "response:::" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("posts");
                    // K is the index within this page, so setNum restarts at 0 on every page.
                    // getString throws JSONException for a missing key, which onSuccess passes on,
                    // and Integer.valueOf throws NumberFormatException for a non-numeric post_id.
                    for (int K = 0; K < jsonArray.length(); K++) {
                        JSONObject jo = jsonArray.getJSONObject(K);
                        Videos rawData = new Videos();
                        rawData.setNum(K + "");
                        rawData.setCategoria(jo.getString("categoria"));
                        rawData.setImagem("" + jo.getString("imagem"));
                        rawData.setDuracao("" + jo.getString("duracao"));
                        // Boolean.valueOf gives true only for the text "true" in any letter case;
                        // any other text becomes false.
                        rawData.setIsPaidContent(Boolean.valueOf("" + jo.getString("is_paid_content")));
                        rawData.setLink("" + jo.getString("link"));
                        rawData.setPostId(Integer.valueOf("" + jo.getString("post_id")));
                        rawData.setTitulo("" + jo.getString("titulo"));
                        // The click listener opens DetailsActivity for items with this "post" tag.
                        rawData.setCardType("post");
                        arrayObjectAdapter.add(rawData);
                    }
                    // Page 1 is done, so count becomes 2 and loadMore asks for page 2 before the
                    // adapter is attached; the items it parses go into this same adapter.
                    count++;
                    loadMore(slug);
                    setAdapter(arrayObjectAdapter);
                }

            }

            // If page 1 fails, the grid gets no adapter and no later page is requested.
            @Override
            public void onFailure(VolleyError error) {

            }

            @Override
            public void onInternetFailure() {

            }
        });

    }


    /**
     * Routes a clicked Videos item by card type: "post" opens DetailsActivity with the post id,
     * duration and paid flag as strings, any other type opens CardsActivity with slug, title and
     * taxonomy as the parent.
     */
    private class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                  RowPresenter.ViewHolder rowViewHolder, Row row) {

            if (item instanceof Videos) {
                Videos rawData = (Videos) item;

                if(rawData.getCardType().equals("post")) {
                    Intent i = new Intent(getActivity(), DetailsActivity.class);
                    i.putExtra("id", "" + rawData.getPostId());
                    i.putExtra("duration", "" + rawData.getDuracao());
                    i.putExtra("paidcontent", "" + rawData.getIsPaidContent());
                    startActivity(i);
                }else{
                    Intent i = new Intent(getActivity(), CardsActivity.class);
                    i.putExtra("slug", "" + rawData.getSlug());
                    i.putExtra("title", "" + rawData.getTitulo());
                    i.putExtra("parent", "" + rawData.getTaxonomy());
                    startActivity(i);

                }

            }
        }
    }

    /**
     * Writes the focused item's grid state to static fields on Child_CardActivity for that
     * activity to read.
     */
    private class ItemViewSelectedListener implements OnItemViewSelectedListener {

        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
            if (item instanceof Videos) {
                Videos rawData = (Videos) item;
                Child_CardActivity.position = arrayObjectAdapter.indexOf(item);
                // An index divisible by NUM_COLUMNS is in the first column: with 4 columns, index
                // 8 gives 8 % 4 = 0 and sets activetnav, while index 5 gives 1 and clears it.
                if (Child_CardActivity.position % NUM_COLUMNS == 0 || Child_CardActivity.position == 0) {
                    Child_CardActivity.activetnav = true;
                } else {
                    Child_CardActivity.activetnav = false;
                }
                if (rawData.getCardType() == "post") {
                    Child_CardActivity.card = false;
                    Child_CardActivity.post = true;
                } else if (rawData.getCardType() == "card") {
                    Child_CardActivity.card = true;
                    Child_CardActivity.post = false;
                }

            }
        }
    }

    /**
     * Fetches page count for the same slug, appends its posts and calls itself for the next page.
     * Trace from setupRow: page 2 leaves count 3, page 3 leaves 4, page 4 leaves 5, and 5 < 5
     * fails, so at most pages 1 to 4 are loaded.
     */
    private void loadMore(String slug) {
        String url1 = "https://www.videoportal.example/wp-json/nb8/v1/categorias?categoria=" + slug + "&page=" + count;
        Utils.LogError(getActivity(), "url" + url1);
        vollyHelper.getRequest(url1, new VolleyResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                if (!response.equals("null")) {
                    Utils.LogError(getActivity(), "response:::" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("posts");
                    for (int K = 0; K < jsonArray.length(); K++) {
                        JSONObject jo = jsonArray.getJSONObject(K);
                        Videos rawData = new Videos();
                        rawData.setNum(K + "");
                        rawData.setCategoria(jo.getString("categoria"));
                        rawData.setImagem("" + jo.getString("imagem"));
                        rawData.setDuracao("" + jo.getString("duracao"));
                        rawData.setIsPaidContent(Boolean.valueOf("" + jo.getString("is_paid_content")));
                        rawData.setLink("" + jo.getString("link"));
                        rawData.setPostId(Integer.valueOf("" + jo.getString("post_id")));
                        rawData.setTitulo("" + jo.getString("titulo"));
                        rawData.setCardType("post");
                        arrayObjectAdapter.add(rawData);
                    }
                    // precount keeps the page just loaded before count moves on; the chain goes on
                    // only while count stays below 5.
                    precount = count;
                    count++;

                    if (count > precount && count < 5) {
                        loadMore(slug);
                    } else {
                        // Page 4 has been loaded, so the chain ends and the helper's request is
                        // cancelled.
                        vollyHelper.cancelRequest();
                    }
                }else{
                    // A "null" body means the category has no more pages, so the chain stops here.
                    vollyHelper.cancelRequest();
                }

            }

            // A failed or offline request adds nothing and ends the page chain at this page.
            @Override
            public void onFailure(VolleyError error) {

            }

            @Override
            public void onInternetFailure() {

            }
        });

    }
}
