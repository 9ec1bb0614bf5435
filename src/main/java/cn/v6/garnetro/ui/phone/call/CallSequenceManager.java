package cn.v6.garnetro.ui.phone.call;

import cn.v6.callv2.viewmodel.RoomConnectSeatViewModel;

/**
 * 房间的视频连麦麦序: 房间的 socket 建好后取麦位, 下麦后再取一次, 看自己是否还在麦上
 * (麦位的结果在 RoomConnectSeatViewModel 里)
 */
public class CallSequenceManager {

    private final RoomConnectSeatViewModel connectSeatViewModel;

    public CallSequenceManager(RoomConnectSeatViewModel connectSeatViewModel) {
        this.connectSeatViewModel = connectSeatViewModel;
    }

    /** 房间的 socket (重新) 建好 */
    public void addSocketListener() {
        connectSeatViewModel.connectCurrentInfo();
    }

    /** 下麦以后 */
    public void checkCallStatus() {
        connectSeatViewModel.connectCurrentInfo();
    }
}
