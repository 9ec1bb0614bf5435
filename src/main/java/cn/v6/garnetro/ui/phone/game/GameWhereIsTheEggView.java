/*
 * Builds the egg-guessing game in code: a coin line, a state line, three position buttons and a
 * help line. A round-start socket event, registered through the activity in onSocketStart, stores
 * the round number and the stake and opens guessing. A click sends one guess through the engine
 * and closes the round at once, so at most one guess goes out per start. round also works as the
 * open flag, where -1 means closed; finish, onStop and release all reset it. The engine callback
 * only writes the outcome to the state line, or passes errors to the activity or to a toast.
 */
package cn.v6.garnetro.ui.phone.game;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.bean.GameWhereIsEggGameResultDataBean;
import cn.v6.garnetro.engine.GameWhereIsEggGuessEggEngine;
import cn.v6.garnetro.ui.phone.GameRoomActivity;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 游戏房"在哪里揪个蛋": 每轮开始(socket)后在三个位置里选一个, 押这一轮的六币; 服务端告诉蛋在哪里
 */
public class GameWhereIsTheEggView extends LinearLayout implements GameListener {

    /**
     * socket 下发的一轮开始和一局结束
     */
    public interface WhereIsEggSocketListener {
        void onGameStart(int money, int gameid, int rounds);

        void onGameFinish(GameWhereIsEggGameResultDataBean result);
    }

    private final GameRoomActivity activity;
    private final TextView coinText;
    private final TextView stateText;
    private final TextView helpText;
    private final GameWhereIsEggGuessEggEngine engine;
    /**
     * -1 means no round is open; any value of 0 or more lets guess send.
     */
    private int round = -1;
    /**
     * Stake of the current round as sent by the socket; it is echoed back in the guess request.
     */
    private int money;

    public GameWhereIsTheEggView(Context context) {
        super(context);
        activity = (GameRoomActivity) context;
        setOrientation(VERTICAL);
        coinText = new TextView(context);
        stateText = new TextView(context);
        helpText = new TextView(context);
        helpText.setText("每轮押六币选一个位置, 蛋在那里就赢; 轮次由房间统一开始.");
        helpText.setVisibility(GONE);
        addView(coinText);
        addView(stateText);
        LinearLayout eggs = new LinearLayout(context);
        // Positions are 0-based and sent that way, while the labels add 1; for example, the second
        // button is labelled 2 and sends 1.
        for (int i = 0; i < 3; i++) {
            Button egg = new Button(context);
            egg.setText("位置 " + (i + 1));
            // i changes on every pass and cannot be captured, so each lambda gets its own final
            // copy.
            final int position = i;
            egg.setOnClickListener(v -> guess(position));
            eggs.addView(egg);
        }
        addView(eggs);
        addView(helpText);
        stateText.setText("等待下一轮开始");
        engine = new GameWhereIsEggGuessEggEngine(new GameWhereIsEggGuessEggEngine.CallBack() {
            @Override
            public void result(int roadId, String money, int sendNo) {
                // A hit is roadId equal to sendNo. The miss text adds 1 to roadId to match the
                // button labels, so roadId 2 reads as position 3.
                stateText.setText((roadId == sendNo ? "猜中了! 赢得 " + money + " 六币" : "蛋在位置 " + (roadId + 1) + ", 没猜中"));
            }

            @Override
            public void handleErrorInfo(String flag, String errorMsg, int sendNo) {
                activity.handleErrorResult(flag, errorMsg);
            }

            @Override
            public void error(int errorType, int sendNo) {
                HandleErrorUtils.showErrorToast(errorType);
            }
        });
        // Fills the coin line once at construction if a user is logged in; later values come
        // through updateCoinAndWealth.
        if (UserInfoUtils.getUserBean() != null) {
            updateCoinAndWealth(UserInfoUtils.getUserBean().getCoin6(), UserInfoUtils.getUserBean().getWealth());
        }
    }

    private void guess(int position) {
        // Blocks a guess before any start message, after a guess, after a finish or stop, and when
        // nobody is logged in.
        if (round < 0 || UserInfoUtils.getUserBean() == null) {
            stateText.setText("这一轮还没开始");
            return;
        }
        // Every field goes as a string: user id, round, position, stake, and the encpass that
        // Provider has stored.
        engine.sendEggPosition(UserInfoUtils.getUserBean().getId(), String.valueOf(round), String.valueOf(position),
                String.valueOf(money), Provider.readEncpass(PhoneApplication.mContext));
        // The round closes right after sending, so a second click in the same round shows the
        // not-started text instead of sending again.
        round = -1;
    }

    public void updateCoinAndWealth(String coin6, String wealth) {
        coinText.setText("六币 " + coin6 + "  六豆 " + wealth);
    }

    /**
     * 回到房间: 重新挂上 socket 监听
     */
    public void onRestart() {
        onSocketStart();
    }

    /**
     * 离开房间: 这一轮作废
     */
    public void onStop() {
        round = -1;
        stateText.setText("等待下一轮开始");
    }

    @Override
    public void onSocketStart() {
        // Each call hands the activity a new anonymous listener that captures this view.
        activity.setGameWhereIsEggListener(new WhereIsEggSocketListener() {
            @Override
            public void onGameStart(int roundMoney, int gameid, int rounds) {
                // The socket callbacks use post to move onto the view's UI thread before they
                // touch round, money or the text views.
                post(() -> {
                    round = rounds;
                    money = roundMoney;
                    stateText.setText("第 " + rounds + " 轮, 押 " + roundMoney + " 六币, 选一个位置");
                });
            }

            @Override
            public void onGameFinish(GameWhereIsEggGameResultDataBean result) {
                post(() -> {
                    round = -1;
                    stateText.setText("本局结束");
                });
            }
        });
    }

    @Override
    public boolean isHelpShown() {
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
        // Only closes the round; the text and the activity's listener are left as they are.
        round = -1;
    }
}
