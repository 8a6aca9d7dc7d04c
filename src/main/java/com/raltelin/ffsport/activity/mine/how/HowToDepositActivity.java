/*
 * Shows a static help screen built from the activity_how_to_deposit layout, with a toolbar whose
 * navigation action finishes the activity; setView adds nothing.
 */
package com.raltelin.ffsport.activity.mine.how;

import android.os.Bundle;

import com.raltelin.ffsport.R;

import sylavo.BaseUiActivity;

public class HowToDepositActivity extends BaseUiActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_deposit);
        findView();
        setView();
    }

    private void findView() {
        initToolBar("How To Deposit", view -> {
            finish();
        });
    }

    private void setView() {
    }
}
