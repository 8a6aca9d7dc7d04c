/*
 * Shows the Responsible Gambling screen by inflating its layout and adding a toolbar with that
 * title; the toolbar's back action calls finish, returning to the previous screen.
 */
package com.raltelin.ffsport.activity.mine.help;

import android.os.Bundle;

import com.raltelin.ffsport.R;

import sylavo.BaseUiActivity;

public class GamblingActivity extends BaseUiActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gambling);

        findView();
        setView();
    }

    private void findView() {
        initToolBar("Responsible Gambling", v -> finish());
    }


    private void setView() {

    }
}
