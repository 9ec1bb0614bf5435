package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import cn.v6.garnetro.v6library.R;

/**
 * The "get verification code" button of the login and register forms. A tap hands the listener a
 * RunCountdownCallback; once the code request is sent, the listener starts the countdown with it,
 * during which the button shows the seconds left and takes no taps.
 */
public class GetVerificationCodeView extends AppCompatTextView {

    /**
     * Starts the button's countdown.
     */
    public interface RunCountdownCallback {
        void startRunCountdown();
    }

    /**
     * Told of each tap on the button.
     */
    public interface GetVerificationCodeListener {
        void clickGetVerificationCodeCallback(RunCountdownCallback callback);
    }

    private static final long COUNTDOWN_MILLIS = 60_000;

    private GetVerificationCodeListener listener;
    private CountDownTimer timer;
    private final RunCountdownCallback countdownCallback = this::startCountdown;

    public GetVerificationCodeView(Context context) {
        this(context, null);
    }

    public GetVerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GetVerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setText(R.string.get_verification_code);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.clickGetVerificationCodeCallback(countdownCallback);
            }
        });
    }

    public void setOnGetVerificationCodeListener(GetVerificationCodeListener listener) {
        this.listener = listener;
    }

    private void startCountdown() {
        if (timer != null) {
            timer.cancel();
        }
        setEnabled(false);
        timer = new CountDownTimer(COUNTDOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(getResources().getString(R.string.verification_code_countdown,
                        (int) Math.ceil(millisUntilFinished / 1000.0)));
            }

            @Override
            public void onFinish() {
                timer = null;
                setEnabled(true);
                setText(R.string.get_verification_code_again);
            }
        };
        timer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
            setEnabled(true);
            setText(R.string.get_verification_code_again);
        }
    }
}
