/*
 * Test screen that inflates its font test layout and a toolbar titled Test Font whose click
 * handler finishes the activity; setView does nothing.
 */
package com.raltelin.ffsport.activity.test;

import android.os.Bundle;

import com.raltelin.ffsport.R;

import sylavo.BaseUiActivity;

public class TestFontActivity extends BaseUiActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_font);
        findView();
        setView();
    }

    private void findView() {
        initToolBar("Test Font", v -> finish());
    }

    private void setView() {

    }
}
