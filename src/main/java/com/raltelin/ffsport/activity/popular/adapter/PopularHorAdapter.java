/*
 * Binds each match record in mlist to a card showing the league, the two teams, the score, a clock
 * line and a horizontal inner list of markets. A full bind normalizes each record's market groups
 * in place, copying the group name down to markets and their first option and the market's id, ss
 * and au down to every option. It then builds a fresh CompetitionListItemHorAdapter and wires
 * click callbacks to listeners the host sets. A partial bind driven by a Bundle payload with the
 * key diffursdsd repeats that normalization, deep-copies the markets and passes them to
 * Holder1.diffUpdate. diffUpdate computes a DiffUtil result on the shared background pool and
 * applies it through the shared main-thread executor. The host replaces rows with cloneData and
 * reads them back with getMlist.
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
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PopularHorAdapter extends RecyclerView.Adapter {

    /**
     * Context for Glide loads, color lookups, the ACache login read and toasts; only the
     * two-argument constructor sets it.
     */
    private Context mContext;
    /**
     * Row data, held by reference to the caller's list, so cloneData changes that same list
     * object; the binds also write normalized fields into the records' markets and options.
     */
    private List<CompetitionListData.DataData.RecordsData> mlist;

    /**
     * View type for every row; VIEW_TYPE_2 only serves as a sid value compared in getItemViewType.
     */
    private static int VIEW_TYPE_1 = 1;
    private static int VIEW_TYPE_2 = 13;

    @Override
    public int getItemViewType(int position) {
        // Both branches return VIEW_TYPE_1, so a record whose sid equals 13 gets the same type 1
        // as any other, and onCreateViewHolder's single layout serves all rows.
        if (mlist.get(position).getSid() == VIEW_TYPE_2) {
            return VIEW_TYPE_1;
        } else {
            return VIEW_TYPE_1;
        }
    }


    //  手动设置的item 点击事件回调接口
    public interface OnItemClickListener {
        /**
         * Row tap; position is the holder's layout position read at tap time, not the bind
         * position.
         */
        void onItemClick(View v, int position);

        /**
         * Fired from the collection icon only when a listener is set and the cached login flag is
         * non-empty; position is the one passed to the bind that attached the icon listener.
         */
        void onItemCollect(int position);
    }

    /**
     * No other member assigns mContext or mlist, so an adapter built this way has a null list, and
     * getItemCount and both bind methods would throw on it.
     */
    public PopularHorAdapter() {

    }

    /**
     * Stores both references as given; the list is not copied, so later changes by either side are
     * seen by the other.
     */
    public PopularHorAdapter(Context context, List<CompetitionListData.DataData.RecordsData> list) {
        mContext = context;
        mlist = list;
    }

    /**
     * Receives taps on options in each card's inner market list; it is read when the tap happens,
     * so setting it after the rows are bound still takes effect.
     */
    OnItemSCClickListener onItemSCClickListener;

    public void setOnItemSCClickListener(OnItemSCClickListener onItemSCClickListener) {
        this.onItemSCClickListener = onItemSCClickListener;
    }


    public interface OnItemSCClickListener {
        /**
         * At the call site recordId is the record id, likeId and source are the option's id and au
         * (which the bind overwrote with its market's id and au), adapterPosition is the outer
         * bind position as text, teamName is the second team's name, mgName comes from getMgName
         * and lineType is the au value the inner adapter passes.
         */
        void onItemClick(int mposition, int type, int recordId, int likeId, int source, String adapterPosition,
                         String teamName, String leagueName, String opName, String mgName, int lineType);
    }


    /**
     * Notified with the bind position when the live icon is tapped; the field is checked at tap
     * time.
     */
    public OnItemLiveClickListener mOnItemLiveClickListener;

    public void setmOnItemLiveClickListener(OnItemLiveClickListener mOnItemLiveClickListener) {
        this.mOnItemLiveClickListener = mOnItemLiveClickListener;
    }

    public interface OnItemLiveClickListener {
        void onItemClick(int position);
    }

    /**
     * Serves both row taps and the collection icon; the row tap listener is only attached if this
     * was set when the row was bound.
     */
    public OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    CompetitionListItemAdapter competitionListItemAdapter;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout for every viewType, since getItemViewType never returns anything but 1.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_item_hor, parent, false);
        Holder1 holder1 = new Holder1(view);
        return holder1;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Read before the holder type check, so position must lie inside mlist even though the
        // rest only runs for a Holder1.
        CompetitionListData.DataData.RecordsData recordsData = mlist.get(position);

        if (holder instanceof Holder1) {
            Holder1 holder1 = (Holder1) holder;

            // The icon reflects the record's isCollect flag on every full bind; tapping it does
            // not change the flag in this class.
            holder1.ivCollection.setBackgroundResource(recordsData.isCollect()
                    ? R.drawable.collect_icon_faveourites : R.drawable.uncollect_icon_faveourites);

            // getVs() is dereferenced without a null check. vs takes priority: a record with vs
            // present shows warn_icon even when as is non-empty; with neither, INVISIBLE keeps the
            // icon's space in the layout.
            if (recordsData.getVs().isHave()) {
                holder1.ivLive.setBackgroundResource(R.drawable.warn_icon);
                holder1.ivLive.setVisibility(View.VISIBLE);
            } else if (!ListUtils.isEmpty(recordsData.getAs())) {
                holder1.ivLive.setBackgroundResource(R.drawable.donghua_icon);
                holder1.ivLive.setVisibility(View.VISIBLE);
            } else {
                holder1.ivLive.setVisibility(View.INVISIBLE);
            }

            // Hidden on every full bind; the payload path leaves this icon alone.
            holder1.ivNotifycation.setVisibility(View.GONE);

            // This listener captures the bind's position, unlike the row tap below, which reads
            // the layout position when tapped.
            holder1.ivLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemLiveClickListener != null) {
                        mOnItemLiveClickListener.onItemClick(position);
                    }
                }
            });


            holder1.ivCollection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // A non-empty cached KEY_LOGIN_FLAG string counts as logged in; otherwise
                        // a centered short toast is shown and onItemCollect is not called.
                        if (!StringUtils.isEmpty(ACache.get(mContext).getAsString(Constants.KEY_LOGIN_FLAG))) {
                            mOnItemClickListener.onItemCollect(position);
                        } else {
                            CustomToast.makeText(mContext, "You haven't logged in yet, please log in first", Toast.LENGTH_SHORT, Gravity.CENTER)
                                    .show();
                        }

                    }
                }
            });

            // The league logo goes through Glide directly, while team logos go through
            // GlideUtils.loadPic.
            Glide.with(mContext).load(recordsData.getLg().getLurl()).into(holder1.ivGame);

            // Team views expect ts to hold at least two entries; with fewer, the exception stops
            // the remaining team fields from being set in this bind, while the rest of the bind
            // carries on.
            try {
                holder1.tvTitle.setText("" + recordsData.getLg().getNa());
                holder1.tvCaptLeftName.setText("" + recordsData.getTs().get(0).getNa());
                GlideUtils.loadPic(mContext, recordsData.getTs().get(0).getLurl(), holder1.ivCaptLeft);
                holder1.tvRightName.setText("" + recordsData.getTs().get(1).getNa());
                GlideUtils.loadPic(mContext, recordsData.getTs().get(1).getLurl(), holder1.ivCaptRight);
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder1.tvTms.setText("" + recordsData.getTms());
            // Game info text is set only when both mc and nsg are present; otherwise tvGameInfo
            // keeps whatever text it had. Inside, a getS() of 0 shows the formatted start time bt
            // and any other value builds the score summary.
            if (recordsData.getMc() != null && recordsData.getNsg() != null) {
                if (recordsData.getMc() == null || recordsData.getMc().getS() == 0) {
                    holder1.tvGameInfo.setText(TimeFormatUtil.dateFormatMatchTime(recordsData.getBt()));
                } else if (recordsData.getMc() != null && recordsData.getMc().getS() != 0) {
                    // Any exception in this block, such as an sc list shorter than two, is
                    // swallowed before setText runs, so tvGameInfo keeps its earlier text.
                    try {
                        String strinfo = "";
                        // The summary loop runs only with two or more nsg entries; it appends
                        // score pairs from entries whose pe is 3005 or 3006, in list order, and
                        // skips all others.
                        if (recordsData.getNsg().size() >= 2) {
                            for (int i = 0; i < recordsData.getNsg().size(); i++) {
                                if (recordsData.getNsg().get(i).getPe() == 3005) {
                                    // Example: an entry with pe 3005 and sc [2, 1] followed by one
                                    // with pe 3006 and sc [0, 0] gives strinfo 2-1, two spaces, a
                                    // full-width comma, 0-0; a 3006 entry first would instead
                                    // start the text with that separator.
                                    strinfo = strinfo + String.valueOf(recordsData.getNsg().get(i).getSc().get(0)) + "-" + String.valueOf(recordsData.getNsg().get(i).getSc().get(1));
                                } else if (recordsData.getNsg().get(i).getPe() == 3006) {
                                    strinfo = strinfo + "  ，" + String.valueOf(recordsData.getNsg().get(i).getSc().get(0)) + "-" + String.valueOf(recordsData.getNsg().get(i).getSc().get(1));
                                }
                            }
                            // With two or more entries but none matching, the text ends in a
                            // trailing comma and spaces; otherwise the built pairs follow the
                            // period text in parentheses.
                            if (StringUtils.isEmpty(strinfo)) {
                                holder1.tvGameInfo.setText("including Overtime" + MatchStringUtils.getPe(recordsData.getMc().getPe()) + ",   ");
                            } else {
                                holder1.tvGameInfo.setText("including Overtime" + MatchStringUtils.getPe(recordsData.getMc().getPe()) + ",     (" + strinfo + ")");
                            }

                        } else {
                            // Fewer than two nsg entries: only the prefix and the period text from
                            // getPe, with no scores.
                            holder1.tvGameInfo.setText("including Overtime" + MatchStringUtils.getPe(recordsData.getMc().getPe()) + "   ");
                        }
                    } catch (Exception e) {

                    }
                }
            }

            // An ms of 4 shows a dash for both scores; otherwise the first nsg entry's two sc
            // values are shown, and when ListUtils.isEmpty(nsg) holds the score views keep their
            // previous text.
            if (recordsData.getMs() == 4) {
                holder1.tv_scoreLeft.setText("-");
                holder1.tv_scoreRight.setText("-");
            } else {
                if (!ListUtils.isEmpty(recordsData.getNsg())) {
                    holder1.tv_scoreLeft.setText("" + String.valueOf(recordsData.getNsg().get(0).getSc().get(0)));
                    holder1.tv_scoreRight.setText("" + String.valueOf(recordsData.getNsg().get(0).getSc().get(1)));
                }
            }

            // League sid 3 shows both tvGameInfo and the green time icon, with the clock alone in
            // green; sid 1 and all other values hide tvGameInfo, and only sid 1 keeps the green
            // icon and green text.
            if (recordsData.getLg().getSid() == 3) {

                holder1.tvGameInfo.setVisibility(View.VISIBLE);
                holder1.ivTimeGreen.setVisibility(View.VISIBLE);

                // Without mc, these branches show the start time instead of the clock.
                holder1.tv_gameTime.setText(recordsData.getMc() == null ? TimeFormatUtil.dateFormatMatchTime(recordsData.getBt()) : TimeUtils.timeConversion(recordsData.getMc().getS()));
                holder1.tv_gameTime.setTextColor(mContext.getColor(R.color.color_0cd664));
            } else if (recordsData.getLg().getSid() == 1) {
                holder1.ivTimeGreen.setVisibility(View.VISIBLE);
                holder1.tvGameInfo.setVisibility(View.GONE);
                holder1.ivTimeGreen.setVisibility(View.VISIBLE);
                // The ternary binds looser than +, so the period suffix belongs to the non-null
                // branch: with mc null the start time is shown alone, otherwise timeConversion(s),
                // two spaces, then getPe(pe).
                holder1.tv_gameTime.setText(recordsData.getMc() == null ? TimeFormatUtil.dateFormatMatchTime(recordsData.getBt()) : TimeUtils.timeConversion(recordsData.getMc().getS()) + "  " + MatchStringUtils.getPe(recordsData.getMc().getPe()));
                holder1.tv_gameTime.setTextColor(mContext.getColor(R.color.color_0cd664));
            } else {
                holder1.tvGameInfo.setVisibility(View.GONE);
                holder1.ivTimeGreen.setVisibility(View.GONE);
                // Same text rule as sid 1, but the green icon is hidden and the text is grey.
                holder1.tv_gameTime.setText(recordsData.getMc() == null ? TimeFormatUtil.dateFormatMatchTime(recordsData.getBt()) : TimeUtils.timeConversion(recordsData.getMc().getS()) + "  " + MatchStringUtils.getPe(recordsData.getMc().getPe()));
                holder1.tv_gameTime.setTextColor(mContext.getColor(R.color.bg_969696));
            }

            // Placed after the sid branches so that, for ms 4, the grey start time replaces their
            // time text, icon and color whatever the sid.
            if (recordsData.getMs() == 4) {
                holder1.ivTimeGreen.setVisibility(View.GONE);
                holder1.tv_gameTime.setText(TimeFormatUtil.dateFormatMatchTime(recordsData.getBt()));
                holder1.tv_gameTime.setTextColor(mContext.getColor(R.color.bg_969696));
            }

            // mksDataList feeds the inner adapter and ends up holding every market of every group,
            // in group order.
            List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList<>();
            List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> listItemItemData = new ArrayList<>();

            // This mutates the records in mlist in place, so repeated binds of the same record
            // rewrite the same values.
            if (!ListUtils.isEmpty(recordsData.getMg())) {
                for (int i = 0; i < recordsData.getMg().size(); i++) {
                    if (!ListUtils.isEmpty(recordsData.getMg().get(i).getMks())) {
                        for (int j = 0; j < recordsData.getMg().get(i).getMks().size(); j++) {
                            // Each market must hold at least one option, since get(0) is read
                            // without a size check; only that first option gets the group name,
                            // while the market itself gets it on the next line.
                            recordsData.getMg().get(i).getMks().get(j).getOp().get(0).setMgNm(recordsData.getMg().get(i).getNm());
                            recordsData.getMg().get(i).getMks().get(j).setMgNm(recordsData.getMg().get(i).getNm());
                            listItemItemData.addAll(recordsData.getMg().get(i).getMks().get(j).getOp());


                            // Overwrites each option's id, ss and au with its market's values; the
                            // tap callback then sends the market id as the option id, which is
                            // what getMgName matches against market ids.
                            for (CompetitionListData.DataData.RecordsData.MgData.MksData.OpData opData : recordsData.getMg().get(i).getMks().get(j).getOp()) {
                                opData.setSs(recordsData.getMg().get(i).getMks().get(j).getSs());
                                opData.setId(recordsData.getMg().get(i).getMks().get(j).getId());
                                opData.setAu(recordsData.getMg().get(i).getMks().get(j).getAu());
                            }

                        }
                        // Added after the inner loop, so each group's markets are appended once,
                        // in their original order.
                        mksDataList.addAll(recordsData.getMg().get(i).getMks());
                    }
                }
            }


            // A fresh inner adapter on every full bind, kept in the holder so the payload path's
            // diffUpdate works on the adapter that is currently shown.
            holder1.competitionListItemAdapter = new CompetitionListItemHorAdapter(mContext, mksDataList);
            holder1.recyclerView.setAdapter(holder1.competitionListItemAdapter);

            WrapContentLinearLayoutManager layoutManager1 = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            // A horizontal manager whose default item params are WRAP_CONTENT in both directions;
            // it replaces the holder's manager on each full bind, after the adapter is set.
            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT
                    );
                }
            };
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder1.recyclerView.setLayoutManager(layoutManager);


            // The inner listener checks onItemSCClickListener at tap time and uses the recordsData
            // and position captured from this bind.
            holder1.competitionListItemAdapter.setOnItemsClickListener(new CompetitionListItemHorAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int mposition, int au, int type, CompetitionListData.DataData.RecordsData.MgData.MksData.OpData opData) {
                    if (onItemSCClickListener != null) {
                        try {
                            // The catch path repeats the call with an empty mg name for when mg is
                            // empty. The fallback reads the second team only when ts holds two
                            // entries.
                            onItemSCClickListener.onItemClick(mposition, type, recordsData.getId(), opData.getId(), opData.getAu(), "" + position, "" + recordsData.getTs().get(1).getNa(), "" + recordsData.getLg().getNa(), opData.getNa(), getMgName(recordsData, opData.getId()), au);
                        } catch (Exception e) {
                            // Nothing thrown from this second call, for example by a null lg, is
                            // caught here.
                            onItemSCClickListener.onItemClick(mposition, type, recordsData.getId(), opData.getId(), opData.getAu(), "" + position, "" + (recordsData.getTs() != null && recordsData.getTs().size() > 1 ? recordsData.getTs().get(1).getNa() : ""), "" + recordsData.getLg().getNa(), opData.getNa(), "", au);
                        }

                    }
                }

            });

        }

        // Attached only when a listener exists at bind time; the click reads getLayoutPosition so
        // it follows moves made after binding.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }

    }


    //payloads不为空，只更新变更的内容
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Only payloads.get(0) is examined; any further payloads in the list are ignored.
        if (payloads.isEmpty()) {
            //payloads为空，更新全部内容，调用onBindViewHolder（holder,position）方法
            onBindViewHolder(holder, position);
        } else {

            // A string payload of 1 leaves the row as it is; any other first payload is cast to
            // Bundle, so a payload of another type throws ClassCastException.
            if (payloads.get(0).equals("1")) {

            } else {
                Bundle bundle = (Bundle) payloads.get(0);


                CompetitionListData.DataData.RecordsData recordsData = mlist.get(position);


                List<CompetitionListData.DataData.RecordsData.MgData.MksData> listItemItemData = new ArrayList<>();
                List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> opDataList = new ArrayList<>();
                // Only the key diffursdsd triggers work; every other key falls to default, so a
                // bundle without it leaves the row unchanged.
                for (String key : bundle.keySet()) {
                    switch (key) {


                        case "diffursdsd":

                            // Repeats the full bind's normalization so the copied markets carry
                            // group names, and their options carry the market-level id, ss and au.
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


                            // The deep copy gives the inner adapter market objects distinct from
                            // those inside mlist, which the normalization above mutates in place;
                            // if the copy fails, deepCopy returns an empty list, and the diff then
                            // removes every inner item.
                            List<CompetitionListData.DataData.RecordsData.MgData.MksData> listItemItemDataCopy = deepCopy(listItemItemData);
                            if (holder instanceof Holder1) {
                                Holder1 holder1 = (Holder1) holder;

                                // The holder must have had a full bind first, since diffUpdate
                                // reads the old list from the inner adapter that bind created.
                                holder1.diffUpdate(holder1.competitionListItemAdapter, listItemItemDataCopy);

                                // Header fields are refreshed the same way as in the full bind;
                                // the collection icon, live icon, notification icon and click
                                // listeners are not touched on this path.
                                holder1.tvTms.setText("" + recordsData.getTms());
                                Glide.with(mContext).load(recordsData.getLg().getLurl()).into(holder1.ivGame);

                                try {
                                    holder1.tvTitle.setText("" + recordsData.getLg().getNa());
                                    holder1.tvCaptLeftName.setText("" + recordsData.getTs().get(0).getNa());
                                    GlideUtils.loadPic(mContext, recordsData.getTs().get(0).getLurl(), holder1.ivCaptLeft);
                                    holder1.tvRightName.setText("" + recordsData.getTs().get(1).getNa());
                                    GlideUtils.loadPic(mContext, recordsData.getTs().get(1).getLurl(), holder1.ivCaptRight);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                // Same summary rules as the full bind (two or more nsg entries,
                                // pairs from pe 3005 and 3006), and an exception here also leaves
                                // tvGameInfo with its previous text.
                                if (recordsData.getMc() != null && recordsData.getNsg() != null) {
                                    if (recordsData.getMc() == null || recordsData.getMc().getS() == 0) {
                                        holder1.tvGameInfo.setText(TimeFormatUtil.dateFormatMatchTime(recordsData.getBt()));
                                    } else if (recordsData.getMc() != null && recordsData.getMc().getS() != 0) {
                                        String strinfo = "";
                                        try {
                                            if (recordsData.getNsg().size() >= 2) {
                                                for (int i = 0; i < recordsData.getNsg().size(); i++) {
                                                    if (recordsData.getNsg().get(i).getPe() == 3005) {
                                                        strinfo = strinfo + recordsData.getNsg().get(i).getSc().get(0) + "-" + recordsData.getNsg().get(i).getSc().get(1);
                                                    } else if (recordsData.getNsg().get(i).getPe() == 3006) {
                                                        strinfo = strinfo + "  ，" + String.valueOf(recordsData.getNsg().get(i).getSc().get(0)) + "-" + String.valueOf(recordsData.getNsg().get(i).getSc().get(1));
                                                    }
                                                }
                                                if (StringUtils.isEmpty(strinfo)) {
                                                    holder1.tvGameInfo.setText("including Overtime" + MatchStringUtils.getPe(recordsData.getMc().getPe()) + ",   ");
                                                } else {
                                                    holder1.tvGameInfo.setText("including Overtime" + MatchStringUtils.getPe(recordsData.getMc().getPe()) + ",     (" + strinfo + ")");
                                                }

                                            } else {
                                                holder1.tvGameInfo.setText("including Overtime" + MatchStringUtils.getPe(recordsData.getMc().getPe()) + "   ");
                                            }
                                        } catch (Exception e) {

                                        }

                                    }
                                }


                                // The dash and nsg branches are joined by else if here, with the
                                // same outcome as the nested form in the full bind.
                                if (recordsData.getMs() == 4) {
                                    holder1.tv_scoreLeft.setText("-");
                                    holder1.tv_scoreRight.setText("-");
                                } else if (!ListUtils.isEmpty(recordsData.getNsg())) {
                                    holder1.tv_scoreLeft.setText("" + String.valueOf(recordsData.getNsg().get(0).getSc().get(0)));
                                    holder1.tv_scoreRight.setText("" + String.valueOf(recordsData.getNsg().get(0).getSc().get(1)));
                                }


                                if (recordsData.getLg().getSid() == 3) {

                                    holder1.tvGameInfo.setVisibility(View.VISIBLE);
                                    holder1.ivTimeGreen.setVisibility(View.VISIBLE);

                                    holder1.tv_gameTime.setText(recordsData.getMc() == null ? TimeFormatUtil.dateFormatMatchTime(recordsData.getBt()) : TimeUtils.timeConversion(recordsData.getMc().getS()));
                                    holder1.tv_gameTime.setTextColor(mContext.getColor(R.color.color_0cd664));
                                } else if (recordsData.getLg().getSid() == 1) {
                                    holder1.ivTimeGreen.setVisibility(View.VISIBLE);
                                    holder1.tvGameInfo.setVisibility(View.GONE);
                                    holder1.ivTimeGreen.setVisibility(View.VISIBLE);
                                    holder1.tv_gameTime.setText(recordsData.getMc() == null ? TimeFormatUtil.dateFormatMatchTime(recordsData.getBt()) : TimeUtils.timeConversion(recordsData.getMc().getS()) + "  " + MatchStringUtils.getPe(recordsData.getMc().getPe()));
                                    holder1.tv_gameTime.setTextColor(mContext.getColor(R.color.color_0cd664));
                                } else {
                                    holder1.tvGameInfo.setVisibility(View.GONE);
                                    holder1.ivTimeGreen.setVisibility(View.GONE);
                                    holder1.tv_gameTime.setText(recordsData.getMc() == null ? TimeFormatUtil.dateFormatMatchTime(recordsData.getBt()) : TimeUtils.timeConversion(recordsData.getMc().getS()) + "  " + MatchStringUtils.getPe(recordsData.getMc().getPe()));
                                    holder1.tv_gameTime.setTextColor(mContext.getColor(R.color.bg_969696));
                                }

                                // Kept last so that ms 4 overrides the sid-based time display, as
                                // in the full bind.
                                if (recordsData.getMs() == 4) {
                                    holder1.ivTimeGreen.setVisibility(View.GONE);
                                    holder1.tv_gameTime.setText(TimeFormatUtil.dateFormatMatchTime(recordsData.getBt()));
                                    holder1.tv_gameTime.setTextColor(mContext.getColor(R.color.bg_969696));
                                }
                            }

                            break;

                        default:
                            break;
                    }
                }
            }

        }
    }


    //深复制（序列化）
    public static <E> List<E> deepCopy(List<E> src) {
        // Round-trips the list through Java serialization in memory, so the list and every object
        // reachable from it must be Serializable. Any failure prints the trace and returns a new
        // empty ArrayList instead of throwing.
        try {
            //将该对象序列化成流,因为写在流里的是对象的一个拷贝，而原对象仍然存在于JVM里面。所以利用这个特性可以实现对象的深拷贝
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);

            //将流序列化成对象
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            // Unchecked cast: the element type is not verified, and the result is whatever list
            // was written.
            List<E> dest = (List<E>) in.readObject();
            return dest;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }

    }


    /** The name of the market group that holds the market mksId; the first group's name when none does. */
    static String getMgName(CompetitionListData.DataData.RecordsData recordsData, int mksId) {
        // Searches groups in order and returns the first group holding a market with that id.
        // Example: groups A with market ids [5] and B with [7]; mksId 7 gives B, and mksId 9 gives
        // A through the fallback. An empty mg makes get(0) throw, which the tap callback's catch
        // turns into an empty name.
        for (CompetitionListData.DataData.RecordsData.MgData mgData : recordsData.getMg()) {
            if (!ListUtils.isEmpty(mgData.getMks())) {
                for (CompetitionListData.DataData.RecordsData.MgData.MksData mksData : mgData.getMks()) {
                    if (mksData.getId() == mksId) {
                        return mgData.getNm();
                    }
                }
            }
        }
        return recordsData.getMg().get(0).getNm();
    }

    /**
     * Returns the live list, not a copy; changes made through it change the adapter's rows.
     */
    public List<CompetitionListData.DataData.RecordsData> getMlist() {
        return mlist;
    }


    /**
     * Replaces the contents in place without any notify call, so the caller has to notify
     * afterwards; passing mlist itself would empty it, since clear runs before addAll.
     */
    public void cloneData(List<CompetitionListData.DataData.RecordsData> newCoderList) {
        mlist.clear();
        mlist.addAll(newCoderList);
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /**
     * Holds the card's views, the inner adapter created by the latest full bind and a counter used
     * by diffUpdate to drop outdated results.
     */
    public class Holder1 extends RecyclerView.ViewHolder {

        private ImageView ivNotifycation;
        private LinearLayout llItem;
        private LinearLayout llTop;
        private ImageView ivGame;
        private TextView tvTitle;
        private ImageView ivLive;
        private ImageView ivCollection;
        private LinearLayout llBottom;
        private TextView tvCaptLeftName;
        private ImageView ivCaptLeft;
        private TextView tv_scoreLeft;
        private TextView tv_scoreRight;
        private ImageView ivCaptRight;
        private TextView tvRightName;
        private TextView tvGameInfo;
        private TextView tv_gameTime;
        private ImageView ivTimeGreen;
        private TextView tvTms;
        private RecyclerView recyclerView;
        private CompetitionListItemHorAdapter competitionListItemAdapter;
        /**
         * Incremented by each diffUpdate call on this holder and compared in the posted task
         * against the value captured for that update.
         */
        private int diffGeneration;

        /**
         * The diff compares the inner adapter's current list with newCoderList on a background
         * thread. On the main thread, unless a newer update was submitted meanwhile, cloneData must
         * run before dispatchUpdatesTo, so that the adapter already holds the new items and counts
         * when the notify calls arrive.
         */
        public void diffUpdate(CompetitionListItemHorAdapter competitionListItemAdapter, List<CompetitionListData.DataData.RecordsData.MgData.MksData> newCoderList) {
            // The callback takes the inner adapter's list at submission time as the old side and
            // newCoderList as the new side.
            MyDiffUtilItemACallback diffUtilCallback = new MyDiffUtilItemACallback(competitionListItemAdapter.getRecordsDataList(), newCoderList);
            // Example: two updates submitted back to back get generations 1 and 2; if result 1
            // arrives after update 2 was submitted, 1 differs from 2 and it is dropped, and only
            // result 2 is applied.
            final int generation = ++diffGeneration;

            background.execute(new Runnable() {
                @Override
                public void run() {
                    // diffResult is local to this update. It is written here and read later on
                    // the main thread.
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffUtilCallback);


                    // Recreates the shared executor if it was cleared; the static initializer
                    // normally sets it.
                    if (diffMainThreadExecutor == null) {
                        diffMainThreadExecutor = new DiffMainThreadExecutor();
                    }
                    diffMainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // competitionListItemAdapter here is the parameter captured for this
                            // update, not the holder's field, so a later full bind that replaces
                            // the field does not redirect this result.
                            if (competitionListItemAdapter != null && generation == diffGeneration) {
                                //重置数据
                                competitionListItemAdapter.cloneData(newCoderList);
                                diffResult.dispatchUpdatesTo(competitionListItemAdapter);
                            }
                        }
                    });
                }
            });
        }

        /**
         * Looks up every view once per holder; the inner recyclerView gets its adapter and layout
         * manager only during a full bind.
         */
        public Holder1(View itemView) {
            super(itemView);
            ivNotifycation = (ImageView) itemView.findViewById(R.id.iv_notifycation);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            llTop = (LinearLayout) itemView.findViewById(R.id.ll_top);
            ivGame = (ImageView) itemView.findViewById(R.id.iv_game);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            ivLive = (ImageView) itemView.findViewById(R.id.iv_live);
            ivCollection = (ImageView) itemView.findViewById(R.id.iv_collection);
            llBottom = (LinearLayout) itemView.findViewById(R.id.ll_bottom);
            tvCaptLeftName = (TextView) itemView.findViewById(R.id.tv_capt_left_name);
            ivCaptLeft = (ImageView) itemView.findViewById(R.id.iv_capt_left);
            tv_scoreLeft = (TextView) itemView.findViewById(R.id.tv_scoreLeft);
            tv_scoreRight = (TextView) itemView.findViewById(R.id.tv_scoreRight);
            ivCaptRight = (ImageView) itemView.findViewById(R.id.iv_capt_right);
            tvRightName = (TextView) itemView.findViewById(R.id.tv_right_name);
            tvGameInfo = (TextView) itemView.findViewById(R.id.tv_game_info);
            tv_gameTime = (TextView) itemView.findViewById(R.id.tv_gameTime);
            ivTimeGreen = (ImageView) itemView.findViewById(R.id.ivTimeGreen);
            tvTms = (TextView) itemView.findViewById(R.id.tv_tms);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }
    }

    public class Holder2 extends RecyclerView.ViewHolder {

        private ImageView ivTop;
        private ImageView ivBottom;
        private TextView tv_game_info_virtual_result;
        private ImageView ivNotifycationVirtual;
        private LinearLayout llItem;
        private LinearLayout llTopVirtual;
        private ImageView ivGameVirtual;
        private TextView tvTitleVirtual;
        private ImageView ivLiveVirtual;
        private ImageView ivCollectionVirtual;
        private LinearLayout llBottomVirtual;
        private TextView tvGameInfoVirtual;
        private ImageView ivCaptLeftVirtual;
        private TextView tvCaptLeftNameVirtual;
        private ImageView ivCaptRightVirtual;
        private TextView tvRightNameVirtual;
        private RecyclerView recyclerViewVirtual;
        private RecyclerView recyclerViewHowToPlay;
        private PopularVirtualItemAdapter popularVirtualItemAdapter;
        private CompetitionListItemAdapter competitionListItemAdapterVer;

        public void diffUpdate(CompetitionListItemAdapter competitionListItemAdapter, List<CompetitionListData.DataData.RecordsData.MgData.MksData> newCoderList) {
            MyDiffUtilItemACallback diffUtilCallback = new MyDiffUtilItemACallback(competitionListItemAdapter.getRecordsDataList(), newCoderList);

            background.execute(new Runnable() {
                @Override
                public void run() {
                    diffResult = DiffUtil.calculateDiff(diffUtilCallback);


                    if (diffMainThreadExecutor == null) {
                        diffMainThreadExecutor = new DiffMainThreadExecutor();
                    }
                    diffMainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (competitionListItemAdapter != null) {
                                //重置数据
                                competitionListItemAdapter.cloneData(newCoderList);
                                diffResult.dispatchUpdatesTo(competitionListItemAdapter);
                            }
                        }
                    });
                }
            });
        }

        public Holder2(View itemView) {
            super(itemView);
            ivTop = (ImageView) itemView.findViewById(R.id.ivTop);
            ivBottom = (ImageView) itemView.findViewById(R.id.ivBottom);
            tv_game_info_virtual_result = (TextView) itemView.findViewById(R.id.tv_game_info_virtual_result);
            ivNotifycationVirtual = (ImageView) itemView.findViewById(R.id.iv_notifycation_virtual);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            llTopVirtual = (LinearLayout) itemView.findViewById(R.id.ll_top_virtual);
            ivGameVirtual = (ImageView) itemView.findViewById(R.id.iv_game_virtual);
            tvTitleVirtual = (TextView) itemView.findViewById(R.id.tv_title_virtual);
            ivLiveVirtual = (ImageView) itemView.findViewById(R.id.iv_live_virtual);
            ivCollectionVirtual = (ImageView) itemView.findViewById(R.id.iv_collection_virtual);
            llBottomVirtual = (LinearLayout) itemView.findViewById(R.id.ll_bottom_virtual);
            tvGameInfoVirtual = (TextView) itemView.findViewById(R.id.tv_game_info_virtual);
            ivCaptLeftVirtual = (ImageView) itemView.findViewById(R.id.iv_capt_left_virtual);
            tvCaptLeftNameVirtual = (TextView) itemView.findViewById(R.id.tv_capt_left_name_virtual);
            ivCaptRightVirtual = (ImageView) itemView.findViewById(R.id.iv_capt_right_virtual);
            tvRightNameVirtual = (TextView) itemView.findViewById(R.id.tv_right_name_virtual);
            recyclerViewVirtual = (RecyclerView) itemView.findViewById(R.id.recyclerView_virtual);
            recyclerViewHowToPlay = (RecyclerView) itemView.findViewById(R.id.recyclerViewHowToPlay);
        }
    }


    private int lastPosition = 0;
    private int lastOffset = 0;
    private Parcelable recyclerViewState;

    /**
     * A static result slot written by Holder2.diffUpdate; Holder1 keeps each result in a local
     * instead.
     */
    static DiffUtil.DiffResult diffResult;
    /**
     * One fixed pool of 100 threads, shared by all adapter instances and holders, runs every
     * DiffUtil calculation off the calling thread.
     */
    static ExecutorService background = Executors.newFixedThreadPool(100);
    /**
     * The executor that diffUpdate posts results to; it is created once when the class loads, and
     * diffUpdate recreates it if it is null.
     */
    static DiffMainThreadExecutor diffMainThreadExecutor = new DiffMainThreadExecutor();


}
