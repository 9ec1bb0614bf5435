/*
 * Holds the sender and message text that a scene receives as its parameters, on top of the base
 * scene parameters.
 */
package cn.v6.garnetro.surfaceanim.flyframe;

import cn.v6.garnetro.surfaceanim.AnimScene;

@Deprecated
public class FlySceneParameter extends AnimScene.SceneParameter{
    public String fromUser;
    public String text;
    public boolean isLive;

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        // The suffix is appended on set, so getFromUser returns the decorated form; a null
        // argument becomes the literal "null说：".
        this.fromUser =  fromUser + "说：";
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }



}
