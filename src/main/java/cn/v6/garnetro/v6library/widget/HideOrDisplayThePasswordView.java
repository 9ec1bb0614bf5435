/*
 * Lays out two padded image buttons in a horizontal row, both built in code. The clear button
 * starts hidden, and its owner shows or hides it with showCleanTag and hideCleanTag. The eye
 * button flips a display flag, mirrors it in its own selected state and reports it to the
 * listener. Neither button touches the password field; the listener has to act on both events.
 */
package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.v6.garnetro.v6library.R;

/**
 * The two buttons at the end of a password field: one clears the field (shown only while there is
 * something to clear), the other shows or hides the password.
 */
public class HideOrDisplayThePasswordView extends LinearLayout {

    public interface OnHideOrDisplayListener {
        void clickCleanButton();

        /**
         * True: show the password as text; false: hide it.
         */
        void isShowPassword(boolean display);
    }

    private final ImageView cleanButton;
    private final ImageView eyeButton;
    /**
     * False means hidden; each tap on the eye button flips it.
     */
    private boolean display;
    private OnHideOrDisplayListener listener;

    public HideOrDisplayThePasswordView(Context context) {
        this(context, null);
    }

    public HideOrDisplayThePasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 8dp of padding to pixels (16px at density 2), which also enlarges each button's
        // tap area.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);

        cleanButton = new ImageView(context);
        cleanButton.setImageResource(R.drawable.password_clean);
        cleanButton.setPadding(padding, padding, padding, padding);
        // Stays hidden until the owner calls showCleanTag.
        cleanButton.setVisibility(GONE);
        cleanButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.clickCleanButton();
            }
        });
        addView(cleanButton);

        eyeButton = new ImageView(context);
        eyeButton.setImageResource(R.drawable.password_eye_selector);
        eyeButton.setPadding(padding, padding, padding, padding);
        eyeButton.setOnClickListener(v -> {
            display = !display;
            // The selected state picks which image password_eye_selector shows.
            eyeButton.setSelected(display);
            if (listener != null) {
                listener.isShowPassword(display);
            }
        });
        addView(eyeButton);
    }

    public void setOnHideOrDisplayListener(OnHideOrDisplayListener listener) {
        this.listener = listener;
    }

    public void showCleanTag() {
        cleanButton.setVisibility(VISIBLE);
    }

    public void hideCleanTag() {
        cleanButton.setVisibility(GONE);
    }
}
