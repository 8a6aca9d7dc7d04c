/*
 * Runs the sign-in screen and its forgot-password flow. onCreate reads the mode and a prefilled
 * account from the intent, wires the fields, and changeLoginModeUI shows the phone or email form.
 * Every edit reruns changeLoginBtnUI, which enables loginTv only while the account and password
 * pass validation. A tap on loginTv posts request 1 or 2. The forgot-password popup posts 3 or 7
 * for a code and 4 or 5 to ask for a reset, the reset popup posts 6, and onSuccess answers each by
 * the same id. The fields tabPos, sendCodeTvPop and downTimer are shared between the popups and
 * those callbacks, and the reset token passes from reply 4 or 5 to request 6 through ACache under
 * pwdAccessToken.
 */
package com.raltelin.ffsport.activity.login;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.login.bean.LoginBean;
import com.raltelin.ffsport.activity.login.bean.ResetPwdAskBean;
import com.raltelin.ffsport.activity.login.bean.VerificationCodeBean;
import com.raltelin.ffsport.activity.main.MainActivity;
import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.constant.Constants;
import com.raltelin.ffsport.event.RefreshLoginEvent;
import com.raltelin.ffsport.event.SwitchHorEvent;
import com.raltelin.ffsport.utils.CheckUtils;
import com.raltelin.ffsport.utils.DensityUtil;
import com.raltelin.ffsport.utils.DeviceUtil;
import com.raltelin.ffsport.utils.DeviceUtils;
import com.raltelin.ffsport.utils.KeyBoardUtil;
import com.raltelin.ffsport.utils.StringUtils;

import sylavo.BaseHttpActivity;
import sylavo.appTools.ACache;
import sylavo.appTools.Logger;
import sylavo.http.Result;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * setView passes this to setOnClickListener for the six main-form targets, so their clicks arrive
 * in the onClick override below, which branches on view id.
 */
public class LoginActivity extends BaseHttpActivity {
    /**
     * Last parsed login reply, set by onSuccess for request 1 or 2 before its code is checked.
     */
    LoginBean loginData;
    /**
     * Whether the main password field shows plain text; eyeIv flips it and refreshPwdUI applies
     * it, starting from masked.
     */
    boolean showPwd = false;
    BaseBean baseBean;

    EditText inputMobile, inputEmail, inputPwd;
    /**
     * sendCodeTvPop and the two tab labels belong to the latest forgot-password popup and are
     * reassigned each time it is built, so the timer and callbacks always touch the newest
     * instance.
     */
    TextView loginTv, registerTv, forgetPwdTv, tvTab1, tvTab2, sendCodeTvPop;
    ImageView eyeIv, ivCursor, goPhoneIv, goEmailIv;
    /**
     * At most one countdown is held here: startDownTimer cancels the previous one before starting
     * another, and onDestroy cancels the last.
     */
    CountDownTimer downTimer;
    LinearLayout phoneMode, emailMode;
    View phoneDash, pwdDash, emailDash;
    /**
     * isPhoneMode picks the visible form and which sign-in request loginTv sends; showPwdPop is
     * the reset popup's own show-password flag, kept apart from showPwd so the two fields toggle
     * independently.
     */
    boolean isPhoneMode, showPwdPop = false;
    /**
     * Each popup is rebuilt on every show; the field keeps the latest instance so the show methods
     * can refuse a second copy while one is showing and onSuccess can dismiss it.
     */
    PopupWindow forgetPwdPopWindow, resetPwdDonePopWindow, resetPwdPopWindow;
    /**
     * tabPos is the active forgot-password tab (0 phone, 1 email), read by nextStep, the send-code
     * button and the text watchers; lastPos is where the phone-tab cursor animation starts;
     * mOffset is the cursor shift in pixels set by initCursorView.
     */
    int tabPos = 0, lastPos = 0, mOffset;
    /**
     * Resend countdown of 59 * 1000 = 59000 ms in 1000 ms steps, so the label counts down from
     * about 59s.
     */
    long timeCount = 59 * 1000, timeUnit = 1000;
    /**
     * Reply to a code request, either id 3 or id 7.
     */
    VerificationCodeBean verificationCodeBean;
    /**
     * Reply to a reset-ask request (id 4 or 5), which may carry the access token that request 6
     * needs.
     */
    ResetPwdAskBean accountLoginData;
    /**
     * account is the prefilled value from the intent; loginAccount is what was typed when sign-in
     * was sent, cached under "account" once the reply succeeds.
     */
    String account, loginAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // With no extra the screen opens in phone mode.
        isPhoneMode = getIntent().getBooleanExtra("isPhoneMode", true);
        account = getIntent().getStringExtra("account");
        ImmersionBar.with(this).init();
        // findView must run before setView, which attaches listeners to every view findView looks
        // up.
        findView();
        setView();
        // A prefilled account goes into the field for the intent's mode with the cursor at its
        // end; an empty or missing extra leaves both fields as the layout has them.
        if (!StringUtils.isEmpty(account)) {
            if (isPhoneMode) {
                inputMobile.setText(account);
                inputMobile.setSelection(inputMobile.getText().toString().length());
            } else {
                inputEmail.setText(account);
                inputEmail.setSelection(inputEmail.getText().toString().length());
            }
        }
        // Called last so the visible form, the focused field and loginTv's state all match the
        // mode, whether or not text was prefilled.
        changeLoginModeUI();
    }

    private void findView() {
        // The back arrow only closes this screen; nothing is cached or posted.
        findViewById(R.id.back).setOnClickListener(v -> finish());
        phoneMode = findViewById(R.id.phoneMode);
        emailMode = findViewById(R.id.emailMode);
        inputMobile = findViewById(R.id.inputMobile);
        inputEmail = findViewById(R.id.inputEmail);
        inputPwd = findViewById(R.id.inputPwd);
        goEmailIv = findViewById(R.id.goEmailIv);
        goPhoneIv = findViewById(R.id.goPhoneIv);
        eyeIv = findViewById(R.id.eyeIv);
        loginTv = findViewById(R.id.loginTv);
        forgetPwdTv = findViewById(R.id.forgetPwdTv);
        registerTv = findViewById(R.id.registerTv);
        phoneDash = findViewById(R.id.phoneDash);
        emailDash = findViewById(R.id.emailDash);
        pwdDash = findViewById(R.id.pwdDash);
    }

    private void setView() {
        // All six targets share onClick; adding a clickable view means registering it here and
        // adding a case there.
        goEmailIv.setOnClickListener(this);
        goPhoneIv.setOnClickListener(this);
        eyeIv.setOnClickListener(this);
        loginTv.setOnClickListener(this);
        forgetPwdTv.setOnClickListener(this);
        registerTv.setOnClickListener(this);
        // The button starts disabled and only changeLoginBtnUI turns it on, so sign-in cannot be
        // sent before validation has passed once.
        loginTv.setEnabled(false);
        // Each of the three watchers reruns the whole check after every edit, so a change in
        // either account field or the password can enable or disable loginTv.
        inputMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                changeLoginBtnUI();
            }
        });
        inputEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                changeLoginBtnUI();
            }
        });
        inputPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                changeLoginBtnUI();
            }
        });

        // Gaining focus tints the field's underline with the focus color and losing it restores
        // the neutral gray; the email and password fields below follow the same rule with their
        // own underlines.
        inputMobile.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                phoneDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_focusing));
            } else {
                phoneDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_4d4d4d));
            }
        });
        inputEmail.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                emailDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_focusing));
            } else {
                emailDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_4d4d4d));
            }
        });
        inputPwd.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                pwdDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_focusing));
            } else {
                pwdDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_4d4d4d));
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The base class sees the click first; the switch then handles only ids of this screen and
        // ignores any other.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.goPhoneIv:
                isPhoneMode = true;
                changeLoginModeUI();
                break;

            case R.id.goEmailIv:
                isPhoneMode = false;
                changeLoginModeUI();
                break;

            case R.id.eyeIv:
                // The flag flips first so refreshPwdUI applies the icon and masking for the new
                // state.
                showPwd = !showPwd;
                refreshPwdUI();
                break;

            case R.id.registerTv:
                //注册
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;

            case R.id.forgetPwdTv:
                // Opens the forgot-password popup; a second tap while it is showing is ignored by
                // its guard.
                showForgetPwdPop();
                break;

            case R.id.loginTv:
                // loginTv can only be tapped after changeLoginBtnUI validated the current mode's
                // fields, so the request goes through whichever form is showing.
                if (isPhoneMode) {
                    signInByPhone();
                } else {
                    signInByEmail();
                }
                break;
        }
    }

    private void changeLoginModeUI() {
        // Only one form is visible; the hidden one keeps its text, so switching back restores what
        // was typed there.
        phoneMode.setVisibility(isPhoneMode ? View.VISIBLE : View.GONE);
        emailMode.setVisibility(isPhoneMode ? View.GONE : View.VISIBLE);
        if (isPhoneMode) {
            inputMobile.requestFocus();
        } else {
            inputEmail.requestFocus();
        }
        // The button rule depends on the mode, so it is recomputed on each switch; for example a
        // valid email typed earlier with a valid password enables loginTv as soon as email mode is
        // chosen.
        changeLoginBtnUI();
    }

    private void changeLoginBtnUI() {
        // All three values are read every time, though only the mode's account field and the
        // shared password decide the result.
        String mobileStr = inputMobile.getText().toString();
        String emailStr = inputEmail.getText().toString();
        String pwdStr = inputPwd.getText().toString();
        // Both branches set color, background and enabled state together so the button's look
        // never disagrees with whether it responds.
        if (isPhoneMode) {
            if (CheckUtils.isRightPhone(mobileStr) && isRightPwd(pwdStr)) {
                loginTv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                loginTv.setBackgroundResource(R.drawable.btn_enable_main_r25);
                loginTv.setEnabled(true);
            } else {
                loginTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_B8B8B8));
                loginTv.setBackgroundResource(R.drawable.btn_disable_main_r25);
                loginTv.setEnabled(false);
            }
        } else {
            if (CheckUtils.isRightEmail(emailStr) && isRightPwd(pwdStr)) {
                loginTv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                loginTv.setBackgroundResource(R.drawable.btn_enable_main_r25);
                loginTv.setEnabled(true);
            } else {
                loginTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_B8B8B8));
                loginTv.setBackgroundResource(R.drawable.btn_disable_main_r25);
                loginTv.setEnabled(false);
            }
        }
    }

    /**
     * Returns true only for a non-empty password that passes one of the two CheckUtils letter
     * checks, the CheckUtils number check and isLeastLength with 8. The login button and the reset
     * popup both call it, so the sign-in and new-password rules stay identical.
     */
    private boolean isRightPwd(String pwdStr) {
        boolean isRightPwd = false;
        // Input that StringUtils.isEmpty rejects returns false before any CheckUtils check runs.
        if (StringUtils.isEmpty(pwdStr)) {
            return false;
        }
        //至少8位，包含字母和数字
        if ((CheckUtils.isLeastLowFirstLetter(pwdStr) || CheckUtils.isLeastUpFirstLowLetter(pwdStr))
                && CheckUtils.isLeastNumber(pwdStr)
                && CheckUtils.isLeastLength(pwdStr, 8)
        ) {
            // All three conditions hold, so the password is accepted; failing any one keeps the
            // initial false.
            isRightPwd = true;
        }
        return isRightPwd;
    }

    private void refreshPwdUI() {
        // Shows the open-eye icon with plain text when showPwd is true, the closed-eye icon with
        // masking otherwise.
        if (showPwd) {
            eyeIv.setImageResource(R.drawable.icon_eyes_open);
            inputPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); // 设置为显示密码
        } else {
            eyeIv.setImageResource(R.drawable.icon_eyes_close);
            inputPwd.setTransformationMethod(PasswordTransformationMethod.getInstance()); // 设置为隐藏密码
        }
        // Puts the cursor back at the end after the transformation changes; the length is that of
        // the trimmed text, so "abc12345  " puts it at 8, before the trailing spaces.
        inputPwd.setSelection(inputPwd.getText().toString().trim().length());
    }

    /**
     * 显示忘记密码popUp window
     */
    public void showForgetPwdPop() {
        // 利用layoutInflater获得View
        LayoutInflater inflater = LayoutInflater.from(this);
        View popupView = inflater.inflate(R.layout.pop_forgot_pwd, null);
        // Refuses to build a second popup while the current one is showing.
        if (forgetPwdPopWindow != null && forgetPwdPopWindow.isShowing()) {
            return;
        }
        // Every newly built popup starts on the phone tab, so nextStep and the send-code button
        // first treat input as a phone number.
        tabPos = 0;
        // 创建PopupWindow对象，其中：
        // 第一个参数是用于PopupWindow中的View，第二个参数是PopupWindow的宽度，
        // 第三个参数是PopupWindow的高度，第四个参数指定PopupWindow能否获得焦点
        forgetPwdPopWindow = new PopupWindow(popupView, -1, -1, true);

        tvTab1 = popupView.findViewById(R.id.tv_tab1);
        tvTab2 = popupView.findViewById(R.id.tv_tab2);
        ivCursor = popupView.findViewById(R.id.iv_cursor);
        // Must run after ivCursor is found, since it resizes that view and sets mOffset, which
        // both tab animations read.
        initCursorView();
        LinearLayout popEmailMode = popupView.findViewById(R.id.popEmailMode);
        LinearLayout popPhoneMode = popupView.findViewById(R.id.popPhoneMode);
        TextView nextStep = popupView.findViewById(R.id.nextStep);
        sendCodeTvPop = popupView.findViewById(R.id.sendCodeTv);
        EditText inputMobilePop = popupView.findViewById(R.id.inputMobilePop);
        EditText inputEmailPop = popupView.findViewById(R.id.inputEmailPop);
        EditText inputOtpPop = popupView.findViewById(R.id.inputOtpPop);

        TextView forGetPopPhoneTitle = popupView.findViewById(R.id.forGetPopPhoneTitle);
        TextView forGetPopOptTitle = popupView.findViewById(R.id.forGetPopOptTitle);
        TextView forGetPopEmailTitle = popupView.findViewById(R.id.forGetPopEmailTitle);
        View mPhoneDash = popupView.findViewById(R.id.phoneDash);
        View mOptDash = popupView.findViewById(R.id.optDash);
        View mEmailDash = popupView.findViewById(R.id.emailDash);
        // Switches to the phone tab: recolors the labels, slides the cursor back, swaps the forms,
        // relabels nextStep and re-checks it with the phone rules.
        tvTab1.setOnClickListener(v -> {
            tabPos = 0;
            tvTab1.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_main));
            tvTab2.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_help));

            // Animates from lastPos * mOffset to tabPos * mOffset; with mOffset 315, coming back
            // from the email tab runs translationX from 315 to 0.
            ObjectAnimator animator = ObjectAnimator.ofFloat(ivCursor, "translationX", lastPos * mOffset, tabPos * mOffset);
            animator.setDuration(350);
            animator.start();
            // Records where the cursor now sits so the next phone-tab animation starts from there.
            lastPos = tabPos;
            popPhoneMode.setVisibility(View.VISIBLE);
            popEmailMode.setVisibility(View.GONE);
            nextStep.setText(getString(R.string.str_Next));
            String mobileStr = inputMobilePop.getText().toString();
            String OtpStr = inputOtpPop.getText().toString();
            // nextStep needs a phone that passes isRightPhone and a non-empty code.
            if (!StringUtils.isEmpty(mobileStr) && CheckUtils.isRightPhone(mobileStr) && !StringUtils.isEmpty(OtpStr)) {
                nextStep.setEnabled(true);
                nextStep.setBackgroundResource(R.drawable.btn_enable_main_r25);
            } else {
                nextStep.setEnabled(false);
                nextStep.setBackgroundResource(R.drawable.btn_disable_main_r25);
            }
        });

        // Switches to the email tab with the mirror-image steps and relabels nextStep for sending
        // an email.
        tvTab2.setOnClickListener(v -> {
            tabPos = 1;
            tvTab1.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_help));
            tvTab2.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_main));
            // With a single value the animator starts from the cursor's current translationX and
            // ends at mOffset, so lastPos is not read here.
            ObjectAnimator animator = ObjectAnimator.ofFloat(ivCursor, "translationX", mOffset);
            animator.setDuration(350);
            animator.start();
            lastPos = tabPos;
            popEmailMode.setVisibility(View.VISIBLE);
            popPhoneMode.setVisibility(View.GONE);
            nextStep.setText(getString(R.string.str_SendEmail));
            String emailStr = inputEmailPop.getText().toString();
            String OtpStr = inputOtpPop.getText().toString();
            // nextStep needs a non-empty email that passes isRightEmail and a non-empty code.
            if (!StringUtils.isEmpty(emailStr) && CheckUtils.isRightEmail(emailStr) && !StringUtils.isEmpty(OtpStr)) {
                nextStep.setEnabled(true);
                nextStep.setBackgroundResource(R.drawable.btn_enable_main_r25);
            } else {
                nextStep.setEnabled(false);
                nextStep.setBackgroundResource(R.drawable.btn_disable_main_r25);
            }
        });

        // Checks the fields again on tap with a toast for each problem, then sends the reset-ask
        // for the active tab: request 4 for phone, 5 for email.
        nextStep.setOnClickListener(v -> {
            if (tabPos == 0) {
                String mobileStr = inputMobilePop.getText().toString();
                String OtpStr = inputOtpPop.getText().toString();
                if (StringUtils.isEmpty(mobileStr)) {
                    toast(
                            "Please enter Mobile number "
                    );
                    return;
                }
                if (StringUtils.isEmpty(OtpStr)) {
                    toast(
                            "Please enter Verification code "
                    );
                    return;
                }
                resetPasswordAskingByPhone(mobileStr, OtpStr);
            } else {
                String emailStr = inputEmailPop.getText().toString();
                String OtpStr = inputOtpPop.getText().toString();
                if (StringUtils.isEmpty(emailStr)) {
                    toast(
                            "Please enter Email "
                    );
                    return;
                }
                // The email tab also checks the format here; the phone tab only checks that the
                // number and code are non-empty.
                if(!CheckUtils.isRightEmail(emailStr)){
                    toast(getString(R.string.str_errorEmail));
                    return;
                }
                if (StringUtils.isEmpty(OtpStr)) {
                    toast(
                            "Please enter Verification code "
                    );
                    return;
                }
                resetPasswordAskingByEmail(emailStr, OtpStr);
            }
        });
        //默认下一步按钮不可用
        nextStep.setEnabled(false);
        // Recomputes nextStep after each phone edit: on the phone tab it needs a valid phone and a
        // code, while on the email tab this watcher checks the email field alone.
        inputMobilePop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String mobileStr = inputMobilePop.getText().toString();
                String strEmail = inputEmailPop.getText().toString();
                String strOtpStr = inputOtpPop.getText().toString();
                if (tabPos == 0) {
                    if (CheckUtils.isRightPhone(mobileStr) && !StringUtils.isEmpty(strOtpStr)) {
                        nextStep.setEnabled(true);
                        nextStep.setBackgroundResource(R.drawable.btn_enable_main_r25);
                    } else {
                        nextStep.setEnabled(false);
                        nextStep.setBackgroundResource(R.drawable.btn_disable_main_r25);
                    }
                } else {
                    if (!StringUtils.isEmpty(strEmail) && CheckUtils.isRightEmail(strEmail)) {
                        nextStep.setEnabled(true);
                        nextStep.setBackgroundResource(R.drawable.btn_enable_main_r25);
                    } else {
                        nextStep.setEnabled(false);
                        nextStep.setBackgroundResource(R.drawable.btn_disable_main_r25);
                    }
                }
            }
        });

        // Recomputes nextStep after each email edit: the phone tab needs a valid phone and a code,
        // the email tab a valid email and a code.
        inputEmailPop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String mobileStr = inputMobilePop.getText().toString();
                String strEmail = inputEmailPop.getText().toString();
                String strOtpStr = inputOtpPop.getText().toString();
                if (tabPos == 0) {
                    if (CheckUtils.isRightPhone(mobileStr) && !StringUtils.isEmpty(strOtpStr)) {
                        nextStep.setEnabled(true);
                        nextStep.setBackgroundResource(R.drawable.btn_enable_main_r25);
                    } else {
                        nextStep.setEnabled(false);
                        nextStep.setBackgroundResource(R.drawable.btn_disable_main_r25);
                    }
                } else {
                    if (!StringUtils.isEmpty(strEmail) && CheckUtils.isRightEmail(strEmail) && !StringUtils.isEmpty(strOtpStr)) {
                        nextStep.setEnabled(true);
                        nextStep.setBackgroundResource(R.drawable.btn_enable_main_r25);
                    } else {
                        nextStep.setEnabled(false);
                        nextStep.setBackgroundResource(R.drawable.btn_disable_main_r25);
                    }
                }
            }
        });

        // The code field feeds both tabs, so its watcher applies the same rules as the email
        // watcher for whichever tab is active.
        inputOtpPop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String mobileStr = inputMobilePop.getText().toString();
                String strEmail = inputEmailPop.getText().toString();
                String strOtpStr = inputOtpPop.getText().toString();
                if (tabPos == 0) {
                    if (CheckUtils.isRightPhone(mobileStr) && !StringUtils.isEmpty(strOtpStr)) {
                        nextStep.setEnabled(true);
                        nextStep.setBackgroundResource(R.drawable.btn_enable_main_r25);
                    } else {
                        nextStep.setEnabled(false);
                        nextStep.setBackgroundResource(R.drawable.btn_disable_main_r25);
                    }
                } else {
                    if (!StringUtils.isEmpty(strEmail) && CheckUtils.isRightEmail(strEmail) && !StringUtils.isEmpty(strOtpStr)) {
                        nextStep.setEnabled(true);
                        nextStep.setBackgroundResource(R.drawable.btn_enable_main_r25);
                    } else {
                        nextStep.setEnabled(false);
                        nextStep.setBackgroundResource(R.drawable.btn_disable_main_r25);
                    }
                }
            }
        });

        // Requests a code for the active tab and disables the button before sending, so further
        // taps do nothing while the request is pending; onFail, an error reply or the timer's
        // onFinish enable it again.
        sendCodeTvPop.setOnClickListener(v -> {
            //获取验证码
            String mobileStr = inputMobilePop.getText().toString();
            String emailStr = inputEmailPop.getText().toString();
            // tabPos decides both which field is checked and which request is sent, id 3 for phone
            // and id 7 for email.
            if (tabPos == 0) {
                //手机
                if (StringUtils.isEmpty(mobileStr)) {
                    toast(
                            "Please enter Mobile number "
                    );
                    return;
                }
                sendCodeTvPop.setEnabled(false);
                fetchCaptchaByPhone(mobileStr);
            } else {
                //邮箱
                if (StringUtils.isEmpty(emailStr)) {
                    toast(
                            "Please enter Email "
                    );
                    return;
                }
                sendCodeTvPop.setEnabled(false);
                fetchCaptchaByEmail(emailStr);
            }
        });
        // Focus highlights both the underline and the title of the phone field; the code and email
        // fields below follow the same pattern.
        inputMobilePop.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                mPhoneDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_focusing));
                forGetPopPhoneTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_focusing));
            } else {
                mPhoneDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                forGetPopPhoneTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_main));
            }
        });
        inputOtpPop.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                mOptDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_focusing));
                forGetPopOptTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_focusing));
            } else {
                mOptDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                forGetPopOptTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_main));
            }
        });
        inputEmailPop.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                mEmailDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_focusing));
                forGetPopEmailTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_focusing));
            } else {
                mEmailDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                forGetPopEmailTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_main));
            }
        });

        // 关闭按钮
        popupView.findViewById(R.id.close).setOnClickListener(v -> forgetPwdPopWindow.dismiss());

        // 设置背景半透明
        backgroundAlpha(0.6f);

        //设置PopupWindow外部不可点击
        forgetPwdPopWindow.setOutsideTouchable(false);

        // 显示PopupWindow，其中：
        // 第一个参数是父View，第二个参数是Gravity，第三和第四个参数分别是x、y偏移
        forgetPwdPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        //监听popupWindow消失事件
        forgetPwdPopWindow.setOnDismissListener(() -> {
            // 设置背景颜色变亮
            backgroundAlpha(1f);
        });
    }

    /**
     * Sets mOffset to half of the screen width less 150 dp and sizes the cursor to 18 by 3.5 dp
     * with fixed margins. Example: a 1080-pixel-wide screen where dip2px(150) gives 450 yields
     * mOffset = (1080 - 450) / 2 = 315, the distance the cursor slides between tabs.
     */
    void initCursorView() {
        // 初始化游标
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills dm with the default display's size in pixels.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        mOffset = (screenW - DensityUtil.dip2px(getActivity(), 150)) / 2;
        //获取imageView设置布局参数
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) ivCursor.getLayoutParams();
        ll.width = DensityUtil.dip2px(getActivity(), 18);
        ll.height = DensityUtil.dip2px(getActivity(), 3.5f);
        ll.leftMargin = DensityUtil.dip2px(getActivity(), 110);
        ll.rightMargin = DensityUtil.dip2px(getActivity(), 10);
        //重新为控件设置布局参数
        ivCursor.setLayoutParams(ll);
    }

    /**
     * Replaces any running countdown so only one timer writes to sendCodeTvPop; each tick shows
     * the remaining seconds and onFinish enables the button again with the resend label.
     */
    private void startDownTimer(long durationTime, long countDownInterval) {
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
        downTimer = new CountDownTimer(durationTime, countDownInterval) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left: 58400 ms gives 58400 / 1000 = 58, and 58 % 60 = 58, shown as
                // "58s"; the 59000 ms duration never reaches 60, so the modulo leaves values
                // unchanged.
                int second = (int) (millisUntilFinished / 1000 % 60);
                sendCodeTvPop.setText(
                        String.format("%ss", second)
                );
            }

            @Override
            public void onFinish() {
                // The send-code click disabled the button; it returns to service here or earlier
                // through a failure path.
                sendCodeTvPop.setEnabled(true);
                sendCodeTvPop.setText(
                        getString(R.string.str_reSendCode)
                );
            }
        };
        downTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the popup's label once this screen is gone.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
    }

    /**
     * 忘记密码重置密码
     */
    public void showResetPwdPop() {
        // 利用layoutInflater获得View
        LayoutInflater inflater = LayoutInflater.from(this);
        View popupView = inflater.inflate(R.layout.pop_reset_pwd, null);
        // Refuses to build a second reset popup while one is showing.
        if (resetPwdPopWindow != null && resetPwdPopWindow.isShowing()) {
            return;
        }
        // 创建PopupWindow对象，其中：
        // 第一个参数是用于PopupWindow中的View，第二个参数是PopupWindow的宽度，
        // 第三个参数是PopupWindow的高度，第四个参数指定PopupWindow能否获得焦点
        resetPwdPopWindow = new PopupWindow(popupView, -1, -1, true);
        // The new password is typed here and checked with the same isRightPwd rule as sign-in.
        EditText inputPwdPop = popupView.findViewById(R.id.inputPwdPop);
        ImageView eyeIvPop = popupView.findViewById(R.id.eyeIvPop);
        TextView resetPwdTv = popupView.findViewById(R.id.resetPwdTv);
        TextView resetPwdTitle = popupView.findViewById(R.id.resetPwdTitle);
        View dash = popupView.findViewById(R.id.dash);

        // Validates on tap: an empty field gets a prompt, a password failing isRightPwd gets a
        // toast chosen by CheckUtils.getPwdErrorType, and only a valid one reaches
        // resetPasswordConfirm as request 6.
        resetPwdTv.setOnClickListener(view -> {
            String pwdStr = inputPwdPop.getText().toString();
            if (StringUtils.isEmpty(pwdStr)) {
                toast(
                        "Please enter the new password "
                );
                return;
            }
            if (!isRightPwd(pwdStr)) {
                //密码格式不合规
                int type = CheckUtils.getPwdErrorType(pwdStr);
                // Each known error type maps to one message; a type other than -1, 1, 2 or 3
                // returns with no toast.
                if (type == -1) {
                    toast(getString(R.string.str_requiredPassword));
                } else if (type == 1) {
                    toast(getString(R.string.str_PwdNeedUp));
                } else if (type == 2) {
                    toast(getString(R.string.str_PwdNeedNumber));
                } else if (type == 3) {
                    toast(getString(R.string.str_PwdNeedLength));
                }
                return;
            }
            resetPasswordConfirm(pwdStr);
        });
        inputPwdPop.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                dash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_focusing));
                resetPwdTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_focusing));
            } else {
                dash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                resetPwdTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_main));
                // Losing focus also closes the keyboard for this field.
                KeyBoardUtil.closeKeyboard(inputPwdPop);
            }
        });
        // This watcher only swaps the button's background and never calls setEnabled, which is why
        // the click handler repeats the full check.
        inputPwdPop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String pwdStr = inputPwdPop.getText().toString();
                if (isRightPwd(pwdStr)) {
                    resetPwdTv.setBackgroundResource(R.drawable.btn_enable_main_r25);
                } else {
                    resetPwdTv.setBackgroundResource(R.drawable.btn_disable_main_r25);
                }
            }
        });
        eyeIvPop.setOnClickListener(view -> {
            // Same toggle as refreshPwdUI, but with the popup's black icons and its own flag.
            showPwdPop = !showPwdPop;
            if (showPwdPop) {
                eyeIvPop.setImageResource(R.drawable.icon_eye_open_black);
                inputPwdPop.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); // 设置为显示密码
            } else {
                eyeIvPop.setImageResource(R.drawable.icon_eye_close_black);
                inputPwdPop.setTransformationMethod(PasswordTransformationMethod.getInstance()); // 设置为隐藏密码
            }
            // Puts the cursor at the end of the trimmed text after the transformation changes.
            inputPwdPop.setSelection(inputPwdPop.getText().toString().trim().length());
        });
        // 关闭按钮
        popupView.findViewById(R.id.close).setOnClickListener(v -> resetPwdPopWindow.dismiss());
        // 设置背景半透明
        backgroundAlpha(0.6f);
        //设置PopupWindow外部不可点击
        resetPwdPopWindow.setOutsideTouchable(false);

        // 显示PopupWindow，其中：
        // 第一个参数是父View，第二个参数是Gravity，第三和第四个参数分别是x、y偏移
        resetPwdPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        //监听popupWindow消失事件
        resetPwdPopWindow.setOnDismissListener(() -> {
            // 设置背景颜色变亮
            backgroundAlpha(1f);
        });
    }

    /**
     * Shown after request 6 succeeds: goLoginTv dismisses it and starts a new LoginActivity, while
     * the close button only dismisses it.
     */
    public void showResetPwdSuccessPop() {
        // 利用layoutInflater获得View
        LayoutInflater inflater = LayoutInflater.from(this);
        View popupView = inflater.inflate(R.layout.pop_pwd_reset_done, null);
        // Refuses to build a second success popup while one is showing.
        if (resetPwdDonePopWindow != null && resetPwdDonePopWindow.isShowing()) {
            return;
        }
        // 创建PopupWindow对象，其中：
        // 第一个参数是用于PopupWindow中的View，第二个参数是PopupWindow的宽度，
        // 第三个参数是PopupWindow的高度，第四个参数指定PopupWindow能否获得焦点
        resetPwdDonePopWindow = new PopupWindow(popupView, -1, -1, true);
        TextView goLoginTv = popupView.findViewById(R.id.goLoginTv);
        goLoginTv.setOnClickListener(view -> {
            resetPwdDonePopWindow.dismiss();
            startActivity(new Intent(mContext, LoginActivity.class));
        });

        // 关闭按钮
        popupView.findViewById(R.id.close).setOnClickListener(v -> resetPwdDonePopWindow.dismiss());

        // 设置背景半透明
        backgroundAlpha(0.6f);

        //设置PopupWindow外部不可点击
        resetPwdDonePopWindow.setOutsideTouchable(false);
        // 显示PopupWindow，其中：
        // 第一个参数是父View，第二个参数是Gravity，第三和第四个参数分别是x、y偏移
        resetPwdDonePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        //监听popupWindow消失事件
        resetPwdDonePopWindow.setOnDismissListener(() -> {
            // 设置背景颜色变亮
            backgroundAlpha(1f);
        });
    }

    /*
     * 登录-手机号登录
     * */
    private void signInByPhone() {
        // loginAccount is captured at send time, so onSuccess caches the number that was sent even
        // if the field changes before the reply.
        String mobileStr = inputMobile.getText().toString();
        String pwdStr = inputPwd.getText().toString();
        loginAccount = mobileStr;
        Map<String, Object> params = new HashMap<>();
        // Phone requests carry Constants.countryCode as areaCode; the email requests send no area
        // code.
        params.put("areaCode", Constants.countryCode);
        params.put("phoneNum", mobileStr);
        params.put("password", pwdStr);
        params.put("deviceId", DeviceUtil.getDeviceId(mContext));
        params.put("deviceOs", "android");
        params.put("deviceType", 1);
        params.put("appType", 1);
        params.put("appVersion", DeviceUtils.getAppVersion(this));
        // Id 1 routes the reply to the phone-login branch of onSuccess, parsed as LoginBean.
        post(1, URLConfig.signInByPhone,
                params,
                LoginBean.class);
    }

    /*
     * 登录-邮箱登录
     * */
    private void signInByEmail() {
        String emailStr = inputEmail.getText().toString();
        String pwdStr = inputPwd.getText().toString();
        // The email is captured at send time for the same reason as in the phone sign-in.
        loginAccount = emailStr;
        Map<String, Object> params = new HashMap<>();
        params.put("email", emailStr);
        params.put("password", pwdStr);
        params.put("deviceId", DeviceUtil.getDeviceId(mContext));
        params.put("deviceOs", "android");
        params.put("deviceType", 1);
        params.put("appType", 1);
        params.put("appVersion", DeviceUtils.getAppVersion(this));
        // Id 2 routes the reply to the email-login branch, also parsed as LoginBean.
        post(2, URLConfig.signInByEmail,
                params,
                LoginBean.class);
    }

    /*
    根据【手机号】获取验证码
    */
    private void fetchCaptchaByPhone(String phoneNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", Constants.countryCode);
        params.put("phoneNum", phoneNum);
        params.put("deviceId", DeviceUtil.getDeviceId(mContext));
        params.put("deviceOs", "android");
        params.put("deviceType", 1);
        params.put("appType", 1);
        params.put("appVersion", DeviceUtils.getAppVersion(this));
        // Id 3 starts the countdown on success and re-enables the send button on an error reply or
        // failure.
        post(3, URLConfig.fetchCaptchaByPhone,
                params,
                VerificationCodeBean.class);
    }

    /*
    根据【邮箱】获取验证码
    */
    private void fetchCaptchaByEmail(String email) {
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("deviceId", DeviceUtil.getDeviceId(mContext));
        params.put("deviceOs", "android");
        params.put("deviceType", 1);
        params.put("appType", 1);
        params.put("appVersion", DeviceUtils.getAppVersion(this));
        // Id 7 shares every onSuccess and onFail branch with id 3, so both code paths behave
        // alike.
        post(7, URLConfig.fetchCaptchaByEmail,
                params,
                VerificationCodeBean.class);
    }

    /*
        重置密码请求--第一次请求使用手机号
    */
    private void resetPasswordAskingByPhone(String phoneNum, String optCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", Constants.countryCode);
        params.put("phoneNum", phoneNum);
        params.put("optCode", optCode);
        params.put("deviceId", DeviceUtil.getDeviceId(mContext));
        params.put("deviceOs", "android");
        params.put("deviceType", 1);
        params.put("appType", 1);
        params.put("appVersion", DeviceUtils.getAppVersion(this));
        // Id 4 goes to the reset-ask branch, which may store the access token for the confirm
        // step.
        post(4, URLConfig.resetPasswordAskingByPhone,
                params,
                ResetPwdAskBean.class);
    }

    /*
        重置密码请求--第一次请求使用邮箱
    */
    private void resetPasswordAskingByEmail(String email, String optCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("optCode", optCode);
        params.put("deviceId", DeviceUtil.getDeviceId(mContext));
        params.put("deviceOs", "android");
        params.put("deviceType", 1);
        params.put("appType", 1);
        params.put("appVersion", DeviceUtils.getAppVersion(this));
        // Id 5 shares the reset-ask branch with id 4.
        post(5, URLConfig.resetPasswordAskingByEmail,
                params,
                ResetPwdAskBean.class);
    }

    /*
        重置密码确认请求
    */
    private void resetPasswordConfirm(String password) {
        // Reads the token that onSuccess stored under pwdAccessToken; the reset popup opens on any
        // successful reply to 4 or 5, but the token is stored only when that reply holds a
        // non-empty one.
        String accessToken = ACache.get(mContext).getAsString("pwdAccessToken");
        // Logs only whether a token exists, never its value.
        Logger.i("LoginActivity", "resetPasswordConfirm accessToken present: " + !StringUtils.isEmpty(accessToken));
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", accessToken);
        params.put("password", password);
        params.put("deviceId", DeviceUtil.getDeviceId(mContext));
        params.put("deviceOs", "android");
        params.put("deviceType", 1);
        params.put("appType", 1);
        params.put("appVersion", DeviceUtils.getAppVersion(this));
        // Id 6 goes to the confirm branch, parsed as the plain BaseBean.
        post(6, URLConfig.resetPasswordConfirm,
                params,
                BaseBean.class);
    }

    /**
     * Dispatches on the id given to post: 1 and 2 are logins, 3 and 7 code sends, 4 and 5 reset
     * asks, 6 the reset confirm. Each branch treats getCode() == 0 as success and otherwise toasts
     * the server message when it is non-empty.
     */
    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        if (requestId == 1) {
            //手机登录
            loginData = (LoginBean) result.getDataFormat();
            if (loginData.getCode() == 0) {
                //success
                if (loginData.getRegisterBean() != null) {
                    // Caches the account, the token under KEY_LOGIN_FLAG, several profile values
                    // and the profile object itself under fixed keys.
                    ACache.get(this).put("account", loginAccount);
                    ACache.get(this).put(Constants.KEY_LOGIN_FLAG, loginData.getRegisterBean().getToken());
                    ACache.get(this).put("userId", loginData.getRegisterBean().getSelf().getId());
                    ACache.get(this).put("Language", loginData.getRegisterBean().getSelf().getLanguage());
                    ACache.get(this).put("OddsChange", loginData.getRegisterBean().getSelf().getOddsChange());
                    ACache.get(this).put("accountLoginData", loginData.getRegisterBean().getSelf());
                    ACache.get(this).put("handicapDisplayType", loginData.getRegisterBean().getSelf().getHandicapDisplayType());
                    // virtualUrl, fbBaseUrl and fbToken all come from the reply's fb bean.
                    ACache.get(getActivity()).put("virtualUrl", loginData.getRegisterBean().getFbBean().getVirtualUrl());
                    ACache.get(this).put("fbBaseUrl", loginData.getRegisterBean().getFbBean().getBaseUrl());
                    ACache.get(this).put("fbToken", loginData.getRegisterBean().getFbBean().getToken());
                    // In the phone branch, SwitchHorEvent is posted before balance and
                    // RefreshLoginEvent. The email branch posts the two events in the other order.
                    // Both cache balance before RefreshLoginEvent, whose handlers show it.
                    EventBus.getDefault().post(new SwitchHorEvent());
                    // The balance is the first wallet's value stored as a string; an empty wallet
                    // list makes get(0) throw IndexOutOfBoundsException.
                    ACache.get(this).put("balance", loginData.getRegisterBean().getSelf().getWalletList().get(0).getBalance()+"");
                    // The event carries the logged-in profile to its subscribers.
                    RefreshLoginEvent e = new RefreshLoginEvent();
                    e.setSelfBean(loginData.getRegisterBean().getSelf());
                    EventBus.getDefault().post(e);
                    // MainActivity is started without finishing this screen.
                    startActivity(new Intent(mContext, MainActivity.class));
                }
            } else {
                if (!StringUtils.isEmpty(loginData.getMessage())) {
                    toast(loginData.getMessage());
                }
            }

        } else if (requestId == 2) {
            //邮箱登录
            loginData = (LoginBean) result.getDataFormat();
            if (loginData.getCode() == 0) {
                //success
                if (loginData.getRegisterBean() != null) {
                    // Caches the same keys as the phone branch, but here virtualUrl, fbBaseUrl and
                    // fbToken are cached only after both events have been posted.
                    ACache.get(this).put("account", loginAccount);
                    ACache.get(this).put(Constants.KEY_LOGIN_FLAG, loginData.getRegisterBean().getToken());
                    ACache.get(this).put("userId", loginData.getRegisterBean().getSelf().getId());
                    ACache.get(this).put("Language", loginData.getRegisterBean().getSelf().getLanguage());
                    ACache.get(this).put("OddsChange", loginData.getRegisterBean().getSelf().getOddsChange());
                    ACache.get(this).put("accountLoginData", loginData.getRegisterBean().getSelf());
                    ACache.get(this).put("handicapDisplayType", loginData.getRegisterBean().getSelf().getHandicapDisplayType());
                    ACache.get(this).put("balance", loginData.getRegisterBean().getSelf().getWalletList().get(0).getBalance()+"");
                    RefreshLoginEvent e = new RefreshLoginEvent();
                    e.setSelfBean(loginData.getRegisterBean().getSelf());
                    EventBus.getDefault().post(e);
                    EventBus.getDefault().post(new SwitchHorEvent());
                    ACache.get(getActivity()).put("virtualUrl", loginData.getRegisterBean().getFbBean().getVirtualUrl());
                    ACache.get(this).put("fbBaseUrl", loginData.getRegisterBean().getFbBean().getBaseUrl());
                    ACache.get(this).put("fbToken", loginData.getRegisterBean().getFbBean().getToken());
                    startActivity(new Intent(mContext, MainActivity.class));
                }
            } else {
                if (!StringUtils.isEmpty(loginData.getMessage())) {
                    toast(loginData.getMessage());
                }
            }

        } else if (requestId == 3||requestId == 7) {
            //fetchCaptchaByPhone 或 fetchCaptchaByEmail
            verificationCodeBean = (VerificationCodeBean) result.getDataFormat();
            // A null parse result is ignored, leaving the send button disabled until a later reply
            // or failure.
            if (verificationCodeBean != null) {
                if (verificationCodeBean.getCode() == 0) {
                    //success
                    startDownTimer(timeCount, timeUnit);
                } else {
                    if (!StringUtils.isEmpty(verificationCodeBean.getMessage())) {
                        toast(verificationCodeBean.getMessage());
                    }
                    // A rejected send enables the button at once so it can be tapped again.
                    sendCodeTvPop.setEnabled(true);
                }
            }
        } else if (requestId == 4|| requestId == 5) {
            //resetPasswordAskingByPhone 或 resetPasswordAskingByEmail
            accountLoginData = (ResetPwdAskBean) result.getDataFormat();
            if (accountLoginData != null) {
                if (accountLoginData.getCode() == 0) {
                    //success
                    if (forgetPwdPopWindow != null && forgetPwdPopWindow.isShowing()) {
                        forgetPwdPopWindow.dismiss();
                    }
                    if (accountLoginData.getData() != null) {
                        // The token is saved only when the reply holds a non-empty one; the reset
                        // popup opens either way.
                        if (!StringUtils.isEmpty(accountLoginData.getData().getAccessToken())) {
                            //保存accessToken
                            ACache.get(mContext).put("pwdAccessToken", accountLoginData.getData().getAccessToken());
                            Logger.i("LoginActivity", "ResetPwd accessToken saved");
                        }
                    }
                    showResetPwdPop();
                } else {
                    if (!StringUtils.isEmpty(accountLoginData.getMessage())) {
                        toast(accountLoginData.getMessage());
                    }
                }
            }

        } else if (requestId == 6) {
            //resetPasswordConfirm
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null) {
                if (baseBean.getCode() == 0) {
                    //success
                    if (resetPwdPopWindow != null && resetPwdPopWindow.isShowing()) {
                        resetPwdPopWindow.dismiss(); //重置密码弹窗
                    }
                    showResetPwdSuccessPop();//重置密码成功弹窗
                } else {
                    if (!StringUtils.isEmpty(baseBean.getMessage())) {
                        toast(baseBean.getMessage());
                    }
                }
            }

        }
    }

    /**
     * Only code requests react here: the send button is enabled again so another code can be asked
     * for, while other failures get nothing beyond what the base class does.
     */
    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
        if (requestId == 3||requestId == 7) {
            // sendCodeTvPop stays null until the forgot-password popup has been built once.
            if (sendCodeTvPop != null) {
                sendCodeTvPop.setEnabled(true);
            }
        }
    }

}
