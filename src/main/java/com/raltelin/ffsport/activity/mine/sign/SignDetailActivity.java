/*
 * Drives the daily check-in screen: a row of seven day markers, a check-in button and a list of
 * unclaimed sign-in rewards. Loading is chained through request codes handled in onSuccess.
 * onCreate asks for server time (1), and that reply fetches the week's check-in states (2) and the
 * reward list, either logged-in (4) or not (6). Checking in (3) or claiming a reward (5) triggers
 * the same refreshes, and a successful claim opens a coupon popup whose taps go out as EventBus
 * events.
 */
package com.raltelin.ffsport.activity.mine.sign;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.login.LoginActivity;
import com.raltelin.ffsport.activity.mine.coupon.CouponActivity;
import com.raltelin.ffsport.activity.mine.sign.adapter.PopSignCouponAdapter;
import com.raltelin.ffsport.activity.mine.sign.adapter.SignRewardAdapter;
import com.raltelin.ffsport.activity.mine.sign.bean.AwardClaimBean;
import com.raltelin.ffsport.activity.mine.sign.bean.SignCouponBean;
import com.raltelin.ffsport.activity.mine.sign.bean.SignInDetail;
import com.raltelin.ffsport.activity.mine.sign.bean.SignInStateBean;
import com.raltelin.ffsport.activity.mine.sign.bean.SignRewardBean;
import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import com.raltelin.ffsport.activity.sport.live.bean.SysTimeNowBean;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.constant.Constants;
import com.raltelin.ffsport.event.GoToMeCouponEvent;
import com.raltelin.ffsport.event.GotoPurseEvent;
import com.raltelin.ffsport.event.GotoTopUpAccountEvent;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.utils.TimeFormatUtil;
import com.raltelin.ffsport.widget.MaxHeightRecyclerView;

import sylavo.BaseUiActivity;
import sylavo.appTools.ACache;
import sylavo.appTools.ActivityManager;
import sylavo.appTools.Logger;
import sylavo.http.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SignDetailActivity extends BaseUiActivity {

    RecyclerView recyclerView;
    SignRewardAdapter rewardAdapter;
    /**
     * Backing list for rewardAdapter. The same instance is passed to setNewData each time the
     * reward-list replies clear and refill it.
     */
    List<SignRewardBean> rewardList = new ArrayList<>();
    MaxHeightRecyclerView maxHeightRecyclerView;
    PopSignCouponAdapter adapter;
    /**
     * Coupons of the reward being claimed, copied from signRewardTmp each time the popup opens.
     * Coupon taps in the popup index into this list.
     */
    List<SignCouponBean> signCouponList = new ArrayList<>();
    ImageView bgIv;
    TextView checkInBtn, signDayCount;
    ImageView decorateIv;
    LinearLayout rewardMode;
    TextView monTv, tuesTv, wedTv, thurTv, friTv, satTv, sunTv;
    ImageView monIv, tuesIv, wedIv, thurIv, friIv, satIv, sunIv;
    /**
     * Reward row last tapped. getClaim sends its pending ids and showObtainPop later reads its
     * title and coupons, so it must stay set until the claim reply arrives.
     */
    SignRewardBean signRewardTmp;
    PopupWindow obtainPopWindow;
    SignInDetail signInDetail;
    /**
     * Reply to the server-time request. While it is null or has no data, every date computation
     * falls back to System.currentTimeMillis().
     */
    SysTimeNowBean sysTimeNowBean;
    AwardClaimBean awardClaimBean;
    BaseBean baseBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_detail);
        findView();
        setView();
        getSystemTimeNow();
    }

    private void findView() {
        initToolBar("Check in", v -> finish());
        bgIv = (ImageView) findViewById(R.id.bgIv);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        checkInBtn = (TextView) findViewById(R.id.checkInBtn);
        signDayCount = (TextView) findViewById(R.id.signDayCount);
        decorateIv = (ImageView) findViewById(R.id.decorateIv);
        rewardMode = (LinearLayout) findViewById(R.id.rewardMode);
        monTv = (TextView) findViewById(R.id.monTv);
        tuesTv = (TextView) findViewById(R.id.tuesTv);
        wedTv = (TextView) findViewById(R.id.wedTv);
        thurTv = (TextView) findViewById(R.id.thurTv);
        friTv = (TextView) findViewById(R.id.friTv);
        satTv = (TextView) findViewById(R.id.satTv);
        sunTv = (TextView) findViewById(R.id.sunTv);
        monIv = (ImageView) findViewById(R.id.monIv);
        tuesIv = (ImageView) findViewById(R.id.tuesIv);
        wedIv = (ImageView) findViewById(R.id.wedIv);
        thurIv = (ImageView) findViewById(R.id.thurIv);
        friIv = (ImageView) findViewById(R.id.friIv);
        satIv = (ImageView) findViewById(R.id.satIv);
        sunIv = (ImageView) findViewById(R.id.sunIv);
    }

    private void setView() {
        ViewGroup.LayoutParams params = bgIv.getLayoutParams();
        int mWidth = ScreenUtils.getScreenWidth();
        // Keeps the background image at a 250:303 width-to-height ratio based on screen width. For
        // a 1080 px width, 303 * 1080 = 327240, and integer division by 250 gives a height of
        // 1308.
        int mHeight = 303 * mWidth / 250;
        params.width = mWidth;
        params.height = mHeight;
        bgIv.setLayoutParams(params);

        // Vertical scrolling is turned off here and nested scrolling is disabled below, so the
        // reward list does not scroll on its own.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rewardAdapter = new SignRewardAdapter(mContext);
        // Tapping a row remembers that reward and starts the claim request. The adapter index is
        // read from rewardList, which is the same list given to the adapter.
        rewardAdapter.setItemClickListener(index -> {
            signRewardTmp = rewardList.get(index);
            getClaim();
        });
        recyclerView.setAdapter(rewardAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        rewardAdapter.setNewData(rewardList);

        checkInBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.checkInBtn) {
            doSign();
        }
    }

    public void showObtainPop() {
        // The early return below only blocks a second popup; the layout inflated here is used only
        // when no popup is showing.
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_obtain_reward, null);
        if (obtainPopWindow != null && obtainPopWindow.isShowing())
            return;
        TextView popTitle = view.findViewById(R.id.popTitle);
        popTitle.setText(signRewardTmp.getText());
        signCouponList.clear();
        // The list is cleared first so coupons from an earlier popup do not remain beside those of
        // the reward just claimed.
        signCouponList.addAll(signRewardTmp.getCoupons());
        // Full-screen and focusable (last argument true), so the popup takes input while it is
        // open.
        obtainPopWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        maxHeightRecyclerView = view.findViewById(R.id.recyclerViewPop);
        maxHeightRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PopSignCouponAdapter(mContext);
        maxHeightRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(index -> {
            obtainPopWindow.dismiss();
            // Type 3 posts the top-up event and every other type posts the wallet event. The popup
            // is dismissed first, and removeAllActivityAboveHome is called after either event.
            boolean isToRecharge = signCouponList.get(index).getType() == 3;
            if (isToRecharge)
                EventBus.getDefault().post(new GotoTopUpAccountEvent());  //去充值
            else
                EventBus.getDefault().post(new GotoPurseEvent());         //去我的钱包
            ActivityManager.removeAllActivityAboveHome();
        });
        adapter.setNewData(signCouponList);

        // OK only closes the popup. The check button also posts GoToMeCouponEvent and opens
        // CouponActivity.
        view.findViewById(R.id.ok).setOnClickListener(view1 -> obtainPopWindow.dismiss());

        //查看
        view.findViewById(R.id.check).setOnClickListener(view1 -> {
            obtainPopWindow.dismiss();
            EventBus.getDefault().post(new GoToMeCouponEvent());
            startActivity(new Intent(mContext, CouponActivity.class));
        });

        // Dims the window to 0.6 while the popup is up. The dismiss listener restores full opacity
        // 1 whichever button closed it.
        backgroundAlpha(0.6f);
        obtainPopWindow.setOutsideTouchable(false);
        obtainPopWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        obtainPopWindow.setOnDismissListener(() -> backgroundAlpha(1f));
    }


    /**
     * 获取系统时间
     */
    private void getSystemTimeNow() {
        Map<String, Object> params = new HashMap<>();
        post(1, URLConfig.getSystemTimeNow, params, SysTimeNowBean.class);
    }

    /**
     * 按周查询签到数据，date 为当前日期
     */
    private void getCheckInList() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("rangeType", "week");
        long timeNow;
        // Uses server time when the time reply carried data, otherwise the device clock. The same
        // choice is repeated in the reward-list requests and refreshSignUI.
        if (sysTimeNowBean != null && sysTimeNowBean.getData() != null) {
            timeNow = sysTimeNowBean.getData().getTimeNow();
        } else {
            timeNow = System.currentTimeMillis();
        }
        // Every hyphen is removed from the formatted date. refreshSignUI builds today's date the
        // same way to compare it with each day's date.
        params.put("date", TimeFormatUtil.formatSignTime(timeNow).replace("-", ""));
        Logger.i("signdev", "System Time is " + TimeFormatUtil.formatSignTime(timeNow));
        post(2, URLConfig.getCheckInList, params, SignInDetail.class);
    }

    private void doSign() {
        // Without a login flag the user is sent to LoginActivity and no sign request goes out.
        String login = ACache.get(mContext).getAsString(Constants.KEY_LOGIN_FLAG);
        if (StringUtils.isEmpty(login)) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        post(3, URLConfig.doSign, params, BaseBean.class);
    }

    private void getAwardClaimList() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        long timeNow;
        if (sysTimeNowBean != null && sysTimeNowBean.getData() != null) {
            timeNow = sysTimeNowBean.getData().getTimeNow();
        } else {
            timeNow = System.currentTimeMillis();
        }
        params.put("date", TimeFormatUtil.formatSignTime(timeNow).replace("-", ""));
        // Request code 4 is the logged-in reward list. Its reply shares a handler with code 6.
        post(4, URLConfig.getAwardClaimList, params, AwardClaimBean.class);
    }

    private void getAwardClaimListNoAuth() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        long timeNow;
        if (sysTimeNowBean != null && sysTimeNowBean.getData() != null) {
            timeNow = sysTimeNowBean.getData().getTimeNow();
        } else {
            timeNow = System.currentTimeMillis();
        }
        params.put("date", TimeFormatUtil.formatSignTime(timeNow).replace("-", ""));
        // Variant for users without a login flag, posted only from the server-time reply.
        post(6, URLConfig.getAwardClaimListNoAuth, params, AwardClaimBean.class);
    }

    //签到奖励 领取
    private void getClaim() {
        // A missing reward, or one with no pending ids, shows a toast and sends nothing, so a
        // claim always carries at least one id.
        if (signRewardTmp == null || ListUtils.isEmpty(signRewardTmp.getToClaimIds())) {
            toast(getString(R.string.str_NoCoupon));
            return;
        }
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("ids", signRewardTmp.getToClaimIds());
        post(5, URLConfig.getClaim, params, BaseBean.class);
    }

    @Override
    public void onSuccess(int requestCode, Result result) {
        super.onSuccess(requestCode, result);
        if (requestCode == 1) { //系统时间
            // The reply is stored before its code is checked, so later date computations use its
            // data if present. The follow-up loads start only on code 0.
            sysTimeNowBean = (SysTimeNowBean) result.getDataFormat();
            if (sysTimeNowBean != null && sysTimeNowBean.getCode() == 0) {
                getCheckInList();
                //画左下角签到奖励
                String login = ACache.get(mContext).getAsString(Constants.KEY_LOGIN_FLAG);
                // An empty login flag loads the no-auth list (6); otherwise the logged-in list (4)
                // is loaded.
                if (StringUtils.isEmpty(login)) {
                    getAwardClaimListNoAuth();
                } else {
                    getAwardClaimList();
                }
            }
        } else if (requestCode == 2) { //获取签到数据
            signInDetail = (SignInDetail) result.getDataFormat();
            if (signInDetail != null && signInDetail.getCode() == 0) {
                refreshSignUI(); //签到刷新
            }
        } else if (requestCode == 3) { //签到返回
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null && baseBean.getCode() == 0) { //签到成功
                toast(getString(R.string.str_CheckInSuccessful)); //签到成功
                // The button is disabled at once so no second sign request is sent while the
                // check-in list reloads. refreshSignUI then sets its final state.
                if (checkInBtn != null) {
                    checkInBtn.setEnabled(false);
                    checkInBtn.setBackgroundResource(R.drawable.bg_content_e3e3e3_r20);
                }
                getCheckInList();
                // The logged-in reward list is requested, since doSign only reaches the server
                // when a login flag exists.
                getAwardClaimList();
            } else {
                if (baseBean != null && !StringUtils.isEmpty(baseBean.getMessage()))
                    toast(baseBean.getMessage());
            }
        } else if (requestCode == 6 || requestCode == 4) {//签到奖励未领取(左下角)
            awardClaimBean = (AwardClaimBean) result.getDataFormat();
            if (awardClaimBean != null && awardClaimBean.getCode() == 0) {
                // The list is cleared before refilling, so a reply with null or empty data removes
                // every old row and hides both the reward area and the decoration.
                rewardList.clear();
                if (awardClaimBean.getData() != null && !ListUtils.isEmpty(awardClaimBean.getData()))
                    rewardList.addAll(awardClaimBean.getData());
                if (rewardAdapter != null)
                    rewardAdapter.setNewData(rewardList);
                rewardMode.setVisibility(!ListUtils.isEmpty(rewardList) ? View.VISIBLE : View.GONE);
                decorateIv.setVisibility(ListUtils.isEmpty(rewardList) ? View.GONE : View.VISIBLE);
            }
        } else if (requestCode == 5) { //领取签到奖励
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null && baseBean.getCode() == 0) { //成功
                // The popup reads signRewardTmp, still the tapped reward, before the reward list
                // is reloaded.
                showObtainPop(); //显示获取奖励弹窗
                getAwardClaimList();
            } else { //失败
                if (baseBean != null && !StringUtils.isEmpty(baseBean.getMessage())) {
                    toast(baseBean.getMessage());
                }
            }
        }
    }

    /**
     * 签到UI刷新
     */
    private void refreshSignUI() {
        signDayCount.setText(String.valueOf(signInDetail.getData().getCount()));
        if (!ListUtils.isEmpty(signInDetail.getData().getSignInStateList())) {
            for (int i = 0; i < signInDetail.getData().getSignInStateList().size(); i++) {
                // Only the first seven states are painted, indices 0 to 6, one per day marker.
                // Status 1 means checked in, 0 means pending, and any other value is shown as
                // missed.
                if (i > 6)
                    break;
                if (signInDetail.getData().getSignInStateList().get(i).getStatus() == 1) { //签到成功
                    getTextViewByIndex(i).setTextColor(ContextCompat.getColor(mContext, R.color.color_sign_success_text));
                    getImageViewByIndex(i).setBackgroundResource(R.drawable.icon_sign_successful);
                } else if (signInDetail.getData().getSignInStateList().get(i).getStatus() == 0) { //待签到
                    getTextViewByIndex(i).setTextColor(ContextCompat.getColor(mContext, R.color.color_sign_await_text));
                    getImageViewByIndex(i).setBackgroundResource(R.drawable.icon_sign_await);
                } else { //签到失败
                    getTextViewByIndex(i).setTextColor(ContextCompat.getColor(mContext, R.color.color_sign_lose_text));
                    getImageViewByIndex(i).setBackgroundResource(R.drawable.icon_sign_lose);
                }
            }
        }
        long timeNow;
        if (sysTimeNowBean != null && sysTimeNowBean.getData() != null) {
            timeNow = sysTimeNowBean.getData().getTimeNow();
        } else {
            timeNow = System.currentTimeMillis();
        }
        // Today's date in the same hyphen-free form sent in the requests. The button stays enabled
        // unless the state for exactly this date has status 1.
        String curDate = TimeFormatUtil.formatSignTime(timeNow).replace("-", "");
        boolean hasSign = false;
        if (signInDetail.getData().getSignInStateList() != null)
        for (SignInStateBean bean : signInDetail.getData().getSignInStateList()) {
            if (bean.getDate().equals(curDate) && bean.getStatus() == 1) {
                hasSign = true;
                break;
            }
        }

        if (checkInBtn != null) {
            if (hasSign) {
                checkInBtn.setEnabled(false);
                checkInBtn.setBackgroundResource(R.drawable.bg_content_e3e3e3_r20);
            } else {
                checkInBtn.setEnabled(true);
                checkInBtn.setBackgroundResource(R.drawable.bg_sign_enable_r20);
            }
        }
    }

    /**
     * Indices 0 to 5 map to Monday through Saturday. Every other value, including 6 and negatives,
     * falls through to Sunday.
     */
    private TextView getTextViewByIndex(int position) {
        TextView textView;
        switch (position) {
            case 0:
                textView = monTv;
                break;
            case 1:
                textView = tuesTv;
                break;
            case 2:
                textView = wedTv;
                break;
            case 3:
                textView = thurTv;
                break;
            case 4:
                textView = friTv;
                break;
            case 5:
                textView = satTv;
                break;
            default:
                textView = sunTv;
                break;
        }
        return textView;
    }

    /**
     * Same index mapping as getTextViewByIndex, returning the day's status icon instead of its
     * label.
     */
    private ImageView getImageViewByIndex(int position) {
        ImageView imageView;
        switch (position) {
            case 0:
                imageView = monIv;
                break;
            case 1:
                imageView = tuesIv;
                break;
            case 2:
                imageView = wedIv;
                break;
            case 3:
                imageView = thurIv;
                break;
            case 4:
                imageView = friIv;
                break;
            case 5:
                imageView = satIv;
                break;
            default:
                imageView = sunIv;
                break;
        }
        return imageView;
    }

}
