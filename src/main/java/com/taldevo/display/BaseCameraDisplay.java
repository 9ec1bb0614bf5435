/*
 * Runs a camera preview through an effects plugin and draws the result on a GLSurfaceView. The
 * constructor picks the camera id from a stored memento, puts the view in render-when-dirty mode
 * and subscribes to effect and filter events for the activity. onSurfaceCreated captures the EGL
 * context, opens the camera into an external texture, initialises the plugin and queues default
 * beauty values and stored filters. Each camera frame requests a render, and onDrawFrame passes
 * the frame through the plugin, draws it and hands it to the subclass. The volatile flags paused,
 * surfaceReady and cameraSwitching are written from outside the render thread and decide whether a
 * frame is drawn, while plugin, texture and camera-switch work is queued onto the GL thread with
 * queueEvent.
 */
package com.taldevo.display;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.SparseArray;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6streamer.bean.EffectButtonItem;
import cn.v6.garnetro.v6streamer.effect.ByteBeautyParam;
import cn.v6.garnetro.v6streamer.effect.EffectEvent;
import cn.v6.garnetro.v6streamer.effect.FilterEvent;
import cn.v6.garnetro.v6streamer.effect.PluginEffectInterface;
import cn.v6.garnetro.v6streamer.utils.memo.StreamerCaretaker;

import com.common.base.autodispose.AutoDisposeViewProvider;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.taldevo.camera.CameraProxy;
import com.taldevo.listener.OnCameraListener;
import com.taldevo.utils.OpenGLUtils;
import com.taldevo.utils.TextureRotationUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class BaseCameraDisplay implements GLSurfaceView.Renderer {
    public final String TAG = "Effect_Root";
    /**
     * Used by the constructor when the memento holds -1, meaning no camera has been chosen yet.
     */
    public static final int DEFAULT_CAMERA = Camera.CameraInfo.CAMERA_FACING_FRONT;
    // 当前相机Id
    public int cameraId;
    public GLSurfaceView mGlSurfaceView;
    // 缓存 Application Context
    public Context mContext;
    public final WeakReference<Activity> activityRef;
    // 图像渲染器
    public ImageInputRender mImageInputRender;
    // 当前 EGL 线程 Context
    public EGLContext mEGLContext;
    // 纹理坐标
    public FloatBuffer textureBuffer;

    public ByteBeautyParam beautyParam;

    public CameraProxy mCameraProxy;
    public Camera.Size previewSize;
    // 相机回调
    public OnCameraListener mOnCameraListener;
    // 封装接口
    public PluginEffectInterface effectPlugin;

    // 标志正在切换摄像头
    public volatile boolean cameraSwitching = false;
    /**
     * Starts at -1, which no Configuration.orientation value equals, so the first resetCamera
     * always sees a change and reopens the camera.
     */
    public int lastOrientation = -1;

    // 纹理id
    public int textureId = -1;
    /**
     * Wraps textureId. It is created and released together with it in createTexture and
     * releaseTexture, and onDrawFrame skips any frame while it is null.
     */
    public SurfaceTexture previewSurfaceTexture;
    // 暂停
    public volatile boolean paused = false;
    // 界面窗口准备好
    public volatile boolean surfaceReady = false;

    public volatile boolean isOrientationChange = true;

    // 坐标和尺寸
    public int mPositionX, mPositionY;
    /**
     * Set by setImageSizeAndRenderArea and applied as the glViewport in drawFrame on every frame.
     */
    public int mSurfaceWidth, mSurfaceHeight;
    // 图像尺寸
    public int imageWidth;
    /**
     * Passed unchanged to onProcessedFrame, independent of previewSize.
     */
    public int imageHeight;
    /**
     * Null-guarded. It is called by onPause, destroy and resetCamera, which in resetCamera runs
     * before a reopen.
     */
    public final void releaseCamera() {
        if (mCameraProxy != null) {
            mCameraProxy.releaseCamera();
        }
    }
    /**
     * Since the view renders only when dirty, this requestRender is what drives onDrawFrame. While
     * switching or paused, no render is requested, and after destroy the view is null so nothing
     * happens.
     */
    public final SurfaceTexture.OnFrameAvailableListener frameAvailableListener = new SurfaceTexture.OnFrameAvailableListener() {
        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            if (!cameraSwitching && !paused) {
                if (mGlSurfaceView != null) {
                    mGlSurfaceView.requestRender();
                }
            }
        }
    };

    /**
     * setupGlSurfaceView must run before registerEventObservers, which returns early without a
     * view and ties both subscriptions to that view's lifetime.
     */
    public BaseCameraDisplay(Activity activity, GLSurfaceView glSurfaceView, OnCameraListener onCameraListener) {
        LogUtils.d(TAG, "BaseCameraDisplay : ");
        mContext = activity.getApplicationContext();
        activityRef = new WeakReference<>(activity);
        int camera = StreamerCaretaker.getInstance().retrieveMemento().getCameraID();
        if (camera == -1) {
            cameraId = DEFAULT_CAMERA;
        } else {
            cameraId = camera;
        }
        mCameraProxy = new CameraProxy(activity);
        this.mOnCameraListener = onCameraListener;
        mImageInputRender = new ImageInputRender();
        setupGlSurfaceView(glSurfaceView);

        registerEventObservers();
    }

    /**
     * Both streams are keyed by the activity's holder id and disposed with mGlSurfaceView. The
     * cast means the activity must be a BaseFragmentActivity.
     */
    public final void registerEventObservers() {
        if (activityRef.get() == null) {
            return;
        }
        if (mGlSurfaceView == null) {
            return;
        }
        V6RxBus.INSTANCE.toObservable(
                        ((BaseFragmentActivity) activityRef.get()).getHolderId()
                        , EffectEvent.class)
                .compose(RxSchedulersUtil.<EffectEvent>rxSchedulerToMain())
                .as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(mGlSurfaceView)))
                .subscribe(this::handleEffectEvent);

        V6RxBus.INSTANCE.toObservable(
                        ((BaseFragmentActivity) activityRef.get()).getHolderId()
                        , FilterEvent.class)
                .compose(RxSchedulersUtil.<FilterEvent>rxSchedulerToMain())
                .as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(mGlSurfaceView)))
                .subscribe(this::handleFilterEvent);
    }

    /**
     * Code 9999 re-queues every non-cached default value. Any other code queues a single plugin
     * update onto the GL thread, where the plugin was initialised.
     */
    private void handleEffectEvent(EffectEvent effectEvent) throws Exception {
        int effectType = effectEvent.getEffectType();
        // 9999: 恢复默认特效参数
        if (effectType == 9999) {
            queueDefaultEffectsNoCache();
        } else {
            float value = effectEvent.getValue();
            mGlSurfaceView.queueEvent(() -> applyEffectValue(effectType, value));
        }
    }

    /**
     * Path and value are read on the calling thread, and setting the filter is deferred to the GL
     * thread.
     */
    private void handleFilterEvent(FilterEvent filterEvent) throws Exception {
        String path = filterEvent.getPath();
        float value = filterEvent.getValue();
        mGlSurfaceView.queueEvent(() -> applyFilter(path, value));
    }

    /**
     * Sets the filter first and then its intensity. Both results are only logged, and nothing
     * happens without a plugin.
     */
    private void applyFilter(String filterPath, float value) {
        if (effectPlugin == null) {
            return;
        }
        boolean filterSucc = effectPlugin.setFilter(filterPath);
        boolean filterIntensitySucc = effectPlugin.updateFilterIntensity(value);
        LogUtils.e(TAG, "setFilter--path: " + filterPath
                + "  setFilterState : " + filterSucc
                + "  value : " + value
                + "  updateFilterState : " + filterIntensitySucc);
    }

    /**
     * Runs on the GL thread for an EffectEvent. The plugin's boolean result is only logged.
     */
    private void applyEffectValue(int effectCode, float value) {
        if (effectPlugin == null) {
            return;
        }
        boolean result = effectPlugin.updateComposeNode(effectCode, value, true);
        LogUtils.e(TAG, "registerObservable() -- bef_result_suc : " + result
                + "  id : " + effectCode
                + "value : " + value);
    }

    /**
     * Same plugin call as applyEffectValue, fed from the non-cached default map by
     * queueDefaultEffectsNoCache.
     */
    private void updateComposeNode2(int effectCode, Float value) {
        if (effectPlugin == null) {
            return;
        }
        boolean result = effectPlugin.updateComposeNode(effectCode, value, true);
        LogUtils.e(TAG, "updateComposeNode() -- bef_result_suc : " + result
                + "  id : " + effectCode
                + "  value : " + value);
    }

    /**
     * 设置图像尺寸和渲染区域
     *
     * @param imageWidth   图像宽度
     * @param imageHeight  图像高度
     * @param surfaceX     渲染区域开始坐标x
     * @param surfaceY     渲染区域开始坐标y
     * @param surfaceWidth 渲染区域宽度
     * @param surfaceHeight 渲染区域高度
     */
    public void setImageSizeAndRenderArea(GL10 gl, int imageWidth, int imageHeight, int surfaceX, int surfaceY, int surfaceWidth, int surfaceHeight) {
        // Returns before storing anything if paused or without a plugin, which leaves the old area
        // and surfaceReady unchanged. For an image of 720x1280 in an area at (0,0) of 1080x1920,
        // drawFrame sets glViewport(0,0,1080,1920), while onProcessedFrame receives 720x1280.
        LogUtils.e(TAG, "onSurfaceCreated2 : imageWidth = " + imageWidth + " imageHeight: " + imageHeight + " surfaceWidth: " + surfaceWidth + " surfaceHeight: " + surfaceHeight);
        if (paused || effectPlugin == null) {
            return;
        }
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
        // 设置摄像头图像宽高
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        // 设置显示窗口坐标和尺寸
        this.mPositionX = surfaceX;
        this.mPositionY = surfaceY;
        this.mSurfaceWidth = surfaceWidth;
        this.mSurfaceHeight = surfaceHeight;
        if (effectPlugin != null) {
            effectPlugin.onSurfaceChanged(surfaceWidth, surfaceHeight);
        }
        //画面初始化完成
        surfaceReady = true;
    }

    /**
     * GLSurfaceView requires the client version to be set before setRenderer.
     * RENDERMODE_WHEN_DIRTY draws only on requestRender, so frames arrive through
     * frameAvailableListener.
     */
    public final void setupGlSurfaceView(GLSurfaceView glSurfaceView) {
        this.mGlSurfaceView = glSurfaceView;
        mGlSurfaceView.setEGLContextClientVersion(2);
        mGlSurfaceView.setRenderer(this);
        mGlSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Picks texture coordinates for the current facing. The direct, native-order buffer takes 4
     * bytes per float and is sized only on its first fill, so a later array must be no longer than
     * that first one. position(0) rewinds it for the renderer.
     */
    public final void updateTextureBuffer() {
        if (mCameraProxy == null) {
            return;
        }
        float[] TEXTURE_BUFFER;
        if (mCameraProxy.isFrontCamera()) {
            TEXTURE_BUFFER = TextureRotationUtil.FACE_TEXTURE_BUFFER;
        } else {
            TEXTURE_BUFFER = TextureRotationUtil.FACE_TEXTURE_BUFFER_MIRROR;
        }
        if (textureBuffer == null) {
            textureBuffer = ByteBuffer.allocateDirect(TEXTURE_BUFFER.length * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
        }
        textureBuffer.put(TEXTURE_BUFFER).position(0);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        LogUtils.e(TAG, "onSurfaceCreated : ");
        if (paused || effectPlugin == null) {
            return;
        }
        initEglContext();
        // 初始化摄像头和纹理ID
        startCamera();
        // 初始化特效接口
        if (effectPlugin != null) {
            effectPlugin.initEffect();
            effectPlugin.recoverStatus();
            boolean result = effectPlugin.setComposeNodes();
            LogUtils.e(TAG, "setComposeNodes() -- bef_result_suc : " + result);
        }
        // These updates are only queued and run on the GL thread after this callback returns.
        applyDefaultEffects();
        mImageInputRender.init();
        // 画面初始化完成
        surfaceReady = true;
    }

    /**
     * Called from the event handler, not the GL thread. It creates beautyParam lazily and queues
     * one update per entry of the non-cached default map, stopping if the view is gone.
     */
    public final void queueDefaultEffectsNoCache() {
        if (beautyParam == null) {
            beautyParam = new ByteBeautyParam();

        }
        SparseArray<Float> defaultEffectNodes = beautyParam.getDefaultEffectParamsNoCache();
        for (int i = 0; i < defaultEffectNodes.size(); i++) {
            int effectCode = defaultEffectNodes.keyAt(i);
            Float value = defaultEffectNodes.get(effectCode);
            if (mGlSurfaceView == null) {
                return;
            }
            mGlSurfaceView.queueEvent(() -> updateComposeNode2(effectCode, value));
        }
    }

    /**
     * Must run on the GL thread, because eglGetCurrentContext returns the context current on the
     * calling thread. This context is later handed to the subclass in onProcessedFrame.
     */
    public final void initEglContext() {
        mEGLContext = EGL14.eglGetCurrentContext();
        LogUtils.e(TAG, "init context mEglContext =>" + mEGLContext.toString());
    }

    /**
     * Queues one update per default value from beautyParam, then re-applies each stored filter
     * item that is checked and has a composer node. Any exception while reading the stored list is
     * printed and ignored.
     */
    public final void applyDefaultEffects() {
        if (beautyParam == null) {
            beautyParam = new ByteBeautyParam();
        }
        SparseArray<Float> defaultEffectNodes = beautyParam.getDefaultEffectParams();
        for (int i = 0; i < defaultEffectNodes.size(); i++) {
            int effectCode = defaultEffectNodes.keyAt(i);
            Float value = defaultEffectNodes.get(effectCode);
            if (mGlSurfaceView == null) {
                return;
            }
            mGlSurfaceView.queueEvent(() -> applyComposeNode(effectCode, value));
        }

        try {
            Object object = LocalKVDataStore.getObject("filterFillKey");
            // Only the first element's type is checked. A later element of another type throws a
            // ClassCastException, which is caught below after the earlier items were already
            // queued.
            if (object instanceof ArrayList && !((ArrayList) object).isEmpty() && ((ArrayList) object).get(0) instanceof EffectButtonItem) {
                int count = ((ArrayList) object).size();
                for (int i = 0; i < count; i++) {
                    EffectButtonItem item = (EffectButtonItem) ((ArrayList) object).get(i);
                    boolean isChecked = item.getIsCheck();
                    if (isChecked && item.getComposerNode() != null) {
                        if (mGlSurfaceView != null) {
                            mGlSurfaceView.queueEvent(() -> applyFilterItem(item));
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Hook called by resetCamera after the preview restarts and before the listener's
     * onRestartPreview.
     */
    public void onRestartPreview() {

    }

    /**
     * Same as applyFilter, but takes the path and intensity from the item's composer node.
     */
    private void applyFilterItem(EffectButtonItem item) {
        if (effectPlugin == null) {
            return;
        }
        String filterPath = item.getComposerNode().getPath();
        float value = item.getComposerNode().getValue();
        boolean filterSucc = effectPlugin.setFilter(filterPath);
        boolean filterIntensitySucc = effectPlugin.updateFilterIntensity(value);
        LogUtils.e(TAG, "setFilter--path: " + filterPath
                + "  setFilterState : " + filterSucc
                + "  value : " + value
                + "  updateFilterState : " + filterIntensitySucc);
    }

    /**
     * Queued by applyDefaultEffects for each cached default value.
     */
    private void applyComposeNode(int effectCode, Float value) {
        if (effectPlugin == null) {
            return;
        }
        boolean result = effectPlugin.updateComposeNode(effectCode, value, true);
        LogUtils.e(TAG, "updateComposeNode() -- bef_result_suc : " + result
                + "  id : " + effectCode
                + "  value : " + value);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        LogUtils.e(TAG, "onSurfaceChanged : ");
    }


    /**
     * Hook that onDrawFrame calls with false each time it skips a frame.
     */
    public void syncObjectNotify(boolean isDrawFrame) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (cameraSwitching) {
            // 切换摄像头时不渲染
            syncObjectNotify(false);
            return;
        }
        // surfaceReady is set only by onSurfaceCreated or setImageSizeAndRenderArea. After
        // onConfigurationChanged or destroy, drawing stays off until one of them runs again.
        if (paused || !surfaceReady) {
            syncObjectNotify(false);
            return;
        }
        // The camera is null after onPause or a failed open, and during a reset.
        if (mCameraProxy.getCamera() == null) {
            syncObjectNotify(false);
            return;
        }
        if (effectPlugin == null) {
            syncObjectNotify(false);
            return;
        }
        if (previewSize == null || previewSurfaceTexture == null) {
            syncObjectNotify(false);
            return;
        }
        // 更新纹理图像
        if (previewSurfaceTexture != null) {
            // Latches the newest camera image into textureId. This has to happen on the GL thread
            // before the plugin reads the texture.
            previewSurfaceTexture.updateTexImage();
        }

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);

        // 处理纹理图像（美颜）
        effectPlugin.setFront(mCameraProxy.isFrontCamera());
        // For a preview of 1280x720, the plugin receives width 1280 and height 720, along with the
        // camera orientation and the frame's timestamp.
        int width = previewSize.width;
        int height = previewSize.height;
        int processedTextureId;
        // The plugin processes at previewSize, while onProcessedFrame receives imageWidth and
        // imageHeight from setImageSizeAndRenderArea.
        processedTextureId = effectPlugin.processTexture(textureId, width, height, mCameraProxy.getOrientation(), mCameraProxy.isFrontCamera(), previewSurfaceTexture.getTimestamp());
        // The processed texture is drawn to the screen first and then passed to the subclass.
        drawFrame(processedTextureId);
        // 将处理后的纹理交给子类
        onProcessedFrame(processedTextureId, imageWidth, imageHeight, mEGLContext, textureBuffer);

    }

    /**
     * Draws the texture into the area stored by setImageSizeAndRenderArea, using the shared
     * textureBuffer for coordinates.
     */
    public void drawFrame(int processedTextureId) {
        // 设置窗口尺寸
        GLES20.glViewport(mPositionX, mPositionY, mSurfaceWidth, mSurfaceHeight);
        // 绘制窗口
        mImageInputRender.onDrawFrame(processedTextureId, null, textureBuffer);


    }


    /**
     * 是否为前置摄像头
     *
     * @return 前置摄像头时为 true
     */
    public boolean isFrontCamera() {
        // Returns false when there is no camera proxy.
        if (mCameraProxy != null) {
            return mCameraProxy.isFrontCamera();
        }
        return false;
    }

    public void onPause() {
        LogUtils.e(TAG, "onPause");
        // Set first so that frameAvailableListener and onDrawFrame stop at once.
        paused = true;
        // If the surface never became ready and no camera is open, there is nothing to pause or
        // release. After a configuration change surfaceReady is false while the camera is open.
        if (!surfaceReady && mCameraProxy.getCamera() == null) {
            return;
        }
        if (mGlSurfaceView != null) {
            mGlSurfaceView.onPause();

            // The texture, plugin and renderer are torn down on the GL thread, while the camera is
            // released on the calling thread.
            mGlSurfaceView.queueEvent(this::onDestroyOnGLThread);
        }
        releaseCamera();
    }

    public void onResume() {
        LogUtils.e(TAG, "onResume");
        paused = false;
        // 开启相机
        if (mGlSurfaceView != null) {
            mGlSurfaceView.onResume();
            // Both this and onSurfaceCreated call startCamera. Whichever runs second returns early
            // because the camera is already open.
            mGlSurfaceView.queueEvent(this::startCamera);
        }
    }

    /**
     * Receives the processed texture, imageWidth and imageHeight, the context captured in
     * onSurfaceCreated, and the shared texture coordinate buffer.
     */
    public abstract void onProcessedFrame(int textrueId, int width, int height, EGLContext eglcontext, FloatBuffer floatBuffer);

    public void destroy() {
        LogUtils.e(TAG, "destroy()----");
        // Cleared first so onDrawFrame stops drawing.
        surfaceReady = false;
        if (mGlSurfaceView != null) {
            // When paused, onPause has already queued the GL teardown, so it is not queued a
            // second time.
            if (!paused) {
                mGlSurfaceView.queueEvent(this::onDestroyOnGLThread);
            }

        }
        releaseCamera();
        // Once the view is null, later queueEvent and requestRender calls are skipped by their
        // null checks.
        mGlSurfaceView = null;
        mOnCameraListener = null;
        if (effectPlugin != null) {
            effectPlugin.stopSensor();
        }
    }

    public final void startPreview() {
        if (mCameraProxy == null) {
            return;
        }
        // Sends preview frames into previewSurfaceTexture, which createTexture must have made
        // beforehand.
        mCameraProxy.startPreview(previewSurfaceTexture, null);
    }

    /**
     * Resets textureId to -1 and the SurfaceTexture to null so that createTexture builds new ones.
     * It must run on the GL thread.
     */
    public final void releaseTexture() {
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }
        if (previewSurfaceTexture != null) {
            previewSurfaceTexture.release();
            previewSurfaceTexture = null;
        }
    }

    /**
     * Does nothing while a texture exists. A new one gets frameAvailableListener so that its
     * frames trigger renders.
     */
    public final void createTexture() {
        if (textureId == -1) {
            textureId = OpenGLUtils.getExternalOESTextureID();
            previewSurfaceTexture = new SurfaceTexture(textureId);
            // 设置预览数据回调
            previewSurfaceTexture.setOnFrameAvailableListener(frameAvailableListener);
        }
    }

    /**
     * 切换前后摄像头
     */
    synchronized public void onChangeCamera() {
        // Repeat calls are rejected until finishCameraSwitch clears the flag on the GL thread.
        if (cameraSwitching) {
            return;
        }
        cameraSwitching = true;

        // Id 0 becomes 1 and any other id becomes 0, so front (1) toggles to back (0). The new id
        // is saved in the memento for the next construction.
        if (cameraId == 0) {
            cameraId = 1;
        } else {
            cameraId = 0;
        }
        StreamerCaretaker.getInstance().retrieveMemento().setCameraID(cameraId);
        if (mGlSurfaceView != null) {
            mGlSurfaceView.queueEvent(this::finishCameraSwitch);
            // Wakes the render thread so the queued switch runs. onDrawFrame skips that frame
            // because cameraSwitching is set.
            mGlSurfaceView.requestRender();
        }
    }

    /**
     * The old texture is freed before resetCamera creates a new one. Because cameraId no longer
     * matches the proxy's id, the camera is reopened. The flag is cleared last, even if the reopen
     * failed, since resetCamera catches its own errors.
     */
    private void finishCameraSwitch() {
        releaseTexture(); // 释放纹理
        resetCamera();
        cameraSwitching = false;
    }

    /**
     * Stops drawing, then calls resetCamera on the main thread after 100 ms. The timer is disposed
     * if the activity reaches ON_DESTROY first, and the activity must be a LifecycleOwner.
     */
    public void onConfigurationChanged(boolean isChange) {
        isOrientationChange = isChange;
        surfaceReady = false;
        if (activityRef != null) {
            Activity activity = activityRef.get();
            Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .as(RxLifecycleUtilsKt.<Long>bindLifecycle((LifecycleOwner) activity, Lifecycle.Event.ON_DESTROY)).subscribe(aLong -> resetCameraDelayed(aLong));
        }
    }

    private void resetCameraDelayed(Long aLong) throws Exception{
        resetCamera();
    }

    /**
     * Reopens the camera only when the orientation differs from lastOrientation or the proxy's
     * camera id differs from cameraId. Going from portrait to landscape releases, opens, previews
     * and notifies. With both unchanged, only createTexture runs. Any exception is reported as
     * onCameraError.
     */
    public void resetCamera() {
        createTexture();
        int orientation = mContext.getResources().getConfiguration().orientation;

        try {
            if ((orientation != lastOrientation) || mCameraProxy.getCameraId() != cameraId) {
                lastOrientation = orientation;
                releaseCamera();
                boolean cameraSizeChanged = openCamera();
                startPreview();
                onRestartPreview();
                if (mOnCameraListener != null) {
                    mOnCameraListener.onRestartPreview();
                }
                if (cameraSizeChanged) {
                    if (mOnCameraListener != null) {
                        mOnCameraListener.onCameraSizeChange();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mOnCameraListener != null) {
                mOnCameraListener.onCameraError();
            }
        }
    }

    public void resetOrientationChange() {
        isOrientationChange = true;
    }

    /**
     * 打开摄像头
     */
    public final boolean openCamera() throws Exception {
        if (mCameraProxy == null) {
            return false;
        }
        boolean cameraSizeChanged = mCameraProxy.openCamera(cameraId);
        previewSize = mCameraProxy.getPreviewSize();
        updateTextureBuffer();
        return cameraSizeChanged;
    }

    /**
     * Does nothing if a camera is already open. It records the current orientation so that a later
     * resetCamera reopens the camera only on a real change, and it reports any open or preview
     * failure through onCameraError.
     */
    public final void startCamera() {

        if (mCameraProxy.getCamera() != null) {
            return; // 如果摄像头一开始就启动的情况下，直接返回
        }

        createTexture(); // 创建纹理
        try {
            if (mCameraProxy.getCamera() == null) {
                openCamera();
            }
            lastOrientation = ContextHolder.getContext().getResources().getConfiguration().orientation;
            startPreview();
        } catch (Exception e) {
            if (mOnCameraListener != null) {
                mOnCameraListener.onCameraError();
            }
        }
    }

    /**
     * Must run on the GL thread because it deletes GL objects. The texture, the plugin and the
     * renderer are all freed here.
     */
    public void onDestroyOnGLThread() {
        LogUtils.e(TAG, "onDestroyOnGLThread");
        releaseTexture();
        if (effectPlugin != null) {
            effectPlugin.destroy();
        }
        if (mImageInputRender != null) {
            mImageInputRender.destroy();
        }
    }
}
