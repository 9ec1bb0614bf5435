/*
 * Waits for camera permission for a seat holder's video in the voice room, then calls
 * grIsPlayVideo on the page's publishVideoViewModel. A denial falls to the listener's default
 * behaviour.
 */
package cn.v6.multivideo.fragment;

import cn.v6.garnetro.v6library.permission.PermissionManager;

/**
 * 麦上的用户在语音房里开视频: 相机权限到手后, 语音房页面问服务端自己的视频流, 在小窗里播放
 */
public class RadioCameraPermissionCallback implements PermissionManager.PermissionListener {

    private final RadioFragment fragment;

    public RadioCameraPermissionCallback(RadioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted() {
        // The view model may not exist yet; in that case the grant does nothing and nothing
        // retries it.
        if (fragment.publishVideoViewModel != null) {
            fragment.publishVideoViewModel.grIsPlayVideo();
        }
    }
}
