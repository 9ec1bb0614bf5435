/*
 * Uses the same code-built coin and help layout as the amusement park view, and adds a refresh
 * from the logged-in user's bean. requestInit reads UserInfoUtils.getUserBean and, when one
 * exists, shows its coin6 and wealth. onDismiss reuses requestInit, so closing any dialog this
 * view is registered on redraws the numbers. onStop and release both just hide the help line.
 */
package cn.v6.garnetro.ui.phone.game;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 游戏房"丘比特": 第一份提交里只有房间对它的调用(六币和六豆, 进房时初始化, 门票框关闭, 帮助), 没有它的玩法和接口;
 * 页面显示用户的六币、六豆和说明
 */
public class GameCupid extends LinearLayout implements GameListener, DialogInterface.OnDismissListener {

    private final TextView coinText;
    private final TextView helpText;

    public GameCupid(Context context) {
        super(context);
        setOrientation(VERTICAL);
        coinText = new TextView(context);
        helpText = new TextView(context);
        helpText.setText("丘比特: 选门票押六币, 赢得的六豆可兑换六币.");
        helpText.setVisibility(GONE);
        addView(coinText);
        addView(helpText);
    }

    public void updateCoinAndWealth(String coin6, String wealth) {
        coinText.setText("六币 " + coin6 + "  六豆 " + wealth);
    }

    /**
     * 回到房间时按登录用户的六币、六豆重新显示
     */
    public void requestInit() {
        UserBean user = UserInfoUtils.getUserBean();
        // When no user is logged in, the old text stays as it was; nothing is cleared.
        if (user != null) {
            updateCoinAndWealth(user.getCoin6(), user.getWealth());
        }
    }

    /**
     * 离开房间时收起帮助
     */
    public void onStop() {
        hideHelpPart();
    }

    /**
     * 门票框关了: 按登录用户的六币刷新
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        requestInit();
    }

    @Override
    public void onSocketStart() {
        // 这个游戏没有 socket 消息, 和砸蛋一样
    }

    @Override
    public boolean isHelpShown() {
        // isShown is false while the view is detached or any ancestor is hidden.
        return helpText.isShown();
    }

    @Override
    public void showHelpPart() {
        helpText.setVisibility(VISIBLE);
    }

    @Override
    public void hideHelpPart() {
        helpText.setVisibility(GONE);
    }

    @Override
    public void release() {
        helpText.setVisibility(GONE);
    }
}
