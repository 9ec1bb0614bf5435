/*
 * View side of follow state, keyed by uid in every method. It receives the initial state, a
 * changed state, a network error type, or a server code and message.
 */
package cn.v6.garnetro.v6library.interfaces;

/**
 * 关注状态的显示方（见 CommonFollowPresenter）
 */
public interface CommonFollowViewable {

    /**
     * 关注或取消关注成功，isFollow 为现在的关注状态
     */
    void updateFollow(String uid, boolean isFollow);

    void initFollow(String uid, boolean isFollow);

    void updateFollowNetError(String uid, int errorType);

    void updateFollowServerError(String uid, String code, String message);
}
