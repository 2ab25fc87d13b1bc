/*
 * Closes the soft keyboard when the Done key is pressed and moves focus to the search button in
 * SearchActivity's static binding, which must already be set.
 */
package com.zallanex.utils;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zallanex.activities.SearchActivity;

public class DoneOnEditorActionListener implements TextView.OnEditorActionListener {

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {

            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            SearchActivity.searchBinding.btnsearch.requestFocus();
            // Returning true consumes the Done action. Any other action returns false, so the
            // editor's default handling still runs.
            return true;
        }
        return false;
    }

}
