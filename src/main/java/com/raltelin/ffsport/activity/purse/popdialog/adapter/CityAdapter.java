/*
 * Shows a filterable list of bank entries, each row with a name and an icon, and reports row taps
 * and filter results to one listener. mDatas holds the full list and mFiltList the rows being
 * shown; both start as the same list, set by the constructor or by setDatas. getFilter replaces
 * mFiltList with the matches for a query, tells the listener and redraws, so binding, counting and
 * click positions all index into the shown list rather than the full one.
 */
package com.raltelin.ffsport.activity.purse.popdialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.purse.popdialog.model.BankListData;
import com.raltelin.ffsport.utils.GlideUtils;
import com.raltelin.ffsport.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Recyclerview 适配器
 */

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> implements Filterable {

    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Full list; the filter always searches this one, so every entry stays available while the
     * shown list shrinks.
     */
    protected List<BankListData.DataDTO> mDatas;
    /**
     * Rows being displayed; getItemCount and onBindViewHolder read it, and publishResults replaces
     * it.
     */
    protected List<BankListData.DataDTO> mFiltList;
    private OnItemListener mListener;

    public List<BankListData.DataDTO> getDatas() {
        return mDatas;
    }


    public void setOnClickListener(OnItemListener listener) {
        this.mListener = listener;

    }

    public CityAdapter(Context context, List<BankListData.DataDTO> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.mFiltList = mDatas;
        mInflater = LayoutInflater.from(context);

    }

    /**
     * Points both the full and the shown list at the given list, which drops any earlier filter
     * result, and returns this for chaining; it does not call notifyDataSetChanged itself.
     */
    public CityAdapter setDatas(List<BankListData.DataDTO> mCityBeen) {
        this.mDatas = mCityBeen;
        this.mFiltList = mCityBeen;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_city, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // position indexes the shown list, so the name and id passed on belong to the row the user
        // sees.
        final BankListData.DataDTO cityBean = mFiltList.get(position);
        //Bind data
        holder.tvCity.setText(cityBean.getName());

        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // position is the index within the shown list at bind time, not within mDatas.
                    mListener.setChioce(position, cityBean.getName(), cityBean.getId());
                }
            }
        });
        // An empty icon string uses the built-in default drawable; a URL ending in ".svg" goes to
        // the SVG loader; any other URL loads through Glide. The suffix test is case-sensitive, so
        // a URL ending in ".SVG" goes to Glide.
        if (StringUtils.isEmpty(cityBean.getIcon())) {
            holder.avatar.setImageResource(R.drawable.icon_channel_default);
        } else {
            if (cityBean.getIcon().endsWith(".svg")) {
                GlideUtils.loadSvgPic(mContext, cityBean.getIcon(), holder.avatar);
            } else {
                Glide.with(mContext).load(cityBean.getIcon()).into(holder.avatar);
            }

        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mFiltList != null ? mFiltList.size() : 0;
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The Filter class runs performFiltering on a worker thread and publishResults on
                // the main thread.
                String charString = charSequence.toString();
                List<BankListData.DataDTO> resultList;
                // An empty query brings back the full list.
                if (StringUtils.isEmpty(charString)) {
                    resultList = mDatas;

                } else {
                    // The query is upper-cased, then each upper-cased name is tested with a plain
                    // substring match against it.
                    charString = charString.toUpperCase();
                    List<BankListData.DataDTO> filterdNames = new ArrayList<>();
                    for (BankListData.DataDTO item : mDatas) {

                        // Example: the query "ban" becomes "BAN" and the name "Axis Bank" becomes
                        // "AXIS BANK", which contains it, so the entry is kept; matches keep their
                        // order from mDatas.
                        if (item.getName().toUpperCase().contains(charString)) {
                            filterdNames.add(item);
                        }
                    }

                    resultList = filterdNames;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The shown list is replaced and handed to the listener before the redraw, so the
                // listener can map later click positions onto the same filtered list.
                mFiltList = (List<BankListData.DataDTO>) filterResults.values;

                if (mListener != null) {
                    mListener.setOnClickListener(mFiltList);

                }
                notifyDataSetChanged();

            }
        };
    }

    /**
     * Callbacks for a row tap (position, name, id) and for each new filter result.
     */
    public interface OnItemListener {

        public void setChioce(int position, String name, int id);

        public void setOnClickListener(List<BankListData.DataDTO> filteredList);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvCity;
        View content;
        ImageView avatar;


        public ViewHolder(View itemView) {
            super(itemView);

            tvCity = (TextView) itemView.findViewById(R.id.tvCity);
            avatar = (ImageView) itemView.findViewById(R.id.ivAvatar);
            content = itemView.findViewById(R.id.content);

        }

    }
}
