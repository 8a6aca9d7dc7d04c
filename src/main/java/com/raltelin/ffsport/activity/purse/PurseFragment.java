/*
 * Runs the wallet screen: it shows the main, bonus and total balances, switches between a deposit
 * page and a withdraw page in a pager that cannot be swiped, and drives one bottom button for both
 * pages. Before a withdraw or add-bank action, it checks the cached profile in selfBean. If the
 * phone, the email or the payment password is missing, it runs a chain of popups: first verify a
 * known contact with a one-time code, then bind the missing one or set a six-digit payment
 * password. Every server call goes through post with a numeric request id, and onSuccess branches
 * on that id to move the chain on, while clickType records which action to resume at the end. The
 * pages talk to this fragment through EventBus events handled in onMessageEvent, and a Timer can
 * poll the profile every five seconds to refresh the balances.
 */
package com.raltelin.ffsport.activity.purse;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.login.LoginActivity;
import com.raltelin.ffsport.activity.login.bean.SelfBean;
import com.raltelin.ffsport.activity.mine.sign.bean.FirstChargeDetailBean;
import com.raltelin.ffsport.activity.mine.sign.bean.WelcomeDescBean;
import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import com.raltelin.ffsport.activity.popular.bean.SelfData;
import com.raltelin.ffsport.activity.purse.deposit.DepositFragment;
import com.raltelin.ffsport.activity.purse.deposit.bean.VerifyBean;
import com.raltelin.ffsport.activity.purse.payment.bean.SetPayPwdResultBean;
import com.raltelin.ffsport.activity.purse.record.RecordActivity;
import com.raltelin.ffsport.activity.purse.withdraw.WithDrawFragment;
import com.raltelin.ffsport.activity.webview.WebViewForBonusActivity;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.constant.Constants;
import com.raltelin.ffsport.event.AddBankEvent;
import com.raltelin.ffsport.event.ChangeWithBtnEvent;
import com.raltelin.ffsport.event.DepositShowPopEvent;
import com.raltelin.ffsport.event.GotoDepositEvent;
import com.raltelin.ffsport.event.GotoWithDrawEvent;
import com.raltelin.ffsport.event.JudgeVerifyEvent;
import com.raltelin.ffsport.event.JudgeWithDrawEvent;
import com.raltelin.ffsport.event.LogOutEvent;
import com.raltelin.ffsport.event.RefreshSelfEvent;
import com.raltelin.ffsport.event.ShowKeyBoardEvent;
import com.raltelin.ffsport.event.StartRefreshAmountEvent;
import com.raltelin.ffsport.event.UpdateWithDrawBtnEvent;
import com.raltelin.ffsport.utils.CheckUtils;
import com.raltelin.ffsport.utils.DeviceUtil;
import com.raltelin.ffsport.utils.DeviceUtils;
import com.raltelin.ffsport.utils.KeyBoardUtil;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.utils.TimeFormatUtil;
import com.raltelin.ffsport.widget.AutoHeightViewPager;
import com.king.view.splitedittext.SplitEditText;
import com.zoho.salesiqembed.ZohoSalesIQ;

import sylavo.BaseUiFragment;
import sylavo.appTools.ACache;
import sylavo.appTools.ListenerHelper;
import sylavo.appTools.Logger;
import sylavo.http.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Plugs into BaseUiFragment through getLayout, initItems, onClick, onMessageEvent, onSuccess and
 * onFail. Screen state, popup views and request results are all held in the fields below and
 * shared across those callbacks.
 */
public class PurseFragment extends BaseUiFragment {

    /**
     * Found by id in initView. initItems calls initView before anything else, so these views exist
     * by the time listeners are attached or balances are written.
     */
    ScrollView scroll;
    LinearLayout bottomLL;
    TextView tvInfo;
    ImageView ivKf;
    ImageView recordIv;
    TextView tvTab1;
    TextView tvTab2;
    ImageView ivCursor;
    AutoHeightViewPager viewpager;
    ImageView refreshIv;
    TextView balanceTotal;
    TextView balanceMain;
    TextView balanceBonus;
    TextView sure;

    /**
     * Pages in fixed order: index 0 is deposit and index 1 is withdraw. MyPagerAdapter.getItem
     * reads this list, and curMode uses the same 0/1 numbering, so the order must stay in step
     * with both.
     */
    List<BaseUiFragment> mFragments;
    /**
     * Last page position reported by MyOnPageChangeListener.onPageSelected.
     */
    int mCurrIndex = 0;
    /**
     * 0 while the deposit tab is chosen, 1 for withdraw. Only the tab clicks set it. It decides
     * the bottom button's text and style and which event doPurseClickBtn posts.
     */
    int curMode = 0;
    /**
     * Read by changeDepositBtnUI to enable or grey out the bottom button on the deposit tab. It
     * starts true.
     */
    boolean isDepositEnable = true;
    /**
     * Withdraw button state pushed by UpdateWithDrawBtnEvent. It starts false, so the bottom
     * button is disabled on the withdraw tab until such an event arrives.
     */
    boolean isWithDrawEnable;
    MyPagerAdapter mPagerAdapter;
    /**
     * True while the withdraw page reports its keyboard as expanded through ShowKeyBoardEvent.
     * changeWithDrawBtnUI hides the bottom bar only when this is true and hasCard is false.
     */
    boolean isWithDrawShowKeyBoard;
    /**
     * Each popup is kept so that a second show call returns early while it is still showing, and
     * so that the success handlers can dismiss it.
     */
    PopupWindow verifyPopWindow;
    PopupWindow bindPopWindow;
    PopupWindow payPwdPopWindow;
    /**
     * The two entries of the payment password popup, updated on every input change. Both are reset
     * to empty each time that popup opens, and pwd1 is the value createPayPassword sends.
     */
    String pwd1;
    String pwd2;
    /**
     * Which action started the verification chain, so its last step can resume it. 1 is a withdraw
     * tab tap, 2 the bottom withdraw button, 3 an add-bank request from JudgeVerifyEvent, and 4
     * the withdraw page's button from JudgeWithDrawEvent. For 1, nothing is posted when the chain
     * ends.
     */
    int clickType;
    /**
     * Views of the verify popup. Each showVerifyPop call reassigns them, and changeConfirmUI
     * returns early while any of them is still null.
     */
    TextView confirm;
    EditText inputMobile;
    EditText inputEmail;
    EditText inputCode;
    TextView sendCode;
    /**
     * Resend countdown shared by both popups, with isVerifyGetCode choosing which button it
     * updates. stopTimer cancels it when either popup is dismissed and in onDestroy.
     */
    CountDownTimer downTimer;
    /**
     * Views of the bind popup. Each showBindPop call reassigns them, and changeBindConfirmUI
     * returns early until they exist.
     */
    TextView bindSendCode;
    EditText inputBindMobile;
    EditText inputBindEmail;
    EditText inputBindCode;
    TextView bindConfirm;
    TextView bindPhoneTitle;
    TextView emailTitle;
    TextView codeTitle;
    /**
     * 验证码倒计时总时长(毫秒)
     */
    long timeCount = 59000;
    /**
     * 验证码倒计时的时间间隔
     */
    long timeUnit = 1000;
    /**
     * 1 绑定手机  2 绑定邮箱
     */
    int bindType = 1;
    /**
     * 1 验证手机号  2 验证邮箱
     */
    int verifyType = 1;
    /**
     * Last reply to a code request, ids 2 and 3.
     */
    BaseBean baseBean;
    /**
     * True when the last code request came from the verify popup and false when it came from the
     * bind popup. The countdown, the non-zero reply branch and onFail use it to pick sendCode or
     * bindSendCode.
     */
    boolean isVerifyGetCode;
    SetPayPwdResultBean setPayPwdResultBean;
    BaseBean bindBean;
    VerifyBean verifyBean;
    /**
     * Profile from the last successful getSelf (request 1). isBoundPhone, isBoundEmail and
     * isSetPayPwd read it, and all three return false while it is null. So a withdraw tap before
     * the first profile load opens the email verify popup.
     */
    SelfData selfBean;
    LinearLayout phoneMode;
    LinearLayout emailMode;
    /**
     * Kept so the first-deposit bonus popup is not opened twice at once, and so request 10 can
     * close it after starting the web page.
     */
    PopupWindow depositBonusWindow;
    /**
     * Set by request 9. showDepositBonusPop reads its award text, and request 10 passes it to the
     * web page as the "obj" extra.
     */
    FirstChargeDetailBean firstChargeDetailBean;
    WelcomeDescBean welcomeDescBean;
    /**
     * 1 绑定邮箱  2 绑定手机  3 设置支付密码
     */
    int verifyTodoType;
    /**
     * Type from the JudgeVerifyEvent that started an add-bank chain. It is copied into the
     * AddBankEvent posted once the chain completes.
     */
    int addBankType;
    TextView complete;
    SplitEditText inputPwd1;
    SplitEditText inputPwd2;
    /**
     * Whether the withdraw page last reported a non-empty card list through ChangeWithBtnEvent.
     * While it is true, the bottom bar stays visible on the withdraw tab.
     */
    boolean hasCard;
    /**
     * Balance polling timer and its task. startRefreshAmountTask creates them, and
     * stopRefreshTimer cancels both.
     */
    Timer mTimer;
    TimerTask amountTask;
    /**
     * Runs of amountTask since the last start. The task cancels itself on its 60th run.
     */
    int count=0;

    @Override
    public int getLayout() {
        return R.layout.activity_purse;
    }

    /**
     * Order matters here. Views must be found before ButterKnife and ListenerHelper attach to them
     * and before setBalance writes to the balance text views. The pager starts on page 0, matching
     * curMode 0.
     */
    @Override
    public void initItems(View view) {
        initView(view);
        ButterKnife.bind(this, view);
        // Sends clicks on these six views to onClick.
        ListenerHelper.bindOnCLickListener(this, tvTab1, tvTab2, refreshIv, sure, ivKf, recordIv);
        initFragments();
        initViewPager();
        // Fills the balances from the cache at once. onResume then refreshes them from the server
        // when the user is logged in.
        setBalance();
    }

    @Override
    public void onClick(View v) {
        // In each branch that needs an account, a non-empty KEY_LOGIN_FLAG in ACache counts as
        // logged in.
        int id = v.getId();
        if (id == R.id.tv_tab1) {//充值tab
            // Tapping the tab that is already active does nothing, so the button UI is not
            // rebuilt.
            if (curMode == 0) {
                return;
            }
            viewpager.setCurrentItem(0);
            curMode = 0;
            changeBottomBtnUI();
        } else if (id == R.id.tv_tab2) {//提现tab
            if (curMode == 1) {
                return;
            }
            // The page switches before any account check, so the withdraw page still shows if the
            // user then closes the verify popup.
            viewpager.setCurrentItem(1);
            curMode = 1;
            changeBottomBtnUI();
            if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                Logger.i("walletLog111", "state login");
                // clickType 1 makes the chain post nothing at its end. The tap only makes sure the
                // account is complete, so the return value is ignored here.
                clickType = 1;
                checkIsFullInfo();//点击第二个tab 先判断绑定
            } else {
                Logger.i("walletLog111", "state not login");
            }
        } else if (id == R.id.refreshIv) {
            if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                getSelf();
            } else {
                toast(getString(R.string.string_notLoggedIn));
            }
        } else if (id == R.id.sure) {//充值或者提现按钮
            if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                Logger.i("walletLog111", "state login");
                // Withdraw needs a complete account. When checkIsFullInfo returns false, a popup
                // has opened, and the withdraw event is posted later by checkSetPayPwdAndGo or by
                // request 4. Deposit skips these checks.
                if (curMode == 1) {
                    clickType = 2;
                    if (checkIsFullInfo()) {
                        doPurseClickBtn();
                    }
                } else {
                    doPurseClickBtn();
                }
            } else {
                Logger.i("walletLog111", "state not login");
                toast(getString(R.string.string_notLoggedIn));
                // When logged out, the bottom button both shows a toast and opens the login
                // screen. Refresh, chat and records only show the toast.
                startActivity(new Intent(requireContext(), LoginActivity.class));
            }
        } else if (id == R.id.ivKf) {
            if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                // Sets the chat language to English before the SalesIQ chat window opens.
                ZohoSalesIQ.Chat.setLanguage("en");
                ZohoSalesIQ.Chat.show();
            } else {
                toast(getString(R.string.string_notLoggedIn));
            }
        } else if (id == R.id.recordIv) {
            if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                startActivity(new Intent(requireContext(), RecordActivity.class));
            } else {
                toast(getString(R.string.string_notLoggedIn));
            }
        }
    }

    /**
     * Returns true only when the phone and the email are both bound and a payment password is set.
     * Otherwise it sets verifyType (what the popup verifies) and verifyTodoType (what comes next),
     * then opens the verify popup. With no phone, the email is verified and then a phone is bound.
     * With a phone but no email, the phone is verified and then an email is bound. With both bound
     * but no password, the phone is verified and then the password is set. clickType decides what
     * resumes afterwards.
     */
    private boolean checkIsFullInfo() {
        //校验用户信息是否完善(手机号验证  邮箱验证  支付密码)
        boolean isNeedBind = !(isBoundPhone() && isBoundEmail());
        Logger.i("walletLog111", "isNeedBind---" + isNeedBind);
        if (isNeedBind) {
            Logger.i("walletLog111", "isBoundPhone---" + isBoundPhone());
            if (!isBoundPhone()) {//未绑定手机号 先验证邮箱
                verifyType = 2;
                verifyTodoType = 2;
                showVerifyPop(2);
                return false;
            } else {
                Logger.i("walletLog111", "isBoundEmail---" + isBoundEmail());
                if (!isBoundEmail()) {//手机号已绑定 未绑定邮箱 先验证手机号再绑定邮箱
                    verifyType = 1;
                    verifyTodoType = 1;
                    showVerifyPop(1);
                }
                // This branch means the phone is bound, so the email is not, and the popup above
                // has opened.
                return false;
            }
        } else {
            Logger.i("walletLog111", "isSetPayPwd---" + isSetPayPwd());
            if (!isSetPayPwd()) {//手机号和邮箱都已经绑定 未设置支付密码 先验证手机号
                verifyType = 1;
                verifyTodoType = 3;
                showVerifyPop(1);
                return false;
            }
        }
        return true;
    }

    /**
     * 是否绑定手机
     *
     * @return
     */
    private boolean isBoundPhone() {
        // Both the wrapper and its data part are checked, since either may be missing. A missing
        // one counts as not bound.
        if (selfBean != null && selfBean.getData() != null) {
            return !StringUtils.isEmpty(selfBean.getData().getPhoneNum());
        }
        return false;
    }

    /**
     * 是否绑定邮箱
     *
     * @return
     */
    private boolean isBoundEmail() {
        if (selfBean != null && selfBean.getData() != null) {
            return !StringUtils.isEmpty(selfBean.getData().getEmail());
        }
        return false;
    }

    /**
     * 是否设置过支付密码
     *
     * @return
     */
    private boolean isSetPayPwd() {
        if (selfBean != null && selfBean.getData() != null) {
            return selfBean.getData().isHasPayPassword();
        }
        return false;
    }

    /**
     * Reloads the profile on each resume, keeping the balances and the binding state read by
     * checkIsFullInfo current.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
            getSelf();
        }
    }

    /**
     * Request id 1; onSuccess caches the reply and redraws the balances. The inherited
     * isShowDialog flag is cleared first for this call. The call is also made from the polling
     * task, from password and bind successes, and from the refresh icon.
     */
    private void getSelf() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        post(1, URLConfig.getSelf, params, SelfData.class);
    }

    /**
     * Picks the button text and style for the tab named by curMode.
     */
    private void changeBottomBtnUI() {
        if (curMode == 0) {
            changeDepositBtnUI();
        } else {
            changeWithDrawBtnUI();
        }
    }

    /**
     * The deposit tab shows the bottom bar, undoing any hide done for the withdraw tab or by the
     * keyboard event.
     */
    private void changeDepositBtnUI() {
        sure.setText(getString(R.string.str_TopUp));
        if(bottomLL.getVisibility()!=View.VISIBLE){
            bottomLL.setVisibility(View.VISIBLE);
        }
        sure.setBackgroundResource(isDepositEnable ? R.drawable.btn_enable_main_r25 : R.drawable.btn_disable_main_r25);
        sure.setEnabled(isDepositEnable);
    }

    /**
     * Visibility is set in steps: hide it, then show it if a card exists or if the keyboard is not
     * expanded. For example, no card with the keyboard up leaves the bar hidden, and no card with
     * the keyboard down shows it.
     */
    private void changeWithDrawBtnUI() {
        sure.setText(getString(R.string.str_Withdraw));
        sure.setBackgroundResource(isWithDrawEnable ? R.drawable.btn_enable_main_r25 : R.drawable.btn_disable_main_r25);
        sure.setEnabled(isWithDrawEnable);

        bottomLL.setVisibility(View.GONE);
        if(hasCard){
            bottomLL.setVisibility(View.VISIBLE);
        }
        if (!isWithDrawShowKeyBoard) {
            bottomLL.setVisibility(View.VISIBLE);
        }
        // Posting runs the scroll to the bottom after the current click handling has returned,
        // rather than in the middle of it.
        Handler handler = new Handler(Looper.myLooper());
        handler.post(() -> scroll.fullScroll(View.FOCUS_DOWN));
    }

    /**
     * 通过CountDownTimer类运行剩余时间统计
     */
    private void startDownTimer(long time, long intervals) {
        // Any running countdown is cancelled first, so an older one stops writing to the button.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
        downTimer = new CountDownTimer(time, intervals) {
            @Override
            public void onTick(long millisUntilFinished) {
                //转化为秒
                int second = (int) (millisUntilFinished / 1000 % 60);
                // A tick with 59000 ms left gives 59000 / 1000 = 59, then 59 % 60 = 59, shown as
                // "59s"; later ticks count down from there. isVerifyGetCode picks the verify
                // popup's button or the bind popup's button.
                if (isVerifyGetCode) {
                    if (sendCode != null)
                        sendCode.setText(String.format("%ss", second));
                } else {
                    if (bindSendCode != null)
                        bindSendCode.setText(String.format("%ss", second));
                }

            }

            @Override
            public void onFinish() {
                // The button was disabled when the code was requested. Finishing re-enables it
                // with the resend label, letting the user ask again.
                if (isVerifyGetCode) {
                    if (sendCode != null) {
                        sendCode.setEnabled(true);
                        sendCode.setText(getString(R.string.str_reSendCode));
                    }
                } else {
                    if (bindSendCode != null) {
                        bindSendCode.setEnabled(true);
                        bindSendCode.setText(getString(R.string.str_reSendCode));
                    }
                }
            }
        }.start();
    }


    /**
     * Stops the resend countdown and the balance polling, so neither keeps calling into this
     * fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
        stopRefreshTimer();
    }

    /**
     * 绑定手机号或者邮箱
     */
    public void showBindPop(int type) {
        final View popupView = LayoutInflater.from(requireContext()).inflate(R.layout.pop_bind, null);
        // Only one bind popup shows at a time: a repeat call returns here while one is showing.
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
        emailTitle = popupView.findViewById(R.id.emailTitle);
        codeTitle = popupView.findViewById(R.id.codeTitle);

        // Type 1 shows the phone row and any other value shows the email row. Callers set bindType
        // to the same value beforehand, and the send and confirm handlers read bindType, not this
        // argument.
        if (type == 1) {
            icon.setBackgroundResource(R.drawable.icon_bind_phone);
            content.setText(getString(R.string.str_BindMobile));
            bindPhoneMode.setVisibility(View.VISIBLE);
            bindEmailMode.setVisibility(View.GONE);
        } else {
            icon.setBackgroundResource(R.drawable.icon_bind_email);
            content.setText(getString(R.string.str_BindEmail));
            bindPhoneMode.setVisibility(View.GONE);
            bindEmailMode.setVisibility(View.VISIBLE);
        }


        // On leaving the field: an empty code shows no error, a code failing
        // CheckUtils.isRightOptCode shows errorCode in red, and a valid code resets the colours;
        // the keyboard then closes. On entering it, the error hides and focus colours apply. The
        // phone and email listeners below follow the same pattern.
        inputBindCode.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                String optCode = inputBindCode.getText().toString();
                codeTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_main));
                optDashB.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_dash));
                if (StringUtils.isEmpty(optCode)) {
                    errorCode.setVisibility(View.GONE);
                    codeTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_main));
                    optDashB.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_dash));
                } else {
                    if (!CheckUtils.isRightOptCode(optCode)) {
                        errorCode.setVisibility(View.VISIBLE);
                        codeTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_red));
                        optDashB.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_error));
                    } else {
                        errorCode.setVisibility(View.GONE);
                        codeTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_main));
                        optDashB.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_dash));
                    }
                }
                KeyBoardUtil.closeKeyboard(inputBindCode);
            } else {
                errorCode.setVisibility(View.GONE);
                optDashB.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_focusing));
                codeTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_focusing));
            }
        });

        // A badly formatted account is marked in red, and no request is sent. getBindMsgCode
        // repeats the checks, with toasts, before the request goes out.
        bindSendCode.setOnClickListener(v -> {
            String phone = inputBindMobile.getText().toString();
            String email = inputBindEmail.getText().toString();
            if (bindType == 1) {
                if (!CheckUtils.isRightPhone(phone)) {
                    errorPhone.setVisibility(View.VISIBLE);
                    bindPhoneTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_red));
                    phoneDashB.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_error));
                    return;
                }
            } else {
                if (!CheckUtils.isRightEmail(email)) {
                    errorEmail.setVisibility(View.VISIBLE);
                    emailTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_red));
                    emailDashB.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_error));
                    return;
                }
            }
            getBindMsgCode();
        });
        // Confirm needs only a non-empty code here. The account format is not checked again before
        // confirmBind.
        bindConfirm.setOnClickListener(v -> {
            String optCode = inputBindCode.getText().toString();
            if (StringUtils.isEmpty(optCode)) {
                toast("please enter verification code");
            } else {
                confirmBind(optCode);
            }
        });
        // Starts disabled. The text watchers below call changeBindConfirmUI, which enables it once
        // both the account and the code are filled.
        bindConfirm.setEnabled(false);

        inputBindMobile.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String phone = inputBindMobile.getText().toString();
                phoneDashB.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_dash));
                bindPhoneTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_main));
                if (StringUtils.isEmpty(phone)) {
                    errorPhone.setVisibility(View.GONE);
                    bindPhoneTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_main));
                    phoneDashB.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_dash));
                } else {
                    if (!CheckUtils.isRightPhone(phone)) {
                        errorPhone.setVisibility(View.VISIBLE);
                        bindPhoneTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_red));
                        phoneDashB.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_error));
                    } else {
                        errorPhone.setVisibility(View.GONE);
                        bindPhoneTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_main));
                        phoneDashB.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_dash));
                    }
                }
                KeyBoardUtil.closeKeyboard(inputBindMobile);
            } else {
                errorPhone.setVisibility(View.GONE);
                phoneDashB.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_focusing));
                bindPhoneTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_focusing));
            }
        });

        inputBindEmail.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                emailTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_main));
                emailDashB.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_dash));
                String email = inputBindEmail.getText().toString();
                if (StringUtils.isEmpty(email)) {
                    errorEmail.setVisibility(View.GONE);
                    emailTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_main));
                    emailDashB.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_dash));
                } else {
                    if (!CheckUtils.isRightEmail(email)) {
                        errorEmail.setVisibility(View.VISIBLE);
                        emailTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_red));
                        emailDashB.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_error));
                    } else {
                        errorEmail.setVisibility(View.GONE);
                        emailTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_main));
                        emailDashB.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_dash));
                    }
                }
                KeyBoardUtil.closeKeyboard(inputBindEmail);
            } else {
                errorEmail.setVisibility(View.GONE);
                emailTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_focusing));
                emailDashB.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_focusing));
            }
        });

        // Each of the three watchers recomputes the confirm button after every edit.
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


        close.setOnClickListener(v -> bindPopWindow.dismiss());
        // Dims the window behind the popup while it shows. The dismiss listener restores full
        // alpha.
        backgroundAlpha(0.6F);
        bindPopWindow.setOutsideTouchable(false);
        bindPopWindow.setAnimationStyle(R.style.style_pop_anim_bottom);
        bindPopWindow.showAtLocation(requireActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Dismissing also stops the resend countdown, so reopening the popup starts with no
        // countdown running.
        bindPopWindow.setOnDismissListener(() -> {
            backgroundAlpha(1.0F);
            stopTimer();
        });
    }

    /**
     * Both inputs are read, but bindType decides which one is validated and sent. isVerifyGetCode
     * is cleared so the countdown and the failure paths update bindSendCode. The button stays
     * disabled until the reply (request 2 or 3) fails or the countdown ends.
     */
    private void getBindMsgCode() {
        String phone = inputBindMobile.getText().toString();
        String email = inputBindEmail.getText().toString();
        if (bindType == 1) {
            if (StringUtils.isEmpty(phone)) {
                toast("Please enter Mobile number ");
            } else if (!CheckUtils.isRightPhone(phone)) {
                toast(getString(R.string.str_errorPhone));
            } else {
                isVerifyGetCode = false;
                bindSendCode.setEnabled(false);
                fetchCaptchaByPhone(phone);
            }
        } else {
            if (StringUtils.isEmpty(email)) {
                toast("Please enter email ");
            } else if (!CheckUtils.isRightEmail(email)) {
                toast(getString(R.string.str_errorEmail));
            } else {
                isVerifyGetCode = false;
                bindSendCode.setEnabled(false);
                fetchCaptchaByEmail(email);
            }
        }
    }

    /**
     * The popup is dismissed before sending, and its edit texts are still read afterwards. Request
     * 5 or 6 continues the chain in onSuccess.
     */
    private void confirmBind(String optCode) {
        if (bindPopWindow != null) {
            bindPopWindow.dismiss();
        }
        Logger.i("walletLog111", "complete bind ");
        if (bindType == 1) {
            String phone = inputBindMobile.getText().toString();
            bindPhone(phone, optCode);
        } else {
            String email = inputBindEmail.getText().toString();
            bindEmail(email, optCode);
        }
    }

    /**
     * Unlike changeConfirmUI, this checks only that the account and the code are non-empty, not
     * their formats.
     */
    private void changeBindConfirmUI() {
        if (inputBindMobile == null || inputBindEmail == null || inputBindCode == null || bindConfirm == null) {
            return;
        }
        String code = inputBindCode.getText().toString();
        String account;
        if (bindType == 1) {
            account = inputBindMobile.getText().toString();
        } else {
            account = inputBindEmail.getText().toString();
        }
        if (!StringUtils.isEmpty(account) && !StringUtils.isEmpty(code)) {
            bindConfirm.setBackgroundResource(R.drawable.btn_enable_main_r25);
            bindConfirm.setEnabled(true);
        } else {
            bindConfirm.setBackgroundResource(R.drawable.btn_disable_main_r25);
            bindConfirm.setEnabled(false);
        }
    }

    /**
     * Only the code is checked here. changeConfirmUI already required a correctly formatted
     * account before confirm could be enabled. verifyType picks request 7 for phone or 8 for
     * email.
     */
    private void confirmVerify() {
        String phone = inputMobile.getText().toString();
        String email = inputEmail.getText().toString();
        String optCode = inputCode.getText().toString();
        if (StringUtils.isEmpty(optCode)) {
            toast("please enter verification code");
            return;
        }
        if (verifyType == 1) {//验证手机号
            verifyPhone(phone, optCode);
        } else if (verifyType == 2) {//验证邮箱
            verifyEmail(email, optCode);
        }
    }

    /**
     * Runs after a bind succeeds (requests 5 and 6). isSetPayPwd reads selfBean, which still holds
     * the profile from before this bind, since getSelf is called after this method. With no
     * password it opens the password popup; otherwise it resumes the action named by clickType.
     */
    private void checkSetPayPwdAndGo() {
        Logger.i("walletLog111", "payPwd ---" + isSetPayPwd());
        if (clickType == 1) {
            Logger.i("walletLog111", "clickType ---  tab");
        } else if (clickType == 2) {
            Logger.i("walletLog111", "clickType ---  withDraw");
        } else if (clickType == 3) {
            Logger.i("walletLog111", "clickType ---  addBank");
        } else if (clickType == 4) {
            Logger.i("walletLog111", "clickType ---  keyboard withDraw");
        }
        if (!isSetPayPwd()) {
            showSetPayPwdPop();
        } else {
            if (clickType == 2) {
                doPurseClickBtn();
            } else if (clickType == 3) {
                AddBankEvent event = new AddBankEvent();
                event.setType(addBankType);
                event.setNeedShowCheckPayPwd(true);
                EventBus.getDefault().post(event);
                Logger.i("walletLog111", "send addBankEvent need--" + event.isNeedShowCheckPayPwd());
            }else if (clickType == 4) {
                EventBus.getDefault().post(new GotoWithDrawEvent());
                Logger.i("walletLog111", "send GotoWithDrawEvent ");
            }
        }
    }

    /**
     * Posts the event the current page reacts to, where curMode 0 means deposit.
     */
    private void doPurseClickBtn() {
        if (curMode == 0) {
            //充值
            EventBus.getDefault().post(new GotoDepositEvent());
        } else {
            //提现
            EventBus.getDefault().post(new GotoWithDrawEvent());
        }
    }

    /**
     * Needs a non-empty code and an account that passes the phone or email format check for the
     * current verifyType. The phone, email and code fields carry watchers that call this.
     */
    private void changeConfirmUI() {
        if (inputMobile == null || inputEmail == null || inputCode == null || confirm == null) {
            return;
        }
        String code = inputCode.getText().toString();
        String account;
        boolean isRightAccount;
        if (verifyType == 1) {
            account = inputMobile.getText().toString();
            isRightAccount = CheckUtils.isRightPhone(account);
        } else {
            account = inputEmail.getText().toString();
            isRightAccount = CheckUtils.isRightEmail(account);
        }
        if (!StringUtils.isEmpty(account) && !StringUtils.isEmpty(code) && isRightAccount) {
            confirm.setBackgroundResource(R.drawable.btn_enable_main_r25);
            confirm.setEnabled(true);
        } else {
            confirm.setBackgroundResource(R.drawable.btn_disable_main_r25);
            confirm.setEnabled(false);
        }
    }

    /**
     * Opens the six-digit payment password popup. pwd1 and pwd2 are cleared first, so entries left
     * from an earlier attempt cannot enable Complete.
     */
    public void showSetPayPwdPop() {
        final View popupView = LayoutInflater.from(requireContext()).inflate(R.layout.pop_set_pay_password, null);
        if (payPwdPopWindow != null && payPwdPopWindow.isShowing()) {
            return;
        }
        Logger.i("walletLog111", "set payPwd -- begin");
        pwd1 = "";
        pwd2 = "";

        payPwdPopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        RelativeLayout close = popupView.findViewById(R.id.close);
        TextView popTitle1 = popupView.findViewById(R.id.popTitle1);
        TextView popTitle2 = popupView.findViewById(R.id.popTitle2);
        inputPwd1 = popupView.findViewById(R.id.inputPwd1);
        inputPwd2 = popupView.findViewById(R.id.inputPwd2);
        complete = popupView.findViewById(R.id.complete);
        // Complete starts disabled, and changePayPwdCompleteBtnUI enables it only when both
        // entries match.
        complete.setOnClickListener(v -> doneSetPayPwd());
        complete.setEnabled(false);

        close.setOnClickListener(v -> payPwdPopWindow.dismiss());
        // onTextInputChanged tracks every edit and updates the button. onTextInputCompleted fires
        // when an entry is full and only warns about a mismatch.
        inputPwd1.setOnTextInputListener(new SplitEditText.OnSimpleTextInputListener() {
            @Override
            public void onTextInputCompleted(String text) {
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
        // The focus listeners only recolour each entry's title; they do not validate anything.
        inputPwd1.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                popTitle1.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_focusing));
            } else {
                popTitle1.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_normal));
            }
        });
        inputPwd2.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                popTitle2.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_focusing));
            } else {
                popTitle2.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_normal));
            }
        });
        backgroundAlpha(0.6F);
        payPwdPopWindow.setOutsideTouchable(false);
        payPwdPopWindow.setAnimationStyle(R.style.style_pop_anim_bottom);
        payPwdPopWindow.showAtLocation(requireActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        payPwdPopWindow.setOnDismissListener(() -> backgroundAlpha(1.0F));
    }

    /**
     * Dismisses the popup and sends pwd1. Complete is enabled only when pwd2 equals pwd1, so
     * sending one of them is enough. Request 4 handles the result and resumes the saved action.
     */
    private void doneSetPayPwd() {
        if (payPwdPopWindow != null) {
            payPwdPopWindow.dismiss();
        }
        Logger.i("walletLog111", "set payPwd -- done");
        if (clickType == 1) {
            Logger.i("walletLog111", "clickType ---  tab");
        } else if (clickType == 2) {
            Logger.i("walletLog111", "clickType ---  withDraw");
        } else if (clickType == 3) {
            Logger.i("walletLog111", "clickType ---  addBank");
        } else if (clickType == 4) {
            Logger.i("walletLog111", "clickType ---  keyboard withDraw");
        }
        createPayPassword(pwd1);

    }

    /**
     * For example, "123456" in both entries enables the button, while "12345" (length 5) or
     * "123457" in the second entry keeps it disabled.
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

    private void inputComplete() {
        //输入支付密码结束
        if (!StringUtils.isEmpty(pwd1) && pwd1.length() == 6 && !StringUtils.isEmpty(pwd2) && pwd2.length() == 6 && !pwd1.equals(pwd2)) {
            toast(getString(R.string.str_pwdInconsistent));
        }
    }

    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        if (event != null) {
            if (event instanceof DepositShowPopEvent) {
                judgeAndShowPop();
            } else if (event instanceof ShowKeyBoardEvent) {
                // Keyboard up hides the bottom bar and scrolls to the bottom after 160 ms, on
                // either tab. Keyboard down shows the bar again.
                isWithDrawShowKeyBoard = ((ShowKeyBoardEvent) event).isExpand();
                if (isWithDrawShowKeyBoard) {
                    bottomLL.setVisibility(View.GONE);
                    Handler handler = new Handler(Looper.myLooper());
                    handler.postDelayed(() -> {
                        Logger.i("walletLog", "fullScroll");
                        scroll.fullScroll(View.FOCUS_DOWN);
                    }, 160);
                } else {
                    bottomLL.setVisibility(View.VISIBLE);
                }
            } else if (event instanceof ChangeWithBtnEvent) {
                // The bar is changed here only while the withdraw tab is active. hasCard is still
                // stored for the next changeWithDrawBtnUI.
                hasCard = !((ChangeWithBtnEvent) event).isEmpty();
                if (curMode == 1) {
                    bottomLL.setVisibility(hasCard?View.VISIBLE:View.GONE);
                }
            } else if (event instanceof JudgeVerifyEvent) {
                //添加银行卡按钮点击
                if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                    // Add-bank request from the withdraw page. With a complete account,
                    // AddBankEvent is posted at once. Otherwise clickType 3 and the saved type let
                    // the chain post it at its end.
                    clickType = 3;
                    addBankType = ((JudgeVerifyEvent) event).getType();
                    if (checkIsFullInfo()) {
                        AddBankEvent event1 = new AddBankEvent();
                        event1.setType(addBankType);
                        event1.setNeedShowCheckPayPwd(true);
                        EventBus.getDefault().post(event1);
                        Logger.i("walletLog111", "send addBankEvent need--" + event1.isNeedShowCheckPayPwd());
                    }
                } else {
                    toast(getString(R.string.string_notLoggedIn));
                    startActivity(new Intent(requireContext(), LoginActivity.class));
                }

            } else if (event instanceof JudgeWithDrawEvent) {
                //提现界面 提现按钮点击
                if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                    // The same pattern for the withdraw page's own button: GotoWithDrawEvent is
                    // posted now, or at the end of the chain when clickType is 4.
                    clickType = 4;
                    if (checkIsFullInfo()) {
                        EventBus.getDefault().post(new GotoWithDrawEvent());
                        Logger.i("walletLog111", "send GotoWithDrawEvent");
                    }
                } else {
                    toast(getString(R.string.string_notLoggedIn));
                    startActivity(new Intent(requireContext(), LoginActivity.class));
                }
            } else if (event instanceof UpdateWithDrawBtnEvent) {
                // The new state is drawn at once only on the withdraw tab. Otherwise it takes
                // effect when that tab is next selected.
                isWithDrawEnable = ((UpdateWithDrawBtnEvent) event).isEnable();
                if (curMode == 1) {
                    changeBottomBtnUI();
                }
            } else if (event instanceof LogOutEvent) {//退出登录成功
                // Redraws the balances from whatever the cache now holds.
                setBalance();
            }else if (event instanceof StartRefreshAmountEvent) {//开始定时刷新余额
                startRefreshAmountTask();
            }
        }

    }

    /**
     * Requests the first-deposit bonus details (request 9) unless the cache already holds true
     * under this key. The key is "isShowDeposit_" plus TimeFormatUtil.formatSignTime of the
     * current time, plus "_" and the user id when the profile is loaded. So the flag only matches
     * while that formatted value and the user stay the same. Request 9 builds the same key, so
     * both must change together.
     */
    private void judgeAndShowPop() {
        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
            String key;
            if (selfBean != null && selfBean.getData() != null) {
                key = "isShowDeposit_" + TimeFormatUtil.formatSignTime(System.currentTimeMillis()) + "_" + selfBean.getData().getId();
            } else {
                key = "isShowDeposit_" + TimeFormatUtil.formatSignTime(System.currentTimeMillis());
            }
            boolean isShow = ACache.get(requireContext()).getAsBoolean(key, false);
            Logger.i("walletLog", "  key---> " + key + "  isShowDeposit --> " + isShow);
            if (!isShow) {
                getDepositBonusStatus();
            }
        }
    }

    private void setBalance() {
        // Resets all three texts to the zero string, then fills them from the cache. Main comes
        // from "balance", bonus from the first wallet of "accountLoginData", and total is their
        // sum. For example, balance "100" and bonus "30" give 100.0 + 30.0 = 130.0, shown as
        // "130.0".
        SelfBean self = (SelfBean) ACache.get(getContext()).getAsObject("accountLoginData");
        balanceTotal.setText(getString(R.string.str_Zero));
        balanceMain.setText(getString(R.string.str_Zero));
        balanceBonus.setText(getString(R.string.str_Zero));
        // A missing balance, a missing profile or an empty wallet list throws inside this block,
        // and the catch then shows "0" as the total.
        try {
            double temp1 = Double.parseDouble(ACache.get(getContext()).getAsString("balance"));
            double temp2 = Double.parseDouble(self.getWalletList().get(0).getBonus());
            balanceTotal.setText(StringUtils.replaceNullToZero(temp1 + temp2 + ""));
        } catch (Exception e) {
            balanceTotal.setText("0");
        }
        balanceMain.setText(StringUtils.replaceNullToZero(ACache.get(getContext()).getAsString("balance")));
        // Bonus stays at the zero string when there is no profile or no wallet.
        if (self != null && !ListUtils.isEmpty(self.getWalletList()))
            balanceBonus.setText(StringUtils.replaceNullToZero(self.getWalletList().get(0).getBonus()));
    }

    void initFragments() {
        // The order of the adds fixes the page indices: 0 for deposit, 1 for withdraw.
        mFragments = new ArrayList<>();
        BaseUiFragment depositFragment = new DepositFragment();
        BaseUiFragment withDrawFragment = new WithDrawFragment();
        mFragments.add(depositFragment);
        mFragments.add(withDrawFragment);
    }

    void initViewPager() {
        mPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(mPagerAdapter);
        viewpager.addOnPageChangeListener(new MyOnPageChangeListener());
        viewpager.setCurrentItem(0);
        // Swiping is off, so pages change only through the tab clicks, which also update curMode.
        viewpager.setCanSwipe(false);
    }

    private void initView(View view) {
        scroll = view.findViewById(R.id.scroll);
        bottomLL = view.findViewById(R.id.bottomLL);
        tvInfo = view.findViewById(R.id.tv_info);
        ivKf = view.findViewById(R.id.ivKf);
        recordIv = view.findViewById(R.id.recordIv);
        tvTab1 = view.findViewById(R.id.tv_tab1);
        tvTab2 = view.findViewById(R.id.tv_tab2);
        ivCursor = view.findViewById(R.id.iv_cursor);
        viewpager = view.findViewById(R.id.viewpager);
        refreshIv = view.findViewById(R.id.refreshIv);
        balanceTotal = view.findViewById(R.id.balanceTotal);
        balanceMain = view.findViewById(R.id.balanceMain);
        balanceBonus = view.findViewById(R.id.balanceBonus);
        sure = view.findViewById(R.id.sure);
    }

    /**
     * 输入验证码
     */
    public void showVerifyPop(int type) {
        final View popupView = LayoutInflater.from(requireContext()).inflate(R.layout.pop_verify, null);
        // Only one verify popup shows at a time: a repeat call returns here while one is showing.
        if (verifyPopWindow != null && verifyPopWindow.isShowing()) {
            return;
        }
        if (verifyTodoType == 1) {
            Logger.i("walletLog111", "begin verify --- bindEmail");
        } else if (verifyTodoType == 2) {
            Logger.i("walletLog111", "begin verify --- bindPhone");
        } else if (verifyTodoType == 3) {
            Logger.i("walletLog111", "begin verify --- setPayPwd");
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


        // This local is the cached login object, not the selfBean field. Its phone or email fills
        // the field first, falling back to the cached "account" string, or to empty.
        SelfBean selfBean = (SelfBean) ACache.get(getContext()).getAsObject("accountLoginData");
        if (type == 1) {//手机号验证
            phoneMode.setVisibility(View.VISIBLE);
            emailMode.setVisibility(View.GONE);
            if (selfBean != null && !StringUtils.isEmpty(selfBean.getPhoneNum())) {
                inputMobile.setText(selfBean.getPhoneNum());
            } else {
                inputMobile.setText(StringUtils.getNotNullString(ACache.get(requireContext()).getAsString("account")));
            }
            // Places the cursor at the end of the prefilled text.
            inputMobile.setSelection(inputMobile.getText().toString().length());
        } else {
            phoneMode.setVisibility(View.GONE);
            emailMode.setVisibility(View.VISIBLE);
            if (selfBean != null && !StringUtils.isEmpty(selfBean.getEmail())) {
                inputEmail.setText(selfBean.getEmail());
            } else {
                inputEmail.setText(StringUtils.getNotNullString(ACache.get(requireContext()).getAsString("account")));
            }
            inputEmail.setSelection(inputEmail.getText().toString().length());
        }

        // Send requests a code for the shown account through getVerifyMsgCode, and confirm submits
        // it through confirmVerify.
        sendCode.setOnClickListener(v -> {
            getVerifyMsgCode();
        });
        confirm.setOnClickListener(v -> {
            confirmVerify();
        });
        // Stays disabled until changeConfirmUI sees a valid account and a code.
        confirm.setEnabled(false);

        // Leaving the field paints it red when the number fails CheckUtils.isRightPhone, even when
        // the field is empty. Entering it switches to focus colours. The email listener below does
        // the same for isRightEmail.
        inputMobile.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                phoneDashV.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_focusing));
                phoneTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_focusing));
                inputMobile.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_main));
            } else {
                String phone = inputMobile.getText().toString();
                if (CheckUtils.isRightPhone(phone)) {
                    phoneDashV.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_dash));
                    phoneTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_main));
                    inputMobile.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_main));
                } else {
                    phoneDashV.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_error));
                    phoneTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_error));
                    inputMobile.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_error));
                }
            }
        });

        inputEmail.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                emailDashV.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_focusing));
                emailTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_focusing));
                inputEmail.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_main));
            } else {
                String email = inputEmail.getText().toString();
                if (CheckUtils.isRightEmail(email)) {
                    emailDashV.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_dash));
                    emailTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_main));
                    inputEmail.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_main));
                } else {
                    emailDashV.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_error));
                    emailTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_error));
                    inputEmail.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_error));
                }
                KeyBoardUtil.closeKeyboard(inputEmail);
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

        // The code field only changes colours on focus; its content is checked by changeConfirmUI
        // and confirmVerify.
        inputCode.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                optDashV.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_focusing));
                optTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_focusing));
            } else {
                optDashV.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_dash));
                optTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_main));
                KeyBoardUtil.closeKeyboard(inputCode);
            }
        });
        close.setOnClickListener(v -> verifyPopWindow.dismiss());
        backgroundAlpha(0.6F);
        verifyPopWindow.setOutsideTouchable(false);
        verifyPopWindow.setAnimationStyle(R.style.style_pop_anim_bottom);
        verifyPopWindow.showAtLocation(requireActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // As with the bind popup, dismissing restores the background and stops the countdown.
        verifyPopWindow.setOnDismissListener(() -> {
            backgroundAlpha(1.0F);
            stopTimer();
        });
    }

    /**
     * verifyType decides which field is checked. isVerifyGetCode is set so the countdown and the
     * failure paths update this popup's sendCode. The button stays disabled until the reply fails
     * or the countdown ends.
     */
    private void getVerifyMsgCode() {
        String phone = inputMobile.getText().toString();
        String email = inputEmail.getText().toString();
        if (verifyType == 1) {//验证手机号
            if (StringUtils.isEmpty(phone)) {
                toast("Please enter Mobile number ");
            } else if (!CheckUtils.isRightPhone(phone)) {
                toast(getString(R.string.str_errorPhone));
            } else {
                isVerifyGetCode = true;
                sendCode.setEnabled(false);
                fetchCaptchaByPhone(phone);
            }
        } else {//验证邮箱
            if (StringUtils.isEmpty(email)) {
                toast("Please enter email ");
            } else if (!CheckUtils.isRightEmail(email)) {
                toast(getString(R.string.str_errorEmail));
            } else {
                isVerifyGetCode = true;
                sendCode.setEnabled(false);
                fetchCaptchaByEmail(email);
            }
        }
    }

    /**
     * 获取手机登录验证码
     */
    private void fetchCaptchaByPhone(String phoneNum) {
        // Request 2, shared by the verify and bind popups. areaCode comes from
        // Constants.countryCode, and the device fields are sent with every code and bind request.
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", Constants.countryCode);
        params.put("phoneNum", phoneNum);
        params.put("deviceId", DeviceUtil.getDeviceId(requireContext()));
        params.put("deviceOs", "android");
        params.put("deviceType", 1);
        params.put("appType", 1);
        params.put("appVersion", DeviceUtils.getAppVersion(requireContext()));
        post(2, URLConfig.fetchCaptchaByPhone, params, BaseBean.class);
    }

    /**
     * 获取邮箱验证码
     */
    private void fetchCaptchaByEmail(String email) {
        // Request 3: the same device fields as the phone request, but with no area code.
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("deviceId", DeviceUtil.getDeviceId(requireContext()));
        params.put("deviceOs", "android");
        params.put("deviceType", 1);
        params.put("appType", 1);
        params.put("appVersion", DeviceUtils.getAppVersion(requireContext()));
        post(3, URLConfig.fetchCaptchaByEmail, params, BaseBean.class);
    }

    /**
     * 设置支付密码
     */
    private void createPayPassword(String password) {
        // Request 4. accessToken is the "payToken" stored when the verify step (request 7 or 8)
        // succeeded, so the verify popup must have completed first.
        Map<String, Object> params = new HashMap<>();
        params.put("password", password);
        params.put("accessToken", ACache.get(requireContext()).getAsString("payToken"));
        post(4, URLConfig.createPayPassword, params, SetPayPwdResultBean.class);
    }

    /**
     * 绑定邮箱
     */
    private void bindEmail(String email, String optCode) {
        // Request 5. It needs the payToken from the verify step plus the code sent to the new
        // email.
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("accessToken", ACache.get(requireContext()).getAsString("payToken"));
        params.put("deviceId", DeviceUtil.getDeviceId(requireContext()));
        params.put("deviceOs", "android");
        params.put("deviceType", 1);
        params.put("appType", 1);
        params.put("appVersion", DeviceUtils.getAppVersion(requireContext()));
        params.put("optCode", optCode);
        post(5, URLConfig.bindEmail, params, BaseBean.class);
    }

    /**
     * 绑定手机号
     */
    private void bindPhone(String phoneNum, String optCode) {
        // Request 6: the phone counterpart of bindEmail, with the area code added.
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", Constants.countryCode);
        params.put("accessToken", ACache.get(requireContext()).getAsString("payToken"));
        params.put("phoneNum", phoneNum);
        params.put("deviceId", DeviceUtil.getDeviceId(requireContext()));
        params.put("deviceOs", "android");
        params.put("deviceType", 1);
        params.put("appType", 1);
        params.put("appVersion", DeviceUtils.getAppVersion(requireContext()));
        params.put("optCode", optCode);
        post(6, URLConfig.bindPhone, params, BaseBean.class);
    }

    /**
     * 验证手机号
     */
    private void verifyPhone(String phoneNum, String optCode) {
        // Request 7. On success, the returned access token is stored as payToken for the next
        // step.
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", Constants.countryCode);
        params.put("phoneNum", phoneNum);
        params.put("optCode", optCode);
        post(7, URLConfig.verifyPhone, params, VerifyBean.class);
    }

    /**
     * 验证邮箱
     */
    private void verifyEmail(String email, String optCode) {
        // Request 8, the email counterpart of verifyPhone.
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("optCode", optCode);
        post(8, URLConfig.verifyEmail, params, VerifyBean.class);
    }

    /**
     * 充值弹窗展示赠送规则
     */
    private void getDepositBonusStatus() {
        // Request 9, started from judgeAndShowPop when its cache flag is not set.
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        post(9, URLConfig.getDepositBonusStatus, params, FirstChargeDetailBean.class);
    }

    /**
     * 查询活动详情  获取跳转H5的URL
     */
    private void getAwardTaskInfo() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        // Asks for the task with the fixed id 3. Request 10 then opens its H5 link.
        params.put("id", 3);
        post(10, URLConfig.getAwardTaskInfo, params, WelcomeDescBean.class);
    }

    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        if (requestId == 1) {
            //获取用户信息
            SelfData selfData = (SelfData) result.getDataFormat();
            // A failed profile load leaves selfBean unchanged.
            if (selfData != null && selfData.getCode() == 0) {
                selfBean = selfData;
                if (selfData.getData() != null) {
                    // Caches the password flag, the profile data, the handicap display type and
                    // the first wallet's balance, then redraws the balances from that cache.
                    ACache.get(requireContext()).put("hasSetPayPwd", selfData.getData().isHasPayPassword());
                    ACache.get(requireContext()).put("accountLoginData", selfData.getData());

                    ACache.get(requireContext()).put("handicapDisplayType", selfData.getData().getHandicapDisplayType());

                    if (!ListUtils.isEmpty(selfData.getData().getWalletList()))
                        ACache.get(getContext()).put("balance", selfData.getData().getWalletList().get(0).getBalance() + "");//主钱包金额
                    setBalance();

                }
                // Posted even when the data part is null, so listeners get every profile reply
                // with code 0.
                RefreshSelfEvent event = new RefreshSelfEvent();
                event.setSelfBean(selfData);
                EventBus.getDefault().post(event);
            }
        } else if (requestId == 2) {
            //获取手机登录验证码
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null) {
                if (baseBean.getCode() == 0) {//成功
                    // The button stays disabled; the countdown's onFinish re-enables it.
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
        } else if (requestId == 3) {
            //获取邮箱验证码
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null) {
                if (baseBean.getCode() == 0) {//成功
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
        } else if (requestId == 4) {
            //设置支付密码
            setPayPwdResultBean = (SetPayPwdResultBean) result.getDataFormat();
            if (setPayPwdResultBean != null) {
                if (setPayPwdResultBean.getCode() == 0) {//成功
                    // A non-empty access token in the reply replaces payToken.
                    if (setPayPwdResultBean.getAccessTokenBean() != null && !StringUtils.isEmpty(setPayPwdResultBean.getAccessTokenBean().getAccessToken())) {
                        ACache.get(requireContext()).put("payToken", setPayPwdResultBean.getAccessTokenBean().getAccessToken());
                    }
                    // Resumes the action that started the chain, as checkSetPayPwdAndGo does, then
                    // reloads the profile for later checks.
                    if (clickType == 2) {
                        doPurseClickBtn();
                    } else if (clickType == 3) {
                        AddBankEvent event1 = new AddBankEvent();
                        event1.setType(addBankType);
                        event1.setNeedShowCheckPayPwd(true);
                        EventBus.getDefault().post(event1);
                        Logger.i("walletLog111", "send addBankEvent need--" + event1.isNeedShowCheckPayPwd());
                    }else if (clickType == 4) {
                        EventBus.getDefault().post(new GotoWithDrawEvent());
                        Logger.i("walletLog111", "send GotoWithDrawEvent ");
                    }
                    getSelf();
                } else {
                    if (!StringUtils.isEmpty(setPayPwdResultBean.getMessage())) {
                        toast(setPayPwdResultBean.getMessage());
                    }
                }
            }
        } else if (requestId == 5) {
            //绑定邮箱
            bindBean = (BaseBean) result.getDataFormat();
            if (bindBean != null) {
                if (bindBean.getCode() == 0) {//成功
                    // Moves on to the password step or the saved action, then reloads the profile
                    // for later checks.
                    checkSetPayPwdAndGo();
                    getSelf();
                } else {
                    if (!StringUtils.isEmpty(bindBean.getMessage())) {
                        toast(bindBean.getMessage());
                    }
                }
            }
        } else if (requestId == 6) {
            //绑定手机号
            bindBean = (BaseBean) result.getDataFormat();
            if (bindBean != null) {
                if (bindBean.getCode() == 0) {//成功
                    checkSetPayPwdAndGo();
                    getSelf();
                } else {
                    if (!StringUtils.isEmpty(bindBean.getMessage())) {
                        toast(bindBean.getMessage());
                    }
                }
            }
        } else if (requestId == 7) {
            //验证手机号
            verifyBean = (VerifyBean) result.getDataFormat();
            if (verifyBean != null) {
                if (verifyBean.getCode() == 0) {//成功
                    if (verifyPopWindow != null) {
                        verifyPopWindow.dismiss();
                    }
                    // This access token is what the bind and password requests send next as
                    // accessToken.
                    if (verifyBean.getData() != null) {
                        ACache.get(requireContext()).put("payToken", verifyBean.getData().getAccessToken());
                    }
                    if (verifyTodoType == 1) {
                        Logger.i("walletLog111", "complete verify --- begin bindEmail");
                    } else if (verifyTodoType == 2) {
                        Logger.i("walletLog111", "complete verify --- begin bindPhone");
                    } else if (verifyTodoType == 3) {
                        Logger.i("walletLog111", "complete verify --- begin setPayPwd");
                    }
                    // bindType is set before showBindPop, because the popup's send and confirm
                    // handlers read it.
                    if (verifyTodoType == 1) {//手机号验证通过 绑定邮箱
                        bindType = 2;
                        showBindPop(2);
                    } else if (verifyTodoType == 2) {//手机号验证通过 绑定手机号
                        bindType = 1;
                        showBindPop(1);
                    } else if (verifyTodoType == 3) {//手机号验证通过 设置支付密码
                        showSetPayPwdPop();
                    }
                } else {
                    if (!StringUtils.isEmpty(verifyBean.getMessage())) {
                        toast(verifyBean.getMessage());
                    }
                }
            }
        } else if (requestId == 8) {
            //邮箱验证
            verifyBean = (VerifyBean) result.getDataFormat();
            if (verifyBean != null) {
                if (verifyBean.getCode() == 0) {//成功
                    if (verifyPopWindow != null) {
                        verifyPopWindow.dismiss();
                    }
                    if (verifyBean.getData() != null) {
                        ACache.get(requireContext()).put("payToken", verifyBean.getData().getAccessToken());
                    }
                    if (verifyTodoType == 1) {
                        Logger.i("walletLog111", "complete verify --- begin bindEmail");
                    } else if (verifyTodoType == 2) {
                        Logger.i("walletLog111", "complete verify --- begin bindPhone");
                    } else if (verifyTodoType == 3) {
                        Logger.i("walletLog111", "complete verify --- begin setPayPwd");
                    }
                    if (verifyTodoType == 1) {//邮箱验证通过 绑定邮箱
                        bindType = 2;
                        showBindPop(2);
                    } else if (verifyTodoType == 2) {//邮箱验证通过 绑定手机号
                        bindType = 1;
                        showBindPop(1);
                    } else if (verifyTodoType == 3) {//邮箱验证通过 设置支付密码
                        showSetPayPwdPop();
                    }
                } else {
                    if (!StringUtils.isEmpty(verifyBean.getMessage())) {
                        toast(verifyBean.getMessage());
                    }
                }
            }
        } else if (requestId == 9) {
            //获取首充详情
            firstChargeDetailBean = (FirstChargeDetailBean) result.getDataFormat();
            if (firstChargeDetailBean != null && firstChargeDetailBean.getCode() == 0 && firstChargeDetailBean.getData() != null) {
                Logger.i("walletLog", "firstChargeStatus--->" + firstChargeDetailBean.getData().getStatus());
                // Status 2 shows nothing. For any other status, the flag is saved first under the
                // same key judgeAndShowPop reads, so the popup is not requested again while that
                // key stays the same; then the popup opens.
                if (firstChargeDetailBean.getData().getStatus() != 2) {
                    String key;
                    if (selfBean != null && selfBean.getData() != null) {
                        key = "isShowDeposit_" + TimeFormatUtil.formatSignTime(System.currentTimeMillis()) + "_" + selfBean.getData().getId();
                    } else {
                        key = "isShowDeposit_" + TimeFormatUtil.formatSignTime(System.currentTimeMillis());
                    }
                    ACache.get(requireContext()).put(key, true);
                    showDepositBonusPop();
                }
            }
        } else if (requestId == 10) {
            //查询某任务详情
            welcomeDescBean = (WelcomeDescBean) result.getDataFormat();
            if (welcomeDescBean != null && welcomeDescBean.getCode() == 0 && welcomeDescBean.getData() != null) {
                // Only a non-empty H5 link opens the web page. The bonus popup is closed after the
                // page starts.
                if (!StringUtils.isEmpty(welcomeDescBean.getData().getLinkH5())) {
                    Intent intent = new Intent(requireContext(), WebViewForBonusActivity.class);
                    intent.putExtra("title", welcomeDescBean.getData().getName());
                    intent.putExtra("url", welcomeDescBean.getData().getLinkH5());
                    if (firstChargeDetailBean != null) {
                        intent.putExtra("obj", firstChargeDetailBean);
                    }
                    startActivity(intent);
                    if (depositBonusWindow != null) {
                        depositBonusWindow.dismiss();
                    }
                }
            }
        }
    }

    @Override
    public void onFail(int requestId, Result result) {
        // A failure toasts its description when one is present. For code requests 2 and 3, the
        // send button chosen by isVerifyGetCode is re-enabled so the user can retry.
        super.onFail(requestId, result);
        if (!StringUtils.isEmpty(result.getDesc())) {
            toast(result.getDesc());
        }
        if (requestId == 2 || requestId == 3) {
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

    public void showDepositBonusPop() {
        // Reads the award text from firstChargeDetailBean, which request 9 has just checked to
        // hold data.
        final View popupView = LayoutInflater.from(requireContext()).inflate(R.layout.pop_deposit_bonus, null);
        if (depositBonusWindow != null && depositBonusWindow.isShowing()) {
            return;
        }

        depositBonusWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ImageView makeDeposit = popupView.findViewById(R.id.makeDeposit);
        TextView awardText = popupView.findViewById(R.id.awardText);
        awardText.setText(firstChargeDetailBean.getData().getTaskTotalAwardText());
        makeDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Make Deposit fetches the task link through request 10, which opens the web page
                // and closes this popup.
                getAwardTaskInfo();
            }
        });

        View close = popupView.findViewById(R.id.close);
        close.setOnClickListener(v -> depositBonusWindow.dismiss());
        backgroundAlpha(0.6F);
        depositBonusWindow.setOutsideTouchable(false);
        depositBonusWindow.showAtLocation(requireActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        depositBonusWindow.setOnDismissListener(() -> backgroundAlpha(1.0F));
    }

    /**
     * Cancels any earlier polling first, so only one task runs. The task runs at once and then
     * every 5000 ms. Runs 1 to 59 call getSelf and the 60th cancels the task, giving 59 refreshes,
     * the last at 58 × 5 = 290 s.
     */
    private void startRefreshAmountTask() {
        stopRefreshTimer();
        count = 0;
        mTimer = new Timer();
        amountTask = new TimerTask() {
            @Override
            public void run() {
                count++;
                if (count < 60) {
                    Logger.i("walletLog", "refreshAmountTask count---> "+count);
                    getSelf();
                } else {
                    Logger.i("walletLog", "refreshAmountTask  complete ");
                    // This cancels only the task. The Timer stays until stopRefreshTimer or the
                    // next start cancels it.
                    cancel();
                }
            }
        };
        mTimer.schedule(amountTask, 0, 5000);
    }


    /**
     * Cancels both the timer and the task and clears the fields, so the next start begins fresh.
     */
    private void stopRefreshTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (amountTask != null) {
            amountTask.cancel();
            amountTask = null;
        }
    }

    /**
     * Called from both popups' dismiss listeners and from onDestroy.
     */
    private void stopTimer() {
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
    }

    /**
     * ViewPager切换监听方法
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {

        }

        @Override
        public void onPageSelected(int position) {
            mCurrIndex = position;
            if (position == 0) {
                tvTab1.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                tvTab2.setTextColor(ContextCompat.getColor(requireContext(), R.color.bg_101010));
                tvTab1.setBackgroundResource(R.drawable.bg_0cd664_20_bg);
                tvTab2.setBackgroundResource(R.drawable.bg_btn_white20);
            } else if (position == 1) {
                tvTab1.setTextColor(ContextCompat.getColor(requireContext(), R.color.bg_101010));
                tvTab2.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                tvTab1.setBackgroundResource(R.drawable.bg_btn_white20);
                tvTab2.setBackgroundResource(R.drawable.bg_0cd664_20_bg);
            }
            viewpager.requestLayout();
        }
    }

    /**
     * FragmentPagerAdapter决定了fragment的缓存模式
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = {"Deposit", "Withdraw"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = mFragments.get(position);
            return fragment;
        }
    }


}
