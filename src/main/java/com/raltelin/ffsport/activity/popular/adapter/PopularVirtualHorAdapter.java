/*
 * Shows a list of match records as rows, each with a title, two teams with logos, a score, a
 * status line and a nested horizontal list of betting markets. A full bind fills the row and gives
 * it a new inner adapter built by flattening every market group into one list of markets, tagging
 * each market and its first option with the group name and copying each market's ss, id and au
 * onto its options. A Bundle payload instead rebuilds that list, deep copies it and passes it to
 * the holder's diffUpdate, which diffs on a shared static pool. Taps are forwarded to listeners
 * registered through the setters.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.content.Context;
import android.os.Bundle;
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.bean.CompetitionVirtualListData;
import com.raltelin.ffsport.activity.popular.diffutil.DiffMainThreadExecutor;
import com.raltelin.ffsport.activity.popular.diffutil.MyDiffVirtualUtilItemACallback;
import com.raltelin.ffsport.activity.sport.utils.MatchStringUtils;
import com.raltelin.ffsport.constant.Constants;
import com.raltelin.ffsport.utils.GlideUtils;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.utils.TimeUtils;
import com.raltelin.ffsport.widget.CustomToast;
import com.raltelin.ffsport.widget.WrapContentLinearLayoutManager;

import sylavo.appTools.ACache;
import sylavo.appTools.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Raw RecyclerView.Adapter, so binds cast holders and payloads themselves; it keeps the match list
 * it was given by reference and indexes it by adapter position.
 */
public class PopularVirtualHorAdapter extends RecyclerView.Adapter {

    /**
     * Static, so it holds the last result computed by any holder of any instance; diffUpdate
     * applies its own local result, not this field.
     */
    static DiffUtil.DiffResult diffResult;
    /**
     * Static pool shared by every adapter instance and holder, so up to 100 diffs can be computed
     * at the same time.
     */
    static ExecutorService background = Executors.newFixedThreadPool(100);
    /**
     * Static and shared; diffUpdate creates a new one if this is ever null.
     */
    static DiffMainThreadExecutor diffMainThreadExecutor = new DiffMainThreadExecutor();
    CompetitionListItemAdapter competitionListItemAdapter;

    /**
     * The same list object passed to the constructor; cloneData clears and refills it in place, so
     * the caller's list changes with it.
     */
    private List<CompetitionVirtualListData.DataData.MsData> mlist;
    private Context mContext;
    private int lastPosition = 0;
    private int lastOffset = 0;
    private Parcelable recyclerViewState;
    private static int VIEW_TYPE_1 = 1;
    /**
     * Compared with a match's sid, not with a layout, in getItemViewType.
     */
    private static int VIEW_TYPE_2 = 13;

    public PopularVirtualHorAdapter(Context context, List<CompetitionVirtualListData.DataData.MsData> mlist) {
        this.mContext = context;
        this.mlist = mlist;
    }

    /**
     * Receives option taps from the inner list: nsid is the match id, oid and au are the option's
     * values (equal to its market's after flattening), nm is the row position as text, tsna the
     * second team's name, tstm the match name, mastNm the option name, mstNm the first group's
     * name and siT the au reported by the inner adapter.
     */
    public interface OnItemSCClickListener {
        public void onItemClick(int mposition, int type, int nsid, int oid, int au, String nm, String tsna, String tstm, String mastNm, String mstNm, int siT);
    }
    OnItemSCClickListener onItemSCClickListener;

    public void setOnItemSCClickListener(OnItemSCClickListener onItemSCClickListener) {
        this.onItemSCClickListener = onItemSCClickListener;
    }
    /**
     * Called with the row position captured when the row was bound.
     */
    public interface OnItemLiveClickListener {
        public void onItemClick(int position);
    }
    public OnItemLiveClickListener mOnItemLiveClickListener;

    public void setmOnItemLiveClickListener(OnItemLiveClickListener onItemClickListener) {
        this.mOnItemLiveClickListener = onItemClickListener;
    }

    /**
     * onItemClick reports the row's layout position at tap time; onItemCollect is called from the
     * collect icon only when a login flag is cached.
     */
    public interface OnItemClickListener {
        public void onItemClick(View v, int position);

        public void onItemCollect(int position);
    }
    /**
     * 回调接口
     */
    public OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    /**
     * Both branches return VIEW_TYPE_1, so every row gets the same type whatever its sid.
     */
    @Override
    public int getItemViewType(int position) {
        if (mlist.get(position).getSid() != VIEW_TYPE_2){
            return VIEW_TYPE_1;
        }else{
            return VIEW_TYPE_1;

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not consulted; each row inflates sport_item_hor and gets a Holder1.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_item_hor, parent, false);
        RecyclerView.ViewHolder holder = null;
            holder = new PopularVirtualHorAdapter.Holder1(view);
        return holder;
    }
    /**
     * Holds the row's views, the inner market adapter that each full bind replaces, and the
     * counter that orders asynchronous diffs for this row.
     */
    public class Holder1 extends RecyclerView.ViewHolder {

        private CompetitionVirtualListItemHorAdapter competitionListItemAdapter;

        private ImageView ivNotifycation;
        private LinearLayout llItem;
        private ImageView ivGame;
        private TextView tvTitle;
        private ImageView ivLive;
        private ImageView ivCollection;
        private TextView tvCaptLeftName;
        private ImageView ivCaptLeft;
        private ImageView ivCaptRight;
        private TextView tvRightName;
        private TextView tvGameInfo;
        private ImageView ivTimeGreen;
        private TextView tvTms;
        private RecyclerView recyclerView;
        private LinearLayout llTop;
        private LinearLayout llBottom;
        private TextView tv_gameTime;
        private TextView tv_scoreLeft;
        private TextView tv_scoreRight;
        /**
         * Per-holder count of diffUpdate calls; the latest value marks the only result still
         * wanted.
         */
        private int diffGeneration;

        /**
         * Computes the diff against the inner adapter's current list on the background pool, then
         * applies it on the main thread unless a newer update was submitted meanwhile. On the main
         * thread the data swap runs before dispatchUpdatesTo, so the adapter already holds the new
         * list when the notifications make it rebind.
         */
        public void diffUpdate(CompetitionVirtualListItemHorAdapter competitionListItemAdapter,List<CompetitionVirtualListData.DataData.MsData.MgData.MksData> newCoderList) {
            // Two calls in quick succession take generations 1 and 2; when the first result comes
            // back diffGeneration is already 2, so it is dropped and only the second list is
            // applied.
            final int generation = ++diffGeneration;
// 应用diff
            MyDiffVirtualUtilItemACallback diffUtilCallback = new MyDiffVirtualUtilItemACallback(competitionListItemAdapter.getRecordsDataList(),
                    newCoderList);

            // The old list was read from the inner adapter when diffUpdate was called, so the diff
            // compares against that snapshot, not the list held when the task runs.
            background.execute(new Runnable() {
                @Override
                public void run() {
                    DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffUtilCallback);
                    // Shared static write from a pool thread; nothing below reads it.
                    diffResult = result;

                    if (diffMainThreadExecutor == null) {
                        diffMainThreadExecutor = new DiffMainThreadExecutor();
                    }
                    diffMainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // A full rebind makes a new inner adapter but does not bump
                            // diffGeneration, so a pending result can still be applied to the
                            // adapter passed in here even if the row no longer shows it.
                            if (competitionListItemAdapter != null && generation == diffGeneration) {
// alter the dataSet of the rvAdapter
                                competitionListItemAdapter.cloneData(newCoderList);
                                result.dispatchUpdatesTo(competitionListItemAdapter);

                            }
                        }
                    });
                }
            });
        }

        /**
         * Looks up every child view once so that binds reuse the references.
         */
        public Holder1(View itemView) {
            super(itemView);
            ivNotifycation = itemView.findViewById(R.id.iv_notifycation);
            llItem = itemView.findViewById(R.id.ll_item);
            llTop = itemView.findViewById(R.id.ll_top);
            ivGame = itemView.findViewById(R.id.iv_game);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivLive = itemView.findViewById(R.id.iv_live);
            ivCollection = itemView.findViewById(R.id.iv_collection);
            llBottom = itemView.findViewById(R.id.ll_bottom);
            tvCaptLeftName = itemView.findViewById(R.id.tv_capt_left_name);
            ivCaptLeft = itemView.findViewById(R.id.iv_capt_left);
            tv_scoreLeft = itemView.findViewById(R.id.tv_scoreLeft);
            tv_scoreRight = itemView.findViewById(R.id.tv_scoreRight);
            ivCaptRight = itemView.findViewById(R.id.iv_capt_right);
            tvRightName = itemView.findViewById(R.id.tv_right_name);
            tvGameInfo = itemView.findViewById(R.id.tv_game_info);
            tv_gameTime = itemView.findViewById(R.id.tv_gameTime);
            ivTimeGreen = itemView.findViewById(R.id.ivTimeGreen);
            tvTms = itemView.findViewById(R.id.tv_tms);
            recyclerView = itemView.findViewById(R.id.recyclerView);

        }
    }

    /**
     * Full bind: sets every row view from the match and rebuilds the inner market list and its
     * adapter.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CompetitionVirtualListData.DataData.MsData recordsData = mlist.get(position);

        // Always true, since onCreateViewHolder only creates Holder1.
        if (holder instanceof Holder1) {
            Holder1 holder1 = (Holder1) holder;


            // The collect icon is hidden on every bind, so its click listener below can only fire
            // if something else shows it.
            holder1.ivCollection.setVisibility(View.GONE);
            // A non-empty vs list shows the warning icon; an empty or missing one keeps its space
            // but hides it.
            if (!ListUtils.isEmpty(recordsData.getVs())) {
                holder1.ivLive.setBackgroundResource(R.drawable.warn_icon);
                holder1.ivLive.setVisibility(View.VISIBLE);
            } else {
                holder1.ivLive.setVisibility(View.INVISIBLE);
            }

            // position is fixed at bind time, so after inserts or removals without a rebind the
            // listener reports the old index.
            holder1.ivLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemLiveClickListener != null) {
                        mOnItemLiveClickListener.onItemClick(position);
                    }
                }
            });
            holder1.ivCollection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // A non-empty cached login flag counts as logged in; otherwise a centred
                        // toast is shown and onItemCollect is not called.
                        if (!StringUtils.isEmpty(ACache.get(mContext).getAsString(Constants.KEY_LOGIN_FLAG))) {
                            mOnItemClickListener.onItemCollect(position);

                        } else {
                            CustomToast.makeText(mContext, "You haven't logged in yet, please log in first", Toast.LENGTH_SHORT, Gravity.CENTER).show();

                        }

                    }
                }
            });
            // The sport icon comes from MatchStringUtils.getSportId for the match's sid.
            Glide.with(mContext).load(MatchStringUtils.getSportId(recordsData.getSid(),mContext)).into(holder1.ivGame);
            // With fewer than two teams, get(0) or get(1) throws and is caught; the views set
            // after the failing call keep whatever a recycled row showed before.
            try {
                holder1.tvTitle.setText(recordsData.getNm() + "");
                holder1.tvCaptLeftName.setText(recordsData.getTs().get(0).getNa() + "");
                GlideUtils.loadPic(mContext, recordsData
                        .getTs().get(0).getLurl(), holder1.ivCaptLeft);
                holder1.tvRightName.setText(recordsData.getTs().get(1).getNa() + "");
                GlideUtils.loadPic(mContext, recordsData.getTs().get(1).getLurl(), holder1.ivCaptRight);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder1.tvTms.setText(recordsData.getTms() + "");
            // ms 4 shows dashes for both scores; otherwise the first nsg entry's sc values are
            // shown, and an empty nsg leaves the previous scores.
            if (recordsData.getMs()==4) {
                holder1.tv_scoreLeft.setText("-");
                holder1.tv_scoreRight.setText("-");
            }else{
                if (!ListUtils.isEmpty(recordsData.getNsg())) {

                    holder1.tv_scoreLeft.setText(recordsData.getNsg().get(0).getSc().get(0) + "");
                    holder1.tv_scoreRight.setText(recordsData.getNsg().get(0).getSc().get(1) + "");

                }
            }


            // sid 3 shows the first scs clock time converted by TimeUtils in green.
            if (recordsData.getSid() == 3) {
                holder1.tvGameInfo.setVisibility(View.VISIBLE);
                holder1.ivTimeGreen.setVisibility(View.VISIBLE);

                if (!ListUtils.isEmpty(recordsData.getScs())) {
                    holder1.tv_gameTime.setText(TimeUtils.timeConversion(recordsData.getScs().get(0).getClockTime()));
                    holder1.tv_gameTime.setTextColor(mContext.getColor(R.color.color_0cd664));
                }
            } else if (recordsData.getSid() == 1) {
                holder1.ivTimeGreen.setVisibility(View.VISIBLE);
                holder1.tvGameInfo.setVisibility(View.GONE);
                holder1.ivTimeGreen.setVisibility(View.VISIBLE);

                if (!ListUtils.isEmpty(recordsData.getScs())) {
                    // sid 1 appends two spaces and the period text of the first nsg entry, or
                    // nothing if nsg is empty.
                    holder1.tv_gameTime.setText(TimeUtils.timeConversion(recordsData.getScs().get(0).getClockTime())+(ListUtils.isEmpty(recordsData.getNsg()) ? "" : "  "+ MatchStringUtils.getPe(recordsData.getNsg().get(0).getPe())));
                    holder1.tv_gameTime.setTextColor(mContext.getColor(R.color.color_0cd664));

                }

            }


            // Both views are hidden here whatever the sid branches set; only the clock text and
            // colour set there remain, and the status checks below can show ivTimeGreen again.
            holder1.tvGameInfo.setVisibility(View.GONE);
            holder1.ivTimeGreen.setVisibility(View.GONE);

            Logger.e("virtualAdapterrecordsData","recordsData.getMs()--3->"+recordsData.getMs());

            // ms 5 overwrites the clock text with LIVE for any sid.
            if (recordsData.getMs()==5) {
                holder1.ivTimeGreen.setVisibility(View.VISIBLE);
                holder1.tv_gameTime.setText("LIVE");
                holder1.tv_gameTime.setTextColor(mContext.getColor(R.color.color_0cd664));
            }else if (recordsData.getMs()==4) {
                // bt is compared with System.currentTimeMillis, so it is an epoch time in
                // milliseconds; the difference is truncated to whole seconds.
                long timediference = (recordsData.getBt() - System.currentTimeMillis()) / 1000;
                // Only starts in the next 30 minutes (1 to 1800 seconds) get a countdown; further
                // or past starts leave tv_gameTime as set above.
                if (timediference > 0 && timediference <= 30 * 60) {

                    if (timediference*1000 < 1000) {
                        holder1.ivTimeGreen.setVisibility(View.VISIBLE);
                        holder1.tv_gameTime.setTextColor(mContext.getColor(R.color.color_0cd664));
                        holder1.tvGameInfo.setText("LIVE");
                    } else {
                        holder1.ivTimeGreen.setVisibility(View.GONE);
                        holder1.tv_gameTime.setTextColor(mContext.getColor(R.color.bg_969696));
                        holder1.tvGameInfo.setText("Pre-game betting");
                        // Example: a start 90.5 s away gives 90 seconds, so setTimeShow receives
                        // 90000 and shows 00：01：29.
                        setTimeShow(timediference*1000, holder1.tv_gameTime);
                    }

                }
            }


            // mksDataList becomes the inner adapter's list; listItemItemData gathers the options
            // of every market.
            List<CompetitionVirtualListData.DataData.MsData.MgData.MksData> mksDataList = new ArrayList<>();
            List<CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData> listItemItemData = new ArrayList<>();
            if (!ListUtils.isEmpty(recordsData.getMg())) {
                for (int i = 0; i < recordsData.getMg().size(); i++) {//盘口集合
                    if (!ListUtils.isEmpty(recordsData.getMg().get(i).getMks())) {
                        //盘口大集合
                        for (int j = 0; j < recordsData.getMg().get(i).getMks().size(); j++) {
                            // get(0) needs every market to have at least one option; an empty op
                            // list throws here and nothing in this bind catches it.
                            recordsData.getMg().get(i).getMks().get(j).getOp().get(0).setMgNm(recordsData.getMg().get(i).getNm());
                            recordsData.getMg().get(i).getMks().get(j).setMgNm(recordsData.getMg().get(i).getNm());

                            listItemItemData.addAll(recordsData.getMg().get(i).getMks().get(j).getOp());


                            // After this loop each option's id and au are its market's, so the
                            // click handler's opData.getId() and getAu() report market values;
                            // these writes change the objects in mlist too.
                            for (CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData opData : recordsData.getMg().get(i).getMks().get(j).getOp()) {
                                opData.setSs(recordsData.getMg().get(i).getMks().get(j).getSs());
                                opData.setId(recordsData.getMg().get(i).getMks().get(j).getId());
                                opData.setAu(recordsData.getMg().get(i).getMks().get(j).getAu());
                            }

                        }

                        // Markets are appended group by group in mg order, and groups with no
                        // markets add nothing.
                        mksDataList.addAll(recordsData.getMg().get(i).getMks());


                    }
                }

            }
            // A new inner adapter on every full bind; later diffUpdate calls target this instance
            // through the holder.
            holder1.competitionListItemAdapter = new CompetitionVirtualListItemHorAdapter(mContext, mksDataList);
            holder1.recyclerView.setAdapter(holder1.competitionListItemAdapter);


            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
            // Children default to WRAP_CONTENT in both directions, so each market cell sizes to
            // its own content in the horizontal list.
            WrapContentLinearLayoutManager layoutManager2 = new WrapContentLinearLayoutManager(mContext) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            };
            layoutManager2.setOrientation(WrapContentLinearLayoutManager.HORIZONTAL);
            holder1.recyclerView.setLayoutManager(layoutManager2);
            // The match fields are read from recordsData captured at bind time, while the option
            // fields come from the tapped option.
            holder1.competitionListItemAdapter.setOnItemsClickListener(new CompetitionVirtualListItemHorAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int mposition, int au, int type, CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData opData) {
                    if (onItemSCClickListener != null) {

                        try {
                            onItemSCClickListener.onItemClick(mposition, type, recordsData.getId(), opData.getId(), opData.getAu(), position + "", recordsData.getTs().get(1).getNa() + "", recordsData.getNm() + "", opData.getNa(), recordsData.getMg().get(0).getNm(), au);

                        }catch (Exception e){
                            // Retried with an empty group name when the first call throws, for
                            // example when mg is empty. With fewer than two teams, tsna is passed
                            // empty.
                            onItemSCClickListener.onItemClick(mposition, type, recordsData.getId(), opData.getId(), opData.getAu(), position + "", (recordsData.getTs() != null && recordsData.getTs().size() > 1 ? recordsData.getTs().get(1).getNa() + "" : ""), recordsData.getNm() + "", opData.getNa(),  "", au);

                        }

                    }
                }
            });

        }
        // The row listener is attached only if mOnItemClickListener is set at bind time; rows
        // bound before it was set get none until rebound.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Read at tap time, so the index stays current after moves that did not rebind
                    // the row.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);

                }
            });
        }

    }

    /**
     * Partial bind: an empty payload list falls back to the full bind; only the first payload is
     * read.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // The string payload "1" means no view needs to change.
            if (payloads.get(0).equals("1")) {
                return;
            } else {
                // Any first payload other than "1" must be a Bundle, or this cast throws.
                Bundle bundle = (Bundle) payloads.get(0);
                CompetitionVirtualListData.DataData.MsData recordsData = mlist.get(position);

                List<CompetitionVirtualListData.DataData.MsData.MgData.MksData> listItemItemData = new ArrayList<>();
                List<CompetitionVirtualListData.DataData.MsData.MgData> listItemData = new ArrayList<>();

                //这里可以看做是遍历大集合 里面嵌套的小集合

                for (String key : bundle.keySet()) {
                    switch (key) {
                        // Only this key is handled; other Bundle keys are skipped.
                        case "diffursdsd":

                            if (!ListUtils.isEmpty(recordsData.getMg())) {
                                for (int i = 0; i < recordsData.getMg().size(); i++) {//盘口集合
                                    if (!ListUtils.isEmpty(recordsData.getMg().get(i).getMks())) {
                                        //盘口大集合
                                        for (int j = 0; j < recordsData.getMg().get(i).getMks().size(); j++) {
                                            // Same flattening as the full bind, repeated so that
                                            // the options of a refreshed match carry the group
                                            // name and their market's ss, id and au.
                                            recordsData.getMg().get(i).getMks().get(j).setMgNm(recordsData.getMg().get(i).getNm());
                                            recordsData.getMg().get(i).getMks().get(j).getOp().get(0).setMgNm(recordsData.getMg().get(i).getNm());
                                            for (CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData opData : recordsData.getMg().get(i).getMks().get(j).getOp()) {
                                                opData.setSs(recordsData.getMg().get(i).getMks().get(j).getSs());
                                                opData.setId(recordsData.getMg().get(i).getMks().get(j).getId());
                                                opData.setAu(recordsData.getMg().get(i).getMks().get(j).getAu());
                                            }
                                        }
                                        // Here the list holds markets, in mg order, as the full
                                        // bind's mksDataList does.
                                        listItemItemData.addAll(recordsData.getMg().get(i).getMks());

                                    }
                                }

                            }

                            //深拷贝
                            List<CompetitionVirtualListData.DataData.MsData.MgData.MksData> listItemItemDataCopy = deepCopy(listItemItemData);

                            if (holder instanceof Holder1) {
                                Holder1 holder1 = (Holder1) holder;

                                // The inner list updates later, once the background diff finishes;
                                // the header views below are set right away.
                                holder1.diffUpdate(holder1.competitionListItemAdapter, listItemItemDataCopy);

                                holder1.tvTms.setText(recordsData.getTms() + "");
                                if (!ListUtils.isEmpty(recordsData.getVs())) {
                                    holder1.ivLive.setBackgroundResource(R.drawable.warn_icon);
                                    holder1.ivLive.setVisibility(View.VISIBLE);
                                } else {
                                    holder1.ivLive.setVisibility(View.INVISIBLE);
                                }

                                try {
                                    holder1.tvTitle.setText(recordsData.getNm() + "");
                                    holder1.tvCaptLeftName.setText(recordsData.getTs().get(0).getNa() + "");
                                    GlideUtils.loadPic(mContext, recordsData
                                            .getTs().get(0).getLurl(), holder1.ivCaptLeft);
                                    holder1.tvRightName.setText(recordsData.getTs().get(1).getNa() + "");
                                    GlideUtils.loadPic(mContext, recordsData.getTs().get(1).getLurl(), holder1.ivCaptRight);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                holder1.tvTms.setText(recordsData.getTms() + "");

                                Logger.e("virtualAdapterrecordsData","recordsData.getMs()--2->"+recordsData.getMs());
                                // Same score rule as the full bind: dashes for ms 4, otherwise the
                                // first nsg scores if present.
                                if (recordsData.getMs() == 4){
                                    holder1.tv_scoreLeft.setText("-");
                                    holder1.tv_scoreRight.setText("-");
                                }else{
                                    if (!ListUtils.isEmpty(recordsData.getNsg())) {

                                        holder1.tv_scoreLeft.setText(recordsData.getNsg().get(0).getSc().get(0) + "");
                                        holder1.tv_scoreRight.setText(recordsData.getNsg().get(0).getSc().get(1) + "");

                                    }
                                }


                                // Only a match under way (ms 5) shows LIVE here; any other
                                // state takes the status branch below, as in the full bind.
                                if (recordsData.getSid() == 3 && recordsData.getMs() == 5) {
                                    holder1.tvGameInfo.setVisibility(View.GONE);
                                    holder1.ivTimeGreen.setVisibility(View.VISIBLE);

                                    holder1.tv_gameTime.setText("LIVE");
                                    holder1.tv_gameTime.setTextColor(mContext.getColor(R.color.color_0cd664));
                                    continue;

                                } else if (recordsData.getSid() == 1 && recordsData.getMs() == 5) {
                                    holder1.tvGameInfo.setVisibility(View.GONE);
                                    holder1.ivTimeGreen.setVisibility(View.VISIBLE);

                                    holder1.tv_gameTime.setText("LIVE");
                                    holder1.tv_gameTime.setTextColor(mContext.getColor(R.color.color_0cd664));
                                    if (!ListUtils.isEmpty(recordsData.getScs())) {
                                    }
                                    continue;

                                } else {
                                    // Reached for any ms other than 5 with sid 1 or 3, and for
                                    // every ms with other sids.
                                    holder1.tvGameInfo.setVisibility(View.GONE);
                                    holder1.ivTimeGreen.setVisibility(View.GONE);


                                    Logger.e("virtualAdapterrecordsData","recordsData.getMs()--3->"+recordsData.getMs());
                                    // ms 5 can only reach here for sids other than 1 and 3.
                                    if (recordsData.getMs() == 5) {
                                        holder1.ivTimeGreen.setVisibility(View.VISIBLE);
                                        holder1.tv_gameTime.setText("LIVE");
                                        holder1.tv_gameTime.setTextColor(mContext.getColor(R.color.color_0cd664));
                                        continue;
                                    }else if (recordsData.getMs() == 4) {
                                        // Same countdown window as the full bind; a start 1800
                                        // seconds away still gets a countdown, one at 1801 does
                                        // not.
                                        long timediference = (recordsData.getBt() - System.currentTimeMillis()) / 1000;
                                        if (timediference > 0 && timediference <= 30 * 60) {

                                            if (timediference*1000 < 1000) {
                                                holder1.ivTimeGreen.setVisibility(View.VISIBLE);
                                                holder1.tv_gameTime.setTextColor(mContext.getColor(R.color.color_0cd664));
                                                holder1.tvGameInfo.setText("LIVE");
                                            } else {
                                                holder1.ivTimeGreen.setVisibility(View.GONE);
                                                holder1.tv_gameTime.setTextColor(mContext.getColor(R.color.bg_969696));
                                                holder1.tvGameInfo.setText("Pre-game betting");
                                                setTimeShow(timediference*1000, holder1.tv_gameTime);
                                            }

                                        } else if (timediference <= 0) {
                                            // Unlike the full bind, a start time already reached
                                            // or passed switches the status to LIVE and a green
                                            // clock.
                                            holder1.tvGameInfo.setText("LIVE");
                                            holder1.ivTimeGreen.setVisibility(View.VISIBLE);
                                            holder1.tv_gameTime.setTextColor(mContext.getColor(R.color.color_0cd664));

                                        }
                                    }

                                    // All branches move to the next key, so the rest of the key
                                    // loop runs the same way.
                                    continue;

                                }

                            }

                    }
                }


            }

        }
    }

    /**
     * Copies by writing the list through Java serialisation and reading it back, so the markets
     * and everything they reach get new objects not shared with mlist; every element must be
     * Serializable.
     */
    public static <E> List<E> deepCopy(List<E> src) {
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            @SuppressWarnings("unchecked")
            List<E> dest = (List<E>) in.readObject();
            return dest;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any failure an empty list is returned, and diffUpdate would then clear every market
        // from the row.
        return new ArrayList<>();
    }


    public List<CompetitionVirtualListData.DataData.MsData> getMlist() {
        return mlist;
    }

    /**
     * Replaces the contents without notifying the adapter; if newCoderList is mlist itself, the
     * clear empties it before the addAll, leaving it empty.
     */
    public void cloneData(List<CompetitionVirtualListData.DataData.MsData> newCoderList) {
        mlist.clear();
        mlist.addAll(newCoderList);
    }

    /**
     * Shows a millisecond span, one second less, as hours, minutes and seconds; the Calendar value
     * is not read.
     */
    private void setTimeShow(long useTime, TextView tv_gameTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(useTime);

        // Splits the span: 3725000 ms gives 0 days, 1 hour, 2 minutes and 5 seconds.
        int day = (int) (useTime / (1000 * 60 * 60 * 24));
        int hour = (int) (useTime / (1000 * 60 * 60) - day * 24);
        int min = (int) (useTime / (1000 * 60) - day * 24 * 60 - hour * 60);
        int second = (int) (useTime / (1000) - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);


        // Takes one second off, borrowing from minutes and then hours, so 3725000 ms shows
        // 01：02：04 and 60000 ms shows 00：00：59.
        second -= 1;
        if (second < 0) {
            second = 59;
            min--;
            if (min < 0) {
                min = 59;
                hour--;
            }
        }

        String mHour, mMin, mSecond;

        // Values below 10 get a leading zero; days are not shown, so spans of a day or more lose
        // whole days.
        if (hour < 10) {
            mHour = 0 + "" + hour;
        } else {
            mHour = "" + hour;
        }
        if (min < 10) {
            mMin = 0 + "" + min;
        } else {
            mMin = "" + min;
        }
        if (second < 10) {
            mSecond = 0 + "" + second;
        } else {
            mSecond = "" + second;
        }
        // The separators are full-width colons.
        tv_gameTime.setText(mHour + "：" + mMin + "：" + mSecond + "");
    }

    @Override
    public int getItemCount() {
        // Counts the live mlist, so changes made through cloneData or getMlist show up only after
        // the caller notifies the adapter.
        return mlist.size();
    }


}
