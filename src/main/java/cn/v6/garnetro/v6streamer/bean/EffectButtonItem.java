/*
 * Serializable holder for one beauty-panel button. Its fields have only getters, so nothing in
 * this class sets them. The nested ComposerNode is Serializable too, so a whole item can be
 * serialized together with its node.
 */
package cn.v6.garnetro.v6streamer.bean;

import java.io.Serializable;

/**
 * 美颜面板的一个按钮：是否选中和它的特效节点（滤镜路径和强度）
 */
public class EffectButtonItem implements Serializable {

    private boolean isCheck;
    private ComposerNode composerNode;

    public boolean getIsCheck() {
        return isCheck;
    }

    public ComposerNode getComposerNode() {
        return composerNode;
    }

    public static class ComposerNode implements Serializable {
        private String path;
        private float value;

        public String getPath() {
            return path;
        }

        public float getValue() {
            return value;
        }
    }
}
