/*
 * Process-wide singleton holding where the current room was entered from: a module and a share id.
 * Both are normalized so they are never null.
 */
package cn.v6.garnetro.v6library.statistic;

/**
 * 进入当前房间的来源：模块与分享者，离开房间时清除
 */
public class RoomFromModule {

    private static final RoomFromModule INSTANCE = new RoomFromModule();

    private String fromModule = "";
    private String shareID = "";

    private RoomFromModule() {
    }

    public static RoomFromModule getInstance() {
        return INSTANCE;
    }

    public void setFromModule(String fromModule) {
        this.fromModule = fromModule == null ? "" : fromModule;
        // The event carries the share id current at call time, so setShareID must come first for
        // the event to include it.
        StatisticManager.getInstance().track("room_from_module", this.fromModule, shareID);
    }

    /**
     * 从 IM 中分享的房间进入时的分享者
     */
    public void setShareID(String shareID) {
        this.shareID = shareID == null ? "" : shareID;
    }

    /**
     * Resets both values to empty without tracking anything.
     */
    public void cleanRoomFromModuleInfo() {
        fromModule = "";
        shareID = "";
    }
}
