/*
 * Shows one virtual match and keeps it current by polling the match detail endpoint once a second
 * on a Timer thread. Each successful response goes to refreshUI, which redraws the header (league,
 * teams, score, state, countdown) and rebuilds the market type tabs and the market list. mgList
 * holds every market from the latest response, and mgFilterList holds the subset shown for the
 * selected type curTps. A tap on a tab, or a pick in the searchable bottom popup, sets curTps and
 * refilters. Polling is skipped while the screen is paused and stops on destroy or when the match
 * state is 0.
 */
package com.raltelin.ffsport.activity.sport.virtual;

import android.graphics.Rect;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.sport.live.adapter.EventTypeAdapter;
import com.raltelin.ffsport.activity.sport.live.adapter.MgAdapter;
import com.raltelin.ffsport.activity.sport.live.adapter.TpsTypeAdapter;
import com.raltelin.ffsport.activity.sport.live.bean.MarkTopBean;
import com.raltelin.ffsport.activity.sport.live.bean.MarkTopResultBean;
import com.raltelin.ffsport.activity.sport.live.bean.MgBean;
import com.raltelin.ffsport.activity.sport.live.bean.OptionBean;
import com.raltelin.ffsport.activity.sport.live.bean.TpsTypeBean;
import com.raltelin.ffsport.activity.sport.utils.MatchStringUtils;
import com.raltelin.ffsport.activity.sport.virtual.bean.MatchDetailBean;
import com.raltelin.ffsport.activity.sport.virtual.bean.NsgBean;
import com.raltelin.ffsport.config.FBURLConfig;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.constant.Constants;
import com.raltelin.ffsport.utils.FunctionUtils;
import com.raltelin.ffsport.utils.GlideUtils;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.utils.TimeFormatUtil;
import com.raltelin.ffsport.widget.CenterSmoothScroller;
import com.raltelin.ffsport.widget.CountDownView;
import com.raltelin.ffsport.widget.WrapContentLinearLayoutManager;

import sylavo.BaseUiActivity;
import sylavo.appTools.ACache;
import sylavo.appTools.Logger;
import sylavo.http.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class VirtualBallDetailActivity extends BaseUiActivity {

    RelativeLayout unStart;
    RelativeLayout videoMode;
    RelativeLayout countDownMode;
    CountDownView countDownView;
    ImageView back;
    TextView titleTv;
    ImageView champIcon;
    ImageView collectIv;

    TextView subtitleTv;

    ImageView homeTeamIcon;
    ImageView awayTeamIcon;
    TextView homeTeamName;
    TextView awayTeamName;
    TextView timeTitleTv;
    TextView scoreTv;
    LinearLayout timeLL;
    TextView hourTv;
    TextView minTv;
    TextView secondTv;
    TextView timeDescTv;


    LinearLayout animLiveLine;
    LinearLayout liveStreamLine;
    ImageView animLiveIcon;
    TextView animLiveTv;
    ImageView liveStreamIcon;
    TextView liveStreamTv;
    RelativeLayout rlType;

    RecyclerView tpsRecyclerView;
    RecyclerView mgRecyclerView;

    View empty;

    TpsTypeAdapter tpsAdapter;
    MgAdapter mgAdapter;

    String matchId;

    int curMode = 1;//1详情模式，2直播模式

    /**
     * Tab beans, rebuilt from scratch on every refresh; the checked flag marks the selected type.
     */
    List<TpsTypeBean> tpsList = new ArrayList<>();
    /**
     * Distinct non-empty tps strings in the order they first appear in the response, used to build
     * tpsList.
     */
    List<String> tpsStrList = new ArrayList<>();

    /**
     * Empty means no type is chosen yet; refreshUI then selects the first tab, and filterMgByTps
     * treats empty as "show all markets".
     */
    String curTps = "";

    /**
     * mgList is the full market list from the last response; mgFilterList is the filtered view
     * that mgAdapter was built with and that filterMgByTps clears as a side effect.
     */
    List<MgBean> mgList = new ArrayList<>();
    List<MgBean> mgFilterList = new ArrayList<>();

    Timer mTimer;
    TimerTask matcherTask;

    /**
     * Set once the countdown has been started, so the once-a-second poll does not restart it each
     * time.
     */
    boolean isCountDowning;
    boolean isPause = false;

    /**
     * The first render hands the list to the adapter with setNewData; later renders go through
     * diffUpdate.
     */
    boolean isFirst = true;

    /**
     * When non-empty, refreshUI marks each market as top if its name is in this list.
     */
    List<String> makeTopList = new ArrayList<>();

    MatchDetailBean detailBean;

    /**
     * Last error message shown, so a failing poll does not toast the same text every second.
     */
    String lastErrorMsg;

    PopupWindow typePopWindow;

    String streamPath;

    /**
     * Held by refreshUI while it clears and refills mgList and mgFilterList.
     */
    Lock lock = new ReentrantLock();

    MarkTopBean markTopBean;
    MarkTopResultBean markTopResultBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_detail_ball);
        ImmersionBar.with(this).init();
        matchId = getIntent().getStringExtra("matchId");
        findView();
        setView();
        mTimer = new Timer();
        // The task runs on the Timer's own thread every second, starting at once; while isPause is
        // set it does nothing, but the Timer keeps firing.
        matcherTask = new TimerTask() {
            @Override
            public void run() {
                if (!isPause)
                    getMatchDetail();
            }
        };
        // The Timer is created only here, so once stopMatchDetailTimer cancels it, this class does
        // not poll again.
        mTimer.schedule(matcherTask, 0, 1000);
    }

    private void findView() {

        unStart = findViewById(R.id.unStart);
        videoMode = findViewById(R.id.videoMode);
        countDownMode = findViewById(R.id.countDownMode);
        countDownView = findViewById(R.id.countDownView);
        back = findViewById(R.id.back);
        back.setImageResource(R.drawable.icon_back_white);
        titleTv = findViewById(R.id.titleTv);
        champIcon = findViewById(R.id.champIcon);
        collectIv = findViewById(R.id.collectIv);
        subtitleTv = findViewById(R.id.subtitleTv);
        homeTeamIcon = findViewById(R.id.homeTeamIcon);
        awayTeamIcon = findViewById(R.id.awayTeamIcon);
        homeTeamName = findViewById(R.id.homeTeamName);
        awayTeamName = findViewById(R.id.awayTeamName);
        timeTitleTv = findViewById(R.id.timeTitleTv);
        scoreTv = findViewById(R.id.scoreTv);
        timeLL = findViewById(R.id.timeLL);
        hourTv = findViewById(R.id.hourTv);
        minTv = findViewById(R.id.minTv);
        secondTv = findViewById(R.id.secondTv);
        timeDescTv = findViewById(R.id.timeDescTv);

        animLiveLine = findViewById(R.id.animLiveLine);
        liveStreamLine = findViewById(R.id.liveStreamLine);
        animLiveIcon = findViewById(R.id.animLiveIcon);
        animLiveTv = findViewById(R.id.animLiveTv);
        liveStreamIcon = findViewById(R.id.liveStreamIcon);
        liveStreamTv = findViewById(R.id.liveStreamTv);
        tpsRecyclerView = findViewById(R.id.tpsRecyclerView);
        mgRecyclerView = findViewById(R.id.mgRecyclerView);
        rlType = findViewById(R.id.rlType);
        empty = findViewById(R.id.empty);

    }


    private void setView() {

        rlType.setOnClickListener(this);

        tpsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Adds a 15 px gap to the right of each tab (outRect values are pixels).
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = 15;
            }
        };

        tpsRecyclerView.addItemDecoration(itemDecoration);

        tpsAdapter = new TpsTypeAdapter(mContext, tpsList);
        // Tab tap: check only the tapped tab, store its tps, refilter the markets, and scroll the
        // tab strip toward it.
        tpsAdapter.setItemClickListener(position -> {
            if (position >= 0 && position < tpsList.size()) {

                for (TpsTypeBean bean : tpsList) {
                    bean.setCheck(false);
                }
                tpsList.get(position).setCheck(true);
                tpsAdapter.setNewData(tpsList);
                curTps = tpsList.get(position).getTps();
                // filterMgByTps clears mgFilterList before it returns, so the addAll leaves
                // mgFilterList holding exactly the new result.
                mgFilterList.addAll(filterMgByTps(curTps));
                mgAdapter.setNewData(mgFilterList);
                if (tpsRecyclerView.getLayoutManager() != null) {
                    CenterSmoothScroller smoothScroller = new CenterSmoothScroller(tpsRecyclerView.getContext());
                    smoothScroller.setTargetPosition(position);
                    tpsRecyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
                }
            }
        });
        tpsRecyclerView.setAdapter(tpsAdapter);
        tpsAdapter.setNewData(tpsList);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mgRecyclerView.setLayoutManager(linearLayoutManager);
        mgAdapter = new MgAdapter(mContext, mgFilterList);
        mgAdapter.setItemClickListener(new MgAdapter.ItemClickListener() {
            @Override
            public void itemClick(MgBean mgItem, OptionBean optItem) {
                toast(mgItem.getNm() + " - " + optItem.getNm() + " - " + optItem.getOd());
            }

            @Override
            public void expand(int position) {
                // Toggles the bean in mgFilterList, then copies the flag to the bean of the same
                // name in mgList, because refreshUI carries the expand state forward from mgList
                // by name on the next poll.
                if (position >= 0 && position < mgFilterList.size()) {
                    mgFilterList.get(position).setExpand(!mgFilterList.get(position).isExpand());
                    findItemAndSetExpand(mgFilterList.get(position));
                    mgAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void setTop(int position) {
            }
        });
        back.setOnClickListener(this);
        liveStreamLine.setOnClickListener(this);
        mgRecyclerView.setAdapter(mgAdapter);
        countDownView.setOnCountDownListener(new CountDownView.OnCountDownListener() {
            @Override
            public void countDownFinished() {
                countDownMode.setVisibility(View.GONE);
            }
        });
    }

    //取消置顶之后应该插到当前的第几个位置
    private int getPosAfterCancelTop(MgBean methodBean) {
        int pos = 0;
        for (MgBean obj : mgFilterList) {
            if (obj.isTop()) {
                pos++;
            } else {
                if (obj.getOldIndex() < methodBean.getOldIndex()) {
                    pos++;
                }
            }
        }
        return pos;
    }

    //根据tps过滤玩法
    private List<MgBean> filterMgByTps(String tps) {
        // Side effect that callers rely on: they addAll the result into mgFilterList right after
        // this call.
        mgFilterList.clear();
        List<MgBean> res = new ArrayList<>();
        List<MgBean> topMgList = new ArrayList<>();
        List<MgBean> normalMgList = new ArrayList<>();
        // With no markets the method returns an empty list, and mgFilterList is already cleared.
        if (ListUtils.isEmpty(mgList))
            return res;
        if (StringUtils.isEmpty(tps))
            res.addAll(mgList);
        else {
            for (MgBean mg : mgList) {
                if (!ListUtils.isEmpty(mg.getTps()) && mg.getTps().contains(tps)) {
                    if (mg.isTop()) {
                        topMgList.add(mg);
                    } else {
                        normalMgList.add(mg);
                    }
                }
            }
        }

        if (!ListUtils.isEmpty(topMgList)) {
            Collections.sort(topMgList, (o1, o2) -> (int) (o2.getTopTime() - o1.getTopTime()));
            res.addAll(topMgList);
        }

        if (!ListUtils.isEmpty(normalMgList)) {
            Collections.sort(normalMgList, (o1, o2) -> o1.getOldIndex() - o2.getOldIndex());
            res.addAll(normalMgList);
        }

        return res;
    }

    //将置顶时间设为当前时间
    private void findItemAndSetTopTime(MgBean item) {
        if (ListUtils.isEmpty(mgList))
            return;

        for (MgBean obj : mgList) {
            if (obj.getNm().equals(item.getNm())) {
                obj.setTopTime(System.currentTimeMillis());
                return;
            }
        }
    }

    /**
     * Sets the top flag on the first same-named bean in mgList, which refreshUI then copies onto
     * the fresh beans.
     */
    private void findItemAndSetTop(MgBean item, boolean isTop) {
        if (ListUtils.isEmpty(mgList))
            return;

        for (MgBean obj : mgList) {
            if (obj.getNm().equals(item.getNm())) {
                obj.setTop(isTop);
                return;
            }
        }
    }

    private void findItemAndSetExpand(MgBean item) {
        if (ListUtils.isEmpty(mgList))
            return;

        for (MgBean obj : mgList) {
            if (obj.getNm().equals(item.getNm())) {
                obj.setExpand(item.isExpand());
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only toggles the flag that the timer task checks; polling resumes on the next tick.
        isPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    /**
     * Null checks make repeated calls harmless; it is called from onDestroy and when refreshUI
     * sees state 0.
     */
    private void stopMatchDetailTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (matcherTask != null) {
            matcherTask.cancel();
            matcherTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopMatchDetailTimer();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.rlType) {
            showTypePop();
        } else if (id == R.id.back) {
            // In live mode (2), back returns to detail mode instead of closing the screen.
            if (curMode == 2) {
                curMode = 1;
                changeMode();
            } else {
                finish();
            }
        } else if (id == R.id.liveStreamLine) {
            // Needs at least one vs entry; the first entry's url is used as is, without the
            // language suffix that refreshUI adds.
            if (detailBean == null || detailBean.getData() == null || ListUtils.isEmpty(detailBean.getData().getVs())) {
                toast("No live Stream");
                return;
            } else {
                streamPath = detailBean.getData().getVs().get(0).getUrl();
            }
            goLiveStream();
        }
    }

    //进入直播模式
    private void goLiveStream() {
        Logger.i("thomas", "path:" + streamPath);
        curMode = 2;
        changeMode();
    }

    /**
     * Only values 1 and 2 change the views; the back icon becomes a close icon in live mode.
     */
    private void changeMode() {
        if (curMode == 1) {
            unStart.setVisibility(View.VISIBLE);
            videoMode.setVisibility(View.GONE);
            back.setImageResource(R.drawable.icon_back_white);
        } else if (curMode == 2) {
            back.setImageResource(R.drawable.icon_close_white);
            unStart.setVisibility(View.GONE);
            videoMode.setVisibility(View.VISIBLE);
        }
    }


    public void showTypePop() {

        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_sel_detial_sport_type, null);
        // A second tap while the popup is showing does nothing more.
        if (typePopWindow != null && typePopWindow.isShowing())
            return;

        // The popup keeps its own list (mList), so filtering by the search text never changes
        // tpsList.
        List<TpsTypeBean> mList = new ArrayList<>();
        // The last argument makes the popup focusable, so the search field can take input.
        typePopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        EditText input = popupView.findViewById(R.id.input);
        View empty = popupView.findViewById(R.id.empty);
        mList.addAll(filterDataByInput(""));
        RecyclerView recyclerView = popupView.findViewById(R.id.recyclerView);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        EventTypeAdapter adapter = new EventTypeAdapter(mContext);
        adapter.setItemClickListener(new EventTypeAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                // position refers to mList as currently filtered, so the choice is matched back
                // into tpsList by display name.
                typePopWindow.dismiss();
                // If no name matches, every tab is unchecked and index stays 0, so the first tab's
                // tps is used.
                int index = 0;
                for (int i = 0; i < tpsList.size(); i++) {
                    if (tpsList.get(i).getName().equals(mList.get(position).getName())) {
                        tpsList.get(i).setCheck(true);
                        index = i;
                    } else {
                        tpsList.get(i).setCheck(false);
                    }
                }
                tpsAdapter.setNewData(tpsList);

                if (tpsRecyclerView.getLayoutManager() != null) {
                    CenterSmoothScroller smoothScroller = new CenterSmoothScroller(tpsRecyclerView.getContext());
                    smoothScroller.setTargetPosition(index);
                    tpsRecyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
                }
                curTps = tpsList.get(index).getTps();
                mgFilterList.addAll(filterMgByTps(curTps));
                mgAdapter.setNewData(mgFilterList);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setNewData(mList);

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-filters on each edit and swaps the list for the empty view when nothing
                // matches.
                String key = input.getText().toString();
                mList.clear();
                mList.addAll(filterDataByInput(key));
                adapter.setNewData(mList);
                empty.setVisibility(ListUtils.isEmpty(mList) ? View.VISIBLE : View.INVISIBLE);
                recyclerView.setVisibility(ListUtils.isEmpty(mList) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        popupView.findViewById(R.id.viewEmpty).setOnClickListener(v -> {
            typePopWindow.dismiss();
        });

        // Dims the window to 0.6 while the popup is open; the dismiss listener restores it to 1.
        backgroundAlpha(0.6f);
        typePopWindow.setOutsideTouchable(true);
        typePopWindow.setAnimationStyle(R.style.style_pop_anim_bottom);
        typePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        typePopWindow.setOnDismissListener(() -> backgroundAlpha(1f));
    }

    //根据子玩法搜索玩法
    private List<TpsTypeBean> filterDataByInput(String str) {
        List<TpsTypeBean> res = new ArrayList<>();
        if (StringUtils.isEmpty(str)) {
            res.addAll(tpsList);
            return res;
        } else {
            if (ListUtils.isEmpty(tpsList))
                return res;
            for (TpsTypeBean obj : tpsList) {
                if (obj.getName().contains(str)) {
                    res.add(obj);
                }
            }
        }

        return res;
    }


    void getMatchDetail() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("matchId", matchId);
        // Language and odds type come from the ACache store, and the odds type defaults to 1 when
        // none is stored.
        params.put("languageType", ACache.get(mContext).getAsString("Language"));
        params.put("oddsType", ACache.get(mContext).getAsInt("OddsType", 1));
        // Request code 1 sends the response to the first case in onSuccess.
        post(1, FBURLConfig.getVirtualMatchDetail, params, MatchDetailBean.class);
    }

    /**
     * 获取用户设置的置顶列表
     */
    private void marketTopList() {
        // Sent only when the cached login flag is non-empty; request codes 2 to 4 are not handled
        // in onSuccess, so their replies get only the base class handling.
        boolean loginFlag = !StringUtils.isEmpty(ACache.get(mContext).getAsString(Constants.KEY_LOGIN_FLAG));
        if (loginFlag) {
            Map<String, Object> params = new HashMap<>();
            params.put("gameId", MatchStringUtils.gameId);
            params.put("mId", matchId);
            post(2, URLConfig.marketTopList, params, MarkTopBean.class);
        }
    }

    /**
     * 置顶
     */
    private void marketTop(String mkName, long beginTime) {
        boolean loginFlag = !StringUtils.isEmpty(ACache.get(mContext).getAsString(Constants.KEY_LOGIN_FLAG));
        if (loginFlag) {
            Map<String, Object> params = new HashMap<>();
            params.put("gameId", MatchStringUtils.gameId);
            params.put("mId", matchId);
            params.put("mkName", mkName);
            params.put("beginTime", beginTime);
            post(3, URLConfig.marketTop, params, MarkTopResultBean.class);
        }
    }

    /**
     * 移除置顶
     */
    private void marketTopRemove(String mkName) {
        boolean loginFlag = !StringUtils.isEmpty(ACache.get(mContext).getAsString(Constants.KEY_LOGIN_FLAG));
        if (loginFlag) {
            Map<String, Object> params = new HashMap<>();
            params.put("gameId", MatchStringUtils.gameId);
            params.put("mId", matchId);
            params.put("mkName", mkName);
            post(4, URLConfig.marketTopRemove, params, MarkTopResultBean.class);
        }
    }

    @Override
    public void onSuccess(int requestCode, Result result) {
        super.onSuccess(requestCode, result);
        switch (requestCode) {
            case 1:
                detailBean = (MatchDetailBean) result.getDataFormat();
                // Refreshes on a failure response so its message can be shown, or on a success
                // that carries data.
                if (detailBean != null && (!detailBean.getSuccess() || detailBean.getData() != null)) {
                    refreshUI();
                }
                break;
        }
    }

    private void refreshUI() {
        // The poll can answer after the screen has closed, so nothing is drawn then.
        if (isDestroyed() || isFinishing())
            return;
        if (detailBean.getSuccess()) {
            titleTv.setText(detailBean.getData().getLg().getNa());
            GlideUtils.loadCirclePic(mContext, detailBean.getData().getLg().getLurl(), champIcon);
            String groupStr = detailBean.getData().getNm() + " ";
            // Phases 1001 and 1002 append md and a unit word with no space; any other phase gets
            // its label from MatchStringUtils.
            if (detailBean.getData().getLg().getPh() == 1001) {
                groupStr = groupStr + detailBean.getData().getLg().getMd() + "block";
            } else if (detailBean.getData().getLg().getPh() == 1002) {
                groupStr = groupStr + detailBean.getData().getLg().getMd() + "round";
            } else {
                groupStr = groupStr + MatchStringUtils.getVirtualLgPhase(detailBean.getData().getLg().getPh());
            }
            subtitleTv.setText(groupStr);
            // Index 0 is the home team and index 1 the away team, so the response needs at least
            // two ts entries.
            GlideUtils.loadCirclePic(mContext, detailBean.getData().getTs().get(0).getLurl(), homeTeamIcon);
            GlideUtils.loadCirclePic(mContext, detailBean.getData().getTs().get(1).getLurl(), awayTeamIcon);
            homeTeamName.setText(detailBean.getData().getTs().get(0).getNa());
            awayTeamName.setText(detailBean.getData().getTs().get(1).getNa());

            if (!ListUtils.isEmpty(detailBean.getData().getVs()))
                streamPath = detailBean.getData().getVs().get(0).getUrl();
            else
                streamPath = null;

            // Adds an English language parameter. Example: a url ending in "?id=5" becomes
            // "?id=5&&language=en", and a url with no "?" gets "?language=en".
            if (!StringUtils.isEmpty(streamPath)) {
                if (streamPath.contains("?")) {
                    streamPath = streamPath + "&&language=en";
                } else {
                    streamPath = streamPath + "?language=en";
                }
            }

            // White styling means a stream is available; grey styling means there is none.
            if (!StringUtils.isEmpty(streamPath)) {
                liveStreamLine.setBackgroundResource(R.drawable.bg_stoke_white_12);
                liveStreamTv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                liveStreamIcon.setBackgroundResource(R.drawable.icon_zb);
            } else {
                liveStreamLine.setBackgroundResource(R.drawable.bg_stoke_989898_12);
                liveStreamTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_989898));
                liveStreamIcon.setBackgroundResource(R.drawable.icon_zb_un);
            }


            if (!ListUtils.isEmpty(detailBean.getData().getNsg())) {
                NsgBean score = detailBean.getData().getNsg().get(0);
                if (score != null && !ListUtils.isEmpty(score.getSc())) {
                    // Missing or empty sides show as 0. Example: sc = ["2"] gives "2 : 0".
                    String scoreStr = (StringUtils.isEmpty(score.getSc().get(0)) ? "0" : score.getSc().get(0)) + " : " + (score.getSc().size() < 2 || StringUtils.isEmpty(score.getSc().get(1)) ? "0" : score.getSc().get(1));
                    scoreTv.setText(scoreStr);
                }
            }

            int ms = detailBean.getData().getMs();
            timeDescTv.setText(TimeFormatUtil.dateFormatMatchTime(detailBean.getData().getBt()));
            // State 0 stops polling for good, since the Timer is never recreated.
            if (ms == 0 && detailBean != null) {
                stopMatchDetailTimer();
            }

            if (ms == 4) {
                scoreTv.setText("VS");
            }

            timeTitleTv.setText(MatchStringUtils.getMatchState(ms));

            // cd is in milliseconds and the countdown is shown only when at least one whole second
            // is left. Example: 45500 starts a 45-second countdown, and 800 starts nothing.
            if (ms == 4) {
                if (!isCountDowning) {
                    int count = detailBean.getData().getCd();
                    if (count / 1000 > 0) {
                        countDownView.setCountdownTime(count / 1000);
                        countDownView.startCountDown();
                        countDownMode.setVisibility(View.VISIBLE);
                        timeLL.setVisibility(View.INVISIBLE);
                        isCountDowning = true;
                    }
                }
            } else {
                timeLL.setVisibility(View.INVISIBLE);
                countDownMode.setVisibility(View.GONE);
            }


            tpsList.clear();
            tpsStrList.clear();
            if (!ListUtils.isEmpty(detailBean.getData().getMg())) {
                for (MgBean mg : detailBean.getData().getMg()) {
                    if (!ListUtils.isEmpty(mg.getTps())) {
                        for (String tps : mg.getTps()) {
                            if (!StringUtils.isEmpty(tps) && !tpsStrList.contains(tps)) {
                                tpsStrList.add(tps);
                            }
                        }
                    }
                }
            }

            for (String tps : tpsStrList) {
                // A tab stays checked across polls when its tps equals curTps.
                tpsList.add(new TpsTypeBean(tps, MatchStringUtils.getTpsString(tps), curTps.equals(tps)));
            }

            // If curTps is set but no longer in the response, no tab is checked and the filter
            // yields an empty list.
            if (!ListUtils.isEmpty(tpsList) && StringUtils.isEmpty(curTps)) {
                tpsList.get(0).setCheck(true);
                curTps = tpsList.get(0).getTps();
            }
            tpsAdapter.setNewData(tpsList);
            // The popup trigger is shown only when there are more than 3 tabs.
            rlType.setVisibility(tpsList.size() > 3 ? View.VISIBLE : View.GONE);
            // The carry-over runs only when a previous list exists. Each new bean gets its server
            // position as oldIndex and then takes the expand, top and topTime values of the
            // same-named bean in mgList.
            if (!ListUtils.isEmpty(detailBean.getData().getMg()) && !ListUtils.isEmpty(mgList))
                for (int index = 0; index < detailBean.getData().getMg().size(); index++) {
                    for (MgBean obj : mgList) {
                        detailBean.getData().getMg().get(index).setOldIndex(index);
                        if (!ListUtils.isEmpty(makeTopList))
                            detailBean.getData().getMg().get(index).setTop(makeTopList.contains(detailBean.getData().getMg().get(index).getNm()));
                        if (detailBean.getData().getMg().get(index).getNm().equals(obj.getNm())) {
                            detailBean.getData().getMg().get(index).setExpand(obj.isExpand());
                            detailBean.getData().getMg().get(index).setTop(obj.isTop());
                            if (detailBean.getData().getMg().get(index).isTop())
                                detailBean.getData().getMg().get(index).setTopTime(obj.getTopTime());
                        }
                    }
                }
            try {
                lock.lock();
                mgList.clear();
                // Both lists are emptied first; the filter then refills mgFilterList from the new
                // mgList.
                mgFilterList.clear();
                if (!ListUtils.isEmpty(detailBean.getData().getMg()))
                    mgList.addAll(detailBean.getData().getMg());
                mgFilterList.addAll(filterMgByTps(curTps));
                if (isFirst) {
                    isFirst = false;
                    mgAdapter.setNewData(mgFilterList);
                } else {
                    // The adapter receives the result of FunctionUtils.deepCopy of the filtered
                    // list, not mgFilterList itself.
                    mgAdapter.diffUpdate(FunctionUtils.deepCopy(mgFilterList));
                }
                // The empty view reflects the filtered list, so a type with no markets shows it
                // even when mgList has entries.
                empty.setVisibility(ListUtils.isEmpty(mgFilterList) ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        } else {
            // Only a message that differs from the last one shown is toasted.
            if (!StringUtils.isEmpty(detailBean.getMessage()) && !detailBean.getMessage().equals(lastErrorMsg)) {
                toast(detailBean.getMessage());
                lastErrorMsg = detailBean.getMessage();
            }
        }
    }
}
