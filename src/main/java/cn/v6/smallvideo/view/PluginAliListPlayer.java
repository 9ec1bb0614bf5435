/*
 * Wraps one Aliyun SDK list player behind the plugin base class, so the view can play several
 * registered sources through a single player instance. The constructor creates the SDK player and
 * attaches four SDK callbacks once. Each callback reads its listener field when the event arrives
 * and forwards only if a listener is set, so listeners can be set, replaced or cleared with null
 * at any time. Sources are registered with addUrl under a uid and chosen with moveTo, moveToNext
 * or moveToPrev. Every other method passes its argument or result straight through to the same SDK
 * player.
 */
package cn.v6.smallvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.smallvideo.view.BasePluginAliListPlayer;

import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;

public class PluginAliListPlayer extends BasePluginAliListPlayer {

    /**
     * Created once in the constructor and never reassigned, so every method below acts on this
     * same SDK instance.
     */
    private AliListPlayer listPlayer;

    /**
     * These listener fields start as null and are written only by the setters below; the SDK
     * callbacks check them on every event.
     */
    private OnPreparedListener preparedListener;
    private OnInfoListener infoListener;
    private OnRenderingStartListener renderingStartListener;
    private OnErrorListener errorListener;

    public PluginAliListPlayer(@NonNull Context context) {
        this(context, null);
    }

    public PluginAliListPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PluginAliListPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        listPlayer = AliPlayerFactory.createAliListPlayer(context);
        listPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                if (preparedListener != null){
                    preparedListener.onPrepared();
                }
            }
        });
        listPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                // Only info events with the current-position code are passed on, and only their
                // extra value is sent; every other info code is dropped here.
                if (infoBean.getCode() == InfoCode.CurrentPosition
                        && infoListener != null){
                    infoListener.onInfo(infoBean.getExtraValue());
                }
            }
        });
        listPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                if (renderingStartListener != null){
                    renderingStartListener.onRenderingStart();
                }
            }
        });
        listPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                if (errorListener != null){
                    // Only the error's message text reaches the listener; the rest of the error
                    // info is not forwarded.
                    errorListener.onError(errorInfo.getMsg());
                }
            }
        });
    }


    @Override
    public void setScaleMode(ScaleMode scaleMode) {
        // Maps the plugin scale mode to the SDK enum constant of the same name. A value outside
        // these three cases leaves the current mode as it is, and a null argument throws
        // NullPointerException from the switch.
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
    public void setAutoPlay(boolean autoPlay) {
        listPlayer.setAutoPlay(autoPlay);
    }

    @Override
    public void setPreloadCount(int count) {
        listPlayer.setPreloadCount(count);
    }

    @Override
    public void setDefinition(String definition) {
        listPlayer.setDefinition(definition);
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
    public void setOnInfoListener(OnInfoListener onInfoListener) {
        infoListener = onInfoListener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener onErrorListener) {
        errorListener = onErrorListener;
    }

    @Override
    public void setLoop(boolean loop) {
        listPlayer.setLoop(loop);
    }

    @Override
    public void setConfig(boolean clearFrame) {
        // Reads the player's current configuration, changes only the clear-frame-on-stop flag, and
        // writes it back, so every other setting already in the config is kept.
        PlayerConfig playerConfig = listPlayer.getConfig();
        playerConfig.mClearFrameWhenStop = clearFrame;
        listPlayer.setConfig(playerConfig);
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
    public void stop() {
        listPlayer.stop();
    }

    @Override
    public void pause() {
        listPlayer.pause();
    }

    @Override
    public void moveToPrev() {
        listPlayer.moveToPrev();
    }

    @Override
    public void moveTo(String uid) {
        // The uid is the key that was given to addUrl together with its url.
        listPlayer.moveTo(uid);
    }

    @Override
    public void moveToNext() {
        listPlayer.moveToNext();
    }

    @Override
    public long getDuration() {
        return listPlayer.getDuration();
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
        // Registers the url in the player's list under uid; moveTo later selects a source by that
        // same uid.
        listPlayer.addUrl(url, uid);
    }

    @Override
    public void redraw() {
        listPlayer.redraw();
    }

    @Override
    public void release() {
        listPlayer.release();
    }
}
