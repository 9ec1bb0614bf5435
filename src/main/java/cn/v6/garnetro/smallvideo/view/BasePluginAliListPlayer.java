/*
 * Abstract FrameLayout that the host holds as a list player, while a plugin subclass does the
 * work; this class keeps no state, and every call goes to the subclass. Videos are registered by
 * URL and vid, then chosen with moveTo, moveToPrev or moveToNext. The four listeners report that a
 * video is prepared, that its first frame has rendered, its progress and any error text.
 */
package cn.v6.garnetro.smallvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.widget.FrameLayout;

/**
 * 短视频插件里的列表播放器(可前后切换、交出播放进度)在宿主一侧的样子, 插件(cn.v6.smallvideo.view)给出实现.
 */
public abstract class BasePluginAliListPlayer extends FrameLayout {

    /**
     * Each base player nests its own ScaleMode, so this type differs from the ones in
     * BasePluginAliPlayer and BasePluginPlayer, and values cannot be passed between them directly.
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

    /**
     * 播放进度(毫秒)
     */
    public interface OnInfoListener {
        void onInfo(long position);
    }

    public interface OnErrorListener {
        void onError(String msg);
    }

    public BasePluginAliListPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setScaleMode(ScaleMode scaleMode);

    public abstract void setAutoPlay(boolean autoPlay);

    public abstract void setPreloadCount(int count);

    public abstract void setDefinition(String definition);

    public abstract void setOnPreparedListener(OnPreparedListener onPreparedListener);

    public abstract void setOnRenderingStartListener(OnRenderingStartListener onRenderingStartListener);

    public abstract void setOnInfoListener(OnInfoListener onInfoListener);

    public abstract void setOnErrorListener(OnErrorListener onErrorListener);

    public abstract void setLoop(boolean loop);

    /**
     * @param clearFrame 停止时是否清掉最后一帧
     */
    public abstract void setConfig(boolean clearFrame);

    public abstract void setSurface(Surface surface);

    /**
     * The vid given here is the key that moveTo later uses to pick this video.
     */
    public abstract void addUrl(String url, String vid);

    public abstract void moveTo(String vid);

    public abstract void moveToPrev();

    public abstract void moveToNext();

    public abstract void start();

    public abstract void pause();

    public abstract void stop();

    /**
     * This returns long, while BasePluginAliPlayer.getDuration returns float, so callers that use
     * both players must handle the two types separately.
     */
    public abstract long getDuration();

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract void redraw();

    public abstract void release();
}
