/*
 * Supplies the god-of-gods variant of the become-god element: three frame control values for the
 * base class and the drawable used as its go bitmap.
 */
package cn.v6.garnetro.surfaceanim.flybanner.becomegod.gods;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.R;
import cn.v6.garnetro.surfaceanim.flybanner.becomegod.BaseBecomeGodElement;

/**
 * 类描述：成为神之神元素
 */
@Deprecated
public class GodsElement extends BaseBecomeGodElement {
    public GodsElement(AnimScene scene) {
        super(scene);
    }

    @Override
    public int[] getFrameControlArray() {
        // 260 is also the maximum frame count GodOfGodsScene returns.
        return new int[]{10,250,260};
    }
    @Override
    public int getGoBitmapResId() {
        return R.drawable.fly_upgradd_god_of_gods_go;
    }
}
