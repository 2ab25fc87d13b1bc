/*
 * Shows a theme's posts in a four-column Leanback grid from the temas endpoint. setupRow needs the
 * VollyHelper made in onCreate. It loads page 1 using its theme argument, attaches a new adapter
 * and hands off to loadMore, which asks for later pages using the slug argument and appends them
 * to that same adapter until page 4 or a "null" reply. The count field carries the next page
 * number between the two. Focus writes the index and a first-column flag to static fields on
 * Child_ThemeActivity, and clicks open DetailsActivity for videos or CardsActivity for cards.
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
import com.zallanex.activities.Child_ThemeActivity;
import com.zallanex.activities.DetailsActivity;
import com.zallanex.helpers.VollyHelper;
import com.zallanex.interfaces.VolleyResponse;
import com.zallanex.model.Cards;
import com.zallanex.model.Videos;
import com.zallanex.presenter.CustomCardPresenter;
import com.zallanex.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Child_Theme_Fragment extends VerticalGridFragment {
    private static final int NUM_COLUMNS = 4;
    VollyHelper vollyHelper;
    /**
     * Next page for loadMore; setupRow moves it from 1 to 2 and each page loadMore parses moves it
     * up by one.
     */
    int count = 1;
    ArrayObjectAdapter arrayObjectAdapter;
    /**
     * Last page loaded by loadMore, saved before count is incremented.
     */
    int precount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both setupRow and loadMore send requests through this helper, so it has to exist before
        // setupRow runs.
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
     * theme fills the page-1 URL and slug the later ones, so both must name the same theme for the
     * pages to match.
     */
    public void setupRow(String theme, final String slug) {

        final CustomCardPresenter customCardPresenter = new CustomCardPresenter();
        arrayObjectAdapter = new ArrayObjectAdapter(customCardPresenter);
        // Page 1 is fixed in the URL instead of read from count, and theme is inserted as given;
        // loadMore encodes whitespace in slug.
        String url = "https://www.videoportal.example/wp-json/nb8/v1/temas?tema=" + theme + "&page=1";
        Utils.LogError(getActivity(), "response:::" + url);
        vollyHelper.getRequest(url, new VolleyResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                // On a "null" body nothing is added, no adapter is attached and loadMore is never
                // started.
                if (!response.equals("null")) {
                    Utils.LogError(getActivity(), "response:::" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("posts");
                    // K is the index within this page, so setNum restarts at 0 on each page; a
                    // missing key throws JSONException and a non-numeric post_id throws
                    // NumberFormatException.
                    for (int K = 0; K < jsonArray.length(); K++) {
                        JSONObject jo = jsonArray.getJSONObject(K);
                        Videos rawData = new Videos();
                        rawData.setNum(K + "");
                        rawData.setCategoria(jo.getString("categoria"));
                        rawData.setImagem("" + jo.getString("imagem"));
                        rawData.setDuracao("" + jo.getString("duracao"));
                        // Boolean.valueOf yields true only for "true" in any letter case.
                        rawData.setIsPaidContent(Boolean.valueOf("" + jo.getString("is_paid_content")));
                        rawData.setLink("" + jo.getString("link"));
                        rawData.setPostId(Integer.valueOf("" + jo.getString("post_id")));
                        rawData.setTitulo("" + jo.getString("titulo"));
                        rawData.setCardType("post");
                        // Only page-1 items keep a reference to their page's posts array; loadMore
                        // does not set it.
                        rawData.setList(jsonArray);
                        arrayObjectAdapter.add(rawData);
                    }
                    // count goes from 1 to 2 so loadMore starts at page 2 and adds its items to
                    // this adapter.
                    count++;
                    loadMore(slug);
                    setAdapter(arrayObjectAdapter);
                }


            }

            // If page 1 fails, nothing is shown and no later page is requested.
            @Override
            public void onFailure(VolleyError error) {

            }

            @Override
            public void onInternetFailure() {

            }
        });

    }

    private class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                  RowPresenter.ViewHolder rowViewHolder, Row row) {

            // A Videos item opens DetailsActivity with id, duration, category and paid flag as
            // strings.
            if (item instanceof Videos) {
                Videos rawData = (Videos) item;
                Intent i = new Intent(getActivity(), DetailsActivity.class);
                Utils.LogError(getActivity(), "postid fpr sending:" + rawData.getPostId());
                i.putExtra("id", "" + rawData.getPostId());
                i.putExtra("duration", "" + rawData.getDuracao());
                i.putExtra("category", "" + rawData.getCategoria());
                i.putExtra("paidcontent", "" + rawData.getIsPaidContent());
                startActivity(i);
            } else if (item instanceof Cards) {
                // A Cards item opens CardsActivity with its slug, title and parent as string
                // extras.
                Cards rawData = (Cards) item;
                Utils.LogError(getActivity(), "rawdata+++++" + rawData.getTitulo());
                Intent i = new Intent(getActivity(), CardsActivity.class);
                i.putExtra("slug", "" + rawData.getSlug());
                i.putExtra("title", "" + rawData.getTitulo());
                i.putExtra("parent", "" + rawData.getParent());
                startActivity(i);

            }
        }
    }

    private class ItemViewSelectedListener implements OnItemViewSelectedListener {

        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
            if (item instanceof Videos) {
                Videos rawData = (Videos) item;
                Child_ThemeActivity.position = arrayObjectAdapter.indexOf(item);
                // With 4 columns, index 12 gives 12 % 4 = 0 and sets activetnav as the first
                // column, while index 7 gives 3 and clears it.
                if (Child_ThemeActivity.position % NUM_COLUMNS == 0 || Child_ThemeActivity.position == 0) {
                    Child_ThemeActivity.activetnav = true;
                } else {
                    Child_ThemeActivity.activetnav = false;
                }
            }
        }
    }

    /**
     * Requests page count for the theme and appends its posts, each tagged "post". Trace: page 2
     * leaves count 3, page 3 leaves 4, page 4 leaves 5, and 5 < 5 fails, so pages 1 to 4 are the
     * most loaded.
     */
    private void loadMore(String slug) {
        // Each whitespace character in slug becomes %20, so "two words" is sent as "two%20words";
        // other characters pass through unchanged.
        String url1 = "https://www.videoportal.example/wp-json/nb8/v1/temas?tema=" + slug.replaceAll("\\s", "%20") + "&page=" + count;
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
                        rawData.setCardType("post");
                        rawData.setTitulo("" + jo.getString("titulo"));
                        arrayObjectAdapter.add(rawData);
                    }
                    // precount keeps the page just loaded; the chain goes on only while count is
                    // below 5.
                    precount = count;
                    count++;
                    // When count reaches 5 or the reply is "null", the chain just ends, with no
                    // cancel call.
                    if (count > precount && count < 5) {
                        loadMore(slug);
                    }
                }
            }

            // A failed or offline request adds nothing and no further page is asked for.
            @Override
            public void onFailure(VolleyError error) {

            }

            @Override
            public void onInternetFailure() {

            }
        });

    }


}
