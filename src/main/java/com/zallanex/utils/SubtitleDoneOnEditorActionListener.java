/*
 * Handles the keyboard's Done action on a subtitle search field by closing the soft keyboard and
 * moving focus to the search button, and lets every other action pass through.
 */
package com.zallanex.utils;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zallanex.activities.SubtitlesearchActivity;

/*
Hides the keyboard and moves focus to the search button when the "done" action is pressed.
* */
public class SubtitleDoneOnEditorActionListener implements TextView.OnEditorActionListener {
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            InputMethodManager imm =
                    (InputMethodManager)textView.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
            // Reads the activity's static binding, so that binding must already be set when Done
            // is pressed.
            SubtitlesearchActivity.searchSubtitleBinding.btnsearch.requestFocus();
            // Returning true consumes the Done action; false leaves other actions to the
            // TextView's default handling.
            return true;
        }
        else{
            return false;
        }
    }
}
