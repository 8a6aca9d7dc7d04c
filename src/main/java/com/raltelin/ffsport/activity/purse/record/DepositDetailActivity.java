/*
 * Shows the details of a single deposit record. onCreate reads the order id from the launching
 * intent, binds the views, then posts a detail request tagged 1. The base class answers with
 * onSuccess under that tag, and the reply is kept in recordDetailBean. A reply with code 0 fills
 * the screen through refreshUI; any other code shows the server message as a toast.
 */
package com.raltelin.ffsport.activity.purse.record;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class DepositDetailActivity extends BaseUiActivity {
    ImageView icon;
    TextView name;
    TextView count;
    TextView desc;
    TextView payTv;
    TextView currencyTv;
    TextView bonusTv;
    TextView timeTv;
    TextView transactionTv;
    RelativeLayout bonusLL;

    RecordDetailBean recordDetailBean;

    String userOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);

        // Null when the intent lacks the extra; it is sent to the server unchanged.
        userOrderId=getIntent().getStringExtra("userOrderId");
        findView();
        setView();
        getRwDetail();
    }

    private void findView() {
        initToolBar("Record", v-> finish());

        icon=findViewById(R.id.icon);
        name=findViewById(R.id.name);
        count=findViewById(R.id.count);
        desc=findViewById(R.id.desc);

        payTv=findViewById(R.id.payTv);
        currencyTv=findViewById(R.id.currencyTv);
        bonusTv=findViewById(R.id.bonusTv);
        timeTv=findViewById(R.id.timeTv);
        transactionTv=findViewById(R.id.transactionTv);
        bonusLL=findViewById(R.id.bonusLL);
    }

    private void setView() {
        icon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){
            case R.id.icon:

                break;
        }
    }

    /**
     * Tag 1 must match the case in onSuccess; orderType is fixed to deposit for this screen.
     */
    private void getRwDetail(){
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("userOrderId", userOrderId);
        params.put("orderType", "deposit");
        post(1, URLConfig.getRwDetail, params, RecordDetailBean.class);
    }

    @Override
    public void onSuccess(int what, Result result) {
        super.onSuccess(what, result);
        switch (what) {
            case 1:
                // A null parsed reply leaves the screen as it is and shows no toast.
                recordDetailBean = (RecordDetailBean) result.getDataFormat();
                if (recordDetailBean != null) {
                    if (recordDetailBean.getCode() == 0) {
                        refreshUI();
                    } else {
                        if (!StringUtils.isEmpty(recordDetailBean.getMessage())) {
                            toast(recordDetailBean.getMessage());
                        }
                    }
                }
                break;
        }
    }

    private void refreshUI(){
        // With no data object nothing is filled, and the views keep their layout values.
        if (recordDetailBean.getData()!=null){
            // Example: an orderAmount of 100 is shown as "+100".
            count.setText("+"+recordDetailBean.getData().getOrderAmount());
            // Status 1 and 2 are pending states shown in the neutral colour, 3 is failure, and 4
            // and 6 both show Successful; any other value leaves the status text and colour as the
            // layout set them.
            if (recordDetailBean.getData().getStatus()==1){//in deposit
                desc.setText("In Deposit");
                desc.setTextColor(ContextCompat.getColor(mContext, R.color.color_19263C));
            }else if (recordDetailBean.getData().getStatus()==2){//voucher has been uploaded
                desc.setText("voucher has been uploaded");
                desc.setTextColor(ContextCompat.getColor(mContext, R.color.color_19263C));
            } else if (recordDetailBean.getData().getStatus()==3){//failure
                desc.setText("Failure");
                desc.setTextColor(ContextCompat.getColor(mContext, R.color.color_fail));
            } else if (recordDetailBean.getData().getStatus()==4){//successful
                desc.setText("Successful");
                desc.setTextColor(ContextCompat.getColor(mContext, R.color.color_success));
            }else if (recordDetailBean.getData().getStatus()==6){//6->successful
                desc.setText("Successful");
                desc.setTextColor(ContextCompat.getColor(mContext, R.color.color_success));
            }

            payTv.setText(StringUtils.getNotNullString(recordDetailBean.getData().getPayWayName()));
            currencyTv.setText(recordDetailBean.getData().getCurrency());

            // The bonus row is hidden when no bonus amount is given; otherwise a bonus of 5, for
            // example, shows "+5" in red.
            if (!StringUtils.isEmpty(recordDetailBean.getData().getBonusAmount())){
                bonusLL.setVisibility(View.VISIBLE);
                bonusTv.setText("+"+recordDetailBean.getData().getBonusAmount());
                bonusTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_red));
            }else {
                bonusLL.setVisibility(View.GONE);
            }
            timeTv.setText(TimeFormatUtil.formatTime(recordDetailBean.getData().getCreateTime()));
            transactionTv.setText(recordDetailBean.getData().getUserOrderId());
        }
    }

    @Override
    public void onFail(int what, Result result) {
        super.onFail(what, result);
    }
}
