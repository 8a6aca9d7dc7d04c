/*
 * Binds a list of NoticeBean items to RecyclerView rows inflated from item_notice, with the same
 * layout rules as the message list. Each row shows an optional date header, title, body, unread
 * dot, formatted time and, in edit mode, a select icon. The host supplies data with setNewData and
 * toggles edit mode with setEdit, then must refresh the list itself. Card and select-icon taps go
 * to this adapter's own ItemClickListener with the row's current position; check state is left to
 * the listener.
 */
package com.raltelin.ffsport.activity.mine.message.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.mine.message.bean.NoticeBean;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.TimeFormatUtil;

import java.util.List;

/**
 * @Description 我的消息适配器
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.TabViewHolder> {
    List<NoticeBean> dataList;
    Context mContext;
    /**
     * Read on every bind to show or hide the select icon. setEdit does not redraw, so notify the
     * adapter after changing it.
     */
    boolean isEdit = false;
    ItemClickListener itemClickListener;

    public NoticeAdapter(Context context) {
        this.mContext = context;
    }


    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<NoticeBean> getDataList() {
        return dataList;
    }

    /**
     * Stores the given list reference and rebinds every visible row through notifyDataSetChanged.
     */
    public void setNewData(List<NoticeBean> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_notice, parent, false);
        return new TabViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, final int position) {
        NoticeBean data = dataList.get(position);
        // The header must be hidden explicitly, because a recycled holder can still carry it from
        // a previous notice.
        if (data.isShowTimeTitle()){
            holder.dayTv.setText(data.getDate());
            holder.dayTv.setVisibility(View.VISIBLE);
        }else {
            holder.dayTv.setVisibility(View.GONE);
        }
        holder.title.setText(data.getTitle());
        holder.content.setText(data.getBody());
        // The unread dot appears only for status 1.
        holder.unread.setVisibility(data.getStatus() == 1 ? View.VISIBLE : View.GONE);
        holder.time.setText(TimeFormatUtil.formatHmsTime(data.getCreateTime()));

        holder.select.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // The icon is taken from the bean's check flag, so the adapter holds no selection state of
        // its own.
        holder.select.setBackgroundResource(data.isCheck() ? R.drawable.icon_msg_check : R.drawable.icon_msg_check_un);

        //根据屏幕大小固定设定卡片宽度
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Example: widthPixels 720 at density 2.0 gives paddingPx = 20, so the card is 720 - 40 =
        // 680 px wide.
        int width = outMetrics.widthPixels;
        float density = outMetrics.density;
        int padding = 10;
        int paddingPx = (int) (padding * density);
        width -= paddingPx * 2;
        // This cast only works while rlBank sits inside a LinearLayout in item_notice.
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) holder.rlBank.getLayoutParams();
        lp1.width = width;
        holder.rlBank.setLayoutParams(lp1);


        // getBindingAdapterPosition is read at tap time, so a shifted row reports its current
        // index, or -1 while it is being removed.
        holder.rlBank.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.itemClick(holder.getBindingAdapterPosition());
            }
        });

        holder.select.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.itemSelect(holder.getBindingAdapterPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reporting zero for an empty list keeps RecyclerView from binding any row.
        return ListUtils.isEmpty(dataList) ? 0 : dataList.size();
    }

    /**
     * @Description 我的消息item
     */
    static class TabViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlBank;
        ImageView select;
        View unread;
        TextView title, time,dayTv;
        TextView content;

        private TabViewHolder(View itemView) {
            super(itemView);
            dayTv = itemView.findViewById(R.id.dayTv);
            unread = itemView.findViewById(R.id.unread);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);
            content = itemView.findViewById(R.id.content);
            select = itemView.findViewById(R.id.select);
            rlBank = itemView.findViewById(R.id.rlBank);
        }
    }

    /**
     * Separate from the message adapter's interface, so each list needs its own listener.
     */
    public interface ItemClickListener {
        void itemClick(int position);

        void itemSelect(int position);
    }
}
