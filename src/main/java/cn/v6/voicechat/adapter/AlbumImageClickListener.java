/*
 * Reports a click on one album image to the adapter's itemClickListener, if one is set, passing
 * the bound bean together with the holder's current adapter position.
 */
package cn.v6.voicechat.adapter;

import android.view.View;

import cn.v6.voicechat.bean.VoiceAlbumBean;

/**
 * 相册条里点一张：把这一项和它当前的位置交给列表的点击监听。
 */
final class AlbumImageClickListener implements View.OnClickListener {

    private final VoiceDetailAlbumAdapter adapter;
    private final VoiceAlbumBean bean;
    private final VoiceDetailAlbumAdapter.AlbumHolder holder;

    AlbumImageClickListener(VoiceDetailAlbumAdapter adapter, VoiceAlbumBean bean, VoiceDetailAlbumAdapter.AlbumHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            // The position is read at click time, so it follows any inserts or removals made after
            // binding.
            adapter.itemClickListener.onItemClick(v, bean, holder.getAdapterPosition());
        }
    }
}
