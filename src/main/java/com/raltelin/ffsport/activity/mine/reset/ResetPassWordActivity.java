/*
 * Takes the new password twice and submits it as the last step of a password reset, using the
 * access token that ChangeLoginPwdActivity stored in ACache under "pwdAccessToken". A text change
 * in either field re-checks the confirm button, and focus changes recolor each field's line and
 * title. A confirm click checks that the entries match and meet the password rules, then posts
 * request id 1. A reply with code 0 shows a success popup whose close button finishes the
 * activity.
 */
package com.raltelin.ffsport.activity.mine.reset;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.utils.CheckUtils;
import com.raltelin.ffsport.utils.DeviceUtil;
import com.raltelin.ffsport.utils.DeviceUtils;
import com.raltelin.ffsport.utils.StringUtils;

import sylavo.BaseUiActivity;
import sylavo.appTools.ACache;
import sylavo.http.Result;

import java.util.HashMap;
import java.util.Map;

public class ResetPassWordActivity extends BaseUiActivity {
    EditText inputPwd1,inputPwd2;
    TextView confirm;
    ImageView eyeIv;
    TextView pwdTitle1,pwdTitle2;
    View view1,view2;
    /**
     * Starts false to match the masked second field, and each eye click flips it.
     */
    boolean showPwd;
    BaseBean baseBean;
    PopupWindow resultPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pass_word);
        findView();
        setView();
    }

    private void findView() {
        initToolBar("", v -> finish());

        inputPwd1 = findViewById(R.id.inputPwd1);
        inputPwd2 = findViewById(R.id.inputPwd2);
        confirm = findViewById(R.id.confirm);
        eyeIv = findViewById(R.id.eyeIv);
        pwdTitle1 = findViewById(R.id.pwdTitle1);
        pwdTitle2 = findViewById(R.id.pwdTitle2);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
    }

    private void setView() {
        inputPwd1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke in either field, so the button follows the current text.
                changeConfirmUI();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        inputPwd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeConfirmUI();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        inputPwd1.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // A focused field shows its line and title in the focus color; losing focus
                // restores the dash and main text colors.
                view1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_focusing));
                pwdTitle1.setTextColor(ContextCompat.getColor(mContext, R.color.color_focusing));
            } else {
                view1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                pwdTitle1.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_main));
            }
        });
        inputPwd2.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                view2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_focusing));
                pwdTitle2.setTextColor(ContextCompat.getColor(mContext, R.color.color_focusing));
            } else {
                view2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                pwdTitle2.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_main));
            }
        });
        confirm.setOnClickListener(this);
        // Disabled until both fields hold text.
        confirm.setEnabled(false);
        eyeIv.setOnClickListener(this);
    }


    /**
     * Checks only emptiness. Matching and strength are checked on click, so the user gets a
     * specific message instead of a button that stays disabled.
     */
    private void changeConfirmUI(){
        String pwd1 = inputPwd1.getText().toString();
        String pwd2 = inputPwd2.getText().toString();
        if (StringUtils.isEmpty(pwd1) || StringUtils.isEmpty(pwd2)) {
            confirm.setBackgroundResource(R.drawable.btn_disable_main_r25);
            confirm.setEnabled(false);
        } else {
            confirm.setBackgroundResource(R.drawable.btn_enable_main_r25);
            confirm.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.confirm) {
            String pwd1 = inputPwd1.getText().toString();
            String pwd2 = inputPwd2.getText().toString();

            // Equality is checked first, so mismatched entries report only the mismatch, even when
            // the first entry is also weak.
            if (!pwd1.equals(pwd2)) {
                toast(getString(R.string.str_pwdInconsistent));
                return;
            }

            if(!isRightPwd(pwd1)){
                // Error types -1, 1, 2 and 3 each map to their own message. Any other value shows
                // nothing, but the return below still blocks the submit.
                int errorType = CheckUtils.getPwdErrorType(pwd1);
                if (errorType == -1) {
                    toast(getString(R.string.str_requiredPassword));
                } else if (errorType == 1) {
                    toast(getString(R.string.str_PwdNeedUp));
                } else if (errorType == 2) {
                    toast(getString(R.string.str_PwdNeedNumber));
                } else if (errorType == 3) {
                    toast(getString(R.string.str_PwdNeedLength));
                }
                return;
            }

            resetPasswordConfirm(pwd1);
        } else if (id == R.id.eyeIv) {
            // Only the second field changes masking; the first keeps the masking its layout sets.
            showPwd = !showPwd;
            if (showPwd) {
                eyeIv.setImageResource(R.drawable.icon_eye_open_black);
                inputPwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                eyeIv.setImageResource(R.drawable.icon_eye_close_black);
                inputPwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Places the cursor at the trimmed length, which is the end of the text unless it ends
            // in spaces.
            inputPwd2.setSelection(inputPwd2.getText().toString().trim().length());
        }
    }

    /**
     * Accepts a non-empty password that passes either of the two CheckUtils letter checks, and
     * also passes isLeastNumber and isLeastLength with 8.
     */
    private boolean isRightPwd(String pwd){
        if(StringUtils.isEmpty(pwd)) return false;
        return (CheckUtils.isLeastLowFirstLetter(pwd) || CheckUtils.isLeastUpFirstLowLetter(pwd)) && CheckUtils.isLeastNumber(pwd) && CheckUtils.isLeastLength(pwd, 8);
    }

    /**
     * 提交重置密码
     * @param password 密码
     */
    private void resetPasswordConfirm(String password) {
        // Uses the cache entry the previous screen wrote after its reset request returned code 0.
        String access_token = ACache.get(mContext).getAsString("pwdAccessToken");
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("password", password);
        params.put("deviceId", DeviceUtil.getDeviceId(mContext));
        params.put("deviceOs", "android");
        params.put("deviceType", 1);
        params.put("appType", 1);
        params.put("appVersion", DeviceUtils.getAppVersion(this));
        // Id 1 is the only request sent here, and it matches the single case in onSuccess.
        post(1, URLConfig.resetPasswordConfirm, params, BaseBean.class);
    }

    @Override
    public void onSuccess(int reqId, Result result) {
        super.onSuccess(reqId, result);
        switch (reqId) {
            case 1:
                baseBean = (BaseBean) result.getDataFormat();
                if (baseBean != null) {
                    if (baseBean.getCode() == 0) {
                        showResultPop(true,getString(R.string.str_ModifiedSuccessfully));
                    } else {
                        // Any other code toasts the server message only when it is non-empty.
                        if (!StringUtils.isEmpty(baseBean.getMessage())) toast(baseBean.getMessage());
                    }
                }
                break;
        }
    }

    //结果弹窗
    public void showResultPop(boolean isSuccess,String title) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_bank_result, null);
        // An open popup is left as it is rather than stacked.
        if (resultPopWindow != null && resultPopWindow.isShowing()) {
            return;
        }
        // With WRAP_CONTENT height and Gravity.TOP below, the popup shows as a strip at the top.
        // The final true makes it focusable.
        resultPopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 关闭按钮
        TextView close = popupView.findViewById(R.id.close);
        ImageView icon = popupView.findViewById(R.id.icon);
        TextView content = popupView.findViewById(R.id.content);

        icon.setBackgroundResource(isSuccess ? R.drawable.icon_ok : R.drawable.icon_error);
        content.setText(title);

        close.setOnClickListener(v -> {
            resultPopWindow.dismiss();
            // Finishing only on success takes the user off this screen; a failure popup would
            // leave the fields for another try.
            if(isSuccess) finish();
        });

        // Outside touches do not dismiss it. Only the close button's path finishes the activity,
        // since no dismiss listener is set.
        resultPopWindow.setOutsideTouchable(false);
        resultPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0,0);
    }

}
