/*
 * Handles taps on the profile album strip.
 */
package cn.v6.voicechat.activity;

import android.view.View;

import cn.v6.voicechat.adapter.VoiceDetailAlbumAdapter;
import cn.v6.voicechat.bean.VoiceAlbumBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页相册条：点“添加照片”选一张上传，点照片打开大图（不带“添加照片”那一项）。
 */
final class AlbumItemClickListener implements VoiceDetailAlbumAdapter.ItemClickListener {

    private final VoiceActorActivity activity;

    AlbumItemClickListener(VoiceActorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, VoiceAlbumBean voiceAlbumBean, int position) {
        // The add-photo placeholder is recognised by its URL equalling ADD_PHOTOS and opens the
        // photo source dialog instead of the viewer.
        if (VoiceDetailAlbumAdapter.ADD_PHOTOS.equals(voiceAlbumBean.getUrl())) {
            activity.showChangePhotoDialog();
            return;
        }
        // Builds a copy without placeholders so viewer indexes count only real photos: with [ADD,
        // a, b] and b tapped, the index passed is 1, not 2.
        List<VoiceAlbumBean> photos = new ArrayList<>();
        for (VoiceAlbumBean bean : activity.albumList) {
            if (!VoiceDetailAlbumAdapter.ADD_PHOTOS.equals(bean.getUrl())) {
                photos.add(bean);
            }
        }
        // indexOf finds the tapped bean by equality in the filtered copy; if it is absent, -1 is
        // passed.
        PhotoDetailActivity.startActivity(activity, photos, activity.albumTag, activity.actorSid,
                photos.indexOf(voiceAlbumBean), activity.albumPage);
    }
}
