/*
 * Shows a paged, pull-to-refresh list of promotions and opens the matching screen when one is
 * tapped. Every request goes through the inherited post with a request code, and onSuccess and
 * onFail branch on that code: 1 is the list page, 2 a task detail, and 3 and 4 the deposit bonus
 * status with and without login. The refresh and load-more listeners set page and isRefresh before
 * each list request, and the response reads them back. A tapped deposit item's name and link are
 * kept in fields until its status reply builds the next screen.
 */
package com.raltelin.ffsport.activity.mine.promotion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.mine.promotion.adapter.PromotionAdapter;
import com.raltelin.ffsport.activity.mine.promotion.bean.AwardTaskBean;
import com.raltelin.ffsport.activity.mine.promotion.bean.PromotionBean;
import com.raltelin.ffsport.activity.mine.sign.SignDetailActivity;
import com.raltelin.ffsport.activity.mine.sign.WelComeBonusActivity;
import com.raltelin.ffsport.activity.mine.sign.bean.FirstChargeDetailBean;
import com.raltelin.ffsport.activity.mine.sign.bean.WelcomeDescBean;
import com.raltelin.ffsport.activity.webview.WebViewActivity;
import com.raltelin.ffsport.activity.webview.WebViewForBonusActivity;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.constant.Constants;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import sylavo.BaseUiActivity;
import sylavo.appTools.ACache;
import sylavo.http.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//活动列表
public class PromotionListActivity extends BaseUiActivity {
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    View empty;
    ImageView emptyIv;

    PromotionAdapter adapter;
    /**
     * The single list the adapter shows. A refresh clears it, a load-more appends to it, and it is
     * handed back to the adapter after each list response.
     */
    List<PromotionBean> mList = new ArrayList<>();
    AwardTaskBean awardTaskBean;
    /**
     * Tells the list response whether to replace or append rows and which spinner to stop. page is
     * the 1-based page number sent as current.
     */
    boolean isRefresh = true;
    int page = 1;
    /**
     * Page size sent as pageSize on every list request.
     */
    int size = 20;
    FirstChargeDetailBean firstChargeDetailBean;
    WelcomeDescBean welcomeDescBean;

    /**
     * Set on a deposit tap and read when reply 3 or 4 arrives, because that reply carries only the
     * bonus status, not the tapped item.
     */
    String depositUrl = "", depositName = "";
    /**
     * Sent as the status filter. Nothing in this class changes it from 0.
     */
    int status = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_list);

        // findView must run first because setView wires listeners onto the found views. The first
        // getAwardTask then loads page 1 with isRefresh still true.
        findView();
        setView();
        getAwardTask();
    }

    private void findView() {
        initToolBar("Promotions", view -> finish());
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        empty = findViewById(R.id.empty);
        emptyIv = findViewById(R.id.emptyIv);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PromotionAdapter(mContext);
        // Routing depends on redirectType. Type 1 matches linkApp, ignoring case, against checkin,
        // welcome, deposit and acca, and ignores other values. Any other type handles deposit the
        // same way and otherwise opens linkH5 in WebViewActivity when it is set.
        adapter.setItemClickListener(position -> {
            if (mList.get(position).getRedirectType() == 1) {
                if (!StringUtils.isEmpty(mList.get(position).getLinkApp())) {

                    if (mList.get(position).getLinkApp().equalsIgnoreCase("checkin")) {
                        startActivity(new Intent(mContext, SignDetailActivity.class));
                    } else if (mList.get(position).getLinkApp().equalsIgnoreCase("welcome")) {
                        startActivity(new Intent(mContext, WelComeBonusActivity.class));
                    } else if (mList.get(position).getLinkApp().equalsIgnoreCase("deposit")) {
                        depositUrl = mList.get(position).getLinkH5();
                        depositName = mList.get(position).getName();
                        // A non-empty login flag in ACache selects the signed-in endpoint (code
                        // 3); otherwise the no-auth endpoint (code 4) is used. Both replies are
                        // handled alike.
                        if (!StringUtils.isEmpty(ACache.get(mContext).getAsString(Constants.KEY_LOGIN_FLAG))) {
                            getDepositBonusStatus();
                        } else {
                            getDepositBonusStatusNoAuth();
                        }
                    } else if (mList.get(position).getLinkApp().equalsIgnoreCase("acca")) {
                        // Requests the detail for task id 4 under code 2. The reply opens its
                        // linkH5 in WebViewForBonusActivity.
                        getAwardTaskInfo(4);
                    }
                }
            } else {
                if (!StringUtils.isEmpty(mList.get(position).getLinkApp()) && mList.get(position).getLinkApp().equalsIgnoreCase("deposit")) {
                    depositUrl = mList.get(position).getLinkH5();
                    depositName = mList.get(position).getName();
                    if (!StringUtils.isEmpty(ACache.get(mContext).getAsString(Constants.KEY_LOGIN_FLAG))) {
                        getDepositBonusStatus();
                    } else {
                        getDepositBonusStatusNoAuth();
                    }
                } else {
                    if (!StringUtils.isEmpty(mList.get(position).getLinkH5())) {
                        startActivity(new Intent(mContext, WebViewActivity.class).putExtra("title", mList.get(position).getName()).putExtra("url", mList.get(position).getLinkH5()));
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Gives the adapter the same mList instance that later responses fill.
        adapter.setNewData(mList);
    }

    private void setView() {
        initRecyclerView();
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // A pull resets to page 1 and marks the next response as a replacement.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            isRefresh = true;
            page = 1;
            getAwardTask();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            isRefresh = false;
            // The page advances before the request, and a failed or non-zero reply steps it back.
            // For example, page 3 goes to 4; if the request fails it returns to 3, so the next
            // pull-up asks for page 4 again.
            page++;
            getAwardTask();
        });
    }

    //获取奖励任务列表
    private void getAwardTask() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        // current, pageSize and status are read from the fields at call time, so callers must set
        // page and isRefresh before calling.
        params.put("current", page);
        params.put("pageSize", size);
        params.put("status", status);
        post(1, URLConfig.getAwardTask, params, AwardTaskBean.class);
    }

    //获取奖励任务详情
    private void getAwardTaskInfo(int obid) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("id", obid);//活动id
        post(2, URLConfig.getAwardTaskInfo, params, WelcomeDescBean.class);
    }

    //获取存款红利状态
    private void getDepositBonusStatus() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        // Sends no parameters. The tapped item's name and link wait in depositName and depositUrl
        // for the reply.
        post(3, URLConfig.getDepositBonusStatus, params, FirstChargeDetailBean.class);
    }

    //获取存款红利状态（未登录）
    private void getDepositBonusStatusNoAuth() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        post(4, URLConfig.getDepositBonusStatusNoAuth, params, FirstChargeDetailBean.class);
    }

    @Override
    public void onSuccess(int i, Result result) {
        super.onSuccess(i, result);
        if (i == 1) {
            // The spinner is stopped before parsing so it ends even when the body is missing or
            // reports an error.
            finishRefresh();
            awardTaskBean = (AwardTaskBean) result.getDataFormat();
            if (awardTaskBean != null) {
                if (awardTaskBean.getCode() == 0) {
                    // Only a refresh clears the list, so a load-more page is appended after the
                    // rows already shown.
                    if (isRefresh) {
                        mList.clear();
                    }
                    if (awardTaskBean.getData() != null && !ListUtils.isEmpty(awardTaskBean.getData().getList())) {
                        mList.addAll(awardTaskBean.getData().getList());
                    }
                    if (adapter != null) {
                        adapter.setNewData(mList);
                    }
                } else {
                    // A rejected load-more undoes the page increment so the same page is asked for
                    // next time.
                    if (!isRefresh) {
                        page--;
                    }
                    if (!StringUtils.isEmpty(awardTaskBean.getMessage())) {
                        toast(awardTaskBean.getMessage());
                    }
                }
            }
            // Visibility follows mList. After an error the earlier rows stay shown, and the empty
            // view appears only when there are no rows.
            empty.setVisibility(ListUtils.isEmpty(mList) ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(ListUtils.isEmpty(mList) ? View.GONE : View.VISIBLE);
        } else if (i == 2) {
            welcomeDescBean = (WelcomeDescBean) result.getDataFormat();
            if (welcomeDescBean != null) {
                // The bonus page opens only when the code is 0 and a link is present; otherwise
                // the tap shows nothing.
                if (welcomeDescBean.getCode() == 0 && welcomeDescBean.getData() != null && !StringUtils.isEmpty(welcomeDescBean.getData().getLinkH5())) {
                    startActivity(new Intent(mContext, WebViewForBonusActivity.class).putExtra("title", welcomeDescBean.getData().getName()).putExtra("url", welcomeDescBean.getData().getLinkH5()));
                }
            }
        } else if (i == 3 || i == 4) {
            // Codes 3 and 4 share this path. On code 0 with data, the bonus page opens with the
            // name and link saved at tap time and the status bean as obj.
            firstChargeDetailBean = (FirstChargeDetailBean) result.getDataFormat();
            if (firstChargeDetailBean != null) {
                if (firstChargeDetailBean.getCode() == 0 && firstChargeDetailBean.getData() != null) {
                    Intent intent = new Intent(mContext, WebViewForBonusActivity.class);
                    intent.putExtra("title", depositName);
                    intent.putExtra("url", depositUrl);
                    if (firstChargeDetailBean != null) {
                        intent.putExtra("obj", firstChargeDetailBean);
                    }
                    startActivity(intent);
                }

            }
        }
    }

    @Override
    public void onFail(int i, Result result) {
        super.onFail(i, result);
        // Only the list request handles failure here. Failures of codes 2 to 4 go to the inherited
        // handler alone.
        if (i == 1) {
            if (!isRefresh) {
                page--;
            }
            finishRefresh();
            empty.setVisibility(ListUtils.isEmpty(mList) ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(ListUtils.isEmpty(mList) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * isRefresh still holds the kind of the last list request started, so the matching spinner,
     * refresh or load-more, is stopped.
     */
    private void finishRefresh() {
        if (smartRefreshLayout != null) {
            if (isRefresh) {
                smartRefreshLayout.finishRefresh();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        }
    }
}
