package cn.v6.garnetro.v6library.utils;

/**
 * 按渠道切换的界面：十六（ShiLiu）特殊渠道与联运渠道各有自己的界面
 */
public class Switcher {

    private Switcher() {
    }

    public static boolean isShiLiuUI() {
        return ChannelUtil.isShiLiuSpecialChannel();
    }

    public static boolean isLianYunUI() {
        return ChannelUtil.isLianYunSpecialChannel() || ChannelUtil.isLianYunSpecialChannel2();
    }
}
