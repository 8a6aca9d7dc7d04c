/*
 * Binds search results to rows of a RecyclerView. Each row uses one of two layouts, a standard
 * match row or a virtual-match row, and getItemViewType picks the layout by whether getSid()
 * equals 13. onBindViewHolder fills the header, team names and logos, and status text. It then
 * flattens the row's market groups into a nested horizontal SearchListItemAdapter, copying group
 * and market fields onto each option along the way. Taps leave through three listener interfaces,
 * each set by its own setter. A collect tap reaches the listener only when ACache holds a
 * non-empty login flag. Set the listeners before rows are bound, because the whole-row click
 * listener is attached only if mOnItemClickListener is already non-null at bind time.
 */
package com.raltelin.ffsport.activity.browse.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.browse.bean.SearchData;
import com.raltelin.ffsport.activity.sport.utils.MatchStringUtils;
import com.raltelin.ffsport.constant.Constants;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.utils.TimeFormatUtil;
import com.raltelin.ffsport.utils.TimeUtils;
import com.raltelin.ffsport.widget.CustomToast;
import com.raltelin.ffsport.widget.WrapContentLinearLayoutManager;

import sylavo.appTools.ACache;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder receives a base ViewHolder and uses
 * instanceof to pick which layout to fill.
 */
public class SearchAdapter extends RecyclerView.Adapter {

    /**
     * Used for Glide requests, ACache lookups, strings, toasts and the nested adapters.
     */
    private Context mContext;
    /**
     * Holds the caller's list itself, with no copy made, so positions index directly into the list
     * the caller passed in.
     */
    private List<SearchData.DataData> mlist;
    /**
     * Receives taps on market options in the nested lists. While it is null, those taps are
     * ignored.
     */
    OnItemSCClickListener onItemSCClickListener;

    public void setOnItemSCClickListener(OnItemSCClickListener onItemClickListener) {
        this.onItemSCClickListener = onItemClickListener;
    }

    /**
     * Receives taps on the live or animation icon, with the row position captured when the row was
     * bound.
     */
    public OnItemLiveClickListener mOnItemLiveClickListener;
    // 提供set方法
    public void setmOnItemLiveClickListener(OnItemLiveClickListener mOnItemLiveClickListener) {
        this.mOnItemLiveClickListener = mOnItemLiveClickListener;
    }
    /**
     * Serves both whole-row clicks and collect-icon taps. The row click listener is attached only
     * when this is non-null at bind time.
     */
    public OnItemClickListener mOnItemClickListener;
    // 提供set方法
    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Stores the given list by reference. Later changes the caller makes to it show up here once
     * the view is refreshed.
     */
    public SearchAdapter(Context context, List<SearchData.DataData> pagesBeans) {
        this.mContext = context;
        this.mlist = pagesBeans;
    }

    /**
     * Layout type for every row whose sid is anything other than 13.
     */
    private static int VIEW_TYPE_1 = 1; //sport专用
    /**
     * Serves both as the view type and as the sid value compared in getItemViewType.
     */
    private static int VIEW_TYPE_2 = 13; //Virtual类型

    @Override
    public int getItemViewType(int position) {
        SearchData.DataData models = mlist.get(position);
        int virtualMatch = VIEW_TYPE_2;
        boolean isVirtualMatch = (models.getSid() == virtualMatch); //根据虚拟赛事id判断类型
        if (isVirtualMatch) {
            return VIEW_TYPE_2;
        } else {
            return VIEW_TYPE_1;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any viewType other than VIEW_TYPE_1 inflates the virtual layout, so only the values 1
        // and 13 are expected here.
        View view;
        if (viewType == VIEW_TYPE_1) { //传统赛事
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_item, parent, false);
            return new Holder1(view);
        } else { //虚拟赛事
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_virtual_item, parent, false);
            return new Holder2(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final SearchData.DataData recordsData = mlist.get(position);
        if (holder instanceof Holder1) {
            Holder1 holder1 = (Holder1) holder;
            int r;
            // The collect icon reflects isCollect(). It is set on every bind, so a reused holder
            // never keeps the previous row's state.
            if (!recordsData.isCollect()) {
                r = R.drawable.uncollect_icon_faveourites;
            } else {
                r = R.drawable.collect_icon_faveourites;
            }

            holder1.ivCollection.setBackgroundResource(r);
            // The live icon shows warn_icon when getVs().isHave() is true. Otherwise it shows
            // donghua_icon when getAs() is non-empty, and otherwise it becomes INVISIBLE, which
            // keeps its space in the layout. getVs() must be non-null here.
            if (recordsData.getVs().isHave()) {
                holder1.ivLive.setBackgroundResource(R.drawable.warn_icon);
                holder1.ivLive.setVisibility(View.VISIBLE);
            } else {
                if (!ListUtils.isEmpty(recordsData.getAs())) {
                    holder1.ivLive.setBackgroundResource(R.drawable.donghua_icon);
                    holder1.ivLive.setVisibility(View.VISIBLE);
                } else {
                    holder1.ivLive.setVisibility(View.INVISIBLE);
                }
            }
            // The notification icon is hidden on every standard row.
            holder1.ivNotifycation.setVisibility(View.GONE);

            holder1.ivLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemLiveClickListener != null) {
                        // 接口回调点击位置数据
                        mOnItemLiveClickListener.onItemClick(position);
                    }

                }
            });


            // Requires mOnItemClickListener to be set. The tap goes through only when the login
            // flag string in ACache is non-empty; otherwise the user sees a centered not-logged-in
            // toast.
            holder1.ivCollection.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    // 接口回调点击位置数据
                    if (!StringUtils.isEmpty(ACache.get(mContext).getAsString(Constants.KEY_LOGIN_FLAG))){
                        mOnItemClickListener.onItemCollect(position);
                    } else {
                        CustomToast.makeText(mContext,mContext.getString(R.string.string_notLoggedIn), Toast.LENGTH_SHORT, Gravity.CENTER).show();
                    }
                }
            });
            // Appending an empty string turns the value into a String, so setText receives text.
            holder1.tvTms.setText(recordsData.getTms() + "");

            // Loads whatever getSportId returns for the league sid. getLg() sits outside the try
            // below, so it must be non-null.
            Glide.with(mContext).load(MatchStringUtils.getSportId(recordsData.getLg().getSid(),mContext)).into(holder1.ivGame);
            // These fields are cleared before the guarded block. If that block fails early, a
            // reused holder then shows blanks instead of the previous row's names and logos.
            holder1.tvTitle.setText("");
            holder1.tvCaptLeftName.setText("");
            holder1.tvRightName.setText("");
            Glide.with(mContext).clear(holder1.ivCaptLeft);
            Glide.with(mContext).clear(holder1.ivCaptRight);
            // Any exception, for example fewer than two entries in getTs(), silently ends this
            // block. Views not reached stay blank.
            try {
                holder1.tvTitle.setText(recordsData.getLg().getNa() + "");
                holder1.tvCaptLeftName.setText(recordsData.getTs().get(0).getNa() + "");
                Glide.with(mContext).load(recordsData.getTs().get(0).getLurl()).into(holder1.ivCaptLeft);
                holder1.tvRightName.setText(recordsData.getTs().get(1).getNa() + "");
                Glide.with(mContext).load(recordsData.getTs().get(1).getLurl()).into(holder1.ivCaptRight);
            } catch (Exception e) {

            }
            //tv_game_info
            if (recordsData.getLg().getSid() == 3) {
                holder1.tvScore.setText("vs");
                holder1.tvGameInfo.setText(TimeFormatUtil.dateFormatMatchTime(recordsData.getBt()));
                // When either getMc() or getNsg() is null, the score shows "vs" and the info text
                // shows the scheduled start.
                if (recordsData.getMc() != null && recordsData.getNsg() != null) {
                    if (recordsData.getMc() == null || recordsData.getMc().getS() == 0) {
                        holder1.tvGameInfo.setText(TimeFormatUtil.dateFormatMatchTime(recordsData.getBt()));
                    } else {
                        try {
                            // The score comes from the first nsg entry's first two sc values. For
                            // example, sc [2, 1] shows "2:1".
                            holder1.tvScore.setText(String.valueOf(recordsData.getNsg().get(0).getSc().get(0)) + ":" + String.valueOf(recordsData.getNsg().get(0).getSc().get(1)));
                            String strinfo = "";
                            // With two or more entries, every entry is scanned and only those with
                            // pe 3005 or 3006 add their score. For example, 3005 with [1, 0] and
                            // 3006 with [0, 2] give "1-0  ，0-2", and the info text ends with "
                            // gone  (1-0  ，0-2)".
                            if (recordsData.getNsg().size() >= 2) {
                                for (int i = 0; i < recordsData.getNsg().size(); i++) {
                                    if (recordsData.getNsg().get(i).getPe() == 3005) {
                                        strinfo = strinfo + String.valueOf(recordsData.getNsg().get(i).getSc().get(0)) + "-" + String.valueOf(recordsData.getNsg().get(i).getSc().get(1));
                                    } else if (recordsData.getNsg().get(i).getPe() == 3006) {
                                        strinfo = strinfo + "  ，" + String.valueOf(recordsData.getNsg().get(i).getSc().get(0)) + "-" + String.valueOf(recordsData.getNsg().get(i).getSc().get(1));
                                    }
                                }
                                // The info text is the period label from getPe, then the elapsed
                                // time from timeConversion of getS(), then the bracketed list of
                                // scores.
                                holder1.tvGameInfo.setText(MatchStringUtils.getPe(recordsData.getMc().getPe()) + ",   " + TimeUtils.timeConversion(recordsData.getMc().getS()) + " gone  (" + strinfo + ")");
                            } else {
                                holder1.tvGameInfo.setText(MatchStringUtils.getPe(recordsData.getMc().getPe()) + ",   " + TimeUtils.timeConversion(recordsData.getMc().getS()) + " gone");
                            }
                        } catch (Exception e) {
                            holder1.tvGameInfo.setText(MatchStringUtils.getPe(recordsData.getMc().getPe()) + ",   " + TimeUtils.timeConversion(recordsData.getMc().getS()) + " gone");
                        }
                    }
                }
            } else {
                // For other leagues the score is always "vs". The info text shows the scheduled
                // start when mc is null or getS() is 0; otherwise it shows the period label and
                // the bracketed elapsed time, whichever value getR() has.
                holder1.tvScore.setText("vs");
                if (recordsData.getMc() == null || recordsData.getMc().getS() == 0) {
                    holder1.tvGameInfo.setText(TimeFormatUtil.dateFormatMatchTime(recordsData.getBt()));
                } else {
                    if (recordsData.getMc().getR()) {
                        holder1.tvGameInfo.setText(MatchStringUtils.getPe(recordsData.getMc().getPe()) + ",    (" + TimeUtils.timeConversion(recordsData.getMc().getS()) + ")");
                    } else {
                        holder1.tvGameInfo.setText(MatchStringUtils.getPe(recordsData.getMc().getPe()) + ",    (" + TimeUtils.timeConversion(recordsData.getMc().getS()) + ")");
                    }
                }
            }
            // Flattens every group's markets, in group order, into mksData for the nested list.
            // Each market's first option must exist, because getOp().get(0) is read without a
            // check.
            List<SearchData.DataData.MgData.MksData> mksData = new ArrayList<>();
            List<SearchData.DataData.MgData.MksData.OpData> listItemItemData = new ArrayList<>();
            final SearchListItemAdapter[] competitionListItemAdapter = new SearchListItemAdapter[1];
            if (!ListUtils.isEmpty(recordsData.getMg())) {
                for (int i = 0; i < recordsData.getMg().size(); i++) {
                    if (!ListUtils.isEmpty(recordsData.getMg().get(i).getMks())) {
                        for (int j = 0; j < recordsData.getMg().get(i).getMks().size(); j++) {
                            // The group name is copied onto the market and onto its first option,
                            // so the nested adapter can show it without access to the group.
                            recordsData.getMg().get(i).getMks().get(j).getOp().get(0).setMgNm(recordsData.getMg().get(i).getNm());
                            recordsData.getMg().get(i).getMks().get(j).setMgNm(recordsData.getMg().get(i).getNm());
                            listItemItemData.addAll(recordsData.getMg().get(i).getMks().get(j).getOp());

                            // Each option takes its market's ss, id and au. After this loop,
                            // opData.getId() in the click callback holds the market id.
                            for (SearchData.DataData.MgData.MksData.OpData module : recordsData.getMg().get(i).getMks().get(j).getOp()) {
                                module.setSs(recordsData.getMg().get(i).getMks().get(j).getSs());
                                module.setId(recordsData.getMg().get(i).getMks().get(j).getId());
                                module.setAu(recordsData.getMg().get(i).getMks().get(j).getAu());
                            }
                        }
                        mksData.addAll(recordsData.getMg().get(i).getMks());
                    }
                }
            }
            // A new nested adapter and layout manager are created on every bind, and the option
            // click listener is attached to them.
            competitionListItemAdapter[0] = new SearchListItemAdapter(mContext, mksData);
            holder1.recyclerView.setAdapter(competitionListItemAdapter[0]);
            holder1.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.HORIZONTAL, false));
            // Here the nested item index mposition is passed as the listener's position, the row
            // position as a string is passed as sc, and the nested id is passed as where.
            competitionListItemAdapter[0].setOnItemsClickListener(new SearchListItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int mposition, int id, int sy, SearchData.DataData.MgData.MksData.OpData opData) {
                    if (onItemSCClickListener != null) {
                        // When reading the first group's name throws, an empty group name is passed
                        // instead, and a missing second team is passed as an empty name.
                        String marketName;
                        // Only the first group's name is sent, whichever group the tapped option
                        // came from.
                        try {
                            marketName = recordsData.getMg().get(0).getNm();
                        }catch (Exception e){
                            marketName = "";
                        }
                        // The second team's name is sent only when getTs() has at least two
                        // entries; otherwise an empty string goes in its place.
                        onItemSCClickListener.onItemClick(mposition, sy, recordsData.getId(), opData.getId(), opData.getAu(), position + "", (recordsData.getTs() != null && recordsData.getTs().size() > 1 ? recordsData.getTs().get(1).getNa() : "") + "", recordsData.getLg().getNa() + "", opData.getNa(),marketName, id);
                    }
                }
            });
        } else {

            Holder2 holder2 = (Holder2) holder;
            int r;
            if (!recordsData.isCollect()) {
                r = R.drawable.uncollect_icon_faveourites;
            } else {
                r = R.drawable.collect_icon_faveourites;
            }

            // The virtual row applies the same collect and live icon rules as the standard row.
            holder2.ivCollectionVirtual.setBackgroundResource(r);

            if (recordsData.getVs().isHave()) {
                holder2.ivLiveVirtual.setBackgroundResource(R.drawable.warn_icon);
                holder2.ivLiveVirtual.setVisibility(View.VISIBLE);
            } else {
                if (!ListUtils.isEmpty(recordsData.getAs())) {
                    holder2.ivLiveVirtual.setBackgroundResource(R.drawable.donghua_icon);
                    holder2.ivLiveVirtual.setVisibility(View.VISIBLE);
                } else {
                    holder2.ivLiveVirtual.setVisibility(View.INVISIBLE);
                }
            }
            holder2.ivLiveVirtual.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemLiveClickListener != null) {
                        // 接口回调点击位置数据
                        mOnItemLiveClickListener.onItemClick(position);
                    }

                }
            });
            // ssi 1 shows only ivTop, ssi 2 shows only ivBottom, and any other value hides both.
            if (recordsData.getSsi() == 1) {//虚拟赛事置顶
                holder2.ivTop.setVisibility(View.VISIBLE);
                holder2.ivBottom.setVisibility(View.GONE);
            } else if (recordsData.getSsi() == 2) {//虚拟赛事置底
                holder2.ivTop.setVisibility(View.GONE);
                holder2.ivBottom.setVisibility(View.VISIBLE);
            } else {
                holder2.ivTop.setVisibility(View.GONE);
                holder2.ivBottom.setVisibility(View.GONE);
            }

            // The collect tap follows the same login check as the standard row.
            holder2.ivCollectionVirtual.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        if (!StringUtils.isEmpty(ACache.get(mContext).getAsString(Constants.KEY_LOGIN_FLAG))){
                            // 接口回调点击位置数据
                            mOnItemClickListener.onItemCollect(position);
                        } else {
                            CustomToast.makeText(mContext,mContext.getString(R.string.string_notLoggedIn), Toast.LENGTH_SHORT, Gravity.CENTER).show();
                        }

                    }
                }
            });

            // The header and team fields are cleared first and then filled inside a guarded block,
            // the same way as in the standard row.
            Glide.with(mContext).load(MatchStringUtils.getSportId(recordsData.getLg().getSid(),mContext)).into(holder2.ivGameVirtual);
            holder2.tvTitleVirtual.setText("");
            holder2.tvCaptLeftNameVirtual.setText("");
            holder2.tvRightNameVirtual.setText("");
            Glide.with(mContext).clear(holder2.ivCaptLeftVirtual);
            Glide.with(mContext).clear(holder2.ivCaptRightVirtual);
            try {
                holder2.tvTitleVirtual.setText(recordsData.getLg().getNa() + "");
                holder2.tvCaptLeftNameVirtual.setText(recordsData.getTs().get(0).getNa() + "");
                Glide.with(mContext).load(recordsData.getTs().get(0).getLurl()).into(holder2.ivCaptLeftVirtual);
                holder2.tvRightNameVirtual.setText(recordsData.getTs().get(1).getNa() + "");
                Glide.with(mContext).load(recordsData.getTs().get(1).getLurl()).into(holder2.ivCaptRightVirtual);
            } catch (Exception e) {

            }

            // Without mc, the period label is left empty. The count reads, for example, "3 Result"
            // for three entries.
            if (!ListUtils.isEmpty(recordsData.getNsg())) {
                // The conditional covers the whole expression: a null mc gives an empty string,
                // and otherwise the period label plus a space is shown.
                holder2.tvGameInfoVirtual.setText(recordsData.getMc() == null ? "" : MatchStringUtils.getPe(recordsData.getMc().getPe()) + " ");
                holder2.tv_game_info_virtual_result.setText(recordsData.getNsg().size() + " Result");
            } else {
                holder2.tvGameInfoVirtual.setText("");
                holder2.tv_game_info_virtual_result.setText("");
            }
            // With no results, the nested results list is emptied.
            if (!ListUtils.isEmpty(recordsData.getNsg())) {
                // The nested results adapter receives the nsg list itself, not a copy.
                SearchVirtualItemAdapter popularVirtualItemAdapter = new SearchVirtualItemAdapter(mContext, recordsData.getNsg());
                holder2.recyclerViewVirtual.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                holder2.recyclerViewVirtual.setAdapter(popularVirtualItemAdapter);
            } else {
                // Clearing the adapter stops a reused holder from showing the previous row's
                // results.
                holder2.recyclerViewVirtual.setAdapter(null);
            }
            List<SearchData.DataData.MgData.MksData> mksData = new ArrayList<>();
            List<SearchData.DataData.MgData.MksData.OpData> listItemItemData = new ArrayList<>();
            final SearchListItemAdapter[] competitionListItemAdapter = new SearchListItemAdapter[1];

            // Flattens the markets the same way as in the standard row, with the same requirement
            // that each market has a first option.
            if (!ListUtils.isEmpty(recordsData.getMg())) {
                for (int i = 0; i < recordsData.getMg().size(); i++) {
                    if (!ListUtils.isEmpty(recordsData.getMg().get(i).getMks())) {
                        for (int j = 0; j < recordsData.getMg().get(i).getMks().size(); j++) {
                            recordsData.getMg().get(i).getMks().get(j).getOp().get(0).setMgNm(recordsData.getMg().get(i).getNm());
                            recordsData.getMg().get(i).getMks().get(j).setMgNm(recordsData.getMg().get(i).getNm());
                            listItemItemData.addAll(recordsData.getMg().get(i).getMks().get(j).getOp());

                            for (SearchData.DataData.MgData.MksData.OpData module : recordsData.getMg().get(i).getMks().get(j).getOp()) {
                                module.setSs(recordsData.getMg().get(i).getMks().get(j).getSs());
                                module.setId(recordsData.getMg().get(i).getMks().get(j).getId());
                                module.setAu(recordsData.getMg().get(i).getMks().get(j).getAu());
                            }
                        }
                        mksData.addAll(recordsData.getMg().get(i).getMks());
                    }
                }
            }
            // The options list uses recyclerViewHowToPlay, the one that carries the spacing
            // decoration in Holder2.
            competitionListItemAdapter[0] = new SearchListItemAdapter(mContext, mksData);
            holder2.recyclerViewHowToPlay.setAdapter(competitionListItemAdapter[0]);
            holder2.recyclerViewHowToPlay.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.HORIZONTAL, false));
            competitionListItemAdapter[0].setOnItemsClickListener(new SearchListItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int mposition, int id, int sy, SearchData.DataData.MgData.MksData.OpData opData) {
                    if (onItemSCClickListener != null) {
                        // Unlike the standard row, this reads both teams and the first group
                        // without checks, so the row needs at least two teams and one group. Here
                        // position is the row index and mposition is passed as where.
                        onItemSCClickListener.onItemClick(position, sy, recordsData.getId(), opData.getId(), opData.getAu(), recordsData.getTs().get(0).getNa() + "", recordsData.getTs().get(1).getNa() + "", recordsData.getLg().getNa() + "", opData.getNa(), recordsData.getMg().get(0).getNm(), mposition);
                    }
                }
            });
        }


        // 如果设置了回调，则设置点击事件
        if (mOnItemClickListener != null) {
            // The row listener reads mOnItemClickListener when the click happens and passes the
            // current layout position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }

    }


    /**
     * Clears and refills mlist in place. Because that list belongs to the caller, the caller's
     * list changes too. Nothing here notifies the adapter, so the view must be refreshed
     * separately.
     */
    private void cloneData(List<SearchData.DataData> list) {
        mlist.clear();
        mlist.addAll(list);

    }


    @Override
    public int getItemCount() {
        // The row count is the size of the shared list, so changes to that list change the count.
        return mlist.size();
    }


    /**
     * 传统赛事ViewHolder
     */
    public class Holder1 extends RecyclerView.ViewHolder {

        /**
         * View references for a standard match row, looked up once in the constructor and reused
         * on every bind.
         */
        private LinearLayout llTop;//顶部layout
        private ImageView ivGame; //赛事图标
        private TextView tvTitle; //标题
        private ImageView ivLive;//直播
        private ImageView ivCollection; //收藏
        private LinearLayout llBottom; //第二个layout
        private TextView tvCaptLeftName; //左边队伍名称
        private ImageView ivCaptLeft; //左边队伍图标
        private TextView tvScore; //中间比分或者vs
        private ImageView ivCaptRight; //右边队伍图标
        private TextView tvRightName; //右边队伍名称
        private TextView tvGameInfo; //赛事详情
        private ImageView ivNotifycation; //赛事提醒
        private LinearLayout llItem; //总布局
        private RecyclerView recyclerView; //盘口
        private TextView tvTms;

        /**
         * Looks up every view once. It also adds the spacing decoration here, not in
         * onBindViewHolder, so the decoration is not stacked again on each rebind.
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
            tvScore = itemView.findViewById(R.id.tv_score);
            ivCaptRight = itemView.findViewById(R.id.iv_capt_right);
            tvRightName = itemView.findViewById(R.id.tv_right_name);
            tvGameInfo = itemView.findViewById(R.id.tv_game_info);
            tvTms = itemView.findViewById(R.id.tv_tms);
            recyclerView = itemView.findViewById(R.id.recyclerView);

            RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Adds 10 raw pixels after each market item. The value is not scaled by
                    // density.
                    outRect.right = 10;
                }
            };
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    /**
     * 虚拟赛事ViewHolder
     */
    public class Holder2 extends RecyclerView.ViewHolder {

        /**
         * View references for a virtual match row, looked up once in the constructor.
         */
        private LinearLayout llTopVirtual;//顶部layout
        private ImageView ivGameVirtual; //赛事图标
        private TextView tvTitleVirtual; //标题
        private ImageView ivLiveVirtual;//直播
        private ImageView ivCollectionVirtual; //收藏
        private LinearLayout llBottomVirtual; //第二个layout
        private TextView tvCaptLeftNameVirtual; //左边队伍名称
        private ImageView ivCaptLeftVirtual; //左边队伍图标
        private ImageView ivCaptRightVirtual; //右边队伍图标
        private TextView tvRightNameVirtual; //右边队伍名称
        private TextView tvGameInfoVirtual; //赛事详情
        private ImageView ivNotifycationVirtual; //赛事提醒
        private LinearLayout llItem; //总布局
        private RecyclerView recyclerViewVirtual; //盘口
        private ImageView ivTop;
        private ImageView ivBottom;
        private TextView tv_game_info_virtual_result;
        private RecyclerView recyclerViewHowToPlay;

        /**
         * Looks up the virtual row's views. Only recyclerViewHowToPlay gets the spacing
         * decoration, and the results list has none.
         */
        public Holder2(View itemView) {
            super(itemView);
            ivTop = itemView.findViewById(R.id.ivTop);
            ivBottom = itemView.findViewById(R.id.ivBottom);
            tv_game_info_virtual_result = itemView.findViewById(R.id.tv_game_info_virtual_result);

            ivNotifycationVirtual = itemView.findViewById(R.id.iv_notifycation_virtual);
            llItem = itemView.findViewById(R.id.ll_item);
            llTopVirtual = itemView.findViewById(R.id.ll_top_virtual);
            ivGameVirtual = itemView.findViewById(R.id.iv_game_virtual);
            tvTitleVirtual = itemView.findViewById(R.id.tv_title_virtual);
            ivLiveVirtual = itemView.findViewById(R.id.iv_live_virtual);
            ivCollectionVirtual = itemView.findViewById(R.id.iv_collection_virtual);
            llBottomVirtual = itemView.findViewById(R.id.ll_bottom_virtual);

            tvGameInfoVirtual = itemView.findViewById(R.id.tv_game_info_virtual);

            ivCaptLeftVirtual = itemView.findViewById(R.id.iv_capt_left_virtual);
            tvCaptLeftNameVirtual = itemView.findViewById(R.id.tv_capt_left_name_virtual);
            ivCaptRightVirtual = itemView.findViewById(R.id.iv_capt_right_virtual);
            tvRightNameVirtual = itemView.findViewById(R.id.tv_right_name_virtual);


            recyclerViewVirtual = itemView.findViewById(R.id.recyclerView_virtual);
            recyclerViewHowToPlay = itemView.findViewById(R.id.recyclerViewHowToPlay);


            RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Adds the same 10-pixel right offset after each option item.
                    outRect.right = 10;
                }
            };
            recyclerViewHowToPlay.addItemDecoration(itemDecoration);

        }
    }

    /**
     * 自定义接口，用于回调点击事件
     */
    public interface OnItemClickListener {
        /**
         * Called with the row view and its current layout position when the whole row is tapped.
         */
        void onItemClick(View view, int position);

        /**
         * Called with the bind-time position only after the login check passes.
         */
        void onItemCollect(int position);
    }

    /**
     * 自定义接口，用于回调点击事件
     */
    public interface OnItemLiveClickListener {
        /**
         * Called with the bind-time position when the live or animation icon is tapped.
         */
        void onItemClick(int position);
    }

    public interface OnItemSCClickListener {
        /**
         * Arguments in order: an index (the nested item for standard rows, the row for virtual
         * rows), sy, the match id, the option id (which holds the market id), the option au, a
         * string (the row position for standard rows, the first team for virtual rows), the second
         * team, the league name, the option name, the first group's name, and where (the nested id
         * for standard rows, the nested index for virtual rows).
         */
        void onItemClick(int position, int sy, int mid, int opId, int id, String sc, String name, String sName, String name2, String name3,int where);
    }
}
