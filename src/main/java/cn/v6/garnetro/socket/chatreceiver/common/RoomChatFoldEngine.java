/*
 * Folds one gift combo, identified by keep.tmp_id, into a single public chat line. The first gift
 * of a combo formats a line, stores it with its count and posts it to the room chat. Later gifts
 * add their num and rewrite the stored line's content instead of posting again. The map is static
 * and shared by every room, and all methods are synchronized on the class.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.v6.chat.util.LiveRoomChatStyleUtils;
import cn.v6.chat.util.RoommsgBeanFormatUtils;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.GiftBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.TcpPipeBusProxy;

/**
 * 连送礼物的公聊折叠：同一次连送（同一个 keep.tmp_id）只在公聊里占一行，后到的把这一行的个数累加上去
 */
public class RoomChatFoldEngine {

    /**
     * 最多记住这么多次连送，更早的再来时另起一行
     */
    private static final int MAX_FOLDS = 50;

    /**
     * Access order (true) lets each use refresh a fold, so putting the 51st combo evicts the one
     * touched longest ago.
     */
    private static final Map<Integer, Folded> FOLDS = new LinkedHashMap<Integer, Folded>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Integer, Folded> eldest) {
            return size() > MAX_FOLDS;
        }
    };

    private static class Folded {
        final RoommsgBean line;
        int num;

        Folded(RoommsgBean line, int num) {
            this.line = line;
            this.num = num;
        }
    }

    private RoomChatFoldEngine() {
    }

    public static synchronized void addGift(Gift gift, GiftBean giftBean) {
        int tmpId = giftBean.getKeep().getTmp_id();
        Folded folded = FOLDS.get(tmpId);
        if (folded == null) {
            RoommsgBean line = RoommsgBeanFormatUtils.formatFromGift(giftBean, gift);
            FOLDS.put(tmpId, new Folded(line, giftBean.getNum()));
            TcpPipeBusProxy.addRoomChatMsg(LiveRoomChatStyleUtils.chatStyleHandle(line));
            return;
        }
        folded.num += giftBean.getNum();
        String title = gift.getTitle() == null ? "" : gift.getTitle();
        // Example: nums 3 then 5 to Y of gift X give "送给 Y X x 8"; a null title or recipient
        // becomes empty.
        folded.line.setContent("送给 " + (giftBean.getTo() == null ? "" : giftBean.getTo()) + " " + title + " x " + folded.num);
    }

    /**
     * 房间的 socket 停了：忘掉这个房间的连送
     */
    public static synchronized void stopALLHandler() {
        // Clears every combo, whatever room it came from, since the map is static.
        FOLDS.clear();
    }
}
