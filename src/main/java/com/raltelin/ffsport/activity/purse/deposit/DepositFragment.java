/*
 * Runs the deposit screen: the user types or picks an amount, picks a payment channel and a
 * coupon, and then sends a recharge request. Three numbered requests share one reply handler.
 * Request 1 loads the channels, request 2 sends the recharge and request 3 counts the coupons
 * available for the current amount. The main path runs from onResume to getWayAll, then onSuccess
 * selects a channel, and changeDepositUnit writes that channel's first quick amount into the
 * input, which in turn asks for coupons. A GotoDepositEvent starts doRecharge. Every request reads
 * the wallet currency from the cached login data and is skipped silently when that currency is
 * empty.
 */
package com.raltelin.ffsport.activity.purse.deposit;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.login.LoginActivity;
import com.raltelin.ffsport.activity.login.bean.SelfBean;
import com.raltelin.ffsport.activity.mine.coupon.AvailableCouponActivity;
import com.raltelin.ffsport.activity.purse.deposit.adapter.ChannelAdapter;
import com.raltelin.ffsport.activity.purse.deposit.adapter.DepositUnitAdapter;
import com.raltelin.ffsport.activity.purse.deposit.bean.AvailableCouponBean;
import com.raltelin.ffsport.activity.purse.deposit.bean.ChannelBean;
import com.raltelin.ffsport.activity.purse.deposit.bean.DepositUnitBean;
import com.raltelin.ffsport.activity.purse.deposit.bean.ReChargeBean;
import com.raltelin.ffsport.activity.purse.deposit.bean.WayBean;
import com.raltelin.ffsport.activity.purse.filter.CashierInputFilter;
import com.raltelin.ffsport.activity.webview.ReChargeWebActivity;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.constant.Constants;
import com.raltelin.ffsport.event.ChooseCouponBackEvent;
import com.raltelin.ffsport.event.GotoDepositEvent;
import com.raltelin.ffsport.event.LogOutEvent;
import com.raltelin.ffsport.event.RefreshDepositEvent;
import com.raltelin.ffsport.utils.CheckUtils;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.widget.MyGridDivider;
import com.raltelin.ffsport.widget.VerticalImageSpan;
import com.zoho.salesiqembed.ZohoSalesIQ;

import sylavo.BaseUiFragment;
import sylavo.appTools.ACache;
import sylavo.http.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//充值
public class DepositFragment extends BaseUiFragment {

    /**
     * View references are bound once in initItems, and setView needs them bound before it runs.
     */
    LinearLayout inputLL;
    EditText input;
    TextView noteTv2;
    TextView noteTv3;
    TextView amountTitle;
    TextView accountUnitTv;
    View amountDash;
    LinearLayout couponLL;
    TextView couponCount;
    RecyclerView balanceRecyclerView;
    RecyclerView channelRecyclerView;

    DepositUnitAdapter depositUnitAdapter;
    ChannelAdapter channelAdapter;
    WayBean wayBean;
    ReChargeBean rechargeBean;

    /**
     * The selected channel. Its quick amounts fill depositList, and getCurChannelPos matches it by
     * id against a freshly loaded list.
     */
    ChannelBean curSelChannel;
    /**
     * The last quick amount that was checked. clearDepositFocus does not reset it, and
     * changeDepositUnit keeps the old value when the new position is out of range.
     */
    DepositUnitBean curSelDeposit;
    /**
     * Both adapters receive these same list instances, and the fragment clears and refills them in
     * place instead of replacing them.
     */
    List<DepositUnitBean> depositList = new ArrayList<>();
    List<ChannelBean> channelList = new ArrayList<>();

    AvailableCouponBean availableCouponBean;
    /**
     * The coupon chosen through ChooseCouponBackEvent, where null or empty means none. While it is
     * set, coupon counts from request 3 do not overwrite the "+x%" label, and it is sent with the
     * recharge.
     */
    String couponId;

    @Override
    public int getLayout() {
        return R.layout.activity_purse_deposit;
    }

    @Override
    public void initItems(View itemView) {
        inputLL = (LinearLayout) itemView.findViewById(R.id.inputLL);
        input = (EditText) itemView.findViewById(R.id.input);
        noteTv2 = (TextView) itemView.findViewById(R.id.noteTv2);
        noteTv3 = (TextView) itemView.findViewById(R.id.noteTv3);
        amountTitle = (TextView) itemView.findViewById(R.id.amountTitle);
        accountUnitTv = (TextView) itemView.findViewById(R.id.accountUnitTv);
        amountDash = itemView.findViewById(R.id.amountDash);
        couponLL = (LinearLayout) itemView.findViewById(R.id.couponLL);
        couponCount = (TextView) itemView.findViewById(R.id.couponCount);
        balanceRecyclerView = (RecyclerView) itemView.findViewById(R.id.balanceRecyclerView);
        channelRecyclerView = (RecyclerView) itemView.findViewById(R.id.channelRecyclerView);
        setView();
        // Coupons are only looked up when the login flag is present.
        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
            getAvailableCoupon();
        }
    }

    private void setView() {
        // Every typed amount passes through CashierInputFilter.
        input.setFilters(new InputFilter[]{new CashierInputFilter()});
        // Gaining focus highlights the field and unchecks every quick amount, so a typed amount
        // replaces a picked one. Losing focus restores the colours and requeries coupons for the
        // new amount.
        input.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                amountDash.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_focusing));
                accountUnitTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_focusing));
                amountTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_focusing));
                input.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_main));
                inputLL.setBackgroundResource(R.drawable.bg_stoke_b8b8b8_10_select);
                clearDepositFocus();
            } else {
                amountDash.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_dash));
                accountUnitTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_969696));
                amountTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_black));
                inputLL.setBackgroundResource(R.drawable.bg_stoke_b8b8b8_10);
                changeDeportMoney();
            }
        });
        input.setOnEditorActionListener((v, actionId, event) -> {
            // The Done action or the Enter key refreshes the coupon count. Returning false leaves
            // the event unconsumed, so the default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                getAvailableCoupon();
            }
            return false;
        });
        //设置图标noteTv2
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append("2. If the amount deposited doesn’t show, please click on “ ” button");
        VerticalImageSpan imageSpan = new VerticalImageSpan(requireContext(), R.drawable.icon_refresh_small, ImageSpan.ALIGN_BASELINE);
        // The span covers one character. Counting back from the end, "button" is 6 characters and
        // the space before it makes 7, the closing quote 8 and the space between the quotes 9. So
        // [length-9, length-8) puts the refresh icon between the quotes, and any edit to this
        // sentence moves the icon.
        sb.setSpan(imageSpan, sb.length() - 9, sb.length() - 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        noteTv2.setText(sb);

        //设置点击noteTv3
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("3. If you can’t deposit successfully, please ");
        SpannableString clickHere = new SpannableString("click here");
        // 先给 "click here" 设置 ClickableSpan，最后再append到 stringBuilder 就可以了
        clickHere.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // 设置点击部分的文字颜色
                ds.setColor(ContextCompat.getColor(requireContext(), R.color.color_0cd664));
                // 设置文字是否要加下划线
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(@NonNull View widget) {
                // When logged out the link opens the login screen, otherwise it opens the support
                // chat in English.
                if (StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    ZohoSalesIQ.Chat.setLanguage("en");
                    ZohoSalesIQ.Chat.show();
                }
            }
        }, 0, clickHere.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(clickHere);
        stringBuilder.append(" to send us your feedback.");
        noteTv3.setText(stringBuilder);
        // Without LinkMovementMethod the ClickableSpan never receives taps.
        noteTv3.setMovementMethod(LinkMovementMethod.getInstance());

        //充值单位
        depositUnitAdapter = new DepositUnitAdapter(requireContext());
        // Tapping a quick amount rebuilds depositList from the current channel and checks the
        // tapped position.
        depositUnitAdapter.setItemClickListener(this::changeDepositUnit);

        // The grid has three columns and never scrolls on its own.
        GridLayoutManager manager = new GridLayoutManager(requireContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        balanceRecyclerView.setLayoutManager(manager);
        balanceRecyclerView.addItemDecoration(new MyGridDivider(25, 0, false));
        balanceRecyclerView.setAdapter(depositUnitAdapter);
        depositUnitAdapter.setNewData(depositList);

        //渠道
        channelAdapter = new ChannelAdapter(requireContext());
        channelAdapter.setItemClickListener(this::selectChannel);
        channelRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        channelRecyclerView.setAdapter(channelAdapter);
        channelAdapter.setNewData(channelList);

        couponLL.setOnClickListener(this);
    }

    /**
     * A trailing dot is completed before the coupon lookup. For example, "100." becomes "100.0".
     */
    private void changeDeportMoney() {
        String input_str = input.getText().toString();
        if (!StringUtils.isEmpty(input_str)) {
            if (input_str.endsWith(".")) {
                input_str = input_str + "0";
                input.setText(input_str);
            }
        }
        getAvailableCoupon();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.couponLL:
                // Only a logged-in user can open the coupon list, and the current couponId is
                // passed along when one is set.
                if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                    Intent intent = new Intent(requireContext(), AvailableCouponActivity.class);
                    if (!StringUtils.isEmpty(couponId)) {
                        intent.putExtra("couponId", couponId);
                    }
                    startActivity(intent);
                } else {
                    toast(getString(R.string.string_notLoggedIn));
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Channels are reloaded on every resume after a 500 ms delay, for example when returning
        // from the payment page or from coupon selection.
        // A fragment detached by then has no context to ask with, and asks on its next resume.
        new Handler(Looper.myLooper()).postDelayed(() -> {
            if (isAdded()) getWayAll();
        }, 500);
    }

    @Override
    public void onMessageEvent(Object object) {
        super.onMessageEvent(object);
        if (object != null) {
            if (object instanceof GotoDepositEvent) {
                // This event is the only path in this code that leads to a recharge request.
                doRecharge();
            } else if (object instanceof RefreshDepositEvent) {
                getWayAll();
            } else if (object instanceof ChooseCouponBackEvent) {
                couponId = ((ChooseCouponBackEvent) object).getId();
                // For example, a main value of 10 shows "+10%" in the error colour. Because
                // couponId is now set, later coupon counts leave this label alone.
                couponCount.setText("+" + ((ChooseCouponBackEvent) object).getMainValue() + "%");
                couponCount.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_error));
            } else if (object instanceof LogOutEvent) {
                // Logout drops the chosen coupon and reloads the channels. getWayAll then returns
                // early if no cached currency remains.
                couponId = "";
                couponCount.setText("");
                getWayAll();
            }
        }
    }

    private void doRecharge() {
        String orderAmount = input.getText().toString();
        if (StringUtils.isEmpty(orderAmount)) {
            toast("amount is required");
            return;
        }
        // The result codes map to messages. 0 goes on to the channel check, -1 or -2 means an
        // incorrect amount, 1 shows the minimum-deposit text and 2 the maximum-deposit text, and
        // any other value does nothing.
        int res = CheckUtils.isRightAmount(orderAmount);
        if (res == 0) {
            // The channel is only checked after the amount has been accepted.
            if (curSelChannel == null) {
                toast("Please select the Method of payment");
                return;
            }
            requestRecharge(orderAmount);
        } else if (res == -1 || res == -2) {
            toast("The Amount entered is incorrect");
        } else if (res == 1) {
            toast(getString(R.string.str_MinDeposit));
        } else if (res == 2) {
            toast(getString(R.string.str_MaxDeposit));
        }
    }

    private void requestRecharge(String orderAmount) {
        isShowDialog = false;
        String walletCurrency = "", exchangeCurrency = "", returnUrlPath = "payment/success";
        // The wallet currency comes from the cached account data, and the exchange currency from
        // the first entry of its wallet list.
        SelfBean selfBean = (SelfBean) ACache.get(requireContext()).getAsObject("accountLoginData");
        if (selfBean != null) {
            walletCurrency = selfBean.getCurrency();
            exchangeCurrency = selfBean.getWalletList().get(0).getCurrency();
        }
        if (StringUtils.isEmpty(walletCurrency)) return;

        Map<String, Object> map = new HashMap<>();
        map.put("wayId", curSelChannel.getId());
        map.put("orderAmount", orderAmount);
        map.put("currency", walletCurrency);
        map.put("exchangeCurrency", exchangeCurrency);
        map.put("appType", 1);
        if (!StringUtils.isEmpty(couponId)) {
            map.put("couponId", couponId);
        }
        map.put("returnUrlPath", returnUrlPath);
        // Request id 2 routes the reply to the recharge branch of onSuccess.
        post(2, URLConfig.requestRecharge, map, ReChargeBean.class);
    }

    private void getWayAll() {
        isShowDialog = false;
        String walletCurrency = "";
        // With no cached account or an empty currency, no channel request is sent and the lists
        // keep their old contents.
        SelfBean selfBean = (SelfBean) ACache.get(requireContext()).getAsObject("accountLoginData");
        if (selfBean != null) {
            walletCurrency = selfBean.getCurrency();
        }
        if (StringUtils.isEmpty(walletCurrency)) return;
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("currency", walletCurrency);
        // Request id 1 routes the reply to the channel branch of onSuccess.
        post(1, URLConfig.getWayAll, map, WayBean.class);
    }

    private void getAvailableCoupon() {
        isShowDialog = false;
        String walletCurrency = "", amountStr = input.getText().toString();
        // An empty input is queried as "0", so the coupon count still appears before any amount is
        // entered.
        if (StringUtils.isEmpty(amountStr)) {
            amountStr = String.valueOf(0);
        }
        // Text that CheckUtils.isAmount rejects sends no request, so the shown count stays as it
        // was.
        if (!CheckUtils.isAmount(amountStr)) {
            return;
        }
        SelfBean selfBean = (SelfBean) ACache.get(requireContext()).getAsObject("accountLoginData");
        if (selfBean != null) {
            walletCurrency = selfBean.getCurrency();
        }
        if (StringUtils.isEmpty(walletCurrency)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("currency", walletCurrency);
        map.put("pageSize", 20);
        map.put("amount", amountStr);
        map.put("scenario", "recharge");
        // Request id 3 routes the reply to the coupon branch of onSuccess.
        post(3, URLConfig.getAvailableCoupon, map, AvailableCouponBean.class);
    }

    private void selectChannel(int pos) {
        if (!ListUtils.isEmpty(channelList)) {
            // An out-of-range position is ignored, and so is an empty list.
            if (pos < 0 || pos >= channelList.size()) return;
            for (ChannelBean bean : channelList) {
                bean.setCheck(false);
            }
            channelList.get(pos).setCheck(true);
            curSelChannel = channelList.get(pos);
            if (channelAdapter != null) {
                channelAdapter.setNewData(channelList);
            }
            // Changing channel always checks that channel's first quick amount, which overwrites
            // whatever amount was typed.
            changeDepositUnit(0);
        }
    }

    /**
     * Returns 0 both when nothing is selected and when the selected id is missing, so callers must
     * compare the id again.
     */
    private int getCurChannelPos() {
        if (curSelChannel == null) {
            return 0;
        }
        for (int index = 0; index < channelList.size(); index++) {
            if (channelList.get(index).getId() == curSelChannel.getId())
                return index;
        }
        return 0;
    }

    private void changeDepositUnit(int pos) {
        // The list is rebuilt from the channel on every call, so check flags set earlier are lost.
        depositList.clear();
        if (curSelChannel != null && !ListUtils.isEmpty(curSelChannel.getAmountQuick())) {
            depositList.addAll(curSelChannel.getAmountQuick());
        }
        if (!ListUtils.isEmpty(depositList)) {
            for (DepositUnitBean bean : depositList) {
                bean.setCheck(false);
            }
            // If pos is outside the new list, nothing is checked and curSelDeposit keeps its
            // previous value, which refreshInputUI then writes into the input.
            if (pos >= 0 && pos < depositList.size()) {
                depositList.get(pos).setCheck(true);
                curSelDeposit = depositList.get(pos);
            }
        }
        refreshInputUI();
        if (depositUnitAdapter != null) {
            depositUnitAdapter.setNewData(depositList);
        }
    }

    /**
     * Unchecks every quick amount but leaves curSelDeposit set.
     */
    private void clearDepositFocus() {
        if (!ListUtils.isEmpty(depositList)) {
            for (DepositUnitBean bean : depositList) {
                bean.setCheck(false);
            }
        }
        if (depositUnitAdapter != null) {
            depositUnitAdapter.setNewData(depositList);
        }
    }

    /**
     * Puts the selected quick amount into the input with the cursor at the end, then requeries
     * coupons. When curSelDeposit is still null, the exception is caught and no coupon request is
     * sent.
     */
    private void refreshInputUI() {
        try {
            if (input != null) {
                input.setText(curSelDeposit.getValue());
                input.setSelection(input.getText().toString().length());
            }
            getAvailableCoupon();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        if (requestId == 1) {
            wayBean = (WayBean) result.getDataFormat();
            if (wayBean != null && wayBean.getCode() == 0) {
                // The list is refilled in place, so the channel adapter keeps the same instance.
                channelList.clear();
                if (!ListUtils.isEmpty(wayBean.getData().getList())) {
                    channelList.addAll(wayBean.getData().getList());
                }
                // On first load getCurChannelPos returns 0, so the first channel wins. A later
                // refresh checks the selected channel again in the new list and keeps the amount;
                // a channel no longer offered gives way to the first one.
                int pos = getCurChannelPos();
                // For example, if the selected channel id now sits at index 2, it is checked again
                // and the input is not touched. If the new list is empty, selectChannel does
                // nothing and no channel remains selected.
                if (curSelChannel != null && pos < channelList.size() && channelList.get(pos).getId() == curSelChannel.getId()) {
                    channelList.get(pos).setCheck(true);
                    curSelChannel = channelList.get(pos);
                    channelAdapter.setNewData(channelList);
                } else {
                    curSelChannel = null;
                    selectChannel(pos);
                }
            }
        } else if (requestId == 2) {
            rechargeBean = (ReChargeBean) result.getDataFormat();
            if (rechargeBean != null) {
                if (rechargeBean.getCode() == 0) {
                    // The deposit used the coupon: it is forgotten, as on logout.
                    couponId = "";
                    couponCount.setText("");
                    // Only a case-insensitive "Redirect" method with a non-empty URL opens the
                    // payment page. Any other successful reply leaves the screen as it is.
                    if (rechargeBean.getData() != null
                            && !StringUtils.isEmpty(rechargeBean.getData().getMethod())
                            && rechargeBean.getData().getMethod().equalsIgnoreCase("Redirect")) {
                        String url = rechargeBean.getData().getRedirect().getUrl();
                        if (!StringUtils.isEmpty(url)) {
                            startActivity(new Intent(requireContext(), ReChargeWebActivity.class)
                                    .putExtra("title", "Recharge")
                                    .putExtra("url", url));
                        }
                    }
                } else {
                    if (!StringUtils.isEmpty(rechargeBean.getMessage())) {
                        toast(rechargeBean.getMessage());
                    }
                }
            }
        } else if (requestId == 3) {
            availableCouponBean = (AvailableCouponBean) result.getDataFormat();
            if (availableCouponBean != null) {
                if (availableCouponBean.getCode() == 0) {
                    // The count is shown in the help colour only while no coupon is chosen.
                    if (availableCouponBean.getData() != null && StringUtils.isEmpty(couponId)) {
                        if (couponCount != null) {
                            couponCount.setText(String.valueOf(availableCouponBean.getData().getTotal()));
                            couponCount.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_help));
                        }
                    }
                } else {
                    if (!StringUtils.isEmpty(availableCouponBean.getMessage())) {
                        toast(availableCouponBean.getMessage());
                    }
                }
            }
        }
    }

    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
        if (!StringUtils.isEmpty(result.getErrorMsg())) {
            toast(result.getErrorMsg());
        }
    }

}
