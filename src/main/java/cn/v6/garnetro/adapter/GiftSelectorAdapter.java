/*
 * Lists selectable gift ids for the tipping helper, resolving each id to a title and price at bind
 * time and coloring the selected row. The owner sets the selected row with setSelectPosition and
 * learns of taps through OnItemClickListener; the adapter never changes the selection itself on a
 * tap.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.utils.phone.GiftCounterBusinessManager;
import cn.v6.garnetro.v6library.bean.Gift;

import com.bytedance.applog.tracker.Tracker;

import java.util.List;

/**
 * 打赏助手可选的礼物: 每行礼物名和价格, 选中的一行标出
 */
public class GiftSelectorAdapter extends RecyclerView.Adapter<GiftSelectorAdapter.GiftViewHolder> {

    private final Context context;
    private final List<String> giftIds;
    /**
     * Starts at 0, so the first row is highlighted until the owner sets another.
     */
    private int selectPosition;
    private OnItemClickListener onItemClickListener;

    public GiftSelectorAdapter(Context context, List<String> giftIds) {
        this.context = context;
        this.giftIds = giftIds;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // Rebinds all rows so both the old and the new selected row repaint.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GiftViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gift_selector, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {
        String giftId = giftIds.get(position);
        Gift gift = GiftCounterBusinessManager.getGiftByGiftId(giftId);
        // An id the gift manager cannot resolve is shown as the raw id text.
        holder.name.setText(gift != null ? context.getString(R.string.dialog_gift_selector, gift.getTitle(), gift.getPrice()) : giftId);
        holder.name.setTextColor(position == selectPosition ? Color.parseColor("#FF4C79") : Color.parseColor("#333333"));
        holder.itemView.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (onItemClickListener != null) {
                // The position is read at click time rather than captured at bind, so it follows
                // later inserts or moves. RecyclerView reports NO_POSITION (-1) if the row was
                // removed meanwhile.
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return giftIds.size();
    }

    static class GiftViewHolder extends RecyclerView.ViewHolder {

        final TextView name;

        GiftViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_gift_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
