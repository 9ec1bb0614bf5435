/*
 * Caches room-type results per anchor uid in a process-wide map. preloadPlayerData skips any uid
 * that is already cached and otherwise asks the server through the activity's RoomTypeUseCase.
 */
package cn.v6.garnetro.v6library.roomplayerdata;

import cn.v6.garnetro.v6library.bean.RoomTypeBean;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.ui.BaseBindingActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 进房前预取房间的播放数据（房间类型），每个主播只取一次
 */
public class RoomPlayerDataManager {

    private static final String TAG = "RoomPlayerDataManager";
    /**
     * Shared by all callers, and filled only from successful replies.
     */
    private static final Map<String, RoomTypeBean> PRELOADED = new ConcurrentHashMap<>();

    /**
     * 请求随 activity 的用例一起结束
     */
    public static void preloadPlayerData(BaseBindingActivity<?> activity, String uid, String rid) {
        // The null check must come first, because ConcurrentHashMap.containsKey throws on a null
        // key.
        if (uid == null || PRELOADED.containsKey(uid)) {
            return;
        }
        RoomTypeUseCase useCase = activity.obtainUseCase(RoomTypeUseCase.class);
        useCase.getRoomType(uid, rid)
                .as(useCase.bindLifecycle())
                .subscribe(bean -> {
                    // Only a reply with flag "001" and content is cached. Any other reply, or an
                    // error, leaves the uid out, so a later call tries again.
                    if ("001".equals(bean.getFlag()) && bean.getContent() != null) {
                        PRELOADED.put(uid, bean.getContent());
                    }
                }, e -> LogUtils.e(TAG, "preloadPlayerData : " + e));
    }
}
