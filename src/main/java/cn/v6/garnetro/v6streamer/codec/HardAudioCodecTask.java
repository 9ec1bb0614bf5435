/*
 * Encodes microphone PCM to AAC with a synchronous MediaCodec and hands the output to an
 * ICallBackAudio. The object is its own thread running a Looper; messages on that looper start,
 * stop or release the encoder and recorder. A second worker thread reads the microphone, reports a
 * loudness value, applies mute and feeds each block into the encoder, draining any ready output
 * after each block. init must supply the callback before startRecord. stopRecord blocks until the
 * looper's handler exists.
 */
package cn.v6.garnetro.v6streamer.codec;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6streamer.ICallBackAudio;
import cn.v6.garnetro.v6streamer.RecorderConfig;

import java.nio.ByteBuffer;

@SuppressLint("NewApi")
public class HardAudioCodecTask extends Thread implements IAudioCodecTask {

	private static final String TAG = HardAudioCodecTask.class.getSimpleName();

	// audio encode related member
	private final static String AUDIO_TYPE = "audio/mp4a-latm";
	private static int channelCount = 1;
	/**
	 * Static and shared by every instance; the recorder format and the encoder format are both
	 * built from these.
	 */
	private static int sampleRate = 16000;
	private static final int ABITRATE_KBPS = 48;
	private MediaCodec aencoder;
	private MediaCodec.BufferInfo aebi;
	private ICallBackAudio mCallBackAudio;

	private AudioRecord mAudioRecord;
	private byte[] abuffer; // audio buffer
	private Thread aworker; // audio thread for pcm data

	// encode msg
	private static final int MSG_START = 1;
	private static final int MSG_STOP = 2;
	private static final int MSG_RELEASE = 3;
	private static final int MSG_UNUSED = 4;

	/**
	 * Published by run() under mHandlerLock and read by other threads, hence volatile.
	 */
	private volatile Handler mHandler = null; // encode thread message handler
	private final Object mHandlerLock = new Object();
	/**
	 * Only 0 or 1: each PCM byte is multiplied by it, so 0 gives silence.
	 */
	private int volume = 1; // volume initial
	private long lastPts = 0; // lastPts, for pts sync

	private static final int PTS_DELAY = 1000;
	private boolean isStartCodec = false;
	private long startTime = 0;

	private AudioRecord chooseAudioDevice() {
		int channelConfig;
		if (channelCount == 1) {  // mono
			channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
		} else { // stereo
			channelConfig = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
		}
		// Twice the minimum required buffer size for creating the audioRecorder
		int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT) * 2;
		// The buffer is twice the platform minimum for 16-bit PCM, and each read is capped at 4096
		// bytes.
		AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		// set
		abuffer = new byte[Math.min(4096, bufferSize)];
		return record;
	}

	/**
	 * audio thread, read pcm data from micphone.
	 */
	private void fetchAudioFromDevice() {
		// Runs on aworker until releaseAudioRecord interrupts it; a read returning zero or less
		// reports onRecordError and ends the loop.
		while (!Thread.interrupted()) {
			LogUtils.e(TAG, "fetchAudioFromDevice---" + System.currentTimeMillis());
			int size = mAudioRecord.read(abuffer, 0, abuffer.length);
			if (size <= 0) {
				mCallBackAudio.onRecordError();
				break;
			}
			// Calculate the volume and send to caller.
			long sum = 0;
			for (int i = 0; i + 1 < size; i += 2) {
				// Rebuilds a signed little-endian 16-bit sample: the high byte keeps its sign and
				// the low byte is masked to unsigned. For example, bytes 0x34 then 0x12 give
				// 0x1234 = 4660.
				long sample = (abuffer[i + 1] << 8) | (abuffer[i] & 0xff);
				sum += sample * sample;
			}
			// The reported value is the sum of squared samples divided by the byte count, not the
			// sample count.
			mCallBackAudio.onVolume((double) sum / size);

			// Adjusting the volume of every data item in the buffer.
			final byte[] audio = new byte[size];
			for (int i = 0; i < audio.length; ++i) {
				audio[i] = (byte) (abuffer[i] * volume);
			}

			onGetPcmFrame(audio);
		}
	}

	/**
	 * when got pcm audio stream.
	 *
	 * @param data
	 *            pcm data in 16 bit.
	 */
	private void onGetPcmFrame(byte[] data) {
		// Frames are dropped when the encoder failed to start or has been released.
		if (aencoder == null) {
			return;
		}
		ByteBuffer[] inBuffers = aencoder.getInputBuffers();
		ByteBuffer[] outBuffers = aencoder.getOutputBuffers();
		/***************************** 要送入编码器的数据 *****************************/
		int inBufferIndex = aencoder.dequeueInputBuffer(-1 /* timeout */);
		// dequeueInputBuffer(-1) blocks the reading thread until the encoder frees an input
		// buffer.
		if (inBufferIndex >= 0) {
			//接口返回了可以使用的空闲buffle
			ByteBuffer bb = inBuffers[inBufferIndex];
			//原来的数据不管了，清空了
			bb.clear();
			bb.put(data, 0, data.length);
			long pts = getPts();
			// Keeps timestamps strictly increasing. If lastPts is 40000 and the new pts is also
			// 40000, it becomes 41000, which is 1 ms in microseconds.
			if (pts != 0 && pts <= lastPts) {
				pts = lastPts + PTS_DELAY;
			}
			lastPts = pts;
			//送给编码器，由于使用的同步的方式，不是异步的方式
			aencoder.queueInputBuffer(inBufferIndex, 0, data.length, pts, 0);
		}
		/***************************** 编码后，返回的数据 *****************************/
		while (true) {
			// A zero timeout drains only output that is ready now; any negative index, including
			// format or buffer-change notices, ends the drain.
			int outBufferIndex = aencoder.dequeueOutputBuffer(aebi, 0);
			//没有数据需要处理，直接跳出循环
			if (outBufferIndex < 0) {
				return;
			}
			ByteBuffer bb = outBuffers[outBufferIndex];
			mCallBackAudio.onEncodeAudio(bb, aebi);
			aencoder.releaseOutputBuffer(outBufferIndex, false);
		}
	}

	private void releaseAudioRecord() {
		// Joining before release makes sure the reading thread has left the loop before the
		// recorder is stopped and released.
		if (aworker != null && !aworker.isInterrupted()) {
			aworker.interrupt();
			try {
				aworker.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		aworker = null;
		if (mAudioRecord != null) {
			if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
				mAudioRecord.setRecordPositionUpdateListener(null);
				mAudioRecord.stop();
			}
			mAudioRecord.release();
			mAudioRecord = null;
		}
	}

	private void releaseCodec() {
		releaseAudioRecord();
		lastPts = 0;
		if (aencoder != null) {
			try {
				// MediaCodec.stop is valid only after a successful start, so a codec that failed
				// during configure is only released.
				if(isStartCodec){
					aencoder.stop();
				}
				aencoder.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
			aencoder = null;
			isStartCodec = false;
		}
	}

	private void startAudioRecord() {
		try {
			mAudioRecord = chooseAudioDevice();
			mAudioRecord.startRecording();
			aworker = new Thread() {
				public void run() {
					try {
						fetchAudioFromDevice();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			};
			aworker.start();
		} catch (Exception e) {
			e.printStackTrace();
			mCallBackAudio.onRecordError();
		}
	}

	private void startCodec() {
		// Clears any previous recorder and encoder first, so a repeated start leaves a single
		// instance of each.
		releaseCodec();
		try {
			aencoder = MediaCodec.createEncoderByType(AUDIO_TYPE);
			aebi = new MediaCodec.BufferInfo();
			MediaFormat format = MediaFormat.createAudioFormat(AUDIO_TYPE, sampleRate, channelCount);
			format.setInteger(MediaFormat.KEY_BIT_RATE, 1000 * ABITRATE_KBPS);
			aencoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			aencoder.start();
			isStartCodec = true;
			mCallBackAudio.onAudioEncodeInit(format);
		} catch (Exception e) {
			e.printStackTrace();
			releaseCodec();
			mCallBackAudio.onAudioCodecError();
		}
	}

	/**
	 * calculate the presentation time stamp
	 *
	 * @return pts
	 */
	public long getPts() {
		// The first call returns 0 and fixes the origin; later calls return elapsed milliseconds
		// times 1000, which is microseconds as MediaCodec expects.
		if (startTime == 0) {
			startTime = System.currentTimeMillis();
			return 0;
		} else {
			return (System.currentTimeMillis() - startTime) * 1000;
		}
	}

	@Override
	public void init(ICallBackAudio callBack) {
		this.mCallBackAudio = callBack;
	}

	/**
	 * whether mute the audio
	 *
	 * @return mute to return true, otherwise false
	 */
	public boolean isMute() {
		// Mute sets volume to 0, so any value other than 1 counts as muted.
		return volume != 1;
	}

	@Override
	public void release() {
		// MSG_RELEASE frees the encoder and recorder and then quits the looper, which ends run()
		// and this thread.
		mHandler.sendEmptyMessage(MSG_RELEASE);
	}


	@Override
	public void run() {
		// create message handler
		Looper.prepare();
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case MSG_START:
						startCodec();
						// The encoder is started before recording, so the first PCM blocks already
						// have an encoder to go into.
						startAudioRecord();
						break;
					case MSG_STOP:
						releaseCodec();
						break;
					case MSG_RELEASE:
						releaseCodec();
						Looper.myLooper().quit();
						break;
				}
			}
		};
		// Queued before the handler is published, so MSG_START is always the first message handled
		// once Looper.loop begins.
		handler.sendEmptyMessage(MSG_START);
		synchronized (mHandlerLock) {
			mHandler = handler;
			mHandlerLock.notifyAll();
		}
		Looper.loop();
	}

	/**
	 * set the mute flag of audio
	 *
	 * @param mute
	 *            true to mute, otherwise false
	 */
	@Override
	public void setMute(boolean mute) {
		volume = mute ? 0 : 1;
	}

	@Override
	public void startRecord(RecorderConfig config) {
		this.start();
	}

	@Override
	public void stopRecord() {
		synchronized (mHandlerLock) {
			// Waits for run() to publish the handler; if interrupted, the interrupt flag is
			// restored and no stop message is sent.
			while (mHandler == null) {
				try {
					mHandlerLock.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
		mHandler.sendEmptyMessage(MSG_STOP);
	}

}
