/*
 * Abstract FrameLayout whose methods are all implemented by the plugin subclass. The host keeps no
 * state here and receives images or error codes only through the listener it passes to
 * requestThumbnailImage.
 */
package cn.v6.garnetro.smallvideo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 短视频插件里取视频缩略图的工具在宿主一侧的样子, 插件(cn.v6.smallvideo.view)给出实现:
 * 加入视频, 设好缩略图的大小与裁剪方式, 按时间点要图, 每张图(或错误码)交给回调.
 */
public abstract class BasePluginAliyunIThumbnailFetcher extends FrameLayout {

    /**
     * 填满时裁掉的一边
     */
    public enum CropMode {
        LEFT,
        TOP,
        RIGHT,
        BOTTOM
    }

    /**
     * SCALE 整个画面放进缩略图, FILL 填满缩略图
     */
    public enum VideoDisplayMode {
        SCALE,
        FILL
    }

    public interface OnThumbnailCompletion {
        void onError(int errorCode);

        void onThumbnailReady(Bitmap bitmap, long timestamp);
    }

    public BasePluginAliyunIThumbnailFetcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void addVideoSource(String source, int startTime, int endTime, int trimMode);

    /**
     * @return 0 为设好
     */
    public abstract int setParameters(int thumbnailWidth, int thumbnailHeight, CropMode cropMode,
                                      VideoDisplayMode displayMode, int strokeColor);

    /**
     * Each ready image comes with its timestamp, so each result can be matched to one of the times
     * in the requested array.
     */
    public abstract void requestThumbnailImage(long[] timestamps, OnThumbnailCompletion listener);

    public abstract void release();
}
