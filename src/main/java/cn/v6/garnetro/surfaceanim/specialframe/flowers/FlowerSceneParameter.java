/*
 * Extends the generic scene parameter with one fullScreen flag, false until setFullScreen is
 * called, and a toString that prints only that flag.
 */
package cn.v6.garnetro.surfaceanim.specialframe.flowers;

import cn.v6.garnetro.surfaceanim.AnimScene;

public class FlowerSceneParameter extends AnimScene.SceneParameter{
    private boolean fullScreen;

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    @Override
    public String toString() {
        return "FlowerSceneParameter{" +
                "isFullScreen=" + fullScreen +
                '}';
    }
}
