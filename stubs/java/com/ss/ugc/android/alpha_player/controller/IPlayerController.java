/*
 * Controller contract: callbacks, monitor, alpha view attachment and playback lifecycle.
 */
package com.ss.ugc.android.alpha_player.controller;

import android.view.ViewGroup;

import com.ss.ugc.android.alpha_player.IMonitor;
import com.ss.ugc.android.alpha_player.IPlayerAction;
import com.ss.ugc.android.alpha_player.model.DataSource;

/**
 * Stand-in for AlphaPlayer's controller contract, written for this program.
 */
public interface IPlayerController {

    void setPlayerAction(IPlayerAction playerAction);

    void setMonitor(IMonitor monitor);

    void attachAlphaView(ViewGroup parentView);

    void detachAlphaView(ViewGroup parentView);

    void start(DataSource dataSource);

    void stop();

    void reset();

    void release();
}
