/*
 * Wraps one HallGuideBean, which is null unless filled from outside.
 */
package cn.v6.garnetro.bean;

/**
 * 离开大厅时的挽留信息
 */
public class HallPageExitBean {

    private HallGuideBean rcGuideInfo;

    public HallGuideBean getRcGuideInfo() {
        return rcGuideInfo;
    }

}
