package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MagicIndicator's TriangularPagerIndicator, written for this program: a line along
 * the bottom with a small triangle under the selected title that slides with the pager.
 */
public class TriangularPagerIndicator extends View implements IPagerIndicator {

    private int lineHeight;
    private int triangleHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private List<Rect> titleBounds = new ArrayList<>();
    private int position;
    private float positionOffset;

    public TriangularPagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        lineHeight = UIUtil.dip2px(context, 3);
        triangleHeight = UIUtil.dip2px(context, 8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titleBounds.isEmpty()) {
            return;
        }
        int current = Math.max(0, Math.min(position, titleBounds.size() - 1));
        int next = Math.min(current + 1, titleBounds.size() - 1);
        float from = titleBounds.get(current).exactCenterX();
        float centerX = from + (titleBounds.get(next).exactCenterX() - from) * positionOffset;
        float bottom = getHeight();
        canvas.drawRect(0, bottom - lineHeight, getWidth(), bottom, paint);
        float base = bottom - lineHeight;
        path.reset();
        // The base spans twice triangleHeight, so the triangle's width always follows its height,
        // whereas MagicIndicator's TriangularPagerIndicator lets its width be set apart from its
        // height.
        path.moveTo(centerX - triangleHeight, base);
        path.lineTo(centerX, base - triangleHeight);
        path.lineTo(centerX + triangleHeight, base);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onTitlePositions(List<Rect> titleBounds, List<Rect> contentBounds) {
        this.titleBounds = titleBounds;
        invalidate();
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setTriangleHeight(int triangleHeight) {
        this.triangleHeight = triangleHeight;
        invalidate();
    }

    public void setLineColor(int lineColor) {
        paint.setColor(lineColor);
        invalidate();
    }
}
