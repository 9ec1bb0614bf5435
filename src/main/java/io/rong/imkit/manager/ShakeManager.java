package io.rong.imkit.manager;

import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.UnReadCountEvent;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.bus.V6RxBus;

import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description: 摇一摇特殊处理
 */
public class ShakeManager {
    private static ShakeManager INSTANCE = null;
    private Map<String, Integer> shakeMap = new ConcurrentHashMap<>();
    private final Map<String, Conversation> shakeConversation = new ConcurrentHashMap<>();
    private static final String TAG = "im_shake";

    private boolean isShowShake;

    private ShakeManager() {
    }

    public static ShakeManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ShakeManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ShakeManager();
                }
            }
        }
        return INSTANCE;
    }

    public void clearConversation() {
        shakeConversation.clear();
        shakeMap.clear();
        isShowShake = false;
    }

    public Map<String, Conversation> getShakeConversation() {
        return shakeConversation;
    }

    public Map<String, Integer> getShakeMap() {
        return shakeMap;
    }

    public int getTotalUnreadCount() {
        int count = 0;
        for (Map.Entry<String, Conversation> next : shakeConversation.entrySet()) {
            Conversation conversation = next.getValue();
            count += conversation.getUnreadMessageCount();
        }
        LogUtils.eToFile(TAG, "getTotalUnreadCount" + count);
        return count;
    }

    public boolean isShaker(String targetId) {
        Integer integer = shakeMap.get(targetId);
        return integer != null && integer == 1;
    }

    public boolean isShowShake() {
        LogUtils.eToFile(TAG, "isShowShake:" + isShowShake);
        return isShowShake;
    }

    public void putShakeStatus(Map<String, Integer> status) {
        shakeMap.putAll(status);
        LogUtils.eToFile(TAG, "status:" + shakeMap);
    }

    public void setShowShake(List<Conversation> listData) {
        isShowShake = false;
        int unReadCount = this.getTotalUnreadCount();
        shakeConversation.clear();
        try {
            if (shakeMap.isEmpty() || listData.isEmpty()) {
                return;
            }
            for (Conversation conversation : listData) {
                if (isShaker(conversation.getTargetId())) {
                    LogUtils.eToFile(TAG, "显示摇人");
                    isShowShake = true;
                    shakeConversation.put(conversation.getTargetId(), conversation);
                }
            }
            if (isShowShake) {
                int count = getTotalUnreadCount();
                LogUtils.eToFile(TAG, "totalUnreadCount:" + count);
                if (count != unReadCount) {
                    EventManager.getDefault().nodifyObservers(new UnReadCountEvent(count), "Shake_Collection");
                    V6RxBus.INSTANCE.postEvent(new UnReadCountEvent(count, "Shake_Collection"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
