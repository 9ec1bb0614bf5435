/*
 * Runs an H.264 encoder on its own looper thread. Callers post start, draw-frame, stop and exit
 * messages, which the handler created in run() handles one at a time. Each frame is drawn with GL,
 * first the watermark pass and then the codec pass, onto the MediaCodec input surface. Its
 * timestamp is rebased across pause/resume and checked against a moving acceptance window, and
 * encoded output is drained to the CallBackVideoCodec. The thread must be started first: isExit
 * stays true until run() has built the handler, so earlier startPublish, onDrawFrame, stopPublish
 * and exit calls are ignored.
 */
package cn.v6.garnetro.v6streamer.codec;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodec.BufferInfo;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6streamer.R;
import cn.v6.garnetro.v6streamer.RecorderConfig;
import cn.v6.garnetro.v6streamer.live.LiveTimeUtils;
import cn.v6.garnetro.v6streamer.opengl.CallbackCatchPhoto;
import cn.v6.garnetro.v6streamer.opengl.EglCore;
import cn.v6.garnetro.v6streamer.opengl.GL_Codec_Draw;
import cn.v6.garnetro.v6streamer.opengl.GL_Mark_Draw;
import cn.v6.garnetro.v6streamer.opengl.IVideoCodec;
import cn.v6.garnetro.v6streamer.opengl.WindowSurface;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@TargetApi(18)
public class VideoCodec extends Thread implements IVideoCodec {

    /**
     * Shared lock: codecDataNow holds it for a whole frame and calls notify on every return path,
     * run() notifies once the handler exists, and pausePublish takes it so its list append cannot
     * interleave with frame processing.
     */
    public static final Object syncObject = new Object();
    private static final String TAG = VideoCodec.class.getSimpleName();
    /**
     * Used as KEY_I_FRAME_INTERVAL, so the encoder is asked for one key frame per second.
     */
    private static final int VGOP = 1;
    public static final int HIGH_VBITRATE_KBPS = 1200;
    public static final int LOW_VBITRATE_KBPS = 600;
    private CallbackCatchPhoto mCatchPhoto;
    private WindowSurface mInputWindowSurface;
    /**
     * Message codes dispatched by the handler built in run().
     */
    private static final int MSG_START_PUBLISH = 1;
    private static final int MSG_DRAW_FRAME = 2;
    private static final int MSG_STOP_PUBLISH = 3;
    private static final int MSG_EXIT = 4;
    /**
     * Last rebased pts given to an encoded frame; pausePublish records it as the pause point.
     */
    private long mTimeStamp;
    private Context context;
    private RecorderConfig mRecorderConfig;
    private static final String VIDEO_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;

    private EglCore mEglCore;
    private boolean mIsFrontCamera;
    private int mFps = 15;
    /**
     * Landscape defaults; initLiveSise may lower them to 640x368, and the mp4 path in initCodecNow
     * replaces them.
     */
    private int toWidth = 768;
    private int toHeight = 432;
    private GL_Codec_Draw mGL_Codec_Draw = null;
    private GL_Mark_Draw mgLGl_Mark_Draw = null;
    /**
     * Starts true so public entry points do nothing until run() has created the handler, and
     * becomes true again in exit().
     */
    private boolean isExit = true;
    private MediaCodec mediaCodec = null;
    private BufferInfo mediaCodecBI = null;
    private Handler handler = null;
    private Surface inputSurface = null;
    private CallBackVideoCodec callBack = null;
    /**
     * Created on the constructing thread, so photo callbacks posted through it run on that
     * thread's looper.
     */
    private Handler mainHandler = new Handler();
    private boolean isPublish = false;
    private boolean isCatchPhoto = false;
    /**
     * Width of each pts acceptance window in pts units; the defaults 66000 and 50000 are paired
     * with 15 and 20 fps.
     */
    private int frameDistance = 66000;
    /**
     * Set only after mediaCodec.start() succeeds, so stopCodecNow never calls stop() on a codec
     * that was not started.
     */
    private boolean isStartCodec = false;

    /**
     * Pause points are added by pausePublish, and resume points by codecDataNow on the first frame
     * after a resume. The resume list is therefore one shorter while a resume is pending.
     */
    private List<Long> mPauseTimeStamp = new ArrayList<>();
    private List<Long> mResumeTimeStamp = new ArrayList<>();
    /**
     * Atomic because resumePublish clears it without taking syncObject.
     */
    private AtomicBoolean mPause = new AtomicBoolean(false);

    //当前可接收帧的时间窗口 [start, end)
    private long[] timeArray = new long[2];

    public VideoCodec(Context context) {
        this.context = context;
        // Size is picked from stored settings at construction; a later mp4 start still overrides
        // it.
        initLiveSise();
    }

    /**
     * 设置编码回调
     *
     * @param callback callback
     */
    public void setCodecInfo(CallBackVideoCodec callback) {
        callBack = callback;
    }

    /**
     * 设置镜像
     *
     * @param mirrorH boolean
     * @param mirrorV boolean
     */
    public void setMirror(boolean mirrorH, boolean mirrorV) {
        // Both draw objects exist only between a successful initCodecNow and stopCodecNow, so
        // mirroring is ignored at other times; the codec pass receives only the vertical flag.
        if (mGL_Codec_Draw != null && mgLGl_Mark_Draw != null) {
            mGL_Codec_Draw.setMirror(mirrorV);
            mgLGl_Mark_Draw.setMirror(mirrorH, mirrorV);
        }
    }

    /**
     * 设置编码宽高
     */
    private void initLiveSise() {
        // Only the stored value "0" selects 640x368; the default "1" or any other value keeps
        // 768x432.
        String myLiveType = (String) LocalKVDataStore.get("codec_configer", "1");
        if ("0".equals(myLiveType)) {
            toWidth = 640;
            toHeight = 368;
        }
    }

    /**
     * 开始视频编码,初始化参数
     *
     * @param config RecorderConfig
     */
    public void startPublish(RecorderConfig config, boolean isFrontCamera) {
        if (isExit) return;
        mIsFrontCamera = isFrontCamera;
        // The config travels in a message so initialization runs on the encoder thread, where the
        // EGL context is made current.
        Message message = new Message();
        message.what = MSG_START_PUBLISH;
        message.obj = config;
        handler.sendMessage(message);
    }

    public void catchPhoto(CallbackCatchPhoto callback) {
        // One-shot request, consumed by the next frame that gets encoded.
        isCatchPhoto = true;
        mCatchPhoto = callback;
    }


    private boolean initCodecNow(RecorderConfig config) {
        // If RecorderConfig.isEqual matches the active config, the running codec is kept and true
        // is returned; otherwise the old codec is torn down before rebuilding.
        if (mRecorderConfig == null || !RecorderConfig.isEqual(mRecorderConfig, config)) {
            stopCodecNow();
        } else {
            return true;
        }
        mRecorderConfig = config;
        try {
            // Output format 1 uses 960x540 at 20 fps with a 50000 window, then stored values
            // override each setting; a stored value that is not an Integer is ignored. The bit
            // rate is written back into the caller's config object.
            if (isMp4Format()) {
                toWidth = 960;
                toHeight = 540;
                mFps = 20;
                frameDistance = 50000;
                Object cfps = LocalKVDataStore.get("frameRate", 20);
                Object live_vbitarte = LocalKVDataStore.get(0, "bitRate", 2000000);
                Object live_width = LocalKVDataStore.get(0, "width", toWidth);
                Object live_height = LocalKVDataStore.get(0, "height", toHeight);
                if (cfps instanceof Integer) {
                    mFps = (int) cfps;
                }
                if (live_vbitarte instanceof Integer) {
                    config.bitRate = (int) live_vbitarte;
                }
                if (live_width instanceof Integer) {
                    toWidth = (int) live_width;
                }
                if (live_height instanceof Integer) {
                    toHeight = (int) live_height;
                }
            }
            // Portrait swaps the pair, so 768x432 becomes a 432 wide, 768 high stream.
            int width = getCodecWidth();
            int height = getCodecHeight();

            // Shared counter; in mp4 mode codecDataNow encodes only while it reads exactly 2.
            VideoAudioCodecTask.mCodecAtomicInteger.getAndIncrement();
            mediaCodecBI = new BufferInfo();
            mediaCodec = MediaCodec.createEncoderByType(VIDEO_TYPE);
            MediaFormat videoMediaFormat = MediaFormat.createVideoFormat(VIDEO_TYPE, width, height);
            // Surface color format means input comes from the Surface created below, which must be
            // obtained after configure and before start.
            videoMediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            videoMediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, config.bitRate);
            videoMediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mFps);
            videoMediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, VGOP);
            mediaCodec.configure(videoMediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            inputSurface = mediaCodec.createInputSurface();
            mediaCodec.start();
            isStartCodec = true;
            // The EGL context is bound to the codec's input surface and made current before the
            // draw objects are built, so their GL resources belong to this context.
            mEglCore = new EglCore(config.context, 1);
            mInputWindowSurface = new WindowSurface(mEglCore, inputSurface, true);
            mInputWindowSurface.makeCurrent();
            mGL_Codec_Draw = new GL_Codec_Draw(mIsFrontCamera, isMp4Format());
            mgLGl_Mark_Draw = new GL_Mark_Draw(context, R.drawable.water_mark, mIsFrontCamera, isMp4Format());

            // The stream path reports the requested format at once; the mp4 path reports the
            // encoder's output format when codecDataNow sees INFO_OUTPUT_FORMAT_CHANGED.
            if (!isMp4Format() && callBack != null) {
                callBack.onVideoInit(videoMediaFormat);
            }
            /**初始化视频时间戳*****/
            timeArray[0] = frameDistance / 2;
            // With the line above, the first window is [frameDistance/2, 3*frameDistance/2); for
            // 66000 that is [33000, 99000), and frames stamped below 33000 are dropped.
            timeArray[1] = (frameDistance / 2) + frameDistance;

        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the config makes the next start do a full rebuild; returning false leaves
            // isPublish false, so frames are not encoded.
            mRecorderConfig = null;
            if (callBack != null) {
                callBack.onVideoCodecError();
            }
            return false;
        }
        return true;
    }

    private boolean isMp4Format() {
        if (mRecorderConfig != null && mRecorderConfig.getOutputformat() == 1) {
            return true;
        }
        return false;
    }

    @Override
    public int getCodecWidth() {
        // Landscape keeps the configured width as the width; any other orientation swaps width and
        // height.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return toWidth;
        }
        return toHeight;
    }

    @Override
    public int getCodecHeight() {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return toHeight;
        }
        return toWidth;
    }

    /**
     * 读取当前帧像素并在子线程中生成截图
     */
    private void readToBitmap(int width, int height) {
        IntBuffer buffer = IntBuffer.allocate(width * height);
        // One int receives one RGBA pixel, with rows starting at the bottom of the image. The read
        // happens after drawing and before swapBuffers, so it captures the frame about to be
        // encoded.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        int[] pixels = buffer.array();
        ((Buffer) buffer).clear();
        // The bitmap conversion runs on its own thread to keep this frame's encoding short.
        new CatchPhoto(pixels, width, height).start();
    }

    /**
     * 编码线程
     * 每一帧的数据开始压缩成h264
     *
     * @param textureId textureId
     * @param gLCubeBuffer gLCubeBuffer
     */
    private void codecDataNow(final int textureId, final FloatBuffer gLCubeBuffer) {
        synchronized (syncObject) {

            // Paused frames are dropped, but notify still releases any waiter.
            if (mPause.get()) {
                syncObject.notify();
                return;
            }
            //如果接收的超过了，就抛掉多余avceoder处理不过来的
            if (isMp4Format() && VideoAudioCodecTask.mCodecAtomicInteger.get() != 2) {
                syncObject.notify();
                return;
            }
            if (isPublish) {
                long videoPts = LiveTimeUtils.getPts();
                // First frame after a resume, shown by the pause list being longer: its raw pts is
                // stored as the resume point, and the frame is stamped 50 after the last pause
                // point so the timeline continues.
                if (!mPause.get() && mPauseTimeStamp.size() > mResumeTimeStamp.size() && !mPauseTimeStamp.isEmpty()) {
                    mResumeTimeStamp.add(videoPts);
                    videoPts = mPauseTimeStamp.get(mPauseTimeStamp.size() - 1) + 50;
                } else if (!mResumeTimeStamp.isEmpty()) {
                    long resumeTimeStamp = mResumeTimeStamp.get(mResumeTimeStamp.size() - 1);
                    long pauseTimeStamp = mPauseTimeStamp.get(mPauseTimeStamp.size() - 1);
                    long videoTime = resumeTimeStamp - pauseTimeStamp;
                    if (!VideoAudioCodecTask.mResumeTimeStamp.isEmpty()) {
                        long audioResumeTimeStamp = VideoAudioCodecTask.mResumeTimeStamp.get(VideoAudioCodecTask.mResumeTimeStamp.size() - 1);
                        long audioPauseTimeStamp = VideoAudioCodecTask.mPauseTimeStamp.get(VideoAudioCodecTask.mPauseTimeStamp.size() - 1);
                        long audioTime = audioResumeTimeStamp - audioPauseTimeStamp;
                        // If the video gap minus 400000 differs in size from the audio gap by more
                        // than the audio gap, the audio gap is subtracted instead. Example: a
                        // video gap of 2,000,000 and audio gap of 1,500,000 gives 1,600,000 >
                        // 1,500,000, so 1,500,000 is subtracted.
                        if (Math.abs(videoTime - 400000) > audioTime) {
                            LogUtils.d(TAG, "videoPts---出现音视频不同步，建议重录");
                            videoPts -= audioTime;
                        } else {
                            videoPts -= videoTime;
                        }
                    } else {
                        videoPts -= videoTime;
                    }
                }

                mTimeStamp = videoPts;
                if (mResumeTimeStamp.size() > 0) {
                    LogUtils.e("videocodec", "pts----" + videoPts + "===="  + mPauseTimeStamp.size() + "====" + mPauseTimeStamp.get(mPauseTimeStamp.size() - 1) + "====" + mResumeTimeStamp.get(mResumeTimeStamp.size() - 1));
                }

                /**
                 * 音视频同步:
                 * 1、重新计算时间戳
                 * 2、简单丢帧
                 */
                if (videoPts >= timeArray[0] && videoPts < timeArray[1]) {
                    timeArray[0] += frameDistance;
                    timeArray[1] += frameDistance;
                } else if (videoPts >= timeArray[1]) {
                    while (true) {
                        timeArray[0] += frameDistance;
                        timeArray[1] += frameDistance;
                        if (videoPts >= timeArray[0] && videoPts < timeArray[1]) {
                            timeArray[0] += frameDistance;
                            timeArray[1] += frameDistance;
                            break;
                        }
                    }

                } else {
                    //简单处理， 时间戳过小，就抛弃这一帧数据
                    syncObject.notify();
                    return;
                }
                //为滤镜提供数据
                int textrueId = mgLGl_Mark_Draw.draw(gLCubeBuffer, DisPlayUtil.getWeightWidth(context, 1.0F), DisPlayUtil.getWeightHeight(context, 1.0F));
                //滤镜数据编码
                int width = getCodecWidth();
                int height = getCodecHeight();
                mGL_Codec_Draw.draw(gLCubeBuffer, width, getCodecHeight(), textureId, textrueId);
                //截屏
                if (isCatchPhoto && mCatchPhoto != null) {
                    // Cleared before reading so only one photo is taken per request.
                    isCatchPhoto = false;
                    readToBitmap(width, height);
                }
                //设置pts
                mInputWindowSurface.setPresentationTime(videoPts * 1000);
                //提交数据
                mInputWindowSurface.swapBuffers();
                // Waiters are released once the frame is submitted, before output is drained.
                syncObject.notify();
                //获取视频的编码数据
                boolean over = false;
                // Drains without waiting: the loop stops at the first negative index. In mp4 mode,
                // a format change is reported before that stop; output not yet ready is collected
                // on a later frame.
                ByteBuffer[] outputBuffers = mediaCodec.getOutputBuffers();
                do {
                    int index = mediaCodec.dequeueOutputBuffer(mediaCodecBI, 0);
                    if (isMp4Format() && index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        MediaFormat newFormat = mediaCodec.getOutputFormat();
                        if (callBack != null) {
                            LogUtils.d("videocodec", "codecDataNow--");
                            callBack.onVideoInit(newFormat);
                        }
                    }
                    if (index >= 0) {
                        ByteBuffer buffer = outputBuffers[index];
                        if (callBack != null) {
                            // The callback must finish with the buffer here, because
                            // releaseOutputBuffer hands it back to the codec right after.
                            callBack.onCodecVideoData(buffer, mediaCodecBI);
                        }
                        mediaCodec.releaseOutputBuffer(index, false);
                    } else {
                        over = true;
                    }
                } while (!over);
            } else
                syncObject.notify();
        }
    }

    /**
     * 停止编码，释放资源
     */
    private void stopCodecNow() {
        // GL draw objects are released first, while the EGL context still exists, then the
        // surface, codec and EGL objects. Pause history and the pause flag are reset, and any
        // exception is reported through onVideoCodecError.
        try {
            isPublish = false;
            mPause.set(false);
            releaseTexture();
            if (inputSurface != null) {
                inputSurface.release();
                inputSurface = null;
            }
            if (mediaCodec != null) {
                if (isStartCodec) {
                    mediaCodec.stop();
                }
                mediaCodec.release();
                mediaCodec = null;
            }
            isStartCodec = false;
            mPauseTimeStamp.clear();
            mResumeTimeStamp.clear();

            if (mEglCore != null) {
                mEglCore.release();
                mEglCore = null;
            }
            if (mInputWindowSurface != null) {
                mInputWindowSurface.release();
                mInputWindowSurface = null;
            }
            mRecorderConfig = null;
        } catch (Exception e) {
            if (callBack != null) {
                callBack.onVideoCodecError();
            }
        }
    }

    /**
     * 释放绘制资源
     */
    private void releaseTexture() {
        if (mGL_Codec_Draw != null) {
            mGL_Codec_Draw.release();
            mGL_Codec_Draw = null;
        }
        if (mgLGl_Mark_Draw != null) {
            mgLGl_Mark_Draw.release();
            mgLGl_Mark_Draw = null;
        }
    }

    /**
     * 编码线程停止
     */
    public void exit() {
        // isExit is set before posting, so later calls return at once; the exit message tears down
        // the codec and quits the looper, which ends run().
        if (isExit) return;
        isExit = true;
        handler.sendEmptyMessage(MSG_EXIT);
    }

    /**
     * 提交一帧纹理数据进行编码
     *
     * @param textureId
     * @param gLCubeBuffer
     */
    @Override
    public void onDrawFrame(int textureId, FloatBuffer gLCubeBuffer) {
        // Only the texture id and buffer reference are queued; the frame is drawn later on the
        // encoder thread, so both must still be valid then.
        if (isExit) return;
        Message message = new Message();
        message.what = MSG_DRAW_FRAME;
        message.arg1 = textureId;
        message.obj = gLCubeBuffer;
        handler.sendMessage(message);
    }

    @Override
    public void run() {
        // prepare() must come before the Handler is built so the handler binds to this thread's
        // looper.
        Looper.prepare();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_START_PUBLISH:
                        isPublish = initCodecNow((RecorderConfig) msg.obj);
                        break;
                    case MSG_DRAW_FRAME:
                        codecDataNow(msg.arg1, (FloatBuffer) msg.obj);
                        break;
                    case MSG_STOP_PUBLISH:
                        stopCodecNow();
                        break;
                    case MSG_EXIT:
                        stopCodecNow();
                        Looper.myLooper().quit();
                        break;
                }
            }
        };
        // Cleared only once the handler exists; the notify wakes any thread waiting on syncObject
        // for startup.
        isExit = false;
        synchronized (syncObject) {
            syncObject.notify();
        }
        Looper.loop();
    }

    /**
     * 停止编码
     */
    public void stopPublish() {
        if (isExit) return;
        // Stops encoding but keeps the thread and looper alive, so startPublish can be called
        // again.
        handler.sendEmptyMessage(MSG_STOP_PUBLISH);
    }

    public void pausePublish() {
        synchronized (syncObject) {
            // Records the pause point once per pause, taking syncObject so it cannot race
            // codecDataNow's reads of the lists.
            if (!mPause.get()) {
                mPauseTimeStamp.add(mTimeStamp);
                LogUtils.e(TAG, "pts---" + mTimeStamp + "====" + mPauseTimeStamp.size());
                mPause.set(true);
            }
        }
    }

    public void resumePublish() {
        // Only clears the flag; the next frame that reaches timestamping records the resume point.
        mPause.set(false);
    }

    /**
     * 截图
     */
    public class CatchPhoto extends Thread {
        private int[] pixels;
        private int photoW;
        private int photoH;

        public CatchPhoto(int[] pixels, int photoW, int photoH) {
            this.pixels = pixels;
            this.photoW = photoW;
            this.photoH = photoH;
        }

        @Override
        public void run() {
            // Pixel count; setPixels starts at the last row and uses stride -photoW, walking
            // upward to flip GL's bottom-up rows.
            int pivot = photoW * photoH;
            Bitmap bitmap = Bitmap.createBitmap(photoW, photoH, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, pivot - photoW, -photoW, 0, 0, photoW, photoH);
            pixels = null;
            // setPixels reads each int as ARGB while the GL data was RGBA bytes, which swaps red
            // and blue. The loop swaps the 5-bit top and bottom fields of each RGB_565 value, so
            // 0x001F becomes 0xF800, and keeps the 6 green bits.
            short[] shortPixels = new short[pivot];
            ShortBuffer buffer = ShortBuffer.wrap(shortPixels);
            bitmap.copyPixelsToBuffer(buffer);
            for (int i = 0; i < pivot; ++i) {
                short v = shortPixels[i];
                shortPixels[i] = (short) (((v & 0x1f) << 11) | (v & 0x7e0) | ((v & 0xf800) >> 11));
            }
            ((Buffer) buffer).rewind();
            bitmap.copyPixelsFromBuffer(buffer);

            // Delivered through mainHandler, so the callback runs on the looper of the thread that
            // constructed VideoCodec.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCatchPhoto.onCatchPhoto(bitmap);
                }
            });
        }
    }

    /**
     * onVideoInit gets the format (at init for streaming, on output format change for mp4),
     * onCodecVideoData gets each encoded buffer, and onVideoCodecError reports init failures or
     * teardown exceptions.
     */
    public interface CallBackVideoCodec {
        void onCodecVideoData(ByteBuffer avcc, BufferInfo bi);

        void onVideoInit(MediaFormat format);

        void onVideoCodecError();
    }
}
