/*
 * Feeds a RecyclerView with one image per NetIcon. setData replaces the adapter's own list and
 * redraws every row. onCreateViewHolder builds a bare V6ImageView from the stored context, and
 * onBindViewHolder sizes that view to its icon before loading the URL. The icon list is the only
 * state, and getItemCount reads it, so nothing shows until setData has run.
 */
package cn.v6.multivideo.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.v6library.bean.NetIcon;
import cn.v6.garnetro.v6library.utils.DensityUtil;

/**
 * 资料卡上的徽章(道具)行: 每个徽章一张网络图, 按它给的宽高(px)显示.
 */
public class MultiUserInfoDialogPropAdapter extends RecyclerView.Adapter<MultiUserInfoDialogPropAdapter.Holder> {

    private final Context context;
    /**
     * The adapter's own list: setData copies the entries in, so later changes to the caller's list
     * show only after another setData.
     */
    private final List<NetIcon> icons = new ArrayList<>();

    public MultiUserInfoDialogPropAdapter(Context context) {
        this.context = context;
    }

    /**
     * data must not be null; addAll(null) throws NullPointerException after clear has already
     * emptied the list.
     */
    public void setData(List<NetIcon> data) {
        icons.clear();
        icons.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(new V6ImageView(context));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        NetIcon icon = icons.get(position);
        // Fresh params on every bind, because a recycled view may still carry the previous icon's
        // size; width and height are used as pixels, e.g. an icon of 60x30 takes exactly 60x30 px.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(icon.getWidth(), icon.getHeight());
        // Every icon, including the last, gets this gap on its right.
        params.rightMargin = DensityUtil.dip2px(4);
        holder.image.setLayoutParams(params);
        V6ImageLoader.getInstance().displayFromUrl(holder.image, icon.getImageUrl());
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final V6ImageView image;

        Holder(V6ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
