/*
 * Shows the details of one withdrawal order. onCreate reads the order id from the launching
 * intent, binds the views, then posts a detail request tagged with request code 1. The base class
 * hands the response to onSuccess, which stores the parsed RecordDetailBean. If its code is 0,
 * refreshUI copies the amount, status, bank, account, currency, time, order id and holder name
 * into the views; otherwise any server message is toasted. findView has to run before the request
 * so that refreshUI finds its views bound.
 */
package com.raltelin.ffsport.activity.purse.record;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.purse.record.bean.RecordDetailBean;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.utils.TimeFormatUtil;

import sylavo.BaseUiActivity;
import sylavo.http.Result;

import java.util.HashMap;
import java.util.Map;

public class WithDrawDetailActivity extends BaseUiActivity {


    TextView name, count, desc, bankTv, nameTv, currencyTv, accountTv, timeTv, transactionTv;
    ImageView icon;
    String userOrderId;
    /**
     * Last parsed response; refreshUI reads it, so onSuccess must assign it before calling that
     * method.
     */
    RecordDetailBean recordDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw_detail);
        // If the launcher omitted this extra it is null, and it goes into the request params as
        // null.
        userOrderId = getIntent().getStringExtra("userOrderId");
        findView();
        getRwDetail();
    }


    private void findView() {
        initToolBar("Record", view -> {
            finish();
        });
        icon = (ImageView) findViewById(R.id.icon);
        name = (TextView) findViewById(R.id.name);
        count = (TextView) findViewById(R.id.count);
        desc = (TextView) findViewById(R.id.desc);
        bankTv = (TextView) findViewById(R.id.bankTv);
        nameTv = (TextView) findViewById(R.id.nameTv);
        currencyTv = (TextView) findViewById(R.id.currencyTv);
        accountTv = (TextView) findViewById(R.id.accountTv);
        timeTv = (TextView) findViewById(R.id.timeTv);
        transactionTv = (TextView) findViewById(R.id.transactionTv);
    }


    private void getRwDetail() {
        // Cleared before each post, so this request is made with the inherited dialog flag off.
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("userOrderId", userOrderId);
        params.put("orderType", "withdraw");
        // Request code 1 is how onSuccess recognises this response, and the bean class tells the
        // base class what type getDataFormat returns.
        post(1, URLConfig.getRwDetail, params, RecordDetailBean.class);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
    }


    @Override
    public void onSuccess(int requestCode, Result result) {
        super.onSuccess(requestCode, result);
        if (requestCode == 1) {
            recordDetailBean = (RecordDetailBean) result.getDataFormat();
            if (recordDetailBean != null) {
                // Only code 0 fills the views; any other code just shows the message, if there is
                // one, and leaves the layout defaults.
                if (recordDetailBean.getCode() == 0) {
                    refreshUI();
                } else {
                    if (!StringUtils.isEmpty(recordDetailBean.getMessage())) {
                        toast(recordDetailBean.getMessage());
                    }
                }
            }
        }
    }


    private void refreshUI() {
        if (recordDetailBean.getData() != null) {
            // The amount gets a leading minus, e.g. 2500 shows as "-2500".
            count.setText("-" + recordDetailBean.getData().getOrderAmount());
            // Statuses 1 and 2 use the neutral colour, 3 uses the success colour and 4 the fail
            // colour; any other value leaves the desc text and colour unchanged.
            if (recordDetailBean.getData().getStatus() == 1) {
                desc.setText("Waiting process");
                desc.setTextColor(ContextCompat.getColor(mContext, R.color.color_19263C));
            } else if (recordDetailBean.getData().getStatus() == 2) {
                desc.setText("In Process");
                desc.setTextColor(ContextCompat.getColor(mContext, R.color.color_19263C));
            } else if (recordDetailBean.getData().getStatus() == 3) {
                desc.setText("Successful");
                desc.setTextColor(ContextCompat.getColor(mContext, R.color.color_success));
            } else if (recordDetailBean.getData().getStatus() == 4) {
                desc.setText("Failure");
                desc.setTextColor(ContextCompat.getColor(mContext, R.color.color_fail));
            }

            // Bank name and account go through getNotNullString, while currency, order id and
            // account name are passed straight to setText.
            bankTv.setText(StringUtils.getNotNullString(recordDetailBean.getData().getBankName()));
            accountTv.setText(StringUtils.getNotNullString(recordDetailBean.getData().getAccountNum()));
            currencyTv.setText(recordDetailBean.getData().getCurrency());
            timeTv.setText(TimeFormatUtil.formatTime(recordDetailBean.getData().getCreateTime()));
            transactionTv.setText(recordDetailBean.getData().getUserOrderId());
            nameTv.setText(recordDetailBean.getData().getAccountName());
        }
    }


    @Override
    public void onFail(int requestCode, Result result) {
        super.onFail(requestCode, result);
    }
}
