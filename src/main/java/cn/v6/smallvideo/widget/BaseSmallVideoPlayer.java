/*
 * Holds the play state, view layering, audio and surface handling shared by small-video players,
 * with the actual media engine left to subclasses. The constructor builds a black container
 * holding two hidden cover images; later the texture view is inserted at the bottom and a
 * controller is added on top. When the texture view first supplies a surface texture, the texture
 * is kept and openMediaPlayer() runs; later callbacks reattach the same texture instead. release()
 * saves the play position before releasePlayer() frees audio focus and surfaces and returns to
 * idle.
 */
package cn.v6.smallvideo.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.smallvideo.R;
import cn.v6.smallvideo.abstracts.BaseVideoPlayerController;
import cn.v6.smallvideo.interfaces.ISmallVideoPlayer;
import cn.v6.smallvideo.util.SmallVideoUtils;

/**
 * 播放器基类.
 * <p>
 *   视频播放的状态以及播放View的管理
 */
public abstract class BaseSmallVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener, ISmallVideoPlayer {
    /**
     * Integer states shared with subclasses through mCurrentState; the is*() queries below compare
     * against them.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5;
    public static final int STATE_BUFFERING_PAUSED = 6;
    public static final int STATE_COMPLETED = 7;

    protected int mCurrentState = STATE_IDLE;
    protected Context mContext;
    protected int mPlayerLayoutHeight;
    protected int mPlayerLayoutWidth;
    protected String mUrl;
    protected BaseVideoPlayerController mController;
    protected FrameLayout mContainer;
    protected SmallVideoTextureView mTextureView;
    protected SurfaceTexture mSurfaceTexture;
    /**
     * Pointed to by frontImageView's tag, so code holding only the front image can hide both.
     */
    private ImageView backgroundImageView;           //小视频背景图
    private ImageView frontImageView;                  //小视频切换时显示的封面
    protected Surface mSurface;
    protected AudioManager mAudioManager;


    public BaseSmallVideoPlayer(@NonNull Context context) {
        this(context, null);
    }

    public BaseSmallVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mPlayerLayoutHeight = SmallVideoUtils.getPlayerHeight();
        mPlayerLayoutWidth = SmallVideoUtils.getPlayerWidth();
        mContainer = new FrameLayout(mContext);
        mContainer.setBackgroundColor(Color.BLACK);
        /*加入播放View容器*/
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        this.addView(mContainer, params);
        /*加入Preview切换背景图*/
        backgroundImageView = new ImageView(mContext);
        // The background is added before the front image, so the front cover draws over it; both
        // are sized to the player dimensions and centred.
        backgroundImageView.setBackgroundResource(R.drawable.bg_room_change);
        frontImageView = new ImageView(mContext);
        frontImageView.setTag(backgroundImageView);
        frontImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams imageParams = new LayoutParams(mPlayerLayoutWidth, mPlayerLayoutHeight, Gravity.CENTER);
        mContainer.addView(backgroundImageView, imageParams);
        mContainer.addView(frontImageView, imageParams);

        backgroundImageView.setVisibility(GONE);
        frontImageView.setVisibility(GONE);
    }

    /**
     * 显示切换背景图.
     */
    public void showBackgroundImage() {
        backgroundImageView.setVisibility(VISIBLE);
        frontImageView.setVisibility(VISIBLE);
    }

    @Override
    public ImageView getFrontImageView() {
        return frontImageView;
    }

    /**
     * When you need to override this, call super.
     * @param url
     */
    @Override
    public void setUp(String url) {
        // An empty url keeps whatever mUrl held before and only shows a toast.
        if (!TextUtils.isEmpty(url)) {
            mUrl = url;
        } else {
            ToastUtils.showToast("小视频地址异常.");
        }
    }

    public void setController(BaseVideoPlayerController controller) {
        // Drops the previous controller before attaching the new one, so only one controller sits
        // in the container.
        mContainer.removeView(mController);
        mController = controller;
        mController.reset();
        mController.setVideoPlayer(this);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Added last, so the controller lies above the texture view and both covers.
        mContainer.addView(mController, params);
    }

    protected abstract void openMediaPlayer();

    protected void initAudioManager() {
        // Created once; audio focus is requested for the music stream with no focus listener, and
        // releasePlayer gives it up again.
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) ContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    protected void initTextureView() {
        // Reused across starts; only the first call creates the view and registers this class as
        // its texture listener.
        if (mTextureView == null) {
            mTextureView = new SmallVideoTextureView(mContext);
            mTextureView.setSurfaceTextureListener(this);
        }
    }

    protected void addTextureView() {
        // Removing first lets start() run again without adding a view that already has a parent.
        mContainer.removeView(mTextureView);
        LayoutParams params = new LayoutParams(
                mPlayerLayoutWidth,
                mPlayerLayoutHeight,
                Gravity.CENTER);
        // Index 0 puts the video beneath the covers and the controller.
        mContainer.addView(mTextureView, 0, params);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The first texture opens the player; a later one means the view was attached again, so
        // the stored texture is reattached and the player keeps drawing to the same surface.
        if (mSurfaceTexture == null) {
            mSurfaceTexture = surfaceTexture;
            openMediaPlayer();
        } else {
            // setSurfaceTexture exists only from API level 16.
            if (Build.VERSION.SDK_INT >= 16) {
                mTextureView.setSurfaceTexture(mSurfaceTexture);
            } else {
                ToastUtils.showToast("版本低，不支持");
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        mTextureView.adaptVideoSize(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false while a texture is stored tells TextureView not to release it, so it
        // survives detaching; releasePlayer frees it instead.
        return mSurfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    public boolean isIdle() {
        return mCurrentState == STATE_IDLE;
    }

    @Override
    public boolean isPreparing() {
        return mCurrentState == STATE_PREPARING;
    }

    @Override
    public boolean isPrepared() {
        return mCurrentState == STATE_PREPARED;
    }

    @Override
    public boolean isBufferingPlaying() {
        return mCurrentState == STATE_BUFFERING_PLAYING;
    }

    @Override
    public boolean isBufferingPaused() {
        return mCurrentState == STATE_BUFFERING_PAUSED;
    }

    @Override
    public boolean isPlaying() {
        return mCurrentState == STATE_PLAYING;
    }

    @Override
    public boolean isPaused() {
        return mCurrentState == STATE_PAUSED;
    }

    @Override
    public boolean isError() {
        return mCurrentState == STATE_ERROR;
    }

    @Override
    public boolean isCompleted() {
        return mCurrentState == STATE_COMPLETED;
    }

    /*小视频播放 声音单独拎出来 主动控制*/
    @Override
    public int getMaxVolume() {
        // Volume is read and set on the music stream directly, and each method returns 0 or does
        // nothing before initAudioManager has run.
        return mAudioManager != null ? mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 0;
    }

    @Override
    public int getVolume() {
        return mAudioManager != null ? mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : 0;
    }

    @Override
    public void setVolume(int volume) {
        if (mAudioManager != null) {
            // Flags of 0 change the volume without showing the system volume UI.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    /**
     * 完全释放播放资源
     */
    @Override
    public void releasePlayer() {
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(null);
            mAudioManager = null;
        }
        // Clearing mSurfaceTexture below means the next texture callback opens a new player rather
        // than reattaching the old one.
        mContainer.removeView(mTextureView);
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        mCurrentState = STATE_IDLE;
    }

    /**
     * 保存播放进度后完全释放
     */
    @Override
    public void release() {
        // The position is read before releasePlayer because a subclass may discard its player
        // there. Completed videos save 0 so the next resume starts at the beginning; idle,
        // preparing, prepared and error states save nothing.
        if (isPlaying() || isBufferingPlaying() || isBufferingPaused() || isPaused()) {
            SmallVideoUtils.savePlayPosition(mContext, mUrl, getCurrentPosition());
        } else if (isCompleted()) {
            SmallVideoUtils.savePlayPosition(mContext, mUrl, 0);
        }
        releasePlayer();
    }

    /**
     * 设置是否循环播放
     * @param enable
     */
    @Override
    public void setCycle(boolean enable) {
        // Implementation by subclass if necessary
    }

    /**
     * 设置是否开启磁盘缓存
     * @param enable
     */
    @Override
    public void setDiskCache(boolean enable) {
        // Same as above
    }
}
