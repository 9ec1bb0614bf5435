package com.sensetime.stmobile;

import android.util.SparseArray;

import com.sensetime.stmobile.model.STMobile106;

/**
 * Stand-in for SenseTime's beautifier, written for this program. The effect engine is not
 * rebuilt: it keeps its parameters and leaves textures as they are (processTexture reports that
 * it did not process).
 */
public class STBeautifyNative {

    private final SparseArray<Float> params = new SparseArray<>();
    private boolean created;

    public int createInstance() {
        created = true;
        return 0;
    }

    public int setParam(int type, float value) {
        if (!created) {
            return -1;
        }
        params.put(type, value);
        return 0;
    }

    public int processTexture(int textureIn, int width, int height, STMobile106[] facesIn, int textureOut,
                              STMobile106[] facesOut) {
        return -1;
    }

    public void destroyBeautify() {
        created = false;
        params.clear();
    }
}
