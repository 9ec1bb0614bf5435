/*
 * Sends the avatar dialog's two choices into the profile-completion page.
 */
package cn.v6.voicechat.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.v6.garnetro.v6library.widget.ChangeProFilePhotoDialog;

/**
 * 完善资料页选头像：拍照，或者选中的相册图片和拍照一样先去裁切。
 */
final class PerfectDataChoiceAvatarListener implements ChangeProFilePhotoDialog.OnChoiceAvatarClickListener {

    private final VoicePerfectDataActivity activity;

    PerfectDataChoiceAvatarListener(VoicePerfectDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTakePhotoClick(String photoPath) {
        // The photoPath argument is not used; the page's static takePhoto starts the capture
        // itself.
        VoicePerfectDataActivity.takePhoto(activity);
    }

    @Override
    public void onTakePicClick(String uri) {
        // Builds a successful result for request code 1002 that carries the picked uri, so a
        // gallery image goes through the page's own onActivityResult just like a returned result.
        activity.onActivityResult(1002, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
    }
}
