/*
 * Shows a fixed number of video slots for the profile edit wall: the loaded videos first, then
 * blank placeholders up to the limit set by setMMaxVideoNum. Rows are bound from mDataList, and
 * moveData reorders that same list as items are dragged. getSequenceString reads the list back in
 * its current order, so the order on screen is the order returned. Clicks, long clicks and delete
 * taps go to the OnItemClickListener. setMMaxVideoNum must be called before addData, because
 * padding happens only inside addData.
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
import cn.v6.garnetro.bean.BgWallVideoBean;

import com.common.base.image.V6ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 编辑资料的视频墙: 已选的视频, 其余格(直到上限)为空, 点击去选已上传的视频
 */
public class PersonalEditVideoWallAdapter extends RecyclerView.Adapter<PersonalEditVideoWallAdapter.VideoWallViewHolder> {
    private final Context context;
    private final OnItemClickListener listener;
    /**
     * Holds real videos and placeholder entries together. A placeholder is a BgWallVideo built
     * with a null vid and a null pic.
     */
    private final List<BgWallVideoBean.BgWallVideo> mDataList = new ArrayList<>();
    /**
     * Stays 0 until setMMaxVideoNum is called, so addData adds no placeholders before then.
     */
    private int mMaxVideoNum;

    /**
     * The host handles these events; the adapter itself only reports them.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemLongClick(VideoWallViewHolder vh);

        void onItemDelete(String vidStr);
    }

    public PersonalEditVideoWallAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setMMaxVideoNum(int maxVideoNum) {
        mMaxVideoNum = maxVideoNum;
    }

    /**
     * Returns the live backing list, not a copy, so outside changes show up only after a notify
     * call.
     */
    public List<BgWallVideoBean.BgWallVideo> getMDataList() {
        return mDataList;
    }

    /**
     * 换成服务器上的视频, 空格补到上限
     */
    public void addData(List<BgWallVideoBean.BgWallVideo> videos) {
        // Replaces the list rather than appending to it. For example, with a limit of 6 and 2
        // videos, the result is 2 videos followed by 4 placeholders. With 8 videos and a limit of
        // 6, all 8 are kept and no placeholders are added.
        mDataList.clear();
        if (videos != null) {
            mDataList.addAll(videos);
        }
        while (mDataList.size() < mMaxVideoNum) {
            mDataList.add(new BgWallVideoBean.BgWallVideo(null, null));
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps the two entries in mDataList, so getSequenceString sees the order the user dragged
     * into.
     */
    public void moveData(int src, int target) {
        Collections.swap(mDataList, src, target);
        notifyItemMoved(src, target);
    }

    /**
     * 已选视频的 id 按当前顺序以逗号连接
     */
    public String getSequenceString() {
        List<String> vids = new ArrayList<>();
        // Placeholders have an empty vid and are skipped. For [a, placeholder, b] the result is
        // "a,b", and a list of only placeholders gives "".
        for (BgWallVideoBean.BgWallVideo video : mDataList) {
            if (!TextUtils.isEmpty(video.getVid())) {
                vids.add(video.getVid());
            }
        }
        return TextUtils.join(",", vids);
    }

    @NonNull
    @Override
    public VideoWallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoWallViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bg_wall, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoWallViewHolder holder, int position) {
        BgWallVideoBean.BgWallVideo video = mDataList.get(position);
        // A slot counts as empty by its picture URL, not its vid. Empty slots show the add image
        // and hide the delete button.
        boolean empty = TextUtils.isEmpty(video.getPic());
        if (empty) {
            holder.pic.setImageResource(R.drawable.bg_wall_add);
        } else {
            holder.pic.setImageURI(Uri.parse(video.getPic()));
        }
        holder.delete.setVisibility(empty ? View.GONE : View.VISIBLE);
        // Listeners are set again on every bind because a recycled holder may still carry the
        // listeners of a different slot.
        holder.delete.setOnClickListener(v -> listener.onItemDelete(video.getVid()));
        // Uses getAdapterPosition at click time rather than the bound position, so the click stays
        // correct after moves.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
        // Only filled slots get a long-click listener, which the host receives with the holder.
        // Empty slots get null.
        holder.itemView.setOnLongClickListener(empty ? null : v -> {
            listener.onItemLongClick(holder);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Looks up the picture and delete views once per inflated row.
     */
    public static class VideoWallViewHolder extends RecyclerView.ViewHolder {
        public final V6ImageView pic;
        public final View delete;

        public VideoWallViewHolder(@NonNull View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.iv_bg_wall_pic);
            delete = itemView.findViewById(R.id.iv_bg_wall_delete);
        }
    }
}
