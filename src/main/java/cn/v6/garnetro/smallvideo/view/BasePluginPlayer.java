/*
 * Abstract base with no state, so every call goes to the plugin subclass. Compared with
 * BasePluginAliListPlayer, it has no previous or next, no looping, and no progress or error
 * listener, but it adds resume, mute, reset and clear.
 */
package cn.v6.garnetro.smallvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.widget.FrameLayout;

/**
 * 短视频插件里的列表播放器在宿主一侧的样子: 宿主只认这个类, 插件(cn.v6.smallvideo.view)给出实现.
 * 视频按 vid 加入列表, moveTo 切到其中一条; 画面画到 setSurface 给的 Surface 上.
 */
public abstract class BasePluginPlayer extends FrameLayout {

    public enum ScaleMode {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL,
        SCALE_TO_FILL
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnRenderingStartListener {
        void onRenderingStart();
    }

    public BasePluginPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setScaleMode(ScaleMode scaleMode);

    public abstract void setOnPreparedListener(OnPreparedListener onPreparedListener);

    public abstract void setOnRenderingStartListener(OnRenderingStartListener onRenderingStartListener);

    public abstract void setSurface(Surface surface);

    /**
     * The vid is the key that moveTo later uses to pick this video from the list.
     */
    public abstract void addUrl(String url, String vid);

    public abstract void moveTo(String vid);

    public abstract void start();

    public abstract void resume();

    public abstract void pause();

    public abstract void stop();

    public abstract void setMute(boolean mute);

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract void reset();

    public abstract void redraw();

    public abstract void clear();

    public abstract void release();
}
