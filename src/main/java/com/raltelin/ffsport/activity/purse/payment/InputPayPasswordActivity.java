/*
 * Asks for the user's six-digit payment password, checks it with the server and reports success to
 * listeners. The intent extra "type" is carried unchanged into a CheckPayPwdResultEvent posted on
 * success, after any returned access token is cached as "payToken", and the screen then closes.
 * The forgot link opens ForgetPayPasswordActivity in phone or email mode according to the cached
 * login profile.
 */
package com.raltelin.ffsport.activity.purse.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.login.bean.SelfBean;
import com.raltelin.ffsport.activity.purse.payment.bean.SetPayPwdResultBean;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.event.CheckPayPwdResultEvent;
import com.raltelin.ffsport.utils.StringUtils;
import com.king.view.splitedittext.SplitEditText;

import sylavo.BaseUiActivity;
import sylavo.appTools.ACache;
import sylavo.appTools.Logger;
import sylavo.http.Result;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class InputPayPasswordActivity extends BaseUiActivity {
    ImageView back;
    SplitEditText inputPwd;
    TextView complete, forgetPayPwd;
    String password;
    SetPayPwdResultBean setPayPwdResultBean;

    //秘钥输入成功后的操作类型
    int checkType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_pay_password);
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        // -1 when the caller gives no type; the value is not used here except to be copied into
        // the success event.
        checkType = getIntent().getIntExtra("type", -1);

        findView();
        setView();
    }

    private void findView() {
        back = findViewById(R.id.back);
        inputPwd = findViewById(R.id.inputPwd);
        complete = findViewById(R.id.complete);
        forgetPayPwd = findViewById(R.id.forgetPayPwd);
    }

    private void setView() {
        back.setOnClickListener(this);

        inputPwd.setOnTextInputListener(new SplitEditText.OnSimpleTextInputListener() {
            @Override
            public void onTextInputCompleted(String text) {
                // Completion runs the same check as a change, so the button state always matches
                // the final text.
                changePayPwdCompleteBtnUI();
            }

            @Override
            public void onTextInputChanged(String text, int length) {
                password = text;
                changePayPwdCompleteBtnUI();
            }
        });

        complete.setOnClickListener(this);
        // Disabled until six characters have been entered.
        complete.setEnabled(false);
        forgetPayPwd.setOnClickListener(this);
    }

    private void changePayPwdCompleteBtnUI() {
        // Example: "12345" keeps complete disabled, "123456" enables it.
        if (StringUtils.isEmpty(password) || password.length() != 6) {
            complete.setBackgroundResource(R.drawable.btn_disable_main_r25);
            complete.setEnabled(false);
        } else {
            complete.setBackgroundResource(R.drawable.btn_enable_main_r25);
            complete.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.complete) {
            Logger.i("payflow", "complete pwd");

            // password holds the last text from the change callback; the button is enabled only
            // when it has six characters.
            verifyPayPassword(password);
        } else if (id == R.id.forgetPayPwd) {
            SelfBean bean = (SelfBean) ACache.get(mContext).getAsObject("accountLoginData");
            // Phone takes precedence over email; with no cached profile or neither value, no extra
            // is set and the reset screen reads its -1 default, which selects email mode.
            int type = -1;
            if (bean != null) {
                if (!StringUtils.isEmpty(bean.getPhoneNum())) {
                    type = 1;
                } else if (!StringUtils.isEmpty(bean.getEmail())) {
                    type = 2;
                }
            }

            Intent intent = new Intent(mContext, ForgetPayPasswordActivity.class);
            if (type != -1) {
                intent.putExtra("type", type);
            }
            startActivity(intent);
        }
    }

    private void verifyPayPassword(String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("password", password);

        // Request 1 is the only request this screen makes, so onSuccess handles only that number.
        post(1, URLConfig.verifyPayPassword, params, SetPayPwdResultBean.class);
    }

    @Override
    public void onSuccess(int what, Result ret) {
        super.onSuccess(what, ret);
        if (what == 1) {
            setPayPwdResultBean = (SetPayPwdResultBean) ret.getDataFormat();
            if (setPayPwdResultBean != null) {
                if (setPayPwdResultBean.getCode() == 0) {
                    //保存交易密码token
                    if (setPayPwdResultBean.getAccessTokenBean() != null
                            && !StringUtils.isEmpty(setPayPwdResultBean.getAccessTokenBean().getAccessToken())) {
                        // Cached only when the token is present and non-empty; otherwise any
                        // previously cached "payToken" is left as it was.
                        ACache.get(this).put("payToken", setPayPwdResultBean.getAccessTokenBean().getAccessToken());
                    }

                    //发个通知（返回这个秘钥输入页面成功了）
                    CheckPayPwdResultEvent event = new CheckPayPwdResultEvent();
                    // Echoes the caller's type so the listener can tell which action this check
                    // was for.
                    event.setType(checkType);
                    EventBus.getDefault().post(event);

                    Logger.i("payflow111", "done check payPwd checkType--->" + checkType);
                    finish();
                } else {
                    if (!StringUtils.isEmpty(setPayPwdResultBean.getMessage())) {
                        toast(setPayPwdResultBean.getMessage());
                        // The digits are cleared after a rejection, but only when the server
                        // supplied a message to show.
                        inputPwd.setText("");
                    }
                }
            }
        }
    }

    @Override
    public void onFail(int what, Result ret) {
        super.onFail(what, ret);
        // Shows the error message only when it is non-empty; otherwise the failure passes without
        // a toast.
        if (!StringUtils.isEmpty(ret.getErrorMsg())) {
            toast(ret.getErrorMsg());
        }
    }

}
