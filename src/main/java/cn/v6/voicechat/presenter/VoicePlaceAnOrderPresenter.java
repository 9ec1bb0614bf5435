/*
 * Places an order for a voice actor and reports the outcome to a VoicePlaceAnOrderViewable. The
 * presenter is itself the engine's callback, and the engine is created once. Each request shows
 * loading, and each outcome reports its result first and then hides loading. A null view skips
 * every view call.
 */
package cn.v6.voicechat.presenter;

import cn.v6.voicechat.engine.PlaceAnOrderEngine;
import cn.v6.voicechat.mvp.interfaces.VoicePlaceAnOrderViewable;

public class VoicePlaceAnOrderPresenter implements PlaceAnOrderEngine.CallBack {

    private final VoicePlaceAnOrderViewable viewable;
    private PlaceAnOrderEngine placeOrderEngine;

    public VoicePlaceAnOrderPresenter(VoicePlaceAnOrderViewable viewable) {
        this.viewable = viewable;
    }

    /**
     * 下单
     * @param actorName
     * @param type
     * @param price
     * @param time
     * @param str
     * @param strs
     */
    public void placeAnOrder(String uid,String actorName,String type,String price,String time,String str,String strs){
        if (placeOrderEngine == null){
            placeOrderEngine = new PlaceAnOrderEngine(this);
        }
        if (viewable != null){
            viewable.showLoading();
        }
        // All seven strings, including price and time, are forwarded to the engine unchanged, with
        // no checking here.
        placeOrderEngine.PlaceAnOrder(uid, actorName, type, price, time, str, strs);
    }

    @Override
    public void onPlaceAnOrderSucceed(String orderid, String text) {
        if (viewable != null){
            // The result is delivered before hideLoading, so the view handles the order id while
            // the indicator is still shown.
            viewable.PlaceAnOrderSucceed(orderid,text);
            viewable.hideLoading();
        }
    }

    @Override
    public void handleErrorInfo(String errorcode, String text) {
        if (viewable != null){
            viewable.PlaceAnOrderError(errorcode, text);
            viewable.hideLoading();
        }
    }

    @Override
    public void error(int errorCode) {
        if (viewable != null){
            viewable.Error(errorCode);
            viewable.hideLoading();
        }
    }

}
