/*
 * Read-only holder of two lists, badges and colorNicks; each getter returns the stored list
 * itself, which may be null.
 */
package cn.v6.garnetro.v6library.bean;

import java.util.List;

/**
 * 道具配置 (coop-mobile-getPropConfig.php): 勋章与炫彩昵称
 */
public class PropConfigBean {

    private List<Badge> badges;
    private List<ColorNickNameConfigBean> colorNicks;

    public List<Badge> getBadges() {
        return badges;
    }

    public List<ColorNickNameConfigBean> getColorNicks() {
        return colorNicks;
    }
}
