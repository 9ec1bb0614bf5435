/*
 * A TypeEvaluator that moves a Point along a quadratic Bezier curve from the start point to the
 * end point, pulled toward one fixed control point.
 */
package cn.v6.garnetro.surfaceanim.util;

import android.animation.TypeEvaluator;
import android.graphics.Point;

/**
 * 二阶贝塞尔曲线估值器: 从起点经控制点弯到终点
 */
public class BezierEvaluator implements TypeEvaluator<Point> {

    private final Point controlPoint;

    public BezierEvaluator(Point controlPoint) {
        this.controlPoint = controlPoint;
    }

    @Override
    public Point evaluate(float t, Point startValue, Point endValue) {
        float u = 1 - t;
        // This is u*u*start + 2*t*u*control + t*t*end. With start x 0, control x 100 and end x 0,
        // t = 0.5 gives x 50.
        int x = (int) (u * u * startValue.x + 2 * t * u * controlPoint.x + t * t * endValue.x);
        int y = (int) (u * u * startValue.y + 2 * t * u * controlPoint.y + t * t * endValue.y);
        return new Point(x, y);
    }
}
