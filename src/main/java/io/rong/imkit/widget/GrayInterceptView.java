/*
 * A TextView that, while its intercept flag is set, reports every touch event as handled without
 * dispatching it, so neither the view nor its listeners react to touches.
 */
package io.rong.imkit.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.Nullable;

@SuppressLint("AppCompatCustomView")
public class GrayInterceptView extends TextView {
    private boolean isIntercept = false;
    public GrayInterceptView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true ends the event here; normal touch handling resumes once
        // setIntercept(false) is called.
        if (isIntercept) {
            return true;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    public void setIntercept(boolean intercept) {
        isIntercept = intercept;
    }
}
