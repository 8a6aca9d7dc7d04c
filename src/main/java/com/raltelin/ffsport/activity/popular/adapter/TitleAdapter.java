/*
 * Shows a list of TitleData entries as tappable title rows, each with its title text, a highlight
 * marker and a divider. setData replaces the list and redraws all rows. onBindViewHolder styles a
 * row by the entry's isClck flag and hides the divider on the last row. Taps on the text or its
 * container are passed by position to the listener registered through setOnItemsClickListener.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.bean.TitleData;
import com.raltelin.ffsport.utils.StringUtils;

import java.util.List;

public class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.ViewHolder> {
 private Context context;
 /**
  * 数据集合
  */
 private List<TitleData> mSLItemData;
 private OnItemListener mListener;

 public TitleAdapter(Context context, List<TitleData> data) {
  this.context = context;
  this.mSLItemData = data;
 }

 public void setData(List<TitleData> data) {
  this.mSLItemData = data;
  notifyDataSetChanged();
 }

 @Override
 public long getItemId(int position) {
  // Ids are the row positions, so they shift when items are inserted or moved.
  return position;
 }

 /**
  * 自定义一个接口,向外公布事件
  */
 public interface OnItemListener {
  void setOnClickListener(int itemPosition, Double nowAllMoney, int type);
 }

 /**
  * 公开点击事件接口类
  */
 public void setOnClickListener(OnItemListener listener) {
  this.mListener = listener;
 }

 @NonNull
 @Override
 public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
  // The row is inflated with no parent, so layout params from the row layout's root are not
  // applied against the RecyclerView.
  View view = LayoutInflater.from(context).inflate(R.layout.title_layout, null);
  return new ViewHolder(view);
 }

 ViewHolder holder;

 @Override
 public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
  final TitleData tilte = mSLItemData.get(position);
  // An empty title, as judged by StringUtils, still sets empty text, so a recycled row never keeps
  // the previous entry's title.
  if (!StringUtils.isEmpty(tilte.getTitle())) {
   holder.tvHighlight.setText(tilte.getTitle());
  } else {
   holder.tvHighlight.setText("");
  }
  // Selected entries (isClck true) show the marker and use color_0cd664 text; the others hide the
  // marker and use bg_989898.
  holder.viewHighLight.setVisibility(tilte.isClck() ? View.VISIBLE : View.GONE);
  holder.tvHighlight.setTextColor(tilte.isClck() ? context.getColor(R.color.color_0cd664) : context.getColor(R.color.bg_989898));
  // For a list of 5 entries, only position 4 hides its divider; the else branch restores the
  // divider on recycled rows.
  if (position == mSLItemData.size() - 1)
   holder.line.setVisibility(View.GONE);
  else
   holder.line.setVisibility(View.VISIBLE);
  // The listener receives the position captured at bind time; nothing happens if no item listener
  // has been set.
  holder.tvHighlight.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    if (onItemClickListener != null) {
     onItemClickListener.onItemClick(position);
    }
   }
  });
  holder.llHighlight.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    if (onItemClickListener != null) {
     onItemClickListener.onItemClick(position);
    }
   }
  });

 }


 @Override
 public int getItemCount() {
  // A null list counts as zero rows.
  return mSLItemData != null ? mSLItemData.size() : 0;
 }

 static class ViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.tvHighlight)
  TextView tvHighlight;
  @BindView(R.id.llHighlight)
  LinearLayout llHighlight;
  @BindView(R.id.line)
  View line;
  @BindView(R.id.viewHighLight)
  View viewHighLight;


  public ViewHolder(View view) {
   super(view);
   // Fills the annotated fields through the generated binding class.
   ButterKnife.bind(this, view);

  }


 }

 OnItemSCClickListener onItemSCClickListener;
 OnItemXSClickListener onItemXSClickListener;
 OnItemClickListener onItemClickListener;
 OnItemLongClickListtener onItemLongClickListtener;

 public void setOnItemSCClickListener(OnItemSCClickListener onItemSCClickListener) {
  this.onItemSCClickListener = onItemSCClickListener;
 }

 public void setOnItemXSClickListener(OnItemXSClickListener onItemXSClickListener) {
  this.onItemXSClickListener = onItemXSClickListener;
 }

 public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
  this.onItemClickListener = onItemClickListener;
 }

 public void setOnItemsLongClickListener(OnItemLongClickListtener onItemClickListener) {
  this.onItemLongClickListtener = onItemClickListener;
 }

 public interface OnItemSCClickListener {
  void onItemClick(int pos);
 }

 public interface OnItemXSClickListener {
  void onItemClick(int pos);
 }

 public interface OnItemClickListener {
  void onItemClick(int pos);
 }

 public interface OnItemLongClickListtener {
  void onItemLongClick(View view, int pos);
 }

}
