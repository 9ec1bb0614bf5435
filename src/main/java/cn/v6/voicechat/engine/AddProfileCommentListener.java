/*
 * Routes the comment-add reply to the engine's callback. Success passes the server text unchanged,
 * a rejection passes its flag and message, and other errors pass only a code.
 */
package cn.v6.voicechat.engine;

/**
 * 评价订单（yl-profile-comment_add.php）的应答：成功时把提示交给回调。
 */
class AddProfileCommentListener extends VoiceResponseHandler {

    private final AddProfileCommentEngine engine;

    AddProfileCommentListener(AddProfileCommentEngine engine) {
        super();
        this.engine = engine;
    }

    @Override
    void onSucceed(String content) {
        engine.callBack.handleInfo(content);
    }

    @Override
    void onFailed(String flag, String msg) {
        engine.callBack.handleErrorInfo(flag, msg);
    }

    @Override
    void onError(int errorCode) {
        engine.callBack.error(errorCode);
    }
}
