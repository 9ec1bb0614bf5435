package cn.v6.garnetro.v6streamer.opengl;

import android.graphics.Bitmap;

/**
 * 截取一帧推流画面(直播封面)的回调
 */
public interface CallbackCatchPhoto {

    void onCatchPhoto(Bitmap bitmap);
}
