package com.aliyun.svideo.sdk.external.thumbnail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Aliyun short video SDK's thumbnail fetcher, written for this program: the
 * platform's retriever takes the frame nearest each asked time (in milliseconds from the source's
 * start), which is scaled to the thumbnail size (FILL crops at the crop mode's side, SCALE fits
 * inside, with a border of the stroke colour) and handed to the listener on the main thread.
 */
public class AliyunIThumbnailFetcher {

    public enum CropMode {
        LEFT,
        TOP,
        RIGHT,
        BOTTOM
    }

    public interface OnThumbnailCompletion {
        void onError(int errorCode);

        void onThumbnailReady(Bitmap bitmap, long timestamp);
    }

    public static final int ERROR_NO_SOURCE = -1;
    public static final int ERROR_NO_FRAME = -2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private String source;
    private long startTimeMs;
    private int width = 1;
    private int height = 1;
    private CropMode cropMode = CropMode.BOTTOM;
    private VideoDisplayMode displayMode = VideoDisplayMode.FILL;
    private int strokeColor;

    public void addVideoSource(String source, int startTime, int endTime, int trimMode) {
        this.source = source;
        this.startTimeMs = startTime;
    }

    public int setParameters(int width, int height, CropMode cropMode, VideoDisplayMode displayMode, int strokeColor) {
        if (width <= 0 || height <= 0) {
            return -1;
        }
        this.width = width;
        this.height = height;
        this.cropMode = cropMode;
        this.displayMode = displayMode;
        this.strokeColor = strokeColor;
        return 0;
    }

    public void requestThumbnailImage(final long[] timestamps, final OnThumbnailCompletion listener) {
        final String path = source;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (path == null) {
                    post(listener, ERROR_NO_SOURCE, null, 0);
                    return;
                }
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    for (long timestamp : timestamps) {
                        Bitmap frame = retriever.getFrameAtTime((startTimeMs + timestamp) * 1000L,
                                MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (frame == null) {
                            post(listener, ERROR_NO_FRAME, null, timestamp);
                        } else {
                            post(listener, 0, thumbnail(frame), timestamp);
                        }
                    }
                } catch (RuntimeException e) {
                    post(listener, ERROR_NO_SOURCE, null, 0);
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                        // nothing more to free
                    }
                }
            }
        });
    }

    private Bitmap thumbnail(Bitmap frame) {
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(strokeColor);
        float scaleX = (float) width / frame.getWidth();
        float scaleY = (float) height / frame.getHeight();
        float scale = displayMode == VideoDisplayMode.FILL ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        float drawnWidth = frame.getWidth() * scale;
        float drawnHeight = frame.getHeight() * scale;
        float dx = (width - drawnWidth) / 2f;
        float dy = (height - drawnHeight) / 2f;
        if (displayMode == VideoDisplayMode.FILL) {
            // the crop mode names the side that is cut away
            if (cropMode == CropMode.LEFT) {
                dx = width - drawnWidth;
            } else if (cropMode == CropMode.RIGHT) {
                dx = 0;
            } else if (cropMode == CropMode.TOP) {
                dy = height - drawnHeight;
            } else {
                dy = 0;
            }
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        canvas.drawBitmap(frame, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private void post(final OnThumbnailCompletion listener, final int errorCode, final Bitmap bitmap, final long timestamp) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bitmap == null) {
                    listener.onError(errorCode);
                } else {
                    listener.onThumbnailReady(bitmap, timestamp);
                }
            }
        });
    }

    public void release() {
        worker.shutdownNow();
        source = null;
    }
}
