/*
 * Turns a PublicNoticeBean into one ConfessionScene whose text is the fixed notice title.
 */
package cn.v6.garnetro.gift;

import cn.v6.garnetro.bean.PublicNoticeBean;
import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.AnimSceneFactory;
import cn.v6.garnetro.surfaceanim.flybanner.confession.ConfessionScene;
import cn.v6.garnetro.surfaceanim.flybanner.confession.ConfessionSceneParameter;

/**
 * 全站公告(表白)的横幅
 */
public class ConfessionSceneFactory extends AnimSceneFactory {

    @Override
    public AnimScene[] generateAnimScene(Object object) {
        AnimScene[] animScenes = null;
        if (object instanceof PublicNoticeBean) {
            ConfessionSceneParameter parameter = new ConfessionSceneParameter();
            // Both user names are set to empty strings and the text is fixed, so every notice
            // shows the same banner; any other object yields null.
            parameter.setFromUser("");
            parameter.setToUser("");
            parameter.setText("全站公告");
            animScenes = new AnimScene[]{new ConfessionScene(parameter)};
        }
        return animScenes;
    }
}
