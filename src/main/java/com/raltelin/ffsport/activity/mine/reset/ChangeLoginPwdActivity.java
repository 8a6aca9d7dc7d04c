/*
 * Runs the first step of a login password reset, by phone or by email: the user enters an account,
 * asks the server for a verification code, then submits the account with that code. The "type"
 * intent extra picks the mode. The mode decides which input row is shown, which fields enable
 * confirm and which request is sent. Requests carry numeric ids (1 and 2 send codes, 4 and 5 ask
 * for the reset), and onSuccess and onFail branch on them. When a reset request succeeds, the
 * returned access token is stored in ACache under "pwdAccessToken" and ResetPassWordActivity
 * opens, and that screen reads the same key for its final submit.
 */
package com.raltelin.ffsport.activity.mine.reset;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.login.LoginActivity;
import com.raltelin.ffsport.activity.login.bean.LoginBean;
import com.raltelin.ffsport.activity.login.bean.ResetPwdAskBean;
import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.utils.CheckUtils;
import com.raltelin.ffsport.utils.DeviceUtil;
import com.raltelin.ffsport.utils.DeviceUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.constant.Constants;

import sylavo.BaseUiActivity;
import sylavo.appTools.ACache;
import sylavo.http.Result;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置登录密码
 */
public class ChangeLoginPwdActivity extends BaseUiActivity {
    LinearLayout phoneMode,emailMode;
    EditText inputMobile,inputEmail;
    EditText inputOpt;
    TextView sendCodeTv,confirm;
    /**
     * Any value other than 1 takes the email path for sending and for the button check, but
     * changeType hides both rows unless the value is 1 or 2.
     */
    int type = 1; //1 mobile , 2 email
    CountDownTimer downTimer;
    /**
     * 59000 ms with one tick per 1000 ms, so the resend label counts down from "59s".
     */
    long timeCount = 59 * 1000;
    long timeUnit = 1000;
    PopupWindow resetPwdDonePopWindow;
    BaseBean baseBean;
    LoginBean accountLoginData;
    String account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_login_pwd);
        // A launch without the extra opens in phone mode.
        type = getIntent().getIntExtra("type", 1);
        account = ACache.get(this).getAsString("account");
        findView();
        setView();
    }

    private void findView() {
        initToolBar("", v -> finish());
        phoneMode = findViewById(R.id.phoneMode);
        emailMode = findViewById(R.id.emailMode);
        inputMobile = findViewById(R.id.inputMobile);
        inputEmail = findViewById(R.id.inputEmail);
        inputOpt = findViewById(R.id.inputOpt);
        sendCodeTv = findViewById(R.id.sendCodeTv);
        confirm = findViewById(R.id.confirm);
    }

    private void setView() {
        // Row visibility is set only here, since type is assigned only in onCreate.
        changeType();
        TextWatcher btnWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code, phone and email fields are watched, so any edit re-checks the button.
                changeBtnUI();
            }
        };
        inputOpt.addTextChangedListener(btnWatcher);
        inputMobile.addTextChangedListener(btnWatcher);
        inputEmail.addTextChangedListener(btnWatcher);
        sendCodeTv.setOnClickListener(this);
        confirm.setOnClickListener(this);
        // Starts disabled because the watchers fire only on edits, and nothing has been checked
        // before the first keystroke.
        confirm.setEnabled(false);
    }

    private void changeType(){
        phoneMode.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        emailMode.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Enables confirm only when the current mode's contact passes its CheckUtils format check and
     * the code is not empty. The other mode's field is ignored: in phone mode, a valid number plus
     * code "1234" enables the button whatever the email field holds.
     */
    private void changeBtnUI() {
        String mobile = inputMobile.getText().toString();
        String email = inputEmail.getText().toString();
        String code = inputOpt.getText().toString();

        if(type == 1){
            if (!CheckUtils.isRightPhone(mobile) || StringUtils.isEmpty(code)) {
                confirm.setBackgroundResource(R.drawable.btn_disable_main_r25);
                confirm.setEnabled(false);
            } else {
                confirm.setBackgroundResource(R.drawable.btn_enable_main_r25);
                confirm.setEnabled(true);
            }
        }else{
            if (!CheckUtils.isRightEmail(email) || StringUtils.isEmpty(code)) {
                confirm.setBackgroundResource(R.drawable.btn_disable_main_r25);
                confirm.setEnabled(false);
            } else {
                confirm.setBackgroundResource(R.drawable.btn_enable_main_r25);
                confirm.setEnabled(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.sendCodeTv) {
            // Disabling before the request blocks a second send while one is pending. The button
            // comes back after a reply with a nonzero code, after onFail, or when the countdown
            // ends.
            sendCodeTv.setEnabled(false);
            getMsgCode();
        } else if (id == R.id.confirm) {
            if (type == 1) resetPasswordAskingByPhone(inputMobile.getText().toString(), inputOpt.getText().toString());
            else resetPasswordAskingByEmail(inputEmail.getText().toString(), inputOpt.getText().toString());
        }
    }

    /**
     * Sends the text as typed, without the format check that gates confirm.
     */
    private void getMsgCode() {
        if(type ==1){
            String phoneNum = inputMobile.getText().toString();
            fetchCaptchaByPhone(phoneNum);
        }else{
            String email = inputEmail.getText().toString();
            fetchCaptchaByEmail(email);
        }
    }

    //获取验证码通过手机
    private void fetchCaptchaByPhone(String phoneNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", Constants.countryCode);
        params.put("phoneNum", phoneNum);
        params.put("deviceId", DeviceUtil.getDeviceId(this));
        params.put("deviceOs", "android");
        params.put("deviceType", 1);
        params.put("appType", 1);
        params.put("appVersion", DeviceUtils.getAppVersion(this));
        // Id 1 routes the reply to the code-sending branch, where code 0 starts the countdown.
        post(1, URLConfig.fetchCaptchaByPhone, params, BaseBean.class);
    }

    //获取验证码通过邮箱
    private void fetchCaptchaByEmail(String email) {
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("deviceId", DeviceUtil.getDeviceId(this));
        params.put("deviceOs", "android");
        params.put("deviceType", 1);
        params.put("appType", 1);
        params.put("appVersion", DeviceUtils.getAppVersion(this));
        // Id 2 shares that branch with id 1, so both kinds of code sending behave the same after
        // the reply.
        post(2, URLConfig.fetchCaptchaByEmail, params, BaseBean.class);
    }


    //通过手机重置密码
    private void resetPasswordAskingByPhone(String phoneNum, String captcha) {
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", Constants.countryCode);
        params.put("phoneNum", phoneNum);
        params.put("optCode", captcha);
        params.put("deviceId", DeviceUtil.getDeviceId(mContext));
        params.put("deviceOs", "android");
        params.put("deviceType", 1);
        params.put("appType", 1);
        params.put("appVersion", DeviceUtils.getAppVersion(this));
        // Id 4 leads to the branch that stores the reset token and opens the new-password screen.
        post(4, URLConfig.resetPasswordAskingByPhone, params, ResetPwdAskBean.class);
    }

    //通过邮箱重置密码
    private void resetPasswordAskingByEmail(String email, String captcha) {
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("optCode", captcha);
        params.put("deviceId", DeviceUtil.getDeviceId(mContext));
        params.put("deviceOs", "android");
        params.put("deviceType", 1);
        params.put("appType", 1);
        params.put("appVersion", DeviceUtils.getAppVersion(this));
        // Id 5 is handled by the same branch as id 4.
        post(5, URLConfig.resetPasswordAskingByEmail, params, ResetPwdAskBean.class);
    }

    @Override
    public void onSuccess(int reqId, Result result) {
        super.onSuccess(reqId, result);
        switch (reqId) {
            // A LoginBean with code 0 shows the success popup; any other code toasts the server
            // message if it is non-empty.
            case 6:
                accountLoginData = (LoginBean) result.getDataFormat();
                if (accountLoginData != null) {
                    if (accountLoginData.getCode() == 0) {
                        showResetPwdSuccessPop();
                    }else{
                        if (!StringUtils.isEmpty(accountLoginData.getMessage())) toast(accountLoginData.getMessage());
                    }
                }
                break;
            case 4://通过手机重置密码申请    通过邮箱重置密码申请
            case 5:
                ResetPwdAskBean resetPwdAskBean = (ResetPwdAskBean) result.getDataFormat();
                // A null parsed body is passed over with no message.
                if (resetPwdAskBean != null) {
                    if (resetPwdAskBean.getCode() == 0) {
                        // The token is saved only when the body carries data, but the next screen
                        // opens for any code 0, and it reads whatever the cache holds under this
                        // key.
                        if (resetPwdAskBean.getData() != null) ACache.get(mContext).put("pwdAccessToken", resetPwdAskBean.getData().getAccessToken());
                        startActivity(new Intent(mContext,ResetPassWordActivity.class));
                    }else{
                        if (!StringUtils.isEmpty(resetPwdAskBean.getMessage())) toast(resetPwdAskBean.getMessage());
                    }
                }
                break;
            case 1://发送短信验证码
            case 2://发送邮箱验证码
                baseBean = (BaseBean) result.getDataFormat();
                if (baseBean != null) {
                    if (baseBean.getCode() == 0) {
                        // Only code 0 starts the countdown. Any other code shows the server
                        // message and re-enables sending at once.
                        startDownTimer(timeCount, timeUnit);
                    } else {
                        if (!StringUtils.isEmpty(baseBean.getMessage())) toast(baseBean.getMessage());
                        sendCodeTv.setEnabled(true);
                    }
                }
                break;
        }
    }

    @Override
    public void onFail(int reqId, Result result) {
        super.onFail(reqId, result);
        switch (reqId) {
            case 1://发送短信验证码
            case 2://发送邮箱验证码
                // Only the code-sending ids re-enable their button here, because a confirm click
                // never disables confirm.
                sendCodeTv.setEnabled(true);
                break;
        }
    }

    private void startDownTimer(long timeCount, long timeUnit) {
        // Cancelling the earlier timer stops two countdowns from writing the label at once.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
        downTimer = new CountDownTimer(timeCount, timeUnit) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Gives whole seconds left: 58400 ms gives 58 and the label "58s". The modulo 60
                // changes nothing within the 59-second span used here.
                int secUntilFinished = (int) ((millisUntilFinished / 1000) % 60);
                if (sendCodeTv != null)
                    sendCodeTv.setText(String.format("%ss", secUntilFinished));
            }

            @Override
            public void onFinish() {
                // onDestroy cancels the timer, so these callbacks stop once the activity is gone.
                if (sendCodeTv != null) {
                    sendCodeTv.setEnabled(true);
                    sendCodeTv.setText(getString(R.string.str_reSendCode));
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from reaching the views of a destroyed activity.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
        super.onDestroy();
    }

    public void showResetPwdSuccessPop() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_pwd_reset_done,null);
        // A popup already on screen is kept, and a second one is not stacked on it.
        if(resetPwdDonePopWindow != null && resetPwdDonePopWindow.isShowing()){
            return;
        }

        // The final true makes the window focusable, so it takes touch and key input while shown.
        resetPwdDonePopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);


        // 去登录按钮
        TextView goLoginTv = popupView.findViewById(R.id.goLoginTv);
        goLoginTv.setOnClickListener(v -> {
            resetPwdDonePopWindow.dismiss();
            // Dismisses first, then opens LoginActivity without finishing this one.
            startActivity(new Intent(mContext, LoginActivity.class));
        });

        // 关闭按钮
        popupView.findViewById(R.id.close).setOnClickListener(v -> resetPwdDonePopWindow.dismiss());

        // Dims the screen behind to 0.6 alpha. The dismiss listener restores 1.0, so any way of
        // closing undoes the dim.
        backgroundAlpha(0.6f);
        resetPwdDonePopWindow.setOutsideTouchable(false);
        resetPwdDonePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0,0);
        resetPwdDonePopWindow.setOnDismissListener(() -> backgroundAlpha(1.0f));
    }

}
