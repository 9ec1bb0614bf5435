/*
 * Configures one Aliyun SDK list player with fixed playback defaults and exposes it through the
 * plugin base class. The constructor turns on hardware decoding, clears the frame on stop, loops,
 * disables autoplay, preloads one source, and sets the definition from VideoQuality.PLAY. It then
 * attaches prepared and rendering-start callbacks that forward only when a listener is set. No
 * error or info callback is attached, so those SDK events are not forwarded. Callers register
 * sources with addUrl under a uid, choose one with moveTo, and drive playback with start, pause,
 * resume and stop.
 */
package cn.v6.smallvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.smallvideo.view.BasePluginPlayer;
import cn.v6.smallvideo.VideoQuality;

import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.PlayerConfig;

public class PluginPlayer extends BasePluginPlayer {

    private AliListPlayer listPlayer;

    private OnPreparedListener preparedListener;
    private OnRenderingStartListener renderingStartListener;

    public PluginPlayer(@NonNull Context context) {
        this(context, null);
    }

    public PluginPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PluginPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        listPlayer = AliPlayerFactory.createAliListPlayer(context);
        listPlayer.enableHardwareDecoder(true);
        // The config is read, only its clear-frame flag is changed, and it is written back, so the
        // SDK's other defaults stay as they were.
        PlayerConfig playerConfig = listPlayer.getConfig();
        playerConfig.mClearFrameWhenStop = true;
        listPlayer.setConfig(playerConfig);

        listPlayer.setLoop(true);
        // With autoplay off, playback is started by a call to start or resume rather than
        // happening automatically.
        listPlayer.setAutoPlay(false);
        listPlayer.setPreloadCount(1);

        //清晰度
        listPlayer.setDefinition(VideoQuality.PLAY.getValue());
        listPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // The early return skips the event when no listener is set. The field is read on
                // each event, so a listener set later takes effect at the next callback.
                if (preparedListener == null){
                    return;
                }
                preparedListener.onPrepared();
            }
        });
        listPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                if (renderingStartListener == null){
                    return;
                }
                renderingStartListener.onRenderingStart();
            }
        });
    }

    @Override
    public void setScaleMode(ScaleMode scaleMode) {
        // Maps to the SDK scale enum constant of the same name. Other values leave the mode
        // unchanged, and null throws NullPointerException.
        switch (scaleMode){
            case SCALE_ASPECT_FIT:
                listPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                break;
            case SCALE_ASPECT_FILL:
                listPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
                break;
            case SCALE_TO_FILL:
                listPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_TO_FILL);
                break;
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        preparedListener = onPreparedListener;
    }

    @Override
    public void setOnRenderingStartListener(OnRenderingStartListener onRenderingStartListener) {
        renderingStartListener = onRenderingStartListener;
    }

    @Override
    public void resume() {
        // Both resume and start call the SDK start, so resuming after a pause and starting are the
        // same operation here.
        listPlayer.start();
    }

    @Override
    public void setSurface(Surface surface) {
        listPlayer.setSurface(surface);
    }

    @Override
    public void start() {
        listPlayer.start();
    }

    @Override
    public void setMute(boolean mute) {
        listPlayer.setMute(mute);
    }

    @Override
    public void stop() {
        listPlayer.stop();
    }

    @Override
    public void pause() {
        listPlayer.pause();
    }

    @Override
    public void moveTo(String uid) {
        // The uid is the key that was passed to addUrl together with its url.
        listPlayer.moveTo(uid);
    }

    @Override
    public int getVideoHeight() {
        return listPlayer.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        return listPlayer.getVideoWidth();
    }

    @Override
    public void addUrl(String url, String uid) {
        listPlayer.addUrl(url, uid);
    }

    @Override
    public void reset() {
        listPlayer.reset();
    }

    @Override
    public void redraw() {
        listPlayer.redraw();
    }

    @Override
    public void release() {
        listPlayer.release();
    }

    @Override
    public void clear() {
        listPlayer.clear();
    }
}
