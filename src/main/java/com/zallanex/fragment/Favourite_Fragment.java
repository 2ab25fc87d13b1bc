/*
 * Loads the signed-in user's favourite videos and shows them in a four-column Leanback grid inside
 * FavouriteActivity. onCreate builds the session first, because setupFragment reads its user token
 * for the authenticated request. The response is parsed into Videos cards, and a body of "null"
 * shows an empty-state view instead; failures hide the spinner and show a toast, all through
 * FavouriteActivity's static binding. Selecting a card stores its position and navigation flag on
 * FavouriteActivity, and clicking it opens DetailsFavActivity with the card's data as string
 * extras.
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
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zallanex.activities.DetailsFavActivity;
import com.zallanex.activities.FavouriteActivity;
import com.zallanex.helpers.VollyHelper;
import com.zallanex.interfaces.VolleyResponse;
import com.zallanex.model.Videos;
import com.zallanex.presenter.CustomCardPresenter;
import com.zallanex.utils.SessionManagement;
import com.zallanex.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Favourite_Fragment extends VerticalGridFragment {
    /**
     * Four cards per row; the selection listener uses the same constant to find the first column.
     */
    private static final int NUM_COLUMNS = 4;
    private ArrayObjectAdapter arrayObjectAdapter;
    SessionManagement sessionManagement;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setupFragment, which sends the request with this session's token.
        sessionManagement = new SessionManagement(getActivity().getApplicationContext());
        setupFragment();
        setUpListners();
    }

    private void setUpListners() {
        setOnItemViewSelectedListener(new ItemViewSelectedListener());
        setOnItemViewClickedListener(new ItemViewClickedListener());
    }

    private void setupFragment() {
        // The second argument turns off the focus dimmer, so unfocused cards keep their
        // brightness.
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM, false);
        gridPresenter.setNumberOfColumns(NUM_COLUMNS);
        setGridPresenter(gridPresenter);
        // Created before the request so the callback can fill it; the grid only receives it once
        // parsing ends.
        arrayObjectAdapter = new ArrayObjectAdapter(new CustomCardPresenter());
        VollyHelper vollyHelper = new VollyHelper(getActivity());
        vollyHelper.getAuthRequest("https://www.portal.example/wp-json/nb8/v1/favoritos", sessionManagement.getUserToken(), new VolleyResponse() {

            @Override
            public void onSuccess(String response) throws JSONException {
                // A body of exactly "null" never sets an adapter: the spinner is hidden and the
                // nofavitem view is shown.
                if (!response.equals("null")) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        Utils.LogError(getActivity(), "jsonArray++++:::" + jsonArray);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Videos videos = new Videos();
                            videos.setImagem(jsonObject.getString("imagem"));
                            videos.setCategoria(jsonObject.getString("categoria"));
                            videos.setTitulo(jsonObject.getString("titulo"));
                            videos.setDuracao(jsonObject.getString("duracao"));
                            videos.setLink(jsonObject.getString("link"));
                            videos.setPostId(Integer.valueOf(jsonObject.getString("post_id")));
                            // Read as a JSON boolean here, while the detail grids parse this field
                            // from text.
                            videos.setIsPaidContent(jsonObject.getBoolean("is_paid_content"));
                            // num records the card's place in the response, e.g. the third entry
                            // gets "2".
                            videos.setNum("" + i);
                            videos.setCardType("post");
                            // Every card holds a reference to the same whole array, not only its
                            // own entry.
                            videos.setList(jsonArray);
                            arrayObjectAdapter.add(videos);
                            Utils.LogError(getActivity(), "i:+" + i);
                        }
                        FavouriteActivity.favouritesBinding.progressBar.setVisibility(View.GONE);
                        setAdapter(arrayObjectAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // An entry that fails to parse ends the list with the ones before it.
                        FavouriteActivity.favouritesBinding.progressBar.setVisibility(View.GONE);
                        // The cards added before the failing entry are shown, e.g. a bad fourth
                        // entry leaves three cards.
                        setAdapter(arrayObjectAdapter);
                    }
                } else {
                    FavouriteActivity.favouritesBinding.progressBar.setVisibility(View.GONE);
                    FavouriteActivity.favouritesBinding.nofavitem.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                // A server error and a lost connection lead to the same toast.
                showLoadError();
            }

            @Override
            public void onInternetFailure() {
                showLoadError();
            }
        });
    }

    /**
     * The favourites could not be had: the spinner stops and the screen says so.
     */
    private void showLoadError() {
        FavouriteActivity.favouritesBinding.progressBar.setVisibility(View.GONE);
        // Uses the context of the activity's root view, so the binding must still be set when a
        // late response arrives.
        Toast.makeText(FavouriteActivity.favouritesBinding.getRoot().getContext(), "Não foi possível carregar os favoritos.",
                Toast.LENGTH_LONG).show();
    }


    private class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
            if (item instanceof Videos) {
                Videos videos = (Videos) item;
                Intent i = new Intent(getActivity(), DetailsFavActivity.class);
                i.putExtra("id", "" + videos.getPostId());
                i.putExtra("duration", "" + videos.getDuracao());
                i.putExtra("category", "" + videos.getCategoria());
                // String concatenation turns every value into text, so a null field arrives as
                // "null".
                i.putExtra("paidcontent", "" + videos.getIsPaidContent());
                startActivity(i);
            }
        }
    }

    private class ItemViewSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
            if (item instanceof Videos) {
                Videos videos = (Videos) item;
                // indexOf gives -1 for an item not in the adapter, and in Java -1 % 4 is -1, so
                // navigation stays off; position 8 gives 8 % 4 = 0 and turns it on, 9 turns it
                // off.
                FavouriteActivity.position = arrayObjectAdapter.indexOf(item);
                // navigation is active only when the selected card is in the first column
                if (FavouriteActivity.position % NUM_COLUMNS == 0 || FavouriteActivity.position == 0) {
                    FavouriteActivity.activetnav = true;
                } else {
                    FavouriteActivity.activetnav = false;
                }
            }
        }
    }


}
