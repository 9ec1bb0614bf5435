/*
 * Reports the result of an order operation. On success the reply text is wrapped in a ResponseBean
 * with the success flag. Server failures keep their own flag and message, and transport errors
 * pass only the numeric code.
 */
package cn.v6.voicechat.engine;

import android.os.Looper;
import cn.v6.voicechat.bean.ResponseBean;

/**
 * 订单操作（yl-order-order_op.php）的应答：成功时以 flag 与提示交给回调。
 */
class OrderOperateListener extends VoiceResponseHandler {

    private final OrderOperateEngine engine;

    OrderOperateListener(OrderOperateEngine engine, Looper looper) {
        super(looper);
        this.engine = engine;
    }

    @Override
    void onSucceed(String content) {
        engine.callBack.handleInfo(new ResponseBean(FLAG_SUCCEED, content));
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
