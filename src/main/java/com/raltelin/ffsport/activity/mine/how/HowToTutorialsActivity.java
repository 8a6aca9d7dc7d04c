/*
 * Shows the activity_tutorials layout as a static screen; the toolbar title is a single space, so
 * no title text shows, and its navigation action finishes the activity.
 */
package com.raltelin.ffsport.activity.mine.how;

import android.os.Bundle;

import com.raltelin.ffsport.R;

import sylavo.BaseUiActivity;

public class HowToTutorialsActivity extends BaseUiActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorials);
        findView();
        setView();
    }

    private void findView() {
        initToolBar(" ", view -> {
            finish();
        });
    }

    private void setView() {
    }
}
