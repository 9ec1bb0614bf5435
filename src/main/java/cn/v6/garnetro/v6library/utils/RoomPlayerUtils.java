/*
 * Computes the pixel height and top margin of the room's video player from the screen width, a
 * numeric play mode and an optional stream aspect ratio, and reports from a cached channel list
 * whether one-to-one streaming is on. Both layout methods read the static flag
 * mobileOrLotteryLandOnPCMode, which changes their result for play mode 0 only and which clear()
 * resets to false. The ratio-based height falls back to the mode-based height whenever the ratio
 * text cannot be used, so both paths measure against the same screen width from the context held
 * by ContextHolder.
 */
package cn.v6.garnetro.v6library.utils;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.ChannelUtil;
import cn.v6.garnetro.v6library.utils.CollectionUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.StatusUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.io.IOException;
import java.util.List;

public class RoomPlayerUtils {

    /**
     * 手机或游戏直播是否以PC模式（横屏）显示
     */
    public static boolean mobileOrLotteryLandOnPCMode;

    /**
     * Resets the shared flag so that later layout calls return the plain mode-0 sizes.
     */
    public static void clear() {
        mobileOrLotteryLandOnPCMode = false;
    }

    public static boolean getMobileOrLotteryLandOnPCMode() {
        return mobileOrLotteryLandOnPCMode;
    }

    public static void setMobileOrLotteryLandOnPCMode(boolean grid) {
        RoomPlayerUtils.mobileOrLotteryLandOnPCMode = grid;
    }

    /**
     * Player height from the stream's aspect ratio ("width:height", e.g. "16:9") at the screen's
     * width; without a usable ratio it falls back to the play mode's height. uid names the anchor
     * the stream belongs to and does not change the height.
     */
    public static int getPlayerHeight(int playMode, String uid, String videoAspectRatio) {
        // Splitting "16:9" gives w=16 and h=9, so a 1080-pixel-wide screen gets 1080*9/16 = 607. A
        // ratio with other than exactly two parts, such as "16:9:1", or with a side that does not
        // parse above zero leaves w or h at 0 and drops to the mode-based height.
        if (videoAspectRatio != null && videoAspectRatio.contains(":")) {
            String[] parts = videoAspectRatio.split(":");
            float w = parts.length == 2 ? (float) CharacterUtils.convertToDouble(parts[0]) : 0f;
            float h = parts.length == 2 ? (float) CharacterUtils.convertToDouble(parts[1]) : 0f;
            if (w > 0 && h > 0) {
                int screenWidth = ContextHolder.getContext().getResources().getDisplayMetrics().widthPixels;
                // The float product is truncated toward zero by the int cast.
                return (int) (screenWidth * h / w);
            }
        }
        return getPlayerHeight(playMode);
    }

    /**
     * Height from the play mode alone, shown for a 1080-pixel-wide screen: mode 0 with the flag
     * set gives 1080*9/16 = 607, mode 1 gives 540, modes 0, 5 and 7 give 810, and mode 9 gives
     * 1440. Any other mode returns -1 rather than a size.
     */
    public static int getPlayerHeight(int playMode) {
        int screenWidth = ContextHolder.getContext().getResources().getDisplayMetrics().widthPixels;
        // This check must come before the plain mode-0 branch; otherwise mode 0 would always get
        // the 0.75-width height.
        if (mobileOrLotteryLandOnPCMode && playMode == 0) {
            // Multiplying before dividing keeps integer precision: 1080*9 = 9720, then 9720/16 =
            // 607.
            return screenWidth * 9 / 16;
        } else if (playMode == 1) {
            return screenWidth / 2;
        } else if (playMode == 5) {
            return (int) (screenWidth * 0.75f);
        } else if (playMode == 0) {
            return (int) (screenWidth * 0.75f);
        } else if (playMode == 7) {
            return (int) (screenWidth * 0.75f);
        } else if (playMode == 9) {
            return screenWidth * 4 / 3;
        } else {
            return -1;
        }
    }

    /**
     * 获取Player显示位置（margin top）
     *
     * @param playMode 播放模式
     * @return Player的margin top，未知模式返回0
     */
    public static int getPlayerMarginTop(int playMode) {
        int marginTop = 0;
        // The status-bar padding is added to every known mode's margin.
        int paddingTop = StatusUtils.getPaddingTop();
        if (mobileOrLotteryLandOnPCMode && playMode == 0) {
            marginTop = ContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.room_video_margin_top_by_mobile_land_on_portrait);
        } else if (playMode == 1 || playMode == 0 || playMode == 5 || playMode == 7) {
            marginTop = ContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.room_video_margin_top);
        } else if (playMode == 9) {
            marginTop = ContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.room_top_height);
        } else {
            // Unknown modes return 0 at once, without the status-bar padding that the known modes
            // add.
            return 0;
        }
        return marginTop + paddingTop;
    }

    /**
     * 直播间是否开启1：1推流
     * @return 只有流渠道在SP缓存中才算是开启
     */
    public static boolean isStream1V1(){
        try {
            // The list is read back as a stored object, which can throw the two checked exceptions
            // caught below; either one makes the method return false.
            List<String> pullStream1v1List = (List<String>) SharedPreferencesUtils.getObject("pullStream1v1");
            String channel = ChannelUtil.getChannelNum();
            LogUtils.wToFile("RoomPlayerUtils", "isStream1V1---->channel==" + channel);
            LogUtils.wToFile("RoomPlayerUtils", "isStream1V1---->pullStream1v1List==" + pullStream1v1List);
            // An empty cached list means one-to-one streaming is off for every channel.
            if (CollectionUtils.isEmpty(pullStream1v1List)) {
                return false;
            }
            // On only when the current channel string is an exact element of the cached list.
            boolean isStream1v1 = pullStream1v1List.contains(channel);
            LogUtils.d("RoomPlayerUtils", "isStream1V1=="+isStream1v1);

            // Builds a single diagnostic log entry; the room id and uid are appended only when a
            // user is logged in.
            StringBuilder sb= new StringBuilder("1:1推流当前渠道-->"+channel+"\n");
            sb.append("1:1推流sp获取渠道-->").append(pullStream1v1List).append("\n");
            sb.append("1:1推流渠道判断-->").append(isStream1v1).append("\n");
            if (UserInfoUtils.isLogin()) {
                sb.append("登录用户的信息\n");
                sb.append( "用户房间号：").append(UserInfoUtils.getLoginRid()).append("\n");
                sb.append( "用户UID：").append(UserInfoUtils.getLoginUID()).append("\n");
            }
            LogUtils.wToFile("RoomPlayerUtils", "isStream1V1---->"+sb.toString());

            return isStream1v1;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

}
