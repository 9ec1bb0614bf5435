/*
 * Adapts the Aliyun SDK thumbnail fetcher to the plugin base view's thumbnail API by holding one
 * SDK fetcher and forwarding each call to it. Every constructor chains to the three-argument one,
 * which creates that fetcher before any method can run. Completion callbacks, crop modes and
 * display modes are translated between the plugin types and the SDK types as calls pass through.
 */
package cn.v6.smallvideo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.smallvideo.view.BasePluginAliyunIThumbnailFetcher;

import com.aliyun.svideo.sdk.external.thumbnail.AliyunIThumbnailFetcher;
import com.aliyun.svideo.sdk.external.thumbnail.AliyunThumbnailFetcherFactory;

public class PluginAliyunIThumbnailFetcher extends BasePluginAliyunIThumbnailFetcher {

    /**
     * Set in the constructor and used by all four overrides, so release() ends the one SDK
     * instance that the other methods also depend on.
     */
    public AliyunIThumbnailFetcher fetcher;

    public PluginAliyunIThumbnailFetcher(@NonNull Context context) {
        // The shorter constructors pass a null attribute set and a zero default style, ending at
        // the constructor that builds the fetcher.
        this(context, null);
    }

    public PluginAliyunIThumbnailFetcher(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PluginAliyunIThumbnailFetcher(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fetcher =
                AliyunThumbnailFetcherFactory.createThumbnailFetcher();
    }

    @Override
    public void addVideoSource(String source, int startTime, int endTime, int trimMode) {
        fetcher.addVideoSource(source, startTime, endTime, trimMode);
    }

    @Override
    public void release() {
        fetcher.release();
    }

    @Override
    public void requestThumbnailImage(long[] timestamps, OnThumbnailCompletion listener) {
        // The plugin listener is wrapped in an SDK listener; a null listener is allowed and only
        // drops the error and thumbnail callbacks, while the SDK request is still made with the
        // given timestamps.
        fetcher.requestThumbnailImage(timestamps, new AliyunIThumbnailFetcher.OnThumbnailCompletion() {
            @Override
            public void onError(int errorcode) {
                if (listener != null) {
                    listener.onError(errorcode);
                }
            }

            @Override
            public void onThumbnailReady(Bitmap bitmap, long timestamp) {
                if (listener != null) {
                    listener.onThumbnailReady(bitmap, timestamp);
                }
            }
        });
    }

    @Override
    public int setParameters(int thumbnailWidth, int thumbnailHeight, CropMode thumbnailCropMode, VideoDisplayMode displayMode, int strokeColor) {
        AliyunIThumbnailFetcher.CropMode cropMode;
        // Switching on a null crop mode throws NullPointerException, so callers must pass a value;
        // LEFT, TOP and RIGHT map to the SDK constant of the same name, and BOTTOM or any other
        // constant maps to BOTTOM.
        switch (thumbnailCropMode) {
            case LEFT:
                cropMode = AliyunIThumbnailFetcher.CropMode.LEFT;
                break;
            case TOP:
                cropMode = AliyunIThumbnailFetcher.CropMode.TOP;
                break;
            case RIGHT:
                cropMode = AliyunIThumbnailFetcher.CropMode.RIGHT;
                break;
            case BOTTOM:
            default:
                cropMode = AliyunIThumbnailFetcher.CropMode.BOTTOM;
        }

        com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode sdkDisplayMode;
        // SCALE stays SCALE; FILL and any other constant become FILL, and a null display mode
        // throws at this switch.
        switch (displayMode) {
            case SCALE:
                sdkDisplayMode = com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode.SCALE;
                break;
            case FILL:
            default:
                sdkDisplayMode = com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode.FILL;
        }
        // The SDK's int result is returned to the caller unchanged.
        return fetcher.setParameters(thumbnailWidth, thumbnailHeight, cropMode, sdkDisplayMode, strokeColor);
    }
}
