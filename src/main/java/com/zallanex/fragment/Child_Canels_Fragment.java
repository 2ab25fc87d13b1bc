/*
 * Shows a four-column grid of one partner's posts, loading pages from the partner endpoint one
 * after another. onCreate only builds the grid and listeners; loading starts when a caller invokes
 * setupRow with the partner slug. setupRow fetches page 1, adds each post as a Videos card,
 * attaches the adapter and chains loadMore, which requests the following pages through the shared
 * count field up to page 4. The selection listener publishes the focused index and flags on static
 * fields of Child_CanalsActivity. Clicking a post card opens DetailsActivity, and clicking a Cards
 * item opens CardsActivity.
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
import android.util.Log;

import com.android.volley.VolleyError;
import com.zallanex.activities.CardsActivity;
import com.zallanex.activities.Child_CanalsActivity;
import com.zallanex.activities.DetailsActivity;
import com.zallanex.helpers.VollyHelper;
import com.zallanex.interfaces.VolleyResponse;
import com.zallanex.model.Cards;
import com.zallanex.model.Videos;
import com.zallanex.presenter.ChildCanalPresenter;
import com.zallanex.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Child_Canels_Fragment extends VerticalGridFragment {
    private static final int NUM_COLUMNS = 4;
    ArrayObjectAdapter arrayObjectAdapter;
    VollyHelper vollyHelper;
    /**
     * count is the next page to request and starts at 1. precount records the page that loadMore
     * has just finished, for the paging test.
     */
    int count=1,precount;
    String url;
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
        // false turns off dimming of unfocused cards.
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM,false);
        gridPresenter.setNumberOfColumns(NUM_COLUMNS);
        setGridPresenter(gridPresenter);
    }

    /**
     * Must run after onCreate, because it uses the helper created there. Each call builds a new
     * adapter, but count is not reset, so a repeated call asks for the page after the one where
     * paging stopped.
     */
    public void setupRow(final String slug, final String title) {


        // Slug and page are joined into the query as they are; slug "abc" on the first call gives
        // parceiro=abc&page=1.
        url = "https://www.espiritismo.tv/wp-json/nb8/v1/parceiros?parceiro=" + slug + "&page="+count;
        ChildCanalPresenter childCanalPresenter = new ChildCanalPresenter();
        arrayObjectAdapter = new ArrayObjectAdapter(childCanalPresenter);


        Utils.LogError(getActivity(), "url" + url);
        vollyHelper.getRequest(url, new VolleyResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                if (!response.equals("null")) {
                    Utils.LogError(getActivity(), "response:::" + response);
                    // The body is an object whose "posts" array holds the items. A missing key or
                    // field throws JSONException out of onSuccess, and then no further pages are
                    // chained.
                    JSONObject jobj = new JSONObject(response);

                    JSONArray jsonArray = jobj.getJSONArray("posts");

                    for (int K = 0; K < jsonArray.length(); K++) {

                        JSONObject jo = jsonArray.getJSONObject(K);

                        Videos rawData = new Videos();
                        // num restarts at 0 on every page, so it is the index within that page,
                        // not within the whole grid.
                        rawData.setNum(""+K);
                        rawData.setCategoria(jo.getString("categoria"));
                        rawData.setImagem("" + jo.getString("imagem"));
                        rawData.setDuracao("" + jo.getString("duracao"));
                        // Boolean.valueOf yields true only for "true" in any letter case; any
                        // other text, such as "1", gives false.
                        rawData.setIsPaidContent(Boolean.valueOf("" + jo.getString("is_paid_content")));
                        rawData.setLink("" + jo.getString("link"));
                        rawData.setPostId(Integer.valueOf("" + jo.getString("post_id")));
                        rawData.setTitulo("" + jo.getString("titulo"));
                        rawData.setCardType("post");
                        // Each first-page item keeps a reference to the whole page-1 array. Items
                        // added by loadMore carry no list.
                        rawData.setList(jsonArray);

                        arrayObjectAdapter.add(rawData);

                    }
                    // count moves to 2 before loadMore, so the chained request asks for page 2
                    // instead of reloading page 1.
                    count++;
                    loadMore(slug);
                    // loadMore's callbacks add to this same adapter later, so the pages that
                    // follow appear in the grid as they arrive.
                    setAdapter(arrayObjectAdapter);
                }
            }

            @Override
            public void onFailure(VolleyError error) {

            }

            @Override
            public void onInternetFailure() {

            }
        });
    }

    private void loadMore(final String slug) {
        // This local url shadows the field, which keeps the first-page address.
        String url = "https://www.espiritismo.tv/wp-json/nb8/v1/parceiros?parceiro=" + slug + "&page="+count;
        Utils.LogError(getActivity(), "url" + url);
        vollyHelper.getRequest(url, new VolleyResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                if (!response.equals("null")) {
                    JSONObject jobj = new JSONObject(response);

                    JSONArray jsonArray = jobj.getJSONArray("posts");

                    for (int K = 0; K < jsonArray.length(); K++) {

                        JSONObject jo = jsonArray.getJSONObject(K);

                        Videos rawData = new Videos();
                        rawData.setNum(""+K);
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
                    // After page 2 loads, precount becomes 2 and count 3, so page 3 is requested.
                    // After page 4 loads, count becomes 5, the test fails and the chain stops.
                    precount = count;
                    count++;

                    // keep paging until page 4 has been loaded
                    if (count>precount && count < 5){
                        loadMore(slug);
                    }
                    else{
                        vollyHelper.cancelRequest();
                    }

                } else {
                    // A "null" body ends paging at whatever page was reached.
                    vollyHelper.cancelRequest();
                }
            }

            @Override
            public void onFailure(VolleyError error) {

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

                // The index spans every page loaded so far, because all pages share one adapter.
                Child_CanalsActivity.position = arrayObjectAdapter.indexOf(item);

                // With four columns, positions 0, 4 and 8 set activetnav to true; position 3 sets
                // it to false.
                if (Child_CanalsActivity.position % NUM_COLUMNS == 0 || Child_CanalsActivity.position== 0){

                        Child_CanalsActivity.activetnav = true;

                } else {
                    Child_CanalsActivity.activetnav = false;

                }
                if(videos.getCardType() == "post"){
                    Log.e("tag","post cardtype"+videos.getCardType());
                    Child_CanalsActivity.card = false;
                    Child_CanalsActivity.post = true;
                }
                else if(videos.getCardType() == "card"){
                    Child_CanalsActivity.card = true;
                    Child_CanalsActivity.post = false;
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
                // The extras are converted to text with "" +, so a free post sends paidcontent as
                // "false" and the id as its decimal digits.
                if (videos.getCardType().equals("post")) {

                    Intent i = new Intent(getActivity(), DetailsActivity.class);
                    i.putExtra("id", "" + videos.getPostId());
                    i.putExtra("duration", "" + videos.getDuracao());
                    i.putExtra("category", "" + videos.getCategoria());
                    i.putExtra("paidcontent", "" + videos.getIsPaidContent());
                    startActivity(i);
                }
            } else if (item instanceof Cards) {
                // A Cards item opens CardsActivity with its slug, title and parent as string
                // extras.
                Cards cards = (Cards) item;
                Intent i = new Intent(getActivity(), CardsActivity.class);
                i.putExtra("slug", "" + cards.getSlug());
                i.putExtra("title", "" + cards.getTitulo());
                i.putExtra("parent", "" + cards.getParent());
                startActivity(i);
            }
        }
    }
}
