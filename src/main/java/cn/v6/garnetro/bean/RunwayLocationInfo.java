/*
 * Computes where a room's runway animation strip sits, in pixels: its offsets, width and right
 * margin. The factory fills every field at once from the mode and the current position of
 * toLeftOfView, which must be non-null; baseView is only stored. Mode 1 pins the strip to the
 * right screen edge. Other modes start it at the left and shrink it to end before toLeftOfView.
 * checkScreen refreshes only the mode 1 offset.
 */
package cn.v6.garnetro.bean;

import android.view.View;

import cn.v6.garnetro.v6library.utils.DensityUtil;

/**
 * 直播间内动效跑道的位置信息
 */
public class RunwayLocationInfo {


    // showroom跑道宽度
    public final static int WIDTH_SHOW_ROOM = DensityUtil.dip2px(198);
    // 普通房跑道宽度
    public final static int WIDTH_COMMON_ROOM = DensityUtil.dip2px(223);

    int mode;
    View baseView;
    View toLeftOfView;
    int runwayWidth;
    int offX;
    int offY;
    int marginRight;

    /**
     * 创建当前对象
     * @param mode 房间类型, 1为showroom模式
     * @param baseView 以此View的位置为基础
     * @param toLeftOfView 此View需要为动效跑道的左侧
     * @return 当前实例化对象
     */
    public static RunwayLocationInfo createRunwayLocationInfo(int mode, View baseView, View toLeftOfView){

        RunwayLocationInfo info = new RunwayLocationInfo();
        info.mode = mode;
        info.baseView = baseView;
        info.toLeftOfView = toLeftOfView;
        // This is in raw pixels and is not passed through dip2px like the two widths.
        info.marginRight = 20;

        if (mode == 1){
            // showroom视频模式
            info.runwayWidth = WIDTH_SHOW_ROOM;
            // Example: on a 1080 px screen where 198 dp is 594 px, offX = 1080 - (594 + 20) = 466.
            info.offX = getShowRoomOffX(WIDTH_SHOW_ROOM, info.marginRight);
            info.offY = (int) (info.toLeftOfView.getY() + 20);
        }else {
            // 普通房间模式

            info.offX = 20;
            info.offY = (int) info.toLeftOfView.getY();
            float toLeftOfViewX = toLeftOfView.getX();
            int requiredX = info.offX + info.marginRight + WIDTH_COMMON_ROOM;
            // Example: if 223 dp is 669 px, requiredX is 709. With toLeftOfView at x 600, the
            // width becomes 600 - 40 = 560. An x of 40 or less gives a width of zero or below.
            if (toLeftOfViewX < requiredX){
                // view太窄
                info.runwayWidth = (int) (toLeftOfViewX - ( info.offX + info.marginRight));
            }else {
                info.runwayWidth = WIDTH_COMMON_ROOM;
            }
        }

        return info;
    }

    /**
     * 获取showRoom跑道的X偏移量
     * @param runwayWidth 跑道宽度
     * @param marginRight 右侧的距离
     * @return 跑道X偏移量
     */
    public static int getShowRoomOffX(int runwayWidth, int marginRight) {
        return DensityUtil.getScreenWidth() - (runwayWidth + marginRight);
    }

    public View getBaseView() {
        return baseView;
    }

    public int getOffX() {
        return offX;
    }

    public int getOffY() {
        return offY;
    }

    public View getToLeftOfView() {
        return toLeftOfView;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getRunwayWidth() {
        return runwayWidth;
    }

    /**
     * 获取房间类型
     * @return showroom和普通房间的不同
     */
    public int getMode() {
        return mode;
    }

    /**
     * showroom模式下按当前屏幕宽度重新计算X偏移量
     */
    public void checkScreen(){
        // Other modes keep offX at 20, and runwayWidth is never recomputed.
        if (mode == 1){
            offX = getShowRoomOffX(WIDTH_SHOW_ROOM, marginRight);
        }
    }

}
