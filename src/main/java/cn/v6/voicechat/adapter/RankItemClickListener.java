/*
 * Forwards a click on a rank or search card: it takes the clicked item from the adapter's data
 * list by position and passes item and position to the adapter's itemClickListener when one is
 * set.
 */
package cn.v6.voicechat.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.recyclerview.MultiItemTypeAdapter;

/**
 * 点排行、搜索卡片交给页面（打开声优主页）。
 */
final class RankItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {

    private final VoiceRankAdapter adapter;

    RankItemClickListener(VoiceRankAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(adapter.getDatas().get(position), position);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }
}
