package cn.v6.garnetro.v6streamer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

/**
 * SeekBar that draws its current value as text above the thumb. onDraw maps progress into the
 * range given by setBarMin and setBarMax. It prints the result either as a percentage or as a
 * value scaled from progress out of 100, chosen by setMode. Side padding of half the 50dp label
 * width keeps the thumb and its text inside the view.
 */
@SuppressLint("AppCompatCustomView")
public class TextThumbSeekBar extends SeekBar {
    public static final int MODE_PROGRESS_SEEK_BAR = 0;
    public static final int MODE_PROGRESS_GRADUATION = 1;

    private Paint mPaint;
    private Rect mProgressTextRect = new Rect();
    /**
     * Width used for the side padding and for centring the text; the thumb drawable's own size is
     * not set from it.
     */
    private int mThumbWidth = dp2px(50);
    private float mSeekBarMin = 0.f;
    private float mSeekBarMax = 1.f;
    private int mode = MODE_PROGRESS_SEEK_BAR;


    public TextThumbSeekBar(Context context) {
        this(context, null);
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
    }

    private void initData(Context context) {
        mPaint = new TextPaint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(context.getResources().getColor(cn.v6.garnetro.v6library.R.color.white));
        mPaint.setTextSize(sp2px(12));
        // Half of mThumbWidth on each side leaves room for the label at both ends of the track.
        setPadding(mThumbWidth / 2, 0, mThumbWidth / 2, 0);
    }

    private int sp2px(float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getResources().getDisplayMetrics());
    }

    public int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        String text;
        float percent;
        float progressPercentage;
        if (mode == MODE_PROGRESS_SEEK_BAR) {
            // Example: progress 50 of max 100, with bar min 0 and bar max 1, gives percent 0.5,
            // value 0.5 and text "50".
            percent = ((float) getProgress() / getMax());
            progressPercentage = percent * (mSeekBarMax - mSeekBarMin) + mSeekBarMin;
            text = "" + (int) (progressPercentage * 100);
        } else {
            percent = ((float) getProgress() / getMax());
            // Example: progress 30 with bar min 0 and bar max 200 gives 30 * 200 / 100 + 0 = 60
            // and text "60"; here percent only places the text.
            progressPercentage = getProgress() * (mSeekBarMax - mSeekBarMin) / 100 + mSeekBarMin;
            text = "" + (int) (progressPercentage);
        }

        mPaint.getTextBounds(text, 0, text.length(), mProgressTextRect);

        // keep the text centred above the thumb as it moves along the bar
        float offset = (mThumbWidth - mProgressTextRect.width()) / 2 - mThumbWidth * percent;


        // Example: width 500, mThumbWidth 150 px, text 30 px wide, percent 0.5 gives offset (150 -
        // 30) / 2 - 75 = -15 and x = 235. The baseline sits 8dp above the vertical centre less
        // half the text height.
        canvas.drawText(text, getWidth() * percent + offset,
                getHeight() / 2.f - mProgressTextRect.height() / 2.f - dp2px(8), mPaint);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
    }


    /**
     * Neither bound setter calls invalidate, so new bounds show on the next redraw.
     */
    public void setBarMax(float max) {
        mSeekBarMax = max;
    }

    public void setBarMin(float min) {
        mSeekBarMin = min;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
