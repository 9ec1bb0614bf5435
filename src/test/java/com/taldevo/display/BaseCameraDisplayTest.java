/*
 * Checks that BaseCameraDisplay releases the camera on onPause even when a configuration change
 * comes just before it. ShadowCamera is given two cameras, and a display is built on a
 * GLSurfaceView inside a resumed activity. The camera is then opened and the surface marked ready,
 * after which the configuration change and the pause are applied in that order.
 */
package com.taldevo.display;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.hardware.Camera;
import android.opengl.EGLContext;
import android.opengl.GLSurfaceView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.nio.FloatBuffer;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;

/**
 * The camera preview of going live: pausing the page gives the camera back to the system.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseCameraDisplayTest {

    @After
    public void tearDown() {
        // ShadowCamera keeps added camera infos between tests, so they are cleared here.
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void pauseAfterARotationReleasesTheCamera() throws Exception {
        // Ids 0 and 1 get facing 0 and 1, Android's back and front facing values.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
        }
        // setup() takes the activity through create, start and resume.
        ActivityController<BaseFragmentActivity> controller = Robolectric.buildActivity(BaseFragmentActivity.class).setup();
        GLSurfaceView glView = new GLSurfaceView(controller.get());
        controller.get().setContentView(glView);
        // An anonymous subclass whose processed-frame callback does nothing; null is passed as the
        // third constructor argument.
        BaseCameraDisplay display = new BaseCameraDisplay(controller.get(), glView, null) {
            @Override
            public void onProcessedFrame(int textrueId, int width, int height, EGLContext eglcontext, FloatBuffer floatBuffer) {
            }
        };
        // The preview runs: the camera is open and the surface is ready.
        display.openCamera();
        // Set directly rather than waiting for a real GL surface to be created.
        display.surfaceReady = true;
        assertNotNull(display.mCameraProxy.getCamera());

        // The configuration change comes right before the pause, which is the order under test.
        display.onConfigurationChanged(true);
        display.onPause();

        assertNull(display.mCameraProxy.getCamera());
        // Finishes the activity's lifecycle so it does not outlive the test.
        controller.pause().stop().destroy();
    }
}
