/*
 * Abstract FrameLayout for playing a single URL; every behaviour comes from a plugin subclass, and
 * this class holds no state. Unlike the list players, it has no URL list, no stop and no progress
 * listener.
 */
package cn.v6.garnetro.smallvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

/**
 * 短视频插件里播一个地址的播放器在宿主一侧的样子, 插件(cn.v6.smallvideo.view)给出实现.
 * setDataSource 后 prepare, 准备好再 start; 出错时只交出错误的文字.
 */
public abstract class BasePluginAliPlayer extends FrameLayout {

    /**
     * This is a separate nested type, not the same as the ScaleMode in BasePluginAliListPlayer or
     * BasePluginPlayer.
     */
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

    public interface OnErrorListener {
        void onError(String msg);
    }

    public BasePluginAliPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setScaleMode(ScaleMode scaleMode);

    public abstract void setAutoPlay(boolean autoPlay);

    public abstract void setOnPreparedListener(OnPreparedListener onPreparedListener);

    public abstract void setOnRenderingStartListener(OnRenderingStartListener onRenderingStartListener);

    public abstract void setOnErrorListener(OnErrorListener onErrorListener);

    public abstract void setDataSource(String url);

    public abstract void prepare();

    public abstract void setLoop(boolean loop);

    /**
     * Output can be attached here through a SurfaceHolder, or as a bare Surface through
     * setSurface.
     */
    public abstract void setDisplay(SurfaceHolder surfaceHolder);

    public abstract void setSurface(Surface surface);

    public abstract void start();

    public abstract void pause();

    /**
     * 时长(毫秒)
     */
    public abstract float getDuration();

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract void redraw();

    public abstract void release();
}
