/*
 * Wraps an AliVcMediaPlayer in the small-video player view and maps the player's callbacks onto
 * the shared state held in mCurrentState. start() only builds the audio focus and texture view;
 * the player itself is created in openMediaPlayer() once the base class receives a surface
 * texture. The prepared, info, completed and error callbacks then move the state and report each
 * change to mController. Cover images are hidden by FrameInfoRunnable when the first frame
 * arrives, optionally after the delay given to setDelayed(). Settings such as looping, cropping
 * and disk cache are stored first so that a player created later picks them up.
 */
package cn.v6.smallvideo.widget;

import android.widget.ImageView;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;

import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.bitmap.SaveFileUtils;
import cn.v6.smallvideo.util.SmallVideoUtils;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;

/**
 * 阿里播放器
 */
public class AliyunPlayer extends BaseSmallVideoPlayer implements MediaPlayer.MediaPlayerCompletedListener,
        MediaPlayer.MediaPlayerErrorListener, MediaPlayer.MediaPlayerFrameInfoListener,
        MediaPlayer.MediaPlayerInfoListener, MediaPlayer.MediaPlayerPreparedListener {
    private AliVcMediaPlayer player;
    private String TAG = getClass().getSimpleName();

    private boolean cycleEnabled;
    private boolean cropScaling;  //缩放全屏
    private boolean diskCacheEnabled;
    private boolean continueFromLast = false;
    private int startPosition;
    /**
     * One runnable is created per view and reused for every first-frame callback, so postDelayed
     * always schedules the same instance.
     */
    private Runnable frameInfoRunnable = new FrameInfoRunnable(this);
    /**
     * Zero by default, which makes onFrameInfoListener hide the covers at once.
     */
    private int delayMillis;

    public AliyunPlayer(@NonNull Context context) {
        super(context);
    }

    public AliyunPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void start() {
        // Only an idle view builds its surface; the player is opened later from
        // onSurfaceTextureAvailable, so calling start() again while preparing or playing does
        // nothing.
        if (mCurrentState == STATE_IDLE) {
            initAudioManager();
            initTextureView();
            addTextureView();
        }
    }

    @Override
    public void start(int startPosition) {
        // Kept until onPrepared, where a non-zero value is used as a seek target after playback
        // begins.
        this.startPosition = startPosition;
        start();
    }

    @Override
    public void restart() {
        if (mCurrentState == STATE_PAUSED) {
            player.play();
            mCurrentState = STATE_PLAYING;
            if (mController != null) {
                mController.onPlayStateChanged(mCurrentState);
            }
        } else if (mCurrentState == STATE_BUFFERING_PAUSED) {
            player.play();
            mCurrentState = STATE_BUFFERING_PLAYING;
            if (mController != null) {
                mController.onPlayStateChanged(mCurrentState);
            }
        } else if (mCurrentState == STATE_COMPLETED || mCurrentState == STATE_ERROR) {
            player.stop();
            player.prepareAndPlay(mUrl);
        }
    }

    @Override
    public void pause() {
        if (mCurrentState == STATE_PLAYING) {
            player.pause();
            mCurrentState = STATE_PAUSED;
            if (mController != null) {
                mController.onPlayStateChanged(mCurrentState);
            }
        }
        // Checked after the first branch, but a state just set to PAUSED no longer matches, so at
        // most one branch runs per call.
        if (mCurrentState == STATE_BUFFERING_PLAYING) {
            player.pause();
            mCurrentState = STATE_BUFFERING_PAUSED;
            if (mController != null) {
                mController.onPlayStateChanged(mCurrentState);
            }
        }
    }

    @Override
    public void seekTo(int time) {
        if (player != null) {
            player.seekTo(time);
        }
    }

    @Override
    public void continueFromLastPosition(boolean continueFromLastPosition) {
        continueFromLast = continueFromLastPosition;
    }

    @Override
    public int getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public int getBufferPercentage() {
        // Reports the player's buffer position as given, or 0 before a player exists.
        return player != null ? player.getBufferPosition() : 0;
    }

    @Override
    protected void openMediaPlayer() {
        // Cleared again in onCompleted.
        mContainer.setKeepScreenOn(true);
        // The surface wraps the texture stored by the base class before it called this method.
        if (mSurface == null) mSurface = new Surface(mSurfaceTexture);
        try {
            player = new AliVcMediaPlayer(mContext, mSurface);
            // Cache, scaling and looping are applied before prepareToPlay so they govern the
            // stream being opened.
            if (diskCacheEnabled) enableDiskCache();
            if (cropScaling)
                player.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            player.setCirclePlay(cycleEnabled);
            // Listeners are registered before preparing so the prepared, info and error callbacks
            // can reach this view.
            player.setPreparedListener(this);
            player.setCompletedListener(this);
            player.setErrorListener(this);
            player.setInfoListener(this);
            player.setFrameInfoListener(this);
            player.prepareToPlay(mUrl);
            if (mSurface == null) mSurface = new Surface(mSurfaceTexture);
            player.setVideoSurface(mSurface);
            mCurrentState = STATE_PREPARING;
            if (mController != null) mController.onPlayStateChanged(mCurrentState);
        } catch (Exception e) {
            // A failure is only logged; mCurrentState keeps its previous value, usually idle.
            Log.e(TAG, "打开播放器发生错误" + e.toString());
        }
    }

    private void enableDiskCache() {
        // The cache directory comes from SaveFileUtils; the numeric limits are passed to the
        // player unchanged.
        player.setPlayingCache(true, SaveFileUtils.getVideoCachePath(), 3 * 60, 30L);
    }

    @Override
    public void onPrepared() {
        mCurrentState = STATE_PREPARED;
        if (mController != null) mController.onPlayStateChanged(mCurrentState);
        player.play();
        // Both seeks may run and the later one wins: with a saved position of 5000 and
        // startPosition 2000, playback ends up at 2000.
        if (continueFromLast) {
            int position = SmallVideoUtils.getSavedPlayPosition(mContext, mUrl);
            player.seekTo(position);
        }
        if (startPosition != 0) {
            player.seekTo(startPosition);
        }
    }

    @Override
    public void onCompleted() {
        mCurrentState = STATE_COMPLETED;
        if (mController != null) mController.onPlayStateChanged(mCurrentState);
        mContainer.setKeepScreenOn(false);
    }

    @Override
    public void onError(int errorCode, String message) {
        // The toast shows the message, or the bare error code when the message is empty.
        ToastUtils.showToast(TextUtils.isEmpty(message) ? String.valueOf(errorCode) : message);
        // This code restarts playback without changing the state; every other code moves to
        // STATE_ERROR, from which restart() can reopen the stream.
        if (errorCode == 4008) {
            player.play();
        } else {
            mCurrentState = STATE_ERROR;
            if (mController != null) mController.onPlayStateChanged(mCurrentState);
        }
    }

    @Override
    public void onInfo(int infoCode, int extraValue) {
        // Code 3 marks playback as running; 101 and 102 enter and leave buffering.
        if (infoCode == 3) {
            mCurrentState = STATE_PLAYING;
            if (mController != null) mController.onPlayStateChanged(mCurrentState);
        } else if (infoCode == 101) {
            // Buffering keeps the paused-versus-playing distinction, so pause() and restart()
            // still pick the right branch while data is loading.
            if (mCurrentState == STATE_PAUSED || mCurrentState == STATE_BUFFERING_PAUSED) {
                mCurrentState = STATE_BUFFERING_PAUSED;
            } else {
                mCurrentState = STATE_BUFFERING_PLAYING;
            }
            if (mController != null) mController.onPlayStateChanged(mCurrentState);
        } else if (infoCode == 102) {
            // After the first branch sets STATE_PLAYING the second check cannot match, so only one
            // transition runs.
            if (mCurrentState == STATE_BUFFERING_PLAYING) {
                mCurrentState = STATE_PLAYING;
                if (mController != null) mController.onPlayStateChanged(mCurrentState);
            }
            if (mCurrentState == STATE_BUFFERING_PAUSED) {
                mCurrentState = STATE_PAUSED;
                if (mController != null) mController.onPlayStateChanged(mCurrentState);
            }
        }
    }

    @Override
    public void releasePlayer() {
        if (player != null) {
            player.stop();
            player.destroy();
            // Cleared so the getters return 0 and seekTo and setCycle skip the player until
            // openMediaPlayer builds a new one.
            player = null;
        }
        // The base class then frees the surfaces and returns to STATE_IDLE, which lets start() run
        // again.
        super.releasePlayer();
    }

    @Override
    public void setCycle(boolean enable) {
        cycleEnabled = enable;
        if (player != null) player.setCirclePlay(enable);
    }

    @Override
    public void setDiskCache(boolean enable) {
        diskCacheEnabled = enable;
        // Turning the cache off only clears the flag; a running player keeps its settings, and the
        // next openMediaPlayer skips the cache.
        if (enable && player != null) {
            enableDiskCache();
        }
    }

    @Override
    public void onFrameInfoListener() {
        if (delayMillis != 0) {
            // postDelayed runs the runnable on this view's handler after delayMillis.
            postDelayed(frameInfoRunnable, delayMillis);
        } else {
            frameInfoRunnable.run();
        }
    }

    /**
     * @param playType 0不缩放，1缩放
     */
    public void setPlayType(int playType) {
        // Only 1 turns on crop-to-fit; any other value turns it off. The choice takes effect when
        // openMediaPlayer next creates a player.
        if (playType == 1) {
            cropScaling = true;
        } else {
            cropScaling = false;
        }

    }

    public void setDelayed(int delayMillis) {
        this.delayMillis = delayMillis;
        // The covers are shown now so that they stay up until FrameInfoRunnable hides them after
        // the delay.
        showBackgroundImage();
    }

    /**
     * 第一帧出来后收起封面与背景图，露出视频
     */
    static final class FrameInfoRunnable implements Runnable {
        private final AliyunPlayer player;

        FrameInfoRunnable(AliyunPlayer player) {
            this.player = player;
        }

        @Override
        public void run() {
            // The front image's tag holds the background image, set in the base constructor, so
            // one reference reaches both covers.
            ImageView frontImageView = player.getFrontImageView();
            frontImageView.setVisibility(GONE);
            ((ImageView) frontImageView.getTag()).setVisibility(GONE);
            if (player.mController != null) {
                player.mController.showFirstFrame();
            }
        }
    }
}
