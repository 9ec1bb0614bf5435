package cn.v6.garnetro.streamer.bean;

import android.opengl.Matrix;

import javax.microedition.khronos.egl.EGLContext;

public class VideoFrame {
    /**
     * This field has no initializer, so it holds 0, which keeps the formats numbered 0 to 4.
     */
    public static int FORMAT_TEXTURE_2D;                     //2d 纹理， 一般由camear采集，或者其他2d纹理Id
    public static int FORMAT_TEXTURE_OES = 1;                //oes纹理
    public static int FORMAT_I420 = 2;                       //i420 格式数据
    public static int FORMAT_NV21 = 3;                       //nv21 格式
    public static int FORMAT_RGBA = 4;                       //rgba


    public int format;                 //输入数据格式，由上面的常量来指定
    /**
     * This is read only for the two texture formats; for buffer formats, buf carries the pixels
     * instead.
     */
    public int textureID;              //如果 video data format的FORMAT_TEXTURE_2D  或者 FORMAT_TEXTURE_OES 才能由此来指定纹理ID
    public byte[] buf;              //i420, nv21, rgba 的buf数据

    public int height;

    /**
     * 视频帧的旋转角度
     */
    public int rotation;

    /**
     * 是否同步模式
     */
    public boolean syncMode;

    /**
     * 时间戳
     */
    public long timeStamp;

    /**
     * Transformation matrix associated with frame
     */
    public float[] transform;


    /**
     * @hide
     */
    public EGLContext eglContext11;
    /**
     * @hide
     */
    public android.opengl.EGLContext eglContext14;

    /**
     * 步长和裁剪参数
     */
    public int stride;
    /**
     * Crop edges are in pixels and work together with stride; all of them stay 0 unless set.
     */
    public int cropLeft;
    public int cropRight;
    public int cropTop;
    public int cropBottom;

    /**
     * transform is a 4x4 matrix in the 16-float layout used by android.opengl.Matrix, starting as
     * identity so an unset frame is passed through unchanged.
     */
    public VideoFrame() {
        transform = new float[16];
        Matrix.setIdentityM(transform, 0);
    }

}
