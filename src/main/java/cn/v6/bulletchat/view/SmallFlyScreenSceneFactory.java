/*
 * Turns a SmallFlyTextBean into a single SmallFlyScene for the surface animation control. The
 * bean's content, from and pic fields are copied into a SmallFlySceneParameter, which the scene is
 * built from.
 */
package cn.v6.bulletchat.view;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.animinterface.IAnimSceneFactory;
import cn.v6.garnetro.surfaceanim.smaillfly.SmallFlyScene;
import cn.v6.garnetro.surfaceanim.smaillfly.SmallFlySceneParameter;

import cn.v6.garnetro.bean.SmallFlyTextBean;

/**
 * 小飞屏
 */
public class SmallFlyScreenSceneFactory implements IAnimSceneFactory {

    @Override
    public AnimScene[] generateAnimScene(Object object) {

        // Any other object, including null, yields null rather than an empty array.
        if (!(object instanceof SmallFlyTextBean)) {
            return null;
        }

        SmallFlySceneParameter smallFlySceneParameter = new SmallFlySceneParameter();
        SmallFlyTextBean smallFlyTextBean = (SmallFlyTextBean) object;
        // The fields map one to one: content becomes the text, from becomes fromUser and pic
        // becomes photoUrl.
        smallFlySceneParameter.setText(smallFlyTextBean.content);
        smallFlySceneParameter.setFromUser(smallFlyTextBean.from);
        smallFlySceneParameter.setPhotoUrl(smallFlyTextBean.pic);
        SmallFlyScene scene = new SmallFlyScene(smallFlySceneParameter);

        // Always a one-element array here, since each bean produces exactly one scene.
        return new AnimScene[]{scene};
    }
}
