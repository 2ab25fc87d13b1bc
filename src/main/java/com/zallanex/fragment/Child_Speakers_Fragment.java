/*
 * Shows a speaker's posts in a four-column Leanback grid, paging through the palestrantes endpoint
 * by speaker slug. setupRow needs the VollyHelper made in onCreate. It builds a new adapter, fills
 * it from page 1, attaches it and starts loadMore, which appends later pages into that same
 * adapter until page 4 is done or the server answers "null". The count field carries the next page
 * number between the two methods. Focus writes the index and a first-column flag to static fields
 * of Child_SpeakersActivity, and clicks open DetailsActivity for videos or CardsActivity for
 * cards.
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
import com.zallanex.activities.Child_SpeakersActivity;
import com.zallanex.activities.DetailsActivity;
import com.zallanex.helpers.VollyHelper;
import com.zallanex.interfaces.VolleyResponse;
import com.zallanex.model.Cards;
import com.zallanex.model.Videos;
import com.zallanex.presenter.CardPresenter;
import com.zallanex.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Child_Speakers_Fragment extends VerticalGridFragment {
    private static final int NUM_COLUMNS = 4;
    VollyHelper vollyHelper;
    /**
     * Next page to request; starts at 1 and advances only after a page has been parsed.
     */
    int count = 1;
    String url;
    /**
     * Last page loaded by loadMore, recorded just before count is incremented.
     */
    int precount;
    ArrayObjectAdapter arrayObjectAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupRow and loadMore send their requests through this helper, so it must exist before
        // setupRow is called.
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
     * slug1 is not used; only slug builds the URL, here and in loadMore. count is not reset, so a
     * repeat call continues from the page after the last one loaded.
     */
    public void setupRow(final String slug, String slug1) {
        url = "https://www.videoportal.example/wp-json/nb8/v1/palestrantes?palestrante=" + slug + "&page=" + count;
        final CardPresenter cardPresenter = new CardPresenter();
        arrayObjectAdapter = new ArrayObjectAdapter(cardPresenter);
        Utils.LogError(getActivity(), "url" + url);
        vollyHelper.getRequest(url, new VolleyResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                // A "null" body leaves the grid without an adapter and requests no further page.
                if (!response.equals("null")) {
                    Utils.LogError(getActivity(), "response:::" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("posts");
                    // K counts within this page only. A missing key makes getString throw
                    // JSONException out of onSuccess, and a non-numeric post_id makes
                    // Integer.valueOf throw NumberFormatException.
                    for (int K = 0; K < jsonArray.length(); K++) {
                        JSONObject jo = jsonArray.getJSONObject(K);
                        Videos rawData = new Videos();
                        rawData.setNum(K + "");
                        rawData.setCategoria(jo.getString("categoria"));
                        rawData.setImagem("" + jo.getString("imagem"));
                        rawData.setDuracao("" + jo.getString("duracao"));
                        // Boolean.valueOf is true only for "true" in any letter case.
                        rawData.setIsPaidContent(Boolean.valueOf("" + jo.getString("is_paid_content")));
                        rawData.setLink("" + jo.getString("link"));
                        rawData.setPostId(Integer.valueOf("" + jo.getString("post_id")));
                        rawData.setTitulo("" + jo.getString("titulo"));
                        rawData.setCardType("post");
                        // Each page-1 item keeps a reference to its page's whole posts array;
                        // items added by loadMore get neither this list nor a card type.
                        rawData.setList(jsonArray);
                        arrayObjectAdapter.add(rawData);

                    }
                    // count goes from 1 to 2 so loadMore starts at page 2; its items are added to
                    // this adapter, which is attached right after.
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


    private class ItemViewSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
            if (item instanceof Videos) {
                Videos rawData = (Videos) item;
                Child_SpeakersActivity.position = arrayObjectAdapter.indexOf(item);
                // An index divisible by 4 is in the first column: index 4 gives 4 % 4 = 0 and sets
                // activetnav, index 6 gives 2 and clears it.
                if (Child_SpeakersActivity.position % NUM_COLUMNS == 0 || Child_SpeakersActivity.position == 0) {
                    Child_SpeakersActivity.activetnav = true;
                } else {
                    Child_SpeakersActivity.activetnav = false;
                }
            }
        }
    }

    private class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                  RowPresenter.ViewHolder rowViewHolder, Row row) {

            // A Videos item opens DetailsActivity with id, duration, category and paid flag, all
            // passed as strings.
            if (item instanceof Videos) {
                Videos rawData = (Videos) item;
                {
                    Intent i = new Intent(getActivity(), DetailsActivity.class);
                    Utils.LogError(getActivity(), "postid fpr sending:" + rawData.getPostId());
                    i.putExtra("id", "" + rawData.getPostId());
                    i.putExtra("duration", "" + rawData.getDuracao());
                    i.putExtra("category", "" + rawData.getCategoria());
                    i.putExtra("paidcontent", "" + rawData.getIsPaidContent());
                    startActivity(i);
                }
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

    /**
     * Requests page count for the same speaker and appends its posts without setting a card type.
     * Trace: page 2 leaves count 3, page 3 leaves 4, page 4 leaves 5, and 5 < 5 fails, so pages 1
     * to 4 are the most ever loaded.
     */
    private void loadMore(String slug) {
        String url1 = "https://www.videoportal.example/wp-json/nb8/v1/palestrantes?palestrante=" + slug + "&page=" + count;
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
                        arrayObjectAdapter.add(rawData);

                    }
                    // precount holds the page just loaded before count moves on; another page is
                    // asked for only while count is below 5.
                    precount = count;
                    count++;
                    if (count > precount && count < 5) {
                        loadMore(slug);
                    } else {
                        // The fourth page has been loaded, so the chain ends and the helper's
                        // request is cancelled.
                        vollyHelper.cancelRequest();
                    }
                } else {
                    // The server reports no more pages with "null", which ends the chain.
                    vollyHelper.cancelRequest();
                }


            }

            // A failed or offline request adds nothing and the chain of pages stops here.
            @Override
            public void onFailure(VolleyError error) {

            }

            @Override
            public void onInternetFailure() {

            }
        });

    }

}
