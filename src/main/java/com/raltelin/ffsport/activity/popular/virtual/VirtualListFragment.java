/*
 * Shows a vertical list whose rows arrive only through a ReflashVirtualEvent handed to
 * onMessageEvent; the fragment loads no data itself. initItems must run first, because it looks up
 * the RecyclerView and gives it a layout manager and spacing that the event handler relies on.
 * Each event replaces the row list, sportId and adapter. Tapping a row posts a SwitchVirtualEvent
 * built from that row's id and the event's name, then posts a ReflashVirtualEvent carrying the
 * same rows and sportId.
 */
package com.raltelin.ffsport.activity.popular.virtual;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.adapter.PopularVirtualAdapter;
import com.raltelin.ffsport.activity.popular.bean.StatisticalVirtualData;
import com.raltelin.ffsport.event.ReflashVirtualEvent;
import com.raltelin.ffsport.event.SwitchVirtualEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import sylavo.BaseUiFragment;
import sylavo.appTools.ListenerHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VirtualListFragment extends BaseUiFragment {


    View empty;
    private SmartRefreshLayout smartRefreshLayout;

    private RecyclerView recyclerView;

    private PopularVirtualAdapter popularVirtualAdapter;
    //当前页码
    private int currentPage = 1;
    //每页数据条数
    private int pageSize = 50;
    /**
     * Rows from the latest ReflashVirtualEvent; the click listener reads this field, so a tapped
     * position always indexes the list that was last delivered.
     */
    private List<StatisticalVirtualData.DataDTO.SslDTO.LsDTO> lsDTOS = new ArrayList<>();
    private int sportId = 1;
    private int leagueId = 1;

    public int getLayout() {
        return R.layout.virtual_list_fragment;
    }

    public void initItems(View fillView) {
        ButterKnife.bind(this, fillView);
        getArguments();
        // Must come before the RecyclerView setup below, since recyclerView and smartRefreshLayout
        // stay null until initView assigns them.
        initView(fillView);
        ListenerHelper.bindOnCLickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        //设置卡片Bottom边距
        final RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Item offsets are in pixels, so each row gets a 20 px gap below it whatever the
                // screen density.
                outRect.bottom = 20;
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
        // Only ends any running refresh or load-more animation; no data is requested here.
        refresh(fillView);
    }

    void refresh(View fillView) {
        //刷新和加载完成
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    private void initView(View view) {
        smartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        recyclerView = view.findViewById(R.id.recyclerView);
        empty = view.findViewById(R.id.empty);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(requireContext()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(requireContext()));
    }

    @Override
    public void onMessageEvent(Object obj) {
        super.onMessageEvent(obj);

        if (obj instanceof ReflashVirtualEvent) {

            lsDTOS = ((ReflashVirtualEvent) obj).getLsDTOS();
            sportId = ((ReflashVirtualEvent) obj).getSportId();
            // Each event builds and attaches a new adapter before this event's rows are added to
            // it.
            popularVirtualAdapter = new PopularVirtualAdapter(requireContext());
            recyclerView.setAdapter(popularVirtualAdapter);
            popularVirtualAdapter.addData(lsDTOS);
            popularVirtualAdapter.setItemClickListener(new PopularVirtualAdapter.ItemClickListener() {
                @Override
                public void itemClick(int position) {
                    SwitchVirtualEvent reflashVirtualEvent = new SwitchVirtualEvent();
                    // The row id becomes a string by concatenation, so id 7 is sent as "7"; the
                    // name comes from the received event, not from the row.
                    reflashVirtualEvent.setSportId("" + lsDTOS.get(position).getId());
                    reflashVirtualEvent.setSportName(((ReflashVirtualEvent) obj).getName());
                    EventBus.getDefault().post(reflashVirtualEvent);
                    // Reposts the same list, name and sportId so that ReflashVirtualEvent subscribers
                    // redraw with unchanged data after the switch.
                    ReflashVirtualEvent reflashVirtualEvent1 = new ReflashVirtualEvent();
                    reflashVirtualEvent1.setLsDTOS(lsDTOS);
                    reflashVirtualEvent1.setName(((ReflashVirtualEvent) obj).getName());

                    // Uses the sportId stored from the event handled above, not the id of the
                    // tapped row.
                    reflashVirtualEvent1.setSportId(sportId);
                    EventBus.getDefault().post(reflashVirtualEvent1);
                }

                @Override
                public void cancelCollect(int position) {
                }
            });
        }

    }

}
