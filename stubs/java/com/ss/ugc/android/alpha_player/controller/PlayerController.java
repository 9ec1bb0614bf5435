/*
 * Playback is timed rather than decoded, unlike the library's controller: every callback runs on
 * the main looper's handler, and end is one delayed post that stop, reset and release cancel.
 */
package com.ss.ugc.android.alpha_player.controller;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ss.ugc.android.alpha_player.IMonitor;
import com.ss.ugc.android.alpha_player.IPlayerAction;
import com.ss.ugc.android.alpha_player.model.DataSource;
import com.ss.ugc.android.alpha_player.model.ScaleType;
import com.ss.ugc.android.alpha_player.player.ExoPlayerImpl;

/**
 * Stand-in for AlphaPlayer's PlayerController, written for this program. It draws nothing: its
 * alpha view is an empty view that is attached and detached like the real one. Once made it
 * reports onCreate; start() reports the start and the video's size, and the end once the file's
 * length (times its loops) has passed; a missing file goes to the monitor as an error. It is
 * released when its lifecycle owner is destroyed.
 */
public class PlayerController implements IPlayerController, DefaultLifecycleObserver {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final com.ss.ugc.android.alpha_player.model.Configuration configuration;
    private final ExoPlayerImpl player;
    private final View alphaView;
    private IPlayerAction playerAction;
    private IMonitor monitor;
    private boolean released;

    private final Runnable endRunnable = new Runnable() {
        @Override
        public void run() {
            if (playerAction != null) {
                playerAction.endAction();
            }
        }
    };

    public static PlayerController get(com.ss.ugc.android.alpha_player.model.Configuration configuration,
                                       ExoPlayerImpl player) {
        return new PlayerController(configuration, player);
    }

    private PlayerController(com.ss.ugc.android.alpha_player.model.Configuration configuration,
                             ExoPlayerImpl player) {
        this.configuration = configuration;
        this.player = player;
        alphaView = new View(configuration.getContext());
        LifecycleOwner owner = configuration.getLifecycleOwner();
        if (owner != null) {
            owner.getLifecycle().addObserver(this);
        }
        // Posted rather than called, so an action set right after get() still gets onCreate,
        // unless release came first.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && playerAction != null) {
                    playerAction.onCreate();
                }
            }
        });
    }

    @Override
    public void setPlayerAction(IPlayerAction playerAction) {
        this.playerAction = playerAction;
    }

    @Override
    public void setMonitor(IMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void attachAlphaView(ViewGroup parentView) {
        if (alphaView.getParent() == null) {
            parentView.addView(alphaView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void detachAlphaView(ViewGroup parentView) {
        parentView.removeView(alphaView);
    }

    @Override
    public void start(DataSource dataSource) {
        if (released) {
            return;
        }
        handler.removeCallbacks(endRunnable);
        String path = dataSource.getSourcePath();
        if (!player.setDataSource(path)) {
            if (monitor != null) {
                monitor.monitor(false, player.getPlayerType(), 0, 0, "cannot open " + path);
            }
            return;
        }
        if (monitor != null) {
            monitor.monitor(true, player.getPlayerType(), 0, 0, "");
        }
        if (playerAction != null) {
            boolean portrait = configuration.getContext().getResources().getConfiguration().orientation
                    != Configuration.ORIENTATION_LANDSCAPE;
            ScaleType scaleType = dataSource.getScaleType(portrait);
            playerAction.onVideoSizeChanged(player.getVideoWidth(), player.getVideoHeight(), scaleType);
            playerAction.startAction();
        }
        if (!dataSource.isLooping()) {
            // A 3000 ms file with loopingTime 2 ends after 6000 ms; a duration read as 0 ends at
            // once; looping sources never get endAction.
            handler.postDelayed(endRunnable, player.getDurationMs() * dataSource.getLoopingTime());
        }
    }

    @Override
    public void stop() {
        // Only cancels the pending end; unlike the library, there is no playback here to halt.
        handler.removeCallbacks(endRunnable);
    }

    @Override
    public void reset() {
        handler.removeCallbacks(endRunnable);
    }

    @Override
    public void release() {
        if (released) {
            return;
        }
        released = true;
        handler.removeCallbacksAndMessages(null);
        LifecycleOwner owner = configuration.getLifecycleOwner();
        if (owner != null) {
            owner.getLifecycle().removeObserver(this);
        }
        if (playerAction != null) {
            playerAction.onRelease();
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        release();
    }
}
