/*
 * Plays a looping video from mUrl through an Android MediaPlayer and reports each state change as
 * an integer to mController. start creates the player and adds the texture view. openMediaPlayer,
 * which restart also calls, registers this object as every MediaPlayer listener, sets the surface
 * and starts async preparation. The callbacks then drive mCurrentState: onPrepared sets 2 and
 * starts playback, info events move it between 3, 4, 5 and 6, completion sets 7 and errors set -1.
 * restart and pause act only from specific states.
 */
package cn.v6.smallvideo.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;

import cn.v6.smallvideo.util.SmallVideoUtils;

import java.io.IOException;

public class SmallVideoPlayer extends BaseSmallVideoPlayer implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener {

    private String tag = getClass().getSimpleName();
    private MediaPlayer mediaPlayer;

    /**
     * Last percentage reported by onBufferingUpdate; it is 0 until the first report.
     */
    private int bufferPercent;
    /**
     * Position in milliseconds applied by onPrepared, where 0 means no seek. It is kept after use,
     * so a reopen through restart seeks to it again.
     */
    private int startPosition;

    /**
     * When true, onPrepared seeks to the position SmallVideoUtils saved for mUrl.
     */
    private boolean resumeFromLastPosition = false;


    public SmallVideoPlayer(@NonNull Context context) {
        this(context, null);
    }

    public SmallVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Kept for the saved-position lookup in onPrepared.
        mContext = context;
    }

    @Override
    public void start() {
        // Only state 0 may start; any other state just logs a warning. An existing MediaPlayer is
        // reused, and the stream type is set here because it must be set before the player is
        // prepared.
        if (mCurrentState == 0) {
            initAudioManager();
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
            initTextureView();
            addTextureView();
        } else {
            Log.w(tag, "VideoPlayer只有在mCurrentState == STATE_IDLE时才能调用start方法.");
        }
    }

    @Override
    public void start(int position) {
        // Stored before start so that onPrepared seeks there once the player is ready; for
        // example, start(15000) plays from 15 s.
        this.startPosition = position;

        start();
    }

    @Override
    public void restart() {
        // The two paused states resume (4 to 3, 6 to 5). After state 7 or -1, reset returns the
        // MediaPlayer to idle so that openMediaPlayer may set the data source again.
        if (mCurrentState == 4) {
            mediaPlayer.start();
            mCurrentState = 3;
            mController.onPlayStateChanged(mCurrentState);
        } else if (mCurrentState == 6) {
            mediaPlayer.start();
            mCurrentState = 5;
            mController.onPlayStateChanged(mCurrentState);
        } else if (mCurrentState == 7 || mCurrentState == -1) {
            mediaPlayer.reset();
            openMediaPlayer();
        } else {
            Log.e(tag, "VideoPlayer在mCurrentState == " + mCurrentState + "时不能调用restart()方法.");
        }
    }

    @Override
    public void pause() {
        // 3 becomes 4 and 5 becomes 6. After the first branch the state is 4, so at most one
        // branch applies per call, and any other state is left unchanged.
        if (mCurrentState == 3) {
            mediaPlayer.pause();
            mCurrentState = 4;
            mController.onPlayStateChanged(mCurrentState);
        }
        if (mCurrentState == 5) {
            mediaPlayer.pause();
            mCurrentState = 6;
            mController.onPlayStateChanged(mCurrentState);
        }
    }

    @Override
    public void seekTo(int time) {
        // Ignored until start has created the player; time is in milliseconds.
        if (mediaPlayer != null)
            mediaPlayer.seekTo(time);
    }

    @Override
    public void continueFromLastPosition(boolean continueFromLastPosition) {
        // Read only in onPrepared, so it must be set before preparation finishes to take effect.
        this.resumeFromLastPosition = continueFromLastPosition;
    }

    @Override
    public int getDuration() {
        // Returns 0 rather than calling into a missing player, for example after releasePlayer.
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercent;
    }

    @Override
    public void releasePlayer() {
        // The player is released before the base class releases its part, and nulling it lets the
        // next start create a fresh one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.releasePlayer();
    }

    /**
     * Needs mediaPlayer in its idle state (new or reset) and mSurfaceTexture in place. It
     * registers this object for every callback handled below.
     */
    @Override
    protected void openMediaPlayer() {
        // 屏幕常亮
        mContainer.setKeepScreenOn(true);
        // 设置监听
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        // 设置dataSource
        mediaPlayer.setLooping(true);
        // Only the first call creates mSurface; later reopens reuse it. prepareAsync returns at
        // once and onPrepared fires later, so state 1 covers the wait. An IOException from
        // setDataSource sets -1 instead.
        try {
            mediaPlayer.setDataSource(mUrl);
            if (mSurface == null)
                mSurface = new Surface(mSurfaceTexture);
            mediaPlayer.setSurface(mSurface);
            mediaPlayer.prepareAsync(); // 准备
            mCurrentState = 1;
            mController.onPlayStateChanged(mCurrentState);
        } catch (IOException e) {
            Log.e(tag, "打开播放器发生错误" + e.toString());
            mCurrentState = -1;
            mController.onPlayStateChanged(mCurrentState);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // State 2 is reported before playback starts. The saved-position seek comes before the
        // startPosition seek, so when both apply the startPosition seek is the last one and takes
        // effect.
        mCurrentState = 2;
        mController.onPlayStateChanged(mCurrentState);
        mp.start();
        if (resumeFromLastPosition) {
            mp.seekTo(SmallVideoUtils.getSavedPlayPosition(mContext, mUrl));
        }

        if (startPosition != 0)
            mp.seekTo(startPosition);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercent = percent;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Rendering start sets 3. Buffering start sets 6 from a paused state (4 or 6) and 5
        // otherwise, so a paused player stays in its paused variant. Buffering end maps 5 back to
        // 3 and 6 back to 4.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            mCurrentState = 3;
            mController.onPlayStateChanged(mCurrentState);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            //开始缓冲
            if (mCurrentState == 4 || mCurrentState == 6) {
                mCurrentState = 6;
            } else {
                mCurrentState = 5;
            }
            mController.onPlayStateChanged(mCurrentState);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            //填充缓冲区后，MediaPlayer恢复播放/暂停
            if (mCurrentState == 5) {
                mCurrentState = 3;
                mController.onPlayStateChanged(mCurrentState);
            }
            if (mCurrentState == 6) {
                mCurrentState = 4;
                mController.onPlayStateChanged(mCurrentState);
            }

        } else if (what == MediaPlayer.MEDIA_INFO_NOT_SEEKABLE) {
            // 视频不支持seek
            Log.e(tag, "视频不能seekTo，为直播视频");
        } else {
            Log.e(tag, "onInfo ——> what：" + what);
        }
        // Returning true marks every info event as handled.
        return true;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Errors with -38 or Integer.MIN_VALUE in either what or extra are ignored without a state
        // change; all others set -1. Returning true in both cases keeps MediaPlayer from also
        // calling onCompletion.
        if (what != -38
                && what != Integer.MIN_VALUE
                && extra != -38
                && extra != Integer.MIN_VALUE) {
            mCurrentState = -1;
            mController.onPlayStateChanged(mCurrentState);
            Log.e(tag, "onError ——> STATE_ERROR ———— what：" + what + ", extra: " + extra);
        }
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // 7 is one of the two states from which restart reopens the player. Keep-screen-on is
        // turned off here, undoing the setting made in openMediaPlayer.
        mCurrentState = 7;
        mController.onPlayStateChanged(mCurrentState);
        mContainer.setKeepScreenOn(false);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Hands the decoded frame size to the texture view, which remeasures only when the size
        // differs.
        mTextureView.adaptVideoSize(width, height);
    }
}
