package com.sensetime.stmobile;

import com.sensetime.stmobile.model.STMobile106;

import java.io.File;

/**
 * Stand-in for SenseTime's face detector, written for this program. The vision engine is not
 * rebuilt: an instance made from a model file that is there detects no faces in any frame.
 */
public class STMobileHumanActionNative {

    private boolean created;

    /** 0 when the model file is there, else an error code. */
    public int createInstance(String modelPath, int config) {
        created = modelPath != null && new File(modelPath).isFile();
        return created ? 0 : -1;
    }

    public STHumanAction humanActionDetect(byte[] image, int format, long config, int orientation, int width, int height) {
        return created ? new STHumanAction(new STMobile106[0]) : null;
    }

    public void destroyInstance() {
        created = false;
    }
}
