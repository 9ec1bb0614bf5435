/*
 * Loads pages of voice orders and performs actions on single orders, forwarding results to a
 * VoiceOrderViewable. The list request and the order action each use their own engine, created on
 * first use and reused. Failures from either request reach the same error and handleErrorInfo view
 * methods.
 */
package cn.v6.voicechat.presenter;

import java.util.List;

import cn.v6.voicechat.bean.ResponseBean;
import cn.v6.voicechat.bean.VoiceOrderBean;
import cn.v6.voicechat.engine.CallBack;
import cn.v6.voicechat.engine.OrderOperateEngine;
import cn.v6.voicechat.engine.VoiceOrderEngine;
import cn.v6.voicechat.mvp.interfaces.VoiceOrderViewable;

public class VoiceOrderPresenter {
	VoiceOrderViewable viewable;
	private VoiceOrderEngine orderEngine;
	private OrderOperateEngine operateEngine;

	public void setVoiceOrderViewable(VoiceOrderViewable viewable){
		this.viewable = viewable;
	}

	/**
	 *
	 * @param encpass
	 * @param logiuid
	 * @param cate
	 * @param page
	 */
	public void getVoiceOrderList(String encpass,String logiuid,String cate, int page) {
		// The list engine takes its own listener type rather than the generic CallBack, with the
		// same three outcomes.
		if (orderEngine == null) {
			orderEngine = new VoiceOrderEngine(new VoiceOrderEngine.VoiceOrderEngineListener() {
				@Override
				public void handleInfo(List<VoiceOrderBean> orders) {
					viewable.voiceOrderList(orders);
				}

				@Override
				public void error(int errorCode) {
					viewable.error(errorCode);
				}

				@Override
				public void handleErrorInfo(String errorCode, String msg) {
					viewable.handleErrorInfo(errorCode,msg);
				}
			});
		}
		// No loading indicator is shown for list requests, unlike operateOrder.
		orderEngine.getOrderData(encpass, logiuid, cate, page);
	}

	/**
	 * 订单操作
	 * @param uid
	 * @param encpass
	 * @param orderId
	 * @param act
	 * @param intro
	 * @param anchorintro
	 */
	public void operateOrder(String uid, String encpass, String orderId,
							 int act, String intro, String anchorintro){
		if (operateEngine == null){
            // On success the engine hands back a ResponseBean, which is passed to the view as-is.
            operateEngine = new OrderOperateEngine(new CallBack<ResponseBean>() {
                @Override
                public void handleInfo(ResponseBean bean) {
                    viewable.orderOperateHandleInfo(bean);
                }

                @Override
                public void error(int errorCode) {
                    viewable.error(errorCode);
                }

                @Override
                public void handleErrorInfo(String errorCode, String msg) {
                    viewable.handleErrorInfo(errorCode,msg);
                }
            });
        }
		// Loading is shown after the engine exists and just before the request; no callback in
		// this presenter hides it again.
		if (viewable != null){
			viewable.showLoding();
		}
        operateEngine.operateOrder(uid, encpass, orderId, act, intro, anchorintro);
	}
}
