/*
 * Drives press-to-talk voice recording as a singleton state machine. Public calls (start,
 * will-cancel, continue, stop, destroy) and handler messages are wrapped as state messages and
 * passed to whichever of five inner states is current, and each state picks the next one. A
 * successful start in the idle state builds a handler on the anchor view's looper, shows a
 * full-screen popup, takes audio focus and starts the stream recorder writing a timestamped file.
 * It also starts a one-second progress tick and a delayed ten-step countdown. Ticks and countdown
 * steps come back through handleMessage and are re-dispatched to the current state, so a state
 * that does not re-post them ends the chain. The ending paths here release focus and the recorder,
 * dismiss the popup, null the shared view, handler and context fields, and then either report the
 * file path or delete it and report a cancel.
 */
package cn.v6.voicechat.widget.recoder;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.bitmap.SaveFileUtils;
import cn.v6.garnetro.v6streamer.RecorderConfig;
import cn.v6.garnetro.v6streamer.StreamRecorderHandler;
import cn.v6.voicechat.R;

import java.io.File;

/**
 * Holds all session data in fields shared by the inner state classes. The anchor view, handler,
 * popup views and context are non-null only between a successful start and the teardown, and
 * callers reach the object through getInstance because the constructor is private.
 */
public class VoiceRecordManager implements Handler.Callback, StreamRecorderHandler.StreamAudioCallBack
{

    // 默认最大录音时长
    private final static int MAX_DURATION_MS = 60000;
    // 最小录音时长
    private final static int MIN_DURATION_MS = 1000;

    /**
     * Seconds, not milliseconds: 60000 / 1000 gives a default of 60. The countdown is scheduled
     * from this value when recording starts, so a change affects only later sessions.
     */
    private int maxDuration = MAX_DURATION_MS / 1000;
    /**
     * Seconds; the default is 1000 / 1000 = 1. A release sooner than this many seconds after the
     * start counts as too short.
     */
    private int minDuration = MIN_DURATION_MS / 1000 ;

    android.view.View anchorView;
    AudioManager audioManager;

    /**
     * Created for each session on the anchor view's looper with this object as callback, and
     * nulled at teardown. Every message and runnable of a session is posted here.
     */
    android.os.Handler handler;

    android.widget.PopupWindow popupWindow;
    android.widget.ImageView stateImage;
    android.widget.TextView stateText;
    android.widget.TextView timerText;

    /**
     * These are the what codes of state messages. MSG_TIMER, MSG_ACTION_COUNT and
     * MSG_ACTION_INTERNAL also travel through the handler and are forwarded by handleMessage.
     */
    private static final int MSG_ACTION_DOWN = 1;
    private static final int MSG_TIMER       = 2;
    private static final int MSG_ACTION_WILL_CANCEL = 3;
    private static final int MSG_ACTION_CONTINUE = 4;
    private static final int MSG_ACTION_UP   = 5;
    private static final int MSG_ACTION_CANCEL = 6;
    private static final int MSG_ACTION_COUNT = 7;
    private static final int MSG_ACTION_INTERNAL = 8;
    /**
     * Unlike the other codes this one is package-visible. Only DestroyState reacts to it, and its
     * obj must be a Boolean.
     */
    static final int MSG_ACTION_ACTIVITY_DESTROYED = 9;

    Context context;
    /**
     * Set from SystemClock.elapsedRealtime at a successful start. Every reported duration is (now
     * - this) / 1000 with integer division, so 4500 ms reports 4.
     */
    long recordStartTime;

    /**
     * Lazy holder: the JVM creates INSTANCE on the first getInstance call, and class
     * initialization makes that happen once even across threads.
     */
    private static final class InstanceHolder
    {
        private static final VoiceRecordManager INSTANCE = new VoiceRecordManager();
    }

    public static VoiceRecordManager getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 最大的语音的时长 ，单位：秒
     *
     */
    public void setMaxVoiceDuration(int duration)
    {
        // Read only when the countdown message is scheduled at start, so setting it mid-session
        // does not change the running session.
        this.maxDuration = duration;
    }

    /**
     * 获取最大的语音时长
     * @return
     */
    public int getMaxVoiceDuration(){
        return maxDuration;
    }

    /**
     * 获取录音最小时长，单位：秒
     */
    public int getMinDuration(){
        return minDuration;
    }

    /**
     * 设置最小录音时长，单位：秒
     * @param duration
     */
    public void setMinDuration(int duration){
        // Compared against elapsed time on release. A value of 3 rejects releases before 3000 ms,
        // and the toast then shows 3.
        this.minDuration = duration;
    }

    @TargetApi(21)
    private VoiceRecordManager()
    {
        // Below API 21 a phone call listener is registered with the telephony service. If the
        // permission is missing, the SecurityException is only printed and recording still works
        // without it.
        if (Build.VERSION.SDK_INT < 21) {
            try{
                TelephonyManager telephonyManager = (TelephonyManager) ContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                telephonyManager.listen(new PhoneCallListener(this), PhoneStateListener.LISTEN_CALL_STATE);
            }catch (SecurityException e){
                e.printStackTrace();
            }
        }

        // Field initializers run before this constructor body, so idleState is already set here.
        // onEnter finds no handler yet and removes nothing.
        currentState = idleState;
        currentState.onEnter();
    }

    /**
     * The view must be attached to a window, because the idle state takes its looper from
     * anchorView.getHandler(). If a session is already running, every non-idle state ignores the
     * down message, but the fields set here are replaced anyway.
     */
    public void startRecord(android.view.View anchorView)
    {
        this.anchorView = anchorView;
        // The application context is stored, while the popup layout is inflated with the anchor
        // view's own context.
        context = anchorView.getContext().getApplicationContext();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // setAudioFocus(false) normally clears the listener. One left over from a session that
        // never released focus is abandoned here, so the request in the idle state always uses the
        // fresh listener made below.
        if(onAudioFocusChangeListener != null)
        {
            audioManager.abandonAudioFocus(onAudioFocusChangeListener);
            onAudioFocusChangeListener = null;
        }

        onAudioFocusChangeListener = new AudioFocusListener(this);

        dispatchWhat(MSG_ACTION_DOWN);
    }

    /**
     * Recording and stopping both move to paused and show the cancel hint; a release in paused
     * discards the file.
     */
    public void willCancelRecord(){
        dispatchWhat(MSG_ACTION_WILL_CANCEL);
    }

    /**
     * Only the paused state reacts: it returns to recording and restarts the progress tick.
     */
    public void continueRecord()
    {
        dispatchWhat(MSG_ACTION_CONTINUE);
    }

    /**
     * The result depends on the state. Recording finishes or rejects a too-short take, paused
     * discards, stopping hands off to a delayed task, and idle and destroy ignore it.
     */
    public void stopRecord()
    {
        dispatchWhat(MSG_ACTION_UP);
    }

    public void setAudioRecorderListener(OnAudioRecordListener recordListener)
    {
        this.recordListener = recordListener;
    }

    public void destroyRecord()
    {
        VoiceAudioStateMessage message = new VoiceAudioStateMessage();
        // A forced release. With obj true, the recording state skips the too-short warning, stops
        // at once and delivers the file only if it reached the minimum. The paused state discards
        // it like any other release.
        message.obj = true;
        message.what = MSG_ACTION_UP;
        dispatchMessage(message);
    }

    @Override
    public final boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case MSG_TIMER:
                dispatchWhat(msg.what);
                break;
            case MSG_ACTION_COUNT:
            {
                VoiceAudioStateMessage message = VoiceAudioStateMessage.obtain();
                message.what = msg.what;
                message.obj = msg.obj;
                dispatchMessage(message);
            }
            break;
            case MSG_ACTION_INTERNAL:
            {
                VoiceAudioStateMessage message = VoiceAudioStateMessage.obtain();
                message.what = MSG_ACTION_COUNT;
                message.obj = msg.obj;
                dispatchMessage(message);
            }
            break;
            default:
                break;

        }
        return false;
    }

    final String TAG = VoiceRecordManager.class.getSimpleName();

    /**
     * getProgress receives whole seconds since the start, and getVoicePath receives the file and
     * its length in seconds. cancelRecord is called for rejected, discarded or failed takes.
     */
    public interface OnAudioRecordListener
    {
        void getProgress(int progress);
        void getVoicePath(String file ,int realTime);
        void cancelRecord();
    }

    OnAudioRecordListener recordListener;

    /**
     * Non-null only while a take is recording. The ending paths stop it, release it and null it.
     */
    StreamRecorderHandler recorder;
    /**
     * Path of the newest take. It is never cleared, so the cancel paths delete the current
     * session's file.
     */
    String voicePath;
    /**
     * Replaced by startRecord and nulled by setAudioFocus(false).
     */
    AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener;

    /**
     * Posted when recording starts and removed by stopTimer. It is separate from the MSG_TIMER
     * progress tick.
     */
    private final Runnable timerRunnable = new RecordTimerTask(this);
    /**
     * Each state is a single instance reused across sessions. Transitions only reassign
     * currentState, and only some paths also call onEnter.
     */
    private IVoiceAudioState idleState = new IdleState();
    private IVoiceAudioState recordingState = new RecordingState();
    private IVoiceAudioState destroyState = new DestroyState();
    private IVoiceAudioState pausedState = new PausedState();
    private IVoiceAudioState stoppingState = new StoppingState();
    private IVoiceAudioState currentState;

    /**
     * Passes a prepared message, obj included, to whichever state is current when this is called.
     */
    void dispatchMessage(VoiceAudioStateMessage message)
    {
        currentState.onMessage(message);
    }

    /**
     * Builds a pooled message without obj. Count and destroyed messages must not be sent this way,
     * because their handlers cast obj.
     */
    private void dispatchWhat(int what)
    {
        VoiceAudioStateMessage message = VoiceAudioStateMessage.obtain();
        message.what = what;
        currentState.onMessage(message);
    }

    /**
     * Accepts only the down message. Everything else, including late ticks and steps, is dropped,
     * which ends any chain still firing.
     */
    private final class IdleState extends IVoiceAudioState
    {
        IdleState()
        {
        }

        @Override
        final void onEnter()
        {
            super.onEnter();
            // The constructor runs before any handler exists, and most teardowns null the handler
            // first. These removals therefore act only when the handler is still set, as in the
            // paused and stopping endings.
            if (handler != null)
            {
                handler.removeMessages(MSG_ACTION_COUNT);
                handler.removeMessages(MSG_ACTION_INTERNAL);
                handler.removeMessages(MSG_TIMER);
            }
        }

        @Override
        final void onMessage(VoiceAudioStateMessage message)
        {
            switch (message.what)
            {

                case MSG_ACTION_DOWN:
                {
                    // Built on the anchor view's looper so that ticks, steps and volume updates
                    // run on that thread. It must exist before the try, because the failure path
                    // uses it.
                    handler = new Handler(anchorView.getHandler().getLooper(),
                            VoiceRecordManager.this);

                    View rootView = LayoutInflater.from(anchorView.getContext()).inflate(
                            R.layout.rc_wi_vo_popup, null);
                    stateImage = (ImageView) rootView.findViewById(R.id.rc_audio_state_image);
                    stateText = (TextView) rootView.findViewById(R.id.rc_audio_state_text);
                    timerText = (TextView) rootView.findViewById(R.id.rc_audio_timer);


                    popupWindow = new PopupWindow(rootView, android.view.WindowManager.LayoutParams.MATCH_PARENT,
                            android.view.WindowManager.LayoutParams.MATCH_PARENT);
                    popupWindow.showAtLocation(anchorView, Gravity.CENTER,
                            0, 0);

                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(false);
                    popupWindow.setTouchable(false);

                    // Initial look: volume icon and recording text, with the countdown digits
                    // hidden until the last ten seconds.
                    stateImage.setVisibility(android.view.View.VISIBLE);
                    stateImage.setImageResource(R.drawable.rc_ic_volume_1);
                    stateText.setVisibility(android.view.View.VISIBLE);
                    stateText.setText(R.string.rc_voice_rec);
                    stateText.setBackgroundResource(android.R.color.transparent);
                    timerText.setVisibility(android.view.View.GONE);

                    // Failures in focus, folder or recorder setup are printed, the popup is
                    // closed and the state stays idle.
                    try
                    {
                        setAudioFocus(audioManager, true);
                        audioManager.setMode(AudioManager.MODE_NORMAL);

                        File folder = new File(SaveFileUtils.getAudioRecoderPathOnSD());
                        if (!folder.exists())
                        {
                            folder.mkdirs();
                        }
                        // A new file is made for each session: a start at millisecond time T
                        // writes record_T.flv in the audio folder.
                        voicePath = folder.getAbsolutePath() + "/record_" + System.currentTimeMillis() + ".flv";
                        recorder = new StreamRecorderHandler(VoiceRecordManager.this);
                        recorder.start(new RecorderConfig(voicePath), null);
                        // Removing first leaves a single pending copy of the runnable even if an
                        // earlier one was still queued.
                        handler.removeCallbacks(timerRunnable);
                        handler.post(timerRunnable);
                        // 录音结束前10秒开始倒计时
                        Message msg = Message.obtain();
                        msg.what = MSG_ACTION_COUNT;
                        msg.obj = 10;
                        // Fires ten seconds before the limit so that the ten-step countdown ends
                        // at the limit. With 60 s it fires after 50000 ms carrying 10, and steps 9
                        // down to 0 follow each second. A limit of ten seconds or less gives a
                        // zero or negative delay, which Handler treats as zero.
                        handler.sendMessageDelayed(msg, maxDuration * 1000 - 10 * 1000);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        setAudioFocus(audioManager, false);
                        try
                        {
                            if (recorder != null)
                            {
                                recorder.release();
                            }
                        }
                        catch (Exception ignored)
                        {
                        }
                        recorder = null;
                        stopTimer();
                        handler.removeMessages(MSG_ACTION_COUNT);
                        popupWindow.dismiss();
                        popupWindow = null;
                        stateImage = null;
                        stateText = null;
                        timerText = null;
                        handler = null;
                        context = null;
                        anchorView = null;
                        if (recordListener != null)
                        {
                            recordListener.cancelRecord();
                        }
                        break;
                    }

                    // Taken only after the recorder started, so setup time is not counted.
                    recordStartTime = SystemClock.elapsedRealtime();
                    currentState = recordingState;

                    // The first tick is sent directly: it reports 0 seconds and schedules the next
                    // tick one second later.
                    dispatchWhat(MSG_TIMER);
                }
                break;

                default:
                    break;
            }
        }

    }

    /**
     * Normal capture with the once-a-second tick. It goes to paused on a cancel gesture and to
     * stopping when the countdown begins, and it ends on release or cancel.
     */
    final class RecordingState extends IVoiceAudioState
    {

        @Override
        final void onMessage(VoiceAudioStateMessage message)
        {
            switch (message.what)
            {
                case MSG_TIMER:
                {
                    // Re-posting before reporting keeps the tick going. A state that ignores
                    // MSG_TIMER ends the chain, and removeMessages(MSG_TIMER) cancels the pending
                    // tick.
                    handler.sendEmptyMessageDelayed(MSG_TIMER, 1000);
                    if (recordListener != null)
                    {
                        int realTime = (int) (SystemClock.elapsedRealtime() - recordStartTime) / 1000;
                        recordListener.getProgress(realTime);
                    }
                }
                break;
                case MSG_ACTION_UP:
                {
                    // Example: with minDuration 1, a release after 800 ms gives true and one after
                    // 1200 ms gives false.
                    boolean lessThanSecond = SystemClock.elapsedRealtime() - recordStartTime < minDuration * 1000;
                    boolean isActivityDestroyed = false;
                    // destroyRecord sets obj to true; stopRecord leaves it null, which means not
                    // destroyed.
                    if(message.obj != null){
                        isActivityDestroyed = (boolean) message.obj;
                    }
                    // A short ordinary release shows the warning and reports a cancel at once,
                    // while teardown waits for the task below.
                    if (lessThanSecond && !isActivityDestroyed)
                    {
                        stopTimer();
                        stateImage.setImageResource(R.drawable.voice_ic_volume_wraning);
                        stateText.setText(R.string.voice_short);
                        handler.removeMessages(MSG_TIMER);

                        ToastUtils.showToast(String.format("录音时间不能少于%s秒哦!", minDuration));

                        if(recordListener != null){
                            recordListener.cancelRecord();
                        }
                    }

                    // Ordinary releases, short or not, are not finished here. A task posted for
                    // 500 ms later carries the too-short flag. Meanwhile the destroy state drops
                    // all input except an activity-destroyed message.
                    if(!isActivityDestroyed && handler != null){
                        handler.postDelayed(new CancelShortTask(this,lessThanSecond), 500);
                        currentState = destroyState;
                        break;
                    }

                    // Reached for a forced release, or for an ordinary one when no handler exists.
                    try
                    {
                        setAudioFocus(audioManager, false);
                        stopTimer();
                        if (recorder != null)
                        {
                            recorder.stop();
                            recorder.release();
                            recorder = null;
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // A forced release delivers the file only if the take reached the minimum and
                    // the file is non-empty. A shorter forced take is neither delivered nor
                    // deleted here.
                    if(!lessThanSecond && isActivityDestroyed){
                        if (voicePath != null)
                        {
                            File file = new File(voicePath);
                            if (file.exists() && file.length() != 0 )
                            {
                                int realTime = (int) (SystemClock.elapsedRealtime() - recordStartTime) / 1000;
                                if (recordListener != null)
                                {
                                    recordListener.getVoicePath(voicePath, realTime);
                                }
                            }
                        }
                    }

                    // Popup and handler are set and cleared together in this class, so a shown
                    // popup means the handler exists for these removals.
                    if (popupWindow != null)
                    {
                        handler.removeMessages(MSG_ACTION_COUNT);
                        handler.removeMessages(MSG_ACTION_INTERNAL);
                        handler.removeMessages(MSG_TIMER);

                        popupWindow.dismiss();
                        popupWindow = null;
                        stateImage = null;
                        stateText = null;
                        timerText = null;
                        handler = null;
                        context = null;
                        anchorView = null;
                    }
                    currentState = idleState;
                }
                break;
                case MSG_ACTION_CANCEL:
                {
                    try
                    {
                        setAudioFocus(audioManager, false);
                        stopTimer();
                        if (recorder != null)
                        {
                            recorder.stop();
                            recorder.release();
                            recorder = null;
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // Cancel discards the take: the file is deleted before cancelRecord is
                    // reported.
                    if (voicePath != null)
                    {
                        File file = new File(voicePath);
                        if (file.exists())
                        {
                            file.delete();
                        }
                    }
                    if (popupWindow != null)
                    {
                        handler.removeMessages(MSG_ACTION_COUNT);
                        handler.removeMessages(MSG_ACTION_INTERNAL);
                        handler.removeMessages(MSG_TIMER);

                        popupWindow.dismiss();
                        popupWindow = null;
                        stateImage = null;
                        stateText = null;
                        timerText = null;
                        handler = null;
                        context = null;
                        anchorView = null;
                    }
                    currentState = idleState;
                    currentState.onEnter();
                    if(recordListener != null){
                        recordListener.cancelRecord();
                    }
                }
                break;
                case MSG_ACTION_WILL_CANCEL:
                {
                    // The cancel hint replaces any countdown digits. The recorder keeps running,
                    // and progress is still reported while paused.
                    if (popupWindow != null)
                    {
                        timerText.setVisibility(android.view.View.GONE);
                        stateImage.setVisibility(android.view.View.VISIBLE);
                        stateImage.setImageResource(R.drawable.rc_ic_volume_cancel);
                        stateText.setVisibility(android.view.View.VISIBLE);
                        stateText.setText(R.string.rc_voice_cancel);
                        stateText.setBackgroundResource(R.drawable.rc_corner_voice_style);
                    }
                    currentState = pausedState;
                    if (recordListener != null)
                    {
                        int realTime = (int) (SystemClock.elapsedRealtime() - recordStartTime) / 1000;
                        recordListener.getProgress(realTime);
                    }
                }
                break;

                case MSG_ACTION_COUNT:
                {
                    // obj must be an Integer. The first step carries 10, and later values come
                    // from internal steps.
                    int count = (int) message.obj;
                    if (popupWindow != null)
                    {
                        timerText.setVisibility(android.view.View.VISIBLE);
                        timerText.setText(String.format("%s",count));
                        stateImage.setVisibility(android.view.View.GONE);
                        stateText.setVisibility(android.view.View.VISIBLE);
                        stateText.setText(R.string.rc_voice_rec);
                        stateText.setBackgroundResource(android.R.color.transparent);
                    }

                    if(recordListener != null){
                        int realTime = (int)(SystemClock.elapsedRealtime() - recordStartTime) / 1000;
                        recordListener.getProgress(realTime);
                    }

                    // The state is now stopping; only the count 0 branch below resets it to idle.
                    currentState = stoppingState;

                    // Example: count 10 shows "10" and schedules 9 one second later. handleMessage
                    // turns that internal step into a count for whichever state is current by
                    // then.
                    if (count > 0)
                    {
                        Message msg = Message.obtain();
                        msg.what = MSG_ACTION_INTERNAL;
                        msg.obj = count - 1;
                        handler.sendMessageDelayed(msg, 1000);
                    }
                    else
                    {
                        // Count 0 reaches recording only by way of paused. For example, paused at
                        // 1 schedules 0, and a continue arrives first. The end task runs 500 ms
                        // later, while the state is already idle.
                        handler.postDelayed(new RecordingEndTask(this), 500);
                        currentState = idleState;
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Waits after an ordinary release. Ticks and countdown steps are dropped here, so both chains
     * stop while it waits.
     */
    private final class DestroyState extends IVoiceAudioState
    {

        @Override
        final void onMessage(VoiceAudioStateMessage message)
        {
            switch (message.what)
            {
                case MSG_ACTION_ACTIVITY_DESTROYED:
                {
                    try
                    {
                        setAudioFocus(audioManager, false);
                        stopTimer();
                        if (recorder != null)
                        {
                            recorder.stop();
                            recorder.release();
                            recorder = null;
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    // obj must be a non-null Boolean. True delivers a non-empty file with its
                    // length in seconds, measured when this message is handled. False ends without
                    // delivering.
                    boolean isActivityDestroyed = (boolean) message.obj;

                    if(isActivityDestroyed){
                        if (voicePath != null)
                        {
                            File file = new File(voicePath);
                            if (file.exists() && file.length() != 0 )
                            {
                                int realTime = (int) (SystemClock.elapsedRealtime() - recordStartTime) / 1000;
                                if (recordListener != null)
                                {
                                    recordListener.getVoicePath(voicePath, realTime);
                                }
                            }
                        }
                    }


                    // Same teardown as in the recording state. The state returns to idle without
                    // onEnter.
                    if (popupWindow != null)
                    {
                        handler.removeMessages(MSG_ACTION_COUNT);
                        handler.removeMessages(MSG_ACTION_INTERNAL);
                        handler.removeMessages(MSG_TIMER);

                        popupWindow.dismiss();
                        popupWindow = null;
                        stateImage = null;
                        stateText = null;
                        timerText = null;
                        handler = null;
                        context = null;
                        anchorView = null;
                    }
                    currentState = idleState;
                }
                break;
                default:
                    break;

            }
        }
    }

    /**
     * Recording continues with the cancel hint shown. Release and cancel both discard, continue
     * resumes, and the countdown keeps running without changing the popup.
     */
    final class PausedState extends IVoiceAudioState
    {

        @Override
        final void onMessage(VoiceAudioStateMessage message)
        {
            switch (message.what)
            {
                case MSG_TIMER:
                {
                    handler.sendEmptyMessageDelayed(MSG_TIMER, 1000);
                    if (recordListener != null)
                    {
                        int realTime = (int) (SystemClock.elapsedRealtime() - recordStartTime) / 1000;
                        recordListener.getProgress(realTime);
                    }
                }
                break;
                case MSG_ACTION_UP:
                // A release here counts as a cancel, including destroyRecord's forced release, so
                // the file is deleted and cancelRecord is reported.
                case MSG_ACTION_CANCEL:
                {
                    try
                    {
                        setAudioFocus(audioManager, false);
                        stopTimer();
                        if (recorder != null)
                        {
                            recorder.stop();
                            recorder.release();
                            recorder = null;
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    if (voicePath != null)
                    {
                        File file = new File(voicePath);
                        if (file.exists())
                        {
                            file.delete();
                        }
                    }
                    if (popupWindow != null)
                    {
                        handler.removeMessages(MSG_ACTION_COUNT);
                        handler.removeMessages(MSG_ACTION_INTERNAL);
                        handler.removeMessages(MSG_TIMER);

                        popupWindow.dismiss();
                        popupWindow = null;
                        stateImage = null;
                        stateText = null;
                        timerText = null;
                        handler = null;
                        context = null;
                        anchorView = null;
                    }
                    currentState = idleState;
                    currentState.onEnter();
                    if(recordListener != null){
                        recordListener.cancelRecord();
                    }
                }
                break;
                case MSG_ACTION_CONTINUE:
                {
                    if (popupWindow != null)
                    {
                        stateImage.setVisibility(android.view.View.VISIBLE);
                        stateImage.setImageResource(R.drawable.rc_ic_volume_1);
                        stateText.setVisibility(android.view.View.VISIBLE);
                        stateText.setText(R.string.rc_voice_rec);
                        stateText.setBackgroundResource(android.R.color.transparent);
                        timerText.setVisibility(android.view.View.GONE);
                    }
                    currentState = recordingState;
                    // Removing the pending tick before sending a new one keeps a single tick
                    // chain, since paused had been re-posting it.
                    handler.removeMessages(MSG_TIMER);
                    dispatchWhat(MSG_TIMER);
                }
                break;
                case MSG_ACTION_COUNT:
                {
                    // Digits are not redrawn here, so the cancel hint stays. After a continue, the
                    // next step that reaches recording redraws the countdown and moves to stopping
                    // again.
                    int count = (int) message.obj;
                    if (count > 0)
                    {
                        Message msg = Message.obtain();
                        msg.what = MSG_ACTION_INTERNAL;
                        msg.obj = count -1;
                        handler.sendMessageDelayed(msg, 1000);

                        if(recordListener !=null){
                            int realTime = (int)(SystemClock.elapsedRealtime() - recordStartTime) / 1000;
                            recordListener.getProgress(realTime);
                        }

                    }
                    else
                    {
                        // The countdown ran out while paused. onEnter removes any pending tick or
                        // step, and the end task runs 500 ms later.
                        handler.postDelayed(new PausedEndTask(this), 500);
                        currentState = idleState;
                        currentState.onEnter();
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Covers the last ten seconds. It redraws the digits at each step and ignores ticks, so
     * progress comes from the steps instead.
     */
    final class StoppingState extends IVoiceAudioState
    {

        @Override
        final void onMessage(VoiceAudioStateMessage message)
        {
            switch (message.what)
            {
                case MSG_ACTION_COUNT:
                {
                    int count = (int) message.obj;
                    // Example: count 3 shows "3" and schedules 2 after one second. Count 0 draws
                    // nothing new and posts the end task.
                    if (count > 0)
                    {
                        Message msg = Message.obtain();
                        msg.what = MSG_ACTION_INTERNAL;
                        msg.obj = count - 1;
                        handler.sendMessageDelayed(msg, 1000);
                        if (popupWindow != null)
                        {
                            timerText.setVisibility(android.view.View.VISIBLE);
                            timerText.setText(String.format("%s",count));
                            stateImage.setVisibility(android.view.View.GONE);
                            stateText.setVisibility(android.view.View.VISIBLE);
                            stateText.setText(R.string.rc_voice_rec);
                            stateText.setBackgroundResource(android.R.color.transparent);
                        }

                        if(recordListener != null){
                            int realTime = (int)(SystemClock.elapsedRealtime() - recordStartTime) / 1000;
                            recordListener.getProgress(realTime);
                        }
                    }
                    else
                    {
                        // The limit is reached: the state becomes idle at once, and the end task
                        // runs 500 ms later.
                        handler.postDelayed(new StoppingEndTask(this), 500);
                        currentState = idleState;
                    }
                }
                break;
                case MSG_ACTION_UP:
                {
                    // A release during the countdown. onEnter clears pending steps and ticks, so
                    // the countdown halts. This branch releases neither the recorder nor the
                    // popup; that is left to the task posted for 500 ms later.
                    handler.postDelayed(new StopDuringCountdownTask(this), 500);
                    currentState = idleState;
                    currentState.onEnter();
                }
                break;
                case MSG_ACTION_CANCEL:
                {
                    try
                    {
                        setAudioFocus(audioManager, false);
                        stopTimer();
                        if (recorder != null)
                        {
                            recorder.stop();
                            recorder.release();
                            recorder = null;
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    if (voicePath != null)
                    {
                        File file = new File(voicePath);
                        if (file.exists())
                        {
                            file.delete();
                        }
                    }
                    if (popupWindow != null)
                    {
                        handler.removeMessages(MSG_ACTION_COUNT);
                        handler.removeMessages(MSG_ACTION_INTERNAL);
                        handler.removeMessages(MSG_TIMER);

                        popupWindow.dismiss();
                        popupWindow = null;
                        stateImage = null;
                        stateText = null;
                        timerText = null;
                        handler = null;
                        context = null;
                        anchorView = null;
                    }
                    currentState = idleState;
                    currentState.onEnter();
                    if(recordListener != null){
                        recordListener.cancelRecord();
                    }
                }
                break;
                case MSG_ACTION_WILL_CANCEL:
                {
                    // Same cancel hint as from recording, but no progress is reported here. In
                    // paused the countdown keeps stepping.
                    if (popupWindow != null)
                    {
                        timerText.setVisibility(android.view.View.GONE);
                        stateImage.setVisibility(android.view.View.VISIBLE);
                        stateImage.setImageResource(R.drawable.rc_ic_volume_cancel);
                        stateText.setVisibility(android.view.View.VISIBLE);
                        stateText.setText(R.string.rc_voice_cancel);
                        stateText.setBackgroundResource(R.drawable.rc_corner_voice_style);
                    }
                    currentState = pausedState;
                }
                break;
                default:
                    break;
            }
        }
    }

    final void setAudioFocus(AudioManager am, boolean isFocus)
    {
        // Requests transient focus on the music stream, or abandons it. Abandoning nulls the
        // listener, so startRecord must create a new one before the next request.
        if (isFocus)
        {
                am.requestAudioFocus(onAudioFocusChangeListener,
                        AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        }
        else
        {
            am.abandonAudioFocus(onAudioFocusChangeListener);
            onAudioFocusChangeListener = null;
        }
    }

    @Override
    public void onVolume(double volume) {
        // Converts the raw level to decibels: 100 gives 20, 1 gives 0, and 0 gives negative
        // infinity.
        double db = 10 * Math.log10(volume);
        // Posted to the session handler, so the volume task runs on the anchor view's looper.
        // Without a session the reading is dropped.
        if(handler != null){
            handler.post(new VolumeTask(this,db));
        }
    }

    @Override
    public void onAudioCodecError() {
        // Only a toast is shown; no state message is sent, so the current state stays as it is.
        ToastUtils.showToast(R.string.live_audio_video_no_support);
    }

    final void stopTimer()
    {
        // Dereferences handler, so it must run only while a session handler exists.
        handler.removeCallbacks(timerRunnable);
    }
}
