/*
 * Runs a sign-up screen with two modes picked by tabPos: 0 for phone and 1 for email. Text and
 * focus listeners check the fields as the user types, and changeContinueUI enables the submit
 * button only when the current mode's account, the OTP and the password all pass. Each server call
 * goes through post with a request id (1 email sign-up, 2 email code, 3 phone code, 4 phone
 * sign-up, 5 server time), and onSuccess and onFail branch on that id. A code request that
 * succeeds starts a 59-second countdown on the send button. A sign-up that succeeds caches the
 * returned token and profile, then shows a popup that leads to LoginActivity. The birthday picker
 * checks age against the server time fetched at startup, or against the device clock if that has
 * not arrived.
 */
package com.raltelin.ffsport.activity.login;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.login.bean.RegisterBean;
import com.raltelin.ffsport.activity.login.bean.VerificationCodeBean;
import com.raltelin.ffsport.activity.mine.help.ConditionsActivity;
import com.raltelin.ffsport.activity.sport.live.bean.SysTimeNowBean;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.constant.Constants;
import com.raltelin.ffsport.utils.CheckUtils;
import com.raltelin.ffsport.utils.DensityUtil;
import com.raltelin.ffsport.utils.DeviceUtil;
import com.raltelin.ffsport.utils.DeviceUtils;
import com.raltelin.ffsport.utils.FunctionUtils;
import com.raltelin.ffsport.utils.SelTimeUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.utils.TimeFormatUtil;
import com.raltelin.ffsport.utils.TimeUtils;

import sylavo.BaseHttpActivity;
import sylavo.appTools.ACache;
import sylavo.http.Result;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RegisterActivity extends BaseHttpActivity {
    TextView tvTab1, tvTab2;
    ImageView ivCursor;
    /**
     * Distance in pixels the tab cursor slides between the two tabs, set once in initCursorView.
     */
    int mOffset;
    /**
     * 0 selects phone mode and 1 selects email mode; validation, code sending and sign-up all
     * branch on it.
     */
    int tabPos = 0;
    /**
     * Tab the cursor was last moved to, used as the start of the slide animation.
     */
    int lastPos = 0;
    LinearLayout mobileMode;
    View phoneDash, emailDash, optDash, pwdDash, codeDash;
    TextView optTitle, pwdTitle, emailTitle, codeTitle;
    LinearLayout emailMode;
    TextView sendCodeTv;
    EditText inputMobile, inputEmail, inputPwd;
    ImageView eyeIv;
    TextView tips;
    LinearLayout pwdCheckTipMode;
    ImageView checkOk1, checkOk2, checkOk3;
    LinearLayout codeOption;
    ImageView codeIv;
    EditText inputCode, inputOtp;
    RegisterBean registerBean;
    LinearLayout errorPhone, errorEmail;
    TextView errorPhoneTv, errorEmailTv, dayTv;
    TextView mobileTitle, monthTv, yearTv;
    LinearLayout monthLine;
    VerificationCodeBean verificationCodeBean;
    CountDownTimer downTimer;
    /**
     * Countdown length in milliseconds after a code is sent; 59000 gives a first label of "59s".
     */
    long timeCount = 59 * 1000;
    /**
     * Tick interval for the countdown, so the label updates once per second.
     */
    long timeUnit = 1 * 1000;
    boolean showPwd = false;
    boolean showCodeOption = false;
    TextView sure, goLoginTv;
    /**
     * Picked birthday as yyyy-MM-dd; it stays null until an adult date is picked, and sign-up then
     * sends zeros for year, month and day.
     */
    String birthDayStr;
    /**
     * Server time from request 5; it stays null if that request fails or has not returned, and the
     * birthday check then uses the device clock.
     */
    SysTimeNowBean sysTimeNowBean;//当前系统时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ImmersionBar.with(this).init();
        // findView must run before setView, because setView attaches listeners to the fields
        // findView fills in.
        findView();
        setView();
        // Fetched at startup so the age check has server time ready by the time a birthday is
        // picked.
        getSystemTimeNow();
    }

    private void findView() {
        findViewById(R.id.back).setOnClickListener(v -> finish());
        tvTab1 = findViewById(R.id.tv_tab1);
        tvTab2 = findViewById(R.id.tv_tab2);
        ivCursor = findViewById(R.id.iv_cursor);
        mobileMode = findViewById(R.id.mobileMode);
        phoneDash = findViewById(R.id.phoneDash);
        emailDash = findViewById(R.id.emailDash);
        optDash = findViewById(R.id.optDash);
        pwdDash = findViewById(R.id.pwdDash);
        codeDash = findViewById(R.id.codeDash);
        optTitle = findViewById(R.id.optTitle);
        pwdTitle = findViewById(R.id.pwdTitle);
        emailTitle = findViewById(R.id.emailTitle);
        codeTitle = findViewById(R.id.codeTitle);//邀请码
        emailMode = findViewById(R.id.emailMode);
        sendCodeTv = findViewById(R.id.sendCodeTv);
        inputMobile = findViewById(R.id.inputMobile);
        inputEmail = findViewById(R.id.inputEmail);
        inputPwd = findViewById(R.id.inputPwd);
        eyeIv = findViewById(R.id.eyeIv);
        tips = findViewById(R.id.tips);
        pwdCheckTipMode = findViewById(R.id.pwdCheckTipMode);
        checkOk1 = findViewById(R.id.checkOk1);
        checkOk2 = findViewById(R.id.checkOk2);
        checkOk3 = findViewById(R.id.checkOk3);
        codeOption = findViewById(R.id.codeOption);
        codeIv = findViewById(R.id.codeIv);
        inputCode = findViewById(R.id.inputCode);
        inputOtp = findViewById(R.id.inputOtp);
        errorPhone = findViewById(R.id.errorPhone);
        errorEmail = findViewById(R.id.errorEmail);
        errorPhoneTv = findViewById(R.id.errorPhoneTv);
        errorEmailTv = findViewById(R.id.errorEmailTv);
        dayTv = findViewById(R.id.dayTv);
        mobileTitle = findViewById(R.id.mobileTitle);
        monthTv = findViewById(R.id.monthTv);
        yearTv = findViewById(R.id.yearTv);
        monthLine = findViewById(R.id.monthLine);
        sure = findViewById(R.id.sure);
        goLoginTv = findViewById(R.id.goLoginTv);
        // Starts disabled; changeContinueUI is the only place that turns it back on.
        sure.setEnabled(false);
        // tabPos is still 0 here, so the phone block shows and the email block is hidden.
        changeTabUI();
    }

    private void setView() {
        // Sets mOffset, which the tab click handlers need for their cursor animation.
        initCursorView();
        sendCodeTv.setOnClickListener(this);
        eyeIv.setOnClickListener(this);
        codeOption.setOnClickListener(this);
        monthLine.setOnClickListener(this);
        dayTv.setOnClickListener(this);
        yearTv.setOnClickListener(this);
        sure.setOnClickListener(this);
        goLoginTv.setOnClickListener(this);
        tvTab1.setOnClickListener(this);
        tvTab2.setOnClickListener(this);
        inputPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each tick mirrors one of the checks in isRightPwd, so all three show ok exactly when
            // that method returns true.
            @Override
            public void afterTextChanged(Editable s) {
                String pwd = inputPwd.getText().toString();
                // An empty password hides the rule list and resets every tick to fail, so a
                // cleared field shows no stale ok marks.
                if (StringUtils.isEmpty(pwd)) {
                    pwdCheckTipMode.setVisibility(View.GONE);
                    checkOk1.setBackgroundResource(R.drawable.icon_check_fail);
                    checkOk2.setBackgroundResource(R.drawable.icon_check_fail);
                    checkOk3.setBackgroundResource(R.drawable.icon_check_fail);
                    changeContinueUI();
                } else {
                    pwdCheckTipMode.setVisibility(View.VISIBLE);
                    // Either letter check counts for the first rule; the button logic in
                    // isRightPwd uses the same OR.
                    if (CheckUtils.isLeastLowFirstLetter(pwd)
                            || CheckUtils.isLeastUpFirstLowLetter(pwd)) {
                        checkOk1.setBackgroundResource(R.drawable.icon_check_ok);
                    } else {
                        checkOk1.setBackgroundResource(R.drawable.icon_check_fail);
                    }
                    if (CheckUtils.isLeastNumber(pwd)) {
                        checkOk2.setBackgroundResource(R.drawable.icon_check_ok);
                    } else {
                        checkOk2.setBackgroundResource(R.drawable.icon_check_fail);
                    }
                    if (CheckUtils.isLeastLength(pwd, 8)) {
                        checkOk3.setBackgroundResource(R.drawable.icon_check_ok);
                    } else {
                        checkOk3.setBackgroundResource(R.drawable.icon_check_fail);
                    }
                    changeContinueUI();
                }
            }
        });
        // Focus only recolours the underline and title; the password is checked as text changes,
        // not on blur.
        inputPwd.setOnFocusChangeListener((view, hasfocus) -> {
            if (hasfocus) {
                pwdDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_focusing));
                pwdTitle.setTextColor(ContextCompat.getColor(this, R.color.color_focusing));
            } else {
                pwdDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_4d4d4d));
                pwdTitle.setTextColor(ContextCompat.getColor(this, R.color.color_B8B8B8));
            }
        });
        inputMobile.setOnFocusChangeListener((view, hasfocus) -> {
            // On blur, an empty field shows no error, and a non-empty one shows the phone error if
            // isRightPhone rejects it.
            if (!hasfocus) {
                mobileTitle.setTextColor(ContextCompat.getColor(this, R.color.color_B8B8B8));
                String phone = inputMobile.getText().toString();
                if (StringUtils.isEmpty(phone)) {
                    errorPhone.setVisibility(View.INVISIBLE);
                    phoneDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_4d4d4d));
                } else {
                    if (!CheckUtils.isRightPhone(phone)) {
                        errorPhone.setVisibility(View.VISIBLE);
                        errorPhoneTv.setText(getString(R.string.str_errorPhone));
                        phoneDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_error));
                    } else {
                        errorPhone.setVisibility(View.INVISIBLE);
                        phoneDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_4d4d4d));
                    }
                }
            } else {
                // Gaining focus hides any earlier error so the user can edit without the red
                // state.
                errorPhone.setVisibility(View.INVISIBLE);
                mobileTitle.setTextColor(ContextCompat.getColor(this, R.color.color_focusing));
                phoneDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_focusing));
            }
        });
        inputMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated on each change, because the submit button depends on the phone
                // number in phone mode.
                changeContinueUI();
            }
        });
        inputEmail.setOnFocusChangeListener((view, hasfocus) -> {
            // Same blur logic as the phone field, using isRightEmail; the title goes back to white
            // rather than grey.
            if (!hasfocus) {
                emailTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
                emailDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_4d4d4d));
                String email = inputEmail.getText().toString();
                if (StringUtils.isEmpty(email)) {
                    errorEmail.setVisibility(View.INVISIBLE);
                    emailTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
                    emailDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_4d4d4d));
                } else {
                    if (!CheckUtils.isRightEmail(email)) {
                        errorEmail.setVisibility(View.VISIBLE);
                        errorEmailTv.setText(getString(R.string.str_errorEmail));
                        emailDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_error));
                    } else {
                        errorEmail.setVisibility(View.INVISIBLE);
                        emailTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
                        emailDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_4d4d4d));
                    }
                }
            } else {
                errorEmail.setVisibility(View.INVISIBLE);
                emailDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_focusing));

                emailTitle.setTextColor(ContextCompat.getColor(this, R.color.color_focusing));
            }
        });
        inputEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only matters in email mode, but changeContinueUI reads tabPos itself, so it is
                // harmless in phone mode.
                changeContinueUI();
            }
        });
        inputOtp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The OTP only has to be non-empty for the button to enable; its value is checked
                // by the server at sign-up.
                changeContinueUI();
            }
        });
        inputOtp.setOnFocusChangeListener((view, hasfocus) -> {
            if (hasfocus) {
                optDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_focusing));
                optTitle.setTextColor(ContextCompat.getColor(this, R.color.color_focusing));
            } else {
                optDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_4d4d4d));
                optTitle.setTextColor(ContextCompat.getColor(this, R.color.color_B8B8B8));
            }
        });
        inputCode.setOnFocusChangeListener((view, hasfocus) -> {
            if (hasfocus) {
                codeDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_focusing));
                codeTitle.setTextColor(ContextCompat.getColor(this, R.color.color_focusing));
            } else {
                codeDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_4d4d4d));
                codeTitle.setTextColor(ContextCompat.getColor(this, R.color.color_B8B8B8));
            }
        });
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(
                "By creating an account you agree to our  ");
        SpannableString clickHere = new SpannableString("Terms & Conditon");
        // The span covers all of clickHere; updateDrawState restyles it as grey with no underline
        // instead of the default link look.
        clickHere.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState( TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(mContext, R.color.color_989898));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {
                // Opens the conditions screen on top of this one; registration state is kept.
                startActivity(new Intent(mContext, ConditionsActivity.class));
            }
        }, 0, clickHere.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(clickHere);
        stringBuilder.append(
                " and confirm that you are least 18 years old or Over and all information given is true");
        tips.setText(stringBuilder);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and the
        // link would not respond.
        tips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Returns true only if the password is non-empty, passes one of the two letter checks, passes
     * isLeastNumber, and passes isLeastLength with 8. For example, any password for which
     * isLeastLength(pwd, 8) is false is rejected whatever the other checks say.
     */
    private boolean isRightPwd(String pwd) {
        if (StringUtils.isEmpty(pwd)) {
            return false;
        } else {
            if ((CheckUtils.isLeastLowFirstLetter(pwd) || CheckUtils.isLeastUpFirstLowLetter(pwd))
                    && CheckUtils.isLeastNumber(pwd) && CheckUtils.isLeastLength(pwd, 8)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only shows and hides the two input blocks; text already typed in the hidden block is kept.
     */
    private void changeTabUI() {
        if (tabPos == 0) {
            mobileMode.setVisibility(View.VISIBLE);
            emailMode.setVisibility(View.GONE);
        } else {
            mobileMode.setVisibility(View.GONE);
            emailMode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the password as plain text or masks it, according to showPwd.
     */
    private void refreshPwdUI() {
        if (showPwd) {
            eyeIv.setImageResource(R.drawable.icon_eyes_open);
            inputPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            eyeIv.setImageResource(R.drawable.icon_eyes_close);
            inputPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation method moves the cursor, so it is put back at the end; the
        // trimmed length is never more than the text length, so the index stays in range.
        inputPwd.setSelection(inputPwd.getText().toString().trim().length());
    }

    /**
     * Called by the text watchers, the tab switches and the birthday pick, so the button always
     * reflects the current mode. Only the visible mode's account field is checked, and the
     * birthday is not part of the condition.
     */
    private void changeContinueUI() {
        String phone = inputMobile.getText().toString();
        String email = inputEmail.getText().toString();
        String optCode = inputOtp.getText().toString();
        String pwd = inputPwd.getText().toString();
        if (tabPos == 0) {
            if (CheckUtils.isRightPhone(phone) && !StringUtils.isEmpty(optCode) && isRightPwd(pwd)) {
                sure.setEnabled(true);
                sure.setBackgroundResource(R.drawable.btn_enable_main_r25);
            } else {
                sure.setEnabled(false);
                sure.setBackgroundResource(R.drawable.btn_disable_main_r25);
            }
        } else {
            if (CheckUtils.isRightEmail(email) && !StringUtils.isEmpty(optCode) && isRightPwd(pwd)) {
                sure.setEnabled(true);
                sure.setBackgroundResource(R.drawable.btn_enable_main_r25);
            } else {
                sure.setEnabled(false);
                sure.setBackgroundResource(R.drawable.btn_disable_main_r25);
            }
        }
    }

    /**
     * Toggles the invite-code input; sign-up reads inputCode whether or not it is visible.
     */
    private void refreshCodeOptionUI() {
        if (showCodeOption) {
            codeIv.setBackgroundResource(R.drawable.icon_check_code);
            inputCode.setVisibility(View.VISIBLE);
            codeDash.setVisibility(View.VISIBLE);
        } else {
            codeIv.setBackgroundResource(R.drawable.oval_stoke_white_opa80_w2);
            inputCode.setVisibility(View.GONE);
            codeDash.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sendCodeTv://验证码
                // Disabled at once to block repeated taps; each early return below re-enables it,
                // and otherwise the countdown or the onSuccess and onFail handlers do.
                sendCodeTv.setEnabled(false);
                if (tabPos == 0) {
                    String phone = inputMobile.getText().toString();
                    // Phone mode only checks that the field is not empty before sending, while
                    // email mode also checks the format.
                    if (StringUtils.isEmpty(phone)) {
                        toast("Please enter Mobile number ");
                        sendCodeTv.setEnabled(true);
                        return;
                    }
                    fetchCaptchaByPhone();
                } else {
                    String email = inputEmail.getText().toString();
                    if (StringUtils.isEmpty(email)) {
                        toast("Please enter email ");
                        sendCodeTv.setEnabled(true);
                        return;
                    } else {
                        if (!CheckUtils.isRightEmail(email)) {
                            toast("The email is incorrect");
                            sendCodeTv.setEnabled(true);
                            return;
                        }
                    }
                    fetchCaptchaByEmail();
                }
                break;
            case R.id.eyeIv://小眼睛
                showPwd = !showPwd;
                refreshPwdUI();
                break;
            case R.id.codeOption://邀请码
                showCodeOption = !showCodeOption;
                refreshCodeOptionUI();
                break;
            case R.id.sure://注册
                // The button is only enabled when changeContinueUI passed, so the fields for the
                // current mode have already been checked here.
                if (tabPos == 0) {
                    signUpByPhone();
                } else {
                    signUpByEmail();
                }
                break;
            case R.id.monthLine:
            case R.id.dayTv:
            case R.id.yearTv://日期
                // Opens the picker only if the shared picker is not already showing, so repeated
                // taps on month, day or year do not stack dialogs.
                if (!(SelTimeUtils.pvTime != null && SelTimeUtils.pvTime.isShowing())) {
                    SelTimeUtils.selBirthDay(this, getString(R.string.str_ChooseBirthDay), TimeUtils.getBaseStartTime(),
                            TimeUtils.getRealTimeStr(TimeUtils.getCurrentDate()),
                            TimeUtils.getRealTimeStr(birthDayStr), date -> {
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                String pickedStr = formatter.format(date);
                                long timeNow = System.currentTimeMillis();
                                if (sysTimeNowBean != null && sysTimeNowBean.getData() != null) {
                                    timeNow = sysTimeNowBean.getData().getTimeNow();
                                }
                                // Age is judged against server time when it is available, so
                                // changing the device clock does not change the result when the
                                // server reply is present.
                                boolean isAdult = FunctionUtils.isAdult(timeNow, pickedStr);
                                if (!isAdult) {
                                    //未成年
                                    toast(getString(R.string.str_NotAdult));
                                    // A rejected date leaves birthDayStr and the three labels at
                                    // their earlier values.
                                    return;
                                }
                                birthDayStr = pickedStr;
                                ACache.get(mContext).put("birthDayStr", birthDayStr);
                                changeContinueUI();
                                // Splits the formatted date, e.g. "2000-03-07" becomes year 2000,
                                // month 3 and day 7; parseInt drops the leading zeros, so dayTv
                                // shows "7".
                                String[] time = birthDayStr.split("-");
                                int yearTemp = Integer.parseInt(time[0]);
                                int monthTemp = Integer.parseInt(time[1]);
                                int dayTemp = Integer.parseInt(time[2]);
                                yearTv.setText(String.valueOf(yearTemp));
                                dayTv.setText(String.valueOf(dayTemp));
                                monthTv.setText(FunctionUtils.getEnglishMonth(monthTemp));
                                String birthStr = TimeFormatUtil.formatBirth(date);
                                // Both the ISO date and the string from TimeFormatUtil are cached
                                // for use elsewhere through ACache.
                                ACache.get(mContext).put("birthStr", birthStr);
                            });
                }
                break;
            case R.id.goLoginTv://login
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
            case R.id.tv_tab1:
                tabPos = 0;
                tvTab1.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvTab2.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_help));
                // Slides the cursor from the last tab position back to 0; with lastPos 1 and
                // mOffset 510 it moves from 510 to 0.
                ObjectAnimator animator = ObjectAnimator.ofFloat(ivCursor, "translationX",
                        new float[]{lastPos * mOffset, tabPos * mOffset});
                animator.setDuration(350);
                animator.start();
                // Updated after the animation is built, because the animation needs the old
                // position as its start.
                lastPos = tabPos;
                changeTabUI();
                changeContinueUI();
                break;
            case R.id.tv_tab2:
                tabPos = 1;
                tvTab1.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_help));
                tvTab2.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                // Given a single value, the animator slides from the cursor's current translationX
                // to mOffset.
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(ivCursor, "translationX",
                        new float[]{mOffset});
                animator2.setDuration(350);//设置持续时间
                animator2.start();
                lastPos = tabPos;
                changeTabUI();
                changeContinueUI();
                break;
        }
    }

    /**
     * Works out mOffset as half of the screen width minus 20dp; for example, on a 1080px screen
     * where 20dp is 60px it gives (1080 - 60) / 2 = 510. Then sizes the cursor to 18dp by 3.5dp
     * and sets its margins.
     */
    void initCursorView() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        mOffset = (widthPixels - DensityUtil.dip2px(getActivity(), 20)) / 2;
        LinearLayout.LayoutParams para;
        para = (LinearLayout.LayoutParams) ivCursor.getLayoutParams();
        para.width = DensityUtil.dip2px(getActivity(), 18);
        para.height = DensityUtil.dip2px(getActivity(), 3.5f);
        para.leftMargin = DensityUtil.dip2px(getActivity(), 95);
        para.rightMargin = DensityUtil.dip2px(getActivity(), 10);
        ivCursor.setLayoutParams(para);
    }

    private void startDownTimer(long second, long unit) {
        // Any running timer is cancelled first, so only one countdown ever writes to sendCodeTv.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
        downTimer = new CountDownTimer(second, unit) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Converts the remaining milliseconds to whole seconds modulo 60; for example
                // 58400 ms gives 58 and the label reads "58s".
                int num = (int) ((millisUntilFinished / 1000) % 60);
                sendCodeTv.setText(String.format("%ss", num));
            }

            @Override
            public void onFinish() {
                // Ending the countdown is the normal way the send button becomes usable again
                // after a code was sent.
                sendCodeTv.setEnabled(true);
                sendCodeTv.setText(getString(R.string.str_reSendCode));
            }
        };
        downTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps timer callbacks from reaching sendCodeTv after the activity is
        // destroyed.
        stopTimer();
    }

    private void stopTimer() {
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
    }

    PopupWindow successfulPopWindow;

    /**
     * Shows the success popup over the whole window and dims the background behind it. The account
     * and mode are passed to LoginActivity so the login screen can start with the new account.
     */
    public void showSuccessfulPop(String account, boolean isPhoneMode) {
        View successfulPopView = LayoutInflater.from(this).inflate(R.layout.pop_successful, null);
        // The view is inflated before this check, but an already visible popup is left as it is
        // and no second one is created.
        if (successfulPopWindow != null && successfulPopWindow.isShowing())
            return;
        successfulPopWindow = new PopupWindow(successfulPopView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        TextView tvGoLogin = successfulPopView.findViewById(R.id.goLoginTv);
        tvGoLogin.setOnClickListener(view -> {
            successfulPopWindow.dismiss();
            startActivity(new Intent(mContext, LoginActivity.class)
                    .putExtra("account", account)
                    .putExtra("isPhoneMode", isPhoneMode));
        });
        successfulPopView.findViewById(R.id.close).setOnClickListener(view -> successfulPopWindow.dismiss());
        // The dimmed background is restored by the dismiss listener below, whether the popup is
        // closed with the close button or the login button.
        backgroundAlpha(0.6f);
        successfulPopWindow.setOutsideTouchable(false);
        successfulPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        successfulPopWindow.setOnDismissListener(() -> backgroundAlpha(1f));

    }

    /**
     * Sends email sign-up as request 1; the reply is handled in the first branch of onSuccess.
     * Birth fields are sent as the picked parts, or "0" each when no date was picked. inviteCode
     * is only added when non-empty.
     */
    private void signUpByEmail() {
        String email = inputEmail.getText().toString();
        String optCode = inputOtp.getText().toString();
        String password = inputPwd.getText().toString();
        String inviteCode = inputCode.getText().toString();
        Map<String, Object> map = new HashMap<>();
        map.put("email", email);
        map.put("optCode", optCode);
        map.put("password", password);
        if (!StringUtils.isEmpty(birthDayStr)) {
            // birthDayStr is only set from the yyyy-MM-dd formatter, so the split gives three
            // parts here.
            String[] temp = birthDayStr.split("-");
            map.put("yearOfBirth", temp[0]);
            map.put("monthOfBirth", temp[1]);
            map.put("dayOfBirth", temp[2]);
        } else {
            map.put("yearOfBirth", String.valueOf(0));
            map.put("monthOfBirth", String.valueOf(0));
            map.put("dayOfBirth", String.valueOf(0));
        }
        if (!StringUtils.isEmpty(inviteCode)) {
            map.put("inviteCode", inviteCode);
        }
        map.put("deviceId", DeviceUtil.getDeviceId(mContext));
        map.put("deviceOs", "android");
        map.put("deviceType", 1);
        map.put("appType", 1);
        map.put("appVersion", DeviceUtils.getAppVersion(this));
        // The extra true argument is only passed on the two sign-up calls, not on the code or time
        // requests.
        post(1, URLConfig.signUpByEmail, map, RegisterBean.class, true);
    }

    /**
     * Same payload as email sign-up, but with areaCode from Constants and phoneNum in place of
     * email, sent as request 4.
     */
    private void signUpByPhone() {
        String phone = inputMobile.getText().toString();
        String optCode = inputOtp.getText().toString();
        String password = inputPwd.getText().toString();
        String inviteCode = inputCode.getText().toString();
        Map<String, Object> map = new HashMap<>();
        map.put("areaCode", Constants.countryCode);
        map.put("phoneNum", phone);
        map.put("optCode", optCode);
        map.put("password", password);
        if (!StringUtils.isEmpty(birthDayStr)) {
            String[] temp = birthDayStr.split("-");
            map.put("yearOfBirth", temp[0]);
            map.put("monthOfBirth", temp[1]);
            map.put("dayOfBirth", temp[2]);
        } else {
            map.put("yearOfBirth", String.valueOf(0));
            map.put("monthOfBirth", String.valueOf(0));
            map.put("dayOfBirth", String.valueOf(0));
        }
        if (!StringUtils.isEmpty(inviteCode)) {
            map.put("inviteCode", inviteCode);
        }
        map.put("deviceId", DeviceUtil.getDeviceId(mContext));
        map.put("deviceOs", "android");
        map.put("deviceType", 1);
        map.put("appType", 1);
        map.put("appVersion", DeviceUtils.getAppVersion(this));

        post(4, URLConfig.signUpByPhone, map, RegisterBean.class, true);
    }


    /**
     * Asks for an email code as request 2; onSuccess starts the countdown when the reply code is
     * 0.
     */
    private void fetchCaptchaByEmail() {
        String email = inputEmail.getText().toString();
        Map<String, Object> map = new HashMap<>();
        map.put("email", email);
        map.put("deviceId", DeviceUtil.getDeviceId(mContext));
        map.put("deviceOs", "android");
        map.put("deviceType", 1);
        map.put("appType", 1);
        map.put("appVersion", DeviceUtils.getAppVersion(RegisterActivity.this));
        post(2, URLConfig.fetchCaptchaByEmail, map, VerificationCodeBean.class);
    }

    /**
     * Asks for an SMS code as request 3 with the shared country code, using the same handling as
     * request 2.
     */
    private void fetchCaptchaByPhone() {
        String phoneNum = inputMobile.getText().toString();
        Map<String, Object> map = new HashMap<>();
        map.put("areaCode", Constants.countryCode);
        map.put("phoneNum", phoneNum);
        map.put("deviceId", DeviceUtil.getDeviceId(mContext));
        map.put("deviceOs", "android");
        map.put("deviceType", 1);
        map.put("appType", 1);
        map.put("appVersion", DeviceUtils.getAppVersion(RegisterActivity.this));
        post(3, URLConfig.fetchCaptchaByPhone, map, VerificationCodeBean.class);
    }

    /**
     * Request 5 sends an empty body; its reply only fills sysTimeNowBean.
     */
    private void getSystemTimeNow() {
        Map<String, Object> map = new HashMap<>();
        post(5, URLConfig.getSystemTimeNow, map, SysTimeNowBean.class);
    }


    /**
     * Dispatches on the id each call passed to post; ids 1 and 4 share the same caching, and so do
     * ids 2 and 3.
     */
    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        if (requestId == 1) {
            // The token is stored under KEY_LOGIN_FLAG only when non-empty; language and
            // OddsChange are stored only when a self profile is present.
            registerBean = (RegisterBean) result.getDataFormat();
            if (!StringUtils.isEmpty(registerBean.getToken())) {
                ACache.get(this).put(Constants.KEY_LOGIN_FLAG, registerBean.getToken());
            }
            if (registerBean.getSelf() != null && !StringUtils.isEmpty(registerBean.getSelf().getLanguage())) {
                ACache.get(this).put("Language",registerBean.getSelf().getLanguage());
            }
            if (registerBean.getSelf() != null) {
                ACache.get(this).put("OddsChange", Integer.valueOf(registerBean.getSelf().getOddsChange()));
            }
            // Stored even when getSelf returns null.
            ACache.get(this).put("accountLoginData", registerBean.getSelf());
            // false marks email mode for the login screen, and the typed email becomes the
            // account.
            showSuccessfulPop(inputEmail.getText().toString(), false);
        } else if (requestId == 2) {
            verificationCodeBean = (VerificationCodeBean) result.getDataFormat();
            if (verificationCodeBean != null) {
                // Code 0 starts the countdown. Any other code re-enables the send button only when
                // the server sent a message to show.
                if (verificationCodeBean.getCode() == 0) {
                    startDownTimer(timeCount, timeUnit);
                } else {
                    if (!StringUtils.isEmpty(verificationCodeBean.getMessage())) {
                        toast(verificationCodeBean.getMessage());
                        sendCodeTv.setEnabled(true);
                    }
                }
            }
        } else if (requestId == 3) {
            verificationCodeBean = (VerificationCodeBean) result.getDataFormat();
            if (verificationCodeBean != null) {
                if (verificationCodeBean.getCode() == 0) {
                    startDownTimer(timeCount, timeUnit);
                } else {
                    if (!StringUtils.isEmpty(verificationCodeBean.getMessage())) {
                        toast(verificationCodeBean.getMessage());
                        sendCodeTv.setEnabled(true);
                    }
                }
            }
        } else if (requestId == 4) {
            registerBean = (RegisterBean) result.getDataFormat();
            if (!StringUtils.isEmpty(registerBean.getToken())) {
                ACache.get(this).put(Constants.KEY_LOGIN_FLAG, registerBean.getToken());
            }
            if (registerBean.getSelf() != null && !StringUtils.isEmpty(registerBean.getSelf().getLanguage())) {
                ACache.get(this).put("Language",registerBean.getSelf().getLanguage());
            }
            if (registerBean.getSelf() != null) {
                ACache.get(this).put("OddsChange", Integer.valueOf(registerBean.getSelf().getOddsChange()));
            }
            ACache.get(this).put("accountLoginData", registerBean.getSelf());
            // true marks phone mode, and the typed number becomes the account.
            showSuccessfulPop(inputMobile.getText().toString(), true);
        } else if (requestId == 5) {//当前系统时间
            sysTimeNowBean = (SysTimeNowBean) result.getDataFormat();
        }
    }

    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
        toast(result.getDesc());
        // Only code requests re-enable the send button here; sign-up failures just show the toast,
        // and the submit button keeps its state.
        if (requestId == 2 || requestId == 3) {
            if (sendCodeTv != null)
                sendCodeTv.setEnabled(true);
        }
    }
}
