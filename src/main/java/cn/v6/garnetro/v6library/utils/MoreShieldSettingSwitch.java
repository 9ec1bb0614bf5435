/*
 * Reads and writes the fold-badge preference through LocalKVDataStore; it is off when never set.
 */
package cn.v6.garnetro.v6library.utils;

/**
 * 房间“更多屏蔽”设置
 */
public class MoreShieldSettingSwitch {

    private static final String KEY_FOLD_BADGE = "more_shield_fold_badge";

    private MoreShieldSettingSwitch() {
    }

    /**
     * 聊天中折叠徽章（只显示一个）
     */
    public static boolean isFoldBadge() {
        // The cast expects the value under this key to be a Boolean, which is what setFoldBadge
        // writes.
        return (boolean) LocalKVDataStore.get(KEY_FOLD_BADGE, false);
    }

    public static void setFoldBadge(boolean foldBadge) {
        LocalKVDataStore.put(KEY_FOLD_BADGE, foldBadge);
    }
}
