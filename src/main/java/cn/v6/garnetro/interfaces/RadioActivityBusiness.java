package cn.v6.garnetro.interfaces;

/**
 * 语音房房间页提供给麦位页面、底部栏的业务: 房间页的业务之外, 上麦
 */
public interface RadioActivityBusiness extends RoomFragmentBusinessable {

    /**
     * 申请上麦位 seat (空串为任一麦位): 没登录时先登录, 再要录音权限
     */
    void onClickCall(String seat);
}
