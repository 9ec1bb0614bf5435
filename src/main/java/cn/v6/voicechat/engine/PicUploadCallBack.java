/*
 * Passes the upload reply's content string straight to the engine's callback without parsing.
 * Server failures and numeric error codes are forwarded unchanged. The base handler is built with
 * its no-argument constructor, so no looper is given.
 */
package cn.v6.voicechat.engine;

/**
 * 上传图片（yl-profile-uploadPic.php）的应答：content 为图片地址。
 */
class PicUploadCallBack extends VoiceResponseHandler {

    private final VoiceUploadPicEngine engine;

    PicUploadCallBack(VoiceUploadPicEngine engine) {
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
