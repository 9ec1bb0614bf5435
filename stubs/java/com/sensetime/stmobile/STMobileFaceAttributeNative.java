package com.sensetime.stmobile;

import com.sensetime.stmobile.model.STMobile106;

import java.io.File;

/**
 * Stand-in for SenseTime's face attribute detector, written for this program. The vision engine
 * is not rebuilt: it describes no face (an error code for any face given).
 */
public class STMobileFaceAttributeNative {

    private boolean created;

    /** 0 when the model file is there, else an error code. */
    public int createInstance(String modelPath) {
        created = modelPath != null && new File(modelPath).isFile();
        return created ? 0 : -1;
    }

    public int detect(byte[] image, int format, int width, int height, STMobile106[] faces,
                      STFaceAttribute[] attributes) {
        return -1;
    }

    public void destroyInstance() {
        created = false;
    }
}
