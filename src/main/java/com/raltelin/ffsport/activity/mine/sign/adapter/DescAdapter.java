/*
 * Renders task description entries in R.layout.item_task_desc rows, showing each entry either as a
 * heading or as body text depending on its type. Each row has both a title view and a content
 * view, and convert fills one of them and hides the other.
 */
package com.raltelin.ffsport.activity.mine.sign.adapter;

import android.content.Context;
import android.view.View;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.mine.sign.bean.TaskDescBean;
import com.raltelin.ffsport.utils.StringUtils;

import sylavo.base.BaseQuickAdapter;
import sylavo.base.BaseViewHolder;

public class DescAdapter extends BaseQuickAdapter<TaskDescBean, BaseViewHolder> {

    Context mContext;

    public DescAdapter(Context mContext) {
        super(R.layout.item_task_desc, null);
        this.mContext = mContext;
    }

    ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void itemClick(int posi);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskDescBean data) {
        // The match ignores case, so "Title" and "TITLE" also count as headings, and an empty type
        // falls through to body text. Both views get their visibility set on every bind because a
        // reused row keeps whatever the previous entry left.
        if (!StringUtils.isEmpty(data.getType())
                && data.getType().equalsIgnoreCase("title")) {
            helper.setText(R.id.title, data.getText());
            helper.getView(R.id.title).setVisibility(View.VISIBLE);
            helper.getView(R.id.content).setVisibility(View.GONE);
        } else {
            helper.setText(R.id.content, data.getText());
            helper.getView(R.id.title).setVisibility(View.GONE);
            helper.getView(R.id.content).setVisibility(View.VISIBLE);
        }
    }
}
