package com.sensetime.stmobile;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for SenseTime's sticker renderer, written for this program. The renderer is not
 * rebuilt: it takes a sticker package that is there and draws nothing (-1: texture left as is).
 */
public class STMobileStickerNative {

    private boolean created;
    private String sticker;

    public int createInstance(Context context, String modelPath) {
        created = true;
        return 0;
    }

    /** 0 when the sticker package is there (or null, for none), else an error code. */
    public int changeSticker(String path) {
        if (!created) {
            return -1;
        }
        if (path != null && !new File(path).isFile()) {
            return -1;
        }
        sticker = path;
        return 0;
    }

    public int processTextureAndOutputBuffer(int textureIn, STHumanAction humanAction, int orientation, int width,
                                             int height, boolean needsMirror, int textureOut, int outFormat,
                                             byte[] imageOut) {
        return -1;
    }

    public void destroyInstance() {
        created = false;
        sticker = null;
    }
}
