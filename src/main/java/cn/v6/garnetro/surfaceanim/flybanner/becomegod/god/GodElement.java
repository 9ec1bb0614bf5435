/*
 * Supplies the god variant of the become-god element, giving the base class three frame control
 * values, 10, 190 and 200, and the drawable resource for its go bitmap.
 */
package cn.v6.garnetro.surfaceanim.flybanner.becomegod.god;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.R;
import cn.v6.garnetro.surfaceanim.flybanner.becomegod.BaseBecomeGodElement;

/**
 * 类描述：成为资深神元素
 */
@Deprecated
public class GodElement extends BaseBecomeGodElement {
    public GodElement(AnimScene scene) {
        super(scene);
    }

    @Override
    public int[] getFrameControlArray() {
        return new int[]{10,190,200};
    }
    @Override
    public int getGoBitmapResId() {
        return R.drawable.fly_upgrade_god_go;
    }
}
