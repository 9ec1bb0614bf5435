/*
 * Turns a FlyTextBean into one SmallFlyScene carrying the sender and the content, through the line
 * helper that the notification and special-gift factories also use.
 */
package cn.v6.garnetro.gift;

import cn.v6.garnetro.bean.FlyTextBean;
import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.AnimSceneFactory;
import cn.v6.garnetro.surfaceanim.smaillfly.SmallFlyScene;
import cn.v6.garnetro.surfaceanim.smaillfly.SmallFlySceneParameter;

/**
 * 飞屏: 一行飞过房间的字
 */
public class FlyTextScreenSceneFactory extends AnimSceneFactory {

    @Override
    public AnimScene[] generateAnimScene(Object object) {
        AnimScene[] animScenes = null;
        if (object instanceof FlyTextBean) {
            FlyTextBean bean = (FlyTextBean) object;
            animScenes = new AnimScene[]{new SmallFlyScene(line(bean.getFrom(), bean.getContent()))};
        }
        return animScenes;
    }

    /**
     * Builds the single-line parameter with the sender and text as given and the photo url always
     * empty, so none of the three factories passes a photo.
     */
    static SmallFlySceneParameter line(String fromUser, String text) {
        SmallFlySceneParameter parameter = new SmallFlySceneParameter();
        parameter.setFromUser(fromUser);
        parameter.setText(text);
        parameter.setPhotoUrl("");
        return parameter;
    }
}
