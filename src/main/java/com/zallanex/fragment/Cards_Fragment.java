/*
 * Fills a four-column Leanback grid with cards parsed from JSON fetched over HTTP, and passes
 * focus and clicks on to the hosting screen. The public load methods build a fresh
 * ArrayObjectAdapter with their own presenter and request a URL. They turn the body, either a bare
 * JSON array or an object with "posts" and "pagination", into Videos or Cards items, and on a
 * parsed response set the adapter and hide CardsActivity.binding.progressBar. For paged object
 * bodies, setRows, LoadRows, LoadPopulares and setMusica hand off to loadMore, which requests
 * later pages one after another and appends them to the same adapter. The fields count, precount,
 * itemno and totalcount are shared by every load method, loadMore and the selection listener,
 * while the listeners write focus state into static CardsActivity fields and start detail or child
 * screens on click.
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
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zallanex.activities.CardsActivity;
import com.zallanex.activities.Child_CanalsActivity;
import com.zallanex.activities.Child_CardActivity;
import com.zallanex.activities.DetailsActivity;
import com.zallanex.application.MyApplication;
import com.zallanex.helpers.VollyHelper;
import com.zallanex.interfaces.VolleyResponse;
import com.zallanex.model.Cards;
import com.zallanex.model.Videos;
import com.zallanex.presenter.CPresenter;
import com.zallanex.presenter.CardPresenter;
import com.zallanex.presenter.CustomCardPresenter;
import com.zallanex.presenter.ThemeCardPresenter;
import com.zallanex.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid screen whose content depends on which load method the caller runs after creation; the
 * methods differ in presenter, in the JSON keys they read and in whether they page.
 */
public class Cards_Fragment extends VerticalGridFragment {
    /**
     * Also the modulus in ItemViewSelectedListener, which marks first-column items.
     */
    private static final int NUM_COLUMNS = 4;
    /**
     * The adapter shown in the grid. Every load method replaces it and loadMore appends to it, so
     * a page fetched by loadMore lands in whichever adapter this field holds when its response is
     * handled.
     */
    ArrayObjectAdapter arrayObjectAdapter;
    /**
     * Recreated by every load method; loadMore and the paging checks call getRequest and
     * cancelRequest on whichever instance is current.
     */
    VollyHelper vollyHelper;
    /**
     * Page number of the last page loadMore handled; it starts at 0, so the first paging check
     * count > precount passes.
     */
    int precount;
    /**
     * count starts at 1, matching the page "1" the load methods hard-code, and rises after each
     * page, so loadMore's first request is page 2; itemno is the display number of the last item
     * added. No load method resets either, so their values carry over from one load to the next.
     */
    int count = 1,itemno=1;
    /**
     * Total shown after the slash in the focus counter and the limit loadMore pages up to; it
     * comes from pagination.total_posts for object bodies or from the array length for array
     * bodies, and stays null until a load parses a response.
     */
    public String totalcount;

    /**
     * Only sets up the grid and listeners; nothing is shown until one of the load methods is
     * called.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         vollyHelper = new VollyHelper(getActivity());
        // The grid presenter is set here, before the fragment's view is created, because
        // VerticalGridFragment builds its grid view from it.
        setupUIElements();
        setupEventListeners();
    }

    private void setupUIElements() {
        // false turns the focus dimmer off.
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM, false);
        gridPresenter.setNumberOfColumns(NUM_COLUMNS);
        setGridPresenter(gridPresenter);
    }

    private void setupEventListeners() {
        // Clicks open a screen chosen by item type and header; selection updates the CardsActivity
        // counter and navigation flags.
        setOnItemViewClickedListener(new ItemViewClickedListener());
        setOnItemViewSelectedListener(new ItemViewSelectedListener());
    }

    /**
     * Loads page 1 of a list whose cards carry the "Seminário Lítero Musical" header, using
     * CPresenter through vollyHelper. Array bodies are shown whole; object bodies start paging
     * through loadMore.
     */
    public void setRows(String url) {
        Log.e("CARD FREGMENT", "URL::" + url);
        CPresenter cPresenter = new CPresenter();
        arrayObjectAdapter = new ArrayObjectAdapter(cPresenter);
        // url must accept a page number appended directly to its end; this request gets "1" and
        // loadMore later appends 2, 3 and so on.
        final String urlrequest = url + "1";
        // A fresh helper for this load; loadMore and the paging checks below reuse this instance.
        vollyHelper = new VollyHelper(getActivity());
        vollyHelper.getRequest(urlrequest, new VolleyResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                // A body that is the text null means no data: nothing is added and the progress
                // bar is left as it is.
                if (!response.equals("null")) {
                    // The first character picks the format: "[" for a full list, "{" for a paged
                    // object; any other body is ignored.
                    if (response.startsWith("[")) {
                        JSONArray ja = new JSONArray(response);
                        // The counter's total is the element count here, e.g. "12" for an array of
                        // 12.
                        totalcount=String.valueOf(ja.length());

                        // An empty array leaves the adapter unset and the progress bar visible.
                        if (ja.length() > 0) {
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject jopost = ja.getJSONObject(i);
                                // Each element first adds a Videos card with the fixed header;
                                // nome, slug and id are read only if present, but imagem is
                                // required and a missing one throws JSONException.
                                Videos videos = new Videos();
                                videos.setNum(String.valueOf(i+1));
                                itemno=i+1;
                                videos.setheader("Seminário Lítero Musical");
                                 videos.setImagem(jopost.getString("imagem"));
                                videos.setCardType("card");
                                if(jopost.has("nome")){
                                    videos.setTitulo(jopost.getString("nome"));
                                }
                                if(jopost.has("slug")){
                                    videos.setSlug(jopost.getString("slug"));
                                }
                                if(jopost.has("id")){
                                    // id is read as a string and then parsed, so both "42" and 42
                                    // in the JSON give 42; a non-numeric id throws
                                    // NumberFormatException.
                                    videos.setPostId(Integer.valueOf(jopost.getString("id")));
                                }
                                arrayObjectAdapter.add(videos);
                                // Each element then adds a second item: with a banner key, a Cards
                                // item built from id, imagem, link, nome and banner; otherwise a
                                // post Videos built from post_id and the video keys. getString
                                // throws JSONException for any of these keys that is missing,
                                // which ends the loop.
                                if(jopost.has("banner")){
                                    Cards rawData = new Cards();
                                    rawData.setPostId(Integer.valueOf(""+jopost.getString("id")));
                                    rawData.setCardType("card");
                                    rawData.setImagem(""+jopost.getString("imagem"));
                                    rawData.setLink(""+jopost.getString("link"));
                                    rawData.setNome(""+jopost.getString("nome"));
                                    rawData.setBanner(""+jopost.getString("banner"));
                                    rawData.setTitulo(jopost.getString("nome"));
                                    // slug is optional here: optString returns the given null when
                                    // the key is absent.
                                    rawData.setSlug(jopost.optString("slug", null));
                                    rawData.setPostId(Integer.valueOf(jopost.getString("id")));
                                    rawData.setNum(String.valueOf(i+1));
                                    itemno=i+1;
                                    arrayObjectAdapter.add(rawData);
                                }else {

                                    Videos rawData = new Videos();
                                    rawData.setCardType("post");
                                    rawData.setPostId(Integer.valueOf("" + jopost.getString("post_id")));
                                    rawData.setImagem("" + jopost.getString("imagem"));
                                    rawData.setLink("" + jopost.getString("link"));
                                    rawData.setTitulo("" + jopost.getString("titulo"));
                                    // Boolean.valueOf gives true only for "true" in any letter
                                    // case; "1" or "yes" gives false.
                                    rawData.setIsPaidContent(Boolean.valueOf(""+jopost.getString("is_paid_content")));
                                    rawData.setDuracao("" + jopost.getString("duracao"));
                                    rawData.setCategoria("" + jopost.getString("categoria"));
                                    rawData.setNum(String.valueOf(i + 1));
                                    // Every post on the page is given the same JSONArray object.
                                    rawData.setList(ja);
                                    itemno=i+1;
                                    arrayObjectAdapter.add(rawData);
                                }




                            }
                            // Both steps run only after the whole array has been added, so the
                            // grid appears once with the full list.
                            CardsActivity.binding.progressBar.setVisibility(View.GONE);
                            setAdapter(arrayObjectAdapter);
                        }
                    }
                    else  if (response.startsWith("{")) {
                        Utils.LogError(getActivity(),"response:+++"+response);
                        JSONObject jo = new JSONObject(response);
                        JSONArray jsonArray = jo.getJSONArray("posts");

                        JSONObject jsonObject =jo.getJSONObject("pagination");
                        totalcount=jsonObject.getString("total_posts");
                        // With no posts, no more pages are requested, but the empty adapter is
                        // still set below.
                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                Utils.LogError(getActivity(),"jsonArray.length():+++"+jsonArray.length());

                                JSONObject jopost = jsonArray.getJSONObject(i);
                                // Banner posts become Cards items keyed by post_id and the rest
                                // become post Videos, numbered 1 to the page size.
                                if (jopost.has("banner")) {
                                    Cards rawData = new Cards();
                                    rawData.setCardType("card");
                                    rawData.setPostId(Integer.valueOf("" + jopost.getString("post_id")));
                                    rawData.setImagem("" + jopost.getString("imagem"));
                                    rawData.setLink("" + jopost.getString("link"));
                                    rawData.setNome("" + jopost.getString("nome"));
                                    rawData.setNum(String.valueOf(i + 1));
                                    rawData.setList(jsonArray);
                                    itemno=i+1;
                                    arrayObjectAdapter.add(rawData);
                                } else {
                                    Videos rawData = new Videos();
                                    rawData.setCardType("post");
                                    rawData.setImagem("" + jopost.getString("imagem"));
                                    rawData.setLink("" + jopost.getString("link"));
                                    rawData.setTitulo("" + jopost.getString("titulo"));
                                    rawData.setIsPaidContent(Boolean.valueOf(""+jopost.getString("is_paid_content")));
                                    rawData.setDuracao("" + jopost.getString("duracao"));
                                    rawData.setCategoria("" + jopost.getString("categoria"));
                                    rawData.setPostId(Integer.valueOf(jopost.getString("post_id")));
                                    rawData.setNum(String.valueOf(i + 1));
                                    rawData.setList(jsonArray);
                                    itemno=i+1;
                                    arrayObjectAdapter.add(rawData);
                                }

                            }
                            // On a first load count goes from 1 to 2; since 2 > precount 0 and 2 <
                            // 5, loadMore requests page 2 with itemno, the number of the last item
                            // on page 1 (e.g. 10). The < 5 limit only gates this first call, and
                            // loadMore then continues on its own. Because count persists, a later
                            // load that brings it to 5 or more calls cancelRequest instead of
                            // paging.
                            count++;
                            if (count > precount && count< 5) {
                                loadMore(url,itemno);
                            } else {
                                vollyHelper.cancelRequest();
                            }

                        }
                        // Later pages from loadMore are appended to this same adapter object, and
                        // ArrayObjectAdapter.add notifies the grid of each insertion.
                        CardsActivity.binding.progressBar.setVisibility(View.GONE);
                        setAdapter(arrayObjectAdapter);

                    }




                }


            }

            // Hides the progress bar and logs the error; no items are shown.
            @Override
            public void onFailure(VolleyError error) {
                CardsActivity.binding.progressBar.setVisibility(View.GONE);
                Utils.LogError(getActivity(),"error:::"+error);
            }

            @Override
            public void onInternetFailure() {

            }


        });


    }

    // Fetches the next page and keeps paging until totalcount items are loaded
    private void loadMore(String url,int itemno) {
        Log.e("url", "url in load more" + url + count);
        // count has already been advanced past the page just shown; the itemno parameter shadows
        // the field and holds the last number given so far.
        final String stringurl =url + count;
        vollyHelper.getRequest(stringurl, new VolleyResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                // A body that is the text null ends paging and calls cancelRequest on the helper.
                if (!response.equals("null")) {
                    Utils.LogError(getActivity(),"response:::"+response);
                    // Later pages are always parsed as an object with "posts"; an array body
                    // throws JSONException here.
                    JSONObject jo = new JSONObject(response);
                    JSONArray jsonArray = jo.getJSONArray("posts");
                    // item tracks the last number assigned; on an empty page it stays at itemno,
                    // and the length check below then stops paging.
                    int item=itemno;
                    for (int K = 0; K < jsonArray.length(); K++) {
                        JSONObject jo1 = jsonArray.getJSONObject(K);
                        // Every later item is a Videos, even one with a banner key, so only its
                        // card type tells it apart. All video keys, including post_id and
                        // is_paid_content, are required.
                        Videos rawData = new Videos();
                        if(jo1.has("banner")){
                            rawData.setCardType("card");
                        }else {
                            rawData.setCardType("post");
                        }
                        // Numbers continue from the previous page: itemno 10 and K from 0 to 9
                        // give 11 to 20.
                        rawData.setNum(String.valueOf(itemno + K + 1));
                        rawData.setCategoria(jo1.getString("categoria"));
                        rawData.setImagem("" + jo1.getString("imagem"));
                        rawData.setDuracao("" + jo1.getString("duracao"));
                        rawData.setIsPaidContent(Boolean.valueOf(""+jo1.getString("is_paid_content")));
                        rawData.setLink("" + jo1.getString("link"));
                        rawData.setPostId(Integer.valueOf("" + jo1.getString("post_id")));
                        rawData.setTitulo("" + jo1.getString("titulo"));
                        item= itemno + K + 1;
                        arrayObjectAdapter.add(rawData);
                    }
                    // precount records the page just loaded and count moves to the next, so the
                    // response for page 2 leads to a request for page 3.
                    precount = count;
                    count++;
                    // Paging stops once the last number given reaches totalcount, or at a page
                    // with no posts. For example, with totalcount "25" and 10 posts per page,
                    // pages 2 and 3 get numbers 11–20 and 21–25, and then paging stops because
                    // item is 25. Integer.parseInt throws if totalcount is not numeric.
                    if (jsonArray.length() > 0 && item < Integer.parseInt(totalcount)) {
                        // Each page is requested only from the previous page's response, so pages
                        // are fetched one at a time, in order.
                        loadMore(url,item);
                    }
                } else {
                    vollyHelper.cancelRequest();
                }
            }

            // Failures end paging silently; items already added stay in the adapter.
            @Override
            public void onFailure(VolleyError error) {

            }

            @Override
            public void onInternetFailure() {

            }
        });
    }

    /**
     * Loads a list with CPresenter through the application's shared Volley queue, marking each
     * item as card or post by the banner key. Object bodies page through loadMore as in setRows;
     * array bodies are shown whole.
     */
    public void LoadRows(String url) {
        CPresenter cPresenter = new CPresenter();
        arrayObjectAdapter = new ArrayObjectAdapter(cPresenter);
        final String urlrequest = url + "1";
        Utils.LogError(getActivity(),"load rows urlrequest:+++"+urlrequest);

        vollyHelper = new VollyHelper(getActivity());
         StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                // Object body: posts plus pagination.total_posts. is_paid_content
                                // is optional here; the other video keys are required.
                                if( response.startsWith("{")) {
                                    JSONObject jo = new JSONObject(response);
                                    JSONArray ja = jo.getJSONArray("posts");

                                    JSONObject jopage =jo.getJSONObject("pagination");
                                    // total_posts is kept as text; loadMore converts it with
                                    // Integer.parseInt when it checks whether to continue.
                                    totalcount=jopage.getString("total_posts");
                                    for (int i = 0; i < ja.length(); i++) {

                                        JSONObject jsonObject = ja.getJSONObject(i);
                                        Videos rawData = new Videos();
                                        rawData.setNum(String.valueOf(i+1));
                                        if(jsonObject.has("banner")){
                                            rawData.setCardType("card");
                                        }else {
                                            rawData.setCardType("post");
                                        }
                                        rawData.setCategoria(jsonObject.getString("categoria"));
                                        rawData.setImagem("" + jsonObject.getString("imagem"));
                                        rawData.setDuracao("" + jsonObject.getString("duracao"));
                                        if(jsonObject.has("is_paid_content")) {
                                            rawData.setIsPaidContent(Boolean.valueOf(""+jsonObject.getString("is_paid_content")));
                                        }
                                        rawData.setLink("" + jsonObject.getString("link"));
                                        // A non-numeric post_id throws NumberFormatException,
                                        // which the JSONException handler below does not catch.
                                        rawData.setPostId(Integer.valueOf("" + jsonObject.getString("post_id")));
                                        rawData.setTitulo("" + jsonObject.getString("titulo"));
                                        rawData.setList(ja);
                                        itemno=i+1;
                                        arrayObjectAdapter.add(rawData);
                                    }
                                    // Same paging gate as setRows: with count at 1 and precount at
                                    // 0 this requests page 2, and once count reaches 5
                                    // cancelRequest is called instead.
                                    count++;
                                    if (count > precount && count< 5) {
                                        loadMore(url,itemno);
                                    } else {
                                        vollyHelper.cancelRequest();
                                    }


                                } else if (response.startsWith("[")) {
                                    // An array body holds the whole list, so its length is the
                                    // total.
                                    JSONArray ja = new JSONArray(response);
                                    totalcount=String.valueOf(ja.length());
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jsonObject = ja.getJSONObject(i);
                                        Videos videos = new Videos();
                                        videos.setNum(String.valueOf(i+1));
                                        itemno=i+1;
                                        videos.setImagem(jsonObject.getString("imagem"));
                                        // Only the banner key decides the type here; every other
                                        // key is optional.
                                        if(jsonObject.has("banner")){
                                            videos.setCardType("card");
                                        }else {
                                            videos.setCardType("post");
                                        }
                                        // nome is read after titulo and id after post_id, so an
                                        // element that has both gets nome as its title and id as
                                        // its post id.
                                        if(jsonObject.has("titulo")){
                                            videos.setTitulo(jsonObject.getString("titulo"));
                                        }
                                        if(jsonObject.has("slug")){
                                            videos.setSlug(jsonObject.getString("slug"));
                                        }
                                        if(jsonObject.has("nome")){
                                            videos.setTitulo(jsonObject.getString("nome"));
                                        }
                                        if(jsonObject.has("post_id")){
                                            videos.setPostId(Integer.valueOf(jsonObject.getString("post_id")));
                                        }
                                        if(jsonObject.has("id")){
                                            videos.setPostId(Integer.valueOf(jsonObject.getString("id")));
                                        }
                                        if(jsonObject.has("categoria")){
                                            videos.setCategoria(jsonObject.getString("categoria"));
                                        }
                                        if(jsonObject.has("link")){
                                            videos.setLink(jsonObject.getString("link"));
                                        }
                                        if(jsonObject.has("duracao")){
                                            videos.setDuracao(jsonObject.getString("duracao"));
                                        }

                                        videos.setList(ja);

                                        arrayObjectAdapter.add(videos);
                                    }
                                }

                                // The adapter is only set when parsing succeeds.
                                setAdapter(arrayObjectAdapter);
                                CardsActivity.binding.progressBar.setVisibility(View.GONE);

                            } catch (JSONException e) {
                                // A parse error hides the progress bar, and the adapter built so
                                // far is never shown.
                                e.printStackTrace();
                                CardsActivity.binding.progressBar.setVisibility(View.GONE);
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors only hide the progress bar.
                CardsActivity.binding.progressBar.setVisibility(View.GONE);
            }
        });

        // The app's queue, not vollyHelper's request methods.
        RequestQueue queue = MyApplication.getInstance().getRequestQueue();
        // Initial timeout of 20000 ms, 2 retries and a backoff multiplier of 1.0. Volley adds
        // timeout times multiplier on each retry, so the three attempts time out after 20, 40 and
        // 80 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                2,
                1.0f
        ));
        queue.add(stringRequest);
    }

    /**
     * Loads one unpaged array of partners with ThemeCardPresenter; their "Parceiros" header routes
     * clicks to Child_CanalsActivity. Each key read (imagem, nome, slug, id and banner) is
     * required.
     */
    public void LoadParceiros(String url) {
        ThemeCardPresenter themeCardPresenter = new ThemeCardPresenter();
        arrayObjectAdapter = new ArrayObjectAdapter(themeCardPresenter);

        vollyHelper = new VollyHelper(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                // Only array bodies are parsed; any other body gives an empty
                                // grid, since the adapter is still set below.
                                if( response.startsWith("[")) {
                                    JSONArray ja = new JSONArray(response);
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jsonObject = ja.getJSONObject(i);
                                        Videos videos = new Videos();
                                        videos.setNum(String.valueOf(i+1));
                                        itemno=i+1;
                                        videos.setheader("Parceiros");
                                        videos.setImagem(jsonObject.getString("imagem"));
                                        videos.setCardType("card");
                                        videos.setTitulo(jsonObject.getString("nome"));
                                        videos.setSlug(jsonObject.getString("slug"));
                                        videos.setPostId(Integer.valueOf(jsonObject.getString("id")));
                                        videos.setBanner(jsonObject.getString("banner"));
                                        arrayObjectAdapter.add(videos);
                                    }
                                    // Set after the loop, so a parse error part way through leaves
                                    // totalcount from the previous load.
                                    totalcount=String.valueOf(ja.length());
                                }

                                setAdapter(arrayObjectAdapter);
                                CardsActivity.binding.progressBar.setVisibility(View.GONE);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                CardsActivity.binding.progressBar.setVisibility(View.GONE);
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CardsActivity.binding.progressBar.setVisibility(View.GONE);
            }
        });

        RequestQueue queue = MyApplication.getInstance().getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                2,
                1.0f
        ));
        queue.add(stringRequest);
    }

    /**
     * Loads an unpaged array of "Seminário Lítero Musical" cards with ThemeCardPresenter through
     * vollyHelper. Because the header is not "Parceiros", clicks open Child_CardActivity. imagem
     * and banner are required; nome, slug and id are optional.
     */
    public void setLiteromusicais(final String url) {
        ThemeCardPresenter themeCardPresenter = new ThemeCardPresenter();
        arrayObjectAdapter = new ArrayObjectAdapter(themeCardPresenter);
         vollyHelper = new VollyHelper(getActivity());
        vollyHelper.getRequest(url, new VolleyResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                // A body that is the text null passes this check but matches no prefix, so the
                // grid is set empty.
                if (response != null) {
                    try {
                        if( response.startsWith("[")) {
                            JSONArray ja = new JSONArray(response);
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject jsonObject = ja.getJSONObject(i);
                                Videos videos = new Videos();
                                videos.setNum(String.valueOf(i+1));
                                itemno=i+1;
                                videos.setheader("Seminário Lítero Musical");
                                videos.setImagem(jsonObject.getString("imagem"));
                                videos.setCardType("card");
                                videos.setBanner(jsonObject.getString("banner"));
                                if(jsonObject.has("nome")){
                                    videos.setTitulo(jsonObject.getString("nome"));
                                }
                                if(jsonObject.has("slug")){
                                    videos.setSlug(jsonObject.getString("slug"));
                                }
                                if(jsonObject.has("id")){
                                    videos.setPostId(Integer.valueOf(jsonObject.getString("id")));
                                }

                                arrayObjectAdapter.add(videos);
                            }
                            totalcount=String.valueOf(ja.length());
                        }

                        setAdapter(arrayObjectAdapter);
                        CardsActivity.binding.progressBar.setVisibility(View.GONE);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        CardsActivity.binding.progressBar.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFailure(VolleyError error) {
                CardsActivity.binding.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onInternetFailure() {
                // Unlike setRows and setMusica, a lost connection here also hides the progress
                // bar.
                CardsActivity.binding.progressBar.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Loads popular posts with CardPresenter through the shared Volley queue. Object bodies are
     * all treated as posts and page through loadMore, with page numbers appended to url as given.
     * Array bodies are shown whole.
     */
    public void LoadPopulares(final String url) {
        CardPresenter cardPresenter = new CardPresenter();
        arrayObjectAdapter = new ArrayObjectAdapter(cardPresenter);
        Utils.LogError(getActivity(),"load rows urlrequest:+++"+url);

        vollyHelper = new VollyHelper(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                if( response.startsWith("{")) {
                                    JSONObject jo = new JSONObject(response);
                                    JSONArray ja = jo.getJSONArray("posts");
                                    JSONObject jopage =jo.getJSONObject("pagination");
                                    totalcount=jopage.getString("total_posts");

                                    for (int i = 0; i < ja.length(); i++) {

                                        JSONObject jsonObject = ja.getJSONObject(i);
                                        Videos rawData = new Videos();
                                        rawData.setNum(String.valueOf(i+1));
                                            // Every object-body item here is a post, whatever keys
                                            // it has.
                                            rawData.setCardType("post");
                                        rawData.setCategoria(jsonObject.getString("categoria"));
                                        rawData.setImagem("" + jsonObject.getString("imagem"));
                                        rawData.setDuracao("" + jsonObject.getString("duracao"));
                                        if(jsonObject.has("is_paid_content")) {
                                            rawData.setIsPaidContent(Boolean.valueOf(""+jsonObject.getString("is_paid_content")));
                                        }
                                        rawData.setLink("" + jsonObject.getString("link"));
                                        rawData.setPostId(Integer.valueOf("" + jsonObject.getString("post_id")));
                                        rawData.setTitulo("" + jsonObject.getString("titulo"));
                                        rawData.setList(ja);
                                        itemno=i+1;
                                        arrayObjectAdapter.add(rawData);
                                    }
                                    // Same paging gate as LoadRows and setRows.
                                    count++;
                                    if (count > precount && count< 5) {
                                        loadMore(url,itemno);
                                    } else {
                                        vollyHelper.cancelRequest();
                                    }


                                } else if (response.startsWith("[")) {
                                    JSONArray ja = new JSONArray(response);
                                    totalcount=String.valueOf(ja.length());
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jsonObject = ja.getJSONObject(i);
                                        Videos videos = new Videos();
                                        videos.setNum(String.valueOf(i+1));
                                        itemno=i+1;
                                        videos.setImagem(jsonObject.getString("imagem"));
                                        // Here is_paid_content, not banner, decides the type, so
                                        // an element without it is handled as a card by both
                                        // listeners.
                                        if(jsonObject.has("is_paid_content")){
                                            videos.setIsPaidContent(Boolean.valueOf(jsonObject.getString("is_paid_content")));
                                            videos.setCardType("post");

                                        }else {
                                            videos.setCardType("card");
                                        }
                                        if(jsonObject.has("titulo")){
                                            videos.setTitulo(jsonObject.getString("titulo"));
                                        }
                                        if(jsonObject.has("slug")){
                                            videos.setSlug(jsonObject.getString("slug"));
                                        }
                                        // As in LoadRows, nome overrides titulo and id overrides
                                        // post_id when both are present.
                                        if(jsonObject.has("nome")){
                                            videos.setTitulo(jsonObject.getString("nome"));
                                        }
                                        if(jsonObject.has("post_id")){
                                            videos.setPostId(Integer.valueOf(jsonObject.getString("post_id")));
                                        }
                                        if(jsonObject.has("id")){
                                            videos.setPostId(Integer.valueOf(jsonObject.getString("id")));
                                        }
                                        if(jsonObject.has("categoria")){
                                            videos.setCategoria(jsonObject.getString("categoria"));
                                        }
                                        if(jsonObject.has("link")){
                                            videos.setLink(jsonObject.getString("link"));
                                        }
                                        if(jsonObject.has("duracao")){
                                            videos.setDuracao(jsonObject.getString("duracao"));
                                        }

                                        videos.setList(ja);

                                        arrayObjectAdapter.add(videos);
                                    }
                                }

                                setAdapter(arrayObjectAdapter);
                                CardsActivity.binding.progressBar.setVisibility(View.GONE);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                CardsActivity.binding.progressBar.setVisibility(View.GONE);
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CardsActivity.binding.progressBar.setVisibility(View.GONE);
            }
        });

        // Same retry policy as LoadRows: at most three attempts.
        RequestQueue queue = MyApplication.getInstance().getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                2,
                1.0f
        ));
        queue.add(stringRequest);
    }

    /**
     * Same flow as setRows, but with CustomCardPresenter and no extra header card per element.
     * Array bodies give one Cards or Videos item per element, chosen by the banner key; object
     * bodies page through loadMore.
     */
    public void setMusica(String url) {
        CustomCardPresenter customCardPresenter = new CustomCardPresenter();
        arrayObjectAdapter = new ArrayObjectAdapter(customCardPresenter);
         final String urlrequest = url + "1";
        vollyHelper = new VollyHelper(getActivity());
        vollyHelper.getRequest(urlrequest, new VolleyResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                if (!response.equals("null")) {
                    if (response.startsWith("[")) {
                        JSONArray ja = new JSONArray(response);
                        totalcount=String.valueOf(ja.length());

                        if (ja.length() > 0) {
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject jopost = ja.getJSONObject(i);
                                // Banner elements need id, imagem, link, nome, slug and banner;
                                // others need post_id and every video key.
                                if(jopost.has("banner")){
                                    Cards rawData = new Cards();
                                    rawData.setPostId(Integer.valueOf(""+jopost.getString("id")));
                                    rawData.setCardType("card");
                                    rawData.setImagem(jopost.getString("imagem"));
                                    rawData.setLink(jopost.getString("link"));
                                    rawData.setTitulo(jopost.getString("nome"));
                                    rawData.setNome(jopost.getString("nome"));
                                    rawData.setSlug(jopost.getString("slug"));
                                    rawData.setNum(String.valueOf(i+1));
                                    rawData.setBanner(jopost.getString("banner"));
                                    itemno=i+1;
                                    arrayObjectAdapter.add(rawData);
                                }else {
                                    Videos rawData = new Videos();
                                    rawData.setPostId(Integer.valueOf("" + jopost.getString("post_id")));
                                    rawData.setCardType("post");
                                    rawData.setImagem(jopost.getString("imagem"));
                                    rawData.setLink(jopost.getString("link"));
                                    rawData.setTitulo(jopost.getString("titulo"));
                                    rawData.setIsPaidContent(Boolean.valueOf("" + jopost.getString("is_paid_content")));
                                    rawData.setDuracao("" + jopost.getString("duracao"));
                                    rawData.setCategoria("" + jopost.getString("categoria"));
                                    rawData.setNum(String.valueOf(i + 1));
                                    rawData.setList(ja);
                                    itemno=i+1;
                                    arrayObjectAdapter.add(rawData);
                                }


                            }
                            CardsActivity.binding.progressBar.setVisibility(View.GONE);
                            setAdapter(arrayObjectAdapter);
                        }
                    }
                    else  if (response.startsWith("{")) {
                        JSONObject jo = new JSONObject(response);
                        JSONArray jsonArray = jo.getJSONArray("posts");

                        JSONObject jsonObject =jo.getJSONObject("pagination");
                        totalcount=jsonObject.getString("total_posts");
                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                Utils.LogError(getActivity(),"jsonArray.length():+++"+jsonArray.length());

                                JSONObject jopost = jsonArray.getJSONObject(i);
                                // Unlike the object branch of setRows, banner posts here are keyed
                                // by id, not post_id.
                                if (jopost.has("banner")) {
                                    Cards rawData = new Cards();
                                    rawData.setPostId(Integer.valueOf("" + jopost.getString("id")));
                                    rawData.setCardType("card");
                                    rawData.setImagem("" + jopost.getString("imagem"));
                                    rawData.setLink("" + jopost.getString("link"));
                                    rawData.setNome("" + jopost.getString("nome"));
                                    rawData.setNum(String.valueOf(i + 1));
                                    rawData.setList(jsonArray);
                                    itemno=i+1;
                                    arrayObjectAdapter.add(rawData);
                                } else {
                                    Videos rawData = new Videos();
                                    rawData.setPostId(Integer.valueOf("" + jopost.getString("post_id")));
                                    rawData.setCardType("post");
                                    rawData.setImagem("" + jopost.getString("imagem"));
                                    rawData.setLink("" + jopost.getString("link"));
                                    rawData.setTitulo("" + jopost.getString("titulo"));
                                    rawData.setIsPaidContent(Boolean.valueOf(""+jopost.getString("is_paid_content")));
                                    rawData.setDuracao("" + jopost.getString("duracao"));
                                    rawData.setCategoria("" + jopost.getString("categoria"));
                                    rawData.setNum(String.valueOf(i + 1));
                                    rawData.setList(jsonArray);
                                    itemno=i+1;
                                    arrayObjectAdapter.add(rawData);
                                }

                            }
                            // Same paging gate as setRows, sharing the same count and precount.
                            count++;
                            if (count > precount && count< 5) {
                                loadMore(url,itemno);
                            } else {
                                vollyHelper.cancelRequest();
                            }

                        }
                        CardsActivity.binding.progressBar.setVisibility(View.GONE);
                        setAdapter(arrayObjectAdapter);

                    }




                }


            }

            @Override
            public void onFailure(VolleyError error) {
                CardsActivity.binding.progressBar.setVisibility(View.GONE);
                Utils.LogError(getActivity(),"error:::"+error);
            }

            // No action on a lost connection; the progress bar stays visible.
            @Override
            public void onInternetFailure() {

            }


        });
    }

    /**
     * Opens a screen for the clicked item. Post Videos go to DetailsActivity; card Videos go to
     * Child_CanalsActivity when the header is "Parceiros" and to Child_CardActivity otherwise;
     * Cards go to Child_CardActivity.
     */
    private final class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                  RowPresenter.ViewHolder rowViewHolder, Row row) {
            if (item instanceof Videos) {
                Videos videos = (Videos) item;
                if (videos.getCardType().equals("post")) {
                    Intent i = new Intent(getActivity(), DetailsActivity.class);
                    // Each extra here is sent as a String; "" + value turns a null into the text
                    // "null" and a boolean into "true" or "false".
                    i.putExtra("id", "" + videos.getPostId());
                    i.putExtra("duration", "" + videos.getDuracao());
                    i.putExtra("category", "" + videos.getCategoria());
                    i.putExtra("paidcontent",""+videos.getIsPaidContent());
                    startActivity(i);
                }else
                if (videos.getCardType().equals("card")) {
                    // In this file setheader is called only in setRows, LoadParceiros and
                    // setLiteromusicais.
                    if (videos.getHeader().equals("Parceiros")) {
                        Intent i = new Intent(getActivity(), Child_CanalsActivity.class);
                        i.putExtra("name", videos.getTitulo());
                        i.putExtra("slug", videos.getSlug());
                        i.putExtra("image", videos.getImagem());
                        i.putExtra("banner", videos.getBanner());
                        startActivity(i);
                    }  else {
                        Intent i = new Intent(getActivity(), Child_CardActivity.class);
                        i.putExtra("slug", "" + videos.getSlug());
                        i.putExtra("title", "" + videos.getTitulo());
                        i.putExtra("image", "" + videos.getImagem());
                        i.putExtra("banner", videos.getBanner());
                        startActivity(i);
                    }
                }
            } else if (item instanceof Cards) {
                // Cards are not checked for type or header, so every Cards item opens the child
                // card screen.
                Cards card = (Cards) item;
                Intent i = new Intent(getActivity(), Child_CardActivity.class);
                i.putExtra("slug", "" + card.getSlug());
                i.putExtra("title", "" + card.getTitulo());
                i.putExtra("image", "" + card.getImagem());
                i.putExtra("banner", card.getBanner());
                startActivity(i);
            }
        }
    }
    /**
     * Mirrors focus into static CardsActivity state: the counter text, the adapter position,
     * whether the item sits in the first column, and whether it is a card or a post.
     */
    private final class ItemViewSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                RowPresenter.ViewHolder rowViewHolder, Row row) {

            if (item instanceof Videos) {
                Videos videos = (Videos) item;

                // Shows e.g. "11/25" for item 11 of 25; the left number is the item's own num, not
                // its adapter index.
                CardsActivity.binding.count.setText(videos.getNum()+"/"+totalcount);
                CardsActivity.position=arrayObjectAdapter.indexOf(item);
                // activetnav is true when focus is in the leftmost column, e.g. at position 8 (8 %
                // 4 is 0) but not at 9; an item missing from the adapter gives -1, which is not
                // first column.
                if (CardsActivity.position % NUM_COLUMNS == 0 || CardsActivity.position ==0) {
                    CardsActivity.activetnav = true;
                } else {
                    CardsActivity.activetnav = false;
                }
                // Card types other than post and card leave the card and post flags unchanged.
                if (videos.getCardType()=="post") {
                    Log.e("tag","post cardtype"+videos.getCardType());
                    CardsActivity.card = false;
                    CardsActivity.post = true;
                } else if (videos.getCardType()=="card") {
                    CardsActivity.card = true;
                    CardsActivity.post = false;
                }

            }
            // Cards leave the counter text unchanged, and any type other than card counts as a
            // post.
            if (item instanceof Cards) {
                Cards cards = (Cards) item;
                if (cards.getCardType()=="card") {
                    Log.e("tag","card  cardtype"+cards.getCardType());
                    CardsActivity.card = true;
                    CardsActivity.post = false;
                } else {
                    CardsActivity.post = true;
                    CardsActivity.card = false;
                }
                // As for videos, the adapter index: 0, 4, 8 and so on are the first column.
                CardsActivity.position=arrayObjectAdapter.indexOf(item);

                if (CardsActivity.position % NUM_COLUMNS == 0) {
                    CardsActivity.activetnav = true;
                } else {
                    CardsActivity.activetnav = false;
                }
            }

        }
    }
}
