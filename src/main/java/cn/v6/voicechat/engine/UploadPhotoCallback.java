/*
 * Parses the reply to adding an album photo into one VoiceAlbumBean and hands it to the engine's
 * callback. Server failure flags with messages, and numeric error codes, are forwarded unchanged.
 */
package cn.v6.voicechat.engine;

import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.voicechat.bean.VoiceAlbumBean;

/**
 * 上传相册照片（yl-profile-photo_add.php）的应答。
 */
class UploadPhotoCallback extends VoiceResponseHandler {

    private final UploadPhotoEngine engine;

    UploadPhotoCallback(UploadPhotoEngine engine) {
        super();
        this.engine = engine;
    }

    @Override
    void onSucceed(String content) {
        engine.callBack.handleInfo(JsonParseUtils.json2Obj(content, VoiceAlbumBean.class));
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
