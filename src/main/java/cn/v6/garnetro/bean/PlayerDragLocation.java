package cn.v6.garnetro.bean;

/**
 * 播放器拖动位置
 */
public class PlayerDragLocation {

    private String transY;
    private String transx;

    public String getTransY() {
        return transY;
    }

    public String getTransx() {
        return transx;
    }
}
