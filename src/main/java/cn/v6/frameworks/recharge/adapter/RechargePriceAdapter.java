/*
 * Shows recharge price tiers and tracks one selected position. setData copies the list and resets
 * the selection to the first tier. A tap moves the selection and redraws only the old and new
 * rows. getSelected returns the tier at the selection, or null when the list is empty.
 */
package cn.v6.frameworks.recharge.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.frameworks.recharge.R;
import cn.v6.frameworks.recharge.bean.PayInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值金额的列表：点选一档，默认选中第一档
 */
public class RechargePriceAdapter extends RecyclerView.Adapter<RechargePriceAdapter.PriceHolder> {

    private final List<PayInfoBean.PriceBean> prices = new ArrayList<>();
    /**
     * Index into prices; it starts at 0, and every setData resets it to 0.
     */
    private int selectedPosition;

    public void setData(List<PayInfoBean.PriceBean> list) {
        prices.clear();
        if (list != null) {
            prices.addAll(list);
        }
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    /**
     * 选中的一档，列表为空时为 null
     */
    public PayInfoBean.PriceBean getSelected() {
        // With an empty list, 0 is not below a size of 0, so this returns null.
        return selectedPosition < prices.size() ? prices.get(selectedPosition) : null;
    }

    @NonNull
    @Override
    public PriceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PriceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_item_price, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PriceHolder holder, int position) {
        PayInfoBean.PriceBean price = prices.get(position);
        holder.coinTv.setText(price.getCoin6());
        holder.moneyTv.setText(holder.itemView.getContext().getString(R.string.recharge_money, price.getMoney()));
        // The selected state marks the chosen row, for the item layout to style.
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            int old = selectedPosition;
            // The holder's current position is read at tap time, not the bound position, because
            // rows can move after binding.
            selectedPosition = holder.getAdapterPosition();
            // Both rows are redrawn, so the old row loses its selected state and the new one gains
            // it; tapping the selected row redraws it twice.
            notifyItemChanged(old);
            notifyItemChanged(selectedPosition);
        });
    }

    @Override
    public int getItemCount() {
        return prices.size();
    }

    static class PriceHolder extends RecyclerView.ViewHolder {
        final TextView coinTv;
        final TextView moneyTv;

        PriceHolder(View itemView) {
            super(itemView);
            coinTv = itemView.findViewById(R.id.coinTv);
            moneyTv = itemView.findViewById(R.id.moneyTv);
        }
    }
}
