/*
 * Lists navigation categories as rows from R.layout.item_recycler_sort, each with a name, an
 * image, a sort handle and a select toggle. The adapter holds the caller's list and changes the
 * select flag of its entries in place, so the caller reads selections from its own list. A tap on
 * the sort handle is passed with the row's holder to mOnItemClickListener. A tap on the toggle
 * first flips the entry's flag under a cap of 20 selected entries and redraws that row, then
 * reports the position to mOnItemSelectClickListener.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.bean.NavClassAllTopData;

import java.util.List;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Shared with the caller, and getItemCount reads its size directly, so it must not be null.
     */
    List<NavClassAllTopData.DataData.ListData> list;

    public SortAdapter(Context context, List<NavClassAllTopData.DataData.ListData> test) {
        this.mContext = context;
        this.list = test;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        ImageView ivUrl, ivSort, ivSelect;

        public MyViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            ivUrl = (ImageView) view.findViewById(R.id.ivUrl);
            ivSort = (ImageView) view.findViewById(R.id.ivSort);
            ivSelect = (ImageView) view.findViewById(R.id.ivSelect);
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recycler_sort, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        final NavClassAllTopData.DataData.ListData allDTO = list.get(position);
        myViewHolder.tv_name.setText(list.get(position).getName());
        // The toggle icon is chosen from the flag on every bind, which is how notifyItemChanged
        // shows a new state.
        if (list.get(position).isSelect()) {
            myViewHolder.ivSelect.setBackground(mContext.getDrawable(R.drawable.icon_sort_select));
        } else {
            myViewHolder.ivSelect.setBackground(mContext.getDrawable(R.drawable.icon_check_un));
        }
        // The remote image fills the view's content, while the switch below sets its background,
        // so for "screen" both layers show.
        Glide.with(mContext).load(allDTO.getImage())
                .error(R.drawable.icon_promotion_default)
                .placeholder(R.drawable.icon_promotion_default)
                .into(myViewHolder.ivUrl);
        switch (allDTO.getName()) {
            case "screen":
                myViewHolder.ivUrl.setBackground(mContext.getDrawable(R.drawable.screen_icon));
                break;
            default:
                // Clearing the background stops a recycled row from keeping the screen icon of an
                // earlier entry.
                myViewHolder.ivUrl.setBackground(null);
                break;
        }
        myViewHolder.ivSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, myViewHolder);
                }
            }
        });

        myViewHolder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 最多可选 20 个
                int count = 0;
                for (NavClassAllTopData.DataData.ListData dto : list) {
                    if (dto.isSelect()) {
                        count++;
                    }
                }
                // Below 20 selected the tap toggles freely; with 19 selected, selecting one more
                // reaches 20.
                if (count < 20) {
                    if (list.get(position).isSelect()) {
                        list.get(position).setSelect(false);
                    } else {
                        list.get(position).setSelect(true);
                    }
                    notifyItemChanged(position);
                } else {
                    // At 20 or more only deselecting works; trying to select a 21st shows a toast
                    // and leaves the flag and row unchanged.
                    if (list.get(position).isSelect()) {
                        list.get(position).setSelect(false);
                        notifyItemChanged(position);
                    } else {
                        ToastUtils.showShort("Up to 20 can be selected");
                    }

                }
                // Fires after every toggle tap, including one refused by the cap, so the listener
                // learns the outcome only from the entry's flag.
                if (mOnItemSelectClickListener != null) {
                    mOnItemSelectClickListener.onItemSelectClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, MyViewHolder myViewHolder);
    }

    public interface OnItemSelectClickListener {
        void onItemSelectClick(int position);
    }

    /**
     * Public, so callers may also assign it directly; the setter below does the same.
     */
    public OnItemClickListener mOnItemClickListener;

    public OnItemSelectClickListener mOnItemSelectClickListener;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setmOnItemSelectClickListener(OnItemSelectClickListener mOnItemSelectClickListener) {
        this.mOnItemSelectClickListener = mOnItemSelectClickListener;
    }
}
