/*
 * Wraps one Aliyun SDK single-source player behind the plugin base class. The constructor creates
 * the player and registers three SDK callbacks. Each callback reads its listener field when the
 * event fires and forwards only if a listener is set, so listeners can be installed or cleared at
 * any time relative to playback calls. A source is given as a plain url through setDataSource, and
 * the other methods pass arguments and results straight to the SDK player. Unlike the list
 * variant, no info callback is registered, so position updates are not forwarded.
 */
package cn.v6.smallvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.smallvideo.view.BasePluginAliPlayer;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;

public class PluginAliPlayer extends BasePluginAliPlayer {
    /**
     * Created in the constructor and never reassigned; every method delegates to it.
     */
    private AliPlayer player;

    private OnPreparedListener preparedListener;
    private OnRenderingStartListener renderingStartListener;
    private OnErrorListener errorListener;

    public PluginAliPlayer(@NonNull Context context) {
        this(context, null);
    }

    public PluginAliPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PluginAliPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        player = AliPlayerFactory.createAliPlayer(context);
        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                if (preparedListener != null){
                    preparedListener.onPrepared();
                }
            }
        });
        player.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {

                if (renderingStartListener != null){
                    renderingStartListener.onRenderingStart();
                }
            }
        });
        player.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                if (errorListener != null){
                    // Only the error's message text is passed to the listener.
                    errorListener.onError(errorInfo.getMsg());
                }
            }
        });
    }

    @Override
    public void setScaleMode(ScaleMode scaleMode) {
        // Maps to the SDK scale enum constant of the same name. Any other value changes nothing,
        // and a null argument throws NullPointerException from the switch.
        switch (scaleMode){
            case SCALE_ASPECT_FIT:
                player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                break;
            case SCALE_ASPECT_FILL:
                player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
                break;
            case SCALE_TO_FILL:
                player.setScaleMode(IPlayer.ScaleMode.SCALE_TO_FILL);
                break;
        }
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        player.setAutoPlay(autoPlay);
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
    public void setOnErrorListener(OnErrorListener onErrorListener) {
        errorListener = onErrorListener;
    }

    @Override
    public void setDataSource(String url) {
        // A new UrlSource is built on each call with only its uri set, so no source settings carry
        // over from a previous url.
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        player.setDataSource(urlSource);
    }

    @Override
    public void prepare() {
        player.prepare();
    }

    @Override
    public void setLoop(boolean loop) {
        player.setLoop(loop);
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        // Gives a SurfaceHolder route to the display alongside setSurface below; both target the
        // same player.
        player.setDisplay(surfaceHolder);
    }

    @Override
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public float getDuration() {
        // The SDK's long duration is widened to float by implicit conversion to match this
        // method's float return type.
        return player.getDuration();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public void redraw() {
        player.redraw();
    }

    @Override
    public void release() {
        player.release();
    }
}
