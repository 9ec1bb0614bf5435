/*
 * Routes encoded video from the camera display and encoded audio from an audio codec task into one
 * output sink: an MP4 MediaMuxer, an FLV muxer writing to a file path, an HTTP FLV muxer when no
 * path is given, or a SimpleSrsFlv for audio-only use. The encoder callbacks and the start/stop
 * calls all touch the sinks under the sycFlv lock. The MP4 muxer is started only after both the
 * video and the audio formats have been added. Video frames that arrive before that are copied
 * aside and written ahead of the first live frame. Calls are expected in the order construct,
 * start, stop (repeatable), then release.
 */
package cn.v6.garnetro.v6streamer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import cn.v6.garnetro.live.AudioCodecTask;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6streamer.codec.AudioCodecable;
import cn.v6.garnetro.v6streamer.codec.IAudioCodecTask;
import cn.v6.garnetro.v6streamer.codec.SimpleAudioCodecFactory;
import cn.v6.garnetro.v6streamer.codec.VideoAudioCodecTask;
import cn.v6.garnetro.v6streamer.codec.VideoCodec;
import cn.v6.garnetro.v6streamer.flv.IFrameControl;
import cn.v6.garnetro.v6streamer.flv.SimpleSrsFlv;
import cn.v6.garnetro.v6streamer.flv.SrsFlvInterface;
import cn.v6.garnetro.v6streamer.flv.SrsHttpFlv;
import cn.v6.garnetro.v6streamer.live.LiveTimeUtils;
import cn.v6.garnetro.v6streamer.opengl.CallbackCatchPhoto;

import com.taldevo.display.BaseCameraDisplay;
import com.taldevo.display.CameraDisplay;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 直播推流收集类
 */
public class StreamRecorderHandler extends BaseStreamRecorderHandler implements VideoCodec.CallBackVideoCodec, ICallBackAudio {
    public final static String TAG = "StreamRecorderHandler";
    /**
     * Number of tracks, video plus audio, that must be added before the MP4 muxer may start.
     */
    public static final int MP4_FORMAT_READY = 2;
    public IAudioCodecTask mAudioCodecTask = null;
    //音频采集回调
    public StreamAudioCallBack mStreamAudioCallBack;
    /**
     * FLV sink; stays null in MP4 mode, so the write callbacks fall through to the MediaMuxer
     * branch instead.
     */
    public SrsFlvInterface muxer;
    /**
     * Lock guarding both muxers, the track indexes and the saved first-frame lists across start,
     * stop and the encoder callbacks.
     */
    public final Object sycFlv = new Object();
    /**
     * Counts formats added to the MP4 muxer; start reaches MP4_FORMAT_READY only once both tracks
     * are in, and stop resets it to 0.
     */
    public AtomicInteger mAtomicInteger = new AtomicInteger(0);
    public MediaMuxer mMediaMuxer;
    public FormatCallBack mFormatCallBack;
    /**
     * Volatile, but it is only read and written inside the sycFlv lock.
     */
    public volatile boolean isMP4Start = false;
    /**
     * Track indexes as returned by whichever muxer received addTrack, used by the matching write
     * callback.
     */
    public int vtrack;
    public int atrack;
    public BaseStreamRecorderHandler.StreamVideoCallBack mStreamVideoCallBack;
    /**
     * 处理音视频 的开关
     */
    public CameraDisplay mCameraDisplay;
    //保存mp4首帧
    public boolean isFirst = false;
    /**
     * Parallel to firstInfoList: entry i of each describes the same saved video frame.
     */
    public List<ByteBuffer> firstBufList = new ArrayList<>();
    public List<MediaCodec.BufferInfo> firstInfoList = new ArrayList<>();
    // 当前贴纸
    private String stickerPath;

    public StreamRecorderHandler(BaseStreamRecorderHandler.StreamVideoCallBack callBack
            , StreamAudioCallBack mCallBackAudio, BaseStreamRecorderHandler.StreamVideoParm parm) {

        // The camera display is built only when all four inputs are present; otherwise
        // mStreamVideoCallBack stays null and initAudio falls back to the simple audio codec.
        if (parm != null && callBack != null && parm.glSurfaceView != null && parm.activity != null) {
            mStreamVideoCallBack = callBack;
            mCameraDisplay = new CameraDisplay(parm.activity, parm.glSurfaceView, this);
            mCameraDisplay.setCodecCallBack(this);
        }
        // Must run after mStreamVideoCallBack is assigned, because initAudio chooses the codec
        // task by whether that callback is null.
        initAudio(mCallBackAudio, parm != null && parm.isSmallVideo);
    }

    /**
     * 使用纯音频的时候 使用此构造函数
     *
     * @param mCallBackAudio 音频采集回调
     */
    public StreamRecorderHandler(StreamAudioCallBack mCallBackAudio) {
        initAudio(mCallBackAudio, false);
    }

    /**
     * Picks one of three audio task types: the factory's simple codec when there is no video
     * callback (audio only), VideoAudioCodecTask for short video, and AudioCodecTask for live
     * streaming. It then registers this handler for volume and error callbacks.
     */
    private void initAudio(StreamAudioCallBack mCallBackAudio, boolean isSmallVideo) {
        mStreamAudioCallBack = mCallBackAudio;
        if (mStreamVideoCallBack == null) {
            mAudioCodecTask = SimpleAudioCodecFactory.createSimpleAudioCodec();
        } else {
            if (isSmallVideo) { //短视频
                mAudioCodecTask = new VideoAudioCodecTask();
            } else { //传入的是直播
                mAudioCodecTask = new AudioCodecTask();
            }

        }
        mAudioCodecTask.init(this);
    }

    public void setMirror(boolean isMirror, boolean isReset) {
        if (mCameraDisplay != null) {
            mCameraDisplay.setMirror(isMirror, isReset);
        }
    }

    /**
     * 在mp4开始写入前保存首帧，忽略sps pps
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void saveMp4FirstFrame(ByteBuffer bb, MediaCodec.BufferInfo vebi) {
        // Buffering is active only between an MP4 start and the first flush in onCodecVideoData.
        if (!isFirst) return;
        // Reads the byte after a 4-byte start code and masks the low five bits to get the NAL unit
        // type.
        byte type = bb.get(4);
        LogUtils.d(TAG, "saveMp4FirstFrame : is first : " + type);
        type = (byte) (type & 0x1F);
        // 7 = SPS, 8 = PPS
        if (type == 7 ||
                type == 8) {
            LogUtils.d(TAG, "saveMp4FirstFrame : sps pps ignore");
            return;
        }
        LogUtils.d(TAG, "saveMp4FirstFrame : save I P B");
        // Copies the BufferInfo fields and the frame bytes into fresh objects, so the saved frame
        // no longer depends on the encoder's buffer once this callback returns.
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        info.size = vebi.size;
        info.flags = vebi.flags;
        info.offset = vebi.offset;
        info.presentationTimeUs = vebi.presentationTimeUs;
        ByteBuffer buffer = ByteBuffer.allocate(info.size);
        buffer.put(bb);
        firstBufList.add(buffer);
        firstInfoList.add(info);
        isFirst = true;
    }

    /**
     * 录制 并推流，需要确保camera已经开启,该方法只负责开启录制推流，并不负责开启摄像头
     *
     * @param recorderConfig 录制配置
     * @param listener       帧控制
     */
    public void start(RecorderConfig recorderConfig, final IFrameControl listener) {
        // The whole setup runs under the lock, so encoder callbacks never see a half-built sink.
        synchronized (sycFlv) {
            // Drops any FLV muxer left from a previous start before the new sink is chosen.
            if (muxer != null) {
                muxer.release();
                muxer = null;
            }
            mAudioCodecTask.startRecord(recorderConfig);
            // Audio-only instances have no camera display, so only the audio task feeds a
            // SimpleSrsFlv written to the configured path.
            if (mCameraDisplay == null || mStreamVideoCallBack == null) { //纯音频
                muxer = new SimpleSrsFlv("", 0, recorderConfig.getPath());
                startMuxer(listener);
                return;
            }
            LiveTimeUtils.init();
            mCameraDisplay.startPublish(recorderConfig);
            // An empty path selects the HTTP FLV muxer without a file; a path selects MP4 when the
            // output format is 1, and FLV otherwise.
            if (TextUtils.isEmpty(recorderConfig.getPath())) {
                muxer = new SrsHttpFlv("", 0);
                startMuxer(listener);
            } else {
                if (1 == recorderConfig.getOutputformat()) {
                    if (Build.VERSION.SDK_INT >= 18) {
                        try {
                            // This branch does not call startMuxer, so muxer stays null; the
                            // MediaMuxer itself is started later by whichever format callback
                            // arrives second.
                            mMediaMuxer = new MediaMuxer(recorderConfig.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                            // Turns on first-frame buffering, because video can arrive before both
                            // tracks are added.
                            isFirst = true;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    muxer = new SrsHttpFlv("", 0, recorderConfig.getPath());
                    startMuxer(listener);
                }
            }
        }
    }

    /**
     * muxer配置 录制回调处理
     */
    private void startMuxer(final IFrameControl listener) {
        muxer.setFrameControl(listener);
        try {
            muxer.start();
        } catch (IOException e) {
            e.printStackTrace();
            muxer.release();
            muxer = null;
            onRecordError();
        }
    }

    /********************************************
     ************ 录制音视频  暂停和播放 *********
     ********************************************/
    /**
     * 停止录制推流
     */
    public void stop() {
        // Reset first, so the next MP4 start again waits for two fresh formats.
        mAtomicInteger.set(0);
        //先停音频 再停视频
        if (mAudioCodecTask != null) {
            mAudioCodecTask.stopRecord();
        }
        if (mCameraDisplay != null) {
            mCameraDisplay.stopPublish();
        }
        synchronized (sycFlv) {
            LogUtils.e("Publish", "releaseCodec-----1");
            // MediaMuxer.stop is only valid after start, so an MP4 that never got both tracks is
            // only released here.
            if (mMediaMuxer != null) {
                if (Build.VERSION.SDK_INT >= 18) {
                    try {
                        if (isMP4Start) {
                            mMediaMuxer.stop();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        mMediaMuxer.release();
                        mMediaMuxer = null;
                        isMP4Start = false;
                        isFirst = false;
                        firstBufList.clear();
                        firstInfoList.clear();
                    }
                }
            }

            if (muxer != null) {
                muxer.release();
                muxer = null;
            }
            LogUtils.e("Publish", "releaseCodec-----2");
        }
    }

    /**
     * 释放录制，推流，摄像头资源
     */
    public void release() {
        // Reads the task once into a local, then clears the field; later calls such as setMute
        // need a task and expect release to come last.
        IAudioCodecTask simpleAudioCodecTask=mAudioCodecTask;
        if (simpleAudioCodecTask != null) {
            simpleAudioCodecTask.release();
            mAudioCodecTask=null;
        }
        if (mCameraDisplay != null) {
            // mCameraDisplay is destroyed but not cleared, so methods that test it for null will
            // still call into it.
            mCameraDisplay.destroy();
        }
    }

    /**
     * 暂停推流录制
     */
    public void pasue() {
        // Requires a camera display, which audio-only instances do not have. Only a
        // VideoAudioCodecTask pauses its audio; the other task types keep recording audio while
        // video is paused.
        mCameraDisplay.getVideoCodec().pausePublish();
        if (mAudioCodecTask instanceof VideoAudioCodecTask) {
            VideoAudioCodecTask videoAudioCodecTask = (VideoAudioCodecTask) mAudioCodecTask;
            videoAudioCodecTask.pauseRecord();
        }
    }

    /**
     * 恢复推流录制
     */
    public void resume() {
        mCameraDisplay.getVideoCodec().resumePublish();
        if (mAudioCodecTask instanceof VideoAudioCodecTask) {
            VideoAudioCodecTask videoAudioCodecTask = (VideoAudioCodecTask) mAudioCodecTask;
            videoAudioCodecTask.resumeRecord();
        }

    }

    /**
     * 声音静音或非静音状态
     */
    public void setMute(boolean isMute) {
        mAudioCodecTask.setMute(isMute);
    }

    /**************************************
     ************ 摄像头资源处理方法   ************
     **************************************/
    @Override
    public void onConfigurationChanged() {
        if (mCameraDisplay != null) {
            mCameraDisplay.onConfigurationChanged(true);
        }
    }

    /**
     * 获得底层 openGL
     */
    @Override
    public BaseCameraDisplay getBaseCameraDisplay() {
        return mCameraDisplay;
    }

    /**
     * 回调对象
     */
    @Override
    public BaseStreamRecorderHandler.StreamVideoCallBack getStreamVideoCallBack() {
        return mStreamVideoCallBack;
    }

    /**
     * 获得音频编码器
     */
    public AudioCodecable getAudioCodecable() {
        // Returns null when the current task does not implement AudioCodecable, or after release
        // has cleared it.
        if (mAudioCodecTask instanceof AudioCodecable) {
            return (AudioCodecable) mAudioCodecTask;
        }
        return null;
    }

    /**
     * 切换摄像机
     */
    @Override
    public void changeCamera() {
        if (mCameraDisplay != null) {
            mCameraDisplay.onChangeCamera();
        }
    }

    @Override
    public boolean isFlashModeOn() {
        // Unlike isFrontCamera, the flash methods do not check for a camera display, so they need
        // one to exist.
        return mCameraDisplay.mCameraProxy.isFlashModeOn();
    }

    @Override
    public void changeFlashMode() {
        mCameraDisplay.mCameraProxy.changeFlashMode();
    }

    @Override
    public boolean isFrontCamera() {
        if (mCameraDisplay != null) {
            return mCameraDisplay.mCameraProxy.isFrontCamera();
        }
        return false;
    }

    /**
     * 换贴纸 (type 0 为普通贴纸), 路径为空时取消贴纸. 贴纸由贴纸引擎画到画面上, 这里记下当前的贴纸
     */
    public void changSticker(int type, String stickerPath, String stickerName) {
        // Stores null for both an empty and a null path; the method only records and logs the
        // sticker and does not draw it itself.
        this.stickerPath = TextUtils.isEmpty(stickerPath) ? null : stickerPath;
        LogUtils.d(TAG, "changSticker type=" + type + " " + stickerName + " " + this.stickerPath);
    }

    /**
     * 截取图片的回调
     */
    public void catchPhoto(final CallbackCatchPhoto callbackCatchPhoto) {
        // Requires a camera display; the capture result is delivered through the given callback.
        VideoCodec videoCodec = mCameraDisplay.getVideoCodec();
        videoCodec.catchPhoto(callbackCatchPhoto);
    }

    /**
     * 回调对象
     */

    public interface StreamAudioCallBack {

        void onVolume(double volume);


        void onAudioCodecError();
    }

    @Override
    public void onAudioCodecError() {
        mStreamAudioCallBack.onAudioCodecError();
    }

    @Override
    public void onVolume(double mVolume) {
        mStreamAudioCallBack.onVolume(mVolume);
    }

    /**
     * Notified once the MP4 muxer has both tracks and has started.
     */
    public interface FormatCallBack {
        void onStart();
    }

    public void setFormatCallBack(FormatCallBack formatCallBack) {
        mFormatCallBack = formatCallBack;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onVideoInit(MediaFormat format) {
        // Whichever of the two format callbacks runs second starts the MP4 muxer. For example,
        // video arrives first and the count becomes 1; audio arrives next, the count becomes 2,
        // which equals MP4_FORMAT_READY, and audio triggers the start.
        synchronized (sycFlv) {
            LogUtils.d(TAG, "onVideoInit--" + mMediaMuxer);
            if (mMediaMuxer != null) {
                vtrack = mMediaMuxer.addTrack(format);
                mAtomicInteger.incrementAndGet();
                if (MP4_FORMAT_READY == mAtomicInteger.get()) {
                    LogUtils.d(TAG, "onVideoInit--");
                    mMediaMuxer.start();
                    // onStart fires under the lock, before isMP4Start is set, so any samples it
                    // triggers are not yet written.
                    if (mFormatCallBack != null) {
                        mFormatCallBack.onStart();
                    }
                    isMP4Start = true;
                }
            } else if (muxer != null) {
                vtrack = muxer.addTrack(format);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onAudioEncodeInit(MediaFormat format) {
        // This mirrors onVideoInit for the audio track; the MP4 muxer starts here if the video
        // format was added first.
        synchronized (sycFlv) {
            LogUtils.d(TAG, "onAudioEncodeInit--" + mMediaMuxer);
            if (mMediaMuxer != null) {
                atrack = mMediaMuxer.addTrack(format);
                mAtomicInteger.incrementAndGet();
                if (MP4_FORMAT_READY == mAtomicInteger.get()) {
                    LogUtils.d(TAG, "onAudioEncodeInit--");
                    mMediaMuxer.start();
                    if (mFormatCallBack != null) {
                        mFormatCallBack.onStart();
                    }
                    isMP4Start = true;
                }
            } else if (muxer != null) {
                atrack = muxer.addTrack(format);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onEncodeAudio(ByteBuffer byteBuffer, MediaCodec.BufferInfo vebi) {
        synchronized (sycFlv) {
            if (mMediaMuxer != null) {
                // Audio that arrives before the MP4 muxer starts is dropped, not saved the way
                // early video is.
                if (isMP4Start) {
                    try {
                        mMediaMuxer.writeSampleData(atrack, byteBuffer, vebi);
                    } catch (Exception e) {
                        LogUtils.d(TAG, "onEncodeAudio--" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            } else if (muxer != null) {
                try {
                    muxer.writeSampleData(atrack, byteBuffer, vebi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onCodecVideoData(ByteBuffer byteBuffer, MediaCodec.BufferInfo vebi) {
        synchronized (sycFlv) {
            if (mMediaMuxer != null) {
                if (isMP4Start) {
                    try {
                        /** 写入保存的首帧 */
                        if (isFirst) {
                            LogUtils.d(TAG, "onCodecVideoData : write first Frame : " + firstBufList.size());
                            for (int i = 0; i < firstBufList.size(); i++) {
                                ByteBuffer bb = firstBufList.get(i);
                                MediaCodec.BufferInfo info = firstInfoList.get(i);
                                mMediaMuxer.writeSampleData(vtrack, bb, info);
                            }
                            firstBufList.clear();
                            firstInfoList.clear();
                            isFirst = false;
                        }
                        mMediaMuxer.writeSampleData(vtrack, byteBuffer, vebi);
                    } catch (Exception e) {
                        LogUtils.d(TAG, "onCodecVideoData--" + e.getMessage());
                        e.printStackTrace();
                    }
                } else {
                    LogUtils.d(TAG, "onCodecVideoData : isMP4Start : " + isMP4Start);
                    // Until both tracks are ready, non-SPS/PPS video frames are copied aside in
                    // place of being written.
                    saveMp4FirstFrame(byteBuffer, vebi);
                }
            }

            // Checked on its own rather than as an else branch; in MP4 mode start leaves muxer
            // null, so only one sink receives the frame.
            if (muxer != null) {
                try {
                    muxer.writeSampleData(vtrack, byteBuffer, vebi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 重新相机预览回调
     */
    @Override
    public void onRestartPreview() {
        super.onRestartPreview();
        // After the preview restarts, mirroring is applied again with reset, on when the front
        // camera is active.
        setMirror(isFrontCamera(), true);
    }

    /**
     * codec编码异常
     */
    @Override
    public void onVideoCodecError() {
        // Video codec errors reach the caller only when a video callback was supplied, so
        // audio-only instances drop them.
        if (mStreamVideoCallBack != null) {
            mStreamVideoCallBack.onVideoCodecError();
        }
    }

    @Override
    public void onRecordError() {
        // Muxer start failures are reported through the audio callback's codec error, so it must
        // be non-null.
        mStreamAudioCallBack.onAudioCodecError();
    }
}
