/*
 * Shows the options of a "more" dialog as icon-and-name rows built from MultiRoomMoreItemBean
 * entries. Tapping a row reports the item's type, the flipped open state and the row position to
 * an optional ItemClickListener.
 */
package cn.v6.multivideo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.R;
import cn.v6.multivideo.bean.MultiRoomMoreItemBean;

import com.bytedance.applog.tracker.Tracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多弹窗的Adapter
 *
 */
public class MultiMoreDialogAdapter extends RecyclerView.Adapter<MultiMoreDialogAdapter.MultiMoreDialogViewHolder> {
    public interface ItemClickListener {
        void onClickItem(@MultiRoomMoreItemBean.MoreType int type, boolean open, int position);
    }

    public Context context;
    public List<MultiRoomMoreItemBean> items = new ArrayList<>();

    public ItemClickListener clickListener;

    /**
     * Copies the given list once; the adapter has no method to replace its rows later.
     */
    public MultiMoreDialogAdapter(Context context, List<MultiRoomMoreItemBean> data) {
        this.context = context;
        items.addAll(data);
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public MultiMoreDialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.multi_item_more_dialog, parent, false);
        return new MultiMoreDialogViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MultiMoreDialogViewHolder holder, final int position) {
        // Out-of-range positions leave the holder untouched.
        if (position >= items.size() || position < 0) {
            return;
        }

        final MultiRoomMoreItemBean item = items.get(position);
        // The item's id is used directly as a drawable resource id for the icon.
        holder.icon.setImageResource(item.getId());
        holder.name.setText(item.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (clickListener != null) {
                    // Passes the inverse of isOpen, so an item that is currently open reports
                    // false, meaning the state it should switch to; this adapter does not update
                    // isOpen itself.
                    clickListener.onClickItem(item.getType(), !item.isOpen(), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class MultiMoreDialogViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public MultiMoreDialogViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
