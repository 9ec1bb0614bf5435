/*
 * Builds a vertical layout in code with a coin line and a help line that starts hidden.
 * updateCoinAndWealth rewrites the coin line from the two strings exactly as given, the help calls
 * only toggle the help line's visibility, and release just hides it.
 */
package cn.v6.garnetro.ui.phone.game;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 游戏房"幸福游乐园": 第一份提交里只有房间对它的调用(六币和六豆, 帮助), 没有它的玩法和接口;
 * 页面显示用户的六币、六豆和说明
 */
public class GameAmusementParkView extends LinearLayout implements GameListener {

    private final TextView coinText;
    private final TextView helpText;

    public GameAmusementParkView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        coinText = new TextView(context);
        helpText = new TextView(context);
        helpText.setText("幸福游乐园: 用六币游玩, 赢得的六豆可兑换六币.");
        helpText.setVisibility(GONE);
        addView(coinText);
        addView(helpText);
    }

    public void updateCoinAndWealth(String coin6, String wealth) {
        coinText.setText("六币 " + coin6 + "  六豆 " + wealth);
    }

    @Override
    public void onSocketStart() {
        // 这个游戏没有 socket 消息, 和砸蛋一样
    }

    @Override
    public boolean isHelpShown() {
        // isShown also needs every ancestor to be visible and the view to be attached, so it can
        // be false even after showHelpPart.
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
