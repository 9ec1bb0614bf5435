package com.taldevo.config;

import cn.v6.garnetro.v6library.utils.DisPlayUtil;

/**
 * Stand-in for the publish configuration of the camera/beauty SDK: the pushed picture is 720x1280,
 * its width and height follow the screen's orientation (the short side is the width in portrait and
 * the height in landscape). No camera or encoder is configured here. The beauty engine type is the
 * one the beauty panel starts with (2); no beauty engine runs behind it.
 */
public final class V6PublishConfig {

    private static final int SHORT_SIDE = 720;
    private static final int LONG_SIDE = 1280;
    private static final int BEAUTY_TYPE = 2;

    private V6PublishConfig() {
    }

    public static int getVideoWidth() {
        return DisPlayUtil.isLandscape() ? LONG_SIDE : SHORT_SIDE;
    }

    public static int getVideoHeight() {
        return DisPlayUtil.isLandscape() ? SHORT_SIDE : LONG_SIDE;
    }

    public static int getBeautyType() {
        return BEAUTY_TYPE;
    }
}
