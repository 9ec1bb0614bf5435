package com.aliyun.player;

import android.content.Context;

/**
 * Stand-in for the Aliyun player factory, written for this program.
 */
public final class AliPlayerFactory {

    private AliPlayerFactory() {
    }

    public static AliPlayer createAliPlayer(Context context) {
        return new StandInPlayer();
    }

    public static AliListPlayer createAliListPlayer(Context context) {
        return new StandInPlayer();
    }
}
