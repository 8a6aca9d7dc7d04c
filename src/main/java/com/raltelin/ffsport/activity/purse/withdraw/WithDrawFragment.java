/*
 * Runs the withdrawal page: the user types an amount on an in-page numeric keypad, picks a saved
 * bank card from a popup list, and submits a withdrawal request. Each resume fetches the card list
 * (request 3) and the wallet amounts (request 5), and onSuccess handles each reply by its request
 * id. The withdraw button only validates and posts JudgeWithDrawEvent; the request itself (id 4)
 * is sent later, when a GotoWithDrawEvent arrives in onMessageEvent. The amount text in
 * rechargeNumberTv is the value that counts, with inputStringValue, inputStringAdd and firstDigit
 * kept in step by setNum. Amounts are checked against the "balance" string cached in ACache.
 */
package com.raltelin.ffsport.activity.purse.withdraw;

import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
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
import com.raltelin.ffsport.activity.popular.bean.SelfData;
import com.raltelin.ffsport.activity.purse.bank.AddBankCardActivity;
import com.raltelin.ffsport.activity.purse.constant.IntentTypeUtil;
import com.raltelin.ffsport.activity.purse.payment.InputPayPasswordActivity;
import com.raltelin.ffsport.activity.purse.record.WithDrawDetailActivity;
import com.raltelin.ffsport.activity.purse.withdraw.adapter.BankCardAdapter;
import com.raltelin.ffsport.activity.purse.withdraw.bean.BankCardBean;
import com.raltelin.ffsport.activity.purse.withdraw.bean.BankCardListBean;
import com.raltelin.ffsport.activity.purse.withdraw.bean.FinanceWalletBean;
import com.raltelin.ffsport.activity.purse.withdraw.bean.WithDrawResultBean;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.constant.Constants;
import com.raltelin.ffsport.event.AddBankEvent;
import com.raltelin.ffsport.event.ChangeWithBtnEvent;
import com.raltelin.ffsport.event.CheckPayPwdResultEvent;
import com.raltelin.ffsport.event.GotoWithDrawEvent;
import com.raltelin.ffsport.event.JudgeVerifyEvent;
import com.raltelin.ffsport.event.JudgeWithDrawEvent;
import com.raltelin.ffsport.event.RefreshSelfEvent;
import com.raltelin.ffsport.event.ShowKeyBoardEvent;
import com.raltelin.ffsport.event.UpdateWithDrawBtnEvent;
import com.raltelin.ffsport.utils.GlideUtils;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.StringUtils;

import sylavo.BaseUiFragment;
import sylavo.appTools.ACache;
import sylavo.appTools.Logger;
import sylavo.http.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WithDrawFragment extends BaseUiFragment {
    View keyboard;
    TextView tvDot;
    TextView tv0;
    TextView tv9;
    TextView tv7;
    TextView tv8;
    TextView tv5;
    TextView tv6;
    TextView tv3;
    TextView tv4;
    TextView tv1;
    TextView tv2;
    LinearLayout closeKeyBoard;
    RelativeLayout delOne;
    TextView addBankCard;
    ImageView ruleIv;
    LinearLayout changeBank;
    ImageView bankIcon;
    TextView bankNameTv;
    LinearLayout drawMode;
    LinearLayout empty;
    TextView rechargeNumberTv;
    TextView ableAmountTv;
    TextView disableAmountTv;
    TextView withDrawBoard;
    TextView errorMoney;
    View accountDash;
    StringBuffer inputStringValue = new StringBuffer();
    boolean isClickPoint = false;
    PopupWindow rulePopWindow;
    /**
     * Numeric value of the amount as last entered. setNum uses it to tell an amount that is still
     * zero ("", "0", "0.") from a positive one.
     */
    double inputStringAdd = 0;
    /**
     * True until the first key is handled. While true, setNum replaces the amount text instead of
     * appending to it. The dot key and setNum set it to false.
     */
    boolean firstDigit = true;

    PopupWindow bankPopWindow;
    RecyclerView bankRecyclerView;
    BankCardAdapter cardAdapter;
    List<BankCardBean> cardList = new ArrayList<>();
    /**
     * The card whose id is sent with the withdrawal. It is set to the first card when the list
     * loads, or to the card tapped in the bank popup.
     */
    BankCardBean curSelCard;
    BankCardListBean bankCardListBean;
    FinanceWalletBean financeWalletBean;
    WithDrawResultBean withDrawResultBean;

    @Override
    public int getLayout() {
        return R.layout.activity_purse_withdraw;
    }

    @Override
    public void initItems(View view) {
        addBankCard = view.findViewById(R.id.addBankCard);
        changeBank = view.findViewById(R.id.changeBank);
        bankNameTv = view.findViewById(R.id.bankNameTv);
        bankIcon = view.findViewById(R.id.bankIcon);
        ruleIv = view.findViewById(R.id.ruleIv);
        drawMode = view.findViewById(R.id.drawMode);
        empty = view.findViewById(R.id.empty);
        rechargeNumberTv = view.findViewById(R.id.rechargeNumberTv);
        errorMoney = view.findViewById(R.id.errorMoney);
        ableAmountTv = view.findViewById(R.id.ableAmountTv);
        disableAmountTv = view.findViewById(R.id.disableAmountTv);
        withDrawBoard = view.findViewById(R.id.withDrawBoard);
        accountDash = view.findViewById(R.id.accountDash);

        setView();
        initKeyboard1(view);
    }

    private void setView() {
        addBankCard.setOnClickListener(this);
        rechargeNumberTv.setOnClickListener(this);
        ruleIv.setOnClickListener(this);
        changeBank.setOnClickListener(this);
    }

    /**
     * Returns false and shows errorMoney when the typed amount is larger than the cached balance.
     * A missing balance counts as "0", so any positive amount fails. For example, "150" against a
     * balance of "100.5" shows the error. An empty amount only toasts and leaves errorMoney as it
     * was.
     */
    private boolean checkMoney() {
        String money = rechargeNumberTv.getText().toString();
        if (StringUtils.isEmpty(money)) {
            toast("Amount is required");
            return false;
        }

        //余额不足 - 不够本次充值
        String balance = ACache.get(getContext()).getAsString("balance");
        if (StringUtils.isEmpty(balance)) {
            balance = String.valueOf(0);
        }
        if (Double.parseDouble(money) > Double.parseDouble(balance)) {
            errorMoney.setVisibility(View.VISIBLE);
            return false;
        } else {
            if (errorMoney.getVisibility() != View.GONE) {
                errorMoney.setVisibility(View.GONE);
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        //添加银行卡
        int id = v.getId();
        // Posts a verify request tagged with type 1. onMessageEvent opens the add-card flow only
        // for an AddBankEvent carrying that same type 1.
        if (id == R.id.addBankCard) {
            JudgeVerifyEvent judgeVerifyEvent = new JudgeVerifyEvent();
            judgeVerifyEvent.setType(1);
            EventBus.getDefault().post(judgeVerifyEvent);
        } else if (id == R.id.closeKeyBoard) {
            hideKeyboard();
        } else if (id == R.id.rechargeNumberTv) {
            // A tap while the keypad is already visible is ignored, so the slide-in animation does
            // not restart.
            if (keyboard != null) {
                if (keyboard.getVisibility() == View.VISIBLE) {
                    return;
                }
                showKeyboard();
            }
        } else if (id == R.id.withDrawBoard) {
            // Tapping the button does not submit. It only posts JudgeWithDrawEvent, and submission
            // happens when a GotoWithDrawEvent comes back.
            if(checkMoney()){
                EventBus.getDefault().post(new JudgeWithDrawEvent());
            }
        } else if (id == R.id.ruleIv) {
            showRulePop();
        } else if (id == R.id.changeBank) {
            // Choosing a card needs the cached login flag. Without it the user is sent to the
            // login screen instead of the popup.
            if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                showBankPop();
            }else{
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        } else if (id == R.id.tv0) {
            setNum(tv0);
        } else if (id == R.id.tv1) {
            setNum(tv1);
        } else if (id == R.id.tv2) {
            setNum(tv2);
        } else if (id == R.id.tv3) {
            setNum(tv3);
        } else if (id == R.id.tv4) {
            setNum(tv4);
        } else if (id == R.id.tv5) {
            setNum(tv5);
        } else if (id == R.id.tv6) {
            setNum(tv6);
        } else if (id == R.id.tv7) {
            setNum(tv7);
        } else if (id == R.id.tv8) {
            setNum(tv8);
        } else if (id == R.id.tv9) {
            setNum(tv9);
        } else if (id == R.id.tvDot) {
            isClickPoint = true;
            // At most one decimal point is allowed. A second tap on the dot changes nothing.
            if (rechargeNumberTv.getText().toString().contains(".")) {
                return;
            }
            // On an empty amount the text is written as "0." directly and setNum is not called, so
            // inputStringValue and the button state stay as they were until the next key.
            if (StringUtils.isEmpty(rechargeNumberTv.getText().toString())) {
                firstDigit = false;
                rechargeNumberTv.setText("0.");
            } else {
                setNum(tvDot);
            }
        } else if (id == R.id.delOne) {
            deleteAppendData();
        }
    }

    /**
     * Backspace works from inputStringValue, not from the displayed text. It drops the last
     * character and writes the rest back. For example, "12.5" becomes "12." and inputStringAdd
     * becomes 12.0. An empty result sets inputStringAdd to 0. changeChargePopTv runs even when
     * there was nothing to delete, so the button state is always refreshed.
     */
    private void deleteAppendData() {
        if (inputStringValue.length() > 0) {
            inputStringValue.delete(inputStringValue.length() - 1, inputStringValue.length());
            rechargeNumberTv.setText(inputStringValue.toString().trim());
            if (!inputStringValue.toString().trim().contains("\\.")) {
                isClickPoint = false;
            }
            if (rechargeNumberTv.getText().toString().trim().isEmpty()) {
                inputStringAdd = Double.parseDouble("0");
            } else {
                inputStringAdd = Double.parseDouble(rechargeNumberTv.getText().toString().trim());
            }
        }
        changeChargePopTv();
    }

    //发起提现
    private void doWithDraw() {
        // The keypad is closed before the checks, so it is hidden even when a toast stops the
        // submission.
        hideKeyboard();
        String orderAmount = rechargeNumberTv.getText().toString();

        //提现金额不能为空
        if (StringUtils.isEmpty(orderAmount)) {
            toast("Please enter the amount");
            return;
        }

        if (curSelCard == null) {
            toast("Please select a receiving card");
            return;
        }

        // The card id is sent as a string, next to the amount exactly as typed.
        requestWithDraw(orderAmount, String.valueOf(curSelCard.getId()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, so coming back from the add-card or detail screens
        // reloads the cards and the balances.
        getBankCardList();
        getFinanceWallet();
    }

    /**
     * Reads keyboard without a null check, so it depends on initKeyboard1 having run in initItems.
     * An already hidden keypad returns early, so no second collapse event is posted.
     */
    private void hideKeyboard() {
        if (keyboard.getVisibility() == View.GONE) {
            return;
        }

        Animation anim = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_out_to_bottom);
        anim.setDuration(150);
        anim.setInterpolator(new LinearInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The keypad stays visible while it slides out and is set to GONE only in
                // onAnimationEnd. That way the slide is drawn, and the list collapse event is
                // posted only after it finishes.
                keyboard.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                keyboard.setVisibility(View.GONE);

                //list用于收缩
                ShowKeyBoardEvent event = new ShowKeyBoardEvent();
                event.setExpand(false);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        keyboard.startAnimation(anim);
        // Puts the amount underline back to its normal color, undoing the focus color set in
        // showKeyboard.
        accountDash.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_dash));
    }

    private void showKeyboard() {
        Animation anim = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_in_from_bottom);
        anim.setDuration(150);
        anim.setInterpolator(new LinearInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                keyboard.setVisibility(View.VISIBLE);

                Logger.i("withdrawLog", "onAnimationStart");
                //list用于展开，延迟30毫秒发送
                new Handler().postDelayed(() -> {
                    ShowKeyBoardEvent event = new ShowKeyBoardEvent();
                    event.setExpand(true);
                    EventBus.getDefault().post(event);
                }, 30);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                keyboard.setVisibility(View.VISIBLE);
                Logger.i("withdrawLog", "onAnimationEnd");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The view must be visible before startAnimation, or the slide-in would not be drawn.
        keyboard.setVisibility(View.VISIBLE);
        keyboard.startAnimation(anim);
        accountDash.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_focusing));
    }

    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        if (event != null) {
            if (event instanceof GotoWithDrawEvent) {
                // The amount is checked again when the event arrives, because this happens
                // separately from the button tap that posted JudgeWithDrawEvent.
                if(checkMoney()){
                    doWithDraw();
                }
            } else if (event instanceof AddBankEvent) {
                if (((AddBankEvent) event).getType() == 1) {
                    // When a pay-password check is needed, the password screen is opened with the
                    // Intent_Add_Bank type. Its CheckPayPwdResultEvent carrying that same type,
                    // handled below, then continues to goAddBank.
                    if (((AddBankEvent) event).isNeedShowCheckPayPwd()) {
                        Logger.i("withdrawLog111", "withdraw addBankEvent need--true go InputPayPwd");
                        startActivity(new Intent(requireContext(), InputPayPasswordActivity.class).putExtra("type", IntentTypeUtil.Intent_Add_Bank));
                    } else {
                        Logger.i("withdrawLog111", "withdraw addBankEvent need--false go addBank");
                        goAddBank();
                    }
                }
            } else if (event instanceof CheckPayPwdResultEvent) {
                int type = ((CheckPayPwdResultEvent) event).getType();
                if (type == IntentTypeUtil.Intent_Add_Bank) {
                    Logger.i("withdrawLog111", "withdraw CheckPayPwdResultEvent goAddBank");
                    goAddBank();
                }
            }
        }
    }

    /**
     * Uses request id 4, which onSuccess handles by opening the withdrawal detail or showing the
     * server message.
     */
    private void requestWithDraw(String orderAmount, String bankId) {
        isShowDialog = false;
        //币种
        String currency = "";
        SelfBean selfBean = (SelfBean) ACache.get(requireContext()).getAsObject("accountLoginData");
        if (selfBean != null) {
            currency = selfBean.getCurrency();
        }

        // With no cached SelfBean or no currency, the request is dropped without any message to
        // the user.
        if (StringUtils.isEmpty(currency)) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("receiveId", bankId);
        params.put("orderAmount", orderAmount);
        params.put("currency", currency);
        // appType is always sent as 1.
        params.put("appType", 1);
        post(4, URLConfig.requestWithdraw, params, WithDrawResultBean.class);
    }

    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        //余额
        if (requestId == 1) {
            SelfData selfData = (SelfData) result.getDataFormat();
            if (selfData != null) {
                if (selfData.getCode() == 0) {
                    // Caches the pay-password flag, the handicap display type, and the whole user
                    // data object. requestWithDraw and getFinanceWallet later read that object
                    // back from "accountLoginData" to get the currency.
                    ACache.get(requireContext()).put("hasSetPayPwd", selfData.getData().isHasPayPassword());
                    ACache.get(requireContext()).put("handicapDisplayType", selfData.getData().getHandicapDisplayType());
                    //把用户的相关信息缓存
                    ACache.get(requireContext()).put("accountLoginData", selfData.getData());
                    // Only the first wallet's balance is cached, and only when the wallet list is
                    // non-empty. The amount checks compare against this value.
                    if (!ListUtils.isEmpty(selfData.getData().getWalletList())) {
                        ACache.get(getContext()).put("balance", "" + selfData.getData().getWalletList().get(0).getBalance());
                    }

                    // Listeners get the fresh user data through RefreshSelfEvent.
                    RefreshSelfEvent refreshSelfEvent = new RefreshSelfEvent();
                    refreshSelfEvent.setSelfBean(selfData);
                    EventBus.getDefault().post(refreshSelfEvent);
                }
            }
        } else if (requestId == 3) {
            bankCardListBean = (BankCardListBean) result.getDataFormat();
            if (bankCardListBean != null) {
                if (bankCardListBean.getCode() == 0) {
                    // The list is cleared before it is filled, so a reply with no cards leaves
                    // cardList empty. In that case curSelCard is not changed here.
                    cardList.clear();
                    if (!ListUtils.isEmpty(bankCardListBean.getData())) {
                        cardList.addAll(bankCardListBean.getData());
                    }
                    //默认首张
                    if (!ListUtils.isEmpty(cardList)) {
                        // Only one card may be checked. All flags are cleared first, and then the
                        // first card is checked and becomes the selection.
                        for (BankCardBean cardBean : cardList) {
                            cardBean.setCheck(false);
                        }
                        cardList.get(0).setCheck(true);
                        curSelCard = cardList.get(0);
                        changeSelectBankUI();
                    }

                } else {
                    if (!StringUtils.isEmpty(bankCardListBean.getMessage())) {
                        toast(bankCardListBean.getMessage());
                    }
                }
                // Runs for both success and error codes, so the empty view and the button state
                // always match cardList after a list reply.
                changeBankUI();
            }
        } else if (requestId == 4) {
            withDrawResultBean = (WithDrawResultBean) result.getDataFormat();
            if (withDrawResultBean != null) {
                //提现成功
                if (withDrawResultBean.getCode() == 0) {
                    // The detail screen opens only when the reply carries a non-empty userOrderId.
                    // Otherwise a success code does nothing visible.
                    if (withDrawResultBean.getData() != null && !StringUtils.isEmpty(withDrawResultBean.getData().getUserOrderId())) {
                        //跳转到提现详情
                        startActivity(new Intent(requireContext(), WithDrawDetailActivity.class).putExtra("userOrderId", withDrawResultBean.getData().getUserOrderId()));
                    }
                } else {
                    if (!StringUtils.isEmpty(withDrawResultBean.getMessage())) {
                        toast(withDrawResultBean.getMessage());
                    }
                }
                changeBankUI();
            }
        } else if (requestId == 5) {
            financeWalletBean = (FinanceWalletBean) result.getDataFormat();
            if (financeWalletBean != null) {
                if (financeWalletBean.getCode() == 0) {
                    if (financeWalletBean.getData() != null) {
                        // Balance and blocked amount are shown as the server sends them, without
                        // parsing. They are updated only on code 0 with data.
                        ableAmountTv.setText(financeWalletBean.getData().getBalance());
                        disableAmountTv.setText(financeWalletBean.getData().getBlock());
                    }
                }
            }
        }
    }

    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
        // Only a failed card-list request needs handling. It refreshes the empty state from
        // whatever cardList already holds.
        if (requestId == 3) {
            changeBankUI();
        }
    }

    /**
     * Shows the empty view when there are no cards, and the withdrawal-mode section otherwise. The
     * same emptiness flag is posted as ChangeWithBtnEvent.
     */
    private void changeBankUI() {
        empty.setVisibility(ListUtils.isEmpty(cardList) ? View.VISIBLE : View.GONE);
        drawMode.setVisibility(ListUtils.isEmpty(cardList) ? View.GONE : View.VISIBLE);

        ChangeWithBtnEvent event = new ChangeWithBtnEvent();
        event.setEmpty(ListUtils.isEmpty(cardList));
        EventBus.getDefault().post(event);
    }

    private void initKeyboard1(View contentView) {
        closeKeyBoard = contentView.findViewById(R.id.closeKeyBoard);
        keyboard = contentView.findViewById(R.id.keyboard);
        tv1 = contentView.findViewById(R.id.tv1);
        tv2 = contentView.findViewById(R.id.tv2);
        tv3 = contentView.findViewById(R.id.tv3);
        tv4 = contentView.findViewById(R.id.tv4);
        tv5 = contentView.findViewById(R.id.tv5);
        tv6 = contentView.findViewById(R.id.tv6);
        tv7 = contentView.findViewById(R.id.tv7);
        tv8 = contentView.findViewById(R.id.tv8);
        tv9 = contentView.findViewById(R.id.tv9);
        tv0 = contentView.findViewById(R.id.tv0);
        tvDot = contentView.findViewById(R.id.tvDot);
        delOne = contentView.findViewById(R.id.delOne);
        // withDrawBoard is looked up a second time here, and this is where it gets its click
        // listener.
        withDrawBoard = contentView.findViewById(R.id.withDrawBoard);

        closeKeyBoard.setOnClickListener(this);
        withDrawBoard.setOnClickListener(this);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);
        tv6.setOnClickListener(this);
        tv7.setOnClickListener(this);
        tv8.setOnClickListener(this);
        tv9.setOnClickListener(this);
        tv0.setOnClickListener(this);
        tvDot.setOnClickListener(this);
        delOne.setOnClickListener(this);
    }

    /**
     * Caps the text: once it is longer than 12 characters, keys are ignored, so at most 13
     * characters fit. Digits after a decimal point stop at two. For example, "12.3" plus "4" gives
     * "12.34", and a further "5" is dropped.
     */
    public void setNum(TextView n) {
        if (rechargeNumberTv.getText().toString().length() > 12) {
            return;
        }

        String strValue = n.getText().toString().trim();
        // The first key replaces whatever text is there instead of being appended.
        if (firstDigit) {
            rechargeNumberTv.setText(strValue);
        } else {
            if (strValue.equals(".") && !rechargeNumberTv.getText().toString().contains(".")) {
                String str = rechargeNumberTv.getText().toString();
                str += ".";
                rechargeNumberTv.setText(str);
            } else if (!strValue.equals(".")) {
                String str = rechargeNumberTv.getText().toString();

                // For a positive amount, digits are appended freely before the point and up to two
                // after it.
                if (inputStringAdd > 0) {
                    if (str.contains(".") && !str.endsWith(".")) {
                        String[] newValue = rechargeNumberTv.getText().toString().split("\\.");
                        if (newValue[1].length() < 2) {
                            str += strValue;
                        }
                    } else {
                        str += strValue;
                    }
                    rechargeNumberTv.setText(str);
                } else {
                    if (str.contains(".") && !str.endsWith(".")) {
                        String[] newValue = rechargeNumberTv.getText().toString().split("\\.");
                        if (newValue[1].length() < 2) {
                            str += strValue;
                            rechargeNumberTv.setText(str);
                        } else {//保留数值
                            rechargeNumberTv.setText(str);
                        }
                    } else {
                        String str1;
                        // A lone "0" or "00" is replaced by the new digit, so "0" plus "7" gives
                        // "7" rather than "07". "0." plus "5" ends with a point, so it takes the
                        // append branch and gives "0.5".
                        if (str.equals("0") || str.equals("00")) {
                            str1 = strValue;
                        } else {
                            str1 = str + strValue;
                        }
                        rechargeNumberTv.setText(str1);
                    }
                }
            }
        }
        // After every key, the numeric value, the backspace buffer and the button state are all
        // rebuilt from the displayed text.
        firstDigit = false;
        inputStringAdd = Double.parseDouble(rechargeNumberTv.getText().toString().trim());
        inputStringValue.delete(0, inputStringValue.length());
        inputStringValue.append(rechargeNumberTv.getText().toString().trim());
        changeChargePopTv();
    }

    /**
     * Enables the withdraw button only for an amount that passes isRightMoney and is no larger
     * than the cached balance. A missing balance counts as 0.
     */
    private void changeChargePopTv() {
        String number = rechargeNumberTv.getText().toString();

        boolean enable = isRightMoney(number);

        //余额不足 - 不够本次充值
        String balance = ACache.get(requireContext()).getAsString("balance");
        if (StringUtils.isEmpty(balance)) {
            balance = String.valueOf(0);
        }
        // A well-formed amount above the balance disables the button and shows errorMoney. For
        // example, "80" against a balance of "50" does this.
        if (enable) {
            if (Double.parseDouble(number) > Double.parseDouble(balance)) {
                enable = false;
                errorMoney.setVisibility(View.VISIBLE);
            } else {
                errorMoney.setVisibility(View.GONE);
            }
        } else {
            // For an amount that fails isRightMoney, the error is cleared only when it is empty or
            // zero. "0." parses to 0 and clears it, while "12." leaves it as it was.
            if (StringUtils.isEmpty(number) || Double.parseDouble(number) == 0) {
                errorMoney.setVisibility(View.GONE);
            }
        }

        // Color and enabled state change together, and UpdateWithDrawBtnEvent carries the same
        // flag to listeners.
        withDrawBoard.setBackgroundColor(enable ? ContextCompat.getColor(requireContext(), R.color.color_0CD664) : ContextCompat.getColor(requireContext(), R.color.color_0cd664_50));
        withDrawBoard.setEnabled(enable);
        UpdateWithDrawBtnEvent event = new UpdateWithDrawBtnEvent();
        event.setEnable(enable);
        EventBus.getDefault().post(event);
    }

    /**
     * Rejects an empty amount, a leading or trailing point, and the exact string "0". Other zero
     * forms such as "0.0" pass this check.
     */
    private boolean isRightMoney(String number) {
        if (StringUtils.isEmpty(number)) {
            return false;
        }

        if (number.startsWith(".") || number.endsWith(".")) {
            return false;
        }

        if (number.equals("0")) {
            return false;
        }

        return true;
    }

    public void showRulePop() {
        View popupView = LayoutInflater.from(requireContext()).inflate(R.layout.pop_withdraw_rule, null);
        // If the rule popup is already showing, the freshly inflated view is discarded and no
        // second popup opens.
        if (rulePopWindow != null && rulePopWindow.isShowing()) {
            return;
        }
        // A full-screen, focusable popup with outside touches off. It closes through its close
        // button or the back key.
        rulePopWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);

        ImageView close = popupView.findViewById(R.id.close);

        close.setOnClickListener(view -> rulePopWindow.dismiss());

        backgroundAlpha(0.6f);//透明度
        rulePopWindow.setOutsideTouchable(false);
        rulePopWindow.showAtLocation(requireActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        //消失时背景全透明
        rulePopWindow.setOnDismissListener(() -> backgroundAlpha(1f));
    }

    private void goAddBank() {
        startActivity(new Intent(requireContext(), AddBankCardActivity.class));
    }

    //弹出选择银行的PopUI
    public void showBankPop() {
        View popupView = LayoutInflater.from(requireContext()).inflate(R.layout.pop_sel_bank, null);
        if (bankPopWindow != null && bankPopWindow.isShowing()) {
            return;
        }
        bankPopWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);

        RelativeLayout close = popupView.findViewById(R.id.close);
        LinearLayout addBankCard = popupView.findViewById(R.id.addBankCard);

        bankRecyclerView = popupView.findViewById(R.id.bankRecyclerView);
        //初始化银行卡的数据
        initBankRecyclerView();

        close.setOnClickListener(view -> {
            bankPopWindow.dismiss();
        });

        // Adding a card from the popup closes it first and posts the same type-1 verify event as
        // the page's own add-card button.
        addBankCard.setOnClickListener(view -> {
            if (bankPopWindow != null) {
                bankPopWindow.dismiss();
            }
            JudgeVerifyEvent judgeVerifyEvent = new JudgeVerifyEvent();
            judgeVerifyEvent.setType(1);
            EventBus.getDefault().post(judgeVerifyEvent);
        });

        backgroundAlpha(0.6f);//透明度
        bankPopWindow.setOutsideTouchable(false);
        //动画
        bankPopWindow.setAnimationStyle(R.style.style_pop_anim_bottom);
        bankPopWindow.showAtLocation(requireActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        //消失时背景全透明
        bankPopWindow.setOnDismissListener(() -> backgroundAlpha(1f));
    }

    //初始化银行卡列表
    private void initBankRecyclerView() {
        bankRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        cardAdapter = new BankCardAdapter(requireContext());
        // Tapping a row clears every check flag, checks that row, and refreshes the adapter. It
        // then closes the popup and makes that card the one sent with the withdrawal.
        cardAdapter.setItemClickListener(position -> {
            for (BankCardBean bean : cardList) {
                bean.setCheck(false);
            }

            cardList.get(position).setCheck(true);
            cardAdapter.setNewData(cardList);

            if (bankPopWindow != null) {
                bankPopWindow.dismiss();
            }
            curSelCard = cardList.get(position);

            changeSelectBankUI();
        });
        bankRecyclerView.setAdapter(cardAdapter);

        cardAdapter.setNewData(cardList);
    }

    private void changeSelectBankUI() {
        if (curSelCard != null) {
            // Shows the bank name on one line, and the account number in parentheses with the
            // holder name on the next. For example: Bank\n(1234) - Name.
            bankNameTv.setText(String.format("%s\n(%s) - %s", curSelCard.getBankName(), curSelCard.getAccountNum(), curSelCard.getAccountName()));
            GlideUtils.loadPic(requireContext(), curSelCard.getBankIcon(), bankIcon);
        }
    }

    //获取银行卡列表
    private void getBankCardList() {
        // No card-list request is sent unless the login flag is cached, so a logged-out user keeps
        // the current empty state.
        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
            isShowDialog = false;
            Map<String, Object> params = new HashMap<>();
            // Sends no parameters, and the reply is handled as request id 3.
            post(3, URLConfig.getBankCardList, params, BankCardListBean.class);
        }
    }

    //获取余额列表
    private void getFinanceWallet() {
        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
            String currency = "";
            SelfBean selfBean = (SelfBean) ACache.get(requireContext()).getAsObject("accountLoginData");
            if (selfBean != null) {
                currency = selfBean.getCurrency();
            }

            // Without a cached currency no request is sent, and the balance views keep their
            // previous text.
            if (StringUtils.isEmpty(currency)) {
                return;
            }

            isShowDialog = false;
            Map<String, Object> params = new HashMap<>();
            params.put("currency", currency);
            post(5, URLConfig.getFinanceWallet, params, FinanceWalletBean.class);
        }
    }
}
