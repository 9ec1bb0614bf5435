package cn.v6.garnetro.ui.phone.game;

/**
 * 游戏房里的游戏页: 聊天 socket 建好后挂上自己的监听, 帮助说明的显示, 离开房间时释放
 */
public interface GameListener {

    void onSocketStart();

    boolean isHelpShown();

    void showHelpPart();

    void hideHelpPart();

    void release();
}
