/*
 * Supplies the creator-god variant of the become-god element: three frame control values for the
 * base class and the drawable used as its go bitmap.
 */
package cn.v6.garnetro.surfaceanim.flybanner.becomegod.creator;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.R;
import cn.v6.garnetro.surfaceanim.flybanner.becomegod.BaseBecomeGodElement;

/**
 * 类描述：成为创世神动画
 */
@Deprecated
public class CreatorGodElement extends BaseBecomeGodElement{

    public CreatorGodElement(AnimScene scene) {
        super(scene);
    }

    @Override
    public int[] getFrameControlArray() {
        // The last value, 320, equals the frame count CreatorGodScene returns from initMaxFrames.
        return new int[]{10,310,320};
    }
    @Override
    public int getGoBitmapResId() {
        return R.drawable.fly_upgrade_creator_god_go;
    }
}
