/*
 * Shows the FAQs screen by inflating its layout and adding a toolbar titled "FAQs"; the toolbar's
 * back action calls finish, returning to the previous screen.
 */
package com.raltelin.ffsport.activity.mine.help;

import android.os.Bundle;

import com.raltelin.ffsport.R;

import sylavo.BaseUiActivity;

public class FAQActivity extends BaseUiActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faqactivity);

        findView();
        setView();
    }

    private void findView() {
        initToolBar("FAQs", v -> finish());
    }


    private void setView() {

    }
}
