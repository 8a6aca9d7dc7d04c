/*
 * Opens the Deposit Bonus screen: it inflates its layout and sets a toolbar whose back action
 * finishes the activity, and setView adds nothing further.
 */
package com.raltelin.ffsport.activity.mine.sign;

import android.os.Bundle;

import com.raltelin.ffsport.R;

import sylavo.BaseUiActivity;

public class DepositBonusActivity extends BaseUiActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_bonus);
        findView();
        setView();
    }

    private void findView() {
        initToolBar("Deposit Bonus", v -> finish());
    }

    private void setView() {

    }
}
