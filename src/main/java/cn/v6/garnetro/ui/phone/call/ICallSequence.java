package cn.v6.garnetro.ui.phone.call;

/**
 * 房间的连麦麦序: 当前用户的身份, 是否正在连麦, 取消与同意某个用户的连麦
 */
public interface ICallSequence {

    /**
     * 1 为房间的主播, 0 为观众
     */
    int getCallIdentity();

    /**
     * 当前登录用户正在连麦
     */
    boolean isLoginUserOnline();

    void cancelCall(String uid);

    void agreeCall(String uid);
}
