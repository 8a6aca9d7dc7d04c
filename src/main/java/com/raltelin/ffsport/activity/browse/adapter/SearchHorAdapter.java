/*
 * Binds the match rows of a search results list, each inflated from sport_item_hor, into a
 * RecyclerView. onBindViewHolder fills one row from the shared mlist: favourite and live icons,
 * league logo, teams, score, game info, and a time line styled by league sid. It then flattens the
 * row's market groups into a nested horizontal list. Clicks on that list's options are turned into
 * OnItemSCClickListener calls carrying the match, market and team data. mlist is the caller's own
 * list and is never copied, so cloneData and getMlist work on that same list.
 */
package com.raltelin.ffsport.activity.browse.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.browse.bean.SearchData;
import com.raltelin.ffsport.activity.popular.adapter.CompetitionListItemAdapter;
import com.raltelin.ffsport.activity.popular.adapter.PopularVirtualItemAdapter;
import com.raltelin.ffsport.activity.popular.diffutil.DiffMainThreadExecutor;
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
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @describe 资讯搜索页赛事适配器
 */
public class SearchHorAdapter extends RecyclerView.Adapter {

    private int lastPosition = 0;
    private int lastOffset = 0;
    private Context mContext;
    private List<SearchData.DataData> mlist;
    private static int VIEW_TYPE_1 = 1;
    private static int VIEW_TYPE_2 = 13;
    CompetitionListItemAdapter competitionListItemAdapter;
    static DiffUtil.DiffResult diffResult;
    static ExecutorService background = Executors.newFixedThreadPool(100);
    static DiffMainThreadExecutor diffMainThreadExecutor = new DiffMainThreadExecutor();
    private Parcelable recyclerViewState;

    /**
     * 下注点击事件
     */
    public interface OnItemSCClickListener {
        /**
         * mposition, type and au come from the nested option list. matchId is the row's id.
         * optionId and optionAu are copied from the market, not the option. positionText is the
         * outer row position as a string.
         */
        public void onItemClick(int mposition, int type, int matchId, int optionId, int optionAu, String positionText, String rightName, String leagueName, String optionName, String marketName, int au);
    }

    OnItemSCClickListener onItemSCClickListener;

    public void setOnItemSCClickListener(OnItemSCClickListener onItemSCClickListener) {
        this.onItemSCClickListener = onItemSCClickListener;
    }

    /**
     * action点击事件
     */
    public interface OnItemLiveClickListener {
        /**
         * Receives the outer adapter position captured when the row was bound.
         */
        public void onItemClick(int position);
    }

    public OnItemLiveClickListener mOnItemLiveClickListener;

    public void setmOnItemLiveClickListener(OnItemLiveClickListener mOnItemLiveClickListener) {
        this.mOnItemLiveClickListener = mOnItemLiveClickListener;
    }

    /**
     * item点击事件
     */
    public interface OnItemClickListener {
        /**
         * mposition is the holder's layout position, read at click time.
         */
        public void onItemClick(View view, int mposition);

        /**
         * Called only when a login flag is cached; see the collection click handler.
         */
        public void onItemCollect(int mposition);
    }

    public OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Keeps both references as given. mContext is used for Glide, ACache and colors. startTime
     * also casts mContext to Activity, so a non-Activity context would make that cast fail.
     */
    public SearchHorAdapter(Context mContext, List<SearchData.DataData> mlist) {
        this.mContext = mContext;
        this.mlist = mlist;
    }

    @Override
    public int getItemViewType(int position) {
        if (mlist.get(position).getSid() == VIEW_TYPE_2)
            return VIEW_TYPE_1;
        else
            return VIEW_TYPE_1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses the same layout. attachToRoot is false because RecyclerView attaches the
        // view itself, while parent still supplies the LayoutParams.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_item_hor, parent, false);

        Holder1 holder1 = new Holder1(view);
        return holder1;

    }

    /**
     * Schedules a task with no delay and a 1000 ms period. Each run hops to the UI thread and
     * advances the clock of rows whose mc flag r is true and whose s is above 1. The payload "1"
     * lets a bind method see the change as a partial update. Example: s of 90 becomes 91 on the
     * next tick.
     */
    private void startTime() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < mlist.size(); i++) {
                            // The check s > 1 means clocks at 0 or 1 never start counting here.
                            int useTime = mlist.get(i).getMc().getS();
                            if (mlist.get(i).getMc().getR() && useTime > 1) {
                                useTime += 1;
                                mlist.get(i).getMc().setS(useTime);
                                notifyItemChanged(i, "1");
                            }
                        }

                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * The check s * 1000 > 1000 passes only when s is above 1. Scores come from nsg entries 1 and
     * 2. Example: sc [1,0] and [0,2] give "(1-0,   0-2)" after the period and elapsed time. Any
     * exception, such as a short sc list, is swallowed and the text is left as it was.
     */
    private void setTime(RecyclerView.ViewHolder holder, int position) throws ParseException {
        SearchData.DataData recordsData = mlist.get(position);
        if (recordsData.getMc().getS() * 1000 > (long) 1000) {

            try {
                if (holder instanceof Holder1) {
                    Holder1 holder1 = (Holder1) holder;

                    if (recordsData.getNsg().size() > 2) {
                        holder1.tvGameInfo.setText(MatchStringUtils.getPe(recordsData.getMc().getPe()) + ",   " + TimeUtils.timeConversion(recordsData.getMc().getS()) + " gone  (" + String.valueOf(recordsData.getNsg().get(1).getSc().get(0)) + "-" + String.valueOf(recordsData.getNsg().get(1).getSc().get(1)) + ",   " + String.valueOf(recordsData.getNsg().get(2).getSc().get(0)) + "-" + String.valueOf(recordsData.getNsg().get(2).getSc().get(1)) + ")");
                    } else if (recordsData.getNsg().size() == 2) {
                        holder1.tvGameInfo.setText(MatchStringUtils.getPe(recordsData.getMc().getPe()) + ",   " + TimeUtils.timeConversion(recordsData.getMc().getS()) + " gone  (" + String.valueOf(recordsData.getNsg().get(1).getSc().get(0)) + "-" + String.valueOf(recordsData.getNsg().get(1).getSc().get(1)) + ")");
                    } else {
                        holder1.tvGameInfo.setText(MatchStringUtils.getPe(recordsData.getMc().getPe()) + ",   " + TimeUtils.timeConversion(recordsData.getMc().getS()) + " gone" );
                    }


                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // position is captured by the click handlers below, so they report the position from bind
        // time, not the current one.
        SearchData.DataData recordsData = mlist.get(position);

        if (holder instanceof Holder1) {
            Holder1 holder1 = (Holder1) holder;


            // The favourite icon is chosen from the row's collect flag on every bind, so recycled
            // holders are redrawn.
            holder1.ivCollection.setBackgroundResource(recordsData.isCollect() ? R.drawable.collect_icon_faveourites : R.drawable.uncollect_icon_faveourites);

            // A video stream wins over animation. INVISIBLE rather than GONE keeps the icon's
            // space, so the layout does not shift.
            if (recordsData.getVs().isHave()) {
                holder1.ivLive.setBackgroundResource(R.drawable.warn_icon);
                holder1.ivLive.setVisibility(View.VISIBLE);
            } else if (!ListUtils.isEmpty(recordsData.getAs())) {
                holder1.ivLive.setBackgroundResource(R.drawable.donghua_icon);
                holder1.ivLive.setVisibility(View.VISIBLE);
            } else {
                holder1.ivLive.setVisibility(View.INVISIBLE);
            }

            // The notification icon is hidden on every row.
            holder1.ivNotifycation.setVisibility(View.GONE);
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


                        // A non-empty cached login flag counts as logged in. Otherwise a centered
                        // toast is shown and onItemCollect is not called.
                        if (!StringUtils.isEmpty(ACache.get(mContext).getAsString(Constants.KEY_LOGIN_FLAG))) {
                            mOnItemClickListener.onItemCollect(position);
                        } else {
                            CustomToast toast = CustomToast.makeText(mContext, "You haven't logged in yet, please log in first", Toast.LENGTH_SHORT, Gravity.CENTER);
                            toast.show();
                        }


                    }

                }
            });


            // The league logo is loaded straight from lg, with no clear first. A null lg throws
            // here, outside any catch.
            Glide.with(mContext).load(recordsData.getLg().getLurl())
                    .into(holder1.ivGame);

            // Text and team images are reset before the try block. Without this, a recycled holder
            // would keep the previous match's names and logos when the lookup fails partway.
            holder1.tvTitle.setText("");
            holder1.tvCaptLeftName.setText("");
            holder1.tvRightName.setText("");
            Glide.with(mContext).clear(holder1.ivCaptLeft);
            Glide.with(mContext).clear(holder1.ivCaptRight);
            // Both teams are read from ts indexes 0 and 1. If either is missing, the rest of this
            // block is skipped and those views stay blank. The "" + form turns a null name into
            // the text "null".
            try {
                holder1.tvTitle.setText("" + recordsData.getLg().getNa());


                holder1.tvCaptLeftName.setText("" + recordsData.getTs().get(0).getNa());

                GlideUtils.loadPic(mContext, recordsData.getTs().get(0).getLurl(), holder1.ivCaptLeft);
                holder1.tvRightName.setText("" + recordsData.getTs().get(1).getNa());
                GlideUtils.loadPic(mContext, recordsData.getTs().get(1).getLurl(), holder1.ivCaptRight);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // tms is shown as given. A null value prints as "null".
            holder1.tvTms.setText("" + recordsData.getTms());


            // Game info is written only when both mc and nsg exist. Otherwise tvGameInfo keeps
            // whatever text it had.
            if (!(recordsData.getMc() == null) && !(recordsData.getNsg() == null)) {
                // A non-zero s means the clock has started, so period scores are shown. At 0 the
                // start time from bt is shown instead.
                if (!(recordsData.getMc() == null) && recordsData.getMc().getS() != 0) {

                    try {
                        String strinfo = "";
                        // Needs at least two nsg entries. Only entries with pe 3005 or 3006 add to
                        // the text. Example: 3005 with sc [1,0] and 3006 with sc [2,1] give "1-0
                        // ，2-1". If neither period is present, strinfo stays empty and no brackets
                        // are drawn.
                        if (recordsData.getNsg().size() >= 2) {


                            for (int i = 0; i < recordsData.getNsg().size(); i++) {
                                if (recordsData.getNsg().get(i).getPe() == 3005) {
                                    strinfo = strinfo + String.valueOf(recordsData.getNsg().get(i).getSc().get(0)) + "-" + String.valueOf(recordsData.getNsg().get(i).getSc().get(1));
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
                } else {
                    holder1.tvGameInfo.setText(TimeFormatUtil.dateFormatMatchTime(recordsData.getBt()));
                }
            }

            // Status 4 shows dashes. Any other status reads sc from nsg entry 0 with no catch, so
            // those rows need a non-empty nsg whose first sc has two values.
            if (recordsData.getMs() == 4) {
                holder1.tv_scoreLeft.setText("-");
                holder1.tv_scoreRight.setText("-");
            } else {
                holder1.tv_scoreLeft.setText("" + String.valueOf(recordsData.getNsg().get(0).getSc().get(0)));
                holder1.tv_scoreRight.setText("" + String.valueOf(recordsData.getNsg().get(0).getSc().get(1)));
            }
            // Without mc, these branches show the start time instead of the clock. League sid
            // 3 keeps game info and a green time. Sid 1 hides game info and adds the period name
            // to the green time. Every other sid shows the time and period in gray with no green
            // icon.
            if (recordsData.getLg().getSid() == 3) {
                holder1.tvGameInfo.setVisibility(View.VISIBLE);
                holder1.ivTimeGreen.setVisibility(View.VISIBLE);
                // With mc present, sid 3 shows only the elapsed time, without the period name.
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


            // Walks every group and every market inside it. It stamps the group name on the market
            // and on its first option, and copies the market's ss, id and au onto each of its
            // options. These writes change the shared model objects, but repeating them on a later
            // bind gives the same values.
            List<SearchData.DataData.MgData.MksData> mksDataList = new ArrayList<>();
            List<SearchData.DataData.MgData.MksData.OpData> listItemItemData = new ArrayList<>();
            //解析下注数据
            if (!ListUtils.isEmpty(recordsData.getMg())) {
                for (int i = 0; i < recordsData.getMg().size(); i++) {
                    if (!ListUtils.isEmpty(recordsData.getMg().get(i).getMks())) {
                        for (int j = 0; j < recordsData.getMg().get(i).getMks().size(); j++) {
                            // Takes op index 0 with no check, so each market reached here needs at
                            // least one option or the bind throws.
                            recordsData.getMg().get(i).getMks().get(j).getOp().get(0).setMgNm(recordsData.getMg().get(i).getNm());
                            recordsData.getMg().get(i).getMks().get(j).setMgNm(recordsData.getMg().get(i).getNm());
                            listItemItemData.addAll(recordsData.getMg().get(i).getMks().get(j).getOp());
                            for (SearchData.DataData.MgData.MksData.OpData opData : recordsData.getMg().get(i).getMks().get(j).getOp()) {
                                opData.setSs(recordsData.getMg().get(i).getMks().get(j).getSs());
                                // From here on an option's id is its market's id. That is the
                                // value later passed as optionId.
                                opData.setId(recordsData.getMg().get(i).getMks().get(j).getId());
                                opData.setAu(recordsData.getMg().get(i).getMks().get(j).getAu());

                            }

                        }


                        // Markets from all groups are appended in order. Example: group A with two
                        // markets and group B with one give three entries in the nested list.
                        mksDataList.addAll(recordsData.getMg().get(i).getMks());
                    }


                }
            }


            // A fresh nested adapter is built on every bind, so it never keeps markets from a
            // previously bound row.
            holder1.competitionListItemAdapter = new SearchListItemHorAdapter(mContext, mksDataList);
            holder1.recyclerView.setAdapter(holder1.competitionListItemAdapter);
            WrapContentLinearLayoutManager layoutManagerHort1 = new WrapContentLinearLayoutManager(mContext, WrapContentLinearLayoutManager.HORIZONTAL, false);
            // generateDefaultLayoutParams is overridden so nested children wrap their content in
            // both directions inside the horizontal strip.
            WrapContentLinearLayoutManager layoutManagerHort = new WrapContentLinearLayoutManager(mContext) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            layoutManagerHort.setOrientation(WrapContentLinearLayoutManager.HORIZONTAL);
            holder1.recyclerView.setLayoutManager(layoutManagerHort);
            // The nested adapter reports which option was tapped. This handler adds the outer
            // row's data before calling onItemSCClickListener.
            holder1.competitionListItemAdapter.setOnItemsClickListener(new SearchListItemHorAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int mposition, int au, int type, SearchData.DataData.MgData.MksData.OpData opData) {

                    if (onItemSCClickListener != null) {
                        String marketName;
                        try {
                            // Market name is taken from the first group. If that lookup throws
                            // (for example, no groups), an empty market name is passed instead.
                            marketName = recordsData.getMg().get(0).getNm();
                        } catch (Exception e) {
                            marketName = "";
                        }
                        // rightName is the second team's name, or empty when ts has fewer than two
                        // entries. A null name still prints as "null" because of the "" + form.
                        onItemSCClickListener.onItemClick(mposition, type, recordsData.getId(), opData.getId(), opData.getAu(), position + "", "" + (recordsData.getTs() != null && recordsData.getTs().size() > 1 ? recordsData.getTs().get(1).getNa() : ""), "" + recordsData.getLg().getNa(), opData.getNa(), marketName, au);

                    }
                }
            });

        }

        // The row click is attached only if a listener exists at bind time. A listener set later
        // reaches rows only after they are bound again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the layout position at click time, unlike the bind-time position used
                    // by the icon handlers.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }


    }

    /**
     * Copies src by writing it through Java serialization and reading it back, so every element
     * must be Serializable. Any failure, such as NotSerializableException, is printed and an empty
     * list is returned instead of throwing.
     */
    public static <E> List<E> deepCopy(List<E> src) {

        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);
            // 反序列化
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            List<E> dest = (List<E>) in.readObject();
            return dest;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * get dataList
     */
    public List<SearchData.DataData> getMlist() {
        // Returns the live list, so changes made by the caller affect this adapter directly.
        return mlist;
    }

    /**
     * Replaces the contents of the shared list in place and does not notify the adapter, so the
     * caller must trigger a redraw. Passing mlist itself leaves it empty, because clear runs
     * first.
     */
    public void cloneData(List<SearchData.DataData> newCoderList) {
        mlist.clear();
        mlist.addAll(newCoderList);
    }

    @Override
    public int getItemCount() {
        // The count follows mlist exactly. Changing the list without a notify call puts
        // RecyclerView out of step with it.
        return mlist.size();
    }

    /**
     * Looks up each row view once per inflation, so binds reuse these references instead of
     * searching the view tree. competitionListItemAdapter is replaced on each bind.
     */
    public class Holder1 extends RecyclerView.ViewHolder {
        private ImageView ivNotifycation;
        private LinearLayout llItem, llTop;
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
        private TextView tvTms;
        private TextView tv_gameTime;
        private ImageView ivTimeGreen;
        private RecyclerView recyclerView;
        private SearchListItemHorAdapter competitionListItemAdapter;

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
     * Holds the views of a row layout whose ids end in _virtual, plus two nested lists, each found
     * once in the constructor.
     */
    public class Holder2 extends RecyclerView.ViewHolder {
        private ImageView ivTop, ivBottom;
        private ImageView ivNotifycationVirtual;
        private LinearLayout llItem, llTopVirtual;
        private ImageView ivGameVirtual;
        private TextView tv_game_info_virtual_result;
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
        }
    }


}
