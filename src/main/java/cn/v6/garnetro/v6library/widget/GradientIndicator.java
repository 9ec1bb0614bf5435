/*
 * Draws a tab indicator line whose colours, current page, scroll offset and title bounds are
 * recorded from the overridden callbacks, each of which is also passed on to the superclass.
 * onDraw uses these values. With fewer than two colours, or no title bounds yet, it draws the
 * superclass line. Otherwise it moves the line's left and right edges between the current tab and
 * the next, and fills a rounded rectangle with a horizontal gradient that spans exactly the line.
 */
package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab indicator line that, given two or more colours, is drawn as a left-to-right gradient of
 * them; with one colour it is the plain line.
 */
public class GradientIndicator extends LinePagerIndicator {

    private final Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private int[] gradientColors;
    /**
     * Starts as an empty list, so the isEmpty check in onDraw works before onTitlePositions has
     * been called.
     */
    private List<Rect> titleBounds = new ArrayList<>();
    private int position;
    private float positionOffset;

    public GradientIndicator(Context context) {
        super(context);
    }

    @Override
    public void setColors(int... colors) {
        super.setColors(colors);
        this.gradientColors = colors;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onTitlePositions(List<Rect> titleBounds, List<Rect> contentBounds) {
        this.titleBounds = titleBounds;
        super.onTitlePositions(titleBounds, contentBounds);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (gradientColors == null || gradientColors.length < 2 || titleBounds.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        // Clamps the position into range, and next never goes past the last tab. With 3 tabs and
        // position 2, current and next are both 2, so the offset no longer moves the line.
        int current = Math.max(0, Math.min(position, titleBounds.size() - 1));
        int next = Math.min(current + 1, titleBounds.size() - 1);
        // Linear interpolation between the two tabs: with lefts of 100 and 300 and an offset of
        // 0.25, the left edge is 150.
        float left = lerp(lineLeft(current), lineLeft(next), positionOffset);
        float right = lerp(lineRight(current), lineRight(next), positionOffset);
        // The line's bottom edge sits getYOffset above the view's bottom, and the line extends
        // upward by getLineHeight.
        float bottom = getHeight() - getYOffset();
        line.set(left, bottom - getLineHeight(), right, bottom);
        // The shader is rebuilt on every draw so that the gradient follows the line as it moves.
        // Passing null positions spreads the colours evenly across it.
        gradientPaint.setShader(new LinearGradient(left, 0, right, 0, gradientColors, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(line, getRoundRadius(), getRoundRadius(), gradientPaint);
    }

    private float lineLeft(int index) {
        Rect bounds = titleBounds.get(index);
        // In MODE_EXACTLY the line is getLineWidth wide and centred on the title; in other modes
        // it runs from the title's left edge to its right edge.
        return getMode() == MODE_EXACTLY ? bounds.exactCenterX() - getLineWidth() / 2f : bounds.left;
    }

    private float lineRight(int index) {
        Rect bounds = titleBounds.get(index);
        return getMode() == MODE_EXACTLY ? bounds.exactCenterX() + getLineWidth() / 2f : bounds.right;
    }

    private static float lerp(float from, float to, float fraction) {
        return from + (to - from) * fraction;
    }
}
