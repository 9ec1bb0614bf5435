package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Stand-in for the ijkplayer sample's IjkVideoView, written for this program. It decodes and draws
 * nothing: start() reports the source prepared and its first frame rendered to the listeners (an
 * empty source reports an error), so the program's playing flow goes on. A stream has no end, so
 * completion is never reported.
 */
public class IjkVideoView extends FrameLayout {

    public interface VideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

    public interface OnMediaDelayTimeoutListener {
        void onMediaDelayTimeout(IMediaPlayer mp);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IjkPlayerConfig config = new IjkPlayerConfig();
    private IjkMediaPlayer player;
    private boolean prepared;
    private boolean starting;
    private boolean mute;
    private boolean released;
    private int aspectRatio;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private OnMediaDelayTimeoutListener onMediaDelayTimeoutListener;
    private VideoSizeChangedListener videoSizeChangedListener;

    public IjkVideoView(Context context) {
        super(context);
    }

    public void initVideoView(Context context, IjkPlayerConfig config) {
        this.config = config;
    }

    /** Opens the source; sourceType tells a live stream (1) from other sources. */
    public void setVideoPath(String path, int sourceType) {
        handler.removeCallbacksAndMessages(null);
        player = new IjkMediaPlayer(path);
        prepared = false;
        starting = false;
        released = false;
    }

    public void start() {
        final IjkMediaPlayer current = player;
        if (current == null || current.isPlaying() || starting) {
            return;
        }
        if (prepared) {
            current.start();
            return;
        }
        starting = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (current != player) {
                    return;
                }
                starting = false;
                if (TextUtils.isEmpty(current.getDataSource())) {
                    if (onErrorListener != null) {
                        onErrorListener.onError(current, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                    }
                    return;
                }
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(current);
                }
                current.start();
                if (onInfoListener != null) {
                    onInfoListener.onInfo(current, IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            }
        });
    }

    /** Going to the background keeps playing only when the settings allow it. */
    public void enterBackground() {
        if (player != null && !config.mEnableBackgroundPlay) {
            player.pause();
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    /** How the picture fits the view; the stand-in draws none, so it only keeps the choice. */
    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /**
     * The colour (red, green, blue, alpha from 0 to 1) that shows where no picture is drawn; the
     * stand-in draws none, so the view shows it all over.
     */
    public void setGlClearColor(float[] rgba) {
        setBackgroundColor(Color.argb(Math.round(rgba[3] * 255), Math.round(rgba[0] * 255),
                Math.round(rgba[1] * 255), Math.round(rgba[2] * 255)));
    }

        public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public long getDuration() {
        return player == null ? -1 : player.getDuration();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void setVolume(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    /** The current frame; the stand-in renders none, so there is no picture to give. */
    public Bitmap getShortcut() {
        return null;
    }

    /** Records what plays into filePath; the stand-in renders no frames, so there is nothing to record (-1). */
    public int startRecord(String filePath) {
        return -1;
    }

    public int stopRecord() {
        return -1;
    }

    public void release(boolean clearTargetState) {
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.pause();
        }
        player = null;
        prepared = false;
        starting = false;
        released = true;
    }

    public boolean isRelease() {
        return released;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnMediaDelayTimeoutListener(OnMediaDelayTimeoutListener listener) {
        onMediaDelayTimeoutListener = listener;
    }

    public void setVideoSizeChangedListener(VideoSizeChangedListener listener) {
        videoSizeChangedListener = listener;
    }
}
