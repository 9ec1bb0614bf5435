/*
 * Captures 44100 Hz stereo PCM and encodes it to AAC with a MediaCodec encoder, giving encoded
 * buffers to an ICallBackAudio. init starts this thread and waits on a latch until run has built
 * the Handler; startRecord, stopRecord and release then post messages that run on the looper
 * thread. A separate capture thread reads the microphone and feeds the encoder, but only while the
 * static counter mCodecAtomicInteger reads 2; each instance adds one after its first good read.
 * The static pause and resume timestamp lists, shared by all instances, let pauseRecord and
 * onGetPcmFrame cut paused spans out of the output timestamps.
 */
package cn.v6.garnetro.v6streamer.codec;

import android.annotation.SuppressLint;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6streamer.ICallBackAudio;
import cn.v6.garnetro.v6streamer.RecorderConfig;
import cn.v6.garnetro.v6streamer.live.LiveTimeUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint({"NewApi"})
public class VideoAudioCodecTask extends Thread implements IAudioCodecTask {
  private static final String TAG = VideoAudioCodecTask.class.getSimpleName();
  
  private static final String AUDIO_TYPE = "audio/mp4a-latm";
  
  private static final int ABITRATE_KBPS = 48;
  
  private static final int PTS_DELAY = 1000;
  
  private static final int MSG_START_RECORD = 1;
  
  private static final int MSG_STOP_RECORD = 2;
  
  private static final int MSG_RELEASE = 3;
  
  private static final int msg4 = 4;
  
  private Handler mHandler = null;
  
  private final CountDownLatch mHandlerReady = new CountDownLatch(1);
  
  private AudioRecord mAudioRecord;
  
  private MediaCodec.BufferInfo aebi;
  
  private MediaCodec aencoder;
  
  private Thread aworker;
  
  private byte[] abuffer;
  
  private int asample_rate = 44100;
  
  private int achannel = 2;
  
  private int volume = 1;
  
  private ICallBackAudio mCallBackAudio;
  
  private RecorderConfig mRecorderConfig;
  
  // Not read or written by any code here.
  private boolean isFirstFrame = true;
  
  private long startTime;
  
  private long lastPts;
  
  public static List<Long> mPauseTimeStamp;
  
  private boolean isStartCodec;
  
  public static List<Long> mResumeTimeStamp;
  
  static {
    mPauseTimeStamp = new CopyOnWriteArrayList<>();
    mResumeTimeStamp = new CopyOnWriteArrayList<>();
    mCodecAtomicInteger = new AtomicInteger();
  }
  
  private AtomicBoolean mPause = new AtomicBoolean(false);
  
  public static AtomicInteger mCodecAtomicInteger;
  // Makes each capture session add to the shared counter once; stopRecord and release set it back
  // to false.
  private boolean mAddCount;
  private AudioRecord chooseAudioDevice() {
    int minBufferSize = AudioRecord.getMinBufferSize(this.asample_rate, 3, 2);
    minBufferSize *= 2;
    AudioRecord audioRecord = new AudioRecord(1, this.asample_rate, 3, 2, minBufferSize);
    // Reads at most 4096 bytes at a time, even when the doubled recorder buffer is larger.
    this.abuffer = new byte[Math.min(4096, minBufferSize)];
    return audioRecord;
  }
  private void fetchAudioFromDevice() {
    while (!Thread.interrupted()) {
      int size = this.mAudioRecord.read(this.abuffer, 0, this.abuffer.length);
      if (size <= 0) {
        this.mCallBackAudio.onRecordError();
        break;
      } 
      if (!this.mAddCount) {
        // Counts this instance as running; the counter must reach 2 before any frame is encoded.
        mCodecAtomicInteger.getAndIncrement();
        this.mAddCount = true;
      } 
      byte[] tbuffer = new byte[size];
      // Mutes in place across all of abuffer; only the first size bytes are then copied.
      for (int i = 0; i < this.abuffer.length; i++)
        this.abuffer[i] = (byte)(this.abuffer[i] * this.volume); 
      // Frames are only encoded once both codec tasks are running
      if (!this.mPause.get() && mCodecAtomicInteger.get() == 2) {
        System.arraycopy(this.abuffer, 0, tbuffer, 0, size);
        onGetPcmFrame(tbuffer);
      } 
    } 
  }
  private boolean isMp4Formate() {
    return (this.mRecorderConfig != null && 1 == this.mRecorderConfig.getOutputformat());
  }
  private void onGetPcmFrame(byte[] data) {
    if (this.aencoder == null) {
      return;
    }
    ByteBuffer[] abuffers = this.aencoder.getInputBuffers();
    ByteBuffer[] aobuffers = this.aencoder.getOutputBuffers();
    // A timeout of -1 blocks this capture thread until the encoder frees an input buffer.
    int abufidx = this.aencoder.dequeueInputBuffer(-1L);
    if (abufidx >= 0) {
      ByteBuffer abuf = abuffers[abufidx];
      abuf.clear();
      abuf.put(data, 0, data.length);
      long nowPts = LiveTimeUtils.getPts();
      // Shift timestamps so that paused intervals are removed from the stream
      if (!this.mPause.get() && mPauseTimeStamp.size() > mResumeTimeStamp.size() && 
        !mPauseTimeStamp.isEmpty()) {
        LogUtils.d(TAG, "pts----" + nowPts + "====" + mPauseTimeStamp.size());
        mResumeTimeStamp.add(Long.valueOf(nowPts));
        nowPts = mPauseTimeStamp.get(mPauseTimeStamp.size() - 1).longValue() + 50L;
      } else if (!mResumeTimeStamp.isEmpty()) {
        nowPts = mPauseTimeStamp.get(mPauseTimeStamp.size() - 1).longValue() + nowPts - mResumeTimeStamp
          .get(mResumeTimeStamp.size() - 1).longValue();
      } 
      if (nowPts != 0L && nowPts <= this.lastPts) {
        nowPts = this.lastPts + 1000L;
      }
      this.lastPts = nowPts;
      this.aencoder.queueInputBuffer(abufidx, 0, data.length, nowPts, 0);
    } 
    while (true) {
      // A timeout of 0 drains without waiting; any negative index ends the drain until the next
      // input frame.
      int obufidx = this.aencoder.dequeueOutputBuffer(this.aebi, 0L);
      // -2 is the format-changed result; for MP4 output onAudioEncodeInit waits for this format,
      // while other outputs already got it from startCodec.
      if (isMp4Formate() && obufidx == -2) {
        MediaFormat audioFormat = this.aencoder.getOutputFormat();
        if (this.mCallBackAudio != null) {
          LogUtils.d(TAG, "onGetPcmFrame---");
          this.mCallBackAudio.onAudioEncodeInit(audioFormat);
        } 
      } 
      if (obufidx < 0) {
        return;
      }
      ByteBuffer obuf = aobuffers[obufidx];
      this.mCallBackAudio.onEncodeAudio(obuf, this.aebi);
      // The buffer goes back to the codec as soon as the callback returns, so the callback must
      // consume or copy it before then.
      this.aencoder.releaseOutputBuffer(obufidx, false);
    } 
  }
  
  private void releaseAudioRecord() {
    // Interrupt and join first, so the worker is no longer in read or in the encoder when they are
    // released.
    if (this.aworker != null && !this.aworker.isInterrupted()) {
      this.aworker.interrupt();
      try {
        this.aworker.join();
      } catch (InterruptedException e) {
        e.printStackTrace();
      } 
    } 
    this.aworker = null;
    if (this.mAudioRecord != null) {
      this.mAudioRecord.setRecordPositionUpdateListener(null);
      if (this.mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
        this.mAudioRecord.stop();
      }
      this.mAudioRecord.release();
      this.mAudioRecord = null;
    } 
  }
  
  private void releaseCodec() {
    releaseAudioRecord();
    this.lastPts = 0L;
    // These lists are static, so clearing them drops the pause history of every instance.
    mPauseTimeStamp.clear();
    mResumeTimeStamp.clear();
    this.mPause.set(false);
    if (this.aencoder != null) {
      try {
        // stop on a codec that never reached the started state throws, so it is called only after
        // a successful start; errors are swallowed so release still runs.
        if (this.isStartCodec) {
          this.aencoder.stop();
        }
        this.aencoder.release();
      } catch (Exception e) {
        e.printStackTrace();
      } 
      this.aencoder = null;
      this.isStartCodec = false;
    } 
  }
  
  private void startAudioRecord() {
    try {
      this.mAudioRecord = chooseAudioDevice();
      this.mAudioRecord.startRecording();
      this.aworker = new Thread() {
          @Override
          public void run() {
            try {
              VideoAudioCodecTask.this.fetchAudioFromDevice();
            } catch (Exception e) {
              e.printStackTrace();
            } 
          }
        };
      this.aworker.start();
    } catch (Exception e) {
      e.printStackTrace();
      this.mCallBackAudio.onRecordError();
    } 
  }
  
  private void startCodec() {
    releaseCodec();
    try {
      this.aencoder = MediaCodec.createEncoderByType("audio/mp4a-latm");
      this.aebi = new MediaCodec.BufferInfo();
      MediaFormat audioFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", this.asample_rate, this.achannel);
      audioFormat.setInteger("bitrate", 48000);
      // Profile 2 is AAC-LC and configure flag 1 selects encoder mode.
      audioFormat.setInteger("aac-profile", 2);
      this.aencoder.configure(audioFormat, null, null, 1);
      this.aencoder.start();
      this.isStartCodec = true;
      // Non-MP4 consumers get the input format at once; MP4 gets the encoder's output format from
      // onGetPcmFrame.
      if (!isMp4Formate()) {
        this.mCallBackAudio.onAudioEncodeInit(audioFormat);
      }
    } catch (Exception e) {
      e.printStackTrace();
      releaseCodec();
      this.mCallBackAudio.onAudioCodecError();
    } 
  }
  
  // mHandler is assigned on the new thread, so init waits for run to have created it.
  @Override
  public void init(ICallBackAudio callBackAudio) {
    this.mCallBackAudio = callBackAudio;
    start();
    try {
      this.mHandlerReady.await();
    } catch (InterruptedException e) {
      // The interrupt flag is restored, but init then returns without waiting further, so mHandler
      // may still be null.
      Thread.currentThread().interrupt();
    }
  }
  
  public boolean isMute() {
    return (this.volume != 1);
  }
  
  public void pauseRecord() {
    // Repeated calls while paused add nothing; the pause point is the last timestamp queued to the
    // encoder.
    if (!this.mPause.get()) {
      mPauseTimeStamp.add(Long.valueOf(this.lastPts));
      LogUtils.e(TAG, "mTimeStamp---" + this.lastPts + "====" + mPauseTimeStamp.size());
      this.mPause.set(true);
    } 
  }
  
  @Override
  public void release() {
    this.mAddCount = false;
    // The counter is shared, so this stops frames from being encoded in every instance until it
    // reads 2 again.
    mCodecAtomicInteger.set(0);
    this.mHandler.sendEmptyMessage(MSG_RELEASE);
  }
  
  public void resumeRecord() {
    // Only clears the flag; the next frame encoded records the resume timestamp in onGetPcmFrame.
    this.mPause.set(false);
  }
  
  @Override
  public void run() {
    Looper.prepare();
    this.mHandler = new Handler()
      {
        @Override
        public void handleMessage(Message msg) {
          switch (msg.what) {
            case MSG_START_RECORD:
              VideoAudioCodecTask.this.startCodec();
              VideoAudioCodecTask.this.startAudioRecord();
              break;
            case MSG_STOP_RECORD:
              VideoAudioCodecTask.this.releaseCodec();
              break;
            case MSG_RELEASE:
              VideoAudioCodecTask.this.releaseCodec();
              Looper.myLooper().quit();
              break;
          } 
        }
      };
    // Released only after mHandler is assigned, which is what lets init return.
    this.mHandlerReady.countDown();
    Looper.loop();
  }
  
  @Override
  public void setMute(boolean mute) {
    this.volume = mute ? 0 : 1;
  }
  
  @Override
  public void startRecord(RecorderConfig recorderConfig) {
    // Stored before posting, so startCodec's isMp4Formate check on the looper thread sees this
    // config.
    this.mRecorderConfig = recorderConfig;
    this.mHandler.sendEmptyMessage(MSG_START_RECORD);
  }
  
  @Override
  public void stopRecord() {
    this.mAddCount = false;
    // Unlike release, this keeps the looper alive, so startRecord can post a new start message.
    mCodecAtomicInteger.set(0);
    this.mHandler.sendEmptyMessage(MSG_STOP_RECORD);
  }
}
