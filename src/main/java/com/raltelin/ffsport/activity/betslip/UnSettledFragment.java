/*
 * Lists the user's unsettled bet orders in a paged, pull-to-refresh list and lets the user cash
 * out one order early. getOrderBetList posts request 1, and onSuccess appends each page to
 * recordsDataList, recomputes the totals and creates or refreshes the adapter. Tapping an item
 * stores its sert in isCG and posts request 2 for a cash-out quote, which opens a seek-bar dialog
 * for choosing the stake. Submitting posts request 3, and a successful answer shows a confirmation
 * built from tze and fhe. Refresh, IsSettledEvent and GotoBetEvent all reset currentPage to 1,
 * clear the list and reload it.
 */
package com.raltelin.ffsport.activity.betslip;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.betslip.adapter.UnTzdOrderAdapter;
import com.raltelin.ffsport.activity.betslip.bean.CashOutBetData;
import com.raltelin.ffsport.activity.betslip.bean.CrashOutList;
import com.raltelin.ffsport.activity.betslip.bean.OrderBetList;
import com.raltelin.ffsport.activity.login.bean.SelfBean;
import com.raltelin.ffsport.activity.login.bean.WalletBean;
import com.raltelin.ffsport.application.FfSportApplication;
import com.raltelin.ffsport.config.FBURLConfig;
import com.raltelin.ffsport.event.GotoBetEvent;
import com.raltelin.ffsport.event.GotoPurseEvent;
import com.raltelin.ffsport.event.IsSettledEvent;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.view.SinglePassDialogView;
import com.raltelin.ffsport.widget.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import sylavo.BaseUiFragment;
import sylavo.appTools.ACache;
import sylavo.appTools.ListenerHelper;
import sylavo.http.Result;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnSettledFragment extends BaseUiFragment {
    private LinearLayout ll_crl;
    private RecyclerView recyclerView;
    private UnTzdOrderAdapter tzdOrderAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * One-based page number sent as "current". It goes back to 1 before every full reload and is
     * raised only by load-more.
     */
    private int currentPage = 1;
    /**
     * Records from all pages loaded so far, in order. The adapter is built on this same list, so
     * it is cleared in place and the adapter is then told about the removed range.
     */
    List<OrderBetList.DataData.RecordsData> recordsDataList =new ArrayList<>();
    private LinearLayout ll_have_data,ll_refresh;
    private TextView tvtsamt;
    /**
     * Latest parsed order response. It stays null until the first response arrives, and load-more
     * sends no request while it is null.
     */
    private OrderBetList orderBetList;
    private TextView tvTzState,tvGameType,tvGameScore,tvMoneyLimit,tvMoney,tvErrorTxt,tvCancle,tvSubmit,tv_money_txt;;
    private SeekBar seekBar;
    private boolean isSettle=false;
    /**
     * Stake picked on the seek bar, kept as a string. It is set when the quote dialog opens and
     * each time the user releases the thumb, and the request 3 success branch reads it.
     */
    private String tze="";
    /**
     * Return amount, computed as stake times the quote's amt. It is written at the same points as
     * tze.
     */
    private String fhe="";
    /**
     * Both are sums over every loaded record and are recomputed from zero on each order response.
     */
    private int bn=0;
    private double totalMoney=0.00;

    @Override
    public int getLayout() {
        return R.layout.unsettled_layout;
    }

    @Override
    public void initItems(View view) {
        initView(view);
        ButterKnife.bind(this, view);
        // 设置分割线
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 20; // 每个项之间的底部间距为20px
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
        // 设置刷新监听器
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage=1;
                // The size is read before clear() because it is 0 afterwards; removing range
                // 0..size empties the visible list before the new first page arrives.
                int size=recordsDataList.size();
                recordsDataList.clear();
                if (tzdOrderAdapter!=null){
                    tzdOrderAdapter.notifyItemRangeRemoved(0,size);
                }
                // false asks for unsettled orders only.
                getOrderBetList(false);
            }
        });
        // 设置加载更多监听器
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page is requested only after a first response has set orderBetList.
                // finishLoadMore() is called here in either case, so the indicator also stops
                // when no request is sent.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 加载下一页数据
                     if (orderBetList!=null&&orderBetList.getData()!=null){
                         currentPage++;
                         getOrderBetList(false);
                     }

                     // 完成加载更多操作
                     smartRefreshLayout.finishLoadMore();

                    }
                }, 2000); // 延迟2秒
            }
        });
        // Clicks on ll_crl go to onClick below.
        ListenerHelper.bindOnCLickListener(this, ll_crl);
        // The first load runs only when an "fbToken" is cached; without one the list stays empty
        // until a refresh or an event triggers a load.
        if (!StringUtils.isEmpty(ACache.get(FfSportApplication.getInstance().getApplicationContext()).getAsString("fbToken"))) {
            int size=recordsDataList.size();
            recordsDataList.clear();
            if (tzdOrderAdapter!=null){
                tzdOrderAdapter.notifyItemRangeRemoved(0,size);
            }
            getOrderBetList(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }
    /**
     * Set from the tapped item's sert. A value of 1 selects the parlay flag and the pmis minimum,
     * and any other value selects single and smis.
     */
    int isCG=0;
    /***
     * 注单详情
     */
    void getOrderBetList(boolean isSettle) {
        isShowDialog=false;
        Map<String, Object> params = new HashMap<>();
        // The parameter hides the isSettle field. Every caller in this fragment passes false, so
        // the time-range branch below is not taken from here.
        params.put("isSettled", isSettle); //未结算false  已结算true
       if (isSettle){
           params.put("startTime", "1697773064000"); //毫秒
           params.put("endTime", "1700278664000"); //毫秒
           params.put("timeType", 1); //1:下注时间 2：结算时间

       }
        params.put("languageType", ACache.get(getContext()).getAsString("Language"));
        // With 50 per page, page 3 asks for records 101 to 150.
        params.put("current", currentPage); //页码
        params.put("size", 50); //每页条数

        // Request id 1 routes the response to the first branch of onSuccess.
        post(1, FBURLConfig.getOrderBetList, params, OrderBetList.class);
    }
    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        if (requestId == 1) {
            // bn and totalMoney are reset on every response and summed over all of
            // recordsDataList, which keeps growing across pages. With 50 records on page 1
            // and 10 on page 2, the list holds 60 and totalMoney covers all 60.
            orderBetList = (OrderBetList)result.getDataFormat();
            // Both indicators are stopped because this response may answer either a refresh or a
            // load-more.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            bn=0;
            totalMoney=0.00;
            // When the body or its data is null, the totals are still zeroed but the views, label
            // and adapter keep their previous state.
            if (orderBetList != null&&orderBetList.getData()!=null) {
                if (orderBetList.getData().getRecords()!=null&&orderBetList.getData().getRecords().size()>0){
                    recordsDataList.addAll(orderBetList.getData().getRecords());
                }
                for (OrderBetList.DataData.RecordsData recordsData:recordsDataList){
                    bn+=recordsData.getBn();
                    totalMoney+=recordsData.getSat();
                }
                // An empty list shows the refresh placeholder instead of the list container.
                if (recordsDataList.size()==0){
                    ll_refresh.setVisibility(View.VISIBLE);
                    ll_have_data.setVisibility(View.GONE);
                }else {
                    ll_refresh.setVisibility(View.GONE);
                    ll_have_data.setVisibility(View.VISIBLE);
                }
                DecimalFormat df = new DecimalFormat("0.00");
                // The bet count comes from the response's getSize(), not the list. "0.00" keeps a
                // leading zero: 1234.5 shows as "1234.50" and 0.5 as "0.50".
                tvtsamt.setText(orderBetList.getData().getSize()+" bets（₦ "+df.format(Double.parseDouble(totalMoney+""))+"）");
                // The first response creates the adapter and layout manager. Later responses hand
                // setData the same list that was appended to.
                if (tzdOrderAdapter == null) {
                    tzdOrderAdapter = new UnTzdOrderAdapter(getContext(), recordsDataList);
                    //设置布局管理器
                    WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(tzdOrderAdapter);
                } else {
                    //刷新数据
                    tzdOrderAdapter.setData(recordsDataList);
                }
                //点击事件监听器
                tzdOrderAdapter.setOnItemsClickListener(new UnTzdOrderAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos, String orderId,int sert) {
                       // sert is stored before the quote request so that the dialog and the
                       // cash-out request can both read it later.
                       isCG=sert;
                        getCashOutList(orderId,pos);
                    }
                });
            }

        }else if (requestId ==2) {
            // Only the first entry of getPr is used. An amt of 0 there, an empty list or a null
            // body all end in the same toast, and no dialog opens.
            CrashOutList crashOutList = (CrashOutList) result.getDataFormat();
            if (crashOutList != null&&crashOutList.getData()!=null&&!ListUtils.isEmpty(crashOutList.getData().getPr())) {
                if (crashOutList.getData().getPr().get(0).getAmt()==0) {
                    toast("Cannot settle in advance");
                } else {
                    //结算
                    showCrashOutPopWindows(crashOutList);
                }
            }else {
                toast("Cannot settle in advance");
            }
        }else if (requestId ==3) {
            // On code 0 the confirmation shows tze and fhe as they stood when the dialog was
            // submitted.
            CashOutBetData cashOutBetData = (CashOutBetData) result.getDataFormat();
            if (cashOutBetData.getCode() == 0){
                //提款成功返回界面
                showCrashOutSucessPopWindows(tze, fhe);
            }else {
                toast(cashOutBetData.getMessage());
            }
        }
    }

    void getCashOutList(String orderIds,int pos){
        Map<String, Object> params = new HashMap<>();
        // The single order id is wrapped in an array because the quote request takes orderIds as a
        // list.
        String [] multipleOrderId={orderIds};
        params.put("orderIds", multipleOrderId); //订单ID
        params.put("languageType", ACache.get(getContext()).getAsString("Language"));
        // Request id 2 routes the response to the quote branch of onSuccess.
        post(2, FBURLConfig.getCashOutList, params, CrashOutList.class);
    }
    /**
     * 结算
     */
    void getCashOutBetList(String orderIds,String cashOutStake,String unitCashOutPayoutStake) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderIds);
        params.put("deviceId", "1");
        params.put("cashOutStake", cashOutStake); //外围选择的金额
        params.put("unitCashOutPayoutStake", unitCashOutPayoutStake); //互动显示额度
        params.put("acceptOddsChange", true);
        // isCG was set from the tapped item's sert. A value of 1 marks the order as a parlay, and
        // anything else as a single.
        if(isCG==1){
            params.put("parlay",  true); //多重
        }else {
            params.put("parlay",  false); //单关
        }
        params.put("languageType", ACache.get(getContext()).getAsString("Language"));
        // Request id 3 routes the response to the cash-out result branch.
        post(3, FBURLConfig.getCashOutBetList, params, CashOutBetData.class);
    }
    @Override
    public void onFail(int requestId, Result result) {
        // Both indicators are stopped so that a failed refresh or load-more does not leave a
        // spinner running.
        super.onFail(requestId, result);
        // 刷新完成
        smartRefreshLayout.finishRefresh();
        // 加载更多完成
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * Delivered on the main thread because the handler changes the adapter and starts a request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(Object o) {
        // Both events clear the list and reload it. currentPage is reset, so the reload
        // fetches page 1.
        if (o instanceof IsSettledEvent) {
            currentPage=1;
            int size=recordsDataList.size();
            recordsDataList.clear();
            if (tzdOrderAdapter!=null){
                tzdOrderAdapter.notifyItemRangeRemoved(0,size);
            }
            getOrderBetList(false);
        }else if (o instanceof GotoBetEvent) {
            currentPage=1;
            int size=recordsDataList.size();
            recordsDataList.clear();
            if (tzdOrderAdapter!=null){
                tzdOrderAdapter.notifyItemRangeRemoved(0,size);
            }
            getOrderBetList(false);
        }

    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_crl:
                // The page resets here, and a GotoPurseEvent is posted for whoever subscribes to
                // open the wallet screen.
                currentPage=1;
                EventBus.getDefault().post(new GotoPurseEvent());
                break;

        }
    }
    private void initView(View view) {
        ll_crl=(LinearLayout)view.findViewById(R.id.ll_crl);
        ll_have_data=(LinearLayout)view.findViewById(R.id.ll_have_data);
        ll_refresh=(LinearLayout)view.findViewById(R.id.ll_refresh);
        tvtsamt=(TextView) view.findViewById(R.id.tvtsamt);
        smartRefreshLayout = (SmartRefreshLayout)view.findViewById(R.id.smart_refresh_layout);
        // The classic header and footer give the refresh layout its pull-down and load-more
        // indicators.
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(requireContext()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(requireContext()));
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    /**
     * The dialog is shown in every case. The seek bar, labels and buttons are wired only when the
     * quote's code is 0 and its data is present; otherwise the layout's defaults stay and neither
     * button has a listener.
     */
    private  void showCrashOutPopWindows(CrashOutList crashOutList) {
        // 获取LayoutInflater对象
        View contentView = null;
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 根据布局文件创建界面
        contentView = layoutInflater.inflate(R.layout.pop_bet_success,null);
        tv_money_txt=(TextView) contentView.findViewById(R.id.tv_money_txt);
        tvTzState=(TextView) contentView.findViewById(R.id.tv_tz_state);
        tvGameType=(TextView) contentView.findViewById(R.id.tv_game_type);
        tvGameScore=(TextView) contentView.findViewById(R.id.tv_game_score);
        tvMoneyLimit=(TextView) contentView.findViewById(R.id.tv_money_limit);
        tvMoney=(TextView) contentView.findViewById(R.id.tv_money);
        tvErrorTxt=(TextView) contentView.findViewById(R.id.tv_error_txt);
        seekBar=(SeekBar) contentView.findViewById(R.id.seekBar);
        tvCancle=(TextView) contentView.findViewById(R.id.tv_cancle);
        tvSubmit=(TextView) contentView.findViewById(R.id.tv_submit);
        LinearLayout ll_submit=(LinearLayout) contentView.findViewById(R.id.ll_submit);
        SinglePassDialogView dialogView=new SinglePassDialogView(getContext(),contentView,false);
        dialogView.show();
        if (crashOutList!=null&&crashOutList.getData()!=null&&crashOutList.getCode()==0){
            SelfBean selfBean=(SelfBean) ACache.get(getContext()).getAsObject("accountLoginData");
            // The maximum is the first wallet's balance cut to an int, so a balance of 1500.75
            // gives a maximum of 1500. The minimum and starting progress come from pmis for
            // parlays and smis for singles.
            seekBar.setMax((int) selfBean.getWalletList().get(0).getBalance());
            if (isCG==1){
                tvMoneyLimit.setText("Limit ₦"+ crashOutList.getData().getPr().get(0).getPmis()+"~₦ "+selfBean.getWalletList().get(0).getBalance());
                tvMoney.setText("₦ "+crashOutList.getData().getPr().get(0).getPmis());
                seekBar.setMin(crashOutList.getData().getPr().get(0).getPmis());
                seekBar.setProgress(crashOutList.getData().getPr().get(0).getPmis());
            }else {
                tvMoneyLimit.setText("Limit ₦"+ crashOutList.getData().getPr().get(0).getSmis()+"~₦ "+selfBean.getWalletList().get(0).getBalance());
                tvMoney.setText("₦ "+crashOutList.getData().getPr().get(0).getSmis());
                seekBar.setMin(crashOutList.getData().getPr().get(0).getSmis());
                seekBar.setProgress(crashOutList.getData().getPr().get(0).getSmis());
            }

            // The return is progress times amt, shown to two decimals. For example, a progress of
            // 200 and an amt of 1.35 show "Amount returned ₦270.00".
            tv_money_txt.setText("Amount returned ₦" + String.format(Locale.getDefault(),"%.2f",(seekBar.getProgress()*crashOutList.getData().getPr().get(0).getAmt())));
            tze=""+seekBar.getProgress();
            // At open, fhe is the raw product through String.valueOf. After a drag it is a
            // two-decimal string in Locale.ROOT, so the same stake can give different text
            // depending on whether the thumb was moved.
            fhe=String.valueOf(seekBar.getProgress()*crashOutList.getData().getPr().get(0).getAmt());
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The labels, tze and fhe change only when the user releases the thumb.
                    // Progress changes while dragging update nothing.
                    tvMoney.setText("₦ "+seekBar.getProgress());
                    tv_money_txt.setText("Amount returned ₦"+String.format(Locale.getDefault(),"%.2f",(seekBar.getProgress()*crashOutList.getData().getPr().get(0).getAmt())));
                    tze=""+seekBar.getProgress();
                    fhe=String.format(Locale.ROOT,"%.2f",(seekBar.getProgress()*crashOutList.getData().getPr().get(0).getAmt()));
                }
            });
            ll_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the quote's order id, the current progress as an integer string and
                    // the unit amt. The dialog closes right away, without waiting for request 3 to
                    // answer.
                    getCashOutBetList(crashOutList.getData().getPr().get(0).getOid(),""+seekBar.getProgress(),crashOutList.getData().getPr().get(0).getAmt()+"");
                    if (dialogView!=null){
                        dialogView.dismiss();
                    }
                }
            });
            tvCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogView!=null){
                        dialogView.dismiss();
                    }
                }
            });
        }

    }

    /**
     * 提款成功返回界面
     */
    private  void showCrashOutSucessPopWindows(String numbers,String submitLast) {
        // numbers is the stake and submitLast the return. Each is parsed and shown to two decimals
        // in the default locale, and both labels are filled only when numbers is non-empty.
        View contentView = null;
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 根据布局文件创建界面
        contentView = layoutInflater.inflate(R.layout.pop_bet_out_success,null);
        TextView tv_money=(TextView) contentView.findViewById(R.id.tv_money);
        TextView tv_money_cops=(TextView) contentView.findViewById(R.id.tv_money_cops);
        LinearLayout ll_submit=(LinearLayout) contentView.findViewById(R.id.ll_submit);
        SinglePassDialogView dialogView=new SinglePassDialogView(getContext(),contentView,false);
        dialogView.show();
        if (!StringUtils.isEmpty(numbers)){
            tv_money.setText("₦ "+String.format(Locale.getDefault(),"%.2f",(Double.parseDouble(numbers))));
        }
        if (!StringUtils.isEmpty(numbers)){
            tv_money_cops.setText("₦ "+ String.format(Locale.getDefault(),"%.2f",(Double.parseDouble(submitLast))));
        }
        // The button only closes the dialog. The order list is not reloaded from here.
        ll_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialogView!=null){
                    dialogView.dismiss();
                }
            }
        });
    }
}
