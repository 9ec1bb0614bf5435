package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shows the DraweeSpan images in its text: it attaches them while it is on screen,
 * so they load, and redraws when one of them changes.
 */
public class DraweeTextView extends AppCompatTextView {

    private boolean attached;
    /**
     * The DraweeSpans of the text shown; set by setText, which TextView's constructor already calls.
     */
    private DraweeSpan[] spans;

    public DraweeTextView(Context context) {
        super(context);
    }

    public DraweeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraweeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The spans of the old text are let go before the new text comes in.
        if (attached) {
            detachSpans();
        }
        super.setText(text, type);
        CharSequence shown = getText();
        spans = shown instanceof Spanned
                ? ((Spanned) shown).getSpans(0, shown.length(), DraweeSpan.class)
                : new DraweeSpan[0];
        if (attached) {
            attachSpans();
        }
    }

    private void attachSpans() {
        if (spans == null) {
            return;
        }
        for (DraweeSpan span : spans) {
            span.onAttach(this);
        }
    }

    private void detachSpans() {
        if (spans == null) {
            return;
        }
        for (DraweeSpan span : spans) {
            Drawable drawable = span.getDrawable();
            if (drawable != null) {
                unscheduleDrawable(drawable);
            }
            span.onDetach();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        attachSpans();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        detachSpans();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        detachSpans();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        attachSpans();
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        if (super.verifyDrawable(who)) {
            return true;
        }
        if (spans != null) {
            for (DraweeSpan span : spans) {
                if (span.getDrawable() == who) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        if (spans != null && spans.length > 0) {
            // A span's image has no bounds of its own in the view, so the whole view is redrawn.
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }
}
