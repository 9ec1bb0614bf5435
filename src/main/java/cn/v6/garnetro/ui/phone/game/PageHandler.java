/*
 * Runs on the main looper and holds the lucky-draw view weakly; once that view is gone, every
 * message is dropped. Each message is applied by walking all of the item views and matching on
 * each item's own bean. BUY_NUM looks up the item's gid in the map, while GAME_END and GAME_START
 * match by type, so a single message can update several items.
 */
package cn.v6.garnetro.ui.phone.game;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.bean.GameLuckIndianaInitBean;
import cn.v6.garnetro.bean.GameLuckIndianaResultBean;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 幸运夺宝的 socket 消息在主线程交给各期的页: 已买的份数(BUY_NUM), 一期开奖(GAME_END), 新的一期(GAME_START)
 */
final class PageHandler extends Handler {
    /**
     * These what codes must match the ones GameSocketListener sends; obj is a Map for BUY_NUM, a
     * result bean for GAME_END and an init bean for GAME_START.
     */
    static final int BUY_NUM = 1;
    static final int GAME_END = 2;
    static final int GAME_START = 3;
    private final WeakReference<GameLuckIndianaView> viewRef;

    PageHandler(GameLuckIndianaView view) {
        super(Looper.getMainLooper());
        viewRef = new WeakReference<>(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        GameLuckIndianaView view = viewRef.get();
        if (view == null) {
            return;
        }
        for (GameLuckIndianaItemView item : view.itemViews) {
            GameLuckIndianaInitBean bean = item.getmBean();
            if (msg.what == BUY_NUM) {
                // An item whose gid is missing from the map is left unchanged; a map with one gid
                // touches only the items that share it.
                String num = ((Map<String, String>) msg.obj).get(bean.getGid());
                if (num != null) {
                    // Items of type "1" show the number as their total; any other type shows it as
                    // the ruby count.
                    if ("1".equals(bean.getType())) {
                        item.setAllTotalNum(num);
                    } else {
                        item.setRubyNumText(num);
                    }
                }
            } else if (msg.what == GAME_END) {
                GameLuckIndianaResultBean result = (GameLuckIndianaResultBean) msg.obj;
                // A result without ngame is skipped for every item.
                if (result.getNgame() != null && bean.getType().equals(result.getNgame().getType())) {
                    item.initResultPageData(result);
                    item.setmIfShowResultPage(true);
                    item.switchPage();
                }
            } else if (msg.what == GAME_START) {
                GameLuckIndianaInitBean start = (GameLuckIndianaInitBean) msg.obj;
                // Items still on their result page keep their old bean and are not overwritten by
                // the new round.
                if (bean.getType().equals(start.getType()) && !item.ismIfShowResultPage()) {
                    item.setmBean(start);
                    item.initData();
                }
            }
        }
    }
}
