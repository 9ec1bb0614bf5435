/*
 * Shows a bitmap through a GLSurfaceView renderer and pushes each drawn frame to
 * V6ManyVideoManager as an external texture frame. The bitmap is uploaded into one texture and
 * drawn through a filter into an offscreen framebuffer whose colour target is a second texture;
 * the first texture is then drawn again to the window. The second texture is sent with the current
 * EGL context. Calls must come in order: onSurfaceCreated builds the filter, onSurfaceChanged
 * records the size, and setBitmap must supply a bitmap before the first frame that builds the
 * framebuffer. onDestory frees the filter and the GL objects.
 */
package cn.v6.garnetro.v6streamer.agora.radio;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Build;

import com.v6.core.sdk.V6ManyVideoManager;
import com.v6.core.sdk.bean.V6ExternalVideoFrame;
import com.v6.core.sdk.constants.V6FrameType;

import io.agora.rtc.RtcEngine;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SecretFBORender implements GLSurfaceView.Renderer {
	/**
	 * Set only by onSurfaceChanged; they size the depth buffer, the target texture and the
	 * viewport, so they must be non-zero before createEnvi runs.
	 */
	public int width = 0,height = 0;
	private Bitmap mBitmap;
	private Resources res;
	private int[] fFrame = new int[1];
	private int[] fRender = new int[1];
	/**
	 * Index 0 holds the uploaded bitmap and index 1 is the offscreen colour target; a zero entry
	 * means no name has been generated yet.
	 */
	private int[] fTexture = new int[2];
	private AFilter mFilter;
    public EGLContext mEGLContext;
	public RtcEngine rtcEngine;

	public SecretFBORender() {
		//此处创建一个空的filter
		mFilter = new AFilter(res) {
		};
	}
	//释放资源
	private void deleteEnvi() {
		if (fTexture != null && fTexture[0] > 0) {
			GLES20.glDeleteTextures(2, fTexture, 0);
		}
		if (fTexture != null && fTexture[0] > 0) {
			GLES20.glDeleteRenderbuffers(1, fRender, 0);
		}
		if (fTexture != null && fTexture[0] > 0) {
			GLES20.glDeleteFramebuffers(1, fFrame, 0);
		}
	}
	//创建FBO
	public void createEnvi() {
		// Depth and colour attachments are bound again in onDrawFrame after fFrame[0] is bound, so
		// each frame renders into this framebuffer.
		GLES20.glGenFramebuffers(1, fFrame, 0);
		//创建RenderBuffer
		GLES20.glGenRenderbuffers(1, fRender, 0);
		GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, fRender[0]);
		GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height);
		GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, fRender[0]);
		GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0);
		//创建绘制纹理
		GLES20.glGenTextures(2, fTexture, 0);
		for (int i = 0; i < 2; i++) {
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fTexture[i]);
			if(i == 0){
				// Copies the bitmap pixels into texture 0, while texture 1 gets empty RGBA storage
				// at the surface size to receive the filter output.
				GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, mBitmap, 0);
			}else{
				GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
			}
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		}
		// Once its pixels are in texture 0 the bitmap is recycled, so the guard in onDrawFrame
		// fails afterwards and createEnvi runs only once per bitmap.
		mBitmap.recycle();
	}

	public RtcEngine getRtcEngine() {
		return rtcEngine;
	}

	public void onDestory() {
		if (mFilter != null) {
			mFilter.release();
		}
		deleteEnvi();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// fRender[0] stays 0 until createEnvi generates names, which makes this the one-time lazy
		// setup on the GL thread.
		if (fRender[0] <= 0 && mBitmap != null && !mBitmap.isRecycled()) {
			createEnvi();
		}
		//绑定之前创建的FBO
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fFrame[0]);
		// Texture 1 is attached as the colour target, so the first filter draw lands in it instead
		// of on the window.
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
				GLES20.GL_TEXTURE_2D, fTexture[1], 0);
		GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, fRender[0]);
		if (mBitmap != null) {
			//绘制滤镜效果到FBO中
			GLES20.glViewport(0, 0, width, height);
			// The filter samples texture 0, the bitmap, and writes into the bound framebuffer.
			mFilter.setTextureId(fTexture[0]);
			mFilter.draw();
			//绘制FBO中数据到屏幕
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
			GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, 0);

			//将绘制的数据返回给编码器
			mFilter.setTextureId(fTexture[0]);
			mFilter.draw();
			V6ExternalVideoFrame v6ExternalVideoFrame = new V6ExternalVideoFrame();
			v6ExternalVideoFrame.timeStamp = System.currentTimeMillis();
			v6ExternalVideoFrame.stride = width;
			v6ExternalVideoFrame.height = height;
			v6ExternalVideoFrame.format = V6FrameType.V6_FORMAT_TEXTURE_2D;
			v6ExternalVideoFrame.textureID = fTexture[1];
			// The EGL context is captured from the GL thread on the first frame and reused; below
			// API 17 it stays null.
			if (mEGLContext == null && Build.VERSION.SDK_INT >= 17) {
				mEGLContext = EGL14.eglGetCurrentContext();
			}
			v6ExternalVideoFrame.eglContext14 = mEGLContext;
			v6ExternalVideoFrame.transform = MatrixUtils.getOriginalMatrix();
			// The pushed frame points at texture 1, the offscreen result, with stride and height
			// equal to the surface size.
			V6ManyVideoManager.pushExternalVideoFrame(v6ExternalVideoFrame);
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		this.width = width;
		this.height = height;
	}
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		mFilter.create();
		// The filter matrix is the identity flipped on the vertical axis.
		mFilter.setMatrix(Gl2Utils.flip(Gl2Utils.getOriginalMatrix(), false, true));
	}

	public void setBitmap(Bitmap bitmap){
		this.mBitmap = bitmap;
	}

	public void setRtcEngine(RtcEngine rtcEngine) {
		this.rtcEngine = rtcEngine;
	}
}
