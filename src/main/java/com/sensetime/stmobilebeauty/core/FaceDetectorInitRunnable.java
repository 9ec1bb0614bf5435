package com.sensetime.stmobilebeauty.core;

/**
 * Started on its own thread by the proxy's constructor, after the models are copied: makes the
 * face detector from the video face model, then marks the attribute resources ready.
 */
final class FaceDetectorInitRunnable implements Runnable {

    private static final String FACE_MODEL = "M_SenseME_Face_Video_5.0.0.model";
    /** Video mode: faces are tracked from frame to frame. */
    private static final int VIDEO_MODE = 0;

    private final STNativeProxy proxy;

    FaceDetectorInitRunnable(STNativeProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        synchronized (proxy.lock) {
            if (proxy.humanAction != null) {
                proxy.humanAction.createInstance(proxy.getRootFilePath(FACE_MODEL), VIDEO_MODE);
            }
        }
        STNativeProxy.markAttributeReady(proxy);
    }
}
