/*
 * Shows up to MAX_PHOTO_NUM profile photos, followed by an add cell while there is room. addData
 * replaces the photos, moveData reorders them and getSequenceString reports the current order as
 * ids. Taps on the add cell, long presses on photos and delete taps go to the listener.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.AnchorBackgroundPic;

import com.common.base.image.V6ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 编辑资料的照片墙: 最多 6 张, 不满时最后一格为添加
 */
public class PersonalEditPhotoWallAdapter extends RecyclerView.Adapter<PersonalEditPhotoWallAdapter.PhotoWallViewHolder> {
    public static final int MAX_PHOTO_NUM = 6;

    private final Context context;
    private final OnItemClickListener listener;
    private final List<AnchorBackgroundPic> mDataList = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemLongClick(PhotoWallViewHolder vh);

        void onItemDelete(String photoId);
    }

    public PersonalEditPhotoWallAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 换成服务器上的照片
     */
    public void addData(List<AnchorBackgroundPic> pics) {
        mDataList.clear();
        if (pics != null) {
            mDataList.addAll(pics);
        }
        notifyDataSetChanged();
    }

    public void moveData(int src, int target) {
        // Both indices must be photo indices; the add cell's index equals the list size and is
        // refused.
        if (src < mDataList.size() && target < mDataList.size()) {
            Collections.swap(mDataList, src, target);
            notifyItemMoved(src, target);
        }
    }

    /**
     * 照片 id 按当前顺序以逗号连接
     */
    public String getSequenceString() {
        List<String> ids = new ArrayList<>();
        for (AnchorBackgroundPic pic : mDataList) {
            ids.add(pic.getId());
        }
        // Three photos with ids 11, 12 and 13 give "11,12,13"; no photos give an empty string.
        return TextUtils.join(",", ids);
    }

    @NonNull
    @Override
    public PhotoWallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoWallViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bg_wall, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoWallViewHolder holder, int position) {
        // Indices past the last photo belong to the add cell.
        if (position >= mDataList.size()) {
            holder.pic.setImageResource(R.drawable.bg_wall_add);
            holder.delete.setVisibility(View.GONE);
            // Holders are recycled between photo and add cells, so the add branch must clear the
            // long-press listener and hide the delete button left over from a photo.
            holder.itemView.setOnLongClickListener(null);
        } else {
            AnchorBackgroundPic pic = mDataList.get(position);
            holder.pic.setImageURI(Uri.parse(pic.getUrl()));
            holder.delete.setVisibility(View.VISIBLE);
            // The delete reports the id of the photo bound to this cell.
            holder.delete.setOnClickListener(v -> listener.onItemDelete(pic.getId()));
            holder.itemView.setOnLongClickListener(v -> {
                listener.onItemLongClick(holder);
                return true;
            });
        }
        holder.itemView.setOnClickListener(v -> {
            // Checked at tap time, so only the add cell reacts to a plain tap and photo cells
            // ignore it.
            if (holder.getAdapterPosition() >= mDataList.size()) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // One cell more than the photos, capped: 3 photos give 4 cells with the last being add,
        // and 6 photos give 6 cells with no add cell.
        return Math.min(mDataList.size() + 1, MAX_PHOTO_NUM);
    }

    public static class PhotoWallViewHolder extends RecyclerView.ViewHolder {
        public final V6ImageView pic;
        public final View delete;

        public PhotoWallViewHolder(@NonNull View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.iv_bg_wall_pic);
            delete = itemView.findViewById(R.id.iv_bg_wall_delete);
        }
    }
}
