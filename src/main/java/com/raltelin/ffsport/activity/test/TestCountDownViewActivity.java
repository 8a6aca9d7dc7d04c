/*
 * Test screen that finds a CountDownView, registers a listener that toasts "complete" when the
 * countdown ends, and starts the countdown straight away in onCreate.
 */
package com.raltelin.ffsport.activity.test;

import android.os.Bundle;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.widget.CountDownView;

import sylavo.BaseUiActivity;

/**
 * 倒计时
 */
public class TestCountDownViewActivity extends BaseUiActivity {
    CountDownView countDownView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_count_down_view);
        findView();
        setView();
    }

    private void findView() {
        initToolBar("test", v -> finish());
        countDownView = findViewById(R.id.countDownView);
    }

    private void setView() {
        // The listener is registered before startCountDown is called, so the finish callback
        // already has a target when the countdown begins.
        countDownView.setOnCountDownListener(new CountDownView.OnCountDownListener() {
            @Override
            public void countDownFinished() {
                toast("complete");
            }
        });

        countDownView.startCountDown();
    }
}
