/*
 * Captures microphone PCM, passes it through the native AudioNativeProcess handle for noise
 * suppression and mixing with an accompaniment track, and encodes the result to AAC. The task is
 * itself a Looper thread: init starts it and waits until its Handler exists, and startRecord,
 * stopRecord and release post messages that run startEncoder plus startRecording, releaseEncoder,
 * or releaseEncoder plus a Looper quit on that thread. Data moves from recordLoop on a capture
 * thread through chunkQueue to encodeLoop on an encode thread, which re-slices it through
 * pcmBuffer into encodeChunk and hands AAC output to the callback. The static mAudioHandle and
 * status fields on AudioNativeProcess, plus the static musicChangePending and pendingMusicPath,
 * are shared by the caller's thread and the capture thread.
 */
package cn.v6.garnetro.live;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6streamer.ICallBackAudio;
import cn.v6.garnetro.v6streamer.MusicEvent;
import cn.v6.garnetro.v6streamer.RecorderConfig;
import cn.v6.garnetro.v6streamer.codec.AreaBuffer;
import cn.v6.garnetro.v6streamer.codec.AudioCodecable;
import cn.v6.garnetro.v6streamer.codec.IAudioCodecTask;
import cn.v6.garnetro.v6streamer.live.LiveTimeUtils;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;

/**
 * 音频录制与编码总控。
 *
 * <ul>
 *     <li>{@link AudioRecord} 采集麦克风 PCM</li>
 *     <li>{@link AudioNativeProcess} 做 ANS 和人声/伴奏混音</li>
 *     <li>{@link MediaCodec} 编码 AAC</li>
 * </ul>
 *
 * <p>PTS 取自 {@link LiveTimeUtils#getPts()}。</p>
 */
@SuppressLint("NewApi")
public  class AudioCodecTask extends Thread implements AudioCodecable , IAudioCodecTask {

    public final static String TAG = AudioCodecTask.class.getSimpleName();

    /**
     * Holds one PCM block; the array passed in is stored as is, not copied.
     */
    public class AudioChunk{
        /**
         * PCM 数据
         * */
        public final byte[] data;
        public AudioChunk(byte[] data){
            this.data = data;
        }
    }

    /**
     * Message codes handled in run(); startRecord, stopRecord and release send them.
     */
    public final int MSG_START = 0x1;
    public final int MSG_STOP = 0x2;
    public final int MSG_QUIT = 0x3;


    /**
     * Holds at most 10 chunks; recordLoop uses offer, which drops a chunk when the queue is full
     * instead of blocking capture.
     */
    public final BlockingQueue<AudioChunk> chunkQueue = new ArrayBlockingQueue<>(10);

    /**
     * Assigned in run() on this thread and stays null until handlerReady counts down, so the
     * message-posting methods must only be used after init returns.
     */
    public Handler handler = null;

    private final CountDownLatch handlerReady = new CountDownLatch(1);

    public AudioRecord recorder;
    public Thread recordThread;
    /**
     * Sized to three ANS blocks in createRecorder, so each read can be split into exactly three
     * pieces for doANS.
     */
    public byte[] recordBuffer;
    
    public MediaCodec encoder;
    /**
     * Reused by every dequeueOutputBuffer call in encodeChunk.
     */
    public MediaCodec.BufferInfo bufferInfo;

    public Thread encodeThread;
    public boolean encoding;
    /**
     * Set only after encoder.start() succeeds; releaseEncoder calls stop() only when it is true.
     */
    public boolean encoderReady = false;

    /**
     * 是否处于静音状态。
     */
    public boolean muted = false;

    /** 最近一次写入 {@link MediaCodec} 的 PTS（用于保证严格递增）。 */
    public long lastPts;

    /** 最近一次编码输出的时间戳（毫秒）。 */
    public long lastEncodedTimeMs;

    /**
     * Block size in bytes returned by openANS; recordBuffer is three of these.
     */
    public int ansBufferSize;
    /**
     * Plays the accompaniment bytes locally as they are pulled from the native demuxer.
     */
    public AudioTrack audioTrack;
    /**
     * Receives the encoder format, every encoded buffer, and record and codec errors.
     */
    public ICallBackAudio callback;

    /**
     * 单次提交给 {@link MediaCodec} 的缓冲大小。
     */
    private static final int codecMaxAllowedBufferSize = 4096;

    /** 送进 {@link MediaCodec} 的最大 PCM 帧大小。 */
    private static final int MAX_INPUT_PCM_SIZE = codecMaxAllowedBufferSize;

    /**
     * 输入端缓冲：用于把 AudioRecord 采集到的变长 PCM 合并并切分成固定大小（4096 bytes）提交给 MediaCodec。
     */
    public final AreaBuffer pcmBuffer = new AreaBuffer(52920);


    /**
     * 1 means playMusic has queued a new path; the capture thread clears it and swaps the demuxer.
     * volatile makes the write visible across threads.
     */
    public static  volatile  int musicChangePending = 0;
    public  static  volatile  String pendingMusicPath = null;

    /**
     * 音乐播放结束回调
     */
    public static void onMusicOver() {
        // Acts only when the native side reports the music finished, then disables music and
        // publishes status 2, the same status stopMusic uses.
        if (AudioNativeProcess.getMusicIsOver(AudioNativeProcess.mAudioHandle)){
            AudioNativeProcess.setMusicEnabled(AudioNativeProcess.mAudioHandle, false);
            AudioNativeProcess.MUSIC_STATUS = 2;
            EventManager.getDefault().nodifyObservers(new MusicEvent( AudioNativeProcess.MUSIC_STATUS),"");
        }
    }

    /**
     * 调节Mic灵敏度
     */
    public void adjustMicVolume(int value) {
        // Returns with no effect unless the native handle reports initialized; the same guard
        // opens most control methods below.
        if (!AudioNativeProcess.isInitialized(AudioNativeProcess.mAudioHandle)) {
            return;
        }
        // 0~100 映射到 0~127
        int realValue = (int) (value * 1.27);
        LogUtils.e(TAG, "adjustMicVolume -> "+realValue);
        // Truncating conversion: 50 becomes 63.5 and then 63, and 100 becomes 127.
        AudioNativeProcess.setVoiceEffect(AudioNativeProcess.mAudioHandle, realValue);
    }

    /**
     * 调节伴奏音量
     *
     */
    public void adjustMusicVolume(int value) {
        if (!AudioNativeProcess.isInitialized(AudioNativeProcess.mAudioHandle)) {
            return;
        }
        if (AudioNativeProcess.isSoundEnabled(AudioNativeProcess.mAudioHandle)) {
            // Scaled by 1.2 and truncated, so 42 becomes 50 and 100 becomes 120. When voice is
            // disabled the music level is not sent at all.
            int realValue = (int) (value * 1.2);
            LogUtils.e(TAG, "adjustMusicVolume -> "+realValue);
            AudioNativeProcess.setMusicEffect(AudioNativeProcess.mAudioHandle, realValue);
        }
    }

    /**
     * 关闭混响
     */
    public void closeReverberation() {
        if (!AudioNativeProcess.isInitialized(AudioNativeProcess.mAudioHandle)) {
            return;
        }
        // Publishes status 6 after turning reverb off.
        AudioNativeProcess.setReverberationEnabled(AudioNativeProcess.mAudioHandle, false);
        AudioNativeProcess.REVERBERATION_STATUS = 6;
        EventManager.getDefault().nodifyObservers(new MusicEvent(AudioNativeProcess.REVERBERATION_STATUS),"");
    }

    /**
     * 关闭人声
     */
    public void closeSound() {
        if (!AudioNativeProcess.isInitialized(AudioNativeProcess.mAudioHandle)) {
            return;
        }
        // Already off means nothing changes and no event is sent again.
        if (!AudioNativeProcess.isSoundEnabled(AudioNativeProcess.mAudioHandle)) {
            return;
        }
        AudioNativeProcess.setSoundEnabled(AudioNativeProcess.mAudioHandle, false);
        AudioNativeProcess.SOUND_STATUS = 4;
        EventManager.getDefault().nodifyObservers(new MusicEvent(AudioNativeProcess.SOUND_STATUS),"");
        // Reverb is dropped together with the voice track.
        if (AudioNativeProcess.isReverberationEnabled(AudioNativeProcess.mAudioHandle)){
            closeReverberation();
        }
        // Re-applies reverb parameters and volumes, since applySavedVolumes picks different levels
        // once voice is disabled.
        initSoundParameters();
    }


    /**
     * 创建 AudioRecord，并初始化音频处理与伴奏播放用的 AudioTrack。
     */
    public final AudioRecord createRecorder() {
        // Capture format is 44.1 kHz, mono, 16-bit PCM.
        final int sampleRate = 44100;
        final int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

        int minBufferSize = 2 * AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat, minBufferSize);
        // openANS returns the block size doANS works on; recordBuffer holds three such blocks.
        ansBufferSize =  AudioNativeProcess.openANS(0.7f);
        LogUtils.e("test","ansBuffer -> "+ansBufferSize);
        recordBuffer = new byte[ansBufferSize * 3];
        // One AudioParameter per input track, built from the three parallel arrays in the same
        // order; setSoundData later addresses these tracks by index 0 and 1.
        int[] audioTypes = new int[]{
                1,
                2,
        };
        int[] countsPerChannels = new int[]{4, 4};
        int[] sampleRates = new int[]{44100, 44100};
        AudioNativeProcess.AudioParameter[] parameters = new AudioNativeProcess.AudioParameter[audioTypes.length];
        for (int i = 0; i < audioTypes.length; ++i) {
            parameters[i] = new AudioNativeProcess.AudioParameter(audioTypes[i], countsPerChannels[i], sampleRates[i]);
        }

        // 输出声道数量
        int outCount = 2;
        boolean AUDIO_ANS = false;
        // Stored statically; every other method and the capture thread reach the native processor
        // through this handle.
        AudioNativeProcess.mAudioHandle = AudioNativeProcess.init(parameters,outCount,AUDIO_ANS);

        AudioNativeProcess.setProcessTracks(AudioNativeProcess.mAudioHandle,1);

        AudioNativeProcess.setLoopPlayMusic(AudioNativeProcess.mAudioHandle,true);
        // 是否播放人声
        AudioNativeProcess.setSoundEnabled(AudioNativeProcess.mAudioHandle, false);
        // Voice starts disabled, so the volumes applied here are the fixed 79 and 84, or 0 when
        // muted.
        initSoundParameters();


        // Playback is stereo at the capture sample rate, with twice the minimum buffer.
        int bufferSize = 2 * AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);

        // audioTrack and the native handle are left in fields; startRecording must still call
        // audioTrack.play().
        return recorder;
    }

    /**
     * 录制 PCM 并交给编码队列。
     */
    public final void recordLoop() throws InterruptedException {
        // Stops on interrupt, when recording turns false, or when read returns zero or a negative
        // error code.
        while (!Thread.interrupted() && recording) {
            if (recorder.read(recordBuffer, 0, recordBuffer.length) <= 0) {
                break;
            }
            // With voice enabled the buffer is split into ansBufferSize pieces, each denoised and
            // copied back in order. With a block size of 1000, the 3000-byte buffer gives pieces
            // written at offsets 0, 1000 and 2000.
            if (AudioNativeProcess.isSoundEnabled(AudioNativeProcess.mAudioHandle)) {
                int length = ansBufferSize * 3;
                byte[]  newData = new byte[length];
                int offset = 0;
                byte[][] datas = splitBuffer(recordBuffer,ansBufferSize);
                for(byte[] buffer : datas){
                    byte[] arr = AudioNativeProcess.doANS(buffer);
                    System.arraycopy(arr, 0, newData, offset, arr.length);
                    offset += arr.length;
                }
                AudioNativeProcess.setSoundData(AudioNativeProcess.mAudioHandle, 0,newData , length);
            }else {
                // With voice disabled the raw capture is passed straight to track 0.
                AudioNativeProcess.setSoundData(AudioNativeProcess.mAudioHandle, 0,recordBuffer , recordBuffer.length);
            }

            // 每轮重置本次要处理的轨道
            AudioNativeProcess.setProcessTracks(AudioNativeProcess.mAudioHandle, 1);

            // 切歌时在采集线程里重新初始化伴奏解码
            if (musicChangePending == 1) {
                // The flag is cleared before the demuxer is rebuilt, so a playMusic call arriving
                // meanwhile sets it again and is handled on the next pass.
                musicChangePending = 0;
                AudioNativeProcess.releaseMusicDemuxer(AudioNativeProcess.mAudioHandle);
                AudioNativeProcess.initMusicDemuxer(AudioNativeProcess.mAudioHandle, pendingMusicPath);
            }

            // Music is read only when enabled and its demuxer is ready. The bytes always go to
            // audioTrack, but they are fed to track 1 and the track count raised to 2 only while
            // voice is enabled.
            if (AudioNativeProcess.isMusicEnabled(AudioNativeProcess.mAudioHandle)) {
                if (AudioNativeProcess.isMusicDemuxerInitialized(AudioNativeProcess.mAudioHandle)) {
                    byte[] bytes = AudioNativeProcess.getMusicData(AudioNativeProcess.mAudioHandle);
                    if (bytes != null) {
                        if (AudioNativeProcess.isSoundEnabled(AudioNativeProcess.mAudioHandle)) {
                            AudioNativeProcess.setSoundData(AudioNativeProcess.mAudioHandle, 1, bytes, bytes.length);
                            AudioNativeProcess.setProcessTracks(AudioNativeProcess.mAudioHandle, 2);
                        }
                        audioTrack.write(bytes, 0 ,bytes.length);
                    }
                }
            }


            // Whatever processAudio returns becomes one queued chunk; if the queue is full it is
            // lost.
            byte[] data = AudioNativeProcess.processAudio(AudioNativeProcess.mAudioHandle);
            AudioChunk chunk = new AudioChunk(data);
            chunkQueue.offer(chunk);
        }
    }

    /**
     * 把 PCM 数据切块送进编码器。
     *
     * <p>PTS 基于直播时间轴生成，并保证严格递增。</p>
     */
    public final void encodeChunk(AudioChunk chunk){
        // Does nothing when no encoder exists, for example after startEncoder failed.
        if(encoder != null){
            ByteBuffer[] inputBuffers = encoder.getInputBuffers();
            ByteBuffer[] outputBuffers = encoder.getOutputBuffers();
            int bufferIndex;
            // A timeout of -1 blocks until the codec frees an input buffer.
            if((bufferIndex = encoder.dequeueInputBuffer(-1)) >= 0){
                ByteBuffer buffer = inputBuffers[bufferIndex];
                buffer.clear();
                buffer.put(chunk.data, 0, chunk.data.length);
                long pts = LiveTimeUtils.getPts();
                // A zero pts passes through unchanged. Otherwise any value not above the last one
                // is moved 1000 µs past it: lastPts 5000000 and pts 4990000 give 5001000.
                if (pts != 0 && pts <= lastPts) {
                    LogUtils.e(TAG, "lastPts-> "+ lastPts+ "pts -> "+pts);
                    pts = lastPts + 1000L;
                }
                lastPts = pts;
                encoder.queueInputBuffer(bufferIndex, 0, chunk.data.length, pts, 0);
            }
            int outputBufferIndex;
            // Drains every output ready right now using a zero timeout; any negative status code
            // ends the loop.
            while((outputBufferIndex = encoder.dequeueOutputBuffer(bufferInfo, 0)) >= 0 ) {
                ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
                // Microseconds to milliseconds: 5001000 becomes 5001.
                lastEncodedTimeMs = bufferInfo.presentationTimeUs / 1000L;
                // The buffer is released straight after this returns, so the callback must finish
                // using it before returning.
                callback.onEncodeAudio(outputBuffer, bufferInfo);
                encoder.releaseOutputBuffer(outputBufferIndex, false);
            }
        }
    }

    /**
     * 编码线程主循环：从队列取出 PCM，按 4096 缓冲区切块后送入 MediaCodec。
     */
    public final void encodeLoop() throws InterruptedException {
        // Wakes every 12 ms and takes at most one chunk per pass.
        while (!Thread.interrupted() && encoding) {
            Thread.sleep(12);
            AudioChunk chunk = chunkQueue.poll();
            if (chunk != null) {
                pcmBuffer.put(chunk.data);
                byte[] out;
                // Calls get repeatedly until it returns null, encoding each piece it returns;
                // bytes not returned stay in pcmBuffer for later chunks.
                while ((out = pcmBuffer.get(MAX_INPUT_PCM_SIZE)) != null) {
                    encodeChunk(new AudioChunk(out));
                }
            }
        }
    }

    @Override
    public void init(ICallBackAudio callback) {
        this.callback = callback;
        // Starts run() and blocks until the Handler exists. If the wait is interrupted, the flag
        // is restored and handler may still be null.
        start();
        try {
            handlerReady.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Resets reverb parameters, then applies either zero volumes or the saved or default ones,
     * depending on muted.
     */
    public void initSoundParameters(){
        // 混响参数初始化
        AudioNativeProcess.initReverbParameter(AudioNativeProcess.mAudioHandle);

        // 是否初始化为静音状态
        if (muted) {
            LogUtils.e("mMuteSound -> ", "" + muted);
            muteVolumes();
        } else {
            // 读取保存数据，默认值给Mic 100，伴奏42
            applySavedVolumes();
        }
    }

    /**
     * Flags are cleared and both threads are joined before the recorder, track and native handle
     * are released, so neither loop can touch them afterward.
     */
    public final void stopThreads() {
        recording = false;
        encoding = false;
        if (recordThread != null && !recordThread.isInterrupted()) {
            recordThread.interrupt();
            try {
                recordThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        recordThread = null;

        if (encodeThread != null && !encodeThread.isInterrupted()) {
            encodeThread.interrupt();
            try {
                encodeThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        encodeThread = null;

        if (recorder != null) {
            if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                recorder.setRecordPositionUpdateListener(null);
                recorder.stop();
            }
            recorder.release();
            recorder = null;
        }

        // The track is stopped and released only if it reached the initialized state.
        if(audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED){
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }


       // Zero marks that no native handle is open; it is reset so this block runs once per
       // session, and ANS is closed with it.
       if(AudioNativeProcess.mAudioHandle != 0){
           AudioNativeProcess.release(AudioNativeProcess.mAudioHandle);
           AudioNativeProcess.mAudioHandle = 0;
           AudioNativeProcess.closeANS();
        }
        // Drops unencoded chunks so the next session starts with an empty queue.
        chunkQueue.clear();
    }

    public final void releaseEncoder() {
        // Threads stop first so encodeChunk is no longer using the encoder; lastPts returns to 0
        // so the next session's first timestamp is not pushed forward.
        stopThreads();
        lastPts = 0;
        if (encoder != null) {
            try {
                if (encoderReady) {
                    encoder.stop();
                }
                encoder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            encoder = null;
            encoderReady = false;
        }
    }



    /**
     * 静音状态下把 Mic/伴奏音量都压低。
     */
    public final void muteVolumes() {
        // Both levels go to 0, but the music level reaches the native side only while voice is
        // enabled.
        adjustMicVolume(0);
        adjustMusicVolume(0);
    }

    /**
     * 在取消静音时读取此前保存的音量配置。
     */
    public final void applySavedVolumes() {
        int mic;
        int music;
        // With voice enabled, stored levels are read with defaults 100 for mic and 42 for music;
        // otherwise fixed 79 and 84 are used.
        if (AudioNativeProcess.isSoundEnabled(AudioNativeProcess.mAudioHandle)) {
            mic = (Integer) LocalKVDataStore.get(0,"mic_volume", Integer.valueOf(100));
            music = (Integer) LocalKVDataStore.get(0,"music_volume", Integer.valueOf(42));
        } else {
            mic = 79;
            music = 84;
        }
        adjustMicVolume(mic);
        adjustMusicVolume(music);
    }

    /**
     * Produces ceil(buffer.length / length) pieces. For a 10-byte buffer and length 4 the ranges
     * are 0–4, 4–8 and 8–12, and copyOfRange pads the last piece with two zero bytes. In
     * recordLoop the buffer is exactly three blocks, so no padding occurs.
     */
    public final byte[][] splitBuffer(byte[] buffer,int length){
        double count = Double.parseDouble("" + length);

        byte[][] buffers = new byte[(int) Math.ceil(buffer.length / count)][];
        for (int i = 0; i < buffers.length; i++) {
            int startIndex = (int) (i * count);
            int endIndex = (int) (startIndex + count);
            if(endIndex == buffer.length){
                endIndex = buffer.length;
            }
            buffers[i] = Arrays.copyOfRange(buffer, startIndex, endIndex);
        }

        return buffers;
    }

    public final void startRecording() {
        try {
            recorder = createRecorder();
            recorder.startRecording();
            audioTrack.play();
            // Flags are set before the threads start so neither loop exits on its first check.
            recording = true;
            encoding = true;

              // Any exception in the capture loop is printed and ends only that thread.
              recordThread = new Thread(){
                   @Override
                    public void run() {
                       try {
                           AudioCodecTask.this.recordLoop();
                       } catch (Exception e) {
                           e.printStackTrace();
                       }
            }
           };
            recordThread.start();
              encodeThread = new Thread(){
                    @Override
                     public void run() {
                        try {
                            AudioCodecTask.this.encodeLoop();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
            };
            encodeThread.start();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure in any step reports a record error; threads not yet started stay
            // unstarted.
            callback.onRecordError();
        }
    }


    public void openReverberation() {

        if (!AudioNativeProcess.isInitialized(AudioNativeProcess.mAudioHandle)) {
            return;
        }
        // Reverb turns on only while voice is enabled, with fixed size 0.5, depth 0.5, gain 0.6
        // and echo 0.0, then publishes status 5.
        if (AudioNativeProcess.isSoundEnabled(AudioNativeProcess.mAudioHandle)) {
            // 开启混响
            AudioNativeProcess.setReverberationEnabled(AudioNativeProcess.mAudioHandle, true);
            AudioNativeProcess.setSoundSize(AudioNativeProcess.mAudioHandle, 0.5f);
            AudioNativeProcess.setSoundDepth(AudioNativeProcess.mAudioHandle, 0.5f);
            AudioNativeProcess.setSoundGain(AudioNativeProcess.mAudioHandle, 0.6f);
            AudioNativeProcess.setSoundEcho(AudioNativeProcess.mAudioHandle, 0.0f);
            AudioNativeProcess.REVERBERATION_STATUS = 5;
            EventManager.getDefault().nodifyObservers(new MusicEvent(AudioNativeProcess.REVERBERATION_STATUS),"");
        }
    }

    public void openSound() {

        if (!AudioNativeProcess.isInitialized(AudioNativeProcess.mAudioHandle)) {
            return;
        }
        if (AudioNativeProcess.isSoundEnabled(AudioNativeProcess.mAudioHandle)) {
            return;
        }
        // Voice is enabled before initSoundParameters so applySavedVolumes reads the stored
        // levels; status 3 is published afterward.
        AudioNativeProcess.setSoundEnabled(AudioNativeProcess.mAudioHandle, true);
        initSoundParameters();
        AudioNativeProcess.SOUND_STATUS = 3;
        EventManager.getDefault().nodifyObservers(new MusicEvent(AudioNativeProcess.SOUND_STATUS),"");
    }

    /**
     * 初始化 AAC 编码器，并在成功后把输出格式回调出去。
     */
    public final void startEncoder() {
        // Clears any previous encoder, and through stopThreads any running session, before
        // creating a new one.
        releaseEncoder();
        try {
            encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            bufferInfo = new MediaCodec.BufferInfo();
            int bitrate = 48000;
            // AAC at 44100 Hz, 2 channels, 48000 bit/s.
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
            encoderReady = true;
            callback.onAudioEncodeInit(format);
        } catch (Exception e) {
            e.printStackTrace();
            // After a failure the encoder stays null; MSG_START still calls startRecording, and
            // encodeChunk then skips every chunk.
            releaseEncoder();
            callback.onAudioCodecError();
        }
    }

    public void pauseMusic() {

        if (!AudioNativeProcess.isInitialized(AudioNativeProcess.mAudioHandle)) {
            return;
        }
        AudioNativeProcess.setMusicEnabled(AudioNativeProcess.mAudioHandle, false);
        // Pause publishes status 1; pauseRecoverPlay re-enables music with status 0 and leaves the
        // demuxer as it was.
        AudioNativeProcess.MUSIC_STATUS = 1;
        EventManager.getDefault().nodifyObservers(new MusicEvent( AudioNativeProcess.MUSIC_STATUS),"");
    }

    public void pauseRecoverPlay() {
        if (!AudioNativeProcess.isInitialized(AudioNativeProcess.mAudioHandle)) {
            return;
        }
        AudioNativeProcess.setMusicEnabled(AudioNativeProcess.mAudioHandle, true);
        AudioNativeProcess.MUSIC_STATUS = 0;
        EventManager.getDefault().nodifyObservers(new MusicEvent( AudioNativeProcess.MUSIC_STATUS),"");
    }

    public void playMusic(String musicPath) {
        if (!AudioNativeProcess.isInitialized(AudioNativeProcess.mAudioHandle)) {
            return;
        }
        // 这里只做标记，真正的切换在采集线程里完成
        pendingMusicPath = musicPath;
        // Only the path and flag are set here; the capture thread swaps the demuxer on its next
        // pass, so this has effect only while recording.
        musicChangePending = 1;
        AudioNativeProcess.setMusicEnabled(AudioNativeProcess.mAudioHandle, true);
        AudioNativeProcess.MUSIC_STATUS = 0;
        EventManager.getDefault().nodifyObservers(new MusicEvent( AudioNativeProcess.MUSIC_STATUS),"");
    }

    public int queryMusicStatus() {
      // Reads the last status stored in the static field rather than asking the native side.
      return   AudioNativeProcess.MUSIC_STATUS;
    }

    public boolean queryReverberationStatus() {
      return   AudioNativeProcess.isReverberationEnabled(AudioNativeProcess.mAudioHandle);
    }

    public boolean querySoundStatus() {
       return AudioNativeProcess.isSoundEnabled(AudioNativeProcess.mAudioHandle);
    }

    @Override
    public void release() {
        // The looper thread releases everything and quits its Looper, so run() returns and the
        // thread ends.
        handler.sendEmptyMessage(MSG_QUIT);
    }

    @Override
    public void run() {
        // The Handler is created on this thread; init waits until it exists.
        Looper.prepare();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_START:
                        // The encoder is created before capture starts, so onAudioEncodeInit comes
                        // before any encoded data.
                        startEncoder();
                        startRecording();
                        break;
                    case MSG_STOP:
                        releaseEncoder();
                        break;
                    case MSG_QUIT:
                        releaseEncoder();
                        Looper.myLooper().quit();
                        break;
                }
            }
        };
        // Releases init only once handler is assigned.
        handlerReady.countDown();
        Looper.loop();
    }

    @Override
    public void setMute(boolean shouldMute) {}

    public void setMuteSound(boolean mute) {
        // The flag is stored even before initialization, so createRecorder's initSoundParameters
        // applies it later.
        this.muted = mute;
        if (!AudioNativeProcess.isInitialized(AudioNativeProcess.mAudioHandle)) {
            return;
        }

        // 消息提醒
        if(mute){
            muteVolumes();
            // Events 7 and 8 mark mute and unmute; on unmute the event is sent before the volumes
            // are restored.
            EventManager.getDefault().nodifyObservers(new MusicEvent(7),"");
        }else {
            EventManager.getDefault().nodifyObservers(new MusicEvent(8),"");
            applySavedVolumes();
        }


    }



    /**
     * Cleared by stopThreads to end recordLoop.
     */
    public boolean recording;

    @Override
    public void startRecord(RecorderConfig recorderConfig) {
        // The config is not used; only MSG_START is posted.
        handler.sendEmptyMessage(MSG_START);
    }

    public void stopMusic() {

        if (!AudioNativeProcess.isInitialized(AudioNativeProcess.mAudioHandle)) {
            return;
        }
        AudioNativeProcess.setMusicEnabled(AudioNativeProcess.mAudioHandle, false);
        AudioNativeProcess.MUSIC_STATUS = 2;
        EventManager.getDefault().nodifyObservers(new MusicEvent(AudioNativeProcess.MUSIC_STATUS),"");
    }

    @Override
    public void stopRecord() {
        // Posts MSG_STOP, which releases the encoder and capture while keeping the Looper thread
        // alive for a later start.
        handler.sendEmptyMessage(MSG_STOP);
    }
}
