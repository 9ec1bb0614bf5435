/*
 * Drives a recording session on native recorder, mixer, player and stitching handles. Setters
 * collect encoder, size, quality, speed and music settings, and startNativeRecord pushes them to
 * the native recorder, prepares a new timestamped segment file and starts capture. recordState
 * holds 1003 while starting, 1001 while recording and 1002 when stopped; stop and cancel requests
 * made while starting are parked in pendingStop and pendingCancel and applied by startNativeRecord
 * right after the native start. saveVideo joins all clip files into outputPath, dubbing in any
 * music, and reports results to RecordCallback and the logging service.
 */
package com.aliyun.recorder;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.aliyun.common.license.LicenseImpl;
import com.aliyun.common.project.Clip;
import com.aliyun.log.core.AliyunLogger;
import com.aliyun.log.core.AliyunLoggerManager;
import com.aliyun.log.core.LogService;
import com.aliyun.recorder.record.AudioRecorder;
import com.aliyun.recorder.record.AudioTranscoder;
import com.aliyun.recorder.supply.EncoderInfoCallback;
import com.aliyun.recorder.supply.RecordCallback;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.encoder.VideoCodecs;
import com.duanqu.qupai.audio.NativeAudio;
import com.duanqu.qupai.audio.NativeAudioPlayer;
import com.duanqu.qupai.audio.NativeVideoDub;
import com.qu.mp4saver.NativeRecorder;
import com.qu.mp4saver.NativeVideoStitch;
import com.qu.preview.NativePreview;
import com.qu.preview.callback.OnAudioCallBack;
import com.struct.NativeStruct;

import java.io.File;
import java.io.IOException;

final class AliyunMediaRecorder {
    /**
     * Scratch file for the trimmed music that saveVideo transcodes before dubbing; it is deleted
     * after each dub whatever the dub returns.
     */
    private static final String tempMusicPath = Environment.getExternalStorageDirectory() + File.separator+ "music_temp";

    LicenseImpl license;
    RecordCallback recordCallback;
    EncoderInfoCallback encoderInfoCallback;

    /**
     * Native video source handle, bound to recorderHandle by setVideoSource and given to
     * NativePreview.setRate on each start.
     */
    long videoSource;
    /**
     * Native recorder handle; initRecorder replaces it, so the video source and music bound to the
     * old handle must be set again afterwards.
     */
    long recorderHandle;
    String outputPath;
    int videoWidth;
    int videoHeight;
    VideoQuality videoQuality = VideoQuality.HD;
    /**
     * Native quality level derived from videoQuality by setVideoQuality; the default High matches
     * the default HD.
     */
    NativeStruct.QuQualityValue qualityValue = NativeStruct.QuQualityValue.High;
    AudioRecorder audioRecorder = new AudioRecorder();

    /**
     * Mixer whose input handler is attached to the recorder through aSource; setMusic and
     * initRecorder each create a new one, setMusic after releasing the previous one.
     */
    NativeAudio nativeAudio;
    /**
     * Music player used while a segment records with music; releaseAudioPlayer sets it back to
     * null.
     */
    NativeAudioPlayer audioPlayer;
    String musicPath;
    int musicSourceId;
    long musicStartTime;
    long musicEndTime;
    boolean musicLoop;
    private AudioTranscoder audioTranscoder = new AudioTranscoder();

    int videoBitrate;
    int gopSize = 125;
    int crf = 25;
    float speed = 1.0f;
    VideoCodecs videoCodec = VideoCodecs.H264_HARDWARE;

    int rotation = 0;
    long frameTime;
    ClipManager clipManager;
    /**
     * Holds 2001 when stopRecord is called in state 1003, so startNativeRecord stops right after
     * starting; null otherwise.
     */
    Integer pendingStop;
    /**
     * Holds 2002 when cancelRecord is called in state 1003; startNativeRecord checks it only when
     * no stop is pending.
     */
    Integer pendingCancel;
    /**
     * Set to 1003 by startRecord, 1001 after a start with no pending request, and 1002 otherwise;
     * stopRecord and cancelRecord test it for 1003 to decide whether to defer.
     */
    volatile int recordState;
    private NativeRecorder.CallBack nativeCallback;
    /**
     * Segment file of the current start, rebuilt each time from outputPath and the current time.
     */
    String segmentPath;
    AudioStartCallback audioStartCallback;
    boolean isRecording = true;

    Handler mainHandler = new Handler(Looper.getMainLooper());
    MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();

    static void reportFinishFailed(AliyunMediaRecorder recorder, String outputPath) {
        recorder.reportFinish(outputPath, false);
    }

    /**
     * Clears isRecording and always returns false.
     */
    static boolean clearRecordingFlag(AliyunMediaRecorder recorder) {
        recorder.isRecording = false;
        return false;
    }

    static int markStopped(AliyunMediaRecorder recorder) {
        // 1002: stopped
        recorder.recordState = 1002;
        return 1002;
    }

    /**
     * Configures the native encoder, prepares a new segment file and starts recording,
     * then applies a stop or cancel that was requested while starting.
     */
    static void startNativeRecord(AliyunMediaRecorder recorder) {
        // Audio is always encoded as software AAC; the video codec follows videoCodec, and any
        // other value leaves the codec key unset.
        NativeRecorder.setParam(recorder.recorderHandle, NativeStruct.QuRecorderKey.AudioCodecIdKey.getValue(),
                NativeStruct.QuAudioCodecIdValue.SoftAAC.getValue());
        switch (recorder.videoCodec) {
            case H264_HARDWARE:
                NativeRecorder.setParam(recorder.recorderHandle, NativeStruct.QuRecorderKey.VideoCodecIdKey.getValue(),
                        NativeStruct.QuVideoCodecIdValue.ALIVC_CODEC_H264_HARDWARE.getValue());
                break;
            case H264_SOFT_OPENH264:
                NativeRecorder.setParam(recorder.recorderHandle, NativeStruct.QuRecorderKey.VideoCodecIdKey.getValue(),
                        NativeStruct.QuVideoCodecIdValue.ALIVC_CODEC_H264_OPENH264.getValue());
                break;
            case H264_SOFT_FFMPEG:
                NativeRecorder.setParam(recorder.recorderHandle, NativeStruct.QuRecorderKey.VideoCodecIdKey.getValue(),
                        NativeStruct.QuVideoCodecIdValue.ALIVC_CODEC_H264_FFMPEG.getValue());
                break;
            default:
                break;
        }
        // Encoder settings are pushed on every start, so setter calls made between segments apply
        // to the next segment.
        NativeRecorder.setParam(recorder.recorderHandle, NativeStruct.QuRecorderKey.VideoCrfKey.getValue(), recorder.crf);
        NativeRecorder.setParam(recorder.recorderHandle, NativeStruct.QuRecorderKey.VideoGopSizeKey.getValue(), recorder.gopSize);
        NativeRecorder.setParam(recorder.recorderHandle, NativeStruct.QuRecorderKey.VideoBpsKey.getValue(), recorder.videoBitrate);
        NativeRecorder.setParam(recorder.recorderHandle, NativeStruct.QuRecorderKey.VideoQualityKey.getValue(),
                recorder.qualityValue.getValue());
        NativeRecorder.setParam(recorder.recorderHandle, NativeStruct.QuRecorderKey.VideoRotateKey.getValue(), recorder.rotation);
        // For example, "/x/out.mp4" becomes "/x/out_123.mp4" with the current millisecond time.
        // Only a trailing ".mp4" is removed from the path.
        recorder.segmentPath = (recorder.outputPath.endsWith(".mp4")
                ? recorder.outputPath.substring(0, recorder.outputPath.length() - 4) : recorder.outputPath)
                + "_" + System.currentTimeMillis() + ".mp4";
        // The result is checked only after the native start and the pending-request handling
        // below; a non-zero value triggers recovery only when neither stop nor cancel was pending.
        int prepareVideo = NativeRecorder.prepareVideo(recorder.recorderHandle, recorder.videoWidth, recorder.videoHeight, recorder.segmentPath);
        NativePreview.setRate(recorder.videoSource, recorder.speed);
        // With music, a new player plays it at tempo 1/speed, so speed 2 gives 0.5, and is sized
        // by the clip manager's duration; without music, the recorded sound's tempo is set to
        // speed itself.
        if (recorder.musicPath != null && !recorder.musicPath.isEmpty()) {
            recorder.audioPlayer = new NativeAudioPlayer();
            recorder.audioPlayer.setCallback(new AudioPlayerCallback(recorder));
            recorder.musicSourceId = recorder.audioPlayer.addSource(recorder.musicPath, recorder.clipManager.getDuration(),
                    recorder.musicStartTime, recorder.musicEndTime, recorder.musicLoop);
            recorder.audioPlayer.init();
            recorder.audioPlayer.setTempo(recorder.musicSourceId, 1.0F / recorder.speed);
        } else {
            recorder.nativeAudio.setTempo(recorder.audioRecorder.getSoundId(), recorder.speed);
        }
        recorder.audioRecorder.setStartTime();
        NativeRecorder.start(recorder.recorderHandle);
        if (recorder.audioPlayer != null) {
            recorder.audioPlayer.play();
        }
        Log.e("AliyunMediaRecorder", "NativeRecorder.start");
        // 2001: stop requested while starting, 2002: cancel requested while starting
        if (recorder.pendingStop != null && recorder.pendingStop.intValue() == 2001) {
            // A stop requested during startup: pause the mixer, drop the player and stop the
            // native recorder, then mark the state stopped.
            recorder.nativeAudio.pause();
            recorder.releaseAudioPlayer();
            NativeRecorder.stop(recorder.recorderHandle);
            Log.e("AliyunMediaRecorder", "NativeRecorder.stop");
            recorder.pendingStop = null;
            recorder.recordState = 1002;
        } else if (recorder.pendingCancel != null && recorder.pendingCancel.intValue() == 2002) {
            // A cancel requested during startup: drop the player and cancel the native recorder,
            // and stop the audio recorder with stopRecord(false).
            recorder.releaseAudioPlayer();
            NativeRecorder.cancel(recorder.recorderHandle);
            recorder.audioRecorder.stopRecord(false);
            recorder.pendingCancel = null;
            recorder.recordState = 1002;
        } else {
            // 1001: recording
            recorder.recordState = 1001;
            recorder.isRecording = true;
            // Preparing the segment failed, so the whole session is torn down and rebuilt from the
            // stored settings before the error is reported.
            if (prepareVideo != 0) {
                // The old handle and mixer are saved first because initRecorder overwrites both
                // fields; the new ones exist before the old ones are released.
                long oldHandle = recorder.recorderHandle;
                NativeAudio oldAudio = recorder.nativeAudio;
                recorder.releaseAudioPlayer();
                NativeRecorder.cancel(oldHandle);
                recorder.audioRecorder.stopRecord(false);
                recorder.initRecorder();
                NativeRecorder.release(oldHandle);
                oldAudio.release();
                oldAudio.Dispose();
                // The new handle has no video source or music yet, so both are bound again from
                // the stored settings.
                recorder.setVideoSource(recorder.videoSource);
                if (recorder.musicPath != null && !recorder.musicPath.isEmpty()) {
                    recorder.setMusic(recorder.musicPath, recorder.musicStartTime, recorder.musicEndTime, recorder.musicLoop);
                }
                recorder.recordState = 1002;
                recorder.isRecording = false;
                // The prepare code goes to the log, but the callback receives -1.
                recorder.reportError(prepareVideo);
                if (recorder.recordCallback != null) {
                    recorder.recordCallback.onError(-1);
                }
            }
        }
    }

    public final void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public final void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public final void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public final void setMusic(String musicPath, long musicStartTime, long musicEndTime, boolean loop) {
        // Runs at most twice: if addSource returns a negative id, the music parameters are cleared
        // and the next pass takes the no-music branch. Each pass releases any previous mixer,
        // creates a new one and attaches it to the recorder handle.
        while (true) {
            if (nativeAudio != null) {
                nativeAudio.release();
                nativeAudio.Dispose();
                nativeAudio = null;
            }
            nativeAudio = new NativeAudio();
            nativeAudio.setCallback(new MusicAudioCallback(this));
            this.musicPath = musicPath;
            this.musicStartTime = musicStartTime;
            this.musicEndTime = musicEndTime;
            this.musicLoop = loop;
            NativeRecorder.setMaxFrameDiff(recorderHandle, 0);
            NativeRecorder.aSource(recorderHandle, nativeAudio.getInputHandler());
            // Without music the audio recorder feeds this mixer; with music added, the audio
            // recorder is detached by setAudio(null).
            if (this.musicPath == null || this.musicPath.isEmpty()) {
                audioRecorder.setAudio(nativeAudio);
                break;
            }
            if (nativeAudio.addSource(this.musicPath, 0, musicStartTime, musicEndTime, loop) >= 0) {
                audioRecorder.setAudio(null);
                break;
            }
            // the music could not be added, set up again without music
            musicPath = null;
            musicStartTime = 0;
            musicEndTime = 0;
            loop = false;
        }

        // init runs once, on whichever mixer the loop left.
        nativeAudio.init();
    }

    public final void setSpeed(float speed) {
        this.speed = speed;
    }

    public final void setAudioDataCallback(final OnAudioCallBack audioDataCallback) {
        audioRecorder.setAudioDataCallback(audioDataCallback);
    }

    public final void setAudioStartCallback(AudioStartCallback audioStartCallback) {
        this.audioStartCallback = audioStartCallback;
    }

    public final void setVideoQuality(VideoQuality videoQuality) {
        this.videoQuality = videoQuality;
        // Maps the public quality to the native level read at the next start; SD maps to Meidan,
        // and any other value keeps the previous level.
        switch (videoQuality) {
            case SSD:
                qualityValue = NativeStruct.QuQualityValue.Super;
                break;
            case HD:
                qualityValue = NativeStruct.QuQualityValue.High;
                break;
            case SD:
                qualityValue = NativeStruct.QuQualityValue.Meidan;
                break;
            case LD:
                qualityValue = NativeStruct.QuQualityValue.Low;
                break;
            case PD:
                qualityValue = NativeStruct.QuQualityValue.Poor;
                break;
            case EPD:
                qualityValue = NativeStruct.QuQualityValue.ExtraPoor;
                break;
            default:
                break;
        }
    }

    public final void setVideoCodec(VideoCodecs videoCodec) {
        this.videoCodec = videoCodec;
    }

    public final void setGopSize(int gopSize) {
        this.gopSize = gopSize;
    }

    public final void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public final void setCrf(int crf) {
        this.crf = crf;
    }

    /**
     * Skipped when no logger or log service exists for RecorderLogTag; otherwise the report runs
     * as a task on that service.
     */
    final void reportError(int error) {
        AliyunLogger recorderLogger = AliyunLoggerManager.getLogger(RecorderLogTag.class.getName());
        if (recorderLogger != null) {
            LogService logService = recorderLogger.getLogService();
            if (logService != null) {
                logService.execute(new ReportErrorTask(this, error, recorderLogger));
            }
        }
    }

    /**
     * nativeCallback must already be set, since it is handed to the new handle here; the video
     * source is not bound here and needs setVideoSource.
     */
    final void initRecorder() {
        recorderHandle = NativeRecorder.init();
        NativeRecorder.setCallBack(recorderHandle, nativeCallback);
        nativeAudio = new NativeAudio();
        nativeAudio.setCallback(new AudioInitCallback(this));
        NativeRecorder.setMaxFrameDiff(recorderHandle, 0);
        NativeRecorder.aSource(recorderHandle, nativeAudio.getInputHandler());
        audioRecorder.setAudio(nativeAudio);
        nativeAudio.init();
    }

    public final void setRecordCallback(RecordCallback recordCallback) {
        this.recordCallback = recordCallback;
    }

    public final void setEncoderInfoCallback(EncoderInfoCallback encoderInfoCallback) {
        this.encoderInfoCallback = encoderInfoCallback;
    }

    public final void setVideoSource(long videoSource) {
        this.videoSource = videoSource;
        //立即赋值
        NativeRecorder.vSource(recorderHandle, videoSource);
    }

    /**
     * Without a completed license, -600002 goes to the log and to onError and nothing starts;
     * otherwise the state becomes starting and the audio recorder is started with a listener.
     */
    public final void startRecord() {
        if (!license.isLicenseCompletion()) {
            reportError(-600002);
            if (recordCallback != null) {
                recordCallback.onError(-600002);
            }
            return;
        }
        // 1003: starting
        recordState = 1003;
        audioRecorder.startRecord(new StartRecordListener(this));
    }

    public final void stopRecord() {
        // While starting, the stop is only recorded for startNativeRecord; the audio recorder is
        // asked to stop in both cases.
        if (recordState == 1003) {
            pendingStop = 2001;
        } else {
            pendingStop = null;
        }
        audioRecorder.stopRecord(true);
    }

    public final int saveVideo() {
        // Clip paths are taken in list order and stitched in that order; the result is 0 on
        // success or the error code.
        String[] strings = new String[clipManager.getAllClips().size()];
        for (int i = 0; i < clipManager.getAllClips().size(); i++) {
            strings[i] = ((Clip) clipManager.getAllClips().get(i)).getPath();
        }
        String targetPath = outputPath;
        int errCode = 0;
        // With no clips the code is returned without any log entry or callback.
        if (strings.length == 0) {
            errCode = 1073754177;
        } else {
            if (musicPath != null && !musicPath.isEmpty()) {
                // With music, the clips are stitched to outputPath + "_temp" and the dubbed result
                // goes to outputPath; a stitch failure is reported to the log and onError and
                // returned before any finish report.
                errCode = NativeVideoStitch.stitchVideo(strings, targetPath + "_temp");
                if (errCode != 0) {
                    reportError(errCode);
                    if (recordCallback != null) {
                        recordCallback.onError(errCode);
                    }
                    return errCode;
                } else {
                    NativeVideoDub dub = new NativeVideoDub();
                    dub.setVideoSource(targetPath + "_temp");
                    // If the music transcodes into the scratch file, it is dubbed from offset 0 of
                    // that file; otherwise the original file is dubbed from musicStartTime.
                    if (audioTranscoder.transcoderMusic(musicPath, tempMusicPath, musicStartTime, musicEndTime)) {
                        dub.setDubSource(tempMusicPath, 0, musicEndTime, musicLoop);
                    } else {
                        dub.setDubSource(musicPath, musicStartTime, musicEndTime, musicLoop);
                    }
                    errCode = dub.start(targetPath);
                    dub.Dispose();
                    // Both intermediate files are removed whatever dub.start returned.
                    File f = new File(targetPath + "_temp");
                    if (f.exists()) {
                        f.delete();
                    }
                    File musicFile = new File(tempMusicPath);
                    if (musicFile.exists()) {
                        musicFile.delete();
                    }
                }
            } else {
                // Without music, a stitch failure only reaches the finish report below, not
                // onError.
                errCode = NativeVideoStitch.stitchVideo(strings, targetPath);
            }
            // The finish is logged with its result, and onFinish fires only on
            // 0.
            reportFinish(targetPath, errCode == 0);
            if (errCode == 0) {
                if (recordCallback != null) {
                    recordCallback.onFinish(targetPath);
                }
            }
        }
        return errCode;
    }

    public final void cancelRecord() {
        // Like stopRecord: while starting, only the request is recorded; otherwise the player is
        // released and the native and audio recorders cancelled at once.
        if (recordState == 1003) {
            pendingCancel = 2002;
        } else {
            pendingCancel = null;
            releaseAudioPlayer();
            NativeRecorder.cancel(recorderHandle);
            audioRecorder.stopRecord(false);
        }
    }

    final void releaseAudioPlayer() {
        // Does nothing when no player exists, so later calls after a release are no-ops.
        if (audioPlayer != null) {
            audioPlayer.pause();
            audioPlayer.release();
            audioPlayer.Dispose();
            audioPlayer = null;
        }
    }

    /**
     * report the finish operation to log system
     *
     * @param outputPath the path of the output file
     * @param success    whether the operation is a success
     */
    final void reportFinish(String outputPath, boolean success) {
        AliyunLogger recorderLogger = AliyunLoggerManager.getLogger(RecorderLogTag.class.getName());
        if (recorderLogger != null) {
            LogService logService = recorderLogger.getLogService();
            if (logService != null) {
                logService.execute(new ReportFinishTask(this, outputPath, success));
            }
        }
    }

    public final void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public final ClipManager getClipManager() {
        return clipManager;
    }

    /**
     * Releases the player, native recorder, mixer, transcoder and metadata retriever in that
     * order.
     */
    public final void release() throws IOException {
        nativeCallback = null;
        releaseAudioPlayer();
        NativeRecorder.release(recorderHandle);
        nativeAudio.release();
        nativeAudio.Dispose();
        audioTranscoder.dispose();
        if (metadataRetriever != null) {
            metadataRetriever.release();
        }
    }

    public interface AudioStartCallback {
        void onAudioStart(long timeMills);
    }

    /**
     * nativeCallback is created before initRecorder, which passes it to the native recorder; the
     * license check follows the native set-up.
     */
    public AliyunMediaRecorder(Context context) {
        clipManager = new ClipManager(context);
        nativeCallback = new RecorderCallback(this);
        initRecorder();
        license = LicenseImpl.getInstance(context.getApplicationContext());
        license.checkLicense(context.getApplicationContext());
    }

}
