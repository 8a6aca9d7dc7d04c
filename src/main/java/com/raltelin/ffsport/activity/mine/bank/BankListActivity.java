/*
 * Shows the signed-in user's bank cards and lets the user delete one or start adding one. Before a
 * card can be added, the user is walked through a chain of bottom popups. First a one-time code
 * verifies the contact the user already has. Then the missing phone or email is bound, and a
 * six-digit pay password is set if there is none. Only then does the app open the pay-password
 * entry screen. Every server call goes through the inherited post with an integer request code,
 * and the replies come back in onSuccess and onFail, which pick the next step. The steps share
 * state through fields: the profile in selfBean, the mode selectors verifyType, verifyTodoType and
 * bindType, a cached payToken, and isVerifyGetCode, which says whether the countdown belongs to
 * the verify popup or the bind popup.
 */
package com.raltelin.ffsport.activity.mine.bank;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.login.LoginActivity;
import com.raltelin.ffsport.activity.login.bean.SelfBean;
import com.raltelin.ffsport.activity.mine.bank.adapter.BankAdapter;
import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import com.raltelin.ffsport.activity.popular.bean.SelfData;
import com.raltelin.ffsport.activity.purse.bank.AddBankCardActivity;
import com.raltelin.ffsport.activity.purse.constant.IntentTypeUtil;
import com.raltelin.ffsport.activity.purse.deposit.bean.VerifyBean;
import com.raltelin.ffsport.activity.purse.payment.InputPayPasswordActivity;
import com.raltelin.ffsport.activity.purse.payment.bean.SetPayPwdResultBean;
import com.raltelin.ffsport.activity.purse.withdraw.bean.BankCardBean;
import com.raltelin.ffsport.activity.purse.withdraw.bean.BankCardListBean;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.constant.Constants;
import com.raltelin.ffsport.event.CheckPayPwdResultEvent;
import com.raltelin.ffsport.event.RefreshSelfEvent;
import com.raltelin.ffsport.utils.CheckUtils;
import com.raltelin.ffsport.utils.DeviceUtil;
import com.raltelin.ffsport.utils.DeviceUtils;
import com.raltelin.ffsport.utils.KeyBoardUtil;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.king.view.splitedittext.SplitEditText;

import sylavo.BaseUiActivity;
import sylavo.appTools.ACache;
import sylavo.appTools.Logger;
import sylavo.http.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity relies on its base class for mContext, isShowDialog, post, toast, initToolBar and
 * backgroundAlpha. It also overrides the base onClick and onMessageEvent hooks, and each override
 * calls super first.
 */
public class BankListActivity extends BaseUiActivity {
    RecyclerView recyclerView;
    View empty;
    TextView emptyDesc;
    LinearLayout addBankCard;
    BankAdapter bankAdapter;
    /**
     * This one list instance is handed to the adapter and refilled in place by the request-9
     * reply. So a position reported by itemDelete indexes the same data the adapter is showing.
     */
    List<BankCardBean> mList = new ArrayList<>();
    BankCardListBean bankCardListBean;

    PopupWindow delPopWindow;
    PopupWindow verifyPopWindow;
    LinearLayout phoneMode;
    LinearLayout emailMode;
    EditText inputMobile;
    EditText inputEmail;
    EditText inputCode;
    TextView sendCode;
    TextView confirm;
    BaseBean baseBean;
    /**
     * Profile from the last successful request-1 reply. It stays null until then, and while it is
     * null isBoundPhone, isBoundEmail and isSetPayPwd all return false.
     */
    SelfData selfBean;
    /**
     * Mode of the verify popup. 1 means the phone field is shown and checked; any other value
     * shows the email field. confirmVerify acts only on 1 or 2.
     */
    int verifyType = 1;
    /**
     * Countdown length in milliseconds: 60*1000 - 1000 = 59000, so with timeUnit 1000 the resend
     * button counts down from about 59s.
     */
    long timeCount = 60*1000 -1000;
    long timeUnit = 1000;
    CountDownTimer downTimer;
    VerifyBean verifyBean;
    /**
     * What follows a successful verification: 1 binds an email, 2 binds a phone, 3 sets a pay
     * password. This is set together with verifyType in checkIsFullInfo and read in the request
     * 7/8 reply.
     */
    int verifyTodoType;
    PopupWindow payPwdPopWindow;
    SplitEditText inputPwd1;
    SplitEditText inputPwd2;
    TextView complete;
    String pwd1;
    String pwd2;
    /**
     * True when the pending code request came from the verify popup and false when it came from
     * the bind popup. The countdown ticks, the failed-reply handlers and the re-enable logic read
     * it to decide whether to update sendCode or bindSendCode.
     */
    boolean isVerifyGetCode;
    SetPayPwdResultBean setPayPwdResultBean;
    BaseBean bindBean;
    PopupWindow bindPopWindow;
    /**
     * Mode of the bind popup: 1 binds a phone, any other value binds an email. The bind popup's
     * send-code, confirm and button-state logic read this field, not the popup's type argument.
     */
    int bindType = 1;
    TextView bindPhoneTitle;
    TextView emailTitle;
    TextView codeTitle;
    EditText inputBindMobile;
    EditText inputBindEmail;
    EditText inputBindCode;
    TextView bindSendCode;
    TextView bindConfirm;

    /**
     * Views are looked up before setView wires them. Then the profile is requested, and getSelf
     * does nothing when the login flag is absent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        findView();
        setView();
        getSelf();
    }

    private void findView() {
        // The toolbar back action just closes this screen.
        initToolBar("Bank Account", v -> finish());
        recyclerView = findViewById(R.id.recyclerView);
        empty = findViewById(R.id.empty);
        emptyDesc = findViewById(R.id.emptyDesc);
        addBankCard = findViewById(R.id.addBankCard);
    }

    /**
     * Wires the list and the add button. The adapter is given mList here and again after every
     * list reply, and the add button is routed through this activity's onClick.
     */
    private void setView() {
        emptyDesc.setText(getString(R.string.str_NoDataAvailable));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        bankAdapter = new BankAdapter(mContext);
        // Tapping a row does nothing. Only the delete action has behavior, which is to open a
        // confirmation popup for that row's card.
        bankAdapter.setItemClickListener(new BankAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
            }

            @Override
            public void itemDelete(int position) {
                BankListActivity.this.showDelPop(mList.get(position));
            }
        });
        recyclerView.setAdapter(bankAdapter);
        bankAdapter.setNewData(mList);
        addBankCard.setOnClickListener(this);
    }

    /**
     * The card list is refetched on every resume while the login flag is cached. This makes a card
     * added in AddBankCardActivity appear on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!StringUtils.isEmpty(ACache.get(mContext).getAsString(Constants.KEY_LOGIN_FLAG))) {
            getBankCardList();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.addBankCard) {
            clickAddBank();
        }
    }

    /**
     * The pay-password entry screen is opened with type Intent_BANKLIST_Add_Bank. Only a
     * CheckPayPwdResultEvent with that same type opens the add-card screen; other types and other
     * event classes are ignored.
     */
    @Override
    public void onMessageEvent(Object object) {
        super.onMessageEvent(object);
        if (object != null) {
            if (object instanceof CheckPayPwdResultEvent) {
                int type = ((CheckPayPwdResultEvent) object).getType();
                if (type == IntentTypeUtil.Intent_BANKLIST_Add_Bank) {
                    Logger.i("devtrace111", "BankList CheckPayPwdResultEvent goAddBank");
                    goAddBank();
                }
            }
        }
    }

    private void goAddBank () {
        startActivity(new Intent(mContext, AddBankCardActivity.class));
    }
    /**
     * A logged-in user goes straight to pay-password entry only when checkIsFullInfo returns true.
     * When it returns false, it has already opened the verify popup, and the flow continues in
     * onSuccess. Users who are not logged in get a toast and the login screen.
     */
    private void clickAddBank () {
        if (!StringUtils.isEmpty(ACache.get(mContext).getAsString(Constants.KEY_LOGIN_FLAG))) {
            if (checkIsFullInfo()) {
                startActivity(new Intent(mContext, InputPayPasswordActivity.class).putExtra("type", IntentTypeUtil.Intent_BANKLIST_Add_Bank));
            }
        } else {
            toast(getString(R.string.string_notLoggedIn));
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    /**
     * The layout is inflated before the showing-check. The early return only stops a second delete
     * popup from stacking on one that is open.
     */
    public void showDelPop(BankCardBean bankBean) {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.pop_delete_bank_card, null);
        if (delPopWindow != null && delPopWindow.isShowing()) {
            return;
        }
        delPopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView cardNumberTv = popupView.findViewById(R.id.cardNumberTv);
        cardNumberTv.setText(bankBean.getAccountNum());
        TextView sure = popupView.findViewById(R.id.sure);
        popupView.findViewById(R.id.cancel).setOnClickListener(v -> delPopWindow.dismiss());
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card is removed before the popup closes. The list itself is reloaded when
                // request 10 replies.
                BankListActivity.this.removeBankCard(bankBean);
                delPopWindow.dismiss();
            }
        });

        // The window is dimmed to 0.6 while the popup shows, and the dismiss listener below
        // restores it to 1.
        backgroundAlpha(0.6f);
        delPopWindow.setOutsideTouchable(false);
        delPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        delPopWindow.setOnDismissListener(() -> backgroundAlpha(1));
    }

    /**
     * Decides which setup step comes first. With no phone, the user verifies by email (verifyType
     * 2) and then binds a phone (verifyTodoType 2). With a phone but no email, the user verifies
     * by phone and then binds an email. With both but no pay password, the user verifies by phone
     * and then sets the password. Only a profile with phone, email and pay password returns true.
     * Every false return has already opened the verify popup.
     */
    private boolean checkIsFullInfo(){
        boolean isNeedBind = (!isBoundPhone()) || (!isBoundEmail());
        Logger.i("devtrace111", "isNeedBind---" + isNeedBind);
        if (isNeedBind) {
            Logger.i("devtrace111", "isBoundPhone---" + isBoundPhone());
            if (!isBoundPhone()) {
                verifyType = 2;
                verifyTodoType = 2;
                showVerifyPop(verifyType);
                return false;
            }
            Logger.i("devtrace111", "isBoundEmail---" + isBoundEmail());
            if (!isBoundEmail()) {
                verifyType = 1;
                verifyTodoType = 1;
                showVerifyPop(verifyType);
                return false;
            }
            return false;
        }else {
            Logger.i("devtrace111", "isSetPayPwd---" + isSetPayPwd());
            if (!isSetPayPwd()) {
                verifyType = 1;
                verifyTodoType = 3;
                showVerifyPop(verifyType);
                return false;
            }
            return true;
        }
    }

    /**
     * All three checks read the cached selfBean. A missing profile or missing data counts as not
     * bound or not set.
     */
    private boolean isBoundPhone() {
        if (selfBean != null && selfBean.getData() != null) {
            return !StringUtils.isEmpty(selfBean.getData().getPhoneNum());
        }
        return false;
    }
    private boolean isBoundEmail() {
        if (selfBean != null && selfBean.getData() != null) {
            return !StringUtils.isEmpty(selfBean.getData().getEmail());
        }
        return false;
    }
    private boolean isSetPayPwd() {
        if (selfBean != null && selfBean.getData() != null) {
            return selfBean.getData().isHasPayPassword();
        }
        return false;
    }
    /**
     * Request code 1. isShowDialog is cleared before posting, as it is for the list and remove
     * requests.
     */
    private void getSelf() {
        if (!StringUtils.isEmpty(ACache.get(mContext).getAsString(Constants.KEY_LOGIN_FLAG))) {
            isShowDialog = false;
            Map<String, Object> params = new HashMap<>();
            post(1, URLConfig.getSelf, params, SelfData.class);
        }
    }
    /**
     * type 1 shows the phone field and any other value shows the email field. The input and button
     * fields are reassigned on each show, so confirmVerify, getVerifyMsgCode and changeConfirmUI
     * always read the most recently created popup.
     */
    public void showVerifyPop(int type) {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.pop_verify, null);
        if (verifyPopWindow != null && verifyPopWindow.isShowing()) {
            return;
        }
        if (verifyTodoType == 1){
            Logger.i("devtrace111", "begin verify --- bindEmail");
        }else if (verifyTodoType == 2){
            Logger.i("devtrace111", "begin verify --- bindPhone");
        }else if (verifyTodoType == 3){
            Logger.i("devtrace111", "begin verify --- setPayPwd");
        }
        verifyPopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        RelativeLayout close = popupView.findViewById(R.id.close);
        phoneMode = popupView.findViewById(R.id.phoneMode);
        emailMode = popupView.findViewById(R.id.emailMode);
        TextView phoneTitle = popupView.findViewById(R.id.phoneTitle);
        TextView optTitle = popupView.findViewById(R.id.optTitle);
        TextView emailTitle = popupView.findViewById(R.id.emailTitle);
        View phoneDashV = popupView.findViewById(R.id.phoneDashV);
        View emailDashV = popupView.findViewById(R.id.emailDashV);
        View optDashV = popupView.findViewById(R.id.optDashV);
        inputMobile = popupView.findViewById(R.id.inputMobile);
        inputEmail = popupView.findViewById(R.id.inputEmail);
        inputCode = popupView.findViewById(R.id.inputCode);
        sendCode = popupView.findViewById(R.id.sendCode);
        confirm = popupView.findViewById(R.id.confirm);


        // This local variable shadows the selfBean field. It is the profile object cached under
        // accountLoginData, which the request-1 reply writes.
        SelfBean selfBean = (SelfBean) ACache.get(mContext).getAsObject("accountLoginData");
        if (type == 1) {
            phoneMode.setVisibility(View.VISIBLE);
            emailMode.setVisibility(View.GONE);
            // Prefills the known contact so the user only has to request and enter the code. When
            // the cached profile has none, it falls back to the cached account string, or empty
            // text.
            if (selfBean != null && !StringUtils.isEmpty(selfBean.getPhoneNum())) {
                inputMobile.setText(selfBean.getPhoneNum());
            } else {
                inputMobile.setText(StringUtils.getNotNullString(ACache.get(mContext).getAsString("account")));
            }
            // Puts the cursor after the prefilled text.
            inputMobile.setSelection(inputMobile.getText().toString().length());
        } else {
            phoneMode.setVisibility(View.GONE);
            emailMode.setVisibility(View.VISIBLE);
            if (selfBean != null && !StringUtils.isEmpty(selfBean.getEmail())) {
                inputEmail.setText(selfBean.getEmail());
            } else {
                inputEmail.setText(StringUtils.getNotNullString(ACache.get(mContext).getAsString("account")));
            }
            inputEmail.setSelection(inputEmail.getText().toString().length());
        }

        sendCode.setOnClickListener(v -> {
            getVerifyMsgCode();
        });

        confirm.setOnClickListener(v -> {
            confirmVerify();
        });

        // Confirm starts disabled. changeConfirmUI enables it once the contact is valid and a code
        // has been typed.
        confirm.setEnabled(false);
        // On focus the field shows the focus color. On blur the phone is checked with
        // isRightPhone, and an invalid value turns the underline, title and text to the error
        // color.
        inputMobile.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                phoneDashV.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_focusing));
                phoneTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_focusing));
                inputMobile.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
            } else {
                String phone = inputMobile.getText().toString();
                if (CheckUtils.isRightPhone(phone)) {
                    phoneDashV.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                    phoneTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
                    inputMobile.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
                } else {
                    phoneDashV.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_error));
                    phoneTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_error));
                    inputMobile.setTextColor(ContextCompat.getColor(mContext, R.color.color_error));
                }
            }
        });

        // Same as the phone field but for email, and losing focus also hides the keyboard.
        inputEmail.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                emailDashV.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_focusing));
                emailTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_focusing));
                inputEmail.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
            } else {
                String email = inputEmail.getText().toString();
                if (CheckUtils.isRightEmail(email)) {
                    emailDashV.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                    emailTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
                    inputEmail.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
                } else {
                    emailDashV.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_error));
                    emailTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_error));
                    inputEmail.setTextColor(ContextCompat.getColor(mContext, R.color.color_error));
                }
                KeyBoardUtil.closeKeyboard(inputEmail);
            }
        });
        // All three watchers re-run changeConfirmUI, so the confirm button follows every edit of
        // the contact or the code.
        inputMobile.addTextChangedListener(new TextWatcher() {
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
        inputEmail.addTextChangedListener(new TextWatcher() {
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

        // The code field only changes color with focus. Its format is not checked here.
        inputCode.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                optDashV.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_focusing));
                optTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_focusing));
            } else {
                optDashV.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                optTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
                KeyBoardUtil.closeKeyboard(inputCode);
            }
        });
        close.setOnClickListener(arg0 -> verifyPopWindow.dismiss());
        backgroundAlpha(0.6f);
        verifyPopWindow.setOutsideTouchable(false);
        verifyPopWindow.setAnimationStyle(R.style.style_pop_anim_bottom);
        verifyPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // The dismiss listener undims the window and stops the countdown, so a running timer does
        // not keep writing to the closed popup's button.
        verifyPopWindow.setOnDismissListener(() -> {
            backgroundAlpha(1);
            stopTimer();
        });
    }

    /**
     * Only a non-empty code is required here. The contact was already format-checked by
     * changeConfirmUI before confirm could be enabled. Phone goes out as request 7 and email as
     * request 8, and both replies take the same branch.
     */
    private void confirmVerify() {
        String phone = inputMobile.getText().toString();
        String email = inputEmail.getText().toString();
        String optCode = inputCode.getText().toString();
        if (StringUtils.isEmpty(optCode)) {
            toast("please enter verification code");
            return;
        }
        if (verifyType == 1) {
            verifyPhone(phone, optCode);
        } else if (verifyType == 2) {
            verifyEmail(email, optCode);
        }
    }

    /**
     * Returns early until a verify popup has created its fields. Example: with verifyType 1, a
     * valid phone and an empty code, the button stays disabled; typing any code enables it.
     */
    private void changeConfirmUI () {
        if (inputMobile == null || inputEmail == null || inputCode == null || confirm == null) {
            return;
        }
        String inputTxt = "";
        String code = inputCode.getText().toString();
        boolean isRight = false;
        if (verifyType == 1) {
            inputTxt = inputMobile.getText().toString();
            isRight = CheckUtils.isRightPhone(inputTxt);
        } else {
            inputTxt = inputEmail.getText().toString();
            isRight = CheckUtils.isRightEmail(inputTxt);
        }
        if (!StringUtils.isEmpty(inputTxt) && !StringUtils.isEmpty(code) && isRight) {
            confirm.setBackgroundResource(R.drawable.btn_enable_main_r25);
            confirm.setEnabled(true);
        } else {
            confirm.setBackgroundResource(R.drawable.btn_disable_main_r25);
            confirm.setEnabled(false);
        }
    }

    /**
     * Both password buffers are reset before each show, so text left from an earlier popup cannot
     * enable Complete.
     */
    public void showSetPayPwdPop() {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.pop_set_pay_password, null);
        if (payPwdPopWindow != null && payPwdPopWindow.isShowing()) {
            return;
        }
        Logger.i("devtrace111", "set payPwd -- begin");
        pwd1 = "";
        pwd2 = "";
        payPwdPopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        RelativeLayout close = popupView.findViewById(R.id.close);
        TextView popTitle1 = popupView.findViewById(R.id.popTitle1);
        TextView popTitle2 = popupView.findViewById(R.id.popTitle2);
        inputPwd1 = popupView.findViewById(R.id.inputPwd1);
        inputPwd2 = popupView.findViewById(R.id.inputPwd2);
        complete = popupView.findViewById(R.id.complete);
        complete.setOnClickListener(v -> doneSetPayPwd());
        complete.setEnabled(false);
        close.setOnClickListener(arg0 -> payPwdPopWindow.dismiss());
        // Each change stores the box's current text and re-checks the button. Completing a box
        // only checks whether the two entries disagree.
        inputPwd1.setOnTextInputListener(new SplitEditText.OnSimpleTextInputListener() {
            @Override
            public void onTextInputCompleted(String s) {
                inputComplete();
            }

            @Override
            public void onTextInputChanged(String s, int i) {
                pwd1 = s;
                changePayPwdCompleteBtnUI();
            }
        });
        inputPwd2.setOnTextInputListener(new SplitEditText.OnSimpleTextInputListener() {
            @Override
            public void onTextInputCompleted(String s) {
                inputComplete();
            }

            @Override
            public void onTextInputChanged(String s, int i) {
                pwd2 = s;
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
        backgroundAlpha(0.6f);
        payPwdPopWindow.setOutsideTouchable(false);
        payPwdPopWindow.setAnimationStyle(R.style.style_pop_anim_bottom);
        payPwdPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        payPwdPopWindow.setOnDismissListener(() -> {
            backgroundAlpha(1);
        });
    }

    /**
     * The popup closes first and pwd1 is sent. Complete can only be enabled while both entries are
     * six characters and equal, so pwd1 is the confirmed value. Request code 4.
     */
    private void doneSetPayPwd() {
        if (payPwdPopWindow != null) {
            payPwdPopWindow.dismiss();
        }
        Logger.i("devtrace111", "set payPwd -- done");
        createPayPassword(pwd1);
    }

    /**
     * Example: "123456" and "12345" leave Complete disabled; "123456" twice enables it.
     */
    private void changePayPwdCompleteBtnUI() {
        if (complete == null) {
            return;
        }
        if (!StringUtils.isEmpty(pwd1) && pwd1.length() == 6 && !StringUtils.isEmpty(pwd2) && pwd2.length() == 6 && pwd1.equals(pwd2)) {
            complete.setBackgroundResource(R.drawable.btn_enable_main_r25);
            complete.setEnabled(true);
        } else {
            complete.setBackgroundResource(R.drawable.btn_disable_main_r25);
            complete.setEnabled(false);
        }
    }

    /**
     * Warns only when both entries are six characters and differ, for example "123456" against
     * "654321". Shorter entries stay silent.
     */
    private void inputComplete() {
        if (!StringUtils.isEmpty(pwd1) && pwd1.length() == 6 && !StringUtils.isEmpty(pwd2) && pwd2.length() == 6 && !pwd1.equals(pwd2)) {
            toast(getString(R.string.str_pwdInconsistent));
        }
    }

    /**
     * Validates the contact for the current verifyType, with a toast for each failure. It then
     * marks the request as coming from the verify popup and disables the send button. The button
     * stays disabled until a failed reply re-enables it or the countdown finishes.
     */
    private void getVerifyMsgCode() {
        String phone = inputMobile.getText().toString();
        String email = inputEmail.getText().toString();
        if (verifyType == 1) {
            if (StringUtils.isEmpty(phone)) {
                toast("Please enter Mobile number ");
                return;
            }
            if (!CheckUtils.isRightPhone(phone)) {
                toast(getString(R.string.str_errorPhone));
                return;
            }
            isVerifyGetCode = true;
            sendCode.setEnabled(false);
            fetchCaptchaByPhone(phone);
        } else {
            if (StringUtils.isEmpty(email)) {
                toast("Please enter email ");
                return;
            }
            if (!CheckUtils.isRightEmail(email)) {
                toast(getString(R.string.str_errorEmail));
                return;
            }
            isVerifyGetCode = true;
            sendCode.setEnabled(false);
            fetchCaptchaByEmail(email);
        }
    }

    /**
     * Any previous timer is cancelled first, so only one countdown updates a button at a time.
     */
    private void startDownTimer(long time, long timeUnit) {
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
        downTimer = new CountDownTimer(time, timeUnit) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, kept within 0 to 59. Example: 58400 ms left gives 58, shown
                // as "58s".
                int leftTime = (int) (millisUntilFinished / 1000 % 60);
                if (isVerifyGetCode) {
                    if (BankListActivity.this.sendCode != null) {
                        BankListActivity.this.sendCode.setText(String.format("%ss", leftTime));
                    }
                } else {
                    if (BankListActivity.this.bindSendCode != null) {
                        BankListActivity.this.bindSendCode.setText(String.format("%ss", leftTime));
                    }
                }
            }

            @Override
            public void onFinish() {
                if (isVerifyGetCode) {
                    if (BankListActivity.this.sendCode != null) {
                        BankListActivity.this.sendCode.setEnabled(true);
                        BankListActivity.this.sendCode.setText(getString(R.string.str_reSendCode));
                    }
                } else {
                    if (BankListActivity.this.bindSendCode != null) {
                        BankListActivity.this.bindSendCode.setEnabled(true);
                        BankListActivity.this.bindSendCode.setText(getString(R.string.str_reSendCode));
                    }
                }
            }
        };
        downTimer.start();
    }

    /**
     * Stops the countdown so no tick runs after the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

    private void stopTimer() {
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
    }

    /**
     * 绑定手机号、邮箱
     *
     * @param type
     */
    public void showBindPop(int type) {
        // type 1 shows the phone field and any other value shows the email field. The request-7/8
        // reply sets bindType to the same value just before calling this.
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.pop_bind, null);
        if (bindPopWindow != null && bindPopWindow.isShowing()) {
            return;
        }
        bindPopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        RelativeLayout close = popupView.findViewById(R.id.close);
        ImageView icon = popupView.findViewById(R.id.icon);
        TextView content = popupView.findViewById(R.id.content);
        bindSendCode = popupView.findViewById(R.id.bindSendCode);
        TextView errorPhone = popupView.findViewById(R.id.errorPhone);
        TextView errorEmail = popupView.findViewById(R.id.errorEmail);
        TextView errorCode = popupView.findViewById(R.id.errorCode);
        bindConfirm = popupView.findViewById(R.id.bindConfirm);
        LinearLayout bindPhoneMode = popupView.findViewById(R.id.bindPhoneMode);
        LinearLayout bindEmailMode = popupView.findViewById(R.id.bindEmailMode);
        inputBindMobile = popupView.findViewById(R.id.inputBindMobile);
        inputBindEmail = popupView.findViewById(R.id.inputBindEmail);
        inputBindCode = popupView.findViewById(R.id.inputBindCode);
        View phoneDashB = popupView.findViewById(R.id.phoneDashB);
        View emailDashB = popupView.findViewById(R.id.emailDashB);
        View optDashB = popupView.findViewById(R.id.optDashB);
        bindPhoneTitle = popupView.findViewById(R.id.bindPhoneTitle);
        // This assigns the emailTitle field, which belongs to the bind popup. The verify popup
        // uses a local variable of the same name.
        emailTitle = popupView.findViewById(R.id.emailTitle);
        codeTitle = popupView.findViewById(R.id.codeTitle);

        if (type == 1) {
            icon.setBackgroundResource(R.drawable.icon_bind_phone);
            content.setText("Bind your mobile number");
            bindPhoneMode.setVisibility(View.VISIBLE);
            bindEmailMode.setVisibility(View.GONE);
        } else {
            icon.setBackgroundResource(R.drawable.icon_bind_email);
            content.setText("Bind your Email");
            bindPhoneMode.setVisibility(View.GONE);
            bindEmailMode.setVisibility(View.VISIBLE);
        }
        // On focus the error text is hidden and the focus colors are shown. On blur an empty code
        // looks neutral, and a non-empty code failing isRightOptCode shows the inline error.
        inputBindCode.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                String optCode = inputBindCode.getText().toString();
                codeTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
                optDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                if (StringUtils.isEmpty(optCode)) {
                    errorCode.setVisibility(View.GONE);
                    codeTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
                    optDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                } else {
                    if (!CheckUtils.isRightOptCode(optCode)) {
                        errorCode.setVisibility(View.VISIBLE);
                        codeTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_red));
                        optDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_error));
                    } else {
                        errorCode.setVisibility(View.GONE);
                        codeTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
                        optDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                    }
                }
                KeyBoardUtil.closeKeyboard(inputBindCode);
            } else {
                errorCode.setVisibility(View.GONE);
                optDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_focusing));
                codeTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_focusing));
            }
        });

        // A badly formatted contact shows the inline error and stops here. Otherwise
        // getBindMsgCode checks again, using toasts.
        bindSendCode.setOnClickListener(v -> {
            String phone = inputBindMobile.getText().toString();
            String email = inputBindEmail.getText().toString();
            if (bindType == 1) {
                if (!CheckUtils.isRightPhone(phone)) {
                    errorPhone.setVisibility(View.VISIBLE);
                    bindPhoneTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_red));
                    phoneDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_error));
                    return;
                }
            } else {
                if (!CheckUtils.isRightEmail(email)) {
                    errorEmail.setVisibility(View.VISIBLE);
                    emailTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_red));
                    emailDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_error));
                    return;
                }
            }
            getBindMsgCode();
        });
        // An empty code gets a toast. Any other code goes to confirmBind, which closes the popup
        // before sending.
        bindConfirm.setOnClickListener(v -> {
            String optCode = inputBindCode.getText().toString();
            if (StringUtils.isEmpty(optCode)) {
                toast("please enter verification code");
                return;
            }
            confirmBind(optCode);
        });
        bindConfirm.setEnabled(false);
        // Same focus handling as the code field, with isRightPhone deciding the error state on
        // blur.
        inputBindMobile.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String phone = inputBindMobile.getText().toString();
                phoneDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                bindPhoneTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
                if (StringUtils.isEmpty(phone)) {
                    errorPhone.setVisibility(View.GONE);
                    bindPhoneTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
                    phoneDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                } else {
                    if (!CheckUtils.isRightPhone(phone)) {
                        errorPhone.setVisibility(View.VISIBLE);
                        bindPhoneTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_red));
                        phoneDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_error));
                    } else {
                        errorPhone.setVisibility(View.GONE);
                        bindPhoneTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
                        phoneDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                    }

                }
                KeyBoardUtil.closeKeyboard(inputBindMobile);
            } else {
                errorPhone.setVisibility(View.GONE);
                phoneDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_focusing));
                bindPhoneTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_focusing));
            }
        });
        // Same focus handling for email, with isRightEmail deciding the error state on blur.
        inputBindEmail.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                emailTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
                emailDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                String email = inputBindEmail.getText().toString();
                if (StringUtils.isEmpty(email)) {
                    errorEmail.setVisibility(View.GONE);
                    emailTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
                    emailDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                } else {
                    if (!CheckUtils.isRightEmail(email)) {
                        errorEmail.setVisibility(View.VISIBLE);
                        emailTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_red));
                        emailDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_error));
                    } else {
                        errorEmail.setVisibility(View.GONE);
                        emailTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
                        emailDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_dash));
                    }
                }
                KeyBoardUtil.closeKeyboard(inputBindEmail);
            } else {
                errorEmail.setVisibility(View.GONE);
                emailTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_focusing));
                emailDashB.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_focusing));
            }
        });
        inputBindMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeBindConfirmUI();
            }
        });
        inputBindEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeBindConfirmUI();
            }
        });
        inputBindCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeBindConfirmUI();
            }
        });
        close.setOnClickListener(arg0 -> bindPopWindow.dismiss());
        backgroundAlpha(0.6f);
        bindPopWindow.setOutsideTouchable(false);
        bindPopWindow.setAnimationStyle(R.style.style_pop_anim_bottom);
        bindPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Dismissing undims the window and stops the countdown, as the verify popup does.
        bindPopWindow.setOnDismissListener(() -> {
            backgroundAlpha(1);
            stopTimer();
        });
    }
    /**
     * Sets isVerifyGetCode to false so the countdown and any failure handling act on bindSendCode.
     * The button is disabled until the reply or the countdown re-enables it.
     */
    private void getBindMsgCode() {
        String phone = inputBindMobile.getText().toString();
        String email = inputBindEmail.getText().toString();
        if (bindType == 1) {
            if (StringUtils.isEmpty(phone)) {
                toast("Please enter Mobile number ");
                return;
            }
            if (!CheckUtils.isRightPhone(phone)) {
                toast(getString(R.string.str_errorPhone));
                return;
            }
            isVerifyGetCode = false;
            bindSendCode.setEnabled(false);
            fetchCaptchaByPhone(phone);
        } else {
            if (StringUtils.isEmpty(email)) {
                toast("Please enter email ");
                return;
            }
            if (!CheckUtils.isRightEmail(email)) {
                toast(getString(R.string.str_errorEmail));
                return;
            }
            isVerifyGetCode = false;
            bindSendCode.setEnabled(false);
            fetchCaptchaByEmail(email);
        }
    }
    /**
     * The popup closes before the request is sent, which also stops its countdown. Phone binds go
     * out as request 6 and email binds as request 5. Both send the payToken stored by the verify
     * step.
     */
    private void confirmBind(String optCode) {
        if (bindPopWindow != null) {
            bindPopWindow.dismiss();
        }
        Logger.i("devtrace111","complete bind ");
        if (bindType == 1) {
            String phone = inputBindMobile.getText().toString();
            bindPhone(phone, optCode);
        } else {
            String email = inputBindEmail.getText().toString();
            bindEmail(email, optCode);
        }

    }
    /**
     * Unlike changeConfirmUI, this only requires a non-empty contact and code. Format errors are
     * shown inline by the focus and send handlers instead.
     */
    private void changeBindConfirmUI() {
        if (inputBindMobile == null || inputBindEmail == null || inputBindCode == null || bindConfirm == null) {
            return;
        }
        String inputTxt = "";
        String code = inputBindCode.getText().toString();
        if (bindType == 1) {
            inputTxt = inputBindMobile.getText().toString();
        } else {
            inputTxt = inputBindEmail.getText().toString();
        }
        if (!StringUtils.isEmpty(inputTxt) && !StringUtils.isEmpty(code)) {
            bindConfirm.setBackgroundResource(R.drawable.btn_enable_main_r25);
            bindConfirm.setEnabled(true);
        } else {
            bindConfirm.setBackgroundResource(R.drawable.btn_disable_main_r25);
            bindConfirm.setEnabled(false);
        }
    }

    /**
     * Called after a successful bind. It checks the pay-password state in the current selfBean,
     * before the getSelf refresh that follows it in onSuccess. Without a pay password it opens the
     * set popup; with one it opens pay-password entry for adding a card.
     */
    private void checkSetPayPwdAndGo() {
        Logger.i("devtrace111", "payPwd ---" + isSetPayPwd());
        if (!isSetPayPwd()) {
            showSetPayPwdPop();
        } else {
            startActivity(new Intent(mContext, InputPayPasswordActivity.class).putExtra("type", IntentTypeUtil.Intent_BANKLIST_Add_Bank));
        }
    }

    /**
     * Request code 2. The area code comes from Constants.countryCode, and the device and app
     * fields identify the client.
     */
    private void fetchCaptchaByPhone(String phoneNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", Constants.countryCode);
        params.put("phoneNum", phoneNum);
        params.put("deviceId", DeviceUtil.getDeviceId(mContext));
        params.put("deviceOs", "android");
        params.put("deviceType", 1);
        params.put("appType", 1);
        params.put("appVersion", DeviceUtils.getAppVersion(mContext));
        post(2, URLConfig.fetchCaptchaByPhone, params, BaseBean.class);
    }
    /**
     * Request code 3, with the same device fields but no area code.
     */
    private void fetchCaptchaByEmail(String email) {
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("deviceId", DeviceUtil.getDeviceId(mContext));
        params.put("deviceOs", "android");
        params.put("deviceType", 1);
        params.put("appType", 1);
        params.put("appVersion", DeviceUtils.getAppVersion(mContext));
        post(3, URLConfig.fetchCaptchaByEmail, params, BaseBean.class);
    }
    /**
     * Request code 4. The access token is the payToken cached when verification succeeded.
     */
    private void createPayPassword(String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("password", password);
        params.put("accessToken", ACache.get(mContext).getAsString("payToken"));
        post(4, URLConfig.createPayPassword, params, SetPayPwdResultBean.class);
    }
    private void bindEmail(String email, String optCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("accessToken", ACache.get(mContext).getAsString("payToken"));
        params.put("deviceId", DeviceUtil.getDeviceId(mContext));
        params.put("deviceOs", "android");
        params.put("deviceType", 1);
        params.put("appType", 1);
        params.put("appVersion", DeviceUtils.getAppVersion(mContext));
        params.put("optCode", optCode);
        post(5, URLConfig.bindEmail, params, BaseBean.class);
    }
    /**
     * Request code 6. It carries the verification token, the new phone and the one-time code sent
     * to it.
     */
    private void bindPhone(String phoneNum, String optCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", Constants.countryCode);
        params.put("accessToken", ACache.get(mContext).getAsString("payToken"));
        params.put("phoneNum", phoneNum);
        params.put("deviceId", DeviceUtil.getDeviceId(mContext));
        params.put("deviceOs", "android");
        params.put("deviceType", 1);
        params.put("appType", 1);
        params.put("appVersion", DeviceUtils.getAppVersion(mContext));
        params.put("optCode", optCode);
        post(6, URLConfig.bindPhone, params, BaseBean.class);
    }
    /**
     * Request code 7. The reply's data holds the access token that later bind and password
     * requests send as payToken.
     */
    private void verifyPhone(String phoneNum, String optCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", Constants.countryCode);
        params.put("phoneNum", phoneNum);
        params.put("optCode", optCode);
        post(7, URLConfig.verifyPhone, params, VerifyBean.class);
    }
    /**
     * Request code 8, answered by the same branch as request 7.
     */
    private void verifyEmail(String email, String optCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("optCode", optCode);
        post(8, URLConfig.verifyEmail, params, VerifyBean.class);
    }

    /**
     * Request code 9. Its reply replaces the whole list.
     */
    private void getBankCardList() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        post(9, URLConfig.getBankCardList, params, BankCardListBean.class);
    }
    /**
     * Request code 10, sent with the card's id.
     */
    private void removeBankCard(BankCardBean bankCardBean) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("id", bankCardBean.getId());
        post(10, URLConfig.removeBankCard, params, BaseBean.class);
    }

    @Override
    public void onSuccess(int requestCode, Result result) {
        super.onSuccess(requestCode, result);
        // A code-0 reply becomes the new selfBean. Its data is cached under hasSetPayPwd and
        // accountLoginData, and the first wallet's balance is cached as a string. The profile is
        // then broadcast as a RefreshSelfEvent.
        if (requestCode == 1) {//getSelf
            SelfData selfData = (SelfData) result.getDataFormat();
            if (selfData != null && selfData.getCode() == 0) {
                selfBean = selfData;
                if (selfData.getData() != null) {
                    ACache.get(mContext).put("hasSetPayPwd", selfData.getData().isHasPayPassword());
                    ACache.get(mContext).put("accountLoginData", selfData.getData());
                    if (!ListUtils.isEmpty(selfData.getData().getWalletList())) {
                        ACache.get(mContext).put("balance", "" + selfData.getData().getWalletList().get(0).getBalance());
                    }
                }
                RefreshSelfEvent refreshSelfEvent = new RefreshSelfEvent();
                refreshSelfEvent.setSelfBean(selfData);
                EventBus.getDefault().post(refreshSelfEvent);
            }
        } else if (requestCode == 2) {//send code by phone
            // A code-0 reply starts the 59-second countdown. Any other code shows the server
            // message and re-enables whichever send button isVerifyGetCode selects, so the user
            // can retry at once.
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null) {
                if (baseBean.getCode() == 0) {
                    startDownTimer(timeCount, timeUnit);
                } else {
                    if (!StringUtils.isEmpty(baseBean.getMessage())) {
                        toast(baseBean.getMessage());
                    }
                    if (isVerifyGetCode) {
                        sendCode.setEnabled(true);
                    } else {
                        bindSendCode.setEnabled(true);
                    }
                }
            }
        } else if (requestCode == 3) {//send code by email
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null) {
                if (baseBean.getCode() == 0) {
                    startDownTimer(timeCount, timeUnit);
                } else {
                    if (!StringUtils.isEmpty(baseBean.getMessage())) {
                        toast(baseBean.getMessage());
                    }
                    if (isVerifyGetCode) {
                        sendCode.setEnabled(true);
                    } else {
                        bindSendCode.setEnabled(true);
                    }
                }
            }
        } else if (requestCode == 4) {//set payPwd
            // On success, the new access token replaces payToken when present. Then pay-password
            // entry opens for adding a card, and the profile is reloaded so isSetPayPwd becomes
            // true.
            setPayPwdResultBean = (SetPayPwdResultBean) result.getDataFormat();
            if (setPayPwdResultBean != null) {
                if (setPayPwdResultBean.getCode() == 0) {
                    if (setPayPwdResultBean.getAccessTokenBean() != null && !StringUtils.isEmpty(setPayPwdResultBean.getAccessTokenBean().getAccessToken())) {
                        ACache.get(mContext).put("payToken", setPayPwdResultBean.getAccessTokenBean().getAccessToken());
                    }
                    startActivity(new Intent(mContext, InputPayPasswordActivity.class).putExtra("type", IntentTypeUtil.Intent_BANKLIST_Add_Bank));
                    getSelf();
                } else {
                    if (!StringUtils.isEmpty(setPayPwdResultBean.getMessage())) {
                        toast(setPayPwdResultBean.getMessage());
                    }
                }
            }
        }else if (requestCode == 5){//bindEmail
            // A successful email bind moves on to the pay-password check and refreshes the
            // profile. A failure only shows the server message.
            bindBean = (BaseBean) result.getDataFormat();
            if (bindBean != null) {
                if (bindBean.getCode() == 0) {
                    checkSetPayPwdAndGo();
                    getSelf();
                } else {
                    if (!StringUtils.isEmpty(bindBean.getMessage())) {
                        toast(bindBean.getMessage());
                    }
                }
            }
        }else if (requestCode == 6){//bindPhone
            // Same handling as the email bind.
            bindBean = (BaseBean) result.getDataFormat();
            if (bindBean != null) {
                if (bindBean.getCode() == 0) {
                    checkSetPayPwdAndGo();
                    getSelf();
                } else {
                    if (!StringUtils.isEmpty(bindBean.getMessage())) {
                        toast(bindBean.getMessage());
                    }
                }
            }
        }
        else if (requestCode == 7 || requestCode == 8) {//verifyPhone   verifyEmail
            // On success, the verify popup closes and the returned access token is cached as
            // payToken. verifyTodoType then picks the next step: 1 opens the email bind popup
            // (bindType 2), 2 opens the phone bind popup (bindType 1), and 3 opens the
            // set-password popup.
            verifyBean = (VerifyBean) result.getDataFormat();
            if (verifyBean != null) {
                if (verifyBean.getCode() == 0) {
                    if (verifyPopWindow != null) {
                        verifyPopWindow.dismiss();
                    }
                    if (verifyBean.getData() != null) {
                        ACache.get(mContext).put("payToken", verifyBean.getData().getAccessToken());
                    }
                    if (verifyTodoType == 1){
                        Logger.i("devtrace111", "complete verify --- begin bindEmail");
                    }else if (verifyTodoType == 2){
                        Logger.i("devtrace111", "complete verify --- begin bindPhone");
                    }else if (verifyTodoType == 3){
                        Logger.i("devtrace111", "complete verify --- begin setPayPwd");
                    }
                    if (verifyTodoType == 1) {
                        bindType = 2;
                        showBindPop(bindType);
                    } else if (verifyTodoType == 2) {
                        bindType = 1;
                        showBindPop(bindType);
                    } else if (verifyTodoType == 3) {
                        showSetPayPwdPop();
                    }
                } else {
                    if (!StringUtils.isEmpty(verifyBean.getMessage())) {
                        toast(verifyBean.getMessage());
                    }
                }
            }
        } else if (requestCode == 9) {
            // The list is cleared before the reply is checked. A failed, null or empty reply
            // therefore leaves an empty list and shows the empty view.
            bankCardListBean = (BankCardListBean) result.getDataFormat();
            mList.clear();
            if (bankCardListBean != null) {
                if (bankCardListBean.getCode() == 0) {
                    if (!ListUtils.isEmpty(bankCardListBean.getData())) {
                        mList.addAll(bankCardListBean.getData());
                    }
                } else {
                    if (!StringUtils.isEmpty(bankCardListBean.getMessage())) {
                        toast(bankCardListBean.getMessage());
                    }
                }
            }
            bankAdapter.setNewData(mList);
            // The empty view and the list are shown exclusively, based on the refilled mList.
            empty.setVisibility(ListUtils.isEmpty(mList) ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(ListUtils.isEmpty(mList) ? View.GONE : View.VISIBLE);
        } else if (requestCode == 10) {
            getBankCardList();
        }
    }

    /**
     * Only the code requests, 2 and 3, need failure handling. The send button disabled before the
     * request is re-enabled, and the null checks cover a popup whose buttons were never created.
     */
    @Override
    public void onFail(int requestCode, Result result) {
        super.onFail(requestCode, result);
        if (requestCode == 2 || requestCode == 3) {
            if (isVerifyGetCode) {
                if (sendCode != null) {
                    sendCode.setEnabled(true);
                }
            } else {
                if (bindSendCode != null) {
                    bindSendCode.setEnabled(true);
                }
            }
        }
    }
}
