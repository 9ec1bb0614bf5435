/*
 * Chooses which wealth-level picture to show and at what pixel size. It starts either from the
 * logged-in user's stored profile or from values passed to the constructor.
 * getDisplayWealthLevelInfo hides the picture for a mystery user, prefers the new level picture
 * when a new level is present, and falls back to the old picture. The icon is 17 dp high, and 34
 * dp or 17 dp wide for the new or old level.
 */
package cn.v6.garnetro.v6library.bean;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

/**
 * 用户的财富等级: 由旧等级(coin6rank/coin6pic)与新等级(newCoin6rank/newCoin6pic)得出要显示的等级图片.
 * 有新等级时用新等级; 神秘人不显示等级.
 */
public class UserLevelWrapBean {

    /**
     * 旧等级图标为正方形, 新等级图标为横条
     */
    private static final int ICON_HEIGHT_DP = 17;
    /**
     * With ICON_HEIGHT_DP this gives a 34×17 dp icon for the new level and 17×17 dp for the old
     * level.
     */
    private static final int NEW_ICON_WIDTH_DP = 34;

    private String uid;
    private String coin6rank;
    private String coin6pic;
    private String newCoin6rank;
    private String newCoin6pic;
    private boolean supMystery;

    /**
     * 当前登录用户的等级(读取登录时保存的用户资料)
     */
    public UserLevelWrapBean() {
        // The profile is parsed only when Provider.readEncpass is non-empty; otherwise loginUser
        // is null and every level field stays null.
        UserBean loginUser = TextUtils.isEmpty(Provider.readEncpass()) ? null
                : JsonParseUtils.json2Obj(Provider.readUserInfo(ContextHolder.getContext()), UserBean.class);
        // If parsing fails and gives null, all fields stay null and the display methods return
        // null; supMystery is never set here, so it stays false.
        if (loginUser != null) {
            uid = loginUser.getId();
            coin6rank = loginUser.getCoin6rank();
            coin6pic = loginUser.getCoin6pic();
            newCoin6rank = loginUser.getNewCoin6rank();
            newCoin6pic = loginUser.getNewCoin6pic();
        }
    }

    public UserLevelWrapBean(String uid, String coin6rank, String coin6pic, String newCoin6rank,
                             String newCoin6pic, boolean supMystery) {
        this.uid = uid;
        this.coin6rank = coin6rank;
        this.coin6pic = coin6pic;
        this.newCoin6rank = newCoin6rank;
        this.newCoin6pic = newCoin6pic;
        this.supMystery = supMystery;
    }

    public String getUid() {
        return uid;
    }

    /**
     * 是否使用新的财富等级
     */
    public boolean isUseNewRank() {
        // Only newCoin6rank decides this; newCoin6pic is not checked.
        return !TextUtils.isEmpty(newCoin6rank);
    }

    /**
     * 进房时显示的等级图片, 没有可显示的等级时为 null
     */
    public UserWealthLevelImgInfo getEnterWealthLevelInfo() {
        // Gives the same result as getDisplayWealthLevelInfo.
        return getDisplayWealthLevelInfo();
    }

    /**
     * 显示的等级图片, 没有可显示的等级时为 null
     */
    public UserWealthLevelImgInfo getDisplayWealthLevelInfo() {
        // A mystery user never gets a picture, whatever the level fields hold.
        if (supMystery) {
            return null;
        }
        // Example: newCoin6rank "5" with an empty newCoin6pic falls back to coin6pic, but the
        // width below is still 34 dp because the new rank is non-empty.
        String url = isUseNewRank() && !TextUtils.isEmpty(newCoin6pic) ? newCoin6pic : coin6pic;
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The size is chosen by the rank field, not by which picture won above.
        int widthDp = isUseNewRank() ? NEW_ICON_WIDTH_DP : ICON_HEIGHT_DP;
        // The gif check ignores case, so "lv.GIF" counts as a gif; dip2px turns both dp sizes into
        // pixels for the current screen.
        return new UserWealthLevelImgInfo(url, url.toLowerCase().endsWith(".gif"),
                DensityUtil.dip2px(widthDp), DensityUtil.dip2px(ICON_HEIGHT_DP));
    }
}
