/*
 * Runs a subtitle search against a web endpoint and shows the matches as leanback rows, with one
 * row per matching post and a card for each matched subtitle line. getResult builds the query from
 * the search text, the public tema, parceiro and video filter fields, and a page number. It shows
 * the activity's progress bar and, on success, replaces the whole row set and gives the activity's
 * grid a paging adapter. The item listeners write the selected card's index and type into static
 * fields of SubtitlesearchActivity, and a click opens DetailsActivity for the card's post. Every
 * step dereferences SubtitlesearchActivity.searchSubtitleBinding, so it must be set before
 * getResult is called.
 */
package com.zallanex.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import android.view.View;

import com.android.volley.VolleyError;
import com.zallanex.Adapter.Loadmoreadapter;
import com.zallanex.activities.DetailsActivity;
import com.zallanex.activities.SubtitlesearchActivity;
import com.zallanex.helpers.VollyHelper;
import com.zallanex.interfaces.VolleyResponse;
import com.zallanex.model.Videos;
import com.zallanex.presenter.SubtitlesearchCardPresenter;
import com.zallanex.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Subtitlesearch_Fragment  extends BrowseFragment {
    private ArrayObjectAdapter arrayObjectAdapter;
    private static final int NUM_COLUMNS = 4;
    private ArrayObjectAdapter mCategoryRowAdapter;
    private HeaderItem cardPresenterHeader;
    Loadmoreadapter adapter;
    VollyHelper vollyHelper;
    /**
     * Number of result pages reported by the last successful response, parsed from
     * pagination.total_pages. It stays 0 until a response arrives and is passed to Loadmoreadapter
     * so the grid can offer the other pages.
     */
    int totalpage = 0;
    /**
     * The theme, partner and video picked on the screen; empty means no filter.
     */
    public String tema = "", parceiro = "", video = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Headers are turned off in onCreate, before the view exists, so the rows are laid out
        // without the side header panel.
        setupUIElements();

        setUpListners();

    }

    private void setupUIElements() {
        setHeadersState(BrowseFragment.HEADERS_DISABLED);
        setHeadersTransitionOnBackEnabled(true);
    }

    private void setUpListners(){
        setOnItemViewSelectedListener(new ItemViewSelectedListener());
        setOnItemViewClickedListener(new ItemViewClickedListener());
    }

    /**
     * The page arrives as text and goes into the URL unchanged, so callers pass values such as "1"
     * or "2". Each call makes a new VollyHelper and, on success, builds a brand new row adapter,
     * so loading page 2 replaces the rows of page 1 instead of adding to them.
     */
    public void getResult(final String textsearch,String page) {

        vollyHelper = new VollyHelper(getActivity());
        // the search text and the picks are encoded so that characters like '&' stay inside their
        // parameters
        String url = "https://portal.example/wp-json/nb8/v1/subtitle-search?s=" + Uri.encode(textsearch) + "&tema=" + Uri.encode(tema)
                + "&parceiro=" + Uri.encode(parceiro) + "&video=" + Uri.encode(video) + "&page=" + page;
        // The progress bar is shown before the request goes out, and the success, failure and
        // no-connection callbacks below hide it again.
        SubtitlesearchActivity.searchSubtitleBinding.progressBar.setVisibility(View.VISIBLE);
        vollyHelper.getRequest(url, new VolleyResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                // A fresh adapter for every response, so rows from an earlier search or page never
                // mix with the new ones.
                mCategoryRowAdapter = new ArrayObjectAdapter(new ListRowPresenter(FocusHighlight.ZOOM_FACTOR_LARGE, false));
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("subtitles_name");
                    JSONObject pagination = jsonObject.getJSONObject("pagination");
                    // total_pages is read as a string and then parsed, so a value of "3" gives
                    // totalpage 3.
                    totalpage = Integer.parseInt(pagination.getString("total_pages"));
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jopost = jsonArray.getJSONObject(i);
                            // The header id is the row's index i in subtitles_name, and the header
                            // text is the post's title.
                            cardPresenterHeader = new HeaderItem(i, "" + jopost.getString("post_title"));
                            SubtitlesearchCardPresenter cardPresenter = new SubtitlesearchCardPresenter();
                            ArrayObjectAdapter cardRowAdapter = new ArrayObjectAdapter(cardPresenter);
                            JSONArray jasubtitles = jopost.getJSONArray("subtitles");
                            for (int j = 0; j < jasubtitles.length(); j++) {
                                Videos related = new Videos();
                                JSONObject jo = jasubtitles.getJSONObject(j);
                                related.setPostId(Integer.valueOf("" + jo.getString("post_id")));
                                related.setTitulo(jo.getString("post_title"));
                                related.setImagem(jo.getString("image"));
                                related.setTitulo(jo.getString("text"));
                                // Only the part of start_humanized before its first comma becomes
                                // the card's duration, so "1 minute, 20 seconds" gives "1 minute".
                                // Text with no comma is kept whole.
                                String[] separated = jo.getString("start_humanized").split(",");
                                related.setDuracao("" + separated[0]);
                                related.setCategoria("");
                                // num is the card's index inside its row and rowcount is the row's
                                // index. The selection listener reads num back as the position.
                                related.setNum("" + j);
                                related.setRowcount("" + i);
                                // The "post" type is what the selection listener checks to set
                                // SubtitlesearchActivity.post.
                                related.setCardType("post");
                                cardRowAdapter.add(related);
                            }
                            mCategoryRowAdapter.add(new ListRow(cardPresenterHeader, cardRowAdapter));

                        }
                        // The results only become visible once every row has been built and
                        // attached.
                        SubtitlesearchActivity.searchSubtitleBinding.progressBar.setVisibility(View.GONE);
                        SubtitlesearchActivity.searchSubtitleBinding.resultLayout.setVisibility(View.VISIBLE);
                        setAdapter(mCategoryRowAdapter);
                        // The paging adapter keeps the same search text and this fragment, so
                        // later pages repeat this query with only the page number changed.
                        adapter = new Loadmoreadapter(getActivity(), totalpage, Subtitlesearch_Fragment.this, textsearch);
                        SubtitlesearchActivity.searchSubtitleBinding.gridView.setAdapter(adapter);
                    } else {
                        // When no post matched, a no-results message is shown and the rows are
                        // cleared, so results from a previous search do not stay on screen.
                        SubtitlesearchActivity.searchSubtitleBinding.resulttext.setText("Nenhuma legenda encontrada." );
                        mCategoryRowAdapter.clear();
                        setAdapter(mCategoryRowAdapter);
                        SubtitlesearchActivity.searchSubtitleBinding.progressBar.setVisibility(View.GONE);
                        SubtitlesearchActivity.searchSubtitleBinding.resultLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null response only hides the progress bar and leaves the rows and the
                    // result layout as they were.
                    SubtitlesearchActivity.searchSubtitleBinding.progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                SubtitlesearchActivity.searchSubtitleBinding.progressBar.setVisibility(View.GONE);
                Utils.LogError(getActivity(), "responce:" + error);
            }

            @Override
            public void onInternetFailure() {
                SubtitlesearchActivity.searchSubtitleBinding.progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Selection state is not kept in the fragment. It is written into static fields of
     * SubtitlesearchActivity so the activity can use it for navigation.
     */
    private class ItemViewSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                   RowPresenter.ViewHolder rowViewHolder, Row row) {

            if (item instanceof  Videos) {
                Videos videos =(Videos)item;
                // The position is the card's index inside its own row, taken from num, not its
                // place across all rows.
                SubtitlesearchActivity.position = Integer.parseInt(videos.getNum());
                Log.e("tag", "cardtype" + videos.getCardType());
                // A card type other than "post" or "card" leaves both flags as they were.
                if ("post".equals(videos.getCardType())) {
                    Log.e("tag", "post cardtype" + videos.getCardType());
                    SubtitlesearchActivity.card = false;
                    SubtitlesearchActivity.post = true;
                }
                else if ("card".equals(videos.getCardType())) {
                    SubtitlesearchActivity.card = true;
                    SubtitlesearchActivity.post = false;
                }

                // The navigation flag is set only for the first card of a row, which is num "0".
                if (SubtitlesearchActivity.position == 0) {
                    SubtitlesearchActivity.activenav = true;

                } else {
                    SubtitlesearchActivity.activenav = false;
                }
            }
        }
    }


    /**
     * Every extra is sent as text. For search results, category is always the empty string set
     * during parsing, and duration is the shortened start time.
     */
    private class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                  RowPresenter.ViewHolder rowViewHolder, Row row) {

            if (item instanceof Videos) {
                Videos videos = (Videos) item;

                Intent i = new Intent(getActivity(), DetailsActivity.class);
                i.putExtra(
                        "id", "" + videos.getPostId());
                i.putExtra(
                        "duration", "" + videos.getDuracao());
                i.putExtra("category", "" + videos.getCategoria());
                i.putExtra("paidcontent", "" + videos.getIsPaidContent());
                startActivity(i);
            }

        }
    }

}
