/*
 * Drives the short-video recording screen on top of a StreamRecorderHandler that the host supplies
 * through setRecorder, and that must happen before any click or sticker callback reaches it. A tap
 * on the take button moves state from DEAULT to DISABLED while a scale animation plays, and later
 * between RECORDING and PAUSE_RECORD. While recording, an RxJava interval ticks every 50 ms for at
 * most recordDuration ticks, and elapsedTime counts them. Pausing shortens the remaining budget,
 * cancel deletes the file and resets, and complete stops the recorder and opens
 * VideoPublishActivity with videoSavePath. An app-to-background observer is attached once the
 * views exist and detached in onDestroy.
 */
package cn.v6.smallvideo.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.ToAppBackgroundEvent;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.DialogFragmentUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.widget.RoundProgressBar;
import cn.v6.garnetro.v6streamer.StreamRecorderHandler;
import cn.v6.garnetro.v6streamer.ui.BeautyDialogFragment;
import cn.v6.garnetro.v6streamer.ui.ISticker;
import cn.v6.garnetro.v6streamer.ui.StickerDialog;
import cn.v6.smallvideo.R;
import cn.v6.smallvideo.activity.VideoPublishActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class RecordFragment extends BaseFragment implements View.OnClickListener, ISticker {
    static final String TAG = RecordFragment.class.getSimpleName();

    private View rootView;
    private ConstraintLayout takeRoot;
    private ImageView backButton;
    private TextView cameraButton;
    private TextView flashModeButton;
    private TextView beautyButton;
    private TextView stickButton;
    private TextView cancelButton;
    FrameLayout takeButton;
    private ImageView takeIcon;
    private TextView completeButton;
    RoundProgressBar takeProgress;

    /**
     * 可录制的计时次数,每次 50ms
     */
    private long recordDuration = 400;

    /**
     * Loaded in onActivityCreated and played on the take icon before the first recording; it is
     * cancelled in onDestroy.
     */
    private Animation scaleAnimation;
    /**
     * 贴纸选择对话框
     */
    private StickerDialog stickerDialog;
    /**
     * APP进入后台，finish录制页面
     */
    private EventObserver backgroundObserver;

    /**
     * 预览流
     */
    StreamRecorderHandler recorder;

    /**
     * Only RECORDING and PAUSE_RECORD switch what a take tap does between pause and resume;
     * DISABLED turns the tap into a toast, and DEAULT starts the intro animation.
     */
    private enum RecordState {
        /**
         * 默认状态
         */
        DEAULT,
        /**
         * 正在录制
         */
        RECORDING,
        /**
         * 暂停录制
         */
        PAUSE_RECORD,
        /**
         * 不可点击
         */
        DISABLED
    }

    /**
     * 录制状态
     */
    private RecordState state = RecordState.DEAULT;

    /**
     * 录制视频文件路径
     */
    String videoSavePath;
    /**
     * 已录制的计时次数
     */
    long elapsedTime = 0L;

    /**
     * Cleared rather than disposed, on pause and in onDestroy, so it stays usable for the next
     * recording segment.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 保存贴纸
     */
    @Override
    public void onItemSelect(String stickerPath, String stickerName) {
        // Applies the chosen sticker straight to the recorder, so setRecorder must already have
        // run.
        recorder.changSticker(0, stickerPath, stickerName);
    }

    @Override
    public void onGiftItemSelect(String smallIcon, String name) {

    }

    public static RecordFragment newInstance() {
        return new RecordFragment();
    }

    public void setRecorder(StreamRecorderHandler recorder) {
        this.recorder = recorder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_small_video_record, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views come from rootView, so this relies on onCreateView having inflated the layout
        // first.
        takeRoot = (ConstraintLayout) rootView.findViewById(R.id.record_take_root);
        backButton = (ImageView) rootView.findViewById(R.id.record_back);
        cameraButton = (TextView) rootView.findViewById(R.id.record_camera);
        flashModeButton = (TextView) rootView.findViewById(R.id.record_flash_mode);
        beautyButton = (TextView) rootView.findViewById(R.id.record_beauty);
        stickButton = (TextView) rootView.findViewById(R.id.record_stick);
        cancelButton = (TextView) rootView.findViewById(R.id.record_cancel);
        takeButton = (FrameLayout) rootView.findViewById(R.id.record_take);
        takeIcon = (ImageView) rootView.findViewById(R.id.record_take_iv);
        completeButton = (TextView) rootView.findViewById(R.id.record_complete);
        takeProgress = (RoundProgressBar) rootView.findViewById(R.id.take_process);

        scaleAnimation =
                AnimationUtils.loadAnimation(getContext(), R.anim.record_scale_animation);
        backButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        flashModeButton.setOnClickListener(this);
        beautyButton.setOnClickListener(this);
        stickButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        takeButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        // Puts the controls into the idle layout before any recording starts.
        resetRecordUI();
        // Kept in a field so the same instance can be detached in onDestroy.
        backgroundObserver = new AppBackgroundObserver(this);
        // 订阅APP进入后台事件
        EventManager.getDefault().attach(backgroundObserver, ToAppBackgroundEvent.class);
    }

    /**
     * Unlike the back button, this path discards the recording and finishes without asking,
     * whatever the state.
     */
    public void onBackPressed() {
        deleteVideoFile();
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 解除事件
        EventManager.getDefault().detach(backgroundObserver, ToAppBackgroundEvent.class);
        // 停止贴纸
        if (stickerDialog != null) {
            stickerDialog.clearSelectState();
            if (stickerDialog.isShowing()) {
                stickerDialog.dismiss();
            }
        }
        // 取消动画
        scaleAnimation.cancel();
        clearDisposables();
    }

    /**
     * 初始化预览流
     */
    public void initPreview() {
        RxSchedulersUtil.doOnUiThread(new InitPreviewTask(this));
    }

    @Override
    public void onClick(View v) {
        // Ignores taps once the activity is finishing, since every branch below calls into the
        // activity or the recorder.
        if (getActivity().isFinishing()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.record_back) {// 退出
            // In the idle state nothing has been recorded yet, so the screen closes at once; in
            // any other state a confirm dialog asks first, and BackConfirmListener handles the
            // answer.
            if (state.equals(RecordState.DEAULT)) {
                getActivity().finish();
                deleteVideoFile();
                getActivity().finish();
            } else {
                new DialogUtils(getActivity())
                        .createConfirmDialog(1,
                                getActivity().getResources().getString(R.string.InfoAbout),
                                getActivity().getResources()
                                        .getString(R.string.small_video_record_back_tip),
                                getActivity().getResources().getString(R.string.small_video_cancel),
                                getActivity().getResources().getString(R.string.small_video_ok),
                                new BackConfirmListener(this)).show();
            }
        } else if (id == R.id.record_camera) {// 摄像头切换
            recorder.changeCamera();
        } else if (id == R.id.record_flash_mode) {// 闪光灯
            recorder.changeFlashMode();
            // The icon is refreshed from the recorder after toggling, so it shows the mode the
            // recorder reports.
            updateFlashModeIcon();
        } else if (id == R.id.record_beauty) {// 美颜
            BeautyDialogFragment fragment = BeautyDialogFragment.newInstance(R.color.sticker_bg);
            fragment.setBeautyInterface(new BeautyInterfaceListener(this));
            fragment.setCancelable(true);
            DialogFragmentUtil.showDialog(getActivity(), fragment);
            // The take controls are hidden while the beauty dialog is up; showTakeRoot brings them
            // back.
            hideTakeRoot();
        } else if (id == R.id.record_stick) {// 贴纸
            // Created once and reused, and the dismiss listener is set again on each show.
            if (stickerDialog == null) {
                stickerDialog = new StickerDialog(getActivity(), this);
            }
            stickerDialog.setOnDismissListener(new StickerDismissListener(this));
            stickerDialog.show();
            hideTakeRoot();
        } else if (id == R.id.record_cancel) {// 取消
            // Cancel discards the partial file, stops the recorder and returns to the idle state
            // with a full 400-tick budget.
            deleteVideoFile();
            recorder.stop();
            LogUtils.d(TAG, "performCancel=====mVideoSavePath---" + videoSavePath);
            resetRecord();
        } else if (id == R.id.record_complete) {// 完成
            finishRecording();
        } else if (id == R.id.record_take) {// 录制
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            LogUtils.d(TAG, "performTake=====" + state);
            // disable状态时显示toast
            if (state.equals(RecordState.DISABLED)) {
                ToastUtils.showToast(getString(R.string.small_video_record_prepare));
                return;
            }
            // A tap while recording pauses; a tap while paused resumes the recorder and restarts
            // the timer with the reduced recordDuration left by pauseRecord.
            if (state.equals(RecordState.RECORDING)) {
                pauseRecord();
            } else if (state.equals(RecordState.PAUSE_RECORD)) {
                // 恢复录制
                recorder.resume();
                showRecordingUI();
                startRecordTimer();
            } else {
                // From DEAULT the state becomes DISABLED while the animation plays; what follows
                // is left to TakeAnimationListener.
                takeIcon.startAnimation(scaleAnimation);
                state = RecordState.DISABLED;
                scaleAnimation.setAnimationListener(new TakeAnimationListener(this));
            }
        }
    }

    /**
     * Does nothing when no path is set or the file no longer exists.
     */
    final void deleteVideoFile() {
        if (!TextUtils.isEmpty(videoSavePath)) {
            File file = new File(videoSavePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    final void updateFlashModeIcon() {
        Drawable drawable = null;
        // The front camera gets the disabled icon and a disabled button; the rear camera shows on
        // or off according to isFlashModeOn.
        if (recorder.isFrontCamera()) {
            drawable = getResources().getDrawable(R.drawable.record_camera_flash_disabled);
            flashModeButton.setEnabled(false);
        } else {
            if (recorder.isFlashModeOn()) {
                drawable = getResources().getDrawable(R.drawable.record_flash_open_selector);
            } else {
                drawable = getResources().getDrawable(R.drawable.record_flash_close_selector);
            }
            flashModeButton.setEnabled(true);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without this the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        flashModeButton.setCompoundDrawables(null, drawable, null, null);
    }

    private void hideTakeRoot() {
        takeRoot.setVisibility(View.GONE);
    }

    final void showTakeRoot() {
        takeRoot.setVisibility(View.VISIBLE);
    }

    public void onDiaglogDismiss() {
        showTakeRoot();
    }

    /**
     * 暂停录制
     */
    final void pauseRecord() {
        state = RecordState.PAUSE_RECORD;
        backButton.setVisibility(View.VISIBLE);
        cameraButton.setVisibility(View.VISIBLE);
        flashModeButton.setVisibility(View.VISIBLE);
        beautyButton.setVisibility(View.VISIBLE);
        stickButton.setVisibility(View.VISIBLE);
        takeButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        // Completion is offered only after 100 ticks, that is 100 × 50 ms = 5 s of recording.
        if (elapsedTime < 100) {
            // 录制一段后暂停
            completeButton.setVisibility(View.INVISIBLE);
        } else {
            completeButton.setVisibility(View.VISIBLE);
        }
        recorder.pasue();
        // Clearing stops the tick subscription if the composite holds it. After that the budget
        // shrinks, so after 150 ticks it becomes 400 − 150 − 2 = 248 ticks, about 12.4 s.
        clearDisposables();
        // 设置剩余的可录制时长
        recordDuration = 400 - elapsedTime - 2;
    }

    /**
     * 启动录制定时器
     */
    final void startRecordTimer() {
        // Ticks start 50 ms after subscribing and stop after recordDuration of them, so a fresh
        // 400 gives 400 × 50 ms = 20 s. RecordProgressObserver receives each tick on the main
        // thread.
        state = RecordState.RECORDING;
        // 间隔0.05秒, 共 recordDuration 次
        Observable.interval(50, 50, TimeUnit.MILLISECONDS).take(recordDuration)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RecordProgressObserver(this));
    }

    /**
     * The idle layout hides cancel and complete and empties the progress ring.
     */
    private void resetRecordUI() {
        backButton.setVisibility(View.VISIBLE);
        cameraButton.setVisibility(View.VISIBLE);
        flashModeButton.setVisibility(View.VISIBLE);
        beautyButton.setVisibility(View.VISIBLE);
        stickButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        takeButton.setVisibility(View.VISIBLE);
        takeButton.setBackgroundResource(R.drawable.record_take_default_bg);
        completeButton.setVisibility(View.GONE);
        takeProgress.setProgress(0);
    }

    /**
     * 录制中UI
     */
    final void showRecordingUI() {
        // While recording, only the take button stays visible, now with the recording background.
        backButton.setVisibility(View.GONE);
        cameraButton.setVisibility(View.GONE);
        flashModeButton.setVisibility(View.GONE);
        beautyButton.setVisibility(View.GONE);
        stickButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        takeButton.setVisibility(View.VISIBLE);
        takeButton.setBackgroundResource(R.drawable.record_take_recording_bg);
        completeButton.setVisibility(View.GONE);
    }

    /**
     * 完成录制
     */
    final void finishRecording() {
        // The recorder is stopped before the file path is handed to VideoPublishActivity with "1"
        // as its extra argument; PublishTimerObserver runs after a 5 ms timer on the main thread.
        recorder.stop();
        VideoPublishActivity.startSelf(getActivity(), videoSavePath, "1");
        Observable.timer(5, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new PublishTimerObserver(this));
    }

    /**
     * 重置录屏
     */
    final void resetRecord() {
        // Only resets state, budget, counter and UI; deleting the file and stopping the recorder
        // are left to the caller, as the cancel branch does.
        state = RecordState.DEAULT;
        recordDuration = 400;
        elapsedTime = 0L;
        resetRecordUI();
    }

    final void clearDisposables() {
        if (disposables != null) {
            disposables.clear();
        }
    }
}
