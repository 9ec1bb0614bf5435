package cn.v6.garnetro.v6library.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeHolder;

/**
 * An image inside text (a badge, a gift, an emoji), loaded by Fresco from a uri: http(s), res://
 * or file. It takes layoutWidth x layoutHeight in the line, centred on the text, and shows the
 * placeholder until the image arrives. The text view that shows it must attach it (onAttach) while
 * it is on screen, as DraweeTextView does; the image is loaded only then. A badge number, if set, is
 * drawn over the image.
 */
public class DraweeSpan extends ReplacementSpan {

    private final String uri;
    private final int layoutWidth;
    private final int layoutHeight;
    private final boolean showAnimaImmediately;
    private final String badgeNum;
    private final Drawable placeHolder;

    private DraweeHolder<GenericDraweeHierarchy> draweeHolder;
    private View attachedView;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private DraweeSpan(Builder builder) {
        this.uri = builder.uri;
        this.layoutWidth = builder.layoutWidth;
        this.layoutHeight = builder.layoutHeight;
        this.showAnimaImmediately = builder.showAnimaImmediately;
        this.badgeNum = builder.badgeNum;
        this.placeHolder = builder.placeHolder;
        if (placeHolder != null) {
            placeHolder.setBounds(0, 0, layoutWidth, layoutHeight);
        }
        badgePaint.setColor(Color.WHITE);
        badgePaint.setTextAlign(Paint.Align.CENTER);
        badgePaint.setFakeBoldText(true);
        badgePaint.setTextSize(layoutHeight * 0.6f);
    }

    public String getUri() {
        return uri;
    }

    /**
     * What the span draws now: the loaded image, else the placeholder (null before attach when
     * there is no placeholder).
     */
    public Drawable getDrawable() {
        if (draweeHolder != null) {
            return draweeHolder.getTopLevelDrawable();
        }
        return placeHolder;
    }

    /**
     * Starts showing the image in view: loads it and redraws view when it arrives.
     */
    public void onAttach(@NonNull View view) {
        attachedView = view;
        if (draweeHolder == null && !TextUtils.isEmpty(uri) && Fresco.hasBeenInitialized()) {
            GenericDraweeHierarchyBuilder hierarchy = new GenericDraweeHierarchyBuilder(view.getResources());
            if (placeHolder != null) {
                hierarchy.setPlaceholderImage(placeHolder);
            }
            draweeHolder = DraweeHolder.create(hierarchy.build(), view.getContext());
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(showAnimaImmediately)
                    .setOldController(draweeHolder.getController())
                    .build();
            draweeHolder.setController(controller);
        }
        if (draweeHolder != null) {
            Drawable drawable = draweeHolder.getTopLevelDrawable();
            drawable.setBounds(0, 0, layoutWidth, layoutHeight);
            drawable.setCallback(view);
            draweeHolder.onAttach();
        }
    }

    /**
     * Stops showing the image; the view may release it.
     */
    public void onDetach() {
        if (draweeHolder != null) {
            draweeHolder.onDetach();
            draweeHolder.getTopLevelDrawable().setCallback(null);
        }
        attachedView = null;
    }

    public boolean isAttached() {
        return attachedView != null;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            // The line grows to the image's height when the image is taller than the text.
            Paint.FontMetricsInt textFm = paint.getFontMetricsInt();
            int textHeight = textFm.descent - textFm.ascent;
            if (layoutHeight > textHeight) {
                int extra = (layoutHeight - textHeight) / 2;
                fm.ascent = textFm.ascent - extra;
                fm.descent = textFm.descent + (layoutHeight - textHeight - extra);
            } else {
                fm.ascent = textFm.ascent;
                fm.descent = textFm.descent;
            }
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return layoutWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top,
                     int y, int bottom, @NonNull Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centred on the text of the line.
        int transY = y + (fm.ascent + fm.descent) / 2 - layoutHeight / 2;
        canvas.save();
        canvas.translate(x, transY);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawable.draw(canvas);
        }
        if (!TextUtils.isEmpty(badgeNum)) {
            Paint.FontMetrics badgeFm = badgePaint.getFontMetrics();
            float baseline = layoutHeight / 2f - (badgeFm.ascent + badgeFm.descent) / 2;
            canvas.drawText(badgeNum, layoutWidth / 2f, baseline, badgePaint);
        }
        canvas.restore();
    }

    public static class Builder {
        private final String uri;
        private int layoutWidth = 100;
        private int layoutHeight = 100;
        private boolean showAnimaImmediately;
        private String badgeNum;
        private Drawable placeHolder;

        public Builder(String uri) {
            this.uri = uri;
        }

        /**
         * The size the image takes in the text, in pixels.
         */
        public Builder setLayout(int width, int height) {
            this.layoutWidth = width;
            this.layoutHeight = height;
            return this;
        }

        /**
         * Animated images start playing as soon as they are loaded.
         */
        public Builder setShowAnimaImmediately(boolean showAnimaImmediately) {
            this.showAnimaImmediately = showAnimaImmediately;
            return this;
        }

        public Builder setPlaceHolderImage(Drawable placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        /**
         * A number drawn over the image, e.g. a fan badge's level.
         */
        public Builder setBadgeNum(String badgeNum) {
            this.badgeNum = badgeNum;
            return this;
        }

        public DraweeSpan build() {
            return new DraweeSpan(this);
        }
    }
}
