/*
 * Runs a two-stage reset of the six-digit payment password for a logged-in user. The intent extra
 * "type" picks phone mode (1) or email mode (any other value), and the visible field is prefilled
 * from the cached login profile or the cached account string. The send-code button posts request 1
 * (phone) or 2 (email) and starts a countdown on success. Confirm posts request 3 with the code,
 * whose reply supplies an access token that request 4 sends with the new password once the user
 * types the same six digits twice in a bottom popup. All replies come back through
 * onSuccess/onFail keyed by request number.
 */
package com.raltelin.ffsport.activity.purse.payment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.login.bean.SelfBean;
import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import com.raltelin.ffsport.activity.purse.payment.bean.SetPayPwdResultBean;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.event.RefreshSelfDataEvent;
import com.raltelin.ffsport.utils.DeviceUtil;
import com.raltelin.ffsport.utils.DeviceUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.constant.Constants;
import com.king.view.splitedittext.SplitEditText;

import sylavo.BaseUiActivity;
import sylavo.appTools.ACache;
import sylavo.http.Result;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ForgetPayPasswordActivity extends BaseUiActivity {
    /**
     * -1 until onCreate reads the intent; only 1 selects phone mode, so -1 and 2 both end up in
     * email mode.
     */
    int type = -1;

    ImageView back;

    //手机
    LinearLayout phoneMode;
    EditText inputMobile;
    View phoneDash;
    TextView phoneTitle;
    //邮箱
    LinearLayout emailMode;
    EditText inputEmail;
    View emailDash;
    TextView emailTitle;
    //验证码
    EditText inputCode;
    TextView sendCode;
    View optDash;
    TextView optTitle;

    String account;
    TextView confirm;

    CountDownTimer downTimer;
    /**
     * Countdown length and tick interval in milliseconds: 59 one-second ticks before the send
     * button is offered again.
     */
    long timeCount = 59 * 1000;
    long timeUnit = 1000;

    /**
     * Shared holder for the parsed replies of requests 1, 2 and 4.
     */
    BaseBean baseBean;
    SetPayPwdResultBean setPayPwdResultBean;

    PopupWindow payPwdPopWindow;
    String pwd1, pwd2;
    SplitEditText inputPwd1, inputPwd2;
    TextView complete;
    /**
     * Filled from the request 3 reply and sent as accessToken in request 4; stays null if that
     * reply carried no token object.
     */
    String payAccessToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pay_password);
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        // Read before setView, which uses it to decide which input block is shown.
        type = getIntent().getIntExtra("type", -1);

        //从ACache读取当前登录的账号
        account = ACache.get(this).getAsString("account");
        findView();
        setView();
    }

    private void findView() {
        back = findViewById(R.id.back);
        //手机
        phoneMode = findViewById(R.id.phoneMode);
        inputMobile = findViewById(R.id.inputMobile);
        phoneDash = findViewById(R.id.phoneDash);
        phoneTitle = findViewById(R.id.phoneTitle);
        //邮箱
        emailMode = findViewById(R.id.emailMode);
        inputEmail = findViewById(R.id.inputEmail);
        emailDash = findViewById(R.id.emailDash);
        emailTitle = findViewById(R.id.emailTitle);
        //验证码
        inputCode = findViewById(R.id.inputCode);
        sendCode = findViewById(R.id.sendCode);
        optDash = findViewById(R.id.optDash);
        optTitle = findViewById(R.id.optTitle);

        confirm = findViewById(R.id.confirm);
    }

    private void setView() {
        // Cached login profile; its phone number or email wins over the plain account string
        // whenever it is non-empty.
        SelfBean bean = (SelfBean) ACache.get(this).getAsObject("accountLoginData");

        //初始化数据默认
        if (type == 1) {//手机模式
            phoneMode.setVisibility(View.VISIBLE);
            emailMode.setVisibility(View.GONE);
            if (bean != null && !StringUtils.isEmpty(bean.getPhoneNum())) {
                inputMobile.setText("" + bean.getPhoneNum());
            } else {
                // Falls back to the account string read in onCreate.
                inputMobile.setText(account);
            }
            //设置光标到末尾
            inputMobile.setSelection(inputMobile.getText().toString().length());
        } else {
            phoneMode.setVisibility(View.GONE);
            emailMode.setVisibility(View.VISIBLE);
            if (bean != null && !StringUtils.isEmpty(bean.getEmail())) {
                inputEmail.setText("" + bean.getEmail());
            } else {
                inputEmail.setText(account);
            }
            //设置光标到末尾
            inputEmail.setSelection(inputEmail.getText().toString().length());
        }

        // Only the after-change callback is used: every edit to the code field re-evaluates
        // whether confirm may be pressed.
        inputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeConfirmUI();
            }
        });

        // Each of the three fields recolours its underline and title while focused and restores
        // the normal colours on blur.
        inputMobile.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                phoneDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_focusing));
                phoneTitle.setTextColor(ContextCompat.getColor(this, R.color.color_focusing));
            } else {
                phoneDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                phoneTitle.setTextColor(ContextCompat.getColor(this, R.color.color_text_main));
            }
        });

        inputEmail.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                emailDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_focusing));
                emailTitle.setTextColor(ContextCompat.getColor(this, R.color.color_focusing));
            } else {
                emailDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                emailTitle.setTextColor(ContextCompat.getColor(this, R.color.color_text_main));
            }
        });

        inputCode.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                optDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_focusing));
                optTitle.setTextColor(ContextCompat.getColor(this, R.color.color_focusing));
            } else {
                optDash.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                optTitle.setTextColor(ContextCompat.getColor(this, R.color.color_text_main));
            }
        });

        // The activity itself is the click listener, so these clicks arrive in onClick, which
        // first passes them to the base class.
        this.back.setOnClickListener(this);
        this.sendCode.setOnClickListener(this);
        this.confirm.setOnClickListener(this);
    }

    //监听输入，改变确定按钮背景
    private void changeConfirmUI() {
        String email = inputCode.getText().toString();
        // The button enables at four or more characters, e.g. "123" leaves it disabled and "1234"
        // enables it.
        if (StringUtils.isEmpty(email) || email.length() < 4) {
            confirm.setBackgroundResource(R.drawable.btn_disable_main_r25);
            confirm.setEnabled(false);
        } else {
            confirm.setBackgroundResource(R.drawable.btn_enable_main_r25);
            confirm.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.sendCode) {
            getMsgCode();
        } else if (id == R.id.confirm) {
            // The email field is read in both modes; in phone mode resetPayPasswordAsking also
            // adds the area code and phone number.
            String email = inputEmail.getText().toString();
            String optCode = inputCode.getText().toString();
            // Rejects an empty code before any request is made.
            if (StringUtils.isEmpty(optCode)) {
                toast("please enter verification code");
                return;
            }

            resetPayPasswordAsking(email, optCode);
        }
    }

    private void getMsgCode() {
        // Disabled before the request so repeated taps cannot send twice; it comes back on a
        // non-zero reply code, on onFail for request 1 or 2, when the countdown ends, or when the
        // password popup is dismissed.
        sendCode.setEnabled(false);
        if (type == 1) {
            String phone = inputMobile.getText().toString();
            fetchCaptchaByPhone(phone);
        } else {
            String email = inputEmail.getText().toString();
            fetchCaptchaByEmail(email);
        }
    }

    //发送获取验证码请求
    private void fetchCaptchaByPhone(String phoneNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", Constants.countryCode);
        params.put("phoneNum", phoneNum);
        params.put("deviceId", DeviceUtil.getDeviceId(this));
        params.put("deviceOs", "android");
        params.put("deviceType", 1);
        params.put("appType", 1);
        params.put("appVersion", DeviceUtils.getAppVersion(this));
        // Request number 1 routes the reply to the phone branch of onSuccess and onFail; the email
        // variant below uses 2.
        post(1, URLConfig.fetchCaptchaByPhone, params, BaseBean.class);
    }

    //发送获取验证码请求
    private void fetchCaptchaByEmail(String email) {
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("deviceId", DeviceUtil.getDeviceId(this));
        params.put("deviceOs", "android");
        params.put("deviceType", 1);
        params.put("appType", 1);
        params.put("appVersion", DeviceUtils.getAppVersion(this));
        post(2, URLConfig.fetchCaptchaByEmail, params, BaseBean.class);
    }

    //确定提交验证码，通过验证码修改交易密码
    private void resetPayPasswordAsking(String email, String optCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        // In phone mode the code went to the phone, so its number goes with it.
        if (type == 1) {
            params.put("areaCode", Constants.countryCode);
            params.put("phoneNum", inputMobile.getText().toString());
        }
        params.put("deviceId", DeviceUtil.getDeviceId(this));
        params.put("deviceOs", "android");
        params.put("deviceType", 1);
        params.put("appType", 1);
        params.put("appVersion", DeviceUtils.getAppVersion(this));
        params.put("optCode", optCode);
        // Request 3 is parsed as SetPayPwdResultBean because its reply carries the access token
        // needed by request 4.
        post(3, URLConfig.resetPayPasswordAsking, params, SetPayPwdResultBean.class);
    }

    //修改交易密码-确认修改
    private void resetPayPasswordConfirm(String password) {
        Map<String, Object> params = new HashMap<>();
        // Token from the request 3 reply; this method is reached only from the popup that reply
        // opens.
        params.put("accessToken", payAccessToken);
        params.put("password", password);
        post(4, URLConfig.resetPayPasswordConfirm, params, BaseBean.class);
    }

    @Override
    public void onSuccess(int what, Result ret) {
        super.onSuccess(what, ret);
        if (what == 1) {//发送手机获取验证码
            // If the parsed body is null neither branch runs, so sendCode stays disabled.
            baseBean = (BaseBean) ret.getDataFormat();
            if (baseBean != null) {
                if (baseBean.getCode() == 0) {
                    //倒计时
                    startDownTimer(timeCount, timeUnit);
                } else {
                    if (!StringUtils.isEmpty(baseBean.getMessage())) {
                        toast(baseBean.getMessage());
                    }
                    // A non-zero code means no code was sent, so the button returns at once and no
                    // countdown starts.
                    sendCode.setEnabled(true);
                }
            }
        } else if (what == 2) {//发送email获取验证
            baseBean = (BaseBean) ret.getDataFormat();
            if (baseBean != null) {
                if (baseBean.getCode() == 0) {
                    //倒计时
                    startDownTimer(timeCount, timeUnit);
                } else {
                    if (!StringUtils.isEmpty(baseBean.getMessage())) {
                        toast(baseBean.getMessage());
                    }
                    sendCode.setEnabled(true);
                }
            }
        } else if (what == 3) {//修改交易密码-提交验证码
            setPayPwdResultBean = (SetPayPwdResultBean) ret.getDataFormat();
            if (setPayPwdResultBean != null) {
                if (setPayPwdResultBean.getCode() == 0) {
                    //获取accessToken
                    if (setPayPwdResultBean.getAccessTokenBean() != null) {
                        // Kept in the field for request 4 and also cached under "payToken".
                        payAccessToken = setPayPwdResultBean.getAccessTokenBean().getAccessToken();
                        ACache.get(this).put("payToken", setPayPwdResultBean.getAccessTokenBean().getAccessToken());
                    }
                    //弹框（和设置支付密码一样的弹框）
                    showSetPayPwdPop();
                } else {
                    if (!StringUtils.isEmpty(setPayPwdResultBean.getMessage())) {
                        toast(setPayPwdResultBean.getMessage());
                    }
                }
            }
        } else if (what == 4) {//修改交易密码-确认修改
            baseBean = (BaseBean) ret.getDataFormat();
            if (baseBean != null) {
                if (baseBean.getCode() == 0) {
                    // Dismissing triggers the popup's dismiss listener, which restores the window
                    // alpha and resets the send button before the activity finishes.
                    if (payPwdPopWindow != null) {
                        payPwdPopWindow.dismiss();
                    }

                    toast("reset Payment Password success");
                    //通知刷新个人数据
                    EventBus.getDefault().post(new RefreshSelfDataEvent());
                    // Closed only after the refresh event is posted, so listeners reload the
                    // profile with the new password state.
                    finish();
                } else {
                    if (!StringUtils.isEmpty(baseBean.getMessage())) {
                        toast(baseBean.getMessage());
                    }
                }
            }
        }
    }

    @Override
    public void onFail(int what, Result ret) {
        super.onFail(what, ret);
        // Every failure shows the description; only the code requests disabled a button
        // beforehand, so only they need it re-enabled.
        toast(ret.getDesc());
        if (what == 1 || what == 2) {
            sendCode.setEnabled(true);
        }
    }

    private void startDownTimer(long timeCount, long timeUnit) {
        // Cancels any running timer so two countdowns never write to the same button.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
        downTimer = new CountDownTimer(timeCount, timeUnit) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, truncated: 42,700 ms gives 42 and shows "42s"; the % 60
                // leaves any value under 60 unchanged, which covers the 59-second run.
                int second = (int) (millisUntilFinished / 1000 % 60);
                if (sendCode != null) {//不为空说明 还没释放
                    sendCode.setText(String.format("%ss", second));
                }
            }

            @Override
            public void onFinish() {
                if (sendCode != null) {//不为空说明 还没释放
                    sendCode.setEnabled(true);
                    sendCode.setText(getString(R.string.str_reSendCode));
                }
            }
        };
        downTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so its callbacks do not keep firing after the activity is destroyed.
        stopTimer();
    }

    private void stopTimer() {
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
    }

    //创建设置交易密码的弹框
    public void showSetPayPwdPop() {
        View popLayout = LayoutInflater.from(this).inflate(R.layout.pop_set_pay_password, null);

        // Returns early when a popup is already on screen, so a second request 3 success does not
        // stack another one.
        if (payPwdPopWindow != null && payPwdPopWindow.isShowing()) {
            return;
        }
        // Cleared so a reopened popup starts from empty entries with the complete button disabled.
        pwd1 = "";
        pwd2 = "";
        // Full-screen and focusable (last argument true), which lets the digit inputs receive
        // keyboard input.
        payPwdPopWindow = new PopupWindow(popLayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
        RelativeLayout close = popLayout.findViewById(R.id.close);
        TextView popTitle1 = popLayout.findViewById(R.id.popTitle1);
        TextView popTitle2 = popLayout.findViewById(R.id.popTitle2);
        inputPwd1 = popLayout.findViewById(R.id.inputPwd1);
        inputPwd2 = popLayout.findViewById(R.id.inputPwd2);
        complete = popLayout.findViewById(R.id.complete);

        complete.setOnClickListener(v -> {
            doneSetPayPwd();
        });
        // Starts disabled; changePayPwdCompleteBtnUI enables it only when both entries are six
        // matching characters.
        complete.setEnabled(false);

        close.setOnClickListener(view -> {
            payPwdPopWindow.dismiss();
        });

        inputPwd1.setOnTextInputListener(new SplitEditText.OnSimpleTextInputListener() {
            @Override
            public void onTextInputCompleted(String text) {
                // Completion only reports a mismatch through inputComplete; enabling the button is
                // left to the change callback.
                inputComplete();
            }

            @Override
            public void onTextInputChanged(String text, int length) {
                pwd1 = text;
                changePayPwdCompleteBtnUI();
            }
        });

        inputPwd2.setOnTextInputListener(new SplitEditText.OnSimpleTextInputListener() {
            @Override
            public void onTextInputCompleted(String text) {
                inputComplete();
            }

            @Override
            public void onTextInputChanged(String text, int length) {
                pwd2 = text;
                changePayPwdCompleteBtnUI();
            }
        });

        inputPwd1.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                popTitle1.setTextColor(ContextCompat.getColor(mContext, R.color.color_focusing));
            } else {
                popTitle1.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_normal));
            }
        });

        inputPwd2.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                popTitle2.setTextColor(ContextCompat.getColor(mContext, R.color.color_focusing));
            } else {
                popTitle2.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_normal));
            }
        });

        // Dims the activity behind the popup to 0.6 alpha; the dismiss listener restores it to 1.
        backgroundAlpha(0.6f);

        payPwdPopWindow.setOutsideTouchable(false);

        payPwdPopWindow.setAnimationStyle(R.style.style_pop_anim_bottom);
        payPwdPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Runs for every dismissal, by the close button or after request 4 succeeds, and stops the
        // countdown so a fresh code can be requested immediately.
        payPwdPopWindow.setOnDismissListener(() -> {
            backgroundAlpha(1f);
            stopTimer();
            sendCode.setEnabled(true);
            sendCode.setText(getString(R.string.str_reSendCode));
        });
    }

    private void doneSetPayPwd() {
        //请求修改交易密码接口
        resetPayPasswordConfirm(pwd1);
    }

    private void changePayPwdCompleteBtnUI() {
        // complete stays null until showSetPayPwdPop has built the popup.
        if (complete == null) {
            return;
        }

        // Example: "123456" twice enables the button; "123456" with "123457", or a five-character
        // entry in either box, disables it.
        if (StringUtils.isEmpty(pwd1) || pwd1.length() != 6
                || StringUtils.isEmpty(pwd2) || pwd2.length() != 6
                || !pwd1.equals(pwd2)) {
            complete.setBackgroundResource(R.drawable.btn_disable_main_r25);
            complete.setEnabled(false);
        } else {
            complete.setBackgroundResource(R.drawable.btn_enable_main_r25);
            complete.setEnabled(true);
        }
    }

    private void inputComplete() {
        // Only a full pair of six-character entries that differ triggers the toast; a partly typed
        // pair stays silent.
        if (!StringUtils.isEmpty(pwd1) && pwd1.length() == 6
                && !StringUtils.isEmpty(pwd2) && pwd2.length() == 6
                && !pwd1.equals(pwd2)) {
            toast(getString(R.string.str_pwdInconsistent));
        }
    }

}
