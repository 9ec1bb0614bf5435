/*
 * Captures microphone PCM on a worker thread and encodes it with a native encoder handle, handing
 * each encoded frame to an ICallBackAudio. startRecord only starts this thread; run then prepares
 * a Looper and a Handler and posts the start message to itself, so codec setup, capture start,
 * stop and release all run on this looper thread. startCodec runs before startAudioRecord because
 * the capture buffer is sized from mSoftEncLength, which startCodec takes from the native encoder.
 * The capture thread does the PCM work, timestamping and encoding, and ends when the looper thread
 * interrupts it.
 */
package cn.v6.garnetro.v6streamer.codec;

import android.annotation.SuppressLint;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.v6.garnetro.live.AudioNativeProcess;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6streamer.ICallBackAudio;
import cn.v6.garnetro.v6streamer.RecorderConfig;

import java.nio.Buffer;
import java.nio.ByteBuffer;

@SuppressLint({"NewApi"})
public class SoftAudioCodecTask extends Thread implements IAudioCodecTask {
  private static final String AUDIO_TYPE = "audio/mp4a-latm";
  
  private static final int ABITRATE_KBPS = 48;
  
  // Static, so every instance shares it; nothing shown changes it, so capture and encoding run at
  // 16000 Hz mono.
  private static int asample_rate = 16000;
  
  private static int achannel = 1;
  
  private static final int PTS_DELAY = 1000;
  
  private final String TAG = SoftAudioCodecTask.class.getName();
  
  private static final int MSG_START_RECORD = 1;
  
  private static final int MSG_STOP_RECORD = 2;
  
  private static final int MSG_RELEASE = 3;
  
  private static final int msg4 = 4;
  
  private Handler mHandler = null;
  
  private AudioRecord mAudioRecord;
  
  private MediaCodec.BufferInfo aebi;
  
  private Thread aworker;
  
  private byte[] abuffer;
  
  private ICallBackAudio mCallBackAudio = null;
  
  // Either 1 or 0 (see setMute); each PCM byte is multiplied by it, so 0 silences the frame and 1
  // leaves it unchanged.
  private int volume = 1;
  
  private long lastPts = 0L;
  
  // Reused for every encoded frame, so an encoded frame longer than 40960 bytes would make put
  // throw BufferOverflowException.
  private ByteBuffer saveByteBuffer = ByteBuffer.wrap(new byte[40960]);

  private byte[] mEncByteBuf = null;
  
  // Zero means no encoder exists: onGetPcmFrame then encodes nothing and releaseCodec skips the
  // native destroy.
  private long mSoftEncHandle = 0L;
  
  private int mSoftEncLength = 0;
  
  // Sample-rate index written into the first byte of the first encoded frame
  private byte mCurrSample = 20;
  
  public SoftAudioCodecTask() {
    initSample();
  }
  private long startTime;
  // Channel config 2 or 3 is the Android mono or stereo input value, encoding 2 is 16-bit PCM and
  // audio source 1 is the microphone.
  private AudioRecord chooseAudioDevice() {
    int channel;
    if (achannel == 1) {
      channel = 2;
    } else {
      channel = 3;
    }  int minBufferSize = AudioRecord.getMinBufferSize(asample_rate, channel, 2);
    // Doubling the platform minimum gives the recorder headroom, so reads that come late still
    // find the audio buffered.
    minBufferSize *= 2;
    AudioRecord audioRecord = new AudioRecord(1, asample_rate, channel, 2, minBufferSize);
    this.abuffer = new byte[this.mSoftEncLength];
    return audioRecord;
  }
  private void fetchAudioFromDevice() {
    while (!Thread.interrupted()) {
      LogUtils.e("fetchAudioFromDevice", "fetchAudioFromDevice---" + System.currentTimeMillis());
      // The read blocks until abuffer is full or an error occurs; a result of zero or less ends
      // the loop after reporting onRecordError.
      int size = this.mAudioRecord.read(this.abuffer, 0, this.abuffer.length);
      if (size <= 0) {
        this.mCallBackAudio.onRecordError();
        break;
      } 
      // Sums the squares of the 16-bit little-endian samples; the high byte keeps its sign and the
      // low byte is masked, e.g. low 0xFE with high 0xFF gives -256 + 254 = -2.
      long sumOfSquares = 0L;
      for (int i = 0; i < this.abuffer.length; i += 2) {
        byte lowByte = this.abuffer[i];
        byte highByte = this.abuffer[i + 1];
        long sample = (highByte * 256 + (lowByte & 0xFF));
        sumOfSquares += sample * sample;
      } 
      // Divides by the byte count, so the value reported to onVolume is a mean square energy, not
      // a peak level.
      double amplitude = (double) sumOfSquares / size;
      this.mCallBackAudio.onVolume(amplitude);
      // A fresh array per frame, so the encoder gets its own copy while abuffer is overwritten by
      // the next read.
      byte[] tbuffer = new byte[size];
      for (int j = 0; j < size; j++)
        tbuffer[j] = (byte)(this.abuffer[j] * this.volume); 
      onGetPcmFrame(tbuffer);
    } 
  }
  private void initSample() {
    // Rates outside these five cases keep the field's default of 20.
    switch (asample_rate) {
      case 8000:
        this.mCurrSample = 21;
        break;
      case 16000:
        this.mCurrSample = 20;
        break;
      case 32000:
        this.mCurrSample = 18;
        break;
      case 44100:
        this.mCurrSample = 18;
        break;
      case 44800:
        this.mCurrSample = 17;
        break;
    } 
  }
  private void onGetPcmFrame(byte[] data) {
    int encLen = 0;
    if (this.mSoftEncHandle != 0L) {
      // getPts returns 0 on its first call, so the first frame is stamped 0 and is exempt from the
      // increasing check below.
      long nowPts = getPts();
      // Keep timestamps strictly increasing
      if (nowPts != 0L && nowPts <= this.lastPts) {
        nowPts = this.lastPts + 1000L;
      }
      this.lastPts = nowPts;
      encLen = AudioNativeProcess.audioEncCode(this.mSoftEncHandle, data, data.length, this.mEncByteBuf, this.lastPts);
    } 
    if (encLen <= 0) {
      return;
    }
    // Only the first encoded frame after construction has its first byte replaced; setting -1
    // makes the check fail from then on, and nothing shown resets it.
    if (this.mCurrSample > 0) {
      this.mEncByteBuf[0] = this.mCurrSample;
      this.mCurrSample = -1;
    } 
    // clear then put then position(0) leaves exactly encLen readable bytes from index 0; the same
    // buffer is refilled for the next frame.
    this.saveByteBuffer.clear();
    this.saveByteBuffer.put(this.mEncByteBuf, 0, encLen);
    this.saveByteBuffer.position(0);
    this.aebi.offset = 0;
    this.aebi.size = encLen;
    this.mCallBackAudio.onEncodeAudio(this.saveByteBuffer, this.aebi);
  }
  
  private void releaseAudioRecord() {
    // Interrupt and join before touching the recorder, so the worker is not still reading from an
    // AudioRecord that is being released.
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
    // Stops capture first, so the worker cannot call audioEncCode on a handle that is about to be
    // destroyed.
    releaseAudioRecord();
    this.lastPts = 0L;
    if (this.mSoftEncHandle != 0L) {
      AudioNativeProcess.audioEncDestory(this.mSoftEncHandle);
      this.mSoftEncHandle = 0L;
      this.mSoftEncLength = 0;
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
              SoftAudioCodecTask.this.fetchAudioFromDevice();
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
    // Releases any previous session, so a second start message does not leak the old encoder
    // handle or recorder.
    releaseCodec();
    try {
      this.mSoftEncHandle = AudioNativeProcess.audioEncCreate(asample_rate, achannel, 16);
      Log.d("******", "mSoftEncHandle " + this.mSoftEncHandle);
      // A zero handle throws into the catch below, which cleans up and reports onAudioCodecError
      // instead of continuing with no encoder.
      if (this.mSoftEncHandle == 0L) {
        LogUtils.e(this.TAG, "audioEncCreate error : " + this.mSoftEncHandle);
        this.mSoftEncLength = 0;
        throw new Exception();
      } 
      this.mSoftEncLength = 0;
      this.aebi = new MediaCodec.BufferInfo();
      // The format only describes the stream for onAudioEncodeInit; the encoding itself is done by
      // the native handle.
      MediaFormat audioFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", asample_rate, achannel);
      audioFormat.setInteger("bitrate", 48000);
      // This value sizes both the encoded output buffer and the capture buffer made later in
      // chooseAudioDevice.
      this.mSoftEncLength = AudioNativeProcess.getSamplesPerChannelNeededEncode(this.mSoftEncHandle);
      this.mEncByteBuf = new byte[this.mSoftEncLength];
      this.mCallBackAudio.onAudioEncodeInit(audioFormat);
    } catch (Exception e) {
      e.printStackTrace();
      releaseCodec();
      this.mCallBackAudio.onAudioCodecError();
    } 
  }
  public long getPts() {
    // The first call fixes the time origin; e.g. a call 20 ms later returns 20 * 1000 = 20000.
    if (this.startTime == 0L) {
      this.startTime = System.currentTimeMillis();
      return 0L;
    } 
    return (System.currentTimeMillis() - this.startTime) * 1000L;
  }
  
  @Override
  public void init(ICallBackAudio callBackAudio) {
    this.mCallBackAudio = callBackAudio;
  }
  
  public boolean isMute() {
    return (this.volume != 1);
  }
  
  @Override
  public void release() {
    // Runs on the looper thread: it releases the codec and then quits the looper, which ends run.
    this.mHandler.sendEmptyMessage(MSG_RELEASE);
  }
  
  @Override
  public void run() {
    // The Handler binds to the Looper of the thread that builds it, so prepare must come first for
    // messages to be handled here.
    Looper.prepare();
    this.mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
          switch (msg.what) {
            case MSG_START_RECORD:
              SoftAudioCodecTask.this.startCodec();
              SoftAudioCodecTask.this.startAudioRecord();
              break;
            case MSG_STOP_RECORD:
              SoftAudioCodecTask.this.releaseCodec();
              break;
            case MSG_RELEASE:
              SoftAudioCodecTask.this.releaseCodec();
              Looper.myLooper().quit();
              break;
          } 
        }
      };
    // Posted before loop starts, so it is the first message handled once the loop runs.
    this.mHandler.sendEmptyMessage(MSG_START_RECORD);
    Looper.loop();
  }
  
  @Override
  public void setMute(boolean mute) {
    // Read by the capture thread on its next frame.
    this.volume = mute ? 0 : 1;
  }
  
  @Override
  public void startRecord(RecorderConfig recorderConfig) {
    // The config is ignored; Thread.start throws IllegalThreadStateException if called a second
    // time on the same instance.
    start();
  }
  
  @Override
  public void stopRecord() {
    // Releases the codec and recorder but leaves the looper running; only release ends the thread.
    this.mHandler.sendEmptyMessage(MSG_STOP_RECORD);
  }
}
