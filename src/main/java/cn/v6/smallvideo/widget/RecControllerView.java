/*
 * Drives the record button of a video recorder: a tap animates the icon, then a 50 ms tick timer
 * counts recording time while listener callbacks start and stop the recorder. States run from
 * DEAULT through DISABLED, while the start animation plays, to RECORDING and PAUSE_RECORD. Pausing
 * keeps the ticks already used so that resuming only counts the remaining ones, and reveals cancel
 * and complete buttons. Timer subscriptions are cleared on pause and on completion.
 */
package cn.v6.smallvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.widget.RoundProgressBar;
import cn.v6.smallvideo.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

/**
 * <p>Description:录制控制view</p>
 */
public class RecControllerView extends RelativeLayout implements View.OnClickListener {
    final String TAG = "**********J4A" + RecControllerView.class.getName();
    private Context hostContext;
    private TextView cancelView, completeView;
    private ImageView takeIconView, backView;
    RoundProgressBar takeProgressBar;
    FrameLayout takeView;
    private Animation scaleAnimation;
    OnRecControllerListener listener;
    RecordState recStatus = RecordState.DEAULT;

    /**
     * 400 ticks of 50 ms give 20 seconds of total recording.
     */
    long timerDuration = 400;//录制时长控制 最大计数，每次50ms
    CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Counted in ticks; toggleRecord subtracts it from 400 to find what remains.
     */
    long recordedTime;

    /**
     * Ends the timer subscriptions held in disposables.
     */
    static void clearDisposables(RecControllerView view) {
        view.disposables.clear();
    }

    /**
     * Returns the given view to its starting state with the full 400-tick budget and default
     * buttons.
     */
    static void resetRecordState(RecControllerView view) {
        view.recStatus = RecordState.DEAULT;
        view.timerDuration = 400;
        view.recordedTime = 0;
        view.resetViews();
    }

    public RecControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecControllerView(Context context) {
        super(context);
        initView(context);
    }

    public RecControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    private void initView(Context ctx) {
        hostContext = ctx;
        // The layout is inflated directly into this view, so the findViewById calls below search
        // its own children.
        LayoutInflater.from(ctx).inflate(R.layout.view_rec, this, true);
        cancelView = (TextView) findViewById(R.id.record_cancel);
        takeView = (FrameLayout) findViewById(R.id.record_take);
        takeIconView = (ImageView) findViewById(R.id.record_take_iv);
        takeProgressBar = (RoundProgressBar) findViewById(R.id.take_process);
        completeView = (TextView) findViewById(R.id.record_complete);
        backView = (ImageView) findViewById(R.id.record_back);

        cancelView.setText(R.string.rec_room_return);
        // 图标缩小动画
        scaleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.record_scale_animation);

        cancelView.setOnClickListener(this);
        takeView.setOnClickListener(this);
        completeView.setOnClickListener(this);
        backView.setOnClickListener(this);

        resetViews();
        recordedTime = 0;
    }

    final void resetViews() {
        // INVISIBLE rather than GONE keeps the buttons' space in the layout.
        cancelView.setVisibility(INVISIBLE);
        takeView.setVisibility(VISIBLE);
        takeView.setBackgroundResource(R.drawable.record_take_default_bg);
        takeProgressBar.setProgress(0);
        completeView.setVisibility(INVISIBLE);
    }

    public void showTakeProcess(boolean isShow) {
        takeIconView.setVisibility(isShow ? VISIBLE : GONE);
    }

    public RecordState getRecStatus() {
        return recStatus;
    }


    private enum RecordState {
        DEAULT,
        RECORDING,
        PAUSE_RECORD,
        DISABLED
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The cancel and back buttons both ask for confirmation instead of leaving at once.
        if (id == R.id.record_cancel || id == R.id.record_back) {
            showBackConfirm();
        } else if (id == R.id.record_take) {
            // Rapid repeated taps are ignored so a single tap cannot toggle the state twice.
            if (!FastDoubleClickUtil.isFastDoubleClick()) {
                toggleRecord();
            }
        } else if (id == R.id.record_complete) {
            performRecordcomplete(true);
        }
    }

    /**
     * 显示是否确定返回对话框.
     */
    private void showBackConfirm() {
        DialogUtils dialogUtils = new DialogUtils(hostContext);
        // The dialog's button presses are handled by BackConfirmListener, which holds this view.
        dialogUtils.createConfirmDialog(1, hostContext.getResources().getString(R.string.InfoAbout),
                hostContext.getResources().getString(R.string.rec_video_record_back_tip), hostContext.getResources().getString(R.string.small_video_cancel),
                hostContext.getResources().getString(R.string.small_video_ok), new BackConfirmListener(this)).show();
    }

    /**
     * 点击拍摄按钮时切换录制状态
     */
    private synchronized void toggleRecord() {
        if (RecordState.RECORDING.equals(recStatus)) {//正在录暂停
            recStatus = RecordState.PAUSE_RECORD;
            // The remaining budget becomes the next timer's tick limit: after 120 ticks, 280
            // remain, or 14 seconds.
            timerDuration = 400 - recordedTime;
            cancelView.setVisibility(VISIBLE);
            // Completion is offered only after 100 ticks, which is 5 seconds: 99 ticks hide it,
            // 100 show it.
            if (recordedTime < 100) {
                completeView.setVisibility(INVISIBLE);
            } else {
                completeView.setVisibility(VISIBLE);
            }
            // Clearing the subscriptions stops counting while paused.
            disposables.clear();
            if (listener != null) {
                listener.onStop();
            }
        } else if (RecordState.PAUSE_RECORD.equals(recStatus)) {//暂停又点击继续拍
            // A false result from onStart is only logged; the controls are still hidden and the
            // timer restarts.
            if (!listener.onStart()) {
                LogUtils.d(TAG, "recStatusChange : error -1");
            }
            hideControls();
            startTimer();
        } else {//开始录制
            // DEAULT and DISABLED both land here; the state is DISABLED while the icon animates,
            // and AnimationEndListener takes over when it ends.
            takeIconView.startAnimation(scaleAnimation);
            recStatus = RecordState.DISABLED;
            scaleAnimation.setAnimationListener(new AnimationEndListener(this));
        }

    }

    final void hideControls() {
        cancelView.setVisibility(INVISIBLE);
        completeView.setVisibility(INVISIBLE);
    }

    /**
     * 开始录制计时
     */
    final void startTimer() {
        LogUtils.d(TAG, "startTimer");
        recStatus = RecordState.RECORDING;

        // The first tick comes after 50 ms and one arrives every 50 ms; take() stops after
        // timerDuration ticks, and ticks are delivered on the main thread.
        Observable.interval(50, 50, TimeUnit.MILLISECONDS)
                .take(timerDuration)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TimerTickObserver(this));
    }

    public void performRecordcomplete(boolean autoBegin) {
        if (listener != null) {
            // The recorder is stopped before it is told to complete, and autoBegin is passed
            // through unchanged.
            listener.onStop();
            listener.onComplete(autoBegin);
        }

        // The follow-up work runs in CompleteDelayObserver on the main thread after a 5 ms delay.
        Observable.timer(5, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompleteDelayObserver(this));

        disposables.clear();
    }

    public void setOnRecControllerListener(OnRecControllerListener l) {
        listener = l;
    }

    /**
     * onStart's result is checked in toggleRecord; the int results of onStop and onComplete are
     * not read in this view.
     */
    public interface OnRecControllerListener {
        boolean onStart();

        int onStop();

        int onComplete(boolean autoBegin);

        void onCance();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.d(TAG, "onAttachedToWindow : ");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.d(TAG, "onDetachedFromWindow : ");
    }

    public void onBackPressed() {
        // Back presses show the same confirmation as the back and cancel buttons.
        showBackConfirm();
    }
}
