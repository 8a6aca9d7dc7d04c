/*
 * Lets the user choose to reset either the login password or the pay password, then opens
 * VerifyActivity with the matching verifyType. Tapping a row sets curMode and swaps the two check
 * icons, and next reads curMode to build the intent. When a VerifyResultEvent reaches
 * onMessageEvent, its verify type chooses ResetPassWordActivity or ResetPayPwdActivity.
 */
package com.raltelin.ffsport.activity.mine.reset;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.constant.VerifyTypeUtils;
import com.raltelin.ffsport.event.VerifyResultEvent;

import sylavo.BaseUiActivity;

/**
 *
 * 选择类型
 */

public class SelectTypeActivity extends BaseUiActivity {

    LinearLayout loginPwdLL,payPwdLL;
    ImageView iv1,iv2;
    TextView next;

    /**
     * Defaults to 1, so tapping next without choosing a row starts login-password verification.
     */
    int curMode= 1;  // 1,修改登录密码 2，修改支付密码
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_type);

        findView();
        setView();
    }

    private void findView() {
        initToolBar("Select Type", v -> finish());

        loginPwdLL = findViewById(R.id.loginPwdLL);
        payPwdLL = findViewById(R.id.payPwdLL);

        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);

        next = findViewById(R.id.next);

    }

    private void setView() {
        // The activity handles its own clicks, and onClick dispatches them by view id.
        loginPwdLL.setOnClickListener(this);
        payPwdLL.setOnClickListener(this);

        next.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.loginPwdLL) {
            curMode = 1;
            changeModeUI();

        } else if (id == R.id.payPwdLL) {
            curMode = 2;
            changeModeUI();

        } else if (id == R.id.next) {
            goNext();

        }
    }

    private void changeModeUI(){
        // One icon shows as selected, because the clicks here set curMode to either 1 or 2.
        iv1.setBackgroundResource((curMode == 1?R.drawable.icon_sel:R.drawable.icon_sel_un));
        iv2.setBackgroundResource((curMode == 2?R.drawable.icon_sel:R.drawable.icon_sel_un));
    }

    private void goNext(){
        // Any mode other than 1 is sent as the pay-password verify type.
        if (curMode == 1) {
            startActivity(new Intent(mContext,VerifyActivity.class)
                    .putExtra("verifyType",VerifyTypeUtils.VerifyType_LoginPwd));
        }else {
            startActivity(new Intent(mContext,VerifyActivity.class)
                    .putExtra("verifyType",VerifyTypeUtils.VerifyType_PayPwd));
        }
    }


    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        if(event != null && event instanceof VerifyResultEvent){
            int goType = ((VerifyResultEvent) event).getVerifyType();
            // Verify types other than these two are ignored, and no screen is opened.
            if (goType == VerifyTypeUtils.VerifyType_LoginPwd){
                startActivity(new Intent(mContext,ResetPassWordActivity.class));
            }else if (goType == VerifyTypeUtils.VerifyType_PayPwd) {
                startActivity(new Intent(mContext,ResetPayPwdActivity.class));
            }
        }
    }

}
