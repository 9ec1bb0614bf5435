/*
 * Turns a BroadcastBean into one SmallFlyScene with no sender and a fixed system-notice text.
 */
package cn.v6.garnetro.gift;

import cn.v6.garnetro.bean.BroadcastBean;
import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.AnimSceneFactory;
import cn.v6.garnetro.surfaceanim.smaillfly.SmallFlyScene;

/**
 * 系统通知: 一行飞过房间的字
 */
public class NotificationSceneFactory extends AnimSceneFactory {

    @Override
    public AnimScene[] generateAnimScene(Object object) {
        AnimScene[] animScenes = null;
        // Any other object, null included, gives null.
        if (object instanceof BroadcastBean) {
            animScenes = new AnimScene[]{new SmallFlyScene(FlyTextScreenSceneFactory.line("", "系统通知"))};
        }
        return animScenes;
    }
}
