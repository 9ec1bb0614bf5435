/*
 * Records a short voice clip while the user holds the record icon, lets them play it back, discard
 * it or upload it, and on success returns the uploaded clip to the caller. Touches on the record
 * icon drive the shared VoiceRecordManager, which reports back through getProgress, getVoicePath
 * and cancelRecord; getVoicePath stores the clip and switches the view to its recorded state. The
 * confirm icon uploads in two steps through UploadVoicePresenter: a successful uploadVoice stores
 * the net URL and starts uploadAudio, whose success finishes the activity with RESULT_OK. The
 * field audioUrl is the state the methods share: empty means no clip, a local path means a
 * recording not yet uploaded, and an "http" address means a remote clip.
 */
package cn.v6.voicechat.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.widget.RoundProgressBar;
import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.ResponseBean;
import cn.v6.voicechat.bean.UploadVoiceBean;
import cn.v6.voicechat.mvp.interfaces.UploadVoiceViewable;
import cn.v6.voicechat.presenter.UploadVoicePresenter;
import cn.v6.voicechat.utils.VoicePlayer;
import cn.v6.voicechat.widget.VLTitleBar;
import cn.v6.voicechat.widget.VoiceTitleBar;
import cn.v6.voicechat.widget.recoder.VoiceRecordManager;

public class AudioRecoderActivity extends BaseFragmentActivity implements
        View.OnClickListener, View.OnTouchListener, UploadVoiceViewable,
        VoiceRecordManager.OnAudioRecordListener {
    protected static final String TAG = AudioRecoderActivity.class
            .getSimpleName();

    private RoundProgressBar progressBar;

    private ImageView cancelIcon;
    private ImageView rightIcon;

    private ObjectAnimator cancelAnimator;
    private ObjectAnimator rightAnimator;
    private ImageView recordIcon;
    private View voiceContainer;
    private TextView lengthText;
    private ImageView voiceIcon;

    /**
     * Clip length in seconds as text, from the "audio_length" extra or from getVoicePath;
     * showRecordedState appends a double quote, so 12 is shown as 12".
     */
    private String audioLength;

    // 保存在本地或者远程url
    private String audioUrl;
    /**
     * Set only by getVoicePath and sent as the seconds of the upload; it stays 0 when the screen
     * opened with an existing URL and nothing new was recorded.
     */
    private int recordedSeconds;

    /**
     * Cleared by resetPlayback; onClick treats this flag or a running frame animation as
     * "playing", so a tap then stops playback instead of starting it.
     */
    boolean isPlaying;

    AnimationDrawable frameAnimation;

    /**
     * Y position of the ACTION_DOWN that started the recording; MOVE events measure the upward
     * drag from it.
     */
    private float touchStartY;
    /**
     * True while the finger is dragged past the cancel threshold, so willCancelRecord and
     * continueRecord each fire once per crossing rather than on every MOVE.
     */
    private boolean isCancelling;

    /**
     * 70 dp converted to pixels in onCreate.
     */
    private float cancelThreshold;

    private VoiceRecordManager recordManager;

    private UploadVoicePresenter uploadPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_recoder);

        cancelIcon = (ImageView) findViewById(R.id.cancelIv);
        rightIcon = (ImageView) findViewById(R.id.rightIv);

        VLTitleBar titleBar = (VLTitleBar) findViewById(R.id.titleBar);
        VoiceTitleBar.init(titleBar,
                getResources().getString(R.string.audio_recoder));
        VoiceTitleBar.setLeftReturn(titleBar, this);

        recordIcon = (ImageView) findViewById(R.id.recoderIv);
        recordIcon.setOnTouchListener(this);

        voiceContainer = findViewById(R.id.voiceFl);
        lengthText = (TextView) findViewById(R.id.tv_voice_length);
        voiceIcon = (ImageView) findViewById(R.id.voiceIv);
        progressBar = (RoundProgressBar) findViewById(R.id.progressBar);

        rightIcon.setOnClickListener(this);
        cancelIcon.setOnClickListener(this);
        // Once a clip is recorded, the cancel icon slides 117 dp left and the confirm icon slides
        // 117 dp right over 500 ms; discarding the clip plays both animations in reverse.
        cancelAnimator = ObjectAnimator.ofFloat(cancelIcon, "translationX",
                new float[] {
                        0, DensityUtil.dip2px(-117)
                });
        cancelAnimator.setDuration(500);
        rightAnimator = ObjectAnimator.ofFloat(rightIcon, "translationX",
                new float[] {
                        0, DensityUtil.dip2px(117)
                });
        rightAnimator.setDuration(500);
        // The presenter is a shared instance, so registering this activity replaces whatever
        // listener was set before.
        uploadPresenter = UploadVoicePresenter.getInstance();
        uploadPresenter.setUploadVoiceListener(this);
        // These extras let the screen open with an existing clip and its length; without them it
        // starts with no clip.
        audioUrl = getIntent().getStringExtra("audio_url");
        audioLength = getIntent().getStringExtra("audio_length");

        voiceContainer.setOnClickListener(this);
        // Looping three-frame animation built from ic_voice_record0 to ic_voice_record2, 500 ms
        // per frame, so one cycle takes 1.5 s while a clip plays.
        frameAnimation = new AnimationDrawable();
        frameAnimation.setOneShot(false);
        for (int i = 0; i < 3; i++) {
            int resId = getResources().getIdentifier(
                    String.format("ic_voice_record%s", i), "drawable",
                    getPackageName());
            Drawable drawable = getResources().getDrawable(resId);
            frameAnimation.addFrame(drawable, 500);
        }

        // The layout depends only on whether a clip address is present; its length text comes from
        // audioLength.
        if (TextUtils.isEmpty(audioUrl)) {
            showUnrecordedState();
        } else {
            showRecordedState();
        }

        // With a density of 3.0 this is 210 px of upward drag before the recording is marked for
        // cancelling.
        cancelThreshold = 70 * getResources().getDisplayMetrics().density;

        // The recorder is a shared instance; this activity becomes its listener and sets the
        // limits 20 and 5, which apply to every recording made here.
        recordManager = VoiceRecordManager.getInstance();
        recordManager.setAudioRecorderListener(this);
        recordManager.setMaxVoiceDuration(20);
        recordManager.setMinDuration(5);

    }

    /**
     * Enables the clip area so a tap plays it, and parks the animation on its first frame so it
     * shows as idle until playback starts.
     */
    private void showRecordedState() {
        voiceContainer
                .setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.voice_record_shape));
        voiceIcon.setImageDrawable(frameAnimation);

        voiceContainer.setEnabled(true);
        if (frameAnimation != null) {
            frameAnimation.stop();
            frameAnimation.selectDrawable(0);
        }
        lengthText.setVisibility(View.VISIBLE);
        lengthText.setText(audioLength + "\"");
    }

    /**
     * Disables the clip area so taps do nothing while there is no clip.
     */
    private void showUnrecordedState() {
        voiceContainer
                .setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.voice_unrecord_shape));
        voiceIcon.setImageResource(R.drawable.ic_voice_unrecord);
        voiceContainer.setEnabled(false);
        lengthText.setVisibility(View.GONE);
    }

    /**
     * Returning true keeps the MOVE and UP events of the gesture coming to this listener;
     * returning false ignores the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.recoderIv) {
            // A local recording blocks new recordings until it is discarded or uploaded; an empty
            // address or an "http" one lets recording start.
            if (!TextUtils.isEmpty(audioUrl)
                    && !audioUrl.startsWith("http")) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Any clip that is playing is stopped before the recorder starts.
                VoicePlayer.getInstance().stopPlay();
                recordManager.startRecord(recordIcon.getRootView());
                touchStartY = event.getY();
                isCancelling = false;
            } else if (event.getAction() == (MotionEvent.ACTION_UP)
                    || event.getAction() == (MotionEvent.ACTION_CANCEL)) {
                recordManager.stopRecord();
            } else if (event.getAction() == (MotionEvent.ACTION_MOVE)) {
                // Example with a threshold of 210 px: down at y 800, a move to 550 gives 250 > 210
                // and marks cancelling; moving back below y 590 clears it, since 590 - 800 equals
                // -210.
                if ((touchStartY - event.getY() > cancelThreshold)
                        && !isCancelling) {
                    recordManager.willCancelRecord();
                    isCancelling = true;
                } else if ((event.getY() - touchStartY > -cancelThreshold)
                        && isCancelling) {// 从取消状态变成未取消状态
                    recordManager.continueRecord();
                    isCancelling = false;
                }
            }
        }
        return true;
    }

    /**
     * Releases the shared player and recorder and stops the frame animation before the base class
     * tears down.
     */
    @Override
    protected void onDestroy() {
        VoicePlayer.getInstance().stopPlay();
        VoicePlayer.getInstance().onStop();
        recordManager.destroyRecord();
        if (frameAnimation.isRunning()) {
            frameAnimation.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Confirm: uploads the recorded seconds with the current clip address; the result arrives
        // in uploadVoice.
        if (v == rightIcon) {
            UploadVoiceBean voiceBean = new UploadVoiceBean();
            voiceBean.setSeconds(String.valueOf(recordedSeconds));
            voiceBean.setVoiceFilePath(audioUrl);
            uploadPresenter.uploadVoice(voiceBean);
        } else if (v == cancelIcon) {
            cancelAnimator.reverse();
            rightAnimator.reverse();
            audioUrl = null;
            showUnrecordedState();
            progressBar.setProgress(0);
        } else if (v == voiceContainer) {
            // Tapping the clip area toggles playback: stop if playing, otherwise play the current
            // address.
            if (isPlaying || frameAnimation.isRunning()) {
                VoicePlayer.getInstance().stopPlay();
                resetPlayback();
            } else {
                if (TextUtils.isEmpty(audioUrl)) {
                    ToastUtils.showToast("没有可播放的音频");
                } else if (audioUrl.startsWith("http")) {
                    VoicePlayer.getInstance().playVoice(this, audioUrl,
                            createPlayerListener());
                } else {
                    VoicePlayer.getInstance().playNative(this, audioUrl,
                            createPlayerListener());
                }
            }
        }
    }

    /**
     * A fresh listener is made for each playback request.
     */
    private VoicePlayer.VoicePlayerListener createPlayerListener() {
        return new VoicePlayListener(this);
    }

    /**
     * Returns the playback display to idle: flag cleared, animation stopped and reset to its first
     * frame.
     */
    final void resetPlayback() {
        isPlaying = false;
        frameAnimation.stop();
        frameAnimation.selectDrawable(0);
    }

    /**
     * The presenter reports through one Object: an Integer is an error code, a ResponseBean a
     * server error result, and an UploadVoiceBean success.
     */
    @Override
    public void uploadVoice(Object o) {
        if (o instanceof Integer) {
            HandleErrorUtils.showErrorToast((Integer) o);
        } else if (o instanceof ResponseBean) {
            ResponseBean responseBean = (ResponseBean) o;
            HandleErrorUtils.handleVoiceErrorResult(responseBean.getFlag(),
                    responseBean.getContent(), this);
        } else if (o instanceof UploadVoiceBean) {
            UploadVoiceBean voiceBean = (UploadVoiceBean) o;
            // On success the clip address becomes the returned net URL, which also unblocks the
            // record button, and the second upload step starts with the same bean.
            audioUrl = voiceBean.getNetVoiceUrl();
            uploadPresenter.uploadAudio(voiceBean);
        }
    }

    /**
     * Second upload step; success returns the whole UploadVoiceBean to the caller under the
     * "audio_url" key and closes the screen.
     */
    @Override
    public void uploadAudio(Object o) {
        if (o instanceof Integer) {
            HandleErrorUtils.showErrorToast((Integer) o);
        } else if (o instanceof ResponseBean) {
            ResponseBean responseBean = (ResponseBean) o;
            HandleErrorUtils.handleVoiceErrorResult(responseBean.getFlag(),
                    responseBean.getContent(), this);
        } else if (o instanceof UploadVoiceBean) {
            ToastUtils.showToast("上传成功");
            UploadVoiceBean voiceBean = (UploadVoiceBean) o;
            Intent data = new Intent();
            data.putExtra("audio_url", voiceBean);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * Called by the recorder when a recording ends; stores the clip path and length, reveals the
     * cancel and confirm icons and fills the ring to the final seconds.
     */
    @Override
    public void getVoicePath(String path, int seconds) {
        audioUrl = path;
        recordedSeconds = seconds;
        rightAnimator.start();
        cancelAnimator.start();
        audioLength = String.valueOf(seconds);
        showRecordedState();
        progressBar.setProgress(seconds);
    }

    @Override
    public void getProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * Only the progress ring is reset; the stored clip and the view state stay as they were.
     */
    @Override
    public void cancelRecord() {
        progressBar.setProgress(0);
    }
}
