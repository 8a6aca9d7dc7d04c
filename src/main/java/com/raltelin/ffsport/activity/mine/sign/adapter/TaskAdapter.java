/*
 * Binds each TaskBean into an R.layout.item_task row, showing the task text and an icon chosen by
 * its status.
 */
package com.raltelin.ffsport.activity.mine.sign.adapter;

import android.content.Context;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.mine.sign.bean.TaskBean;

import sylavo.base.BaseQuickAdapter;
import sylavo.base.BaseViewHolder;

public class TaskAdapter extends BaseQuickAdapter<TaskBean, BaseViewHolder> {

    Context mContext;

    public TaskAdapter(Context mContext) {
        super(R.layout.item_task, null);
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
    protected void convert(BaseViewHolder helper, TaskBean data) {
        // Status 2 gets the completed icon. Every other value, including unknown ones, gets the
        // undone icon. Setting the icon in both branches resets a recycled row that last showed a
        // completed task.
        if (data.getStatus() == 2) {
            // 已完成
            helper.getView(R.id.icon).setBackgroundResource(R.drawable.icon_task_complete);
        }else {
            helper.getView(R.id.icon).setBackgroundResource(R.drawable.icon_task_undo);
        }

        helper.setText(R.id.name, data.getText());
    }
}
