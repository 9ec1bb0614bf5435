package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Aliyun players' stand-in, written for this program. It decodes and draws nothing: a
 * prepared source reports prepared, playing reports the first frame and then the position every
 * half second from a clock; the length is not known. A missing source reports an error. The list
 * form keeps its sources by uid in the order added.
 */
final class StandInPlayer implements AliPlayer, AliListPlayer {

    private static final int ERROR_NO_SOURCE = 0x20010001;
    private static final long POSITION_INTERVAL_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> sources = new LinkedHashMap<>();
    private PlayerConfig config = new PlayerConfig();
    private String url;
    private String currentUid;
    private boolean autoPlay;
    private boolean prepared;
    private boolean playing;
    private boolean renderedFirstFrame;
    private long positionMs;
    private long playStartedAt;

    private OnPreparedListener preparedListener;
    private OnRenderingStartListener renderingStartListener;
    private OnInfoListener infoListener;
    private OnErrorListener errorListener;

    private final Runnable positionTick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            if (infoListener != null) {
                infoListener.onInfo(new InfoBean(InfoCode.CurrentPosition, currentPosition()));
            }
            handler.postDelayed(this, POSITION_INTERVAL_MS);
        }
    };

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        renderingStartListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    /** Nothing is drawn, so the scale mode changes nothing. */
    @Override
    public void setScaleMode(ScaleMode scaleMode) {
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** A source of unknown length never ends, so looping changes nothing. */
    @Override
    public void setLoop(boolean loop) {
    }

    /** Nothing is heard, so muting changes nothing. */
    @Override
    public void setMute(boolean mute) {
    }

    /** Nothing is decoded, so the decoder choice changes nothing. */
    @Override
    public void enableHardwareDecoder(boolean enable) {
    }

    @Override
    public PlayerConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    /** Nothing is drawn into the surface. */
    @Override
    public void setSurface(Surface surface) {
    }

    /** Nothing is drawn into the display. */
    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void setDataSource(UrlSource source) {
        url = source == null ? null : source.getUri();
        prepared = false;
    }

    @Override
    public void addUrl(String url, String uid) {
        sources.put(uid, url);
    }

    @Override
    public void clear() {
        stop();
        sources.clear();
        currentUid = null;
        url = null;
    }

    @Override
    public void moveTo(String uid) {
        stop();
        currentUid = uid;
        url = sources.get(uid);
        prepare();
    }

    @Override
    public void moveToNext() {
        move(1);
    }

    @Override
    public void moveToPrev() {
        move(-1);
    }

    private void move(int step) {
        List<String> uids = new ArrayList<>(sources.keySet());
        int index = uids.indexOf(currentUid) + step;
        if (index >= 0 && index < uids.size()) {
            moveTo(uids.get(index));
        }
    }

    /** Nothing is fetched ahead, so the preload count changes nothing. */
    @Override
    public void setPreloadCount(int count) {
    }

    /** There is one rendition of each source. */
    @Override
    public void setDefinition(String definition) {
    }

    @Override
    public void prepare() {
        final String preparing = url;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.equals(preparing, url)) {
                    return;
                }
                if (TextUtils.isEmpty(preparing)) {
                    if (errorListener != null) {
                        errorListener.onError(new ErrorInfo(ERROR_NO_SOURCE, "no source to play"));
                    }
                    return;
                }
                prepared = true;
                positionMs = 0;
                renderedFirstFrame = false;
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
                if (autoPlay) {
                    start();
                }
            }
        });
    }

    @Override
    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        playStartedAt = SystemClock.uptimeMillis();
        if (!renderedFirstFrame) {
            renderedFirstFrame = true;
            if (renderingStartListener != null) {
                renderingStartListener.onRenderingStart();
            }
        }
        handler.postDelayed(positionTick, POSITION_INTERVAL_MS);
    }

    private long currentPosition() {
        return playing ? positionMs + SystemClock.uptimeMillis() - playStartedAt : positionMs;
    }

    @Override
    public void pause() {
        if (playing) {
            positionMs = currentPosition();
            playing = false;
            handler.removeCallbacks(positionTick);
        }
    }

    @Override
    public void stop() {
        playing = false;
        prepared = false;
        positionMs = 0;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void reset() {
        stop();
        url = null;
        currentUid = null;
    }

    /** Nothing was drawn, so there is nothing to draw again. */
    @Override
    public void redraw() {
    }

    @Override
    public void release() {
        reset();
        sources.clear();
        preparedListener = null;
        renderingStartListener = null;
        infoListener = null;
        errorListener = null;
    }

    /** The length of a source is not known without decoding it. */
    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }
}
