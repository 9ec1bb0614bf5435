package cn.v6.garnetro.animation;

/**
 * 房间里抢红包的动画的位置: 小游戏面板打开时红包上移面板的高度, 不被面板挡住(面板收起时为 0)
 */
public class RedPackageAnimation {

    private static int offset;

    /**
     * @param offset 红包上移的像素
     */
    public static void setOffset(int offset) {
        RedPackageAnimation.offset = offset;
    }
}
