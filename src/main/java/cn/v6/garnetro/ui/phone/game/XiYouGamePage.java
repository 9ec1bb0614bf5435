/*
 * Game panel that asks the engine for the current round's remaining seconds and round id, counts
 * down once per second on a main-thread handler, and lets the user stake a fixed amount on that
 * round. The constructor builds the views and, when a user is logged in, starts the first fetch.
 * Balance updates arrive through updateWealthInfo or congrats, and congrats also replaces any open
 * dialog. release() stops the countdown and closes the dialog.
 */
package cn.v6.garnetro.ui.phone.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.engine.XiyouGameEngine;
import cn.v6.garnetro.ui.phone.GameRoomActivity;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 游戏房的小游游戏: 服务端给出这一局的剩余秒数和开局标识(XiyouGameEngine.getGameTime), 局内可押注
 * (orderStake); 本局结算的六币、六豆(socket)到了时道贺
 */
public class XiYouGamePage extends LinearLayout implements GameListener {

    /**
     * Each stake is one unit of 100 coins. Both values go to orderStake as strings, and the coin
     * amount also appears in the help and confirmation texts.
     */
    private static final String STAKE_NUM = "1";
    private static final String STAKE_COIN6 = "100";
    private final GameRoomActivity activity;
    private final TextView coinText;
    private final TextView timeText;
    private final TextView helpText;
    private final XiyouGameEngine engine;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Empty until the first getGameTime answer. stake() cannot send it in that state, because
     * secondsLeft is still 0.
     */
    private String currentGid = "";
    /**
     * Counts down from the server's value. It reaches 0 during the tick that shows one second, and
     * -1 after the final tick.
     */
    private long secondsLeft;
    private Dialog shownDialog;

    public XiYouGamePage(Context context) {
        super(context);
        // The context must be a GameRoomActivity; any other context throws ClassCastException
        // here.
        activity = (GameRoomActivity) context;
        setOrientation(VERTICAL);
        coinText = new TextView(context);
        timeText = new TextView(context);
        helpText = new TextView(context);
        helpText.setText("每局结束前押注, 每注 " + STAKE_COIN6 + " 六币.");
        helpText.setVisibility(GONE);
        Button stake = new Button(context);
        stake.setText("押注");
        stake.setOnClickListener(v -> stake());
        addView(coinText);
        addView(timeText);
        addView(stake);
        addView(helpText);
        engine = new XiyouGameEngine(new XiyouGameEngine.ErrorCallBack() {
            @Override
            public void error(int errorType) {
                HandleErrorUtils.showErrorToast(errorType);
            }

            @Override
            public void handleErrorInfo(String errortype, String result) {
                activity.handleErrorResult(errortype, result);
            }
        });
        // Without a logged-in user no round is fetched, so secondsLeft stays 0 and every stake is
        // refused.
        if (UserInfoUtils.getUserBean() != null) {
            getGameTime(UserInfoUtils.getUserBean().getId());
        }
    }

    public void getGameTime(String uid) {
        engine.getGameTime(uid, Provider.readEncpass(PhoneApplication.mContext), (gameTime, start) -> {
            currentGid = start;
            // gameTime must be a decimal integer string; otherwise parseLong throws
            // NumberFormatException inside the callback.
            secondsLeft = Long.parseLong(gameTime);
            // Clearing queued callbacks first keeps a single countdown chain running. Without it,
            // each fetch would add another tick per second.
            removeAllHandlerMessage();
            tick();
        });
    }

    private void tick() {
        timeText.setText(secondsLeft > 0 ? "本局还剩 " + secondsLeft + " 秒" : "本局已结束");
        // Post-decrement: starting from 3, the text shows 3, 2, 1 and then the ended text, and
        // posting stops once the shown value is 0.
        if (secondsLeft-- > 0) {
            handler.postDelayed(this::tick, 1000);
        }
    }

    private void stake() {
        // secondsLeft is decremented right after it is shown, so a stake during the last displayed
        // second already sees 0 and is refused.
        if (UserInfoUtils.getUserBean() == null || secondsLeft <= 0) {
            timeText.setText("本局已结束");
            return;
        }
        // The success text is overwritten by the next tick while the round is still counting down.
        engine.orderStake(UserInfoUtils.getUserBean().getId(), Provider.readEncpass(PhoneApplication.mContext),
                currentGid, STAKE_NUM, STAKE_COIN6, result -> timeText.setText("已押注 " + STAKE_COIN6 + " 六币"));
    }

    public String getCurrentGid() {
        return currentGid;
    }

    public void updateWealthInfo(String coin6, String wealth) {
        coinText.setText("六币 " + coin6 + "  六豆 " + wealth);
    }

    /**
     * 本局结算到了: 显示新的六币、六豆并道贺
     */
    public void congrats(String coin6, String wealth) {
        updateWealthInfo(coin6, wealth);
        // Dismissing first keeps at most one dialog held in shownDialog.
        dissmissShow();
        shownDialog = new AlertDialog.Builder(activity).setMessage("恭喜! 现在有 " + coin6 + " 六币, " + wealth + " 六豆")
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public void dissmissShow() {
        if (shownDialog != null && shownDialog.isShowing()) {
            shownDialog.dismiss();
        }
        // Cleared even when the dialog is already hidden, so a later call never dismisses a stale
        // dialog.
        shownDialog = null;
    }

    public void removeAllHandlerMessage() {
        // A null token removes every pending callback and message on this handler, which here
        // means the countdown.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 页面关闭时放掉背景
     */
    public void clearBitmap() {
        setBackground(null);
    }

    @Override
    public void onSocketStart() {
        // 结算经房间的六币、六豆消息(processCoinWealthUpdate)到达, 没有自己的 socket 监听
    }

    @Override
    public boolean isHelpShown() {
        // isShown also requires every ancestor to be visible, so this can be false while helpText
        // itself is VISIBLE.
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
        // Stops the countdown so no tick touches the views after release.
        removeAllHandlerMessage();
        dissmissShow();
    }
}
