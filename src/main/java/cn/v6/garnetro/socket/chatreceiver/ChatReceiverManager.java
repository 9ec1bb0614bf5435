/*
 * Routes each room chat socket message by its integer typeID. receiverMessage parses the text.
 * dispatch first offers every non-batch message to TcpPipeBus and the raw-message listener, then
 * handles auth (408), send results (701), private chat (102) and batches (1413, re-dispatched item
 * by item) itself. Any other typeID is looked up in managerClassNames, and a fresh receiver is
 * created by reflection; its class or a registered game listener decides whether it reports to the
 * callback list, a game listener, the flower-sea listener or every multi-call listener. The
 * constructor maps only five types and the setters add the rest, so a type whose setter has not
 * run is logged and dropped.
 */
package cn.v6.garnetro.socket.chatreceiver;

import android.text.TextUtils;
import android.util.SparseArray;

import com.common.bus.V6RxBus;
import com.v6.room.bean.AuthKeyBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.v6.chat.event.PrivateRoomMsgEvent;
import cn.v6.garnetro.socket.chat.AllMessageSocketListener;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.socket.chat.CommonEventSocketListener;
import cn.v6.garnetro.socket.chat.FreeVoteNumSocketListener;
import cn.v6.garnetro.socket.chat.FlowerSeaListener;
import cn.v6.garnetro.socket.chat.GameLuckIndianaListener;
import cn.v6.garnetro.socket.chat.GamePlaneListener;
import cn.v6.garnetro.socket.chat.LotteryGameListener;
import cn.v6.garnetro.socket.chat.RoomStockGiftListener;
import cn.v6.garnetro.socket.chatreceiver.common.CommonEventManager;
import cn.v6.garnetro.socket.chatreceiver.common.FreeVoteNumManager;
import cn.v6.garnetro.socket.chatreceiver.common.LotteryGameManager;
import cn.v6.garnetro.socket.chatreceiver.common.RoomStockGiftManager;
import cn.v6.garnetro.socket.chatreceiver.whereisegg.GameFinishManager;
import cn.v6.garnetro.socket.chatreceiver.whereisegg.GameStartManager;
import cn.v6.garnetro.ui.phone.game.GameWhereIsTheEggView;
import cn.v6.garnetro.socket.chatreceiver.gameluckindiana.GameLuckIndianaBuyNumManager;
import cn.v6.garnetro.socket.chatreceiver.gameluckindiana.GameLuckIndianaInitManager;
import cn.v6.garnetro.socket.chatreceiver.gameluckindiana.GameLuckIndianaResultManager;
import cn.v6.garnetro.socket.chatreceiver.gameplane.GamePlaneEndBeanManager;
import cn.v6.garnetro.socket.chatreceiver.gameplane.GamePlaneSaphireAwardManager;
import cn.v6.garnetro.socket.chatreceiver.gameplane.GamePlaneStartBeanManager;
import cn.v6.garnetro.socket.chatreceiver.common.GiftBeanManager;
import cn.v6.garnetro.socket.chatreceiver.common.LiveStateManager;
import cn.v6.garnetro.socket.chatreceiver.common.MessageBeanManager;
import cn.v6.garnetro.socket.chatreceiver.common.PublicChatBeanManager;
import cn.v6.garnetro.socket.chatreceiver.flowersea.FlowerSeaChangeManager;
import cn.v6.garnetro.socket.chatreceiver.common.WelcomeBeanManager;
import cn.v6.garnetro.socket.chatreceiver.giftcounter.GiftCounterManager;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;

/**
 * 房间聊天 socket 的消息分发: 按 "typeID" 把消息交给对应的接收者, 再由接收者回调给房间里注册的
 * 每个 ChatMsgSocketCallBack. 进房认证(408)、发送结果(701)和批量消息(1413)在这里处理.
 */
public class ChatReceiverManager {

    private static final String TAG = "ChatReceiverManager";
    /**
     * typeIDs 408, 701, 102 and 1413 are handled inside dispatch; every other one listed here
     * needs an entry in managerClassNames to reach anyone.
     */
    public static final int TYPEID_PUBLIC_CHAT = 101;
    public static final int TYPEID_PRIVATE_CHAT = 102;
    public static final int TYPEID_LIVE_STATE = 105;
    public static final int TYPEID_WELCOME = 123;
    public static final int TYPEID_GIFT = 201;
    public static final int TYPEID_AUTH_INIT = 408;
    public static final int TYPEID_GIFT_COUNTER = 1321;
    public static final int TYPEID_RESULT = 701;
    /**
     * A batch's content is a JSON array of complete messages, each with its own typeID; only the
     * items, not the batch, go to TcpPipeBus and the raw-message listener.
     */
    public static final int TYPEID_BATCH = 1413;
    public static final int TYPEID_FLOWER_SEA = 1361;
    /**
     * 抽奖游戏: 一局开始或开奖, 房间里正在进行的抽奖; 第一份提交里没有这些 typeID, 服务端替身按这里的号发
     */
    public static final int TYPEID_LOTTERY_GAME = 1641;
    /**
     * Shares LotteryGameManager and the listener with 1641, but its bean is parsed from the whole
     * message rather than from content.
     */
    public static final int TYPEID_LOTTERY_GAME_LIST = 1642;
    /**
     * 游戏房的游戏消息; 第一份提交里没有这些 typeID, 服务端替身按这里的号发
     */
    public static final int TYPEID_GAME_PLANE_START = 1601;
    public static final int TYPEID_GAME_PLANE_END = 1602;
    public static final int TYPEID_GAME_PLANE_SAPPHIRE = 1603;
    public static final int TYPEID_GAME_LUCK_INDIANA_INIT = 1611;
    public static final int TYPEID_GAME_LUCK_INDIANA_BUY_NUM = 1612;
    public static final int TYPEID_GAME_LUCK_INDIANA_RESULT = 1613;
    public static final int TYPEID_GAME_EGG_START = 1621;
    public static final int TYPEID_GAME_EGG_FINISH = 1622;
    public static final int TYPEID_ROOM_STOCK_GIFT = 1625;
    /**
     * 房间活动的投票状态和用户剩下的免费票数; 第一份提交里没有这些 typeID, 服务端替身按这里的号发
     */
    public static final int TYPEID_COMMON_EVENT = 1631;
    public static final int TYPEID_FREE_VOTE_NUM = 1632;

    /**
     * roomId and userId appear only in log lines here.
     */
    private final String roomId;
    private final String userId;
    /**
     * Copy-on-write, so a callback added or removed while dispatch loops does not disturb the
     * loop, which keeps the snapshot it started with.
     */
    private final List<ChatMsgSocketCallBack> callBacks = new CopyOnWriteArrayList<>();
    /**
     * May be null; a 408 then still reaches the callbacks, just without onAuthChange.
     */
    private final SocketBusinessListener businessListener;
    /**
     * typeID 对应的接收者类名, 每条消息新建一个接收者
     */
    private final SparseArray<String> managerClassNames = new SparseArray<>();
    /**
     * 相遇房间的消息(3336-3341)交给的监听, 由 MultiVideoSocket 设置: 房间页和麦序弹窗各有一个,
     * 同一处再设时换掉它上次设的
     */
    private final Map<Class<?>, MultiCallMsgListener> multiCallMsgListeners = new ConcurrentHashMap<>();
    /**
     * 花海等级(TYPEID_FLOWER_SEA)交给的监听, 由老的房间页 RoomActivity 设置
     */
    private FlowerSeaListener flowerSeaListener;
    /**
     * 游戏房的游戏消息交给的监听(GameRoomActivity 的游戏页设置), 按 typeID
     */
    private final SparseArray<Object> gameListeners = new SparseArray<>();
    /**
     * 每条消息的原文交给的监听(房间的活动条转给活动页)
     */
    private AllMessageSocketListener allMessageListener;

    public ChatReceiverManager(String roomId, String userId, ChatMsgSocketCallBack callBack, SocketBusinessListener businessListener) {
        this.roomId = roomId;
        this.userId = userId;
        this.businessListener = businessListener;
        // A null callBack is skipped, leaving the list empty until addChatMsgSocketCallBack.
        if (callBack != null) {
            callBacks.add(callBack);
        }
        // Only these five types have receivers from the start; game, flower-sea and multi-call
        // types are mapped by their setters.
        managerClassNames.put(TYPEID_PUBLIC_CHAT, PublicChatBeanManager.class.getName());
        managerClassNames.put(TYPEID_LIVE_STATE, LiveStateManager.class.getName());
        managerClassNames.put(TYPEID_WELCOME, WelcomeBeanManager.class.getName());
        managerClassNames.put(TYPEID_GIFT_COUNTER, GiftCounterManager.class.getName());
        managerClassNames.put(TYPEID_GIFT, GiftBeanManager.class.getName());
    }

    /**
     * Keyed by the listener's runtime class, so a second listener of the same class replaces the
     * first while listeners of other classes are kept; a null listener throws
     * NullPointerException. Each call writes the same class names again, so repeating it changes
     * nothing else.
     */
    public void setMultiCallMsgListener(MultiCallMsgListener listener) {
        multiCallMsgListeners.put(listener.getClass(), listener);
        // These receivers are named by string and looked up with Class.forName at dispatch time;
        // if such a class cannot be loaded, that message is logged and dropped by the catch in
        // receiverMessage or in the batch loop.
        managerClassNames.put(3336, "cn.v6.multivideo.socket.chatreceive.MultVideoAuthLoveWomenManager");
        managerClassNames.put(3337, "cn.v6.multivideo.socket.chatreceive.MultiLoverApplyManager");
        managerClassNames.put(3338, "cn.v6.multivideo.socket.chatreceive.MultiLoverApplyResultManager");
        managerClassNames.put(3339, "cn.v6.multivideo.socket.chatreceive.MultVideoLoveFundTipsManager");
        // the seats when a call starts and the mic order (seats and queue)
        managerClassNames.put(3340, "cn.v6.multivideo.socket.chatreceive.MultiCallConfigManager");
        managerClassNames.put(3341, "cn.v6.multivideo.socket.chatreceive.MultiSequenceUsersManager");
        // the anchor's invitation to a seat
        managerClassNames.put(3342, "cn.v6.multivideo.socket.chatreceive.MultiInviteManager");
        // a minesweeper round's countdown
        managerClassNames.put(3359, "cn.v6.multivideo.socket.chatreceive.MultVideoGameCountDownManager");
    }

    /**
     * One slot, so a later call replaces the listener; passing null keeps the 1361 mapping, and
     * FlowerSeaChangeManager is then handed null.
     */
    public void setFlowerSeaListener(FlowerSeaListener listener) {
        flowerSeaListener = listener;
        managerClassNames.put(TYPEID_FLOWER_SEA, FlowerSeaChangeManager.class.getName());
    }

    /**
     * Both lottery types map to the same class and listener; LotteryGameManager tells them apart
     * by typeID.
     */
    public void setLotteryGameListener(LotteryGameListener listener) {
        setGameListener(listener, TYPEID_LOTTERY_GAME, LotteryGameManager.class,
                TYPEID_LOTTERY_GAME_LIST, LotteryGameManager.class);
    }

    public void setGamePlaneListener(GamePlaneListener listener) {
        setGameListener(listener, TYPEID_GAME_PLANE_START, GamePlaneStartBeanManager.class,
                TYPEID_GAME_PLANE_END, GamePlaneEndBeanManager.class,
                TYPEID_GAME_PLANE_SAPPHIRE, GamePlaneSaphireAwardManager.class);
    }

    public void setGameLuckIndianaListener(GameLuckIndianaListener listener) {
        setGameListener(listener, TYPEID_GAME_LUCK_INDIANA_INIT, GameLuckIndianaInitManager.class,
                TYPEID_GAME_LUCK_INDIANA_BUY_NUM, GameLuckIndianaBuyNumManager.class,
                TYPEID_GAME_LUCK_INDIANA_RESULT, GameLuckIndianaResultManager.class);
    }

    public void setGameWhereIsEggListener(GameWhereIsTheEggView.WhereIsEggSocketListener listener) {
        setGameListener(listener, TYPEID_GAME_EGG_START, GameStartManager.class,
                TYPEID_GAME_EGG_FINISH, GameFinishManager.class);
    }

    /**
     * Stock gifts, event votes and free votes share the game listener table, so dispatch hands
     * each the listener stored for its typeID.
     */
    public void setRoomStockGiftListener(RoomStockGiftListener listener) {
        setGameListener(listener, TYPEID_ROOM_STOCK_GIFT, RoomStockGiftManager.class);
    }

    public void setCommonEventListener(CommonEventSocketListener listener) {
        setGameListener(listener, TYPEID_COMMON_EVENT, CommonEventManager.class);
    }

    public void setFreeVoteNumListener(FreeVoteNumSocketListener listener) {
        setGameListener(listener, TYPEID_FREE_VOTE_NUM, FreeVoteNumManager.class);
    }

    /**
     * One slot; passing null stops the raw copies.
     */
    public void setAllMessageListener(AllMessageSocketListener listener) {
        allMessageListener = listener;
    }

    /**
     * @param typesAndReceivers typeID, 接收者类, typeID, 接收者类 ...
     */
    private void setGameListener(Object listener, Object... typesAndReceivers) {
        // Walks the varargs in pairs, and i + 1 < length ignores a trailing unpaired entry.
        // Example: setGamePlaneListener passes six values, so i takes 0, 2 and 4 and maps 1601,
        // 1602 and 1603 to the same listener; with five values the loop would stop after i = 2.
        for (int i = 0; i + 1 < typesAndReceivers.length; i += 2) {
            // An even slot that is not an Integer, or an odd one that is not a Class, throws
            // ClassCastException.
            int typeID = (Integer) typesAndReceivers[i];
            gameListeners.put(typeID, listener);
            managerClassNames.put(typeID, ((Class<?>) typesAndReceivers[i + 1]).getName());
        }
    }

    /**
     * Duplicates by equals are skipped, so each message reaches a given callback once.
     */
    public void addChatMsgSocketCallBack(ChatMsgSocketCallBack callBack) {
        if (callBack != null && !callBacks.contains(callBack)) {
            callBacks.add(callBack);
        }
    }

    /**
     * May run while a dispatch is looping; that loop keeps its snapshot and can still deliver the
     * current message to the removed callback.
     */
    public void removeChatMsgSocketCallBack(ChatMsgSocketCallBack callBack) {
        callBacks.remove(callBack);
    }

    /**
     * @param socketMessage 一条 "receivemessage" 的内容: {"typeID": .., "content": ..}
     */
    public void receiverMessage(String socketMessage) {
        // Any exception from parsing, reflection, a receiver or a callback ends up here: the
        // message is logged in full and dropped. Callbacks already reached keep what they got, and
        // later messages are unaffected.
        try {
            dispatch(new JSONObject(socketMessage));
        } catch (Exception e) {
            // A malformed message is dropped; the room keeps the connection.
            LogUtils.e(TAG, "room " + roomId + " dropped message: " + socketMessage + " : " + e);
        }
    }

    /**
     * Recursive: each batch item comes back through here as a message of its own.
     */
    private void dispatch(JSONObject message) throws Exception {
        // A missing typeID throws and drops the whole message.
        int typeID = message.getInt("typeID");
        if (typeID != TYPEID_BATCH) {
            // Every message is also offered on TcpPipeBus by its type, for the view models that
            // subscribe there (TcpPipeBus drops types nobody subscribed to). A subscriber reads the
            // content's fields or the content itself (RoomGameStartMsgBean.content,
            // RemoteMsgReceiver.getRemoteContentValue): both are handed on.
            JSONObject content = message.optJSONObject("content");
            // Example: content {"a":1} is posted as {"a":1,"content":{"a":1}}. Content that
            // already has a content key is posted as is. When content is absent or not an object,
            // the whole message text is posted.
            if (content != null && !content.has("content")) {
                // Works on a reparsed copy, because putting the object into itself would make
                // toString recurse endlessly; the copy also leaves message unchanged for the
                // receivers below.
                content = new JSONObject(content.toString()).put("content", content);
            }
            TcpPipeBus.getInstance().postMsg(typeID, content != null ? content.toString() : message.toString());
            // Gets the whole message text, typeID included, not the content posted above.
            if (allMessageListener != null) {
                allMessageListener.onMessage(typeID, message.toString());
            }
        }
        if (typeID == TYPEID_AUTH_INIT) {
            // The room's permissions for this user travel as content."404".content.
            JSONObject authContent = message.getJSONObject("content").getJSONObject("404").getJSONObject("content");
            AuthKeyBean authKeyBean = JsonParseUtils.json2Obj(authContent.toString(), AuthKeyBean.class);
            // analyze runs before either listener, so both see the bean after it.
            authKeyBean.analyze();
            // The business listener gets the new auth key before the callbacks get the bean.
            if (businessListener != null) {
                businessListener.onAuthChange(authKeyBean.getAuthKey());
            }
            for (ChatMsgSocketCallBack callBack : callBacks) {
                callBack.onSocketInit(authKeyBean);
            }
        } else if (typeID == TYPEID_RESULT) {
            JSONObject content = message.getJSONObject("content");
            // optString turns a missing flag into an empty string, which is not "001" and is
            // therefore reported. Example: flag "001" produces nothing, while flag "105" produces
            // an ErrorBean carrying that flag, t and content.
            String flag = content.optString("flag");
            if (!"001".equals(flag)) {
                ErrorBean errorBean = new ErrorBean();
                errorBean.setFlag(flag);
                errorBean.setT(content.optString("t"));
                errorBean.setContent(content.optString("content"));
                for (ChatMsgSocketCallBack callBack : callBacks) {
                    callBack.receiveError(errorBean);
                }
            }
        } else if (typeID == TYPEID_PRIVATE_CHAT) {
            // A private line (sent to this user, or this user's own sent back) goes to the room's
            // private chat dialog.
            RoommsgBean bean = JsonParseUtils.json2Obj(message.getJSONObject("content").toString(), RoommsgBean.class);
            // The typeID is stored on the bean as the string "102".
            bean.setTypeID(String.valueOf(typeID));
            // Goes out as an event on V6RxBus; no ChatMsgSocketCallBack hears of a private line.
            V6RxBus.INSTANCE.postEvent(new PrivateRoomMsgEvent(bean));
        } else if (typeID == TYPEID_BATCH) {
            // content must be an array, else the whole batch is dropped. Each item has its own
            // try, so a bad item is logged by its index and the rest still run.
            JSONArray contents = message.getJSONArray("content");
            for (int i = 0; i < contents.length(); i++) {
                try {
                    dispatch(contents.getJSONObject(i));
                } catch (Exception e) {
                    LogUtils.e(TAG, "room " + roomId + " dropped batch item " + i + " : " + e);
                }
            }
        } else {
            // SparseArray.get gives null for an unmapped type; isEmpty covers that case and an
            // empty name.
            String className = managerClassNames.get(typeID);
            if (TextUtils.isEmpty(className)) {
                LogUtils.d(TAG, "no receiver for typeID " + typeID + " (user " + userId + ")");
                return;
            }
            // A new receiver for every message, built through its public no-arg constructor; a
            // class that cannot be found or built throws to the catch in receiverMessage.
            Object receiver = Class.forName(className).newInstance();
            // The order of these checks matters: MessageBeanManager and GiftBeanManager receivers
            // are recognised before the game listener table is consulted, and a typeID in that
            // table takes that route before the flower-sea and multi-call checks.
            if (receiver instanceof MessageBeanManager) {
                // Parsed once: a receiver may also post the message to the room (public chat),
                // which must not happen once per callback.
                @SuppressWarnings("unchecked")
                MessageBeanManager<Object> manager = (MessageBeanManager<Object>) receiver;
                // A null bean means no callback at all.
                Object bean = manager.processMessageBean(message, typeID);
                if (bean != null) {
                    for (ChatMsgSocketCallBack callBack : callBacks) {
                        manager.processCallBack(bean, callBack);
                    }
                }
            } else if (receiver instanceof GiftBeanManager) {
                // a gift goes to the room's chat and the gift layers itself, once for all callbacks
                ((GiftBeanManager) receiver).processMessageBean(message, typeID, callBacks);
            } else if (gameListeners.get(typeID) != null) {
                // The receiver must implement SocketReceiverable or the cast throws and the
                // message is dropped; it gets the one listener stored for this typeID.
                @SuppressWarnings("unchecked")
                SocketReceiverable<Object> gameReceiver = (SocketReceiverable<Object>) receiver;
                gameReceiver.processMessageBean(message, typeID, gameListeners.get(typeID));
            } else if (receiver instanceof FlowerSeaChangeManager) {
                ((FlowerSeaChangeManager) receiver).processMessageBean(message, typeID, flowerSeaListener);
            } else if (receiver instanceof CommonMessageBeanManager) {
                @SuppressWarnings("unchecked")
                CommonMessageBeanManager<Object, MultiCallMsgListener> manager = (CommonMessageBeanManager<Object, MultiCallMsgListener>) receiver;
                // Unlike the MessageBeanManager branch, the message is parsed again for each
                // multi-call listener; with none registered, nothing happens.
                for (MultiCallMsgListener listener : multiCallMsgListeners.values()) {
                    manager.processMessageBean(message, typeID, listener);
                }
            } else {
                // Anything else is treated as a receiver for the callbacks and is called once per
                // callback, parsing each time; with no callbacks registered, the message goes
                // nowhere.
                @SuppressWarnings("unchecked")
                SocketReceiverable<ChatMsgSocketCallBack> socketReceiver = (SocketReceiverable<ChatMsgSocketCallBack>) receiver;
                for (ChatMsgSocketCallBack callBack : callBacks) {
                    socketReceiver.processMessageBean(message, typeID, callBack);
                }
            }
        }
    }

    /**
     * Empties only the callback list, including the callback passed to the constructor; listeners
     * and type mappings stay, so game and multi-call messages are still delivered.
     */
    public void clear() {
        callBacks.clear();
    }

    /**
     * 房间业务要知道的 socket 状态: 认证后拿到新的 authKey
     */
    public interface SocketBusinessListener {
        /**
         * Called for each 408 with authKeyBean.getAuthKey(), before onSocketInit.
         */
        void onAuthChange(String auth);
    }
}
