/*
 * Bridges the photo source dialog to the profile activity: the camera choice ignores the given
 * path and calls takePhoto, while a picked image's URI string is resolved to a file path and
 * uploaded.
 */
package cn.v6.voicechat.activity;

import android.net.Uri;

import cn.v6.garnetro.v6library.widget.ChangeProFilePhotoDialog;

/**
 * 选照片来源：拍照，或者用相册里的一张直接上传。
 */
final class ChoiceAvatarListener implements ChangeProFilePhotoDialog.OnChoiceAvatarClickListener {

    private final VoiceActorActivity activity;

    ChoiceAvatarListener(VoiceActorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTakePhotoClick(String photoPath) {
        activity.takePhoto();
    }

    @Override
    public void onTakePicClick(String uri) {
        activity.uploadPhoto(VoiceActorActivity.getRealFilePath(activity, Uri.parse(uri)));
    }
}
