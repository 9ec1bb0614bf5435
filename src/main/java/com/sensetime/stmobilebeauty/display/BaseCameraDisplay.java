/*
 * Runs the camera preview through the beauty SDK on the GLSurfaceView render thread, then hands
 * each processed texture to a subclass. The constructor picks the remembered camera and installs
 * this object as a render-when-dirty GLES 2 renderer. onSurfaceCreated creates the external
 * texture and starts the preview. A subclass's onSurfaceChanged works out the sizes and calls
 * onSurfaceChanged2, which allocates buffers, sets the camera texture coordinates, initialises the
 * native proxy and only then sets previewReady. Each onDrawFrame draws the camera texture into a
 * framebuffer texture, runs native processing with the device direction, draws the result on
 * screen and passes it to drawFrame. The switchingCamera, paused and previewReady flags make
 * onDrawFrame skip frames while the preview is being rebuilt.
 */
package com.sensetime.stmobilebeauty.display;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Build;
import android.util.SparseArray;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6streamer.utils.memo.StreamerCaretaker;

import com.sensetime.stmobilebeauty.camera.CameraProxy;
import com.sensetime.stmobilebeauty.core.STNativeProxy;
import com.sensetime.stmobilebeauty.listener.OnCameraListener;
import com.sensetime.stmobilebeauty.listener.OnFpsChangeListener;
import com.sensetime.stmobilebeauty.utils.Accelerometer;
import com.sensetime.stmobilebeauty.utils.GlUtil;
import com.sensetime.stmobilebeauty.utils.OpenGLUtils;
import com.sensetime.stmobilebeauty.utils.TextureRotationUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * @ClassName: BaseCameraDisplay
 * @Description: 获取相机信息 + 处理SurfaceView信息进行美颜
 */

public abstract  class BaseCameraDisplay implements GLSurfaceView.Renderer {


    final String tag = BaseCameraDisplay.class.getName();

    boolean debug = false;
    /**
     * Camera id used when no camera choice has been stored (the stored id is -1).
     */
    public static final int DEAULT_CAMERA = 1;
    private OnFpsChangeListener fpsChangeListener;
    private int rotation;
    private int cameraOrientation;
    long timestamp;
    /**
     * Set by onChangeCamera; while it is true, onDrawFrame returns without drawing.
     */
    boolean switchingCamera = false;
    /**
     * Stays -1 until onSurfaceCreated records the configuration orientation; resetCamera compares
     * against it to decide whether the camera must be reopened.
     */
    private int surfaceOrientation = -1;
    public CameraProxy mCameraProxy;
    private Accelerometer accelerometer;

    STNativeProxy nativeProxy = null;
    // 图像正常显示的{@code rectangle} 坐标
    private static float vertexCoords[] = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };
    private static float textureCoords[] = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
    };

    private SurfaceTexture surfaceTexture;
    /**
     * -1 means the OES texture and its SurfaceTexture have not been created yet;
     * initExternalTexture uses this to create them only once.
     */
    int externalTextureId = -1;
    private long lastFrameTime;
    /**
     * Set by onPause and cleared by initPreview; while it is true, both onSurfaceCreated and
     * onDrawFrame do nothing.
     */
    private boolean paused = false;
    /**
     * Becomes true only at the end of onSurfaceChanged2; destroy and onConfigurationChanged clear
     * it, so drawing waits for the next sizing pass.
     */
    private boolean previewReady = false;
    /**
     * Allocated once in prepareBuffers at 4 bytes per pixel, e.g. 432x768 gives 1,327,104 bytes,
     * and rewound before every frame.
     */
    private ByteBuffer pixelBuffer;
    private int imageWidth;
    private int imageHeight;
    private int viewportX;
    private int viewportY;
    private int surfaceWidth;
    private int surfaceHeight;
    private int cameraId;
    /**
     * Preview size read in onSurfaceCreated; while it is null, the subclasses' onSurfaceChanged
     * skips sizing.
     */
    protected Camera.Size size;


    /**
     * One-element arrays holding 2D effect textures created lazily by prepareBuffers; null means
     * not yet created, and releaseTextures queues their deletion.
     */
    int[] beautyTextureA;
    int[] beautyTextureB;

    ImageInputRender imageInputRender;

    final CameraInputRender cameraInputRender;
    private FloatBuffer cameraTexCoords;
    private FloatBuffer imageTexCoords;
    /**
     * Captured from the current EGL context on the GL thread in prepareBuffers (API 17 and up
     * only); it is passed to drawFrame and read by publishers.
     */
    protected EGLContext mEGLContext;


    public OnCameraListener mOnCameraListener;
    /**
     * True at first, so that the first onSurfaceChanged sizes the pipeline; subclasses clear it
     * after sizing, and onConfigurationChanged sets it again.
     */
    protected boolean isOrientationChange = true;
    protected Context mContext;
    GLSurfaceView glSurfaceView;

    /***
     * 相机SurfaceTexture 帧可用监听
     */
    private SurfaceTexture.OnFrameAvailableListener frameAvailableListener = new FrameAvailableHandler(this);

    /**
     *
     * @param onCameraListener  相机启动成功/创建SurfaceTexture成功出错接口回调
     */
    public BaseCameraDisplay(Activity activity, GLSurfaceView glSurfaceView, SparseArray<Float> map, OnCameraListener onCameraListener) {
        LogUtils.d(tag,"BaseCameraDisplay : ");
        //取上次所选择的相机
        int savedCameraID = StreamerCaretaker.getInstance().retrieveMemento().getCameraID();
        // -1 from the stored memento means no camera was chosen before.
        if (savedCameraID == -1) {
            cameraId = DEAULT_CAMERA;
        } else {
            cameraId = savedCameraID;
        }

        mCameraProxy = new CameraProxy(activity);

        mOnCameraListener = onCameraListener;
        mContext = activity.getApplicationContext();
        nativeProxy = new STNativeProxy(map);
        this.glSurfaceView = glSurfaceView;
        // The client version must be set before setRenderer, or the GLES 2 context is not
        // requested.
        glSurfaceView.setEGLContextClientVersion(2);
        glSurfaceView.setRenderer(this);
        // Frames are drawn only when a render is requested, not continuously.
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);


        cameraInputRender = new CameraInputRender();
        imageInputRender = new ImageInputRender();

        //相机缓存
        cameraTexCoords = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        ((Buffer) cameraTexCoords.put(TextureRotationUtil.TEXTURE_NO_ROTATION)).position(0);
        //Image缓存
        imageTexCoords = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        ((Buffer) imageTexCoords.put(TextureRotationUtil.TEXTURE_NO_ROTATION)).position(0);

    }



    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        LogUtils.d(tag,"onSurfaceCreated : ");
        if (debug) LogUtils.i(tag, "onSurfaceCreated");

        // While paused, no texture is created and the camera is not opened; initPreview reopens
        // the camera later.
        if (paused) {
            return;
        }
        // 创建纹理，纹理ID会被 {@link #mCameraProxy.startPreview()}使用
        initExternalTexture();
        // A camera failure is reported through onCameraError, but both renders below are still
        // initialised.
        try {
            if (mCameraProxy.getCamera() == null) {
                mCameraProxy.openCamera(cameraId);
            }
            // Records the orientation that resetCamera later compares with, and the preview size
            // that gates subclass sizing.
            surfaceOrientation = ContextHolder.getContext().getResources().getConfiguration().orientation;            size = mCameraProxy.getPreviewSize();
            // Uses the last stored surface size, which is zero before the first onSurfaceChanged2;
            // onSurfaceChanged2 sets the sizes again.
            cameraInputRender.onOutputSizeChanged(surfaceWidth, surfaceHeight);
            mCameraProxy.startPreview(surfaceTexture,null);
        } catch (Exception e) {
            mOnCameraListener.onCameraError();
        }
        cameraInputRender.init();
        imageInputRender.init();



    }

    /**
     * The base class does no sizing here; subclasses override this method and call
     * onSurfaceChanged2.
     */
    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        LogUtils.d(tag,"onSurfaceChanged : ");

    }

    /**
     * imageWidth and imageHeight are the processing size. The viewport rectangle may be larger
     * than the view, in which case negative offsets crop it equally on both sides.
     */
    protected void onSurfaceChanged2(GL10 gl, int imageWidth, int imageHeight, int viewportX, int viewportY, int surfaceWidth, int surfaceHeight) {

        LogUtils.d(tag,"onSurfaceCreated2 : ");

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

        if (debug) LogUtils.i(tag, "onSurfaceChanged--111width" + surfaceWidth + "---height---" + surfaceHeight);
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.viewportX = viewportX;
        this.viewportY = viewportY;
        this.surfaceWidth = surfaceWidth;
        this.surfaceHeight = surfaceHeight;

        //确定图片纹理的宽高和绘制位置
        prepareBuffers(this.imageWidth, this.imageHeight);

        // Must run before frames are drawn, because it fills cameraTexCoords with the rotation and
        // flips for the current camera.
        onAdjustPosition();


        GLES20.glViewport(viewportX, viewportY, this.surfaceWidth, this.surfaceHeight);
        // 初始化美颜SDK, 需要传入图片的宽高
        int width = this.imageWidth;
        int height = this.imageHeight;
        // A nonzero result is reported through onInitBeautyError, but setup continues and
        // previewReady is still set; frames then go out unbeautified.
        int i = nativeProxy.init(width, height);
        if (i != 0) {
            mOnCameraListener.onInitBeautyError(i);
        }
        LogUtils.i(tag, "the result is for initBeautify " + i);

        // 初始化Camera Texture的解析器显示窗口, 根据不同尺寸的SurfaceView 来调整
        cameraInputRender.onDisplaySizeChanged(this.surfaceWidth, this.surfaceHeight);
        // 初始化Camera Texture的解析器的相机预览图像的宽高
        cameraInputRender.onOutputSizeChanged(this.imageWidth, this.imageHeight);
        // Locks the same monitor as the synchronized onChangeCamera, so framebuffer creation
        // cannot overlap a switch request.
        synchronized (this) {
            cameraInputRender.initCameraFrameBuffer(this.imageWidth, this.imageHeight);
        }
        // 初始化静态图片渲染窗口, 需要传入图片的宽高
        imageInputRender.onOutputSizeChanged(this.imageWidth, this.imageHeight);
        //当前系统的毫秒数
        lastFrameTime = System.currentTimeMillis();

        if (i != 0) {
            LogUtils.e(tag, "init beautify handle failed , show original");
        }
        //准备好了
        previewReady = true;
    }
    /**
     * Each frame: check the flags, update the camera texture, draw it into a 2D texture, run
     * beauty processing, show the result and pass it to drawFrame.
     */
    @Override
    public void onDrawFrame(GL10 gl10) {
        // Every early exit calls syncObjectNotify(false) so that a subclass does not wait for a
        // frame that was never produced.
        if (switchingCamera) {
            syncObjectNotify(false);
            return;
        }
        if (paused || !previewReady) {
            syncObjectNotify(false);
            return;
        }
        if(mCameraProxy.getCamera()==null){
            syncObjectNotify(false);
            return;
        }
        // Tells the subclass that a frame will be produced this time.
        syncObjectNotify(true);

        // 计算每帧处理所消耗的时间.
        long frameStartTime = System.currentTimeMillis();
        // Milliseconds since the previous drawn frame, about 33 at 30 fps; this value, not a rate,
        // is passed to the fps listener.
        long frameTime = System.currentTimeMillis() - lastFrameTime;
        lastFrameTime = System.currentTimeMillis();
        if (debug) LogUtils.i(tag, "onDrawFame, the time is " + frameTime);
        if (fpsChangeListener != null) {
            fpsChangeListener.onFpsChanged((int) frameTime);
        }

        //每帧检查camera buffer是否初始化
        prepareBuffers(imageWidth, imageHeight);

        // 更新预览帧数据, 在GLSurfaceView的线程中没必要使用GLES20.glFinish();同步.
        surfaceTexture.updateTexImage();
        //清除颜色缓冲区
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        // Rewound so that the pixel copy and native processing start at offset 0.
        if (pixelBuffer != null)
            ((Buffer) pixelBuffer).rewind();

        //初始化矩阵为单位矩阵
        float[] mtx = new float[16];
        // Identity transform; orientation comes from the cameraTexCoords set in onAdjustPosition
        // instead.
        Matrix.setIdentityM(mtx, 0);
        cameraInputRender.setTextureTransformMatrix(mtx);

        // Draws the external camera texture into the render's framebuffer and returns that 2D
        // texture id.
        int cameraTextureId = cameraInputRender.onDrawToTexture(externalTextureId, null, cameraTexCoords,
                pixelBuffer);

        long texCostTime = System.currentTimeMillis() - frameStartTime;
        long cameraCostTime = System.currentTimeMillis() - frameStartTime;

        //获取当前加速度方向
        int direction = Accelerometer.getDirection();
        // In landscape the direction is used as is; in portrait it is reduced by 1, e.g. 2 becomes
        // 1. A negative result is replaced by 3 ^ direction, so portrait direction 0 becomes 3.
        int rotationDegree;
        if (DisPlayUtil.isLandscape()){
            rotationDegree = direction;
        }else{
            rotationDegree = direction - 1;
        }
        if (rotationDegree < 0){
            rotationDegree = 3 ^ direction;
        }
        // The camera texture goes through the two effect textures; the returned texture id is used
        // both on screen and by drawFrame.
        int destTextureId = nativeProxy.processNativeTexture(cameraTextureId, beautyTextureB, beautyTextureA, pixelBuffer, rotationDegree, imageWidth, imageHeight);
        long total = System.currentTimeMillis() - frameStartTime;
        // Blocks until all GL commands finish, so the processed texture is complete before it is
        // drawn and handed on.
        GLES20.glFinish();
        // Restores the display rectangle that was set in onSurfaceChanged2 before drawing on
        // screen.
        GLES20.glViewport(viewportX, viewportY, surfaceWidth, surfaceHeight);

        if (beautyTextureA != null){
            imageInputRender.onDrawFrame(destTextureId, null, imageTexCoords);
        }


        drawFrame(destTextureId, imageWidth, imageHeight, mEGLContext);

    }
    private void prepareBuffers(int imageWidth, int imageHeight) {
        if (pixelBuffer == null) {
            // 4 bytes per pixel; the size is fixed by the dimensions at the first call.
            pixelBuffer = ByteBuffer.allocate(imageWidth * imageHeight * 4);
        }

        if (beautyTextureA == null){
            beautyTextureA = new int[1];
            GlUtil.initEffectTexture(imageWidth, imageHeight, beautyTextureA, GLES20.GL_TEXTURE_2D);
        }
        if (beautyTextureB == null){
            beautyTextureB = new int[1];
            GlUtil.initEffectTexture(imageWidth, imageHeight, beautyTextureB, GLES20.GL_TEXTURE_2D);
        }

        if (mEGLContext == null) {
            // EGL14 needs API 17; on older devices mEGLContext stays null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mEGLContext = EGL14.eglGetCurrentContext();
            }
        }
    }
    /**
     * 确定显示方向
     */
    public void onAdjustPosition() {
        // Starts from the camera orientation. Landscape replaces it with 180 for camera 0 and with
        // 0 otherwise; portrait keeps it, and camera 0 also gets its horizontal flip inverted.
        rotation = mCameraProxy.getOrientation();
        cameraOrientation = rotation;
        boolean flipHorizontal = mCameraProxy.isFlipHorizontal();
        boolean flipVertical = mCameraProxy.isFlipHorizontal();
        if (DisPlayUtil.isLandscape()){
            if (mCameraProxy.getCameraId() == 0) {
                 rotation = 180;
                 flipHorizontal = !mCameraProxy.isFlipHorizontal();
                 flipVertical = mCameraProxy.isFlipHorizontal();
            } else {
                rotation = 0;
            }
        }else{
            if (mCameraProxy.getCameraId() == 0) {
                flipHorizontal = !mCameraProxy.isFlipHorizontal();
                flipVertical = mCameraProxy.isFlipHorizontal();
            }
        }


        // The coordinates are written into cameraTexCoords, which onDrawFrame uses for every
        // camera draw.
        float[] textureCords = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
        LogUtils.e(tag,"==========" + "rotation: " + rotation + " flipHorizontal: " + flipHorizontal + " flipVertical: " + flipVertical+" texturePos: " + Arrays.toString(textureCords));

        ((Buffer) cameraTexCoords).clear();
        ((Buffer) cameraTexCoords.put(textureCords)).position(0);


    }

    /**
     * 创建一个纹理{@code externalTextureId} 与 {@code surfaceTexture}
     */
    private void initExternalTexture() {
        // Only the first call creates the texture, so repeated calls from onSurfaceCreated and
        // resetCamera share one SurfaceTexture.
        if (externalTextureId == -1) {
            externalTextureId = OpenGLUtils.getExternalOESTextureID();
            surfaceTexture = new SurfaceTexture(externalTextureId);
            surfaceTexture.setOnFrameAvailableListener(frameAvailableListener);
        }
    }


    /**
     * Resumes after onPause: clears paused, reopens the camera if it was released, restarts
     * preview on the existing SurfaceTexture and starts the accelerometer.
     */
    public void initPreview() {
        if (debug) LogUtils.i(tag, "initPreview");
        paused = false;

        try {
            if (mCameraProxy.getCamera() == null) {
                mCameraProxy.openCamera(cameraId);
            }
            mCameraProxy.startPreview(surfaceTexture,null);
        } catch (Exception ex) {
            mOnCameraListener.onCameraError();
        }
        // The accelerometer is created once and restarted on each resume; onDrawFrame reads its
        // direction.
        if (accelerometer == null) {
            accelerometer = new Accelerometer(ContextHolder.getContext());
        }
        accelerometer.start();
    }


    /**
     * Stops drawing through the paused flag, then releases the camera and the sensor.
     */
    public void onPause() {
        if (debug) LogUtils.i(tag, "onPause");
        paused = true;
        mCameraProxy.releaseCamera();
        stopAccelerometer();
    }
    /**
     * 停止加速器传感器
     */
    private void stopAccelerometer() {
        if (accelerometer != null) {
            accelerometer.stop();
        }
    }

    public void destroy() {
        // The external texture release is queued only if sizing has completed.
        if (previewReady) {
            glSurfaceView.queueEvent(new ReleaseExternalTexture(this));
        }
        // Texture deletion needs the GL context, so releaseTextures queues it onto the render
        // thread instead of deleting here.
        releaseTextures();
        previewReady = false;
        if (mCameraProxy != null){
            mCameraProxy.releaseCamera();
        }
        // 停止加速器传感器
        stopAccelerometer();
        // 销毁美颜SDK
        if (nativeProxy != null){
            // The native beauty SDK is torn down last, after the camera and sensor are stopped.
            nativeProxy.onDestory();
        }


    }

    /**
     * Hook for subclasses to free their own GL objects on the render thread; the base version does
     * nothing.
     */
    protected void onDestoryOnGLThread(){

    }


    /**
     * 释放FBO纹理
     */
    final void releaseTextures() {
        if (beautyTextureA != null) {
            // queueEvent runs the release on the GLSurfaceView thread, where the context is
            // current.
            glSurfaceView.queueEvent(new ReleaseTextureA(this));
        }
        if (beautyTextureB != null) {
            glSurfaceView.queueEvent(new ReleaseTextureB(this));
        }
    }
    /**
     * 输出美颜处理后的纹理, 由子类实现
     */
    abstract void drawFrame(int destTextureId, int width, int height, EGLContext mEGLContext);

    /**
     * 选择不同贴纸的操作
     */
    public void changeSticker(int stickType, String path, String packageName) {
        nativeProxy.onChangeSticker(stickType, path, packageName);
    }

    /**
     * 设置当前美颜参数.
     */
    public void setBeautifyParam() {
        nativeProxy.setParam();
    }


    /**
     * 调用onChangeCamera()方法的时候，会暂时阻止绘制工作，等待相机启动初始化完成恢复绘制
     */
    public synchronized void onChangeCamera() {
        // A request made while a switch is in progress is ignored.
        if (switchingCamera) {
            return;
        }
        switchingCamera = true;
        // Toggles between 0 and 1; any other id becomes 0.
        if (cameraId == 0) {
            cameraId = 1;
        } else {
            cameraId = 0;
        }
        //存储当前选择的相机
        StreamerCaretaker.getInstance().retrieveMemento().setCameraID(cameraId);
        // The switch runs on the GL thread; requestRender makes sure a frame pass runs in
        // render-when-dirty mode.
        glSurfaceView.queueEvent(new CameraSwitchTask(this));
        glSurfaceView.requestRender();
    }

    public void resetCamera() {
        // 不放入glSurfaceView的线程
        initExternalTexture();
        int orientation = mContext.getResources().getConfiguration().orientation;
        try {
            // The camera is reopened only when the orientation or camera id differs from the
            // current one; otherwise nothing happens.
            if (orientation != surfaceOrientation || mCameraProxy.getCameraId() != cameraId) {
                surfaceOrientation = orientation;
                mCameraProxy.releaseCamera();
                // openCamera reports whether the preview size changed, which is signalled after
                // onRestartPreview.
                boolean sizeChange = mCameraProxy.openCamera(cameraId);
                mCameraProxy.startPreview(surfaceTexture,null);
                mOnCameraListener.onRestartPreview();
                if (sizeChange) {
                    mOnCameraListener.onCameraSizeChange();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            mOnCameraListener.onCameraError();
        }
    }

    /**
     * 方向变换
     */
    public void onConfigurationChanged(boolean changed) {
        // When changed is true, the next onSurfaceChanged resizes the pipeline and sets
        // previewReady again.
        isOrientationChange = changed;
        releaseTextures();
        previewReady = false;

        resetCamera();
    }



    /**
     * 通知当前帧是否已进入绘制流程, 由子类实现
     * @param waitForFrame
     */
    public void syncObjectNotify(boolean waitForFrame) {

    }




    protected void capture(Camera.ShutterCallback shutter, Camera.PictureCallback jpegHandler) {
        if (debug) LogUtils.i(tag, "capture");
        // Uses the rotation last computed by onAdjustPosition.
        mCameraProxy.setRotation(rotation);
        mCameraProxy.takePicture(shutter, null, jpegHandler);
    }

    public void setFpsChangeListener(OnFpsChangeListener listener) {
        fpsChangeListener = listener;
    }

    protected boolean isFrontCamera() {
        // Returns false before a camera proxy exists.
        return mCameraProxy != null ? mCameraProxy.isFrontCamera() : false;
    }
}
