/*
 * Shows a list of FeedbackInfo entries as collapsible rows, with at most one row expanded at a
 * time. selectedPosition holds the expanded index, or -1 for none. onBindViewHolder reads it to
 * pick the arrow icon and decide whether the detail text shows. Row clicks go through
 * toggleSelection, which updates the index and asks RecyclerView to rebind the affected rows.
 */
package com.midaza.xuanliao.ui.modules.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.component.network.result.FeedbackInfo;
import com.midaza.xuanliao.R;

import java.util.List;

public class ToggleAdapter extends RecyclerView.Adapter<ToggleAdapter.ViewHolder> {


    private List<FeedbackInfo> items;
    /**
     * Index of the expanded row, -1 when none is expanded; setting it directly from outside
     * triggers no rebind, so visible rows keep their old state until rebound.
     */
    public int selectedPosition = -1;
    private Context context;

    // RecyclerView的子项的ViewHolder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView detailView;
        private final ImageView iconView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            detailView = itemView.findViewById(R.id.tv_detail);
            iconView = itemView.findViewById(R.id.iv_img);
        }
    }

    // 构造函数
    public ToggleAdapter(Context context, List<FeedbackInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    @NonNull
    public ToggleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; parent is passed
        // only so the item root's layout params are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_toggle, parent, false);
        return new ToggleAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ToggleAdapter.ViewHolder holder, int position) {
        FeedbackInfo item = items.get(position);
        // Null or empty text is replaced by "" so a recycled holder never keeps text from a row it
        // showed before.
        if (item.getBangzhu() != null && !item.getBangzhu().isEmpty()) {
            holder.titleView.setText(item.getBangzhu());
        } else {
            holder.titleView.setText("");
        }
        if (item.getFankui() != null && !item.getFankui().isEmpty()) {
            holder.detailView.setText(item.getFankui());
        } else {
            holder.detailView.setText("");
        }
        if (position == selectedPosition) {
            holder.iconView.setImageResource(R.drawable.image_down);
        } else {
            holder.iconView.setImageResource(R.drawable.icon_arrow_right);
        }
        // With selectedPosition 2, row 2 gets the down icon and visible detail, while every other
        // row gets the right arrow and a GONE detail.
        holder.detailView.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);

        // The listener captures position as it was when this row was bound.
        holder.itemView.setOnClickListener(v -> onToggleClick(position, v));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void onToggleClick(int position, View v) {
        toggleSelection(position);
    }

    /**
     * Example: selectedPosition 1, toggleSelection(3) rebinds rows 1 and 3 and sets 3; calling
     * toggleSelection(3) again sets -1 and rebinds only row 3, collapsing it.
     */
    public void toggleSelection(int position) {
        if (selectedPosition != position) {
            // Rebinds the previously expanded row so it collapses; when nothing was expanded the
            // argument is -1.
            notifyItemChanged(selectedPosition);
            selectedPosition = position;
        } else {
            selectedPosition = -1;
        }

        notifyItemChanged(position);
    }

    /**
     * Public entry with the same effect as tapping the row.
     */
    public void onItemClick(int position, View view) {
        // 这里处理点击事件
        toggleSelection(position);
    }
}
