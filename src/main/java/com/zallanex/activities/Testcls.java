/*
 * Shows the activity_testcls layout and nothing else; it keeps no state and handles no input.
 */
package com.zallanex.activities;

import android.app.Activity;
import android.os.Bundle;

import com.zallanex.R;

public class Testcls extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testcls);
    }
}
