package cn.v6.garnetro.v6library.widget.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch: a rounded track, red when on and grey when off, with a white thumb at the
 * right or the left end. A tap toggles it, unless a HandleBeforeClickListener takes the tap first.
 */
public class SwitchButton extends CompoundButton {

    /**
     * Sees each tap before the switch does; returning true keeps the switch as it is.
     */
    public interface HandleBeforeClickListener {
        boolean handleBeforeClick();
    }

    private static final int COLOR_ON = Color.parseColor("#FF4C3F");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private HandleBeforeClickListener handleBeforeClickListener;
    private OnCheckedChangeListener checkedChangeListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setButtonDrawable(null);
        setBackground(null);
    }

    public void setHandleBeforeClickListener(HandleBeforeClickListener listener) {
        this.handleBeforeClickListener = listener;
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * Sets the state; with notify false the checked-change listener is not told.
     */
    public void setChecked(boolean checked, boolean notify) {
        if (notify) {
            setChecked(checked);
            return;
        }
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    public boolean performClick() {
        if (handleBeforeClickListener != null && handleBeforeClickListener.handleBeforeClick()) {
            // The tap is taken: the switch stays as it is.
            return true;
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (46 * density), widthMeasureSpec);
        int height = resolveSize((int) (26 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = height / 2;
        rect.set(left, top, left + width, top + height);
        paint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(rect, radius, radius, paint);
        float inset = height * 0.08f;
        float thumbRadius = radius - inset;
        float cx = isChecked() ? left + width - radius : left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, thumbRadius, paint);
    }
}
