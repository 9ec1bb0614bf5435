/*
 * Forwards a click on a recommend card: it takes the clicked item from the adapter's data list by
 * position and passes item and position to the adapter's itemClickListener when one is set.
 */
package cn.v6.voicechat.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.recyclerview.MultiItemTypeAdapter;

/**
 * 点推荐卡片交给页面（打开声优主页）。
 */
final class RecommendItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {

    private final VoiceRecommendAdapter adapter;

    RecommendItemClickListener(VoiceRecommendAdapter adapter) {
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
        // Returning false leaves long presses unconsumed, so they fall through.
        return false;
    }
}
