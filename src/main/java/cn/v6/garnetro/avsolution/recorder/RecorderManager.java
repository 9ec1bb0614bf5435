/*
 * Wraps a native recorder library, with Java setters holding the video and audio settings. Callers
 * set sizes and rates, then call openRecorder to register a context and listener. startRecorder
 * then creates a native handle kept in mJNI, and stopRecorder stops and releases it. Events passed
 * to reportEvent are routed to the listener.
 */
package cn.v6.garnetro.avsolution.recorder;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceView;

import cn.v6.garnetro.avsolution.common.Event;
import cn.v6.garnetro.avsolution.common.SolutionException;

public class RecorderManager {
	private final static String TAG = "RecorderManager";

	static {
		try {
			System.loadLibrary("RecorderManager");
		} catch (UnsatisfiedLinkError e) {
			// A load failure is only logged, so later native calls would throw
			// UnsatisfiedLinkError.
			Log.w(TAG, "Can't load library libRecorderManager.so");
		}
	}

	/**
	 * Native recorder handle; zero means none is held.
	 */
	private long mJNI = 0;
	private Context mContext;
	private int mChannels = 2, mSampleRate = 44100;
	private int mRotation;
	private int mOrientation;
	private int mCameraFacing = 1, mWidth = 640, mHeight = 480, mFrameRate = 20,
			mCameraWidth, mCameraHeight;
	private String mURL;

	public void setSize(int width, int height) {
		// Width is rounded up to a multiple of 16, e.g. 650 gives ceil(40.625) * 16 = 656; height
		// is kept as given.
		mWidth = (int) Math.ceil(width / 16.0) * 16;
		mHeight = height;
	}

	public void setFrameRate(int frameRate) {
		mFrameRate = frameRate;
	}

	public void setFacing(int facing) {
		mCameraFacing = facing;
	}

	public void setChannels(int channel) {
		mChannels = channel;
	}

	public void setSampleRate(int sampleRate) {
		mSampleRate = sampleRate;
	}

	private IRecorderManager mCallback;
	private SurfaceView mSurface;

	/**
	 * open the recorder manager
	 * 
	 * @param context
	 * @param iListener
	 * @throws SolutionException
	 */
	public void openRecorder(Context context, IRecorderManager iListener) throws SolutionException {
		mContext = context;
		mCallback = iListener;
		if (mCallback == null || mContext == null) {
			throw new SolutionException("Invalid Parameter");
		}

		Log.d(TAG, "Video size " + mWidth + " X " + mHeight);
		Log.d(TAG, "Camera size " + mCameraWidth + " X " + mCameraHeight);
	}

	/**
	 * creates the native recorder and starts it with the given path
	 * 
	 * @param path
	 */
	public void startRecorder(String path) throws SolutionException {
		// Each start creates a fresh native instance, replacing any handle already stored.
		mJNI = initialize();
		start(new String[] { path }, mJNI);
	}

	public void stopRecorder() {
		stop(mJNI);
		release(mJNI);
		// Cleared after release so the released handle is not passed to native code again.
		mJNI = 0;
	}

	public void reportEvent(Event event) {
		if (mCallback != null) {
			// Type 14 events go to reportError and all others to reportEvent; nothing is reported
			// until openRecorder stores a listener.
			if (event.type == 14) {
				mCallback.reportError(event);
			} else {
				mCallback.reportEvent(event);
			}
		}
	}

	public String getSDPath() {
		String sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory().toString();
		}
		// Null when external storage is not mounted.
		return sdDir;
	}

	private native long initialize();

	private native boolean start(String[] args, long jni);

	private native void release(long jni);

	private native void stop(long jni);
}
