/*
 * Lets the user choose and reorder the navigation categories handed in through the
 * "categoryListData" extra. onCreate fetches either the public navigation (task 1) or, when a
 * login flag is cached, the user's own top bar (task 2). The reply is merged into allDataList,
 * entries named "screen" are dropped, and the toolbar shows how many entries are selected. A
 * SortNoLogionAdapter is then bound, with an ItemTouchHelper for dragging. Selection toggles and
 * drags send the selected ids in list order to the edit endpoint (task 3), whose success
 * broadcasts a RefreshSortEvent so other screens can reload.
 */
package com.raltelin.ffsport.activity.popular.sort;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.adapter.SortAdapter;
import com.raltelin.ffsport.activity.popular.adapter.SortNoLogionAdapter;
import com.raltelin.ffsport.activity.popular.bean.NavClassAllData;
import com.raltelin.ffsport.activity.popular.bean.NavClassAllTopData;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.constant.Constants;
import com.raltelin.ffsport.event.RefreshSortEvent;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.widget.MyItemTouchNoLoginHelper;

import sylavo.BaseUiActivity;
import sylavo.appTools.ACache;
import sylavo.appTools.ListenerHelper;
import sylavo.http.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SortActivity extends BaseUiActivity {
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private TextView centerTitle;
    private TextView navLeftText;
    private TextView navRightTextButton;
    /**
     * Categories in the logged-in user's top bar, filled from the task 2 reply.
     */
    List<NavClassAllTopData.DataData.ListData> listallDTO = new ArrayList<>();
    /**
     * Entries of allDataList whose ids also appear in the user's top bar; these are taken out
     * before the rebuilt copies are put at the front.
     */
    private List<NavClassAllData.DataData.AllData> removeList = new ArrayList<>();

    /**
     * Categories from the public navigation reply, used when no login flag is cached.
     */
    List <NavClassAllData.DataData.AllData> listallDTONoLogin = new ArrayList<>();
    /**
     * The working list that the adapter shows and the drag helper reorders; its order and select
     * flags are what get sent to the edit endpoint.
     */
    List<NavClassAllData.DataData.AllData> allDataList = new ArrayList<>();
    private SortNoLogionAdapter sortNoLogionAdapter;
    private SortAdapter rv_1_homeAdapter;
    LinearLayoutManager rv_1_Manager;
    /**
     * Created only once a list reply arrives; the item click listeners use it, and they only run
     * on a later user tap.
     */
    ItemTouchHelper mItemTouchHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort);
        initToolBar("Navigation");
        ButterKnife.bind(this);
        ListenerHelper.bindOnCLickListener(this);
        // The whole category list comes from the launching screen; this activity fetches only
        // which entries belong in the top bar.
        allDataList = (List<NavClassAllData.DataData.AllData>) getIntent().getSerializableExtra("categoryListData");
        initView();
        rv_1_Manager =new LinearLayoutManager(getApplicationContext());
        rv_1_Manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(rv_1_Manager);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 20;
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
        // The cached login flag decides the source: any non-empty value fetches the user's own top
        // bar, otherwise the public navigation is fetched.
        String isLogin = ACache.get(this).getAsString(Constants.KEY_LOGIN_FLAG);
        if (!StringUtils.isEmpty(isLogin)){
            getNavClassListOfTopbar();
        }else
        {
            getNavClassListOfTopbarNoLogin();
        }

    }
    //获取导航条
    void getNavClassListOfTopbarNoLogin() {
        // Requests the public navigation list with navType 1; the reply is handled as task 1.
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("navType", 1);
        post(1, URLConfig.navClassAll, params, NavClassAllData.class);
    }
    //获取导航条
    void getNavClassListOfTopbar() {
        // Requests the current user's top bar with no parameters; the reply is handled as task 2.
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        post(2, URLConfig.navClassListOfTopbarUser, params, NavClassAllTopData.class);
    }
    /**
     * Sends the ids of every selected entry in their current list order, so both the selection and
     * the drag order are saved. For example, [3 selected, 1 selected, 2, 4] sends [3, 1].
     */
    void navClassListOfTopbarEdit() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        List<Integer> list = new ArrayList<>();
        for (int i =0;i<allDataList.size();i++){
            if (allDataList.get(i).isSelect()){
                list.add(allDataList.get(i).getId());
            }
        }
        params.put("navClassIds", list);
        post(3, URLConfig.navClassListOfTopbarEdit, params, NavClassAllTopData.class);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onSuccess(int taskId, Result res) {
        super.onSuccess(taskId, res);
        if (taskId == 1) {
            NavClassAllData indexBannerListData = (NavClassAllData) res.getDataFormat();
            // Null or empty replies add nothing, and the merge and toolbar update below are
            // skipped.
            if (indexBannerListData != null && indexBannerListData.getData() != null && !ListUtils.isEmpty(indexBannerListData.getData().getAll())){
                listallDTONoLogin.addAll(indexBannerListData.getData().getAll());
            }
            if (!ListUtils.isEmpty(listallDTONoLogin)){
                // For each id that appears in both lists, the entry at that position is removed,
                // and a rebuilt copy is put at index 0. The copy takes its select flag, image and
                // name from the fetched entry, and keeps only the first game's id.
                for (int i = 0;i<allDataList.size();i++){
                    for (NavClassAllData.DataData.AllData allDTO:listallDTONoLogin){
                         if (allDataList.get(i).getId()==allDTO.getId()){
                             NavClassAllData.DataData.AllData allData = new NavClassAllData.DataData.AllData();
                             NavClassAllData.DataData.AllData.GamesData gamesData = new NavClassAllData.DataData.AllData.GamesData();
                             gamesData.setId(allDTO.getGames().get(0).getId());
                             allData.setSelect(allDTO.isSelect());
                             allData.setId(allDTO.getId());
                             allData.setImage(allDTO.getImage());
                             allData.setName(allDTO.getName());
                             List<NavClassAllData.DataData.AllData.GamesData> gamesList = new ArrayList<>();
                             gamesList.add(gamesData);
                             allData.setGames(gamesList);
                             allDataList.remove(allDataList.get(i));
                             allDataList.add(0,allData);
                         }
                    }
                }
                // An iterator is used so entries named "screen" can be removed while walking the
                // list without a ConcurrentModificationException.
                Iterator<NavClassAllData.DataData.AllData> screenIterator = allDataList.iterator();
                while (screenIterator.hasNext()){
                   if (screenIterator.next().getName().equals("screen")){
                       screenIterator.remove();
                   }
                }

                // Counts the selected entries for the toolbar; with 3 selected the text reads
                // "Navigation\nSelected:3/20".
                int num=0;
                for (NavClassAllData.DataData.AllData allDTO:allDataList){
                    if (allDTO.isSelect()){
                        num++;
                    }
                }

                SpannableString spannableString = new SpannableString("Navigation\nSelected:"+num+"/20");
                // "Navigation" fills characters 0 to 9, so end index 10 styles just that word.
                // Index 10 is the line break, so the second line starts at 11. For
                // "Navigation\nSelected:3/20" the grey 18 px span covers 11 to 24.
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bg_101010)),
                        0,
                        10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                        0,
                        10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_B8B8B8)), 11, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(18) ,11, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                initToolBar(spannableString);
            }
            // The adapter is built even when the reply was empty, so the list of passed-in
            // categories still shows.
            sortNoLogionAdapter = new SortNoLogionAdapter(getApplicationContext(),allDataList);
            recyclerView.setAdapter(sortNoLogionAdapter);

            sortNoLogionAdapter.setmOnItemClickListener(new SortNoLogionAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, SortNoLogionAdapter.MyViewHolder myViewHolder) {
                    mItemTouchHelper.startDrag(myViewHolder);
                }
            });
            // Each toggle recounts the selected entries, redraws the title, saves the selection,
            // and broadcasts a RefreshSortEvent right away.
            sortNoLogionAdapter.setmOnItemSelectClickListener(new SortNoLogionAdapter.OnItemSelectClickListener() {
                @Override
                public void onItemSelectClick(int position) {
                    int num=0;
                    for (NavClassAllData.DataData.AllData allDTO:allDataList){
                        if (allDTO.isSelect()){
                            num++;
                        }
                    }

                    SpannableString spannableString = new SpannableString("Navigation\nSelected:"+num+"/20");
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bg_101010)),
                            0,
                            10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                            0,
                            10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_B8B8B8)), 11, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(18) ,11, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    initToolBar(spannableString);
                    navClassListOfTopbarEdit();
                    RefreshSortEvent refreshSortEvent = new RefreshSortEvent();
                    EventBus.getDefault().post(refreshSortEvent);

                }
            });
            // The drag helper works on the same allDataList the adapter shows, so a move changes
            // the order that will be saved.
            mItemTouchHelper = new ItemTouchHelper(new MyItemTouchNoLoginHelper(SortActivity.this, allDataList,  sortNoLogionAdapter, new MyItemTouchNoLoginHelper.TouchHelperMoveListener() {
                @Override
                public void onItemMoveClickListener(Integer longClickPosition, Integer ActionUpPosition) {
                    // A long-press position of -1 means no item was picked up, so the move is
                    // ignored.
                    if(longClickPosition==-1) return;
                    // Swaps only the two positions given; it does not shift the items between
                    // them. The full order is then redrawn and saved.
                    Collections.swap(allDataList, longClickPosition, ActionUpPosition);
                    sortNoLogionAdapter.notifyDataSetChanged();
                    navClassListOfTopbarEdit();
                }
            }));
            mItemTouchHelper.attachToRecyclerView(recyclerView);
        }  else  if (taskId == 2) {
            NavClassAllTopData indexBannerListData = (NavClassAllTopData) res.getDataFormat();
            if (indexBannerListData != null && indexBannerListData.getData() != null && !ListUtils.isEmpty(indexBannerListData.getData().getList())){
                listallDTO.addAll(indexBannerListData.getData().getList());
            }
            // Starts fresh on every reply so ids matched by an earlier reply are not removed
            // again.
            removeList = new ArrayList<>();
            // The merge needs both a non-empty user top bar and a non-empty passed-in list;
            // otherwise allDataList is shown as it came in.
            if (!ListUtils.isEmpty(listallDTO) && !ListUtils.isEmpty(allDataList)){
                List<NavClassAllData.DataData.AllData> allDataListTemp = new ArrayList<>();
                for (NavClassAllData.DataData.AllData allData:allDataList){
                    for (NavClassAllTopData.DataData.ListData allDTO:listallDTO){
                        if (allData.getId()==allDTO.getId()){
                            removeList.add(allData);
                        }
                    }
                }
                // Example: allDataList ids [1,2,3,4] and a user top bar of [3,1] give removeList
                // [1,3], leaving [2,4].
                allDataList.removeAll(removeList);
                // Rebuilds each user entry as selected, with only its first game's id, keeping the
                // server order; the example continues as copies [3,1].
                for (NavClassAllTopData.DataData.ListData allDTO:listallDTO){
                    NavClassAllData.DataData.AllData allData = new NavClassAllData.DataData.AllData();
                    NavClassAllData.DataData.AllData.GamesData gamesData = new NavClassAllData.DataData.AllData.GamesData();
                    gamesData.setId(allDTO.getGames().get(0).getId());
                    allData.setSelect(true);
                    allData.setId(allDTO.getId());
                    allData.setImage(allDTO.getImage());
                    allData.setName(allDTO.getName());
                    List<NavClassAllData.DataData.AllData.GamesData> gamesList = new ArrayList<>();
                    gamesList.add(gamesData);
                    allData.setGames(gamesList);
                    allDataListTemp.add(allData);
                }
                // Putting the copies at the front gives [3,1,2,4], with 3 and 1 selected, so the
                // user's current top bar leads the list.
                allDataList.addAll(0,allDataListTemp);
                Iterator<NavClassAllData.DataData.AllData> screenIterator = allDataList.iterator();
                while (screenIterator.hasNext()){
                    if (screenIterator.next().getName().equals("screen")){
                        screenIterator.remove();
                    }
                }
                int num=0;
                for (NavClassAllData.DataData.AllData allDTO:allDataList){
                     if (allDTO.isSelect()){
                       num++;
                     }
                }

                SpannableString spannableString = new SpannableString("Navigation\nSelected:"+num+"/20");
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bg_101010)),
                        0,
                        10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                        0,
                        10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_B8B8B8)), 11, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(18) ,11, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                initToolBar(spannableString);
            }
            sortNoLogionAdapter = new SortNoLogionAdapter(getApplicationContext(),allDataList);
            recyclerView.setAdapter(sortNoLogionAdapter);
            //设置item的点击事件
            sortNoLogionAdapter.setmOnItemClickListener(new SortNoLogionAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, SortNoLogionAdapter.MyViewHolder myViewHolder) {
                    mItemTouchHelper.startDrag(myViewHolder);
                }
            });
            // In this branch a toggle saves the selection; the RefreshSortEvent follows from the
            // task 3 reply.
            sortNoLogionAdapter.setmOnItemSelectClickListener(new SortNoLogionAdapter.OnItemSelectClickListener() {
                @Override
                public void onItemSelectClick(int position) {
                    int num=0;
                    for (NavClassAllData.DataData.AllData allDTO:allDataList){
                      if (allDTO.isSelect()){
                        num++;
                       }
                    }

                    SpannableString spannableString = new SpannableString("Navigation\nSelected:"+num+"/20");
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bg_101010)),
                            0,
                            10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                            0,
                            10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_B8B8B8)), 11, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(18) ,11, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    initToolBar(spannableString);
                    navClassListOfTopbarEdit();
                }
            });
            // In this branch a drag broadcasts a RefreshSortEvent right away, as well as through
            // the task 3 reply.
            mItemTouchHelper = new ItemTouchHelper(new MyItemTouchNoLoginHelper(SortActivity.this, allDataList,  sortNoLogionAdapter, new MyItemTouchNoLoginHelper.TouchHelperMoveListener() {
                @Override
                public void onItemMoveClickListener(Integer longClickPosition, Integer ActionUpPosition) {
                    if(longClickPosition==-1) return;
                    Collections.swap(allDataList, longClickPosition, ActionUpPosition);
                    sortNoLogionAdapter.notifyDataSetChanged();
                    navClassListOfTopbarEdit();
                    RefreshSortEvent refreshSortEvent = new RefreshSortEvent();
                    EventBus.getDefault().post(refreshSortEvent);
                }
            }));
            mItemTouchHelper.attachToRecyclerView(recyclerView);
        }else  if (taskId == 3) {
            // The edit succeeded, so other subscribers are told to reload the navigation order.
            RefreshSortEvent refreshSortEvent = new RefreshSortEvent();
            EventBus.getDefault().post(refreshSortEvent);
        }
    }


    @Override
    public void onFail(int taskId, Result res) {
        super.onFail(taskId, res);
        // Every failed request, whether a fetch or an edit, shows the server's error message.
        toast(res.getErrorMsg());
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        navLeftText = (TextView) findViewById(R.id.nav_left_text);
        centerTitle = (TextView) findViewById(R.id.center_title);
        navRightTextButton = (TextView) findViewById(R.id.nav_right_text_button);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

}
