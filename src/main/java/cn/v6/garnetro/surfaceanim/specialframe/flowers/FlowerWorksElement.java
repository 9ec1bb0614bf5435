/*
 * Draws an animated flower gift each frame as a background strip with a numbered frame image on
 * top. Both images are loaded by name from drawable resources through AnimSceneResManager. The
 * scene's mImgHeader and mRealFrames pick the resource, and the element's frame counter picks the
 * number. Both images are scaled to screen width and anchored near the canvas bottom. No
 * AnimBitmap entities are used, so all drawing happens in drawElement.
 */
package cn.v6.garnetro.surfaceanim.specialframe.flowers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import cn.v6.garnetro.surfaceanim.AnimBitmap;
import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.specialframe.SpecialElement;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;
import cn.v6.garnetro.v6library.utils.DensityUtil;

public class FlowerWorksElement extends SpecialElement<AnimBitmap> {

    private final AnimSceneResManager resManager = AnimSceneResManager.getInstance();
    private final Paint paint;
    private float imageScale;

    private final Matrix frameMatrix;
    private final Matrix backgroundMatrix;

    private final Bitmap backgroundBitmap;

    private float backgroundScale;
    private Bitmap lastBitmap;
    private Bitmap currentBitmap;


    public FlowerWorksElement(AnimScene scene) {
        super(scene);

        paint = new Paint();
        paint.setAntiAlias(true);

        frameMatrix = new Matrix();

        backgroundMatrix = new Matrix();
        // 获取资源
        backgroundBitmap = loadBitmap("gift_flows_backgroud");
        lastBitmap = loadBitmap(((FlowersScene) mAnimScene).mImgHeader +"1");
    }

    @Override
    public AnimBitmap[] initAnimEntities() {
        return new AnimBitmap[0];
    }


    /**
     * Resolves the drawable id by name within the app's package and decodes it; getIdentifier
     * returns 0 when no resource has that name.
     */
    private Bitmap loadBitmap(String prefix) {
        int id = resManager.getResources().getIdentifier(prefix, "drawable",
                resManager.getContext().getPackageName());
        return BitmapFactory.decodeResource(resManager.getResources(), id);
    }

    @Override
    public boolean frameControl(int frame) {
        return false;
    }

    /**
     * Maps mCurFrame into the range 1 to mRealFrames, with any multiple standing for the last
     * frame: with 62 frames, a counter of 0 or 124 gives 62 and a counter of 63 gives 1, so
     * gift_flowers_1 to gift_flowers_62 loop. The image is decoded again on every call.
     */
    @Override
    public void drawElement(Canvas canvas) {
        // 当前帧序号
        int frame = mCurFrame % ((FlowersScene) mAnimScene).mRealFrames == 0 ? 62 : mCurFrame % ((FlowersScene) mAnimScene).mRealFrames;

        // 加载当前帧的图片
        currentBitmap = loadBitmap(((FlowersScene) mAnimScene).mImgHeader + frame);

        // Skips this frame when either image failed to decode or was recycled, so the width
        // divisions below never meet a missing bitmap.
        if (currentBitmap == null || currentBitmap.isRecycled() || backgroundBitmap == null || backgroundBitmap.isRecycled()) {

            return;
        }

        // Stretches the frame to screen width; for example, a 360 px image on a 1080 px screen
        // gives a scale of 3.0.
        imageScale = (float) DensityUtil.getScreenWidth()/currentBitmap.getWidth();
        int canvasHeight = canvas.getHeight();
        // Places the scaled frame's bottom 40 dp above the canvas bottom: a 1920 px canvas, a 200
        // px image at scale 3.0 and 40 dp = 120 px give 1920 - 120 - 600 = 1200.
        int top = canvasHeight - DensityUtil.dip2px(40) - (int) (imageScale * currentBitmap.getHeight());
        int backgroundTop = canvasHeight - (int) (backgroundBitmap.getHeight() * backgroundScale);
        // setTranslate followed by preScale scales the bitmap first and then moves it, so top
        // stays in unscaled canvas pixels.
        frameMatrix.setTranslate(0, top);
        frameMatrix.preScale(imageScale, imageScale);

        backgroundScale = (float) DensityUtil.getScreenWidth() / backgroundBitmap.getWidth();
        backgroundMatrix.setTranslate(0, backgroundTop);
        backgroundMatrix.preScale(backgroundScale, backgroundScale);

        // The background is drawn first so the frame image is painted over it.
        canvas.drawBitmap(backgroundBitmap, backgroundMatrix, paint);
        canvas.drawBitmap(currentBitmap, frameMatrix, paint);

        lastBitmap  = currentBitmap;


    }


}
