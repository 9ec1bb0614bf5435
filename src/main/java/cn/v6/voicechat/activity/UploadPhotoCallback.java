/*
 * Handles a photo upload result on the actor page by the type of the returned object: an album
 * bean clears and reloads the album, while a response bean or an integer becomes an error message.
 */
package cn.v6.voicechat.activity;

import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.voicechat.bean.ResponseBean;
import cn.v6.voicechat.bean.VoiceAlbumBean;
import cn.v6.voicechat.mvp.interfaces.BaseViewable;

/**
 * 照片上传完后从第一页重新加载相册。
 */
final class UploadPhotoCallback implements BaseViewable<Object> {

    private final VoiceActorActivity activity;

    UploadPhotoCallback(VoiceActorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(Object o) {
        // Loading is hidden for every result, including objects that match no branch.
        activity.hideLoading();
        if (o instanceof VoiceAlbumBean) {
            // The size is read before clearing so the adapter is told how many rows vanished; with
            // 7 items it gets notifyItemRangeRemoved(0, 7).
            int itemCount = activity.albumList.size();
            activity.albumList.clear();
            activity.albumAdapter.notifyItemRangeRemoved(0, itemCount);
            // The page number is reset before the request, so the reload starts at page 1.
            activity.albumPage = 1;
            activity.albumPresenter.getAlbums(activity.actorSid, activity.albumPage);
        } else if (o instanceof ResponseBean) {
            ResponseBean responseBean = (ResponseBean) o;
            HandleErrorUtils.handleVoiceErrorResult(responseBean.getFlag(), responseBean.getContent(), activity);
        } else if (o instanceof Integer) {
            HandleErrorUtils.showErrorToast((Integer) o);
        }
    }
}
