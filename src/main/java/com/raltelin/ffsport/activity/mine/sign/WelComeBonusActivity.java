/*
 * Shows a three-stage welcome bonus screen whose state comes from the server. Each resume first
 * asks for the server time (request 5), then loads the bonus status (request 1) whether that
 * succeeds or fails. refreshUI copies the three tasks, their coupons and the rich-text description
 * into lists that the adapters were bound to once, at creation. Accepting the task (request 2) or
 * claiming a stage (request 4) is followed by reloading the status, with onSuccess and onFail
 * branching on the request id. When the status is 2, a one-second Timer counts down to the expiry
 * time and a Handler shows each value.
 */
package com.raltelin.ffsport.activity.mine.sign;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.login.RegisterActivity;
import com.raltelin.ffsport.activity.mine.coupon.CouponActivity;
import com.raltelin.ffsport.activity.mine.sign.adapter.DescAdapter;
import com.raltelin.ffsport.activity.mine.sign.adapter.PopSignCouponAdapter;
import com.raltelin.ffsport.activity.mine.sign.adapter.TaskAdapter;
import com.raltelin.ffsport.activity.mine.sign.adapter.WelcomeCouponAdapter;
import com.raltelin.ffsport.activity.mine.sign.bean.SignCouponBean;
import com.raltelin.ffsport.activity.mine.sign.bean.TaskBean;
import com.raltelin.ffsport.activity.mine.sign.bean.TaskDescBean;
import com.raltelin.ffsport.activity.mine.sign.bean.WelcomeRewardBean;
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
import sylavo.http.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class WelComeBonusActivity extends BaseUiActivity {


    TextView goResister;
    ImageView acceptTask;
    TextView tips;

    RecyclerView taskRv1;
    RecyclerView taskRv2;
    RecyclerView taskRv3;
    RecyclerView couponRv1;
    RecyclerView couponRv2;
    RecyclerView couponRv3;
    RecyclerView descRecyclerView;

    LinearLayout timeMode;
    TextView timeTv;
    TextView remainingTv;

    TaskAdapter taskAdapter1;
    TaskAdapter taskAdapter2;
    TaskAdapter taskAdapter3;
    WelcomeCouponAdapter welAdapter1;
    WelcomeCouponAdapter welAdapter2;
    WelcomeCouponAdapter welAdapter3;

    DescAdapter descAdapter;


    /**
     * Shared by requests 2 and 4, so each response overwrites the one before.
     */
    BaseBean baseBean ;
    /**
     * Latest status response, null until request 1 succeeds; refreshUI, refreshRemainTime and
     * refreshList all read it.
     */
    WelcomeRewardBean welcomeRewardBean;

    /**
     * One list per stage, bound to its adapter in initTaskRecyclerView; refreshUI clears and
     * refills these same list objects rather than replacing them.
     */
    List<TaskBean> taskList1 = new ArrayList<>();
    List<TaskBean> taskList2 = new ArrayList<>();
    List<TaskBean> taskList3 = new ArrayList<>();

    /**
     * Coupon lists per stage, bound in initCouponRecyclerView and refilled in place by refreshUI.
     */
    List<SignCouponBean> welList1 = new ArrayList<>();
    List<SignCouponBean> welList2 = new ArrayList<>();
    List<SignCouponBean> welList3 = new ArrayList<>();

    List<TaskDescBean> descList = new ArrayList<>();
    /**
     * Stage (1, 2 or 3) of the coupon row last tapped; -1 until then, a value getTaskReward
     * ignores and refreshList treats as no stage.
     */
    int taskN = -1;


    MaxHeightRecyclerView maxHeightRecyclerView;
    PopSignCouponAdapter adapter;
    /**
     * Coupons shown in the claim popup: refreshList fills it before showObtainPop hands this same
     * list to the adapter, and the item click indexes into it by position.
     */
    List<SignCouponBean> signCouponList = new ArrayList<>();
    PopupWindow obtainPopWindow;




    /**
     * Server time response, kept across resumes; it stays null until request 5 succeeds, and
     * refreshRemainTime falls back to the device clock while it is null.
     */
    SysTimeNowBean sysTimeNowBean;
    //定时
    boolean isStartTimer = false;
    /**
     * Milliseconds left, decremented on the Timer's thread each tick and passed to the handler as
     * a copy in each message.
     */
    long timeCount;
    /**
     * Subtracted on every tick, matching the 1000 ms period used in startTimer, so timeCount
     * tracks real time.
     */
    int timeUnit = 1000;
    /**
     * Set to null by stopTimer because a cancelled Timer cannot schedule again; startTimer creates
     * a new one when it finds null.
     */
    Timer timer = new Timer();    //计时器，用于倒计时
    TimerTask timerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wel_come_bonus);
        findView();
        setView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the fetch here, not in onCreate, reloads time and status every time the screen
        // returns to the front.
        getSystemTimeNow();
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped first, and then queued tick messages are removed so none of them
        // reaches the handler after destroy.
        stopTimer();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void findView() {
        initToolBar("Welcome Bonus", v -> {
            finish();
        });

        taskRv1 = findViewById(R.id.taskRv1);
        taskRv2 = findViewById(R.id.taskRv2);
        taskRv3 = findViewById(R.id.taskRv3);

        couponRv1 = findViewById(R.id.couponRv1);
        couponRv2 = findViewById(R.id.couponRv2);
        couponRv3 = findViewById(R.id.couponRv3);

        descRecyclerView = findViewById(R.id.descRecyclerView);
        goResister = findViewById(R.id.goResister);
        acceptTask = findViewById(R.id.acceptTask);
        tips = findViewById(R.id.tips);
        timeMode = findViewById(R.id.timeMode);
        timeTv = findViewById(R.id.timeTv);
        remainingTv = findViewById(R.id.remainingTv);

    }

    private void setView() {
        initTaskRecyclerView();
        initCouponRecyclerView();
        // The activity itself is the listener; onClick below dispatches on the view id.
        goResister.setOnClickListener(this);
        acceptTask.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.goResister) {
            startActivity(new Intent(mContext, RegisterActivity.class));
        }else if (id == R.id.acceptTask) {
            acceptRegisterTask();
        }
    }

    private void initTaskRecyclerView() {
        taskRv1.setLayoutManager(new LinearLayoutManager(mContext));
        taskAdapter1 = new TaskAdapter(mContext);
        taskRv1.setAdapter(taskAdapter1);
        // The adapter gets the field list itself, so the later clear and refill in refreshUI
        // changes this same list object.
        taskAdapter1.setNewData(taskList1);

        taskRv2.setLayoutManager(new LinearLayoutManager(mContext));
        taskAdapter2 = new TaskAdapter(mContext);
        taskRv2.setAdapter(taskAdapter2);
        taskAdapter2.setNewData(taskList2);

        taskRv3.setLayoutManager(new LinearLayoutManager(mContext));
        taskAdapter3 = new TaskAdapter(mContext);
        taskRv3.setAdapter(taskAdapter3);
        taskAdapter3.setNewData(taskList3);


        descRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        descAdapter = new DescAdapter(mContext);
        descRecyclerView.setAdapter(descAdapter);
        descAdapter.setNewData(descList);
    }

    private void initCouponRecyclerView() {

        couponRv1.setLayoutManager(new LinearLayoutManager(mContext));
        welAdapter1 = new WelcomeCouponAdapter(mContext);
        // itemClick ignores the row position: tapping any coupon of stage 1 claims the whole stage
        // with taskN 1. The stage 2 and 3 listeners below differ only in that number.
        welAdapter1.setItemClickListener(new WelcomeCouponAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                taskN = 1;
                getTaskReward(taskN);
            }
            @Override
            public void goUse(int position) {
                // goUse posts GoToMeCouponEvent and then opens CouponActivity; the three stages do
                // the same.
                EventBus.getDefault().post(new GoToMeCouponEvent());
                startActivity(new Intent(mContext, CouponActivity.class));
            }
        });
        couponRv1.setAdapter(welAdapter1);
        welAdapter1.setNewData(welList1);

        couponRv2.setLayoutManager(new LinearLayoutManager(mContext));
        welAdapter2 = new WelcomeCouponAdapter(mContext);
        welAdapter2.setItemClickListener(new WelcomeCouponAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                taskN = 2;
                getTaskReward(taskN);
            }

            @Override
            public void goUse(int position) {
                EventBus.getDefault().post(new GoToMeCouponEvent());
                startActivity(new Intent(mContext, CouponActivity.class));
            }
        });
        couponRv2.setAdapter(welAdapter2);
        welAdapter2.setNewData(welList2);

        couponRv3.setLayoutManager(new LinearLayoutManager(mContext));
        welAdapter3 = new WelcomeCouponAdapter(mContext);
        welAdapter3.setItemClickListener(new WelcomeCouponAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                taskN = 3;
                getTaskReward(taskN);
            }

            @Override
            public void goUse(int position) {
                EventBus.getDefault().post(new GoToMeCouponEvent());
                startActivity(new Intent(mContext, CouponActivity.class));
            }
        });
        couponRv3.setAdapter(welAdapter3);
        welAdapter3.setNewData(welList3);
    }


    private void refreshUI() {
        // When the response has no data, nothing changes and the lists keep what they showed
        // before.
        if (welcomeRewardBean.getData() != null) {
            //登录与否
            String loginFlag = ACache.get(mContext).getAsString(Constants.KEY_LOGIN_FLAG);
            if (!StringUtils.isEmpty(loginFlag)) {
                goResister.setVisibility(View.GONE);
                if (welcomeRewardBean.getData().getStatus() == 2) {
                    acceptTask.setVisibility(View.GONE);
                    tips.setVisibility(View.GONE);
                    refreshRemainTime();
                    timeMode.setVisibility(View.VISIBLE);
                }else {
                    acceptTask.setVisibility(View.VISIBLE);
                    tips.setVisibility(View.VISIBLE);
                    timeMode.setVisibility(View.GONE);
                }
            }else {
                goResister.setVisibility(View.VISIBLE);
                acceptTask.setVisibility(View.GONE);
                tips.setVisibility(View.VISIBLE);
                timeMode.setVisibility(View.GONE);
            }

            // Clearing before refilling makes a reload replace the rows instead of appending; a
            // missing task leaves its stage empty.
            taskList1.clear();
            welList1.clear();
            if (welcomeRewardBean.getData().getTask1() != null) {
                if (!ListUtils.isEmpty(welcomeRewardBean.getData().getTask1().getProcesses())) {
                    taskList1.addAll(welcomeRewardBean.getData().getTask1().getProcesses());
                }
                if (!ListUtils.isEmpty(welcomeRewardBean.getData().getTask1().getCoupons())) {
                    welList1.addAll(welcomeRewardBean.getData().getTask1().getCoupons());
                    // Every coupon of the stage is stamped with that stage's status, so the coupon
                    // adapter can draw all of a stage's coupons in the same state.
                    for (SignCouponBean couponBean : welList1) {
                        couponBean.setTaskStatus(welcomeRewardBean.getData().getTask1().getStatus());
                    }
                }
            }
            taskAdapter1.setNewData(taskList1);
            welAdapter1.setNewData(welList1);


            taskList2.clear();
            welList2.clear();

            if (welcomeRewardBean.getData().getTask2() != null) {
                if (!ListUtils.isEmpty(welcomeRewardBean.getData().getTask2().getProcesses())) {
                    taskList2.addAll(welcomeRewardBean.getData().getTask2().getProcesses());
                }
                if (!ListUtils.isEmpty(welcomeRewardBean.getData().getTask2().getCoupons())) {
                    welList2.addAll(welcomeRewardBean.getData().getTask2().getCoupons());
                    for (SignCouponBean couponBean : welList2) {
                        couponBean.setTaskStatus(welcomeRewardBean.getData().getTask2().getStatus());
                    }
                }
            }
            taskAdapter2.setNewData(taskList2);
            welAdapter2.setNewData(welList2);

            taskList3.clear();
            welList3.clear();

            if (welcomeRewardBean.getData().getTask3() != null) {
                if (!ListUtils.isEmpty(welcomeRewardBean.getData().getTask3().getProcesses())) {
                    taskList3.addAll(welcomeRewardBean.getData().getTask3().getProcesses());
                }
                if (!ListUtils.isEmpty(welcomeRewardBean.getData().getTask3().getCoupons())) {
                    welList3.addAll(welcomeRewardBean.getData().getTask3().getCoupons());
                    for (SignCouponBean couponBean : welList3) {
                        couponBean.setTaskStatus(welcomeRewardBean.getData().getTask3().getStatus());
                    }
                }
            }
            taskAdapter3.setNewData(taskList3);
            welAdapter3.setNewData(welList3);

            descList.clear();
            if (welcomeRewardBean.getData() != null && !ListUtils.isEmpty(welcomeRewardBean.getData().getRichText())) {
                descList.addAll(welcomeRewardBean.getData().getRichText());
            }
            descAdapter.setNewData(descList);
        }
    }


    //刷新剩余时间
    private void refreshRemainTime() {
        // Server time is preferred so the countdown does not depend on the device clock;
        // System.currentTimeMillis is used only when no server time was received.
        long timeNow;
        if (sysTimeNowBean != null && sysTimeNowBean.getData() != null) {
             timeNow = sysTimeNowBean.getData().getTimeNow();
        }else {
            timeNow = System.currentTimeMillis();
        }
        // A countdown starts only when more than 3000 ms remain. For example, an expiry 10 000 ms
        // after now starts the timer with 10 000, while 2500 shows the ended text at once.
        if (welcomeRewardBean.getData().getExpireTime() - timeNow > 3000) {
            if (!isStartTimer) {
                startTimer(welcomeRewardBean.getData().getExpireTime() - timeNow);
            }
        }else {
            remainingTv.setVisibility(View.GONE);
            timeTv.setText(getString(R.string.str_ActivityEnded));
        }
    }

    /**
     * 获取欢迎金任务信息
     */
    private void getWelcomeBonusStatus() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        post(1, URLConfig.getWelcomeBonusStatus, params, WelcomeRewardBean.class);
    }

    /**
     * 接受注册任务
     */
    private void acceptRegisterTask() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        post(2, URLConfig.getWelcomeBonusCreate, params, BaseBean.class);
    }

    //领取阶段任务奖励  taskN 1/2/3
    private void getTaskReward(int taskN) {
        // -1 means no stage was chosen, so no request is sent.
        if (taskN == -1) {
            return;
        }
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        // The parameter shadows the field; the value sent is the stage number set by the tapped
        // adapter's listener.
        params.put("taskN", taskN);
        post(4, URLConfig.getWelcomeBonusClaim, params, BaseBean.class);
    }
    //获取当前系统时间
    private void getSystemTimeNow() {
        Map<String, Object> params = new HashMap<>();
        post(5, URLConfig.getSystemTimeNow, params, SysTimeNowBean.class);
    }


    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        // Request ids: 1 status, 2 accept, 4 claim, 5 server time.
        if (requestId == 1) {
            welcomeRewardBean = (WelcomeRewardBean) result.getDataFormat();
            // A null response or a non-zero code leaves the screen as it was, toasting the server
            // message only if there is one.
            if (welcomeRewardBean != null) {
                if (welcomeRewardBean.getCode() == 0) {
                    refreshUI();
                } else if (!StringUtils.isEmpty(welcomeRewardBean.getMessage())) {
                    toast(welcomeRewardBean.getMessage());
                }
            }
        } else if (requestId == 2) {
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null) {
                if (baseBean.getCode() == 0) {
                    getWelcomeBonusStatus();
                } else if (!StringUtils.isEmpty(baseBean.getMessage())) {
                    toast(baseBean.getMessage());
                }
            }
        } else if (requestId == 3) {

        } else if (requestId == 4) {
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null) {
                if (baseBean.getCode() == 0) {
                    // Order matters. refreshList reads the coupons from the status loaded before
                    // this claim and fills the popup list, and only after that is the status
                    // reloaded so the stage lists show the claimed state.
                    refreshList();
                    showObtainPop();
                    getWelcomeBonusStatus();
                } else if (!StringUtils.isEmpty(baseBean.getMessage())) {
                    toast(baseBean.getMessage());
                }
            }
        } else if (requestId == 5) {
            // Stored even when its data is null; refreshRemainTime checks for that and falls back
            // to the device clock.
            sysTimeNowBean = (SysTimeNowBean) result.getDataFormat();
            getWelcomeBonusStatus();
        }
    }


    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
        // A failed server-time request still loads the status, so the screen fills using any
        // earlier server time or else the device clock.
        if (requestId == 5) {
            getWelcomeBonusStatus();
        }
    }


    private void refreshList() {
        // Cleared first: if taskN is not 1 to 3, or the stage has no coupons, the popup opens with
        // an empty list.
        signCouponList.clear();
        if (welcomeRewardBean.getData() != null) {
            if (taskN == 1) {
                if (welcomeRewardBean.getData().getTask1() != null
                        && !ListUtils.isEmpty(welcomeRewardBean.getData().getTask1().getCoupons())) {
                    signCouponList.addAll(welcomeRewardBean.getData().getTask1().getCoupons());
                }
            }else if (taskN == 2) {
                if (welcomeRewardBean.getData().getTask2() != null
                        && !ListUtils.isEmpty(welcomeRewardBean.getData().getTask2().getCoupons())) {
                    signCouponList.addAll(welcomeRewardBean.getData().getTask2().getCoupons());
                }
            }else if (taskN == 3) {
                if (welcomeRewardBean.getData().getTask3() != null
                        && !ListUtils.isEmpty(welcomeRewardBean.getData().getTask3().getCoupons())) {
                    signCouponList.addAll(welcomeRewardBean.getData().getTask3().getCoupons());
                }
            }
        }
    }





    //领取
    public void showObtainPop() {
        // The view is inflated before the check, but if a popup is already showing the method
        // returns without opening a second one.
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.pop_obtain_welcome_reward, null);
        if ((obtainPopWindow != null && obtainPopWindow.isShowing())) {
            return;
        }
        // Full-screen and focusable (the fourth argument), so touches and Back go to the popup
        // while it is open.
        obtainPopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        maxHeightRecyclerView = popupView.findViewById(R.id.recyclerViewPop);
        maxHeightRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PopSignCouponAdapter(mContext);
        maxHeightRecyclerView.setAdapter(adapter);

        adapter.setItemClickListener(position -> {
            obtainPopWindow.dismiss();
            // Coupon type 3 sends the top-up event and any other type sends the purse event; then
            // every activity above home is removed.
            boolean isDeposit = signCouponList.get(position).getType() == 3;
            if (isDeposit) {
                EventBus.getDefault().post(new GotoTopUpAccountEvent());
            } else {
                EventBus.getDefault().post(new GotoPurseEvent());
            }
            ActivityManager.removeAllActivityAboveHome();
        });
        adapter.setNewData(signCouponList);



        popupView.findViewById(R.id.ok).setOnClickListener(v -> {
            obtainPopWindow.dismiss();
        });
        popupView.findViewById(R.id.check).setOnClickListener(v -> {
            obtainPopWindow.dismiss();
            EventBus.getDefault().post(new GoToMeCouponEvent());
            startActivity(new Intent(mContext, CouponActivity.class));
        });

        // The window is dimmed to 0.6 while the popup is open, and the dismiss listener restores
        // it to 1.
        backgroundAlpha(0.6f);
        obtainPopWindow.setOutsideTouchable(false);
        obtainPopWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
        obtainPopWindow.setOnDismissListener(() -> backgroundAlpha(1f));
    }



    /**
     * 启动计时器
     */
    private void startTimer(final long timeSum) {

        // Set before the task is created, because every tick works from this value.
        timeCount = timeSum;

        // Cancelling an earlier task keeps two tasks from both decrementing the shared timeCount
        // when the countdown starts again.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The first run comes at delay 0, so the first value shown is already one second
                // less. For example, 5500 is shown as 4500, then 3500, 2500, 1500 and 500.
                timeCount = timeCount - timeUnit;
                Message message = new Message();
                // The value is boxed as a Long so the handler reads a fixed value, not the field
                // the timer thread keeps changing.
                message.obj = timeCount;
                handler.sendMessage(message);
            }
        };
        // Needed after stopTimer, which nulls the timer because a cancelled Timer throws
        // IllegalStateException on schedule.
        if (timer == null)
            timer = new Timer();
        timer.schedule(timerTask, 0, 1000);//延时0毫秒，每1000毫秒执行一次
    }

    /**
     * 停止计时器
     */
    private void stopTimer() {
        isStartTimer = false;

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }
    /**
     * Bound to the looper of the thread that constructs the activity, which is the main thread, so
     * handleMessage may update views.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.obj != null) {
                // Unboxes the Long placed in the message by the timer task.
                long countTemp = (long) msg.obj;
                timeTv.setText(TimeFormatUtil.formatRemainTime(countTemp));

                // Any value of 1000 ms or less ends the countdown. In the 5500 example, the tick
                // showing 500 stops the timer and replaces the text with the ended string.
                if (countTemp <= 1000) {
                    stopTimer();
                    remainingTv.setVisibility(View.GONE);
                    timeTv.setText(getString(R.string.str_ActivityEnded));
                }
            }
        }
    };



}
