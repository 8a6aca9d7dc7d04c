package com.raltelin.ffsport.activity.webview;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.event.RefreshDepositEvent;
import com.raltelin.ffsport.event.StartRefreshAmountEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The payment gateway's page of a recharge. The page closes itself when the gateway returns to
 * the "payment/success" path the recharge request named; on closing, the wallet refreshes the
 * balance and the deposit page reloads.
 */
public class ReChargeWebActivity extends WebViewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_re_charge_web;
    }

    @Override
    protected void onPageUrl(String url) {
        if (url != null && url.contains("payment/success")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().post(new StartRefreshAmountEvent());
        EventBus.getDefault().post(new RefreshDepositEvent());
        super.onDestroy();
    }
}
