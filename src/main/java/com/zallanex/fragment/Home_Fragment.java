/*
 * Builds a Leanback browse screen of horizontal card rows from a front-page JSON feed and opens a
 * detail or listing screen when a card is clicked. setRows uses the context set in
 * onActivityCreated, so it has to run after that callback. Its response handler turns each
 * "videoteca" entry into one ListRow, usually ending the row with a "see more" card, and then
 * replaces the browse adapter in one step. The two listeners share state with HomeActivity through
 * its static fields: selection writes the focused card's position and type there, and a click
 * starts DetailsActivity or CardsActivity with text extras.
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
import android.view.View;

import com.android.volley.VolleyError;
import com.zallanex.activities.CardsActivity;
import com.zallanex.activities.DetailsActivity;
import com.zallanex.activities.HomeActivity;
import com.zallanex.helpers.VollyHelper;
import com.zallanex.interfaces.VolleyResponse;
import com.zallanex.model.Cards;
import com.zallanex.model.Load;
import com.zallanex.model.Videos;
import com.zallanex.presenter.CustomCardPresenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home_Fragment extends BrowseFragment {
    private HeaderItem cardPresenterHeader;
    private ArrayObjectAdapter mCategoryRowAdapter;
    String url,endpoint;
    VollyHelper vollyHelper;
    HomeActivity homeActivity;
    /**
     * Set in onActivityCreated. setRows uses it to build its request helper and, cast to
     * HomeActivity, to report failures.
     */
    Context context;

    /**
     * Leanback 1.0.0 decides on its rows fragment when the view is made, so the headers state is
     * set here, before that; with headers still enabled then, no row would ever show.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadersState(HEADERS_DISABLED);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupUIElements();
        setupEventListeners();
        context = getActivity();
        homeActivity = new HomeActivity();
        vollyHelper = new VollyHelper(getActivity());
    }

    private void setupEventListeners() {
        setOnItemViewClickedListener(new ItemViewClickedListener());
        setOnItemViewSelectedListener(new ItemViewSelectedListener());
    }

    /**
     * Repeats the disabled headers state chosen in onCreate and turns on the headers transition on
     * back.
     */
    private void setupUIElements() {
        setHeadersState(HEADERS_DISABLED);
        setHeadersTransitionOnBackEnabled(true);
    }

    /**
     * Fetches the front-page data and rebuilds every row from scratch. Each call makes a new
     * helper and a new row adapter, so setAdapter replaces earlier rows instead of adding to them.
     */
    public void setRows() {
        vollyHelper = new VollyHelper(context);
        vollyHelper.getRequest("https://www.videoportal.example/wp-json/nb8/v1/get-front-page-data?embed_posts=embed_posts", new VolleyResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject jobject = new JSONObject(response);
                // A missing key read with getString, getJSONArray, getInt or getBoolean throws
                // JSONException out of onSuccess before setAdapter runs. One malformed entry
                // therefore leaves the screen without rows and the progress bar still showing.
                JSONArray ja = jobject.getJSONArray("shortcodes");
                // Rows zoom large on focus; false turns off dimming of the rows without focus.
                mCategoryRowAdapter = new ArrayObjectAdapter(new ListRowPresenter(FocusHighlight.ZOOM_FACTOR_LARGE, false));
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jaitem = ja.getJSONObject(i);
                    // Only entries whose shortcode is "videoteca" become rows; every other entry
                    // is passed over without error.
                    if(jaitem.getString("shortcode").equals("videoteca")){
                        // The header id is the entry's index in the whole shortcodes array, so ids
                        // can skip numbers. For example, videoteca entries at indexes 1 and 3 get
                        // ids 1 and 3.
                        cardPresenterHeader = new HeaderItem(i, "" + jaitem.getString("title"));
                        CustomCardPresenter cardPresenter = new CustomCardPresenter();
                        ArrayObjectAdapter cardRowAdapter = new ArrayObjectAdapter(cardPresenter);
                        JSONArray jainner = jaitem.getJSONArray("items");
                        if (jaitem.getString("type").equals("post")) {
                            Log.e("MainFragment", "post");
                            for (int j = 0; j < jainner.length(); j++) {
                                JSONObject joinner = jainner.getJSONObject(j);
                                Videos videos = new Videos();
                                videos.setImagem(joinner.getString("imagem"));
                                videos.setCategoria(joinner.getString("categoria"));
                                videos.setTitulo(joinner.getString("titulo"));
                                videos.setDuracao(joinner.getString("duracao"));
                                videos.setPostId(joinner.getInt("post_id"));
                                videos.setIsPaidContent(joinner.getBoolean("is_paid_content"));
                                // num holds the card's index in its row as text. The selection
                                // listener parses it back to tell whether the first card has
                                // focus.
                                videos.setNum(""+j);
                                videos.setCardType("post");

                                // taxonomy is optional for post items, unlike card items, where
                                // getString requires it.
                                if(joinner.has("taxonomy"))
                                    videos.setTaxonomy(joinner.getString("taxonomy"));

                                cardRowAdapter.add(videos);
                            }
                            // Appends a closing card that leads to the full listing. Its cardType
                            // "card" makes a click open CardsActivity instead of DetailsActivity.
                            Videos vd = new Videos();
                            vd.setTitulo(jaitem.getString("title"));
                            // This is string concatenation, not addition: a row of 5 items gives
                            // "51", and an empty row gives "01". The closing card's parsed
                            // position is therefore never 0.
                            vd.setNum(jainner.length()+"1");
                            vd.setSlug("");
                            vd.setImagem("");
                            if(jaitem.has("taxonomy"))
                                vd.setTaxonomy(jaitem.getString("taxonomy"));
                            vd.setPostId(0);
                            vd.setExtraText("VEJA MAIS SOBRE");
                            vd.setCardType("card");
                            cardRowAdapter.add(vd);
                        } else if (jaitem.getString("type").equals("card")) {
                            Log.e("MainFragment", "card");
                            for (int j = 0; j < jainner.length(); j++) {
                                JSONObject joinnercard = jainner.getJSONObject(j);
                                Cards c = new Cards();
                                c.setNome(joinnercard.getString("nome"));
                                c.setNum(""+j);
                                c.setSlug(joinnercard.getString("slug"));
                                c.setImagem(joinnercard.getString("imagem"));
                                c.setTaxonomy(joinnercard.getString("taxonomy"));
                                c.setTermid(joinnercard.getString("term_id"));
                                c.setCardType("card");
                                cardRowAdapter.add(c);
                            }
                            // Card rows get the same closing card, except when the title is
                            // exactly "Literomusicais".
                            if(!jaitem.getString("title").equals("Literomusicais")) {
                                Cards c = new Cards();
                                Log.e("tga", "Literomusicais" + jaitem.getString("title"));
                                c.setNome(jaitem.getString("title"));
                                c.setNum(jainner.length()+"1");
                                c.setSlug("");
                                c.setImagem("");
                                c.setTaxonomy(jaitem.getString("taxonomy"));
                                c.setTermid("");
                                c.setExtraText("VEJA MAIS SOBRE");
                                c.setCardType("card");
                                cardRowAdapter.add(c);
                            }
                        }
                       // Runs for every videoteca entry, so a type other than post or card still
                       // adds a row, with an empty card adapter.
                       mCategoryRowAdapter.add(new ListRow(cardPresenterHeader,cardRowAdapter));
                    }
                }

                // Uses HomeActivity's static binding. The progress bar is hidden only after every
                // entry has been parsed without an exception.
                HomeActivity.activityHomeBinding.progressBar.setVisibility(View.GONE);
                setAdapter(mCategoryRowAdapter);
            }

            @Override
            public void onFailure(VolleyError error) {
                ((HomeActivity) context).showFrontPageError();
            }

            @Override
            public void onInternetFailure() {
                ((HomeActivity) context).showFrontPageError();
            }
        });
    }

    /**
     * Every extra is built as "" + value, so a null field arrives as the text "null" rather than
     * as a missing extra.
     */
    private class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
            if (item instanceof Videos) {
                Videos videos = (Videos) item;
                // Only post cards open the detail screen. The closing "see more" Videos card goes
                // to the else branch, with the empty slug that setRows gave it.
                if(videos.getCardType().equals("post")) {
                    Intent i = new Intent(getActivity(), DetailsActivity.class);
                    i.putExtra("id", "" + videos.getPostId());
                    i.putExtra("duration", "" + videos.getDuracao());
                    i.putExtra("paidcontent", "" + videos.getIsPaidContent());
                    startActivity(i);
                }else {
                    Intent i = new Intent(getActivity(), CardsActivity.class);
                    i.putExtra("slug", "" + videos.getSlug());
                    i.putExtra("title", "" + videos.getTitulo());
                    i.putExtra("parent", "" + videos.getTaxonomy());
                    startActivity(i);
                }
            } else if (item instanceof Cards) {
                Cards cards = (Cards) item;
                Intent i = new Intent(getActivity(), CardsActivity.class);
                i.putExtra("slug", "" + cards.getSlug());
                i.putExtra("title", "" + cards.getNome());
                i.putExtra("parent", "" + cards.getTaxonomy());
                startActivity(i);
            }else if (item instanceof Load) {
                Load cards = (Load) item;
                Intent i = new Intent(getActivity(), CardsActivity.class);
                i.putExtra("slug", "" + cards.getSlug());
                i.putExtra("title", "" + cards.getTitle());
                i.putExtra("parent", "" + cards.getTaxonomy());
                startActivity(i);
            }
        }
    }


    /**
     * Publishes the focused card's state through HomeActivity's static fields, so any code reading
     * them sees the card that most recently had focus.
     */
    private class ItemViewSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
            if(item instanceof Videos){
                Videos videos = (Videos) item;
                // Parses the num text set in setRows. For a row's closing card this is the
                // concatenated value, such as 51.
                HomeActivity.position = Integer.parseInt(videos.getNum());
                Log.e("tag","cardtype"+videos.getCardType());
                // When the type matches neither branch, both card and post keep their previous
                // values.
                if(videos.getCardType() == "post") {
                    Log.e("tag","post cardtype"+videos.getCardType());
                    HomeActivity.card = false;
                    HomeActivity.post = true;
                }else if(videos.getCardType() == "card"){
                    HomeActivity.card = true;
                    HomeActivity.post = false;
                }
                // activenav is true only while the first card of a row has focus.
                if(HomeActivity.position == 0) {
                    HomeActivity.activenav = true;
                }
                else {
                    HomeActivity.activenav = false;
                }
            }else if(item instanceof Cards){
                Cards cards = (Cards) item;
                if(cards.getCardType() == "card"){
                    Log.e("tag","card "+" cardtype"+cards.getCardType());
                    HomeActivity.card = true;
                    HomeActivity.post = false;
                }else{
                    HomeActivity.post = true;
                    HomeActivity.card = false;
                }
                HomeActivity.position = Integer.parseInt(cards.getNum());
                if(HomeActivity.position == 0) {
                    HomeActivity.activenav = true;
                }
                else {
                    HomeActivity.activenav = false;
                }
            }else if(item instanceof Load){
                HomeActivity.load = true;
            }
        }
    }

}
