/*
 * Turns a Gift into one SmallFlyScene line, with the giver as sender, followed by the receiver,
 * the count and the title.
 */
package cn.v6.garnetro.gift;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.AnimSceneFactory;
import cn.v6.garnetro.surfaceanim.smaillfly.SmallFlyScene;
import cn.v6.garnetro.v6library.bean.Gift;

/**
 * 特效礼物(3D、焰火、滚屏): 一行 "谁 送 谁 几个什么" 飞过房间
 */
public class SpecialSceneFactory extends AnimSceneFactory {

    @Override
    public AnimScene[] generateAnimScene(Object object) {
        AnimScene[] animScenes = null;
        if (object instanceof Gift) {
            Gift gift = (Gift) object;
            // With getTo B, getNum 3 and title Rose, the text becomes " 送 B 3个Rose".
            animScenes = new AnimScene[]{new SmallFlyScene(FlyTextScreenSceneFactory.line(gift.getFrom(),
                    " 送 " + gift.getTo() + " " + gift.getNum() + "个" + gift.getTitle()))};
        }
        return animScenes;
    }
}
