/*
 * Lets the user type a new 6-digit payment password twice and submits it to reset the pay
 * password. Each SplitEditText listener stores its text in pwd1 or pwd2 and re-checks the confirm
 * button, which stays disabled until both fields hold exactly 6 characters. Filling a field also
 * warns if the two differ. Tapping confirm checks equality again, then posts the password with the
 * cached pay token under request tag 2. onSuccess handles that tag: on code 0 it shows a result
 * popup and posts RefreshSelfDataEvent, otherwise it toasts the server message.
 */
package com.raltelin.ffsport.activity.mine.reset;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import com.raltelin.ffsport.activity.purse.payment.bean.SetPayPwdResultBean;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.event.RefreshSelfDataEvent;
import com.raltelin.ffsport.utils.StringUtils;
import com.king.view.splitedittext.SplitEditText;

import sylavo.BaseUiActivity;
import sylavo.appTools.ACache;
import sylavo.http.Result;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 重置支付密码
 */

public class ResetPayPwdActivity extends BaseUiActivity {

    SplitEditText inputPwd1,inputPwd2;
    TextView title1,title2;
    TextView confirm;
    /**
     * Latest text of each field, replaced on every change and null until the user types. Both
     * changeConfirmUI and doneSetPayPwd read them.
     */
    String pwd1,pwd2;

    SetPayPwdResultBean setPayPwdResultBean;
    /**
     * Pay token sent with the reset request, read from ACache under the key "payToken".
     */
    String payAccessToken;
    BaseBean baseBean;

    /**
     * Result popup kept in a field so showResultPop can skip a second popup while one is on
     * screen, and onSuccess can tell whether it is showing.
     */
    PopupWindow resultPopWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pay_pwd);

        findView();
        setView();
    }

    private void findView() {
        initToolBar("", v -> finish());

        inputPwd1 = findViewById(R.id.inputPwd1);
        inputPwd2 = findViewById(R.id.inputPwd2);

        title1 = findViewById(R.id.title1);
        title2 = findViewById(R.id.title2);

        confirm = findViewById(R.id.confirm);

    }

    private void setView() {

        // Both fields use the same pattern: a change stores the text and refreshes the button, and
        // completion runs the mismatch warning.
        inputPwd1.setOnTextInputListener(new SplitEditText.OnSimpleTextInputListener() {
            @Override
            public void onTextInputCompleted(String text) {
                inputComplete();
            }

            @Override
            public void onTextInputChanged(String text, int num) {
                pwd1 = text;
                changeConfirmUI();
            }
        });

        inputPwd2.setOnTextInputListener(new SplitEditText.OnSimpleTextInputListener() {
            @Override
            public void onTextInputCompleted(String text) {
                inputComplete();
            }

            @Override
            public void onTextInputChanged(String text, int num) {
                pwd2 = text;
                changeConfirmUI();
            }
        });

        // Highlights the title of whichever field has focus and restores the normal colour when
        // focus leaves.
        inputPwd1.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus){
                title1.setTextColor(ContextCompat.getColor(mContext,R.color.color_focusing));
            }else {
                title1.setTextColor(ContextCompat.getColor(mContext,R.color.color_text_normal));
            }
        });
        inputPwd2.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus){
                title2.setTextColor(ContextCompat.getColor(mContext,R.color.color_focusing));
            }else {
                title2.setTextColor(ContextCompat.getColor(mContext,R.color.color_text_normal));
            }
        });


        confirm.setOnClickListener(v -> {
            doneSetPayPwd();
        });
        // Starts disabled so confirm cannot be tapped before both fields are full; changeConfirmUI
        // enables it later.
        confirm.setEnabled(false);
    }

    //两次密码都输满6位时才可点击确认
    private void changeConfirmUI(){
        if (confirm == null){
            return;
        }
        // For example, pwd1 "123456" with pwd2 "12345" leaves the button disabled, and a sixth
        // digit in pwd2 enables it even if the two values differ.
        if (!StringUtils.isEmpty(pwd1) && pwd1.length() == 6 && !StringUtils.isEmpty(pwd2) && pwd2.length() == 6){
            confirm.setBackgroundResource(R.drawable.btn_enable_main_r25);
            confirm.setEnabled(true);
        }else {
            confirm.setBackgroundResource(R.drawable.btn_disable_main_r25);
            confirm.setEnabled(false);
        }
    }

    //输入框输入完成
    private void inputComplete(){
        if (StringUtils.isEmpty(pwd1) || pwd1.length() != 6){
            return;
        }

        if (StringUtils.isEmpty(pwd2) || pwd2.length() != 6){
            return;
        }

        // Only warns and leaves the button enabled, so doneSetPayPwd repeats this check before
        // sending.
        if (!pwd1.equals(pwd2)){
            toast(getString(R.string.str_pwdInconsistent));
        }

    }

    private void doneSetPayPwd() {

        // pwd1 is non-null here because confirm is only enabled once both passwords have 6
        // characters.
        if (!pwd1.equals(pwd2)){
            toast(getString(R.string.str_pwdInconsistent));
            return;
        }

        resetPayPasswordConfirm(pwd1);
    }

    /**
     * 重置支付密码确认
     * @param pwd1
     */
    private void resetPayPasswordConfirm(String pwd1) {
        // The token comes from the cache rather than the request result, so it must have been
        // stored under "payToken" before this screen sends.
        payAccessToken = ACache.get(this).getAsString("payToken");
        Map<String,Object> params = new HashMap<>();
        params.put("accessToken",payAccessToken);
        params.put("password",pwd1);
        post(2, URLConfig.resetPayPasswordConfirm,params,BaseBean.class);
    }

    @Override
    public void onSuccess(int tag, Result result) {
        super.onSuccess(tag, result);
        // Tag 1 carries a SetPayPwdResultBean whose access token is kept in the field and cached
        // under "payToken", the same key resetPayPasswordConfirm reads.
        if (tag == 1){
            setPayPwdResultBean = (SetPayPwdResultBean) result.getDataFormat();
            if (setPayPwdResultBean != null){
                if (setPayPwdResultBean.getCode() == 0){
                    if (setPayPwdResultBean.getAccessTokenBean() != null){
                        payAccessToken = setPayPwdResultBean.getAccessTokenBean().getAccessToken();
                        ACache.get(this).put("payToken",setPayPwdResultBean.getAccessTokenBean().getAccessToken());
                    }
                }else {
                    if (!StringUtils.isEmpty(setPayPwdResultBean.getMessage())){
                        toast(setPayPwdResultBean.getMessage());
                    }

                }
            }
        }else if (tag == 2){
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null){
                if (baseBean.getCode() == 0){
                    showResultPop(true,getString(R.string.str_ModifiedSuccessfully));
                    EventBus.getDefault().post(new RefreshSelfDataEvent());
                    // The screen finishes here only if no result popup is on screen; when the
                    // popup shows, its close button finishes the activity instead.
                    if (resultPopWindow == null || !resultPopWindow.isShowing()){
                        finish();
                    }
                }else {
                    if (!StringUtils.isEmpty(baseBean.getMessage())){
                        toast(baseBean.getMessage());
                    }
                }
            }
        }
    }

    /**
     * 弹出结果弹窗
     * @param isSuccess
     * @param str
     */
    public void showResultPop(boolean isSuccess,String str){
        View view = LayoutInflater.from(this).inflate(R.layout.pop_bank_result,null);
        // A second call while the popup is up keeps the first popup and drops the new message.
        if (resultPopWindow != null && resultPopWindow.isShowing()){
            return;
        }
        resultPopWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        TextView close = view.findViewById(R.id.close);
        ImageView icon = view.findViewById(R.id.icon);
        TextView content = view.findViewById(R.id.content);

        icon.setBackgroundResource(isSuccess?R.drawable.icon_ok:R.drawable.icon_error);
        content.setText(str);
        // Only a success result closes the screen; after a failure the user stays on it to try
        // again.
        close.setOnClickListener(v -> {
            resultPopWindow.dismiss();
            if (isSuccess){
                finish();
            }
        });

        // Touches outside do not dismiss the popup, so the close button is the way out.
        resultPopWindow.setOutsideTouchable(false);
        resultPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP,0,0);
    }

}
