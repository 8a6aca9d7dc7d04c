/*
 * Adapter for a RecyclerView of virtual sports matches: each row shows two teams, a score or "VS",
 * an elapsed-time or countdown title, and a nested horizontal list of betting markets. A full bind
 * flattens every market group of the match into one market list and gives it to a new
 * CompetitionVirtualListItemAdapter. A bind whose first payload is a Bundle containing
 * "diffursdsd" refreshes the row in place instead. That path deep-copies the markets and diffs
 * them against the nested adapter on a shared background pool, then applies the result on the UI
 * thread only if no newer diff was requested for that holder. Both bind paths write group names
 * and market ss/id/au values into the shared match objects. They also route clicks to three
 * optional listener interfaces.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.SparseArray;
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
import com.raltelin.ffsport.activity.popular.bean.CompetitionVirtualListData;
import com.raltelin.ffsport.activity.popular.diffutil.DiffMainThreadExecutor;
import com.raltelin.ffsport.activity.popular.diffutil.MyDiffVirtualUtilItemACallback;
import com.raltelin.ffsport.constant.Constants;
import com.raltelin.ffsport.utils.GlideUtils;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.utils.TimeFormatUtil;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PopularVirtualListAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference and never copied. getMlist, cloneData and getItemCount all work on the
     * same list the constructor received, and the bind methods write derived fields into its
     * elements.
     */
    private List<CompetitionVirtualListData.DataData.MsData> mlist;
    private Context mContext;
    static DiffUtil.DiffResult diffResult;
    private static boolean isBegain = false;
    private long tempTime;

    private int lastPosition = 0;
    private int lastOffset = 0;
    private Parcelable recyclerViewState;
    /**
     * Receives option clicks coming from the nested market lists. When it is null, option clicks
     * are dropped.
     */
    OnItemSCClickListener onItemSCClickListener;

    public void setOnItemSCClickListener(OnItemSCClickListener onItemSCClickListener) {
        this.onItemSCClickListener = onItemSCClickListener;
    }

    private SparseArray<CountDownTimer> countDownMap;
    private static int VIEW_TYPE_1 = 1;
    private static int VIEW_TYPE_2 = 13;
    /**
     * One static pool shared by every instance of this adapter and every Holder1. It only computes
     * diffs and never touches views; applying the result is handed to diffMainThreadExecutor.
     */
    static ExecutorService background = Executors.newFixedThreadPool(100);
    /**
     * Static and shared like the pool. diffUpdate recreates it if it is found null.
     */
    static DiffMainThreadExecutor diffMainThreadExecutor = new DiffMainThreadExecutor();

    CompetitionListItemAdapter competitionListItemAdapter;

    public PopularVirtualListAdapter(Context context, List<CompetitionVirtualListData.DataData.MsData> datalist) {
        mContext = context;
        mlist = datalist;
        countDownMap = new SparseArray<>();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemCollect(int position);
    }


    public interface OnItemSCClickListener {

        /**
         * Both bind paths fill the arguments the same way: name gets the second team's name,
         * subject the match nm, subjectName the option's na, and groupName the first market
         * group's nm. ss gets the au value that the nested adapter reports, while optionAu comes
         * from the option itself.
         */
        void onItemClick(int mposition, int type, int matchId, int optionId, int optionAu, String position, String name, String subject, String subjectName, String groupName, int ss);
    }

    public interface OnItemLiveClickListener {
        void onItemClick(int position);
    }

    public OnItemLiveClickListener mOnItemLiveClickListener;

    public void setmOnItemLiveClickListener(OnItemLiveClickListener onItemLiveClickListener) {
        mOnItemLiveClickListener = onItemLiveClickListener;
    }

    public OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    /**
     * Returns VIEW_TYPE_1 for every position, so only one layout is ever requested and VIEW_TYPE_2
     * is never returned.
     */
    @Override
    public int getItemViewType(int position) {//决定加载哪种布局UI
        return VIEW_TYPE_1;
    }

    /**
     * viewType is ignored and a Holder1 is always built. Inflating with attachToRoot false lets
     * the RecyclerView attach the row itself while still using the parent's layout params.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.virtual_sport_item, parent, false);
        Holder1 holder1 = new Holder1(view);
        return holder1;

    }


    /**
     * Full bind: it rebuilds every view of the row from mlist.get(position) and creates a fresh
     * nested adapter. The payload overload falls back to this method when no payload is present.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CompetitionVirtualListData.DataData.MsData recordsData = mlist.get(position);

        if (holder instanceof Holder1) {
            Holder1 holder1 = (Holder1) holder;//强制转型
            // The collection icon is hidden on every full bind, so its click listener below only
            // matters if the view is shown by something else.
            holder1.ivCollection.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // between matches with and without vs data.
            if (!ListUtils.isEmpty(recordsData.getVs())) {
                holder1.ivLive.setBackgroundResource(R.drawable.warn_icon);
                holder1.ivLive.setVisibility(View.VISIBLE);
            } else {
                holder1.ivLive.setVisibility(View.INVISIBLE);
            }

            // The lambda captures the position at bind time, not the holder's current position. A
            // later move without a rebind would report the old index.
            holder1.ivLive.setOnClickListener(view -> {
                if (mOnItemLiveClickListener != null) {
                    mOnItemLiveClickListener.onItemClick(position);
                }
            });
            holder1.ivCollection.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    // Collecting needs a non-empty login flag in ACache. Without one, a centered
                    // toast is shown and onItemCollect is not called.
                    if (!StringUtils.isEmpty(ACache.get(mContext).getAsString(Constants.KEY_LOGIN_FLAG))) {
                        mOnItemClickListener.onItemCollect(position);
                    } else {
                        CustomToast.makeText(mContext, mContext.getString(R.string.string_notLoggedIn), Toast.LENGTH_SHORT, Gravity.CENTER).show();
                    }
                }
            });

            holder1.tvTms.setText(recordsData.getTms() + "");

            // Assumes at least two teams. If ts has one entry, the left side is drawn before the
            // exception, and the right name and logo keep whatever the recycled holder showed
            // last.
            try {
                holder1.tvCaptLeftName.setText(recordsData.getTs().get(0).getNa() + "");
                GlideUtils.loadPic(mContext, recordsData.getTs().get(0).getLurl(), holder1.ivCaptLeft);
                holder1.tvRightName.setText(recordsData.getTs().get(1).getNa() + "");
                GlideUtils.loadPic(mContext, recordsData.getTs().get(1).getLurl(), holder1.ivCaptRight);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder1.llClockTime.setVisibility(View.GONE);

            // Only ms values 5 and 4 get their own handling. For any other value the score, game
            // icon and title keep their previous contents from the recycled holder.
            if (recordsData.getMs() == 5) {//进行中
                try {
                    holder1.llClockTime.setVisibility(View.GONE);
                    Glide.with(mContext).load(R.drawable.icon_time_started).into(holder1.ivGame);
                    String strinfo = "";
                    if (!ListUtils.isEmpty(recordsData.getNsg())) {
                        for (int i = 0; i < recordsData.getNsg().size(); i++) {
                            // Only nsg entries whose pe is one of these five codes update the
                            // score. The loop does not stop, so if several entries match, the last
                            // one's sc pair is what stays on screen.
                            if (recordsData.getNsg().get(i).getPe() == 1001001 || recordsData.getNsg().get(i).getPe() == 1020001 || recordsData.getNsg().get(i).getPe() == 1021001 || recordsData.getNsg().get(i).getPe() == 1022001 || recordsData.getNsg().get(i).getPe() == 1023001) {
                                holder1.tvScore.setText(String.valueOf(recordsData.getNsg().get(i).getSc().get(0)) + ":" + String.valueOf(recordsData.getNsg().get(i).getSc().get(1)));
                                strinfo = strinfo + String.valueOf(recordsData.getNsg().get(i).getSc().get(0)) + "-" + strinfo + String.valueOf(recordsData.getNsg().get(i).getSc().get(1));
                            }
                        }
                    }
                    // The title shows the time elapsed since bt, formatted by setTimeStartShow.
                    // This runs even when nsg is empty.
                    setTimeStartShow(System.currentTimeMillis() - recordsData.getBt(), holder1.tvTitle);

                    holder1.tvGameInfo.setText("LIVE");
                } catch (Exception e) {
                    // Reached if nsg parsing throws, for example when an sc list has fewer than
                    // two values. The game info then shows the formatted start time instead of
                    // "LIVE".
                    holder1.llClockTime.setVisibility(View.GONE);
                    holder1.tvGameInfo.setText(TimeFormatUtil.dateFormatMatchTime(recordsData.getBt()));
                }

            } else if (recordsData.getMs() == 4) {//未开始
                // Not-started branch: the score slot shows "VS" and the title shows either a
                // countdown or the start time.
                holder1.tvScore.setText("VS");
                Glide.with(mContext).load(R.drawable.icon_time_game_not_start).into(holder1.ivGame);
                // timeDiff is in whole seconds here, unlike in the payload path, where the same
                // subtraction is kept in milliseconds.
                long timeDiff = (recordsData.getBt() - System.currentTimeMillis()) / 1000;
                holder1.tvGameInfo.setVisibility(View.GONE);

                // The countdown shows only inside the window of 1 to 1800 seconds. For example, a
                // start 10 minutes away (600) goes through setTimeShow, while one 45 minutes away
                // (2700) or one already past (0 or less) shows the formatted start time.
                if (timeDiff > 0 && timeDiff <= 1800) {//半小时以内显示倒计时
                    long timeDifff = (recordsData.getBt() - System.currentTimeMillis());
                    setTimeShow(timeDifff, holder1.tvTitle);
                    holder1.tvGameInfo.setVisibility(View.GONE);
                } else {
                    // Any timer the holder carries is cancelled and cleared before the static
                    // start time is shown.
                    if (holder1.mTimer != null) {
                        holder1.mTimer.cancel();
                        holder1.mTimer = null;
                    }
                    holder1.tvTitle.setText(TimeFormatUtil.dateFormatMatchTime(recordsData.getBt()));
                    holder1.llClockTime.setVisibility(View.GONE);
                    holder1.tvGameInfo.setText("LIVE");
                }

            }
            // Flattens the markets of all groups into one list, in group order, for the nested
            // adapter. Groups with a null or empty mks list add nothing.
            List<CompetitionVirtualListData.DataData.MsData.MgData.MksData> mksDataList = new ArrayList<>();
            List<CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData> listItemItemData = new ArrayList<>();
            if (!ListUtils.isEmpty(recordsData.getMg())) {
                for (int i = 0; i < recordsData.getMg().size(); i++) {
                    if (!ListUtils.isEmpty(recordsData.getMg().get(i).getMks())) {
                        for (int j = 0; j < recordsData.getMg().get(i).getMks().size(); j++) {
                            // Each market needs at least one option: getOp().get(0) is not inside
                            // a try here, so an empty op list throws out of onBindViewHolder.
                            recordsData.getMg().get(i).getMks().get(j).getOp().get(0).setMgNm(recordsData.getMg().get(i).getNm());
                            recordsData.getMg().get(i).getMks().get(j).setMgNm(recordsData.getMg().get(i).getNm());

                            listItemItemData.addAll(recordsData.getMg().get(i).getMks().get(j).getOp());

                            // Each option gets its market's ss, id and au. The option id is
                            // overwritten with the market id, so opData.getId() in the click
                            // callback below carries the market id.
                            for (CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData opData : recordsData.getMg().get(i).getMks().get(j).getOp()) {
                                opData.setSs(recordsData.getMg().get(i).getMks().get(j).getSs());
                                opData.setId(recordsData.getMg().get(i).getMks().get(j).getId());
                                opData.setAu(recordsData.getMg().get(i).getMks().get(j).getAu());
                            }
                        }
                        mksDataList.addAll(recordsData.getMg().get(i).getMks());
                    }

                }
            }


            // A new nested adapter is created on every full bind, replacing the one the payload
            // path diffs against. It receives the mks lists themselves, not copies.
            holder1.competitionListItemAdapter = new CompetitionVirtualListItemAdapter(mContext, mksDataList);
            holder1.recyclerView.setAdapter(holder1.competitionListItemAdapter);
            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);

            // Overrides the default layout params to wrap content in both directions, so option
            // cells size to their text inside the horizontal list.
            WrapContentLinearLayoutManager layoutManager2 = new WrapContentLinearLayoutManager(mContext) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };

            layoutManager2.setOrientation(RecyclerView.HORIZONTAL);

            holder1.recyclerView.setLayoutManager(layoutManager2);

            // Forwards nested option clicks with this match's data. The anonymous class closes
            // over recordsData and position from this bind.
            holder1.competitionListItemAdapter.setOnItemsClickListener(new CompetitionVirtualListItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int mposition, int au, int type, CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData opData) {
                    if (onItemSCClickListener != null) {
                        try {
                            // Any exception, such as fewer than two teams or an empty mg, is
                            // swallowed, and that click produces no callback.
                            onItemSCClickListener.onItemClick(mposition, type, recordsData.getId(), opData.getId(), opData.getAu(), position + "", recordsData.getTs().get(1).getNa() + "", recordsData.getNm() + "", opData.getNa(), recordsData.getMg().get(0).getNm(), au);
                        } catch (Exception e) {

                        }
                    }
                }
            });

        }


        // The whole-row click is only wired when a listener already exists at bind time. Setting
        // it later takes effect on the next bind.
        if (mOnItemClickListener != null) {
            //为ItemView添加点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the icon lambdas, this reads the layout position at click time, so it
                    // follows rows that moved without a rebind.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);//相当于这里接口回调，实现接口中方法onItemClick
                }
            });

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // Partial bind. It reads only the first payload, and that payload must be a Bundle or the
        // cast throws. Keys other than "diffursdsd" are ignored, leaving the row unchanged.
        if (!payloads.isEmpty()) {
            Bundle bundle = (Bundle) payloads.get(0);
            for (String key : bundle.keySet()) {
                switch (key) {
                    case "diffursdsd":
                        // Re-runs the same flattening as the full bind, so that ss, id, au and
                        // group names are stamped onto the refreshed match objects before they are
                        // copied.
                        CompetitionVirtualListData.DataData.MsData recordsData = mlist.get(position);
                        List<CompetitionVirtualListData.DataData.MsData.MgData.MksData> mksDataList = new ArrayList<>();
                        List<CompetitionVirtualListData.DataData.MsData.MgData.MksData> mksDataList1 = new ArrayList<>();
                        List<CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData> listItemItemData = new ArrayList<>();
                        if (!ListUtils.isEmpty(recordsData.getMg())) {
                            for (int i = 0; i < recordsData.getMg().size(); i++) {
                                if (!ListUtils.isEmpty(recordsData.getMg().get(i).getMks())) {
                                    for (int j = 0; j < recordsData.getMg().get(i).getMks().size(); j++) {
                                        recordsData.getMg().get(i).getMks().get(j).getOp().get(0).setMgNm(recordsData.getMg().get(i).getNm());
                                        recordsData.getMg().get(i).getMks().get(j).setMgNm(recordsData.getMg().get(i).getNm());

                                        listItemItemData.addAll(recordsData.getMg().get(i).getMks().get(j).getOp());

                                        for (CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData opData : recordsData.getMg().get(i).getMks().get(j).getOp()) {
                                            opData.setSs(recordsData.getMg().get(i).getMks().get(j).getSs());
                                            opData.setId(recordsData.getMg().get(i).getMks().get(j).getId());
                                            opData.setAu(recordsData.getMg().get(i).getMks().get(j).getAu());
                                        }
                                    }
                                    mksDataList.addAll(recordsData.getMg().get(i).getMks());
                                }

                            }
                        }

                        // The deep copy gives the nested adapter and the diff a list independent
                        // of mlist, so later writes into mlist's items do not change what the
                        // nested adapter already shows. If serialization fails, the empty list is
                        // diffed and the nested row is cleared.
                        List<CompetitionVirtualListData.DataData.MsData.MgData.MksData> listItemItemDataCopy = deepCopy(mksDataList);
                        if (holder instanceof Holder1) {

                            Holder1 holder1 = (Holder1) holder;
                            // Depends on the nested adapter created by an earlier full bind of
                            // this holder. This path never creates one.
                            holder1.diffUpdate(holder1.competitionListItemAdapter, listItemItemDataCopy);

                            // Repeats the full bind's icon, team and click wiring, because a
                            // payload bind skips onBindViewHolder(holder, position).
                            if (!ListUtils.isEmpty(recordsData.getVs())) {
                                holder1.ivLive.setBackgroundResource(R.drawable.warn_icon);
                                holder1.ivLive.setVisibility(View.VISIBLE);
                            } else {
                                holder1.ivLive.setVisibility(View.INVISIBLE);
                            }
                            holder1.llClockTime.setVisibility(View.GONE);

                            holder1.tvTms.setText(recordsData.getTms() + "");

                            try {
                                holder1.tvCaptLeftName.setText(recordsData.getTs().get(0).getNa() + "");
                                GlideUtils.loadPic(mContext, recordsData.getTs().get(0).getLurl(), holder1.ivCaptLeft);
                                holder1.tvRightName.setText(recordsData.getTs().get(1).getNa() + "");
                                GlideUtils.loadPic(mContext, recordsData.getTs().get(1).getLurl(), holder1.ivCaptRight);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            holder1.ivLive.setOnClickListener(view -> {
                                if (mOnItemLiveClickListener != null) {
                                    mOnItemLiveClickListener.onItemClick(position);
                                }
                            });
                            holder1.ivCollection.setOnClickListener(v -> {
                                if (mOnItemClickListener != null) {
                                    if (!StringUtils.isEmpty(ACache.get(mContext).getAsString(Constants.KEY_LOGIN_FLAG))) {
                                        mOnItemClickListener.onItemCollect(position);
                                    } else {
                                        CustomToast.makeText(mContext, mContext.getString(R.string.string_notLoggedIn), Toast.LENGTH_SHORT, Gravity.CENTER).show();
                                    }
                                }
                            });


                            // Same live handling as the full bind, except that the game info is
                            // set before nsg is read. An exception therefore still leaves "LIVE"
                            // showing.
                            if (recordsData.getMs() == 5) {//进行中
                                try {
                                    Glide.with(mContext).load(R.drawable.icon_time_started).into(holder1.ivGame);
                                    holder1.llClockTime.setVisibility(View.GONE);
                                    holder1.tvGameInfo.setText("LIVE");
                                    String strinfo = "";
                                    if (!ListUtils.isEmpty(recordsData.getNsg())) {
                                        for (int i = 0; i < recordsData.getNsg().size(); i++) {
                                            if (recordsData.getNsg().get(i).getPe() == 1001001 || recordsData.getNsg().get(i).getPe() == 1020001 || recordsData.getNsg().get(i).getPe() == 1021001 || recordsData.getNsg().get(i).getPe() == 1022001 || recordsData.getNsg().get(i).getPe() == 1023001) {
                                                holder1.tvScore.setText(String.valueOf(recordsData.getNsg().get(i).getSc().get(0)) + ":" + String.valueOf(recordsData.getNsg().get(i).getSc().get(1)));
                                                strinfo = strinfo + String.valueOf(recordsData.getNsg().get(i).getSc().get(0)) + "-" + strinfo + String.valueOf(recordsData.getNsg().get(i).getSc().get(1));
                                                // Stops at the first matching score entry; the
                                                // title and nested click listener below are still
                                                // refreshed, and other bundle keys still run.
                                                break;
                                            }
                                        }
                                        // The title is updated whenever nsg is non-empty.
                                        setTimeStartShow(System.currentTimeMillis() - recordsData.getBt(), holder1.tvTitle);
                                    }

                                } catch (Exception e) {
                                    holder1.llClockTime.setVisibility(View.GONE);
                                    holder1.tvGameInfo.setText("LIVE");
                                }


                            } else if (recordsData.getMs() == 4) {//未开始
                                holder1.tvScore.setText("VS");
                                Glide.with(mContext).load(R.drawable.icon_time_game_not_start).into(holder1.ivGame);


                                // In milliseconds here. There is no 30-minute window on this path,
                                // so any future start shows a countdown.
                                long timeDiff = (recordsData.getBt() - System.currentTimeMillis());

                                // Under one second remaining counts as started: the clock digits
                                // are zeroed and hidden. For example, 999 ms takes this branch,
                                // while 1500 ms goes to setTimeShow, whose one-second decrement
                                // shows "00：00".
                                if (timeDiff < 1000l) {
                                    holder1.tvHour.setText("00");
                                    holder1.tvMin.setText("00");
                                    holder1.tvSecond.setText("00");
                                    holder1.llClockTime.setVisibility(View.GONE);
                                    holder1.tvGameInfo.setText("LIVE");
                                    holder1.tvGameInfo.setVisibility(View.GONE);
                                } else {
                                    setTimeShow(timeDiff, holder1.tvTitle);
                                    holder1.tvGameInfo.setVisibility(View.GONE);
                                }

                            }

                            // Re-registered so that the callback closes over this bind's
                            // recordsData and position rather than those of the earlier full bind.
                            holder1.competitionListItemAdapter.setOnItemsClickListener(new CompetitionVirtualListItemAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int mposition, int au, int type, CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData opData) {
                                    if (onItemSCClickListener != null) {
                                        try {
                                            onItemSCClickListener.onItemClick(mposition, type, recordsData.getId(), opData.getId(), opData.getAu(), position + "", recordsData.getTs().get(1).getNa() + "", recordsData.getNm() + "", opData.getNa(), recordsData.getMg().get(0).getNm(), au);
                                        } catch (Exception e) {

                                        }
                                    }
                                }
                            });

                        }

                        // Ends this key only. The for loop keeps going over the remaining keys of
                        // the bundle.
                        break;

                }
            }
        } else {
            // An empty payload list means a full rebind is wanted, so the row is rebuilt from
            // scratch.
            onBindViewHolder(holder, position);
        }
    }

    /**
     * Formats an elapsed span in milliseconds as "Under way：MM：SS", rounding the seconds up by
     * one. For example, 125000 ms splits into 2 min 5 s and shows "Under way：02：06".
     */
    private void setTimeStartShow(long useTime, TextView tvHour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(useTime);
        // 1000*60*60*24 is 86400000, which still fits in an int, so these products do not overflow
        // before the long division. Each unit is the total of that unit minus the larger units
        // already taken.
        int day = (int) (useTime / (1000 * 60 * 60 * 24));
        int hour = (int) ((useTime / (1000 * 60 * 60)) - (day * 24));
        int min = (int) ((useTime / (1000 * 60)) - (day * 24 * 60) - (hour * 60));
        int second = (int) ((useTime / (1000)) - (day * 24 * 60 * 60) - (hour * 60 * 60) - (min * 60));
        // The extra second can roll over. For example, 59500 ms gives 59 s, which becomes 60 and
        // resets to 0 with min 1, so the text shows "01：00". Minute rollover carries into hour the
        // same way.
        second++;
        if (second > 59) {
            second = 0;
            min++;
            if (min > 59) {
                min = 0;
                hour++;
            }
        }

        String mHour = hour < 10 ? "0" + hour : "" + hour;
        String mMin = min < 10 ? "0" + min : "" + min;
        String mSecond = second < 10 ? "0" + second : "" + second;
        String s = "上架倒计时 " + mHour + ":" + mMin + ":" + mSecond;
        // Only minutes and seconds reach the text. A match running 1 h 5 min shows "05：…", because
        // the hour part is dropped.
        tvHour.setText("Under way：" + mMin + "：" + mSecond);

    }

    /**
     * Splits a millisecond span and shows only minutes and seconds, one second less. Example:
     * 600000 ms gives min 10, sec 0; second-- borrows to 59 and min 9, so the text reads "Expected
     * start：09：59". Hours, counting whole days, are shown in front only when nonzero.
     */
    private void setTimeShow(long useTime, TextView tvHour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(useTime);
        int day = (int) (useTime / (1000 * 60 * 60 * 24));
        int hour = (int) ((useTime / (1000 * 60 * 60)) - (day * 24));
        int min = (int) ((useTime / (1000 * 60)) - (day * 24 * 60) - (hour * 60));
        int second = (int) ((useTime / (1000)) - (day * 24 * 60 * 60) - (hour * 60 * 60) - (min * 60));
        second--;
        if (second < 0) {
            second = 59;
            min--;
            if (min < 0) {
                min = 59;
                hour--;
            }
        }

        String mHour = hour < 10 ? "0" + hour : "" + hour;
        String mMin = min < 10 ? "0" + min : "" + min;
        String mSecond = second < 10 ? "0" + second : "" + second;
        String s = "上架倒计时 " + mHour + ":" + mMin + ":" + mSecond;
        int totalHour = day * 24 + hour;
        tvHour.setText("Expected start：" + (totalHour > 0 ? totalHour + "：" : "") + mMin + "：" + mSecond);

    }

    /**
     * Round-trips the whole list through Java serialization, so every element and everything it
     * references must be Serializable. The result shares no objects with src.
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
        // Any failure, including a non-serializable element, prints the stack trace and returns a
        // new empty list, never null.
        return new ArrayList<E>();
    }


    /**
     * Caches the row's views once per holder, so binds only set their contents. It also owns the
     * nested adapter and the generation counter used by diffUpdate.
     */
    @SuppressLint("CheckResult")
    public class Holder1 extends RecyclerView.ViewHolder {

        private TextView tvHour;
        private TextView tvMin;
        private TextView tvSecond;
        private LinearLayout llClockTime, llBottom, llTop;
        private ImageView ivGame, ivNotifycation, ivLive, ivCollection, ivCaptLeft, ivCaptRight;
        private LinearLayout llItem;
        private TextView tvTitle, tvGameInfo, tvCaptLeftName, tvScore, tvRightName, tvTms;
        private RecyclerView recyclerView;
        /**
         * Assigned by each full bind and diffed in place by each payload bind. It is null until
         * the first full bind.
         */
        private CompetitionVirtualListItemAdapter competitionListItemAdapter;
        /**
         * Only cancelled and cleared in the not-started branch of the full bind.
         */
        private Timer mTimer;
        /**
         * Counts diff requests for this holder. It is incremented when a diff is requested and
         * compared when the result is applied, so only the newest request's result is used.
         */
        private int diffGeneration;

        @SuppressLint("HandlerLeak")
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                }
            }
        };

        /**
         * Looks up all views of virtual_sport_item once. Any missing id leaves its field null, and
         * the bind methods would then fail when they use it.
         */
        public Holder1(@NonNull View itemView) {
            super(itemView);
            llClockTime = itemView.findViewById(R.id.llClockTime);
            tvHour = itemView.findViewById(R.id.tvHour);
            tvMin = itemView.findViewById(R.id.tvMin);
            tvSecond = itemView.findViewById(R.id.tvSecond);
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

        }

        /**
         * Computes the diff on the shared background pool against the nested adapter's current
         * list, then applies it on the main thread unless a newer update was submitted meanwhile.
         * cloneData must run before dispatchUpdatesTo, so the adapter's item count already matches
         * the new list when the notifications arrive.
         */
        public void diffUpdate(@NonNull final CompetitionVirtualListItemAdapter competitionListItemAdapter, List<CompetitionVirtualListData.DataData.MsData.MgData.MksData> newCoderList) {
            // The old list is read from the nested adapter when the diff is submitted. Two quick
            // requests therefore both diff against the same old list, and only the later one is
            // applied.
            final MyDiffVirtualUtilItemACallback diffUtilCallback = new MyDiffVirtualUtilItemACallback(competitionListItemAdapter.getRecordsDataList(), newCoderList);
            // Incremented before submitting. If generations 1 and 2 are submitted back to back and
            // result 1 arrives after 2 was requested, the check below sees 1 ≠ 2 and drops result
            // 1.
            final int generation = ++diffGeneration;
            background.execute(new Runnable() {
                @Override
                public void run() {
                    final DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffUtilCallback);
                    // The executor is a shared static, so this lazy re-creation covers the case
                    // where it has been nulled.
                    if (diffMainThreadExecutor == null) {
                        diffMainThreadExecutor = new DiffMainThreadExecutor();
                    }
                    diffMainThreadExecutor.execute(new Runnable() {
                        @SuppressLint("NotifyDataSetChanged")
                        @Override
                        public void run() {
                            // The nested adapter captured here is the one passed in at submit
                            // time. If a full bind has since replaced holder1's adapter, this
                            // updates the old one.
                            if (competitionListItemAdapter != null && generation == diffGeneration) {
                                competitionListItemAdapter.cloneData(newCoderList);

                                result.dispatchUpdatesTo(competitionListItemAdapter);
                            }
                        }
                    });
                }
            });
        }

    }

    /**
     * Returns the live backing list. Changes made through it affect the adapter directly and
     * trigger no notifications.
     */
    public List<CompetitionVirtualListData.DataData.MsData> getMlist() {
        return mlist;
    }

    /**
     * Replaces the contents in place without notifying the RecyclerView, so the caller must
     * dispatch changes itself. Passing mlist itself would empty it, because clear runs before
     * addAll.
     */
    public void cloneData(List<CompetitionVirtualListData.DataData.MsData> newCoderList) {
        mlist.clear();
        mlist.addAll(newCoderList);
    }


    /**
     * Reads the shared list on each call, so changes made through getMlist or cloneData show up
     * here immediately, even before any notification.
     */
    @Override
    public int getItemCount() {
        return mlist.size();
    }
}
