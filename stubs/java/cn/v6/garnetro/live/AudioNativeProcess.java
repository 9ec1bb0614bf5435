package cn.v6.garnetro.live;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native audio library behind the streamer's audio tasks (noise suppression,
 * reverb, accompaniment decoding and mixing, the software AAC encoder), which cannot be had.
 * The processor keeps its switches per handle and passes the microphone's 16-bit PCM through
 * unprocessed (spread over the output channels; a second track is added sample by sample when two
 * tracks are processed); no accompaniment is decoded, so music never starts. The software encoder
 * keeps its handle but encodes nothing (every frame is dropped).
 */
public final class AudioNativeProcess {

    public static long mAudioHandle;
    public static int MUSIC_STATUS = 2;
    public static int SOUND_STATUS = 4;
    public static int REVERBERATION_STATUS = 6;

    private static final int AAC_SAMPLES_PER_FRAME = 1024;
    private static final AtomicLong HANDLES = new AtomicLong();
    private static final Map<Long, Processor> PROCESSORS = new ConcurrentHashMap<>();
    private static final Map<Long, int[]> ENCODERS = new ConcurrentHashMap<>();
    private static int ansFrameBytes;

    public static class AudioParameter {
        public final int audioType;
        public final int countsPerChannel;
        public final int sampleRate;

        public AudioParameter(int audioType, int countsPerChannel, int sampleRate) {
            this.audioType = audioType;
            this.countsPerChannel = countsPerChannel;
            this.sampleRate = sampleRate;
        }
    }

    private static final class Processor {
        final int outChannels;
        final byte[][] tracks;
        int processTracks = 1;
        boolean soundEnabled;
        boolean musicEnabled;
        boolean reverberationEnabled;

        Processor(int trackCount, int outChannels) {
            this.outChannels = Math.max(1, outChannels);
            tracks = new byte[trackCount][];
        }
    }

    private AudioNativeProcess() {
    }

    public static long init(AudioParameter[] parameters, int outCount, boolean ans) {
        long handle = HANDLES.incrementAndGet();
        PROCESSORS.put(handle, new Processor(parameters.length, outCount));
        return handle;
    }

    public static boolean isInitialized(long handle) {
        return PROCESSORS.containsKey(handle);
    }

    public static void release(long handle) {
        PROCESSORS.remove(handle);
    }

    /**
     * 10 ms of 44.1 kHz mono 16-bit PCM per noise-suppression frame
     */
    public static int openANS(float level) {
        ansFrameBytes = 441 * 2;
        return ansFrameBytes;
    }

    public static byte[] doANS(byte[] frame) {
        return frame.clone();
    }

    public static void closeANS() {
        ansFrameBytes = 0;
    }

    public static void setSoundData(long handle, int track, byte[] data, int length) {
        Processor processor = PROCESSORS.get(handle);
        if (processor != null && track < processor.tracks.length) {
            processor.tracks[track] = java.util.Arrays.copyOf(data, length);
        }
    }

    public static void setProcessTracks(long handle, int count) {
        Processor processor = PROCESSORS.get(handle);
        if (processor != null) {
            processor.processTracks = count;
        }
    }

    /**
     * The mono voice track spread over the output channels, with the second track added when two
     * tracks are processed.
     */
    public static byte[] processAudio(long handle) {
        Processor processor = PROCESSORS.get(handle);
        if (processor == null || processor.tracks.length == 0 || processor.tracks[0] == null) {
            return new byte[0];
        }
        byte[] voice = processor.tracks[0];
        byte[] music = processor.processTracks > 1 && processor.tracks.length > 1 ? processor.tracks[1] : null;
        int samples = voice.length / 2;
        byte[] out = new byte[samples * 2 * processor.outChannels];
        for (int i = 0; i < samples; i++) {
            int sample = (short) ((voice[2 * i] & 0xFF) | (voice[2 * i + 1] << 8));
            for (int c = 0; c < processor.outChannels; c++) {
                int index = (i * processor.outChannels + c) * 2;
                int mixed = sample;
                if (music != null && index + 1 < music.length) {
                    mixed += (short) ((music[index] & 0xFF) | (music[index + 1] << 8));
                }
                mixed = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, mixed));
                out[index] = (byte) mixed;
                out[index + 1] = (byte) (mixed >> 8);
            }
        }
        return out;
    }

    public static boolean isSoundEnabled(long handle) {
        Processor processor = PROCESSORS.get(handle);
        return processor != null && processor.soundEnabled;
    }

    public static void setSoundEnabled(long handle, boolean enabled) {
        Processor processor = PROCESSORS.get(handle);
        if (processor != null) {
            processor.soundEnabled = enabled;
        }
    }

    public static boolean isMusicEnabled(long handle) {
        Processor processor = PROCESSORS.get(handle);
        return processor != null && processor.musicEnabled;
    }

    public static void setMusicEnabled(long handle, boolean enabled) {
        Processor processor = PROCESSORS.get(handle);
        if (processor != null) {
            processor.musicEnabled = enabled;
        }
    }

    public static boolean isReverberationEnabled(long handle) {
        Processor processor = PROCESSORS.get(handle);
        return processor != null && processor.reverberationEnabled;
    }

    public static void setReverberationEnabled(long handle, boolean enabled) {
        Processor processor = PROCESSORS.get(handle);
        if (processor != null) {
            processor.reverberationEnabled = enabled;
        }
    }

    public static void setLoopPlayMusic(long handle, boolean loop) {
        checkHandle(handle);
    }

    /**
     * No accompaniment decoder: a track never opens.
     */
    public static void initMusicDemuxer(long handle, String path) {
        setProcessTracks(handle, 1);
    }

    public static boolean isMusicDemuxerInitialized(long handle) {
        return false;
    }

    public static void releaseMusicDemuxer(long handle) {
        setProcessTracks(handle, 1);
    }

    public static byte[] getMusicData(long handle) {
        return null;
    }

    /**
     * No track is decoded, so none plays to its end.
     */
    public static boolean getMusicIsOver(long handle) {
        return false;
    }

    public static void initReverbParameter(long handle) {
        setReverberationEnabled(handle, false);
    }

    public static void setVoiceEffect(long handle, int value) {
        checkHandle(handle);
    }

    public static void setMusicEffect(long handle, int value) {
        checkHandle(handle);
    }

    public static void setSoundSize(long handle, float value) {
        checkHandle(handle);
    }

    public static void setSoundDepth(long handle, float value) {
        checkHandle(handle);
    }

    public static void setSoundGain(long handle, float value) {
        checkHandle(handle);
    }

    public static void setSoundEcho(long handle, float value) {
        checkHandle(handle);
    }

    private static void checkHandle(long handle) {
        if (!PROCESSORS.containsKey(handle)) {
            throw new IllegalStateException("audio processor " + handle + " is not initialized");
        }
    }

    public static long audioEncCreate(int sampleRate, int channels, int bitsPerSample) {
        long handle = HANDLES.incrementAndGet();
        ENCODERS.put(handle, new int[]{sampleRate, channels, bitsPerSample});
        return handle;
    }

    public static int getSamplesPerChannelNeededEncode(long handle) {
        return ENCODERS.containsKey(handle) ? AAC_SAMPLES_PER_FRAME : 0;
    }

    /**
     * Encodes nothing: no bytes are written, so the caller drops the frame.
     */
    public static int audioEncCode(long handle, byte[] pcm, int length, byte[] out, long pts) {
        return 0;
    }

    public static void audioEncDestory(long handle) {
        ENCODERS.remove(handle);
    }
}
