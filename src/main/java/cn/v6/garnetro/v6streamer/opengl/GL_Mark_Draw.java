/*
 * Renders a bitmap resource as a watermark into an offscreen framebuffer sized to the camera image
 * and returns that framebuffer's texture for a later pass. The constructor uploads the bitmap to a
 * GL texture and links a pass-through shader program. draw rebuilds the framebuffer, recomputes
 * the quad with initCoords and renders only when the size changes or setMirror has raised
 * isChangeMirror; otherwise it returns the texture from the previous render. Every GL call here
 * needs the owning context current on the calling thread, and release deletes each GL object
 * created here.
 */
package cn.v6.garnetro.v6streamer.opengl;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6streamer.utils.UtilShader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;

public class GL_Mark_Draw {
    private Context context;
    /**
     * These start at -1, so any real size passed to the first draw counts as a size change and
     * builds the framebuffer.
     */
    private int width = -1;
    private int height = -1;
    /**
     * Pixel size of the watermark bitmap, kept after the bitmap is recycled so initCoords can
     * scale the quad against the camera image.
     */
    private int bitmapWidth;
    private int bitmapHeight;
    //顶点着色器
    private final String vertexShaderCode =
            "attribute vec4 vPosition;" +
                    "attribute vec2 inputTextureCoordinate;" +
                    "varying vec2 textureCoordinate;" +
                    "void main()" +
                    "{" +
                    "gl_Position = vPosition;" +
                    "textureCoordinate = inputTextureCoordinate;" +
                    "}";
    //片元着色器
    private final String fragmentShaderCode =
            "precision mediump float;" +
                    "varying vec2 textureCoordinate;\n" +
                    "uniform sampler2D s_texture;\n" +
                    "void main() {" +
                    "  gl_FragColor = texture2D( s_texture, textureCoordinate );\n" +
                    "}";

    private FloatBuffer vertexBitmapBuffer;//顶点坐标Buffer
    private boolean mIsCall = false;    //是否是视频通话
    // number of coordinates per vertex in this array
    private static final int COORDS_PER_VERTEX = 2;
    // 顶点坐标 叠加图片在屏幕中的绘制位置，  相对屏幕分辨率的比例
    private  static  float squareBitmapCoords[] = {
            0.6f, -0.6f,   // top left
            1.0f, -0.6f,   // top right
            0.6f, -1.0f,  // bottom left
            1.0f, -1.0f};   // bottom right

    /**
     * Eight bytes per vertex, used as the stride for both the position buffer and the caller's
     * texture-coordinate buffer.
     */
    private final int vertexStride = COORDS_PER_VERTEX * 4; // 4 bytes per float

    private int[] framebuffers;
    private int vertexShader;
    private int fragmentShader;
    private int mProgram;
    private int markTexure;// 图片贴纸产生的纹理
    private int buffertexureId;// 绘制产生的纹理
    private int mPositionHandle;
    private int mTextureCoordHandle;

    // 是否要对屏幕做镜像处理
    private volatile  boolean isMirror = true;
    /**
     * Raised by setMirror and cleared at the end of a redraw; volatile so a change made from
     * another thread is seen by the next draw.
     */
    private volatile  boolean isChangeMirror = false;
    private volatile  boolean misFrontCamera = false;

    /**
     * Delegates to the four-argument constructor, then marks a video call, which only changes the
     * portrait offsets chosen in initCoords.
     */
    public GL_Mark_Draw(Context context, int mipmapId, boolean mIsCall, boolean isFrontCamera, boolean ismMirror){
        this(context, mipmapId, isFrontCamera, ismMirror);
        this.mIsCall = mIsCall;
    }
    public GL_Mark_Draw(Context context, int mipmapId, boolean isFrontCamera, boolean ismMirror){
        this.context = context;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), mipmapId);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();

        // 初始化水印图片顶点坐标
        setCameraMirror(isFrontCamera,ismMirror);

        vertexShader = UtilShader.loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
        fragmentShader =  UtilShader.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);
        //创建程序
        mProgram = GLES20.glCreateProgram();
        //向程序中加入顶点着色器
        GLES20.glAttachShader(mProgram, vertexShader);
        //向程序中加入片元着色器
        GLES20.glAttachShader(mProgram, fragmentShader);
        //将程序链接到opengl es环境
        GLES20.glLinkProgram(mProgram);
        //生成图片纹理
        initMarkTexure(bitmap);
        // GLUtils.texImage2D has already copied the pixels into the GL texture, so the bitmap is
        // no longer needed.
        bitmap.recycle();
    }

    private void initMarkTexure(Bitmap bitmap) {
        int[]  mTexture = new int[1] ;
        GLES20.glGenTextures(1, mTexture, 0);
        markTexure = mTexture[0];
        //将纹理设置为当前纹理
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, markTexure);
        // Uploads level 0 only; configTexure sets linear minification, so no mipmaps are needed.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        UtilShader.configTexure();
        //解除纹理绑定
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    private void setCameraMirror(boolean isFrontCamera, boolean ismMirror) {
        setMirror(isFrontCamera, isMirror(isFrontCamera,ismMirror));
    }
    /**
     * Gives false only when ismMirror is false, the camera is the front one and the stored
     * "is_mirror" value is false; the rear camera always gives true, and Boolean.TRUE is passed as
     * the stored value's default.
     */
    private boolean isMirror(boolean isFrontCamera, boolean ismMirror) {
        if(ismMirror)
            return true;
        else{
           return isFrontCamera ? (Boolean) LocalKVDataStore.get(0, "is_mirror", Boolean.TRUE) : true;
        }
    }

    /**
     * 初始化顶点坐标位置，并通过相对屏幕位置计算出当前水印绘制在屏幕上的真实位置
     */
    private void initCoords(){
        float ratio_Y;
        float ratio_X;
        // Bitmap size as a fraction of the camera image, doubled below because device coordinates
        // span 2 units; e.g. a 144x64 bitmap on a 720x1280 image gives ratio_X 0.2 and ratio_Y
        // 0.05, so the quad is 0.4 wide and 0.1 high.
        ratio_X = (float) bitmapWidth/width;
        ratio_Y = (float) bitmapHeight/height;
        float left,bottom, leftBasePadding, topBasePadding;
        // Each offset becomes a fraction of the image; in landscape the status-bar height and the
        // 38dp offset are divided by width and the 18dp left offset by height.
        if(context.getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){// 横屏
            topBasePadding = (float) DisPlayUtil.getStatusHeight(context)/width;
            bottom = ratio_Y + topBasePadding;
            leftBasePadding = (float)DensityUtil.dip2px(38f)/width;
            left = (float)DensityUtil.dip2px(18f)/height;
        }
        else{ // 竖屏
            topBasePadding = (float) DisPlayUtil.getStatusHeight(context)/height;
            if(!mIsCall){// 直播
                leftBasePadding = (float)DensityUtil.dip2px(30f)/height;
                bottom = ratio_Y + topBasePadding;
                left = (float) DensityUtil.dip2px(30f)/width;
            }else{//视频通话时
                // height/12 is integer division, so a 1280-high image moves the mark down 106
                // pixels plus 6dp before dividing by height.
                leftBasePadding = (float)(DensityUtil.dip2px(6f) + height/12)/height;
                left = (float) DensityUtil.dip2px(20f) / width;
                bottom = ratio_Y + topBasePadding;
            }
        }
        // Unmirrored: the quad sits left from the left edge, vertices ordered top-right, top-left,
        // bottom-right, bottom-left; with left 0.05 and ratio_X 0.2, x runs from -0.95 to -0.55.
        if (!isMirror){ //不需要做镜像
            float[] rotation = new float[]{
                    (-1 + left +  ratio_X*2),(1- (leftBasePadding + topBasePadding)*2),
                    (-1 + left),(1- (leftBasePadding + topBasePadding)*2),
                    (-1 + left + ratio_X*2),(1- (bottom + leftBasePadding)*2),
                    (-1 + left),(1- (bottom + leftBasePadding) *2)};
            squareBitmapCoords = rotation;
        }else if (misFrontCamera) {//需要做镜像处理，当前是前置摄像头
            float[] rotation = new float[]{
                    (1 - left -  ratio_X*2),(1- (leftBasePadding + topBasePadding)*2),
                    (1 - left),(1- (leftBasePadding + topBasePadding)*2),
                    (1 - left - ratio_X*2),(1- (bottom + leftBasePadding)*2),
                    (1 - left),(1- (bottom + leftBasePadding) *2)};
            squareBitmapCoords = rotation;
            }else{//需要做镜像处理，当前是后置摄像头
            float[] rotation = new float[]{
                    (-1 + left),(1- (leftBasePadding + topBasePadding)*2),
                    (-1 + left +  ratio_X*2),(1- (leftBasePadding + topBasePadding)*2),
                    (-1 + left),(1- (bottom + leftBasePadding)*2),
                    (-1 + left + ratio_X*2),(1- (bottom + leftBasePadding)*2)};
            squareBitmapCoords = rotation;
        }
        Log.e("GL_Mark_Draw","==========rotation: "+Arrays.toString(squareBitmapCoords));
        //创建用来存放顶点数据的ByteBuffer
        ByteBuffer bb = ByteBuffer.allocateDirect(
                squareBitmapCoords.length * 4);
        //设置字节顺序
        bb.order(ByteOrder.nativeOrder());
        //由ByteBuffer转换为FloatBuffer用于传递数据
        vertexBitmapBuffer = bb.asFloatBuffer();
        //向FloatBuffer中加入顶点坐标数据
        vertexBitmapBuffer.put(squareBitmapCoords);
    }

    /**
     * 将水印纹理绘制在fbo产生的纹理上，用于最终一次绘制
     * @param floatBuffer 纹理坐标
     * @param width：相机图像的宽
     * @param height：相机图像的高
     * @return  绘制产生的纹理，供下一步绘制使用
     */
    public  int draw(FloatBuffer floatBuffer,int width, int height){
        //FBO的大小和相机图像大小相同
        boolean change = false;
        // Any size differing from the last draw forces a rebuild, and the fields are updated first
        // because initCoords reads them.
        if (width != this.width || height != this.height){
            this.width = width;
            this.height = height;
            change = true;
        }
        //尺寸或镜像变化时重新初始化fbo
        if (change || isChangeMirror) {
            //删除之前fbo
            deleteFbo();
            //生成并绑定到FBO
            initFbo();
            initCoords();
            // put left the position at the end of the buffer; rewinding makes
            // glVertexAttribPointer start at the first vertex.
            vertexBitmapBuffer.position(0);

            // Bound again here because initFbo unbinds the framebuffer before it returns.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
            //渲染到FBO上，必须调用
            GLES20.glViewport(0, 0, this.width, this.height);
            //绘制背景
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0);
            // Alpha 0 leaves everything outside the watermark quad fully transparent in the output
            // texture.
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            //调用glUseProgram方法，指定gpu执行该program所编译的可执行程序
            GLES20.glUseProgram(mProgram);
            UtilShader.checkGlError(fragmentShader, "glUseProgram");
            int textureLoc = GLES20.glGetUniformLocation(mProgram, "s_texture");
            // The sampler reads texture unit 0, matching the GL_TEXTURE0 activation below.
            GLES20.glUniform1i(textureLoc, 0);

            //绑定贴纸纹理
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, markTexure);
            UtilShader.checkGlError(fragmentShader, "glBindTexture");

            //获取顶点坐标变量的句柄
            mPositionHandle = GLES20.glGetAttribLocation(mProgram, "vPosition");
            //启用该变量的句柄
            GLES20.glEnableVertexAttribArray(mPositionHandle);
            // -------------------------------准备坐标数据 --------------------------------
            GLES20.glVertexAttribPointer(mPositionHandle, COORDS_PER_VERTEX,
                    GLES20.GL_FLOAT, false,
                    vertexStride, vertexBitmapBuffer);

            //获取顶点着色器的  texture 偏移量变量  inputTextureCoordinate(纹理坐标) 的句柄
            mTextureCoordHandle = GLES20.glGetAttribLocation(mProgram, "inputTextureCoordinate");
            //启用该句柄
            GLES20.glEnableVertexAttribArray(mTextureCoordHandle);
            //--------------------------------准备纹理数据------------------------------------
            floatBuffer.position(0);
            // The caller's texture coordinates, rewound above, are read two floats per vertex with
            // the same stride, one pair per quad vertex.
            GLES20.glVertexAttribPointer(mTextureCoordHandle, COORDS_PER_VERTEX,
                    GLES20.GL_FLOAT, false, vertexStride, floatBuffer);
            //---------------------------真正绘制----------------------------
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            //信息绘制完毕，可以重新绑定回屏幕
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            //disable顶点属性数组
            GLES20.glDisableVertexAttribArray(mPositionHandle);
            //disable顶点属性数组
            GLES20.glDisableVertexAttribArray(mTextureCoordHandle);
            // Unbinding the texture and program leaves no state from this pass bound on the shared
            // context.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

            GLES20.glUseProgram(0);
            UtilShader.checkGlError(fragmentShader, "glUseProgram");
            // Cleared only after a full redraw; until the next change, later calls return
            // buffertexureId without drawing.
            isChangeMirror = false;
        }
        //返回绘制完成的纹理ID
        return buffertexureId;
    }
    /**
     * fbo 的 初始化
     */
    private void initFbo() {
        //framebuffers 初始化
        framebuffers = new int[1];
        //创建FBO
        GLES20.glGenFramebuffers(1, framebuffers, 0);
        //生成并关联纹理
        buffertexureId = UtilShader.produceFboTexure(framebuffers[0], width, height);
    }
    /**
     * 删除fbo对应的纹理ID
     */
    private void deleteFbo(){
        // framebuffers is null only before the first rebuild, so that rebuild has nothing to
        // delete.
        if (null != framebuffers) {
            GLES20.glDeleteFramebuffers(1, framebuffers, 0);
            // The attached texture is deleted as well, since initFbo creates a new one on each
            // rebuild.
            GLES20.glDeleteTextures(1, new int[]{buffertexureId}, 0);

        }
    }
    /**
     * Deletes the framebuffer and its texture, the watermark texture, both shaders and the
     * program.
     */
    public  void release(){
        deleteFbo();
        GLES20.glDeleteTextures(1,new int[]{markTexure},0);
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        GLES20.glDeleteProgram(mProgram);
    }
    /**
     * Only records the request; new coordinates and a new framebuffer are built on the next draw
     * call.
     */
    public void setMirror(final boolean isFrontCamera, final boolean isM){
        isChangeMirror = true;
        misFrontCamera = isFrontCamera;
        isMirror = isM;
    }


}
