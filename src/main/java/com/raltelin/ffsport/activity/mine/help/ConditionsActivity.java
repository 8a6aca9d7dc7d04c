/*
 * Shows the Terms & Conditions screen by inflating its layout and adding a toolbar with that
 * title; the toolbar's back action calls finish, returning to the previous screen.
 */
package com.raltelin.ffsport.activity.mine.help;

import android.os.Bundle;

import com.raltelin.ffsport.R;

import sylavo.BaseUiActivity;

public class ConditionsActivity extends BaseUiActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conditions);

        findView();
        setView();
    }

    private void findView() {
        initToolBar("Terms & Conditions", v -> finish());
    }


    private void setView() {

    }


}
