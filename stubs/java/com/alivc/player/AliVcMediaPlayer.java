/*
 * Every step is posted to a main-looper handler or read from the uptime clock. prepareToPlay
 * cancels pending posts and queues the prepare, prepareAndPlay queues play behind it, and the
 * completion runnable is rescheduled on play and seek. Unlike the Aliyun player, a URL that is not
 * a local file is never opened, so its length stays 0 and it neither completes nor reports any
 * buffering.
 */
package com.alivc.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import java.io.File;

/**
 * Stand-in for the Aliyun VOD player, written for this program. It decodes and draws nothing:
 * prepareToPlay reports prepared, play reports the first frame (info 3 and frame info), and the
 * position runs on a clock. The length comes from a local file's metadata; a source of unknown
 * length plays on until stopped, one of known length completes (or starts over when circle play
 * is on). An empty source reports an error.
 */
public class AliVcMediaPlayer implements MediaPlayer {

    private static final int INFO_FIRST_FRAME = 3;
    private static final int ERROR_NO_SOURCE = 4003;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Surface surface;
    private String url;
    private int durationMs;
    private boolean prepared;
    private boolean playing;
    private boolean circlePlay;
    private int positionMs;
    private long playStartedAt;
    private boolean playingCache;
    private String cacheDir;
    private VideoScalingMode scalingMode = VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;

    private MediaPlayerPreparedListener preparedListener;
    private MediaPlayerCompletedListener completedListener;
    private MediaPlayerErrorListener errorListener;
    private MediaPlayerInfoListener infoListener;
    private MediaPlayerFrameInfoListener frameInfoListener;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            if (circlePlay) {
                positionMs = 0;
                playStartedAt = SystemClock.uptimeMillis();
                scheduleCompletion();
                return;
            }
            playing = false;
            positionMs = durationMs;
            if (completedListener != null) {
                completedListener.onCompleted();
            }
        }
    };

    public AliVcMediaPlayer(Context context, Surface surface) {
        this.surface = surface;
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
    }

    public void setVideoScalingMode(VideoScalingMode scalingMode) {
        this.scalingMode = scalingMode;
    }

    public void setCirclePlay(boolean circlePlay) {
        this.circlePlay = circlePlay;
    }

    /** Whether played data is kept on disk, in which folder, for how long and how much. */
    public void setPlayingCache(boolean enable, String dir, int maxDurationSeconds, long maxSizeMb) {
        // The enable flag and folder are kept but never read, and the time and size limits are
        // dropped, so nothing is cached, whereas the Aliyun player keeps played data in that
        // folder.
        playingCache = enable;
        cacheDir = dir;
    }

    public void setPreparedListener(MediaPlayerPreparedListener listener) {
        preparedListener = listener;
    }

    public void setCompletedListener(MediaPlayerCompletedListener listener) {
        completedListener = listener;
    }

    public void setErrorListener(MediaPlayerErrorListener listener) {
        errorListener = listener;
    }

    public void setInfoListener(MediaPlayerInfoListener listener) {
        infoListener = listener;
    }

    public void setFrameInfoListener(MediaPlayerFrameInfoListener listener) {
        frameInfoListener = listener;
    }

    public void prepareToPlay(final String url) {
        this.url = url;
        prepared = false;
        playing = false;
        positionMs = 0;
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(url)) {
                    if (errorListener != null) {
                        errorListener.onError(ERROR_NO_SOURCE, "no source");
                    }
                    return;
                }
                durationMs = readDuration(url);
                prepared = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
    }

    public void prepareAndPlay(final String url) {
        prepareToPlay(url);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (prepared && !playing) {
                    play();
                }
            }
        });
    }

    private static int readDuration(String url) {
        if (!new File(url).isFile()) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing more to free
            }
        }
    }

    public void play() {
        if (!prepared || playing) {
            return;
        }
        boolean firstFrame = positionMs == 0;
        playing = true;
        playStartedAt = SystemClock.uptimeMillis();
        if (firstFrame) {
            if (infoListener != null) {
                infoListener.onInfo(INFO_FIRST_FRAME, 0);
            }
            if (frameInfoListener != null) {
                frameInfoListener.onFrameInfoListener();
            }
        }
        scheduleCompletion();
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (durationMs > 0) {
            handler.postDelayed(completion, Math.max(0, durationMs - positionMs));
        }
    }

    public void pause() {
        if (playing) {
            positionMs = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(completion);
        }
    }

    public void stop() {
        playing = false;
        prepared = false;
        positionMs = 0;
        handler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        stop();
        preparedListener = null;
        completedListener = null;
        errorListener = null;
        infoListener = null;
        frameInfoListener = null;
        surface = null;
    }

    public void seekTo(int positionMs) {
        int target = Math.max(0, durationMs > 0 ? Math.min(positionMs, durationMs) : positionMs);
        this.positionMs = target;
        if (playing) {
            playStartedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
    }

    public int getDuration() {
        return durationMs;
    }

    public int getCurrentPosition() {
        if (!playing) {
            return positionMs;
        }
        int position = positionMs + (int) (SystemClock.uptimeMillis() - playStartedAt);
        return durationMs > 0 ? Math.min(position, durationMs) : position;
    }

    /** How much is buffered, in percent: a local file is there whole. */
    public int getBufferPosition() {
        return durationMs > 0 ? 100 : 0;
    }
}
