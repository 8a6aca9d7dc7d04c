package com.raltelin.ffsport.activity.webview;

import com.raltelin.ffsport.R;

/**
 * The bonus offer pages (deposit bonus, accumulator bonus): the page of "url" titled "title".
 */
public class WebViewForBonusActivity extends WebViewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bonus_web_view;
    }
}
