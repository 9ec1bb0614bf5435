/*
 * Parses an order list reply and copies the list-level cancel, refuse and pay confirmation notices
 * onto each order. The orders are then handed to the engine's listener rather than a callBack
 * field.
 */
package cn.v6.voicechat.engine;

import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.voicechat.bean.VoiceOrderBean;
import cn.v6.voicechat.bean.VoiceOrderListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表（yl-order-order_list.php）的应答：列表里的确认提示交给每个订单。
 */
class VoiceOrderHandler extends VoiceResponseHandler {

    private final VoiceOrderEngine engine;

    VoiceOrderHandler(VoiceOrderEngine engine) {
        super();
        this.engine = engine;
    }

    @Override
    void onSucceed(String content) {
        VoiceOrderListBean listBean = JsonParseUtils.json2Obj(content, VoiceOrderListBean.class);
        // A null bean or a null list becomes an empty list, so the listener receives an empty list
        // instead of null and the loop body is skipped.
        List<VoiceOrderBean> orders = listBean == null || listBean.getList() == null
                ? new ArrayList<VoiceOrderBean>() : listBean.getList();
        // The loop only runs when orders came from listBean, so listBean is non-null inside it.
        // For example, three orders each receive the same three notice strings.
        for (VoiceOrderBean order : orders) {
            order.setOrder_cancel_confirm_notice(listBean.getOrder_cancel_confirm_notice());
            order.setOrder_refuse_confirm_notice(listBean.getOrder_refuse_confirm_notice());
            order.setPay_confirm_notice(listBean.getPay_confirm_notice());
        }
        engine.listener.handleInfo(orders);
    }

    @Override
    void onFailed(String flag, String msg) {
        engine.listener.handleErrorInfo(flag, msg);
    }

    @Override
    void onError(int errorCode) {
        engine.listener.error(errorCode);
    }
}
