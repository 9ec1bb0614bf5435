/*
 * Draws a filled triangle that the canvas tilts in 3D about its centre, driven by two looping
 * animators for the X and Y tilt angles. Each animator update stores its angle in angleX or angleY
 * and calls postInvalidate. draw then reads both fields and builds a fresh rotation matrix, so the
 * two animations share state only through these fields.
 */
package cn.v6.im6moudle.view.avloadingindicatorview.indicators;

import android.animation.ValueAnimator;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.animation.LinearInterpolator;

import cn.v6.im6moudle.view.avloadingindicatorview.Indicator;

import java.util.ArrayList;

public class TriangleSkewSpinIndicator extends Indicator {

    /**
     * Reused on every frame: draw resets matrix and saves and restores camera, so rotations never
     * build up from one frame to the next.
     */
    public Camera camera = new Camera();
    public Matrix matrix = new Matrix();
    /**
     * Angles are in degrees, the unit Camera.rotateX and rotateY take.
     */
    public float angleX;
    public float angleY;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        matrix.reset();
        // The save and restore pair drops this frame's rotations after the matrix has been copied
        // out, so the next frame starts from no rotation.
        camera.save();
        camera.rotateX(angleX);
        camera.rotateY(angleY);
        camera.getMatrix(matrix);
        camera.restore();
        // Moves the pivot from the top-left corner to the centre. Points are shifted so the centre
        // sits at the origin, rotated, and then shifted back.
        matrix.preTranslate(-centerX(), -centerY());
        matrix.postTranslate(centerX(), centerY());
        canvas.concat(matrix);
        Path path = new Path();
        // The vertices sit at one fifth and four fifths of the bounds. With 100x100 bounds they
        // are (20,80), (80,80) and (50,20): a base near the bottom and the apex near the top.
        path.moveTo(getWidth() / 5, getHeight() * 4/5);
        path.lineTo(getWidth() * 4/5, getHeight() * 4/5);
        path.lineTo(getWidth() / 2, getHeight() / 5);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        // Five evenly spaced keyframes split the 2500 ms cycle into four 625 ms legs. X tilts from
        // 0 to 180 in the first leg, holds in the second, returns in the third and rests in the
        // fourth.
        ValueAnimator rotateXAnim = ValueAnimator.ofFloat(0, 180f, 180f, 0, 0);
        addUpdateListener(rotateXAnim, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angleX= (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        rotateXAnim.setInterpolator(new LinearInterpolator());
        // -1 is ValueAnimator.INFINITE, so the cycle loops until it is stopped.
        rotateXAnim.setRepeatCount(-1);
        rotateXAnim.setDuration(2500);


        // This runs one leg behind X. Y holds at 0 while X flips, flips during X's hold, holds
        // while X returns and returns while X rests. When both start together, only one axis moves
        // at a time.
        ValueAnimator rotateYAnim = ValueAnimator.ofFloat(0, 0, 180f, 180f, 0);
        addUpdateListener(rotateYAnim, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angleY= (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });

        rotateYAnim.setInterpolator(new LinearInterpolator());
        rotateYAnim.setRepeatCount(-1);
        rotateYAnim.setDuration(2500);
        animators.add(rotateXAnim);
        animators.add(rotateYAnim);
        return animators;
    }

}
