/*
 * Binds reward rows, each with a title, a claim button styled by claimStatus, and a nested
 * non-scrolling list of that reward's coupons drawn by SignCouponAdapter. Each bind builds a fresh
 * nested adapter and layout manager for the row's RecyclerView and loads the coupon list into it.
 * Only the claim button reports taps to this adapter's listener, using the row's binding position.
 */
package com.raltelin.ffsport.activity.mine.sign.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.mine.sign.bean.SignCouponBean;
import com.raltelin.ffsport.activity.mine.sign.bean.SignRewardBean;
import com.raltelin.ffsport.utils.ListUtils;

import sylavo.base.BaseQuickAdapter;
import sylavo.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SignRewardAdapter extends BaseQuickAdapter<SignRewardBean, BaseViewHolder> {

    Context mContext;

    public SignRewardAdapter(Context mContext) {
        super(R.layout.item_sign_reward, null);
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
    protected void convert(BaseViewHolder helper, SignRewardBean data) {
        helper.setText(R.id.title, data.getText());
        // claimStatus 1 gives a disabled "Received" button, 2 gives an enabled "Obtained" button,
        // and any other value gives a disabled "Obtained" one. Only status 2 leaves the button
        // enabled with the highlighted background.
        if (data.getClaimStatus() == 1) {
            helper.getView(R.id.btn).setBackgroundResource(R.drawable.bg_content_e3e3e3_r20);
            helper.setText(R.id.btn, "Received");
            helper.getView(R.id.btn).setEnabled(false);
        } else if (data.getClaimStatus() == 2) {
            helper.getView(R.id.btn).setBackgroundResource(R.drawable.bg_sign_enable_r20);
            helper.setText(R.id.btn, "Obtained");
            helper.getView(R.id.btn).setEnabled(true);
        } else {
            helper.getView(R.id.btn).setBackgroundResource(R.drawable.bg_content_e3e3e3_r20);
            helper.setText(R.id.btn, "Obtained");
            helper.getView(R.id.btn).setEnabled(false);
        }

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);

        List<SignCouponBean> list = data.getCoupons();
        // An empty coupon list is swapped for a new empty one, so the nested adapter is always
        // handed a list.
        if (ListUtils.isEmpty(list)) {
            list = new ArrayList<>();
        }

        // Vertical scrolling is turned off so the nested coupons are laid out inside the outer row
        // instead of scrolling on their own.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // A new nested adapter is created on every bind, so the coupons shown always come from the
        // current reward.
        SignCouponAdapter adapter = new SignCouponAdapter(mContext);

        adapter.setItemClickListener(new SignCouponAdapter.ItemClickListener() {
            @Override
            public void itemClick(int posi) {

            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setNewData(list);

        // The handler is replaced on each bind, and it reads the row position when the tap
        // happens.
        helper.getView(R.id.btn).setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.itemClick(helper.getBindingAdapterPosition());
            }
        });
    }
}
