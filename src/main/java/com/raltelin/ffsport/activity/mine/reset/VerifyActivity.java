/*
 * Verifies the user with a one-time code sent by phone or email, as the step before a
 * login-password or pay-password reset. onCreate reads the "type" and "verifyType" extras, binds
 * the views, wires the listeners, then prefills the address from the cached account and picks
 * phone or email mode. The send button posts request 1 or 2, and a successful reply starts a
 * countdown that unlocks the button again. Confirm posts request 5, 6 or 7, depending on
 * verifyType and type. onSuccess dispatches on those numeric ids, stores any returned access token
 * in ACache, posts a VerifyResultEvent and finishes, so the fields type and verifyType are state
 * that every handler reads.
 */
package com.raltelin.ffsport.activity.mine.reset;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.login.bean.ResetPwdAskBean;
import com.raltelin.ffsport.activity.login.bean.SelfBean;
import com.raltelin.ffsport.activity.mine.reset.bean.ResetPayPwdAskBean;
import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import com.raltelin.ffsport.activity.purse.deposit.bean.VerifyBean;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.constant.VerifyTypeUtils;
import com.raltelin.ffsport.event.VerifyResultEvent;
import com.raltelin.ffsport.utils.CheckUtils;
import com.raltelin.ffsport.utils.DeviceUtil;
import com.raltelin.ffsport.utils.DeviceUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.constant.Constants;

import sylavo.BaseUiActivity;
import sylavo.appTools.ACache;
import sylavo.appTools.Logger;
import sylavo.http.Result;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VerifyActivity extends BaseUiActivity {

    View phoneDash;
    View emailDash;
    View optDash;
    /**
     * Picks the visible mode and the field that validation, sending and confirming use.
     * changeBtnUI and getMsgCode treat any value other than 1 as email, while onClick and
     * changeType act only on 1 and 2.
     */
    int type = 1; // 1:phone, 2:email
    TextView phoneTitle, emailTitle, optTitle;
    LinearLayout phoneMode, emailMode;
    EditText inputMobile, inputEmail, inputOpt;
    TextView sendCodeTv, confirm, subTitle;
    CountDownTimer downTimer;
    String phoneNum;
    String email;
    BaseBean baseBean;
    ResetPwdAskBean resetPwdAskBean;
    ResetPayPwdAskBean resetPayPwdAskBean;

    /**
     * Overwritten in onCreate by the "verifyType" extra, which defaults to -1. With -1, setView
     * sets no subtitle and the confirm click matches neither branch.
     */
    int verifyType = 1;

    /**
     * Total countdown of 59 seconds in milliseconds, handed to CountDownTimer together with
     * timeUnit, a 1000 ms tick interval.
     */
    long timeCount = 59 * 1000;
    long timeUnit = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        // Extras must be read before setView and checkVerifyType, since both branch on verifyType.
        // checkVerifyType also needs findView to have bound the inputs it fills.
        type = getIntent().getIntExtra("type", 1);
        verifyType = getIntent().getIntExtra("verifyType", -1);
        findView();
        setView();
        checkVerifyType();
    }

    private void checkVerifyType() {
        // If no account is cached, type keeps the value from the intent extra.
        SelfBean accountLoginData = (SelfBean) ACache.get(mContext).getAsObject("accountLoginData");
        if (accountLoginData != null) {
            // A cached phone number wins over a cached email. type is set before setText because
            // setText fires the watchers added in setView, and changeBtnUI reads type.
            if (!StringUtils.isEmpty(accountLoginData.getPhoneNum())) {
                phoneNum = accountLoginData.getPhoneNum();
                type = 1;
                inputMobile.setText(phoneNum);
                // Moves the cursor to the end of the prefilled text.
                inputMobile.setSelection(inputMobile.getText().toString().length());
            } else if (!StringUtils.isEmpty(accountLoginData.getEmail())) {
                email = accountLoginData.getEmail();
                type = 2;
                inputEmail.setText(email);
                inputEmail.setSelection(inputEmail.getText().toString().length());
            }
        }
        // Pay-password resets always go through the phone channel, as resetPayPasswordAsking sends
        // only the phone field, so phone mode is forced even when the cache held only an email.
        if (verifyType == VerifyTypeUtils.VerifyType_PayPwd) {
            type = 1;
        }
        changeType();
    }

    private void findView() {
        // Back navigation finishes without posting any VerifyResultEvent.
        initToolBar("", view -> {
            finish();
        });
        subTitle = (TextView) findViewById(R.id.subTitle);
        phoneMode = (LinearLayout) findViewById(R.id.phoneMode);
        emailMode = (LinearLayout) findViewById(R.id.emailMode);
        inputMobile = (EditText) findViewById(R.id.inputMobile);
        inputEmail = (EditText) findViewById(R.id.inputEmail);
        inputOpt = (EditText) findViewById(R.id.inputOpt);
        sendCodeTv = (TextView) findViewById(R.id.sendCodeTv);
        confirm = (TextView) findViewById(R.id.confirm);
        phoneDash = findViewById(R.id.phoneDash);
        emailDash = findViewById(R.id.emailDash);
        optDash = findViewById(R.id.optDash);
        phoneTitle = (TextView) findViewById(R.id.phoneTitle);
        emailTitle = (TextView) findViewById(R.id.emailTitle);
        optTitle = (TextView) findViewById(R.id.optTitle);
    }

    private void setView() {
        if (verifyType == VerifyTypeUtils.VerifyType_LoginPwd) {
            subTitle.setText(getString(R.string.str_ChangeLogPwd));
        } else if (verifyType == VerifyTypeUtils.VerifyType_PayPwd) {
            subTitle.setText(getString(R.string.str_ChangePayPwd));
        }
        // One watcher is shared by all three inputs, so any edit re-evaluates whether confirm may
        // be pressed.
        TextWatcher btnWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeBtnUI();
            }
        };
        inputOpt.addTextChangedListener(btnWatcher);
        inputMobile.addTextChangedListener(btnWatcher);
        inputEmail.addTextChangedListener(btnWatcher);

        // Focus highlights the underline and title. On blur the number is checked with
        // CheckUtils.isRightPhone, and an invalid number only turns the input text to the error
        // color while the underline and title return to normal.
        inputMobile.setOnFocusChangeListener((view, isFocus) -> {
            if (isFocus) {
                phoneDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_focusing));
                phoneTitle.setTextColor(ContextCompat.getColor(VerifyActivity.this, R.color.color_focusing));
                inputMobile.setTextColor(ContextCompat.getColor(VerifyActivity.this, R.color.color_text_main));
            } else {
                String inputPhone = inputMobile.getText().toString();
                if (!CheckUtils.isRightPhone(inputPhone)) {
                    phoneDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                    phoneTitle.setTextColor(ContextCompat.getColor(VerifyActivity.this, R.color.color_text_main));
                    inputMobile.setTextColor(ContextCompat.getColor(VerifyActivity.this, R.color.color_error));
                } else {
                    phoneDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                    phoneTitle.setTextColor(ContextCompat.getColor(VerifyActivity.this, R.color.color_text_main));
                    inputMobile.setTextColor(ContextCompat.getColor(VerifyActivity.this, R.color.color_text_main));
                }
            }
        });
        // Unlike the phone field, an invalid email on blur turns the underline, the title and the
        // text all to the error color.
        inputEmail.setOnFocusChangeListener((view, isFocus) -> {
            if (isFocus) {
                emailDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_focusing));
                emailTitle.setTextColor(ContextCompat.getColor(VerifyActivity.this, R.color.color_focusing));
            } else {
                // This local shadows the field of the same name, which is why the view is reached
                // through this.inputEmail below.
                String inputEmail = this.inputEmail.getText().toString();
                if (!CheckUtils.isRightEmail(inputEmail)) {
                    emailDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_error));
                    emailTitle.setTextColor(ContextCompat.getColor(VerifyActivity.this, R.color.color_error));
                    this.inputEmail.setTextColor(ContextCompat.getColor(VerifyActivity.this, R.color.color_error));
                } else {
                    emailDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                    emailTitle.setTextColor(ContextCompat.getColor(VerifyActivity.this, R.color.color_text_main));
                    this.inputEmail.setTextColor(ContextCompat.getColor(VerifyActivity.this, R.color.color_text_main));
                }
            }
        });
        // The code field is not validated on blur; only its focus colors change.
        inputOpt.setOnFocusChangeListener((view, isFocus) -> {
            if (isFocus) {
                optDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_focusing));
                optTitle.setTextColor(ContextCompat.getColor(VerifyActivity.this, R.color.color_focusing));
            } else {
                optDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                optTitle.setTextColor(ContextCompat.getColor(VerifyActivity.this, R.color.color_text_main));
            }
        });
        // Both clicks are routed to this activity's onClick, which tells them apart by view id.
        sendCodeTv.setOnClickListener(this);
        confirm.setOnClickListener(this);
        // Starts disabled until changeBtnUI sees a valid address and a non-empty code.
        confirm.setEnabled(false);
    }

    /**
     * Only one mode is shown at a time; a type other than 1 or 2 hides both.
     */
    private void changeType() {
        phoneMode.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        emailMode.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Example: in phone mode a number that passes isRightPhone and the code "1234" enable confirm,
     * and clearing the code disables it again. The email field is ignored in phone mode, and the
     * phone field is ignored otherwise.
     */
    private void changeBtnUI() {
        String phoneNum = inputMobile.getText().toString();
        String email = inputEmail.getText().toString();
        String OtpCode = inputOpt.getText().toString();
        if (type == 1) {
            if (!CheckUtils.isRightPhone(phoneNum) || StringUtils.isEmpty(OtpCode)) {
                confirm.setBackgroundResource(R.drawable.btn_disable_main_r25);
                confirm.setEnabled(false);
            } else {
                confirm.setBackgroundResource(R.drawable.btn_enable_main_r25);
                confirm.setEnabled(true);
            }
        } else {
            if (!CheckUtils.isRightEmail(email) || StringUtils.isEmpty(OtpCode)) {
                confirm.setBackgroundResource(R.drawable.btn_disable_main_r25);
                confirm.setEnabled(false);
            } else {
                confirm.setBackgroundResource(R.drawable.btn_enable_main_r25);
                confirm.setEnabled(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // sendCodeTv requests a code; confirm submits the code for the password reset chosen by
        // verifyType.
        if (id == R.id.sendCodeTv) {
            getMsgCode();
        } else if (id == R.id.confirm) {
            String phoneNum = inputMobile.getText().toString();
            String email = inputEmail.getText().toString();
            String captcha = inputOpt.getText().toString();
            // Login-password resets follow the current channel (request 5 or 6). Pay-password
            // resets always send the phone field (request 7).
            if (verifyType == VerifyTypeUtils.VerifyType_LoginPwd) {
                if (type == 1) {
                    resetPasswordAskingByPhone(phoneNum, captcha);
                } else if (type == 2) {
                    resetPasswordAskingByEmail(email, captcha);
                }
            } else if (verifyType == VerifyTypeUtils.VerifyType_PayPwd) {
                resetPayPasswordAsking(phoneNum, captcha);
            }
        }
    }

    /**
     * Only emptiness is checked here, not format. The send button is disabled before posting so
     * repeated taps cannot stack requests. It is enabled again by an error reply in onSuccess, by
     * onFail, or when the countdown finishes.
     */
    private void getMsgCode() {
        if (type == 1) {
            String phoneNum = inputMobile.getText().toString();
            if (StringUtils.isEmpty(phoneNum)) {
                toast(getString(R.string.str_requiredPhone));
                return;
            }
            sendCodeTv.setEnabled(false);
            fetchCaptchaByPhone(phoneNum);
        } else {
            String email = inputEmail.getText().toString();
            if (StringUtils.isEmpty(email)) {
                toast(getString(R.string.str_requiredEmail));
                return;
            }
            sendCodeTv.setEnabled(false);
            fetchCaptchaByEmail(email);
        }
    }

    /**
     * Requires a non-empty code, then posts request 3 or 4 for the current channel with the typed
     * address.
     */
    private void confirmVerify() {
        String phoneNum = inputMobile.getText().toString();
        String email = inputEmail.getText().toString();
        String captcha = inputOpt.getText().toString();
        if (StringUtils.isEmpty(captcha)) {
            toast("please enter verification code");
            return;
        }
        if (type == 1) {
            verifyPhone(phoneNum, captcha);
        } else if (type == 2) {
            verifyEmail(email, captcha);
        }
    }

    /**
     * 1.fetch captcha by phoneNum
     */
    private void fetchCaptchaByPhone(String phoneNum) {
        // The first argument of post is the request id, which comes back to onSuccess and onFail
        // to pick the handler. The country code comes from Constants, and device metadata goes
        // alongside the number.
        Map<String, Object> map = new HashMap<>();
        map.put("areaCode", Constants.countryCode);
        map.put("phoneNum", phoneNum);
        map.put("deviceId", DeviceUtil.getDeviceId(this));
        map.put("deviceOs", "android");
        map.put("deviceType", 1);
        map.put("appType", 1);
        map.put("appVersion", DeviceUtils.getAppVersion(this));
        // The class argument is the type the reply is parsed into, and onSuccess casts
        // getDataFormat() back to it.
        post(1, URLConfig.fetchCaptchaByPhone, map, BaseBean.class);
    }

    /**
     * 2.fetch captcha by email
     */
    private void fetchCaptchaByEmail(String email) {
        Map<String, Object> map = new HashMap<>();
        map.put("email", email);
        map.put("deviceId", DeviceUtil.getDeviceId(this));
        map.put("deviceOs", "android");
        map.put("deviceType", 1);
        map.put("appType", 1);
        map.put("appVersion", DeviceUtils.getAppVersion(this));
        // Request 2 mirrors request 1, with the email in place of area code and number.
        post(2, URLConfig.fetchCaptchaByEmail, map, BaseBean.class);
    }

    /**
     * 3.verify phone
     */
    private void verifyPhone(String phoneNum, String captcha) {
        Map<String, Object> map = new HashMap<>();
        map.put("areaCode", Constants.countryCode);
        map.put("phoneNum", phoneNum);
        map.put("optCode", captcha);
        // Request 3 sends the typed code under the key "optCode" together with the phone identity.
        post(3, URLConfig.verifyPhone, map, VerifyBean.class);
    }

    /**
     * 4.verify email
     */
    private void verifyEmail(String email, String captcha) {
        Map<String, Object> map = new HashMap<>();
        map.put("email", email);
        map.put("optCode", captcha);
        // Request 4 checks the code against the email instead of the phone.
        post(4, URLConfig.verifyEmail, map, VerifyBean.class);
    }

    /**
     * 5.reset Password Asking by phoneNumber
     */
    private void resetPasswordAskingByPhone(String phoneNum, String captcha) {
        Map<String, Object> map = new HashMap<>();
        map.put("areaCode", Constants.countryCode);
        map.put("phoneNum", phoneNum);
        map.put("optCode", captcha);
        map.put("deviceId", DeviceUtil.getDeviceId(mContext));
        map.put("deviceOs", "android");
        map.put("deviceType", 1);
        map.put("appType", 1);
        map.put("appVersion", DeviceUtils.getAppVersion(this));
        // Request 5 is handled in onSuccess, where the returned token is cached before closing.
        post(5, URLConfig.resetPasswordAskingByPhone, map, ResetPwdAskBean.class);
    }

    /**
     * 6.reset Password Asking by email
     */
    private void resetPasswordAskingByEmail(String email, String captcha) {
        Map<String, Object> map = new HashMap<>();
        map.put("email", email);
        map.put("optCode", captcha);
        map.put("deviceId", DeviceUtil.getDeviceId(mContext));
        map.put("deviceOs", "android");
        map.put("deviceType", 1);
        map.put("appType", 1);
        map.put("appVersion", DeviceUtils.getAppVersion(this));
        // Request 6 shares its reply handling with request 5.
        post(6, URLConfig.resetPasswordAskingByEmail, map, ResetPwdAskBean.class);
    }

    /**
     * 7.reset pay pwd Asking
     */
    private void resetPayPasswordAsking(String phoneNum, String captcha) {
        Map<String, Object> map = new HashMap<>();
        map.put("areaCode", Constants.countryCode);
        map.put("phoneNum", phoneNum);
        map.put("optCode", captcha);
        // Request 7 carries no device metadata, only the phone identity and the code.
        post(7, URLConfig.resetPayPasswordAsking, map, ResetPayPwdAskBean.class);
    }


    @Override
    public void onSuccess(int id, Result result) {
        super.onSuccess(id, result);
        // For the send requests, code 0 means the code was sent and the countdown starts. Any
        // other code shows the server message, if there is one, and re-enables sending. A null
        // body leaves the button disabled.
        if (id == 1 || id == 2) {
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null) {
                if (baseBean.getCode() == 0) {
                    startDownTimer(timeCount, timeUnit);
                } else {
                    if (!StringUtils.isEmpty(baseBean.getMessage())) {
                        toast(baseBean.getMessage());
                    }
                    sendCodeTv.setEnabled(true);
                }
            }
        } else if (id == 5 || id == 6) {
            resetPwdAskBean = (ResetPwdAskBean) result.getDataFormat();
            if (resetPwdAskBean != null) {
                if (resetPwdAskBean.getCode() == 0) {
                    // The token is cached under "pwdAccessToken" only when present. The event is
                    // posted and the screen closed even when no token came back.
                    if (resetPwdAskBean.getData() != null && !StringUtils.isEmpty(resetPwdAskBean.getData().getAccessToken())) {
                        ACache.get(mContext).put("pwdAccessToken", resetPwdAskBean.getData().getAccessToken());
                        Logger.i("verifyLog", "ResetPwd accessToken saved");
                    }
                    // The event carries both the channel (type) and the password kind
                    // (verifyType), so a subscriber can tell which reset flow to continue.
                    VerifyResultEvent event = new VerifyResultEvent();
                    event.setType(type);
                    event.setVerifyType(verifyType);
                    EventBus.getDefault().post(event);
                    finish();
                } else {
                    if (!StringUtils.isEmpty(resetPwdAskBean.getMessage())) {
                        toast(resetPwdAskBean.getMessage());
                    }
                }
            }
        } else if (id == 7) {
            resetPayPwdAskBean = (ResetPayPwdAskBean) result.getDataFormat();
            if (resetPayPwdAskBean != null) {
                if (resetPayPwdAskBean.getCode() == 0) {
                    // Unlike the login-password branch, the event and finish here require a
                    // non-null data object. The token is stored under "payToken".
                    if (resetPayPwdAskBean.getData() != null) {
                        if (!StringUtils.isEmpty(resetPayPwdAskBean.getData().getAccessToken())) {
                            ACache.get(this).put("payToken", resetPayPwdAskBean.getData().getAccessToken());
                            Logger.i("verifyLog", "payPwdAccessToken saved");
                        }
                        VerifyResultEvent event = new VerifyResultEvent();
                        event.setType(type);
                        event.setVerifyType(verifyType);
                        EventBus.getDefault().post(event);
                        finish();
                    }
                } else {
                    if (!StringUtils.isEmpty(resetPayPwdAskBean.getMessage())) {
                        toast(resetPayPwdAskBean.getMessage());
                    }
                }
            }
        }
    }

    /**
     * count down timer
     */
    private void startDownTimer(long counts, long countdownUnitSecond) {
        // Any running timer is cancelled first so two timers never write the label at once.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
        downTimer = new CountDownTimer(counts, countdownUnitSecond) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The first tick arrives with close to 59000 ms left, and 59000 / 1000 % 60 gives
                // 59, so the label reads "59s". It counts down roughly once per second from there.
                int seconds = (int) (millisUntilFinished / 1000 % 60);
                if (sendCodeTv != null) {
                    sendCodeTv.setText(String.format("%ss", seconds));
                }
            }

            @Override
            public void onFinish() {
                // Ending the countdown is what unlocks resending after a successful send.
                if (sendCodeTv != null) {
                    sendCodeTv.setEnabled(true);
                    sendCodeTv.setText(getString(R.string.str_reSendCode));
                }
            }
        };
        downTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops later ticks from touching views of a destroyed activity.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
    }

    @Override
    public void onFail(int id, Result result) {
        super.onFail(id, result);
        // A failed send request unlocks the button immediately. Failures of other requests are
        // left to the superclass.
        if (id == 1 || id == 2) {
            sendCodeTv.setEnabled(true);
        }
    }
}
