package cn.v6.voicechat.presenter;

import java.util.List;

import cn.v6.voicechat.bean.OrderBean;
import cn.v6.voicechat.engine.CallBack;
import cn.v6.voicechat.engine.OrderOperateEngine;
import cn.v6.voicechat.engine.VoiceOrderEngine;
import cn.v6.voicechat.mvp.interfaces.VoiceOrderViewable;

/**
 * Uses two engines, one for order lists and one for order operations. Both are created lazily and
 * share one viewable.
 */
public class VoiceOrderPresenter {
	VoiceOrderViewable viewable;
	private VoiceOrderEngine orderEngine;
	private OrderOperateEngine operateEngine;

	public void setVoiceOrderViewable(VoiceOrderViewable viewable){
		this.viewable = viewable;
	}

	/**
	 *
	 * @param isActor
	 * @param time
	 * @param orderId
	 * @param page
	 */
	public void getVoiceOrderList(String isActor,String time,String orderId, int page) {
		if (orderEngine == null) {
			// The list request shows no loading view. The engine's page argument is passed as
			// given.
			orderEngine = new VoiceOrderEngine(new CallBack<List<OrderBean>>() {
				@Override
				public void handleInfo(List<OrderBean> orders) {
					viewable.showOrders(orders);
				}

				@Override
				public void error(int errorCode) {
					viewable.handleError(errorCode,"");
				}

				@Override
				public void handleErrorInfo(String errorCode, String msg) {
					viewable.handleError(Integer.parseInt(errorCode),msg);
				}
			});
		}
		orderEngine.getOrderData(isActor, time, orderId, page);
	}

	/**
	 * 订单操作
	 * @param orderId
	 * @param uid
	 * @param fuid
	 * @param state
	 * @param roomId
	 * @param createtime
	 */
	public void operateOrder(String orderId, String uid, String fuid,
							 int state, String roomId, String createtime){
		if (operateEngine == null){
            // The reply message is not used. Success only calls operateOrderSuccess.
            operateEngine = new OrderOperateEngine(new CallBack<String>() {
                @Override
                public void handleInfo(String msg) {
                    viewable.operateOrderSuccess();
                }

                @Override
                public void error(int errorCode) {
                    viewable.handleError(errorCode,"");
                }

                @Override
                public void handleErrorInfo(String errorCode, String msg) {
                    // The code must parse as an int.
                    viewable.handleError(Integer.parseInt(errorCode),msg);
                }
            });
        }
		// Loading is shown only for order operations. The callbacks above assume a non-null
		// viewable.
		if (viewable != null){
			viewable.showLoding();
		}
        operateEngine.operateOrder(orderId, uid, fuid, state, roomId, createtime);
	}
}
