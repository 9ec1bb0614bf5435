/*
 * Runs a three-phase horizontal slide for a banner element. frameControl resets the evaluator at
 * frame 1 and at the two phase boundaries, and sets the banner's X from the evaluator on every
 * frame. The banner is touchable only while it holds still: a touch entity is added at the first
 * boundary and removed at the second. drawElement draws the parent banner, then the go image at
 * the banner's X, centred vertically on it.
 */
package cn.v6.garnetro.surfaceanim.flybanner.becomegod;

import android.graphics.Canvas;

import cn.v6.garnetro.surfaceanim.AnimBitmap;
import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.flybanner.advanced.AdvancedElement;
import cn.v6.garnetro.surfaceanim.flybanner.utils.touch.SurfaceTouchManager;

/**
 * 成神横幅的元素: 与成为大神的横幅一样从右边滑入、停住、滑出, 三段的结束帧由子类给出
 * (getFrameControlArray), 横幅左边画子类的 "go" 图. 场景须以 BecomeGodSceneParameter 构造.
 */
@Deprecated
public abstract class BaseBecomeGodElement extends AdvancedElement {

    private final AnimBitmap goBitmap;

    public BaseBecomeGodElement(AnimScene scene) {
        super(scene);
        // The go image is decoded once per element, in the constructor.
        goBitmap = new AnimBitmap(resManager.drawableToBitmap(getGoBitmapResId()));
    }

    /**
     * 滑入、停住、滑出三段的结束帧; 最后一个等于场景的 initMaxFrames
     */
    public abstract int[] getFrameControlArray();

    /**
     * 横幅上 "go" 图的资源
     */
    public abstract int getGoBitmapResId();

    @Override
    public boolean frameControl(int controlFrame) {
        int[] frames = getFrameControlArray();
        if (controlFrame == 1) {
            // For example, with frames {10, 70, 80} and screen width 1080, the ranges run 1–10
            // from 1080 to targetX, 10–70 held at targetX, and 70–80 from targetX to -1080.
            evaluator.resetEvaluator(1, frames[0], resManager.getScreenW(), targetX);
        } else if (controlFrame == frames[0]) {
            evaluator.resetEvaluator(frames[0], frames[1], targetX, targetX);
            bitmap.setTranslateX(targetX);
            SurfaceTouchManager.getDefault().addTouchEntity(createTouchEntity());
        } else if (controlFrame == frames[1]) {
            evaluator.resetEvaluator(frames[1], frames[2], targetX, -resManager.getScreenW());
            SurfaceTouchManager.getDefault().removeTouchEntity(touchEntity);
        }
        bitmap.setTranslateX(evaluator.evaluate(controlFrame));
        // Returning false means the element is drawn on every frame.
        return false;
    }

    @Override
    public void drawElement(Canvas canvas) {
        super.drawElement(canvas);
        goBitmap.setTranslateX(bitmap.getTranslateX());
        // For example, a 120 px banner and an 80 px go image give a 20 px offset, which centres
        // the image.
        goBitmap.setTranslateY(bitmap.getTranslateY() + (bitmap.getHeight() - goBitmap.getHeight()) / 2);
        goBitmap.draw(canvas);
    }
}
