package cn.v6.garnetro.v6library.bean;

/**
 * 房间列表项
 */
public class WrapperRoom {

    private boolean anchorRoom;
    private int type;
    private LiveItemBean liveItem;

    public boolean isAnchorRoom() {
        return anchorRoom;
    }

    public int getType() {
        return type;
    }

    public LiveItemBean getLiveItem() {
        return liveItem;
    }
}
