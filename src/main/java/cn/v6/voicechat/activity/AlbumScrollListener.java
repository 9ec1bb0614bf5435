/*
 * Pages the album strip: when scrolling stops, the activity's hasAlbums flag is set and the last
 * item is visible, it asks the album presenter for page albumPage of actorSid.
 */
package cn.v6.voicechat.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 相册条滑到最后一张时加载下一页；上一页是空的就不再加载。
 */
final class AlbumScrollListener extends RecyclerView.OnScrollListener {

    private final VoiceActorActivity activity;

    AlbumScrollListener(VoiceActorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !activity.hasAlbums) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // With 10 albums, seeing position 9 triggers the load; an empty list gives -1 on both
        // sides, so it also loads.
        if (manager != null && manager.findLastVisibleItemPosition() >= activity.albumList.size() - 1) {
            activity.albumPresenter.getAlbums(activity.actorSid, activity.albumPage);
        }
    }
}
