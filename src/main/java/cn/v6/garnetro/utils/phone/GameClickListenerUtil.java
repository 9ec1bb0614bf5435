/*
 * Records each opened game url in a static set, then routes the tap by the bean's type. Type "1"
 * opens a routed full-screen H5 activity with keep-screen-on, and type "2" shows an H5 dialog
 * fragment when the activity is a FragmentActivity. Everything else opens the event page with the
 * title. init clears the set, isOpened reads it, and clickRunway puts a login-user check in front
 * of clickGameItem.
 */
package cn.v6.garnetro.utils.phone;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import cn.v6.garnetro.bean.RoomMoreGameBean;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashSet;
import java.util.Set;

/**
 * 游戏入口的点击：按游戏类型打开——"1" 全屏 H5 游戏，"2" 页面内的 H5 弹层，其他打开游戏的活动页。
 * 同一局游戏（同一地址）在一次启动内只记一次打开
 */
public class GameClickListenerUtil {

    public static final String TYPE_FULL_SCREEN = "1";
    public static final String TYPE_H5_DIALOG = "2";

    /**
     * Static and cleared only by init, so entries survive across activities until init runs again.
     */
    private static final Set<String> openedGames = new HashSet<>();

    /**
     * 大厅启动时清空本次启动打开过的游戏
     */
    public static void init() {
        openedGames.clear();
    }

    /**
     * 本次启动是否打开过这个游戏
     */
    public static boolean isOpened(String url) {
        return openedGames.contains(url);
    }

    public static void clickGameItem(Activity activity, RoomMoreGameBean gameBean) {
        // Taps with no url, or on a finishing activity, are ignored and not recorded.
        if (activity == null || activity.isFinishing() || gameBean == null || TextUtils.isEmpty(gameBean.getUrl())) {
            return;
        }
        String url = gameBean.getUrl();
        // The url is recorded before navigating, so it counts as opened whichever branch handles
        // it.
        openedGames.add(url);
        if (TYPE_FULL_SCREEN.equals(gameBean.getType())) {
            ARouter.getInstance().build("/garnetro/fullscreen_h5_game_activity")
                    .withString("eventurl", url)
                    .withBoolean("WebViewKeepScreenOn", true)
                    .navigation(activity);
        } else if (TYPE_H5_DIALOG.equals(gameBean.getType()) && activity instanceof FragmentActivity) {
            IntentUtils.showH5DialogFragment((FragmentActivity) activity, url);
        } else {
            IntentUtils.gotoEventWithTitle(activity, url, gameBean.getTitle());
        }
    }

    /**
     * 跑道上的游戏：限定了用户（limitUid）时只有这个用户能打开
     */
    public static void clickRunway(Activity activity, RoomMoreGameBean gameBean, String limitUid) {
        // An empty limitUid means no restriction. Otherwise, for example, limitUid "100" with
        // login uid "200" shows the toast and nothing opens.
        if (!TextUtils.isEmpty(limitUid) && !limitUid.equals(UserInfoUtils.getLoginUID())) {
            ToastUtils.showToast("该活动仅限指定用户参与");
            return;
        }
        clickGameItem(activity, gameBean);
    }
}
