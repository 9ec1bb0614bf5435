package com.tencent.tcmediax.tceffectplayer.api;

import android.content.Context;

import com.tencent.tcmediax.tceffectplayer.api.data.TCEffectParam;

import java.io.File;

/**
 * Stand-in for Tencent's effect player (interactive light games), written for this program. The
 * game engine is not rebuilt: a game starts when its resource folder is there, tells its listener
 * that it started and that it stopped, and draws nothing.
 */
public class TCEffectPlayer {

    public interface LightGameListener {
        void onGameStart();

        void onGameStop();
    }

    private LightGameListener listener;
    private boolean playing;

    public TCEffectPlayer(Context context) {
        // the context the real player renders with; the stand-in renders nothing
    }

    public void setLightGameListener(LightGameListener listener) {
        this.listener = listener;
    }

    public boolean startGame(TCEffectParam param) {
        if (param == null || param.resourcePath == null || !new File(param.resourcePath).isDirectory()) {
            return false;
        }
        playing = true;
        if (listener != null) {
            listener.onGameStart();
        }
        return true;
    }

    public void stopGame() {
        if (playing) {
            playing = false;
            if (listener != null) {
                listener.onGameStop();
            }
        }
    }
}
