/*
 * RecyclerView adapter that shows each DespiseImageBean as a name label and reports taps through
 * ImageClickListener. The bean list is held by reference: notifyData swaps it and redraws every
 * row, and the item count always follows the list currently held.
 */
package com.v6.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;

import com.v6.room.bean.DespiseImageBean;

import java.util.List;

public class DespiseImageAdapter extends RecyclerView.Adapter<DespiseImageAdapter.ItemViewHolder> {

    public Context context;
    public List<DespiseImageBean> beans;
    public ImageClickListener listener;

    public DespiseImageAdapter(Context context, List<DespiseImageBean> beans, ImageClickListener listener) {
        this.context = context;
        this.beans = beans;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }


    public void notifyData(List<DespiseImageBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        holder.tvName.setText(beans.get(position).getName());
        // Only the name text is clickable, and at tap time the bean is looked up by the bound
        // position in whatever list the field then holds.
        holder.tvName.setOnClickListener(view -> listener.onImageClick(beans.get(position)));

    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed for layout params without attaching the view, because RecyclerView
        // attaches item views itself.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_despise_image, parent, false);
        return new ItemViewHolder(view);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_despise_image_name);
        }
    }

    public interface ImageClickListener {
        void onImageClick(DespiseImageBean bean);
    }
}
