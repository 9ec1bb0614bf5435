/*
 * Holds no state of its own. The host passes in an Intent, the chosen video and the crop settings,
 * and should use the Intent the plugin subclass returns.
 */
package cn.v6.garnetro.smallvideo.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.v6.garnetro.bean.VideoInfo;
import cn.v6.garnetro.smallvideo.bean.VideoCropParams;

/**
 * 短视频插件在宿主一侧的本地视频参数: 插件(cn.v6.smallvideo.view)把选中的本地视频和裁剪参数写进打开裁剪页的 Intent.
 */
public abstract class BasePluginVideoInfo extends FrameLayout {

    public BasePluginVideoInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @return 写好参数的 intent
     */
    public abstract Intent getToLocalViewIntent(Intent intent, VideoInfo videoInfo, VideoCropParams videoCropParams);
}
