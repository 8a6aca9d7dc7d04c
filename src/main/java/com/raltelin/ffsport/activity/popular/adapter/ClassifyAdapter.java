package com.raltelin.ffsport.activity.popular.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.bean.StatisticalData;
import com.raltelin.ffsport.activity.sport.utils.MatchStringUtils;
import com.raltelin.ffsport.utils.GlideUtils;
import com.raltelin.ffsport.utils.StringUtils;

import sylavo.base.BaseQuickAdapter;
import sylavo.base.BaseViewHolder;

import java.util.List;

/**
 * The sport chips above the match lists: icon, sport name and match count (c). A favourites
 * chip shows its own name and drawable instead. The clicked chip is drawn highlighted; a tap
 * reports the position.
 */
public class ClassifyAdapter extends BaseQuickAdapter<StatisticalData.DataData.SlData.SslData, BaseViewHolder> {

    OnItemClickListener onItemClickListener;

    /**
     * Empty, for the placeholder rows shown while the chips load.
     */
    public ClassifyAdapter() {
        super(R.layout.match_catagory_item, null);
    }

    public ClassifyAdapter(Context context, List<StatisticalData.DataData.SlData.SslData> list) {
        super(R.layout.match_catagory_item, list);
    }

    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, StatisticalData.DataData.SlData.SslData item) {
        if (item.isFavourites()) {
            bindChip(helper, item.isClick(), item.getName(), item.isClick() ? item.getSelectPath() : item.getUnSelectPath(), "");
        } else {
            bindChip(helper, item.isClick(), MatchStringUtils.getSportNameByType(item.getSid()),
                    sportIcon(helper, item.getSid(), item.isClick(), item.isClick() ? item.getImageHighlight() : item.getImage()), String.valueOf(item.getC()));
        }
        helper.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null && helper.getBindingAdapterPosition() >= 0) {
                onItemClickListener.onItemClick(helper.getBindingAdapterPosition());
            }
        });
    }

    /**
     * The sport's picture from the navigation list, or the app's own sport icon when it has none.
     */
    static Object sportIcon(BaseViewHolder helper, int sid, boolean click, String image) {
        if (!StringUtils.isEmpty(image)) {
            return image;
        }
        Context context = helper.itemView.getContext();
        return click ? MatchStringUtils.getSportId(sid, context) : MatchStringUtils.getSportNameByIdUnSelect(context, sid);
    }

    static void bindChip(BaseViewHolder helper, boolean click, String name, Object icon, String num) {
        Context context = helper.itemView.getContext();
        int color = ContextCompat.getColor(context, click ? R.color.color_19263C : R.color.color_B8B8B8);
        helper.setText(R.id.tvName, name);
        helper.setTextColor(R.id.tvName, color);
        TextView tvNum = helper.getView(R.id.tvNum);
        tvNum.setText(num);
        tvNum.setTextColor(color);
        tvNum.setVisibility(StringUtils.isEmpty(num) ? View.GONE : View.VISIBLE);
        GlideUtils.loadPic(context, icon, helper.getView(R.id.ivIcon));
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
