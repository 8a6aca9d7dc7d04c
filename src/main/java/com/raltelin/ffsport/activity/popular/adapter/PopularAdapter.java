/*
 * Binds match records into RecyclerView rows. Each row shows the league, both teams, a score or
 * start time, live and favourite icons, and a nested horizontal list of markets flattened from the
 * record's mg groups. A full bind (onBindViewHolder without payloads) rebuilds every view and
 * creates fresh child adapters. A payload bind whose first payload is a Bundle with the key
 * "diffursdsd" rebuilds the market list and hands it to the holder's diffUpdate, which diffs on a
 * thread pool and applies the result through DiffMainThreadExecutor. Clicks go to three listener
 * interfaces set from outside, and a payload bind needs an earlier full bind of the same holder
 * because it reuses the child adapters that the full bind created.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.bean.CompetitionListData;
import com.raltelin.ffsport.activity.popular.diffutil.DiffMainThreadExecutor;
import com.raltelin.ffsport.activity.popular.diffutil.MyDiffUtilItemACallback;
import com.raltelin.ffsport.activity.sport.utils.MatchStringUtils;
import com.raltelin.ffsport.constant.Constants;
import com.raltelin.ffsport.utils.GlideUtils;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.utils.TimeFormatUtil;
import com.raltelin.ffsport.utils.TimeUtils;
import com.raltelin.ffsport.widget.CustomToast;
import com.raltelin.ffsport.widget.WrapContentLinearLayoutManager;

import sylavo.appTools.ACache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Extends the raw RecyclerView.Adapter, so holders arrive as RecyclerView.ViewHolder and each bind
 * path picks Holder1 or Holder2 with instanceof.
 */
public class PopularAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * These are the two values getItemViewType returns; VIEW_TYPE_2 is also the sid value it
     * compares against, so the sid and the view type coincide for that case.
     */
    private static int VIEW_TYPE_1 = 1;
    private static int VIEW_TYPE_2 = 13;
    /**
     * The caller's list, held by reference and not copied. cloneData and the market annotation in
     * both bind methods change its contents and the objects inside it in place.
     */
    private List<CompetitionListData.DataData.RecordsData> mlist;
    CompetitionListItemAdapter competitionListItemAdapter;
    /**
     * Receives market clicks forwarded from the nested CompetitionListItemAdapter; while it is
     * null those clicks are dropped.
     */
    OnItemSCClickListener onItemSCClickListener;
    private int lastPosition = 0;
    private int lastOffset = 0;

    /**
     * Static, so one pool of up to 100 threads is shared by every Holder1 of every PopularAdapter
     * instance and outlives any single adapter.
     */
    static ExecutorService background = Executors.newFixedThreadPool(100);
    static DiffUtil.DiffResult diffResult;
    /**
     * Created when the class loads, so the null check in Holder1.diffUpdate always finds it
     * already set.
     */
    static DiffMainThreadExecutor diffMainThreadExecutor = new DiffMainThreadExecutor();

    private Parcelable recyclerViewState;

    /**
     * Leaves mContext and mlist null, while getItemCount, both bind methods and cloneData all
     * dereference mlist.
     */
    public PopularAdapter() {
    }

    public PopularAdapter(Context mContext, List<CompetitionListData.DataData.RecordsData> mlist) {
        this.mContext = mContext;
        this.mlist = mlist;
    }

    public void setOnItemSCClickListener(OnItemSCClickListener onItemSCClickListener) {
        this.onItemSCClickListener = onItemSCClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a record with sid 13 gets view type 13, and one with sid 5 or 0 gets view
        // type 1.
        if (mlist.get(position).getSid() != VIEW_TYPE_2) {
            return VIEW_TYPE_1;
        } else {
            return VIEW_TYPE_2;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates sport_item into a Holder1 whatever viewType is passed, so holders made here
        // always take the Holder1 branch of both bind methods.
        RecyclerView.ViewHolder holder = new Holder1(LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_item, parent, false));
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        // Full bind, called by RecyclerView and by the payload overload when payloads is empty;
        // every view is reset and the nested adapters are replaced.
        CompetitionListData.DataData.RecordsData recordsData = mlist.get(position);
        if (holder1 instanceof Holder1) {
            Holder1 holder = (Holder1) holder1;
            // The favourite drawable follows isCollect on every full bind, so a recycled row never
            // keeps the previous record's state.
            if (recordsData.isCollect()) {
                holder.ivCollection.setBackgroundResource(R.drawable.collect_icon_faveourites);
            } else {
                holder.ivCollection.setBackgroundResource(R.drawable.uncollect_icon_faveourites);
            }

            // The live icon has three states: warn_icon when vs reports a stream, donghua_icon
            // when only as is non-empty, otherwise INVISIBLE so the row keeps its layout space.
            if (recordsData.getVs().isHave()) {//有直播
                holder.ivLive.setBackgroundResource(R.drawable.warn_icon);
                holder.ivLive.setVisibility(View.VISIBLE);

            } else {
                if (!ListUtils.isEmpty(recordsData.getAs())) {
                    holder.ivLive.setBackgroundResource(R.drawable.donghua_icon);
                    holder.ivLive.setVisibility(View.VISIBLE);
                } else {
                    holder.ivLive.setVisibility(View.INVISIBLE);
                }

            }

            holder.ivNotifycation.setVisibility(View.GONE);
            // The lambda captures the bind-time position, which stays fixed until the row is
            // rebound, unlike the row click near the end, which reads getLayoutPosition when
            // clicked.
            holder.ivLive.setOnClickListener(view -> {
                if (mOnItemLiveClickListener != null) {
                    mOnItemLiveClickListener.onItemClick(position);
                }
            });
            holder.ivCollection.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    // The login flag is read from ACache at click time: a non-empty KEY_LOGIN_FLAG
                    // value lets onItemCollect run, otherwise the string_notLoggedIn toast is
                    // shown centred for a short time.
                    if (!StringUtils.isEmpty(ACache.get(mContext).getAsString(Constants.KEY_LOGIN_FLAG))) {
                        mOnItemClickListener.onItemCollect(position);
                    } else {
                        CustomToast.makeText(mContext, mContext.getString(R.string.string_notLoggedIn), Toast.LENGTH_SHORT, Gravity.CENTER).show();
                    }

                }
            });


            holder.tvTms.setText("" + recordsData.getTms());
            // The league logo is loaded straight from lg's url with Glide; a null lg throws here,
            // before the try below.
            Glide.with(mContext)
                    .load(recordsData.getLg().getLurl())
                    .into(holder.ivGame);
            //list添加
            try {
                // A record with fewer than two ts entries throws partway through; the catch keeps
                // the bind going, and any text not reached keeps the value from the last record
                // bound into this recycled row.
                holder.tvTitle.setText("" + recordsData.getLg().getNa());
                holder.tvCaptLeftName.setText("" + recordsData.getTs().get(0).getNa());
                GlideUtils.loadPic(mContext, recordsData.getTs().get(0).getLurl(), holder.ivCaptLeft);
                holder.tvRightName.setText("" + recordsData.getTs().get(1).getNa());
                GlideUtils.loadPic(mContext, recordsData.getTs().get(1).getLurl(), holder.ivCaptRight);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The clock block is always hidden in this adapter; the Handler countdown in Holder1
            // only writes into its text views.
            holder.llClockTime.setVisibility(View.GONE);

            if (recordsData.getMc() != null) {
                if (recordsData.getNsg() != null) {
                    // Live score only when mc is present and its s is not zero: the first nsg
                    // entry's sc pair is shown, e.g. sc [2,1] displays "2:1".
                    if (recordsData.getMc() != null && recordsData.getMc().getS() != 0) {
                        String strinfo = "";
                        // Exceptions from missing nsg or sc entries are swallowed with no
                        // fallback, leaving tvScore and tvGameInfo as they were, whereas the
                        // payload bind falls back to the start time.
                        try {

                            holder.tvScore.setText(String.valueOf(recordsData.getNsg().get(0).getSc().get(0))
                                    + ":"
                                    + String.valueOf(recordsData.getNsg().get(0).getSc().get(1)));

                            // With two or more nsg entries, only those whose pe is 3005 or 3006
                            // are appended. For example, 3005 with [1,0] followed by 3006 with
                            // [2,1] gives "1-0  ，2-1", shown as "<period>,   <time> gone  (1-0
                            // ，2-1)".
                            if (recordsData.getNsg().size() >= 2) {
                                for (int i = 0; i < recordsData.getNsg().size(); i++) {
                                    if (recordsData.getNsg().get(i).getPe() == 3005) {
                                        strinfo = strinfo + String.valueOf(recordsData.getNsg().get(i).getSc().get(0)) + "-" + String.valueOf(recordsData.getNsg().get(i).getSc().get(1));
                                    } else if (recordsData.getNsg().get(i).getPe() == 3006) {
                                        strinfo = strinfo + "  ，" + String.valueOf(recordsData.getNsg().get(i).getSc().get(0)) + "-" + String.valueOf(recordsData.getNsg().get(i).getSc().get(1));
                                    }
                                }
                                // Any appended score makes strinfo longer than one character, so
                                // this only separates "no 3005 or 3006 entry" from "at least one".
                                if (strinfo.length() > 1) {
                                    holder.tvGameInfo.setText(MatchStringUtils.getMcPeString(recordsData.getMc().getPe()) + ",   " + TimeUtils.timeConversion(recordsData.getMc().getS()) + " gone  (" + strinfo + ")");
                                } else {
                                    holder.tvGameInfo.setText(MatchStringUtils.getMcPeString(recordsData.getMc().getPe()) + ",   " + TimeUtils.timeConversion(recordsData.getMc().getS()) + " gone");
                                }
                            } else {
                                holder.tvGameInfo.setText(MatchStringUtils.getMcPeString(recordsData.getMc().getPe()) + ",   " + TimeUtils.timeConversion(recordsData.getMc().getS()) + " gone");
                            }
                        } catch (Exception e) {

                        }
                    } else {
                        // When mc.s is zero the info line shows the formatted start time bt
                        // instead of an elapsed clock.
                        holder.llClockTime.setVisibility(View.GONE);
                        holder.tvGameInfo.setText(TimeFormatUtil.dateFormatMatchTime(recordsData.getBt()));
                    }
                }
            }

            // Runs after all branches above and overrides them: an ms of 4 always shows "VS" and
            // the start time, whatever mc or nsg hold.
            if (recordsData.getMs() == 4) {
                holder.tvScore.setText("VS");
                holder.tvGameInfo.setText(TimeFormatUtil.dateFormatMatchTime(recordsData.getBt()));
            }

            //玩法
            List<CompetitionListData.DataData.RecordsData.MgData.MksData> listItemItemDataCopy = new ArrayList<>();
            List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> listItemItemData = new ArrayList<>();
            // Flattens the markets of every mg group into one list for the child adapter. Each
            // market and its first op get the group's nm, and every op gets its market's ss, id
            // and au, so a clicked op carries its market's id; these writes land in the objects
            // inside mlist.
            if (!ListUtils.isEmpty(recordsData.getMg())) {
                for (int i = 0; i < recordsData.getMg().size(); i++) {
                    if (!ListUtils.isEmpty(recordsData.getMg().get(i).getMks())) {
                        for (int j = 0; j < recordsData.getMg().get(i).getMks().size(); j++) {
                            // Precondition: every market must hold at least one op, since get(0)
                            // on an empty op list throws outside any try and aborts the bind.
                            recordsData.getMg().get(i).getMks().get(j).getOp().get(0).setMgNm(recordsData.getMg().get(i).getNm());
                            recordsData.getMg().get(i).getMks().get(j).setMgNm(recordsData.getMg().get(i).getNm());
                            listItemItemData.addAll(recordsData.getMg().get(i).getMks().get(j).getOp());

                            for (CompetitionListData.DataData.RecordsData.MgData.MksData.OpData opData : recordsData.getMg().get(i).getMks().get(j).getOp()) {
                                opData.setSs(recordsData.getMg().get(i).getMks().get(j).getSs());
                                opData.setId(recordsData.getMg().get(i).getMks().get(j).getId());
                                opData.setAu(recordsData.getMg().get(i).getMks().get(j).getAu());
                            }
                        }
                        listItemItemDataCopy.addAll(recordsData.getMg().get(i).getMks());
                    }
                }

            }

            // A new child adapter on every full bind; the payload bind later diffs into this same
            // instance through holder.diffUpdate.
            holder.competitionListItemAdapter = new CompetitionListItemAdapter(mContext, listItemItemDataCopy);
            holder.recyclerView.setAdapter(holder.competitionListItemAdapter);

            // The override gives children WRAP_CONTENT width and height whenever they carry no
            // layout params of their own.
            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    //改变 RecyclerView 的默认配置
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };

            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerView.setLayoutManager(layoutManager);

            holder.competitionListItemAdapter.setOnItemsClickListener(new CompetitionListItemAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(int mposition, int au, int type, CompetitionListData.DataData.RecordsData.MgData.MksData.OpData opData) {
                    if (onItemSCClickListener != null) {
                        try {
                            // Arguments in order: child position, type, record id, op id (the
                            // market id copied above), op au, this row's bind-time position as
                            // text, second team name, league name, op name, the group name from
                            // PopularHorAdapter.getMgName, and the au the child reports. Any
                            // exception, such as a record with only one team, drops the callback
                            // without notice.
                            onItemSCClickListener.onItemClick(mposition, type, recordsData.getId(), opData.getId(), opData.getAu(), "" + position, "" + recordsData.getTs().get(1).getNa(), "" + recordsData.getLg().getNa(), opData.getNa(), PopularHorAdapter.getMgName(recordsData, opData.getId()), au);
                        } catch (Exception e) {

                        }
                    }

                }
            });
        } else {
            // Holder2 branch: the same icons and click rules on the *Virtual views, but the game
            // icon comes from the league sid and the nested list shows nsg results instead of a
            // score text.
            Holder2 holder = (Holder2) holder1;
            if (recordsData.isCollect()) {
                holder.ivCollectionVirtual.setBackgroundResource(R.drawable.collect_icon_faveourites);
            } else {
                holder.ivCollectionVirtual.setBackgroundResource(R.drawable.uncollect_icon_faveourites);
            }

            if (recordsData.getVs().isHave()) {//有直播
                holder.ivLiveVirtual.setBackgroundResource(R.drawable.warn_icon);
                holder.ivLiveVirtual.setVisibility(View.VISIBLE);

            } else {
                if (!ListUtils.isEmpty(recordsData.getAs())) {
                    holder.ivLiveVirtual.setBackgroundResource(R.drawable.donghua_icon);
                    holder.ivLiveVirtual.setVisibility(View.VISIBLE);
                } else {
                    holder.ivLiveVirtual.setVisibility(View.INVISIBLE);
                }

            }

            // Same bind-time position capture as the Holder1 live icon.
            holder.ivLiveVirtual.setOnClickListener(view -> {
                if (mOnItemLiveClickListener != null) {
                    mOnItemLiveClickListener.onItemClick(position);
                }
            });
            holder.ivCollectionVirtual.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    if (!StringUtils.isEmpty(ACache.get(mContext).getAsString(Constants.KEY_LOGIN_FLAG))) {
                        mOnItemClickListener.onItemCollect(position);
                    } else {
                        CustomToast.makeText(mContext, mContext.getString(R.string.string_notLoggedIn), Toast.LENGTH_SHORT, Gravity.CENTER).show();
                    }
                }
            });

            // Loads whatever MatchStringUtils.getSportId returns for the league's sid, not the
            // league logo url used in the Holder1 branch.
            Glide.with(mContext)
                    .load(MatchStringUtils.getSportId(recordsData.getLg().getSid(), mContext))
                    .into(holder.ivGameVirtual);
            //list添加
            try {
                holder.tvTitleVirtual.setText("" + recordsData.getLg().getNa());
                holder.tvCaptLeftNameVirtual.setText("" + recordsData.getTs().get(0).getNa());
                GlideUtils.loadPic(mContext, recordsData.getTs().get(0).getLurl(), holder.ivCaptLeftVirtual);
                holder.tvRightNameVirtual.setText("" + recordsData.getTs().get(1).getNa());
                GlideUtils.loadPic(mContext, recordsData.getTs().get(1).getLurl(), holder.ivCaptRightVirtual);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Without mc, the period label is left empty.
            if (!ListUtils.isEmpty(recordsData.getNsg())) {
                holder.tvGameInfoVirtual.setText(recordsData.getMc() == null ? "" : MatchStringUtils.getPe(recordsData.getMc().getPe()) + " ");
                // The count is the full nsg size, e.g. five entries show "5 Result" even though at
                // most two of them are listed below.
                holder.tv_game_info_virtual_result.setText(recordsData.getNsg().size() + " Result");
            }

            List<CompetitionListData.DataData.RecordsData.NsgData> nsgDataList = new ArrayList<>();
            List<CompetitionListData.DataData.RecordsData.NsgData> nsgDataListTemp = new ArrayList<>();
            // The results list and its layout manager are set up only when nsg has entries;
            // otherwise popularVirtualItemAdapter stays null or keeps the adapter from the row's
            // previous record, and the payload bind calls diffUpdate on whichever it holds.
            if (!ListUtils.isEmpty(recordsData.getNsg())) {
                if (recordsData.getNsg().size() >= 2) {
                    // With two or more results the list is deep-copied and only the first and last
                    // copies are listed, e.g. five entries show indices 0 and 4; the copies are
                    // separate from the objects in mlist.
                    nsgDataListTemp = deepCopy(recordsData.getNsg());
                    nsgDataList.add(nsgDataListTemp.get(0));
                    nsgDataList.add(nsgDataListTemp.get(nsgDataListTemp.size() - 1));
                    holder.popularVirtualItemAdapter = new PopularVirtualItemAdapter(mContext, nsgDataList);
                } else {
                    // A single result is passed as the record's own list, not a copy, so the child
                    // adapter then shares those objects with mlist.
                    holder.popularVirtualItemAdapter = new PopularVirtualItemAdapter(mContext, recordsData.getNsg());
                }
                holder.recyclerViewVirtual.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                holder.recyclerViewVirtual.setAdapter(holder.popularVirtualItemAdapter);
            }

            List<CompetitionListData.DataData.RecordsData.MgData.MksData> listItemItemDataCopy = new ArrayList<>();
            List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> listItemItemData = new ArrayList<>();

            // Same market flattening as in the Holder1 branch, with the same rule that each market
            // needs at least one op.
            if (!ListUtils.isEmpty(recordsData.getMg())) {
                for (int i = 0; i < recordsData.getMg().size(); i++) {
                    if (!ListUtils.isEmpty(recordsData.getMg().get(i).getMks())) {
                        for (int j = 0; j < recordsData.getMg().get(i).getMks().size(); j++) {
                            recordsData.getMg().get(i).getMks().get(j).getOp().get(0).setMgNm(recordsData.getMg().get(i).getNm());
                            recordsData.getMg().get(i).getMks().get(j).setMgNm(recordsData.getMg().get(i).getNm());
                            listItemItemData.addAll(recordsData.getMg().get(i).getMks().get(j).getOp());

                            for (CompetitionListData.DataData.RecordsData.MgData.MksData.OpData opData : recordsData.getMg().get(i).getMks().get(j).getOp()) {
                                opData.setSs(recordsData.getMg().get(i).getMks().get(j).getSs());
                                opData.setId(recordsData.getMg().get(i).getMks().get(j).getId());
                                opData.setAu(recordsData.getMg().get(i).getMks().get(j).getAu());
                            }
                        }
                        listItemItemDataCopy.addAll(recordsData.getMg().get(i).getMks());
                    }
                }

            }

            // Rebuilt on every full bind, like the Holder1 child adapter, and reused by the
            // payload bind's diffUpdate.
            holder.competitionListItemAdapterVer = new CompetitionListItemAdapter(mContext, listItemItemDataCopy);
            holder.recyclerViewHowToPlay.setAdapter(holder.competitionListItemAdapterVer);

            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            holder.recyclerViewHowToPlay.setLayoutManager(layoutManager);

            holder.competitionListItemAdapterVer.setOnItemsClickListener(new CompetitionListItemAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(int mposition, int au, int type, CompetitionListData.DataData.RecordsData.MgData.MksData.OpData opData) {
                    if (onItemSCClickListener != null) {
                        // Unlike the Holder1 callback, this one checks ts inline and has no try,
                        // so a one-team record still reports, with an empty team name.
                        onItemSCClickListener.onItemClick(mposition, type, recordsData.getId(), opData.getId(), opData.getAu(), "" + position, "" + (recordsData.getTs() != null && recordsData.getTs().size() > 1 ? recordsData.getTs().get(1).getNa() : ""), "" + recordsData.getLg().getNa(), opData.getNa(), PopularHorAdapter.getMgName(recordsData, opData.getId()), au);
                    }
                }
            });
        }

        // The row click is attached only if mOnItemClickListener is already set at bind time, so a
        // listener set later reaches only rows bound afterwards. The position is read with
        // getLayoutPosition at click time, not captured.
        if (mOnItemClickListener != null) {
            holder1.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int pos = holder1.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder1.itemView, pos);
                }
            });
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position, @NonNull List payloads) {
        if (payloads.isEmpty()) {//如果为空，就从新绑定所有控件完成刷新
            onBindViewHolder(holder1, position);
        } else {//局部刷新通过Bundle得到位置信息改变的对象
            // Only the first payload is read. The string "1" skips all work, and any other first
            // payload must be a Bundle or the cast throws ClassCastException.
            if (!payloads.get(0).equals("1")) {
                Bundle bundle = (Bundle) payloads.get(0);
                CompetitionListData.DataData.RecordsData recordsData = mlist.get(position);
                //获取改变的位置，bundle本质是map，通过获取指定的key，获取pos
                List<CompetitionListData.DataData.RecordsData.MgData.MksData> listItemItemDataCopy = new ArrayList<>();
                List<CompetitionListData.DataData.RecordsData.MgData.MksData> listItemItemData = new ArrayList<>();
                // Only the key "diffursdsd" triggers a refresh, and its value is never read; any
                // other key falls to default and changes nothing.
                for (String key : bundle.keySet()) {
                    switch (key) {
                        case "diffursdsd":

                            // Same annotation of group names and market fields as the full bind,
                            // except that only markets are collected here.
                            if (!ListUtils.isEmpty(recordsData.getMg())) {
                                for (int i = 0; i < recordsData.getMg().size(); i++) {
                                    if (!ListUtils.isEmpty(recordsData.getMg().get(i).getMks())) {
                                        for (int j = 0; j < recordsData.getMg().get(i).getMks().size(); j++) {
                                            recordsData.getMg().get(i).getMks().get(j).setMgNm(recordsData.getMg().get(i).getNm());
                                            recordsData.getMg().get(i).getMks().get(j).getOp().get(0).setMgNm(recordsData.getMg().get(i).getNm());

                                            for (CompetitionListData.DataData.RecordsData.MgData.MksData.OpData opData : recordsData.getMg().get(i).getMks().get(j).getOp()) {
                                                opData.setSs(recordsData.getMg().get(i).getMks().get(j).getSs());
                                                opData.setId(recordsData.getMg().get(i).getMks().get(j).getId());
                                                opData.setAu(recordsData.getMg().get(i).getMks().get(j).getAu());
                                            }
                                        }
                                        listItemItemData.addAll(recordsData.getMg().get(i).getMks());
                                    }
                                }
                            }

                            // The deep copy makes the list given to diffUpdate hold objects
                            // separate from those in mlist. If serialization fails, deepCopy
                            // returns an empty list and the diff clears the child's markets.
                            listItemItemDataCopy = deepCopy(listItemItemData);
                            if (holder1 instanceof Holder1) {
                                //写   itemView布局中的View组件
                                Holder1 holder = (Holder1) holder1;

                                // Needs the child adapter created by an earlier full bind of this
                                // holder. The diff applies later on the main thread, while the
                                // texts below change at once.
                                holder.diffUpdate(holder.competitionListItemAdapter, listItemItemDataCopy);

                                holder.tvTms.setText("" + recordsData.getTms());
                                Glide.with(mContext)
                                        .load(recordsData.getLg().getLurl())
                                        .into(holder.ivGame);
                                //list添加
                                try {
                                    holder.tvTitle.setText("" + recordsData.getLg().getNa());
                                    holder.tvCaptLeftName.setText("" + recordsData.getTs().get(0).getNa());
                                    GlideUtils.loadPic(mContext, recordsData.getTs().get(0).getLurl(), holder.ivCaptLeft);
                                    holder.tvRightName.setText("" + recordsData.getTs().get(1).getNa());
                                    GlideUtils.loadPic(mContext, recordsData.getTs().get(1).getLurl(), holder.ivCaptRight);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The live icon and its listener are refreshed here, but the
                                // favourite drawable is not, so a change to isCollect shows only
                                // after a full bind.
                                if (recordsData.getVs().isHave()) {//有直播
                                    holder.ivLive.setBackgroundResource(R.drawable.warn_icon);
                                    holder.ivLive.setVisibility(View.VISIBLE);

                                } else {
                                    if (!ListUtils.isEmpty(recordsData.getAs())) {
                                        holder.ivLive.setBackgroundResource(R.drawable.donghua_icon);
                                        holder.ivLive.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.ivLive.setVisibility(View.INVISIBLE);
                                    }

                                }

                                holder.ivLive.setOnClickListener(view -> {
                                    if (mOnItemLiveClickListener != null) {
                                        mOnItemLiveClickListener.onItemClick(position);
                                    }
                                });
                                holder.ivCollection.setOnClickListener(v -> {
                                    if (mOnItemClickListener != null) {
                                        if (!StringUtils.isEmpty(ACache.get(mContext).getAsString(Constants.KEY_LOGIN_FLAG))) {
                                            mOnItemClickListener.onItemCollect(position);
                                        } else {
                                            CustomToast.makeText(mContext, mContext.getString(R.string.string_notLoggedIn), Toast.LENGTH_SHORT, Gravity.CENTER).show();
                                        }

                                    }
                                });


                                // Same score and info text as the full bind, with two differences:
                                // an exception falls back to the start time, and the 3006
                                // separator has no leading spaces, e.g. "1-0，2-1".
                                if (recordsData.getMc() != null && recordsData.getNsg() != null) {
                                    if (recordsData.getMc() != null && recordsData.getMc().getS() != 0) {
                                        String strinfo = "";
                                        try {
                                            holder.tvScore.setText(String.valueOf(recordsData.getNsg().get(0).getSc().get(0))
                                                    + ":"
                                                    + String.valueOf(recordsData.getNsg().get(0).getSc().get(1)));
                                            if (recordsData.getNsg().size() >= 2) {

                                                for (int i = 0; i < recordsData.getNsg().size(); i++) {
                                                    if (recordsData.getNsg().get(i).getPe() == 3005) {
                                                        strinfo = strinfo + String.valueOf(recordsData.getNsg().get(i).getSc().get(0)) + "-" + String.valueOf(recordsData.getNsg().get(i).getSc().get(1));
                                                    } else if (recordsData.getNsg().get(i).getPe() == 3006) {
                                                        strinfo = strinfo + "，" + String.valueOf(recordsData.getNsg().get(i).getSc().get(0)) + "-" + String.valueOf(recordsData.getNsg().get(i).getSc().get(1));
                                                    }
                                                }
                                                if (strinfo.length() > 1) {
                                                    holder.tvGameInfo.setText(MatchStringUtils.getMcPeString(recordsData.getMc().getPe()) + ",   " + TimeUtils.timeConversion(recordsData.getMc().getS()) + " gone  (" + strinfo + ")");
                                                } else {
                                                    holder.tvGameInfo.setText(MatchStringUtils.getMcPeString(recordsData.getMc().getPe()) + ",   " + TimeUtils.timeConversion(recordsData.getMc().getS()) + " gone");
                                                }
                                            } else {
                                                holder.tvGameInfo.setText(MatchStringUtils.getMcPeString(recordsData.getMc().getPe()) + ",   " + TimeUtils.timeConversion(recordsData.getMc().getS()) + " gone");
                                            }
                                        } catch (Exception e) {
                                            holder.tvGameInfo.setText(TimeFormatUtil.dateFormatMatchTime(recordsData.getBt()));
                                        }
                                    } else {
                                        holder.tvGameInfo.setText(TimeFormatUtil.dateFormatMatchTime(recordsData.getBt()));
                                    }
                                }

                                // As in the full bind, an ms of 4 overrides the texts set just
                                // above.
                                if (recordsData.getMs() == 4) {
                                    holder.tvScore.setText("VS");
                                    holder.tvGameInfo.setText(TimeFormatUtil.dateFormatMatchTime(recordsData.getBt()));
                                }

                                // Re-registered so the listener captures this bind's recordsData
                                // and position rather than those of the full bind.
                                holder.competitionListItemAdapter.setOnItemsClickListener(new CompetitionListItemAdapter.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(int mposition, int au, int type, CompetitionListData.DataData.RecordsData.MgData.MksData.OpData opData) {
                                        if (onItemSCClickListener != null) {
                                            try {
                                                onItemSCClickListener.onItemClick(mposition, type, recordsData.getId(), opData.getId(), opData.getAu(), "" + position, "" + recordsData.getTs().get(1).getNa(), "" + recordsData.getLg().getNa(), opData.getNa(), PopularHorAdapter.getMgName(recordsData, opData.getId()), au);
                                            } catch (Exception e) {

                                            }
                                        }

                                    }
                                });
                            } else {
                                // Holder2 payload path: it reuses competitionListItemAdapterVer
                                // and popularVirtualItemAdapter, both created by an earlier full
                                // bind.
                                Holder2 holder = (Holder2) holder1;
                                List<CompetitionListData.DataData.RecordsData.NsgData> nsgDataList = new ArrayList<>();
                                List<CompetitionListData.DataData.RecordsData.NsgData> nsgDataListTemp = new ArrayList<>();
                                // Diffs the rebuilt market list into the child adapter from the
                                // full bind, on the same generation rule as Holder1.
                                holder.diffUpdate(holder.competitionListItemAdapterVer, listItemItemDataCopy);
                                // Same first-and-last selection of results as the full bind; with
                                // fewer than two, the record's own nsg, null or empty included, is
                                // passed to diffUpdate as it is.
                                if (!ListUtils.isEmpty(recordsData.getNsg()) && recordsData.getNsg().size() >= 2) {
                                    nsgDataListTemp = deepCopy(recordsData.getNsg());
                                    nsgDataList.add(nsgDataListTemp.get(0));
                                    nsgDataList.add(nsgDataListTemp.get(nsgDataListTemp.size() - 1));
                                    holder.popularVirtualItemAdapter.diffUpdate(nsgDataList);
                                } else {
                                    holder.popularVirtualItemAdapter.diffUpdate(recordsData.getNsg());
                                }


                                if (!ListUtils.isEmpty(recordsData.getNsg())) {
                                    holder.tvGameInfoVirtual.setText(recordsData.getMc() == null ? "" : MatchStringUtils.getPe(recordsData.getMc().getPe()) + " ");
                                    holder.tv_game_info_virtual_result.setText(recordsData.getNsg().size() + " Result");
                                }

                                // An ssi of 1 shows ivTop, 2 shows ivBottom, and any other value
                                // hides both. The full bind never sets these, so after one the row
                                // keeps whatever the recycled holder last had.
                                if (recordsData.getSsi() == 1) {
                                    holder.ivTop.setVisibility(View.VISIBLE);
                                    holder.ivBottom.setVisibility(View.GONE);
                                } else if (recordsData.getSsi() == 2) {
                                    holder.ivTop.setVisibility(View.GONE);
                                    holder.ivBottom.setVisibility(View.VISIBLE);
                                } else {
                                    holder.ivTop.setVisibility(View.GONE);
                                    holder.ivBottom.setVisibility(View.GONE);
                                }
                                if (recordsData.getVs().isHave()) {//有直播
                                    holder.ivLiveVirtual.setBackgroundResource(R.drawable.warn_icon);
                                    holder.ivLiveVirtual.setVisibility(View.VISIBLE);
                                } else {
                                    if (!ListUtils.isEmpty(recordsData.getAs())) {
                                        holder.ivLiveVirtual.setBackgroundResource(R.drawable.donghua_icon);
                                        holder.ivLiveVirtual.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.ivLiveVirtual.setVisibility(View.INVISIBLE);
                                    }

                                }

                                // The live listener is replaced with this bind's position; the
                                // favourite listener from the full bind is kept.
                                holder.ivLiveVirtual.setOnClickListener(view -> {
                                    if (mOnItemLiveClickListener != null) {
                                        mOnItemLiveClickListener.onItemClick(position);
                                    }
                                });
                                //list添加
                                try {
                                    holder.tvTitleVirtual.setText("" + recordsData.getLg().getNa());
                                    holder.tvCaptLeftNameVirtual.setText("" + recordsData.getTs().get(0).getNa());
                                    GlideUtils.loadPic(mContext, recordsData.getTs().get(0).getLurl(), holder.ivCaptLeftVirtual);
                                    holder.tvRightNameVirtual.setText("" + recordsData.getTs().get(1).getNa());
                                    GlideUtils.loadPic(mContext, recordsData.getTs().get(1).getLurl(), holder.ivCaptRightVirtual);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (!ListUtils.isEmpty(recordsData.getNsg())) {
                                    holder.tvGameInfoVirtual.setText(recordsData.getMc() == null ? "" : MatchStringUtils.getPe(recordsData.getMc().getPe()) + " ");
                                    holder.tv_game_info_virtual_result.setText(recordsData.getNsg().size() + " Result");
                                }

                                // Same forwarding as the full bind, except that a failing call is
                                // retried by the catch below.
                                holder.competitionListItemAdapterVer.setOnItemsClickListener(new CompetitionListItemAdapter.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(int mposition, int au, int type, CompetitionListData.DataData.RecordsData.MgData.MksData.OpData opData) {
                                        if (onItemSCClickListener != null) {
                                            try {
                                                onItemSCClickListener.onItemClick(mposition, type, recordsData.getId(), opData.getId(), opData.getAu(), "" + position, "" + recordsData.getTs().get(1).getNa(), "" + recordsData.getLg().getNa(), opData.getNa(), PopularHorAdapter.getMgName(recordsData, opData.getId()), au);
                                            } catch (Exception e) {
                                                // The retry passes an empty group name, and reads the
                                                // second team only when ts holds two entries.
                                                onItemSCClickListener.onItemClick(mposition, type, recordsData.getId(), opData.getId(), opData.getAu(), "" + position, "" + (recordsData.getTs() != null && recordsData.getTs().size() > 1 ? recordsData.getTs().get(1).getNa() : ""), "" + recordsData.getLg().getNa(), opData.getNa(), "", au);
                                            }

                                        }

                                    }
                                });
                            }

                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Row and favourite listener; it is public, so it can be assigned without
     * setmOnItemClickListener, and bind only reads it when it runs.
     */
    public PopularAdapter.OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Live icon listener; it is read at click time, so setting it later also reaches rows already
     * bound.
     */
    public PopularAdapter.OnItemLiveClickListener mOnItemLiveClickListener;

    public void setmOnItemLiveClickListener(OnItemLiveClickListener mOnItemLiveClickListener) {
        this.mOnItemLiveClickListener = mOnItemLiveClickListener;
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list directly, so changes to it show only after the owner notifies
        // the adapter.
        return mlist.size();
    }

    /**
     * Turns a millisecond count into hour, minute and second texts, showing one second less than
     * useTime. The Calendar instance is filled in but none of the values below come from it.
     */
    private void setTimeShow(long useTime, TextView tvHour, TextView tvMin, TextView tvSecond) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(useTime);
        /**
         * 第一个参数是因为：计算一共有多少天(一天的毫秒数  y/天数  天数)
         * 第二个参数是因为：现在毫秒数 减去 天数  剩余毫秒数(x)
         *                   一小时的毫秒数  x/小时=小时数  （剩余毫秒数 / 小时数）
         * 第三个参数和第4个相同
         * 注：在计算天数和小时数的时候，是地板除
         * */
        int day = (int) (useTime / (24 * 60 * 60 * 1000));
        // For example, 90,061,000 ms gives day 1, hour 1, min 1 and second 1 before the decrement,
        // since hours exclude whole days.
        int hour = (int) (useTime / (60 * 60 * 1000) - day * 24);
        int min = (int) ((useTime / (60 * 1000)) - day * 24 * 60 - hour * 60);
        int second = (int) (useTime / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

        // The second is decremented with a borrow: 3,720,000 ms (1 h 2 min 0 s) becomes 01:01:59.
        // With 0 ms the borrow reaches the hour, which becomes -1.
        second = --second;
        if (second < 0) {
            min = --min;
            second = 59;

            if (min < 0) {
                hour = --hour;
                min = 59;
            }
        }
        String sHour, sMin, sSeconds;

        // Values below 10 get a leading zero, larger ones print as they are, and days never
        // appear, so 25 hours shows as "01".
        if (hour < 10) {
            sHour = "0" + hour;
        } else {
            sHour = "" + hour;
        }


        if (min < 10) {
            sMin = "0" + min;
        } else {
            sMin = min + "";
        }

        if (second < 10) {
            sSeconds = "0" + second;
        } else {
            sSeconds = "" + second;
        }

        tvHour.setText("" + sHour);
        tvMin.setText("" + sMin);
        tvSecond.setText("" + sSeconds);

    }

    /**
     * Holder2 declares its own background and diffMainThreadExecutor fields. These hide the
     * adapter's static fields of the same names, so each Holder2 creates its own pool on its first
     * diffUpdate.
     */
    public class Holder2 extends RecyclerView.ViewHolder {
        //自定义的item布局中  View 控件
        private PopularVirtualItemAdapter popularVirtualItemAdapter;

        private LinearLayout llItem;
        private LinearLayout llTopVirtual;
        private LinearLayout llBottomVirtual;

        private ImageView ivGameVirtual;
        private TextView tvTitleVirtual;
        private ImageView ivLiveVirtual;
        private ImageView ivNotifycationVirtual;
        private ImageView ivCollectionVirtual;
        private TextView tvCaptLeftNameVirtual;
        private ImageView ivCaptLeftVirtual;
        private TextView tvGameInfoVirtual;
        private TextView tv_game_info_virtual_result;
        private ImageView ivCaptRightVirtual;
        private TextView tvRightNameVirtual;
        private RecyclerView recyclerViewVirtual, recyclerViewHowToPlay;
        private ImageView ivTop, ivBottom;
        /**
         * Child adapter for the markets row; created by the full bind and diffed into by the
         * payload bind.
         */
        private CompetitionListItemAdapter competitionListItemAdapterVer;

        Executor background;
        DiffMainThreadExecutor diffMainThreadExecutor;
        /**
         * Counts diffUpdate calls on this holder. If calls 1 and 2 come in quick succession and
         * diff 1 finishes later, 1 no longer equals 2 and that result is dropped.
         */
        private int diffGeneration;

        /**
         * The diff runs on a pool thread and only the result is applied on the main thread,
         * unless a newer update was submitted meanwhile.
         * cloneData must run before dispatchUpdatesTo so the adapter already holds the new list
         * when the insert, remove and change notifications arrive.
         */
        public void diffUpdate(final CompetitionListItemAdapter competitionListItemAdapter, final List<CompetitionListData.DataData.RecordsData.MgData.MksData> newCoderList) {
            // The old list is taken when the update is submitted, not when the diff runs on the
            // pool.
            final List<CompetitionListData.DataData.RecordsData.MgData.MksData> oldCoderList = competitionListItemAdapter.getRecordsDataList();

            final MyDiffUtilItemACallback diffUtilCallback = new MyDiffUtilItemACallback(oldCoderList, newCoderList);
            final int generation = ++diffGeneration;

            if (background == null) {
                background = Executors.newFixedThreadPool(100);
            }

            background.execute(new Runnable() {
                @Override
                public void run() {
                    // calculateDiff runs on a pool thread with move detection on, the default of
                    // this DiffUtil overload.
                    final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffUtilCallback);
                    if (diffMainThreadExecutor == null) {
                        diffMainThreadExecutor = new DiffMainThreadExecutor();
                    }
                    diffMainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The adapter is the captured parameter, so a late result still
                            // applies to the adapter it was computed for, even if a full bind has
                            // since given the holder a new one.
                            if (competitionListItemAdapter != null && generation == diffGeneration) {
                                competitionListItemAdapter.cloneData(newCoderList);
                                diffResult.dispatchUpdatesTo(competitionListItemAdapter);
                            }
                        }
                    });

                }
            });
        }

        /**
         * Looks up the views by id; any id missing from the inflated layout leaves its field null.
         */
        public Holder2(View view) {
            super(view);
            ivTop = view.findViewById(R.id.ivTop);
            ivBottom = view.findViewById(R.id.ivBottom);

            tv_game_info_virtual_result = view.findViewById(R.id.tv_game_info_virtual_result);
            ivNotifycationVirtual = view.findViewById(R.id.iv_notifycation_virtual);
            llItem = view.findViewById(R.id.ll_item);
            llTopVirtual = view.findViewById(R.id.ll_top_virtual);
            ivGameVirtual = view.findViewById(R.id.iv_game_virtual);
            tvTitleVirtual = view.findViewById(R.id.tv_title_virtual);
            ivLiveVirtual = view.findViewById(R.id.iv_live_virtual);
            ivCollectionVirtual = view.findViewById(R.id.iv_collection_virtual);
            llBottomVirtual = view.findViewById(R.id.ll_bottom_virtual);
            tvGameInfoVirtual = view.findViewById(R.id.tv_game_info_virtual);
            ivCaptLeftVirtual = view.findViewById(R.id.iv_capt_left_virtual);
            tvCaptLeftNameVirtual = view.findViewById(R.id.tv_capt_left_name_virtual);
            ivCaptRightVirtual = view.findViewById(R.id.iv_capt_right_virtual);
            tvRightNameVirtual = view.findViewById(R.id.tv_right_name_virtual);
            recyclerViewVirtual = view.findViewById(R.id.recyclerView_virtual);
            recyclerViewHowToPlay = view.findViewById(R.id.recyclerViewHowToPlay);

        }
    }

    /**
     * Holds one sport_item row: the header and team views, score and info texts, live and
     * favourite icons, the market RecyclerView with its adapter, and countdown texts that mHandler
     * writes.
     */
    public class Holder1 extends RecyclerView.ViewHolder {
        //自定义的item布局中  View 控件
        private LinearLayout llClockTime;
        private TextView tvHour;
        private TextView tvMin;
        private TextView tvSecond;

        private LinearLayout llItem;
        private LinearLayout llTop;
        private ImageView ivGame;
        private TextView tvTitle;
        private ImageView ivLive;
        private ImageView ivNotifycation;
        private ImageView ivCollection;
        private TextView tvCaptLeftName;
        private ImageView ivCaptLeft;
        private TextView tvGameInfo;
        private TextView tvScore;
        private ImageView ivCaptRight;
        private TextView tvRightName;
        private LinearLayout llBottom;
        private TextView tvTms;
        private RecyclerView recyclerView;
        private CompetitionListItemAdapter competitionListItemAdapter;
        /**
         * Per-holder counter for diffUpdate, so updates to different rows never cancel each other.
         */
        private int diffGeneration;

        private Timer mTimer;
        /**
         * Built with the no-argument Handler constructor, so it runs on the looper of the thread
         * that creates the holder. A message with what 100 must carry a Long millisecond count in
         * obj and redraws the countdown; any other what is ignored.
         */
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 100:
                        long millis = (long) msg.obj;
                        setTimeShow(millis, tvHour, tvMin, tvSecond);


                        break;
                    default:
                        break;
                }
            }
        };

        /**
         * Holder1 declares no background or diffMainThreadExecutor fields, so these
         * names resolve to the adapter's static ones, shared by every Holder1 of every
         * PopularAdapter.
         */
        public void diffUpdate(final CompetitionListItemAdapter competitionListItemAdapter, final List<CompetitionListData.DataData.RecordsData.MgData.MksData> newCoderList) {
            // As in Holder2, the old list is taken when the update is submitted and compared
            // against newCoderList on the pool.
            final List<CompetitionListData.DataData.RecordsData.MgData.MksData> oldCoderList = competitionListItemAdapter.getRecordsDataList();

            final MyDiffUtilItemACallback diffUtilCallback = new MyDiffUtilItemACallback(oldCoderList, newCoderList);
            final int generation = ++diffGeneration;

            // No null check is needed here, because the static pool exists as soon as the class is
            // loaded.
            background.execute(new Runnable() {
                @Override
                public void run() {
                    final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffUtilCallback);
                    if (diffMainThreadExecutor == null) {
                        diffMainThreadExecutor = new DiffMainThreadExecutor();
                    }
                    diffMainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // A result applies only if no newer diffUpdate was submitted on this
                            // holder; cloneData runs before the notifications, so the adapter
                            // already holds the new list when they arrive.
                            if (competitionListItemAdapter != null && generation == diffGeneration) {
                                competitionListItemAdapter.cloneData(newCoderList);
                                diffResult.dispatchUpdatesTo(competitionListItemAdapter);
                            }
                        }
                    });

                }
            });
        }

        /**
         * Looks up every view of the sport_item row by id, including the clock views that the bind
         * methods hide.
         */
        public Holder1(View view) {
            super(view);

            llClockTime = view.findViewById(R.id.llClockTime);
            tvHour = view.findViewById(R.id.tvHour);
            tvMin = view.findViewById(R.id.tvMin);
            tvSecond = view.findViewById(R.id.tvSecond);

            ivNotifycation = view.findViewById(R.id.iv_notifycation);
            llItem = view.findViewById(R.id.ll_item);
            llTop = view.findViewById(R.id.ll_top);
            ivGame = view.findViewById(R.id.iv_game);
            tvTitle = view.findViewById(R.id.tv_title);
            ivLive = view.findViewById(R.id.iv_live);
            ivCollection = view.findViewById(R.id.iv_collection);
            llBottom = view.findViewById(R.id.ll_bottom);
            tvCaptLeftName = view.findViewById(R.id.tv_capt_left_name);
            ivCaptLeft = view.findViewById(R.id.iv_capt_left);
            tvScore = view.findViewById(R.id.tv_score);
            ivCaptRight = view.findViewById(R.id.iv_capt_right);
            tvRightName = view.findViewById(R.id.tv_right_name);
            tvGameInfo = view.findViewById(R.id.tv_game_info);
            tvTms = view.findViewById(R.id.tv_tms);
            recyclerView = view.findViewById(R.id.recyclerView);


        }
    }

    //自定义接口，用于回调按钮点击事件
    public interface OnItemClickListener {
        /**
         * Sent from a row click, with the position read by getLayoutPosition at click time.
         */
        void onItemClick(View view, int position);

        /**
         * Sent from the favourite icon only when the login flag is non-empty, with the bind-time
         * position.
         */
        void onItemCollect(int position);
    }

    public interface OnItemLiveClickListener {
        /**
         * Sent from the live icon with the position captured when the row was bound.
         */
        void onItemClick(int position);
    }

    public interface OnItemSCClickListener {
        /**
         * Filled in order with child position, type, record id, op id, op au, row position as
         * text, second team name, league name, op name, group name, and in the final int the au
         * the child reports.
         */
        void onItemClick(int mposition, int type, int recordId, int id, int au, String s, String na, String s1, String na1, String nm, int ss);
    }


    /**
     * Copies a list by a Java serialization round-trip through a byte array, so the list and every
     * element must be Serializable.
     */
    public static <E> List<E> deepCopy(List<E> src) {

        List<E> dest = null;
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            // Unchecked cast; the result holds newly built element objects, so changing them never
            // reaches src.
            dest = (List<E>) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the caller gets an empty list rather than null, e.g. when an element
            // is not Serializable.
            dest = new ArrayList<>();
        }

        return dest;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes show in the adapter after a notify.
     */
    public List<CompetitionListData.DataData.RecordsData> getMlist() {
        return mlist;
    }

    /**
     * Replaces the contents in place and keeps the caller's list object. Passing mlist itself
     * leaves it empty, because clear runs first, and no notify call is made here.
     */
    public void cloneData(List<CompetitionListData.DataData.RecordsData> newCoderList) {
        mlist.clear();
        mlist.addAll(newCoderList);
    }

}
