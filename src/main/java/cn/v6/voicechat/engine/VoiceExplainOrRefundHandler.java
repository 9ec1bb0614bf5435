/*
 * Reports an explanation or refund request through dedicated callback methods. Success and error
 * results are tagged with the request type kept from construction.
 */
package cn.v6.voicechat.engine;

/**
 * 申诉、退款说明（yl-profile-appeal.php）的应答，连同请求的类型。
 */
class VoiceExplainOrRefundHandler extends VoiceResponseHandler {

    private final VoiceExplainOrRefundEngine engine;
    private final int type;

    VoiceExplainOrRefundHandler(VoiceExplainOrRefundEngine engine, int type) {
        super();
        this.engine = engine;
        this.type = type;
    }

    @Override
    void onSucceed(String content) {
        engine.callBack.explainOrRefundHandleInfo(content, type);
    }

    @Override
    void onFailed(String flag, String msg) {
        engine.callBack.explainOrRefundhandleErrorInfo(flag, msg);
    }

    @Override
    void onError(int errorCode) {
        // The callback gets the type here but not errorCode. onFailed, by contrast, passes flag
        // and msg without the type.
        engine.callBack.explainOrRefundError(type);
    }
}
