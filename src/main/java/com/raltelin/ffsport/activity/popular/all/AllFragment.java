/*
 * Activity that lists the entries of the navType 1 category list and fills in a number for each
 * entry from a second statistics request. onCreate builds the views and adapter, then sends
 * request 1. When request 1 succeeds, it sends request 2 and hands the collected entries to the
 * adapter. When request 2 succeeds, it copies numbers onto entries whose first game's sport id
 * matches; on a failed response code, it drops the cached fbToken and fbBaseUrl values instead.
 * Tapping a row opens ChampionshipsActivity for that league.
 */
package com.raltelin.ffsport.activity.popular.all;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.adapter.AllLiveAdapter;
import com.raltelin.ffsport.activity.popular.bean.NavClassAllData;
import com.raltelin.ffsport.activity.popular.bean.OnSaleLeaguesData;
import com.raltelin.ffsport.activity.popular.bean.StatisticalData;
import com.raltelin.ffsport.activity.popular.championships.ChampionshipsActivity;
import com.raltelin.ffsport.config.FBURLConfig;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.utils.ListUtils;

import sylavo.BaseUiActivity;
import sylavo.appTools.ACache;
import sylavo.appTools.ListenerHelper;
import sylavo.http.Result;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllFragment extends BaseUiActivity {
    private String iconUrl;
    private TextView navLeftText;
    private TextView centerTitle;
    private TextView navRightTextButton;
    private ImageView ivTitle;
    private TextView tvTitle;
    private RecyclerView recyclerView;

    private String sportId;
    private String sportName;

    private int currentPage = 1;
    private int pageSize = 50;
    private List<OnSaleLeaguesData.DataData> dataDataList = new ArrayList<>();
    private List<OnSaleLeaguesData.DataData> copyDataDataList = new ArrayList<>();
    AllLiveAdapter allLiveAdapter;
    private OnSaleLeaguesData onSaleLeaguesData;
    List<NavClassAllData.DataData.AllData> listallDTONoLogin = new ArrayList<>();
    List<NavClassAllData.DataData.AllData> allDataList = new ArrayList<>();
    private StatisticalData statisticalData;
    private List<StatisticalData.DataData.SlData.SslData> sslDataListFb = new ArrayList<>();
    List<OnSaleLeaguesData.DataData> res = new ArrayList<>();

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and setView needs the
        // recyclerView found by initView, so this order is required.
        setContentView(R.layout.all_live);
        sportId = getIntent().getStringExtra("sportId");
        sportName = getIntent().getStringExtra("sportName");
        iconUrl = getIntent().getStringExtra("iconUrl");

        initView();
        setView();
        centerTitle.setText("All");
        navLeftText.setVisibility(View.VISIBLE);
        // Routes taps on the back text to onClick below.
        ListenerHelper.bindOnCLickListener(this, navLeftText);

        tvTitle.setText("All");
        // Adds 20 pixels of space below every row.
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 20;
            }
        };
        recyclerView.addItemDecoration(decoration);

        // Only request 1 is sent here; request 2 is sent from its success in onSuccess.
        getNavClassListOfTopbarNoLogin();
    }

    // all
    void getNavClassListOfTopbarNoLogin() {
        isShowDialog = false;
        Map<String, Object> map = new HashMap<>();
        map.put("navType", 1);
        // requestId 1 routes the response to the first branch of onSuccess, parsed as
        // NavClassAllData.
        post(1, URLConfig.navClassAll, map, NavClassAllData.class);
    }

    // 体育统计
    void getStatisticalList() {
        isShowDialog = false;
        Map<String, Object> map = new HashMap<>();
        // Sends the language code cached under the key Language.
        map.put("languageType", ACache.get(this).getAsString("Language"));
        post(2, FBURLConfig.getStatisticalList, map, StatisticalData.class);
    }

    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        if (requestId == 1) {
            // Request 2 is sent before the new entries are appended here. Its numbers are applied
            // later, in the requestId 2 branch, to whatever allDataList holds at that point.
            getStatisticalList();
            NavClassAllData navClassAllData = (NavClassAllData) result.getDataFormat();
            if (navClassAllData != null && navClassAllData.getData() != null && !ListUtils.isEmpty(navClassAllData.getData().getAll())) {
                // allDataList is never cleared in this class, so each successful request 1 appends
                // another copy of the entries.
                allDataList.addAll(navClassAllData.getData().getAll());
            }
            allLiveAdapter.addData(allDataList);
        }
        if (requestId == 2) {
            statisticalData = (StatisticalData) result.getDataFormat();
            // A non-zero code or missing data takes the else branch, which clears the cached fb
            // values instead of updating numbers.
            if (statisticalData != null && statisticalData.getData() != null && statisticalData.getCode() == 0) {
                if (statisticalData != null && statisticalData.getData() != null && !ListUtils.isEmpty(statisticalData.getData().getSl())) {
                    // sslDataListFb is rebuilt from scratch by flattening every ssl list of every
                    // sl group in order.
                    sslDataListFb.clear();
                    for (StatisticalData.DataData.SlData slData : statisticalData.getData().getSl()) {
                        sslDataListFb.addAll(slData.getSsl());
                    }
                }
                // For each entry, only sl groups with ty 6 are searched. For example, if the
                // entry's first game has sport id 1 and such a group holds an ssl item with sid 1
                // and c 37, the entry's number becomes 37; a later matching item would overwrite
                // it. Entries with no games keep their number.
                for (NavClassAllData.DataData.AllData listData : allDataList) {
                    // With no sl groups, the loop stops before any redraw.
                    if (ListUtils.isEmpty(statisticalData.getData().getSl())) break;
                    for (StatisticalData.DataData.SlData slData : statisticalData.getData().getSl()) {
                        if (slData.getTy() == 6) {
                            for (StatisticalData.DataData.SlData.SslData sslData : slData.getSsl()) {
                                if (!ListUtils.isEmpty(listData.getGames()) && listData.getGames().get(0).getSportId() == sslData.getSid()) {
                                    listData.setNum(sslData.getC());
                                }
                            }
                        }
                    }
                    // Runs once per entry, inside the loop, redrawing the whole list each time.
                    allLiveAdapter.notifyDataSetChanged();
                }
            } else {
                ACache.get(this).remove("fbToken");
                ACache.get(this).remove("fbBaseUrl");
                toast("Your account has been logged out, Retrying in progress");
            }
        }
    }

    /**
     * Copies a list by writing it through Java serialization and reading it back, so every element
     * must be Serializable. Any failure is printed and returns a new empty list instead of
     * throwing.
     */
    public static <E> List<E> deepCopy(List<E> src) {
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            List<E> dest = (List<E>) in.readObject();
            return dest;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
    }

    @Override
    public void onMessageEvent(Object o) {
        super.onMessageEvent(o);

    }

    private void initView() {
        navLeftText = (TextView) findViewById(R.id.nav_left_text);
        centerTitle = (TextView) findViewById(R.id.center_title);
        navRightTextButton = (TextView) findViewById(R.id.nav_right_text_button);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ivTitle = (ImageView) findViewById(R.id.ivTitle);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
    }

    private void setView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created before any data exists; a successful request 1 fills it through
        // addData.
        allLiveAdapter = new AllLiveAdapter(this, "");
        allLiveAdapter.setItemClickListener(new AllLiveAdapter.ItemClickListener() {
            @Override
            public void itemExpand(int pos) {

            }

            @Override
            public void itemCollect(int pos, int leagueId) {

            }

            @Override
            public void itemClick(int pos, int leagueId, String title) {
                // The league id is sent as a string in the sportId extra and the row title as
                // sportName; iconUrl is passed as the int 1.
                Intent intent = new Intent(getActivity(), ChampionshipsActivity.class);
                intent.putExtra("sportId", leagueId + "");
                intent.putExtra("sportName", title);
                intent.putExtra("iconUrl", 1);
                startActivity(intent);
            }
        });
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Together with the line above, row changes redraw with no change animation or delay.
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setAdapter(allLiveAdapter);

    }


    @Override
    public void onClick(View v) {
        // Only the back text is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.nav_left_text:
                finish();
                break;
            default:
                break;
        }
    }
}
