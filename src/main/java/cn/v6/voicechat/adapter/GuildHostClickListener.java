/*
 * Reads the holder's position at click time, looks that host up in the adapter's hosts list, and
 * passes host and position to the adapter's itemClickListener.
 */
package cn.v6.voicechat.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 点公会主播卡片：把该位置的主播交给页面（打开声优主页）。
 */
final class GuildHostClickListener implements View.OnClickListener {

    private final VoiceGuildHostsAdapter.HostViewHolder holder;
    private final VoiceGuildHostsAdapter adapter;

    GuildHostClickListener(VoiceGuildHostsAdapter.HostViewHolder holder, VoiceGuildHostsAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        // NO_POSITION (-1) occurs when the holder is detached or waiting for layout; skipping it
        // avoids hosts.get(-1).
        if (adapter.itemClickListener != null && position != RecyclerView.NO_POSITION) {
            adapter.itemClickListener.onItemClick(adapter.hosts.get(position), position);
        }
    }
}
