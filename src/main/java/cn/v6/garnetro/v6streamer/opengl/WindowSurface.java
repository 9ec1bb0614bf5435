package cn.v6.garnetro.v6streamer.opengl;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.Surface;

/**
 * Recordable EGL window surface.
 * <p>
 * It's good practice to explicitly release() the surface, preferably from a "finally" block.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class WindowSurface extends EglSurfaceBase {
    /**
     * Null when built from a SurfaceTexture, which is why recreate() throws in that case.
     */
    private Surface mSurface;
    private boolean mReleaseSurface;

    /**
     * Associates an EGL surface with the native window surface.
     * <p>
     * Set releaseSurface to true if you want the Surface to be released when release() is
     * called.
     */
    public WindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        super(eglCore);
        createWindowSurface(surface);
        mSurface = surface;
        mReleaseSurface = releaseSurface;
    }

    /**
     * Associates an EGL surface with the SurfaceTexture.
     */
    public WindowSurface(EglCore eglCore, SurfaceTexture surfaceTexture) {
        super(eglCore);
        // mSurface stays null here, so release() never releases the SurfaceTexture.
        createWindowSurface(surfaceTexture);
    }


    /**
     * Recreate from an existing Surface, with a new EglCore.  Caller is responsible for
     * calling release() on the old EglCore.
     */
    public void recreate(EglCore newEglCore) {
        if (mSurface == null) {
            throw new RuntimeException("not yet implemented for SurfaceTexture");
        }
        // The old EGL surface is not released here. It belonged to the old EglCore, which the
        // caller releases.
        mEglCore = newEglCore;          // switch to new context
        createWindowSurface(mSurface);  // create new surface
    }

    /**
     * Releases any resources associated with the EGL surface (and, if configured to do so,
     * with the Surface as well).
     */
    public void release() {
        releaseEglSurface();
        if (mSurface != null) {
            if (mReleaseSurface) {
                mSurface.release();
            }
            // Cleared even when not released, so a second release() cannot release the Surface
            // again.
            mSurface = null;
        }
    }
}
