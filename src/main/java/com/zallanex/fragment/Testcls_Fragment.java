/*
 * Loads front-page data with a single GET through the application's shared Volley queue and shows
 * it as leanback rows. Only sections whose shortcode is "videoteca" become rows, each with a card
 * per item. Headers are disabled in onCreate, and the request is started later from
 * onActivityCreated through setupUIElements. A click on a Videos item opens DetailsActivity with
 * its post id, duration and category, and a click on a Cards item opens CardsActivity with its
 * slug, title and parent. Selection only logs the post id.
 */
package com.zallanex.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.leanback.app.BrowseFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zallanex.activities.CardsActivity;
import com.zallanex.activities.DetailsActivity;
import com.zallanex.application.MyApplication;
import com.zallanex.helpers.VollyHelper;
import com.zallanex.model.Cards;
import com.zallanex.model.Videos;
import com.zallanex.presenter.CardPresenter;
import com.zallanex.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Testcls_Fragment extends BrowseFragment {
    private ArrayObjectAdapter mCategoryRowAdapter;
    private HeaderItem cardPresenterHeader;
    Context context;
    VollyHelper vollyHelper;
    String url;
    String endpoint;

    /**
     * Leanback 1.0.0 decides on its rows fragment when the view is made, so the headers state is
     * set here, before that; with headers still enabled then, no row would ever show.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadersState(BrowseFragment.HEADERS_DISABLED);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupUIElements();

        setupEventListeners();

        context = getActivity();
        vollyHelper = new VollyHelper(getActivity());
    }

    private void setupEventListeners() {
        setOnItemViewClickedListener(new ItemViewClickedListener());
        setOnItemViewSelectedListener(new ItemViewSelectedListener());
    }

    private void setupUIElements() {
        // Headers were already disabled in onCreate, and this call sets the same state again.
        setHeadersState(BrowseFragment.HEADERS_DISABLED);
        setHeadersTransitionOnBackEnabled(true);
        // The row request starts here, so it is queued each time onActivityCreated runs for this
        // fragment.
        LoadRows();
    }

    private void LoadRows() {
        // The app-wide queue from MyApplication is used directly instead of VollyHelper, so this
        // request carries its own retry policy and its own listeners.
        RequestQueue queue = MyApplication.getInstance().getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://www.portal.example/wp-json/nb8/v1/get-front-page-data?embed_posts=embed_posts",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("new tag", "" + response);
                        JSONArray ja = null;
                        try {
                            // Any missing required key here or below jumps to the catch. That
                            // covers shortcodes, shortcode, title, items and type. setAdapter is
                            // then never reached, so this response shows no rows at all.
                            ja = new JSONObject(response).getJSONArray("shortcodes");
                            // The row adapter is only created after the shortcodes array is found.
                            // A response that fails before this point leaves the fragment without
                            // any adapter.
                            mCategoryRowAdapter = new ArrayObjectAdapter(new ListRowPresenter(FocusHighlight.ZOOM_FACTOR_LARGE, false));
                            for (int i = 0; i < ja.length(); i++) {

                                JSONObject joshortcodes = ja.getJSONObject(i);
                                // Sections with any other shortcode are skipped, but header ids
                                // still use the index in the full list. For example, videoteca
                                // sections at positions 0 and 3 get header ids 0 and 3.
                                if (joshortcodes.getString("shortcode").equals("videoteca")) {
                                    String title = joshortcodes.getString("title");
                                    HeaderItem cardPresenterHeader = new HeaderItem(i, "" + title);
                                    final CardPresenter cardPresenter = new CardPresenter();
                                    ArrayObjectAdapter cardRowAdapter = new ArrayObjectAdapter(
                                            cardPresenter);
                                    JSONArray jaitems = joshortcodes.getJSONArray("items");
                                    if (jaitems != null) {
                                        for (int k = 0; k < jaitems.length(); k++) {

                                            JSONObject j = jaitems.getJSONObject(k);
                                            Videos videos = new Videos();
                                            // Every card in a row gets the section's type, not a
                                            // type of its own.
                                            videos.setCardType(joshortcodes.getString("type"));
                                            // Each item field is optional. A missing key leaves
                                            // that Videos property at whatever the model holds by
                                            // default.
                                            if (j.has("categoria")) {
                                                videos.setCategoria(j.getString("categoria"));
                                            }
                                            if (j.has("imagem")) {
                                                videos.setImagem(j.getString("imagem"));
                                            }
                                            if (j.has("is_paid_content")) {
                                                // Boolean.valueOf returns true only for the text
                                                // "true", in any case. Any other value, such as "1",
                                                // gives false.
                                                videos.setIsPaidContent(Boolean.valueOf(j.getString("is_paid_content")));
                                            }
                                            if (j.has("duracao")) {
                                                videos.setDuracao(j.getString("duracao"));
                                            }
                                            cardRowAdapter.add(videos);
                                        }

                                    }
                                    mCategoryRowAdapter.add(new ListRow(cardPresenterHeader, cardRowAdapter));

                                }
                            }
                            // The adapter is attached once, after all sections are read, so the
                            // rows appear together.
                            setAdapter(mCategoryRowAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Request errors are not handled here, so the fragment keeps whatever rows it already
            // had.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // The timeout starts at 20000 ms, with up to 2 retries and a backoff multiplier of 1.0.
        // Volley adds timeout times multiplier on each retry, so the attempts wait 20 s, 40 s and
        // then 80 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0f));
        queue.add(stringRequest);

    }
    /**
     * Videos and Cards items open different screens. Only the Videos path sends isFavorite, and it
     * sends it as the boolean false rather than as text like the other extras.
     */
    private class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                  RowPresenter.ViewHolder rowViewHolder, Row row) {

            if (item instanceof Videos) {
                Videos videos = (Videos) item;
                Intent i = new Intent(getActivity(), DetailsActivity.class);
                Utils.LogError(getActivity(), "postid fpr sending:" + videos.getPostId());
                i.putExtra(
                        "id", "" + videos.getPostId());
                i.putExtra(
                        "duration", "" + videos.getDuracao());
                i.putExtra("category", "" + videos.getCategoria());
                i.putExtra("isFavorite", false);
                startActivity(i);
            } else if (item instanceof Cards) {
                Cards cards = (Cards) item;
                Utils.LogError(getActivity(), "rawdata+++++" + cards.getTitulo() + "\nparent++++++++" + cards.getParent());
                Intent i = new Intent(getActivity(), CardsActivity.class);
                i.putExtra("slug", "" + cards.getSlug());
                i.putExtra("title", "" + cards.getTitulo());
                i.putExtra("parent", "" + cards.getParent());
                startActivity(i);
            }
        }
    }

    /**
     * Selection has no effect on navigation here; it only logs the id of a Videos item.
     */
    private class ItemViewSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                   RowPresenter.ViewHolder rowViewHolder, Row row) {

            if (item instanceof Videos) {
                Videos videos = (Videos) item;
                Utils.LogError(getActivity(), "ID:" + videos.getPostId());

            }


        }
    }

}
