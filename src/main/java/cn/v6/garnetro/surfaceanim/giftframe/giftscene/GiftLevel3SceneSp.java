/*
 * Sets up the pink level-3 scene. initResources preloads the gift icon, renders a pink number
 * bitmap for each counting frame and one with the exact total into AnimSceneResManager, and stores
 * the step, start and end frames in the shared scene parameter, then loads the drawables.
 * initSceneElement adds background, run, hit, number and fu elements that read those frames from
 * the same parameter. releaseResources clears the manager's bitmaps by this scene's type.
 */
package cn.v6.garnetro.surfaceanim.giftframe.giftscene;

import cn.v6.garnetro.surfaceanim.R;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.level3elementsp.GiftScene3ElementSpBg;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.level3elementsp.GiftScene3ElementSpFu;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.level3elementsp.GiftScene3ElementSpHit;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.level3elementsp.GiftScene3ElementSpNum;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.level3elementsp.GiftScene3ElementSpRun;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.util.GiftSceneUtil;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.util.NumType;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;
import cn.v6.garnetro.surfaceanim.util.SceneType;

/**
 * 礼物三级动画场景(散包)
 */
public class GiftLevel3SceneSp extends GiftLevel3Scene {

    /**
     * 构造方法
     *
     * @param sceneParameter 场景参数
     */
    public GiftLevel3SceneSp(GiftScene.GiftSceneParameter sceneParameter) {
        // The type is set after super returns, replacing any value the parent set;
        // releaseResources clears bitmaps by it.
        super(sceneParameter);
        /**场景类型*/
        mSceneType = SceneType.SCENE_LEVEL3_SP;
    }

    /**
     * 加载素材
     */
    @Override
    public void initResources() {
        /**预加载礼物图标*/
        GiftSceneUtil.getIconBitmap(((GiftSceneParameter) getSceneParameter()).getIconUrl(), null);
        // Dividing by 144 caps the counting frames at 144: for 1000 gifts the step is ceil(6.94) =
        // 7, giving 1, 8, up to 995, which is 143 frames.
        int giftNum = ((GiftSceneParameter) mSceneParameter).getGiftNum();
        /**保证数字帧 最后一帧为mSceneParameter的num*/
        int step = (int) Math.ceil(giftNum / 144.0F);
        ((GiftSceneParameter) mSceneParameter).setStep(step);
        /**数字开始帧*/
        int start = 23;
        ((GiftSceneParameter) mSceneParameter).setNumStartFrame(start);
        // Counting frames begin at the recorded start frame, 23, one per saved bitmap.
        int frame = start;
        // Counts stop below giftNum; the exact total is saved below under the key with no frame
        // suffix. A giftNum of 0 or 1 saves no counting frames. After the loop, frame is 23 plus
        // the count, so the end frame is the last counting frame: for 1000 gifts, 166 - 1 = 165.
        for (int i = 1; i < giftNum; i += step, frame++) {
            // Each key joins the pink type, the full total and this scene's hashCode, with the
            // frame appended; the bitmap shows the running value i.
            AnimSceneResManager.getInstance().saveBitmap(GiftSceneUtil.generateNumBitmapKey(NumType.PINK,
                    ((GiftSceneParameter) mSceneParameter).getGiftNum(),
                    hashCode()) + frame,
                    GiftSceneUtil.processImage(i, NumType.PINK));
        }
        /**数字结束帧*/
        int end = frame - 1;
        ((GiftSceneParameter) mSceneParameter).setNumEndFrame(end);
        // The bare key holds the exact total, for frames past the last counting frame.
        AnimSceneResManager.getInstance().saveBitmap(GiftSceneUtil.generateNumBitmapKey(NumType.PINK,
                ((GiftSceneParameter) mSceneParameter).getGiftNum(),
                hashCode()),
                GiftSceneUtil.processImage(((GiftSceneParameter) mSceneParameter).getGiftNum(), NumType.PINK));

        // Besides the level-2 set, the two fu drawables are loaded here.
        addBitmap(R.drawable.bg_pink);
        addBitmap(R.drawable.pink_fu);
        addBitmap(R.drawable.pink_fu2);
        addBitmap(R.drawable.pink_hit);
        addBitmap(R.drawable.pink_run);
        addBitmap(R.drawable.run_shade);
        addBitmap(R.drawable.gift_default_icon);
    }

    /**
     * 初始化元素
     */
    @Override
    public void initSceneElement() {
        // All five elements take this scene and so share its parameter and the frames set in
        // initResources.
        addElement(new GiftScene3ElementSpBg(this));
        addElement(new GiftScene3ElementSpRun(this));
        addElement(new GiftScene3ElementSpHit(this));
        addElement(new GiftScene3ElementSpNum(this));
        addElement(new GiftScene3ElementSpFu(this));
    }

    @Override
    public void releaseResources() {
        AnimSceneResManager.getInstance().clearSceneBitmaps(getSceneType());
    }
}
