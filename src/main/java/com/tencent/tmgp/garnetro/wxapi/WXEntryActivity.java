/*
 * Receives WeChat SDK callbacks in a short-lived activity and turns them into app events. onCreate
 * and onNewIntent hand the launching intent to the IWXAPI, which calls back onReq or onResp on
 * this activity. Login responses (type 1) carry an auth code that goes to EventManager observers
 * and onto V6RxBus. Share responses (type 2) raise share events and a toast. Both callbacks end
 * with finish(), so the activity never stays on screen.
 */
package com.tencent.tmgp.garnetro.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.constants.CommonStrs;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.LivingShareEvent;
import cn.v6.garnetro.v6library.event.ShareSuccessEvent;
import cn.v6.garnetro.v6library.event.WeiXinLoginEvent;
import cn.v6.garnetro.v6library.utils.GlobleValue;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.bus.V6RxBus;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseFragmentActivity implements IWXAPIEventHandler {
	
	    /**
	     * Created once in onCreate; onNewIntent relies on it already existing.
	     */
	    private IWXAPI api;

		@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        api = WXAPIFactory.createWXAPI(this, CommonStrs.WEI_XIN_APP_ID, false);
	        api.handleIntent(getIntent(), this);
	    }
		
	    @Override
	    protected void onNewIntent(Intent intent) {
	        super.onNewIntent(intent);
	        // Replaces the stored intent so later getIntent() calls see the new response rather
	        // than the one that first launched the activity.
	        setIntent(intent);
	        api.handleIntent(intent, this);
	    }

	    @Override
	    public void onReq(BaseReq req) {
	        // Requests from WeChat are only logged, and the activity closes without answering
	        // them.
	        LogUtils.d("WXEntryActivity","onReq----rep---"+req.toString());
	        finish();
	    }

	    @Override
	    public void onResp(BaseResp resp) {
	        LogUtils.d("WXEntryActivity","onResp----resp---"+resp.toString());
	        // Type 1 is handled as a login result, since its success path casts to SendAuth.Resp,
	        // and type 2 as a share result. Any other type just finishes.
	        int tye = resp.getType();
	        if(1==tye){

                WeiXinLoginEvent weiXinLoginEvent = new WeiXinLoginEvent();
                // Only OK and user cancel set loginState. Auth denied and any other code leave it
                // null, so no observer is notified and nothing is posted to the bus.
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        weiXinLoginEvent.weixinCode = ((SendAuth.Resp) resp).code;
                        weiXinLoginEvent.loginState = "weixin_success";
                        // EventManager observers get the event tagged with the same string that is
                        // stored in loginState.
                        EventManager.getDefault().nodifyObservers(weiXinLoginEvent, "weixin_success");
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        // 用户取消了
                        weiXinLoginEvent.loginState = "weixin_cancel";
                        EventManager.getDefault().nodifyObservers(weiXinLoginEvent, "weixin_cancel");
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        // 用户拒绝授权
                        break;
                    default:
                        break;
                }
                // The login pages subscribe on V6RxBus and read loginState.
                if (weiXinLoginEvent.loginState != null) {
                    V6RxBus.INSTANCE.postEvent(weiXinLoginEvent);
                }

            }else if(2==tye){
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        //"分享成功"
                        if (resp instanceof SendAuth.Resp) {
                            // The instanceof check keeps the cast from throwing on a plain share
                            // result, so only an auth-type response updates
                            // GlobleValue.weixinCode.
                            GlobleValue.weixinCode = ((SendAuth.Resp) resp).code;
                        }
                        // Share-success observers hear of it only for a logged-in user, but the
                        // success toast shows either way.
                        if (UserInfoUtils.isLogin()) {

                            ShareSuccessEvent shareSuccessEvent = new ShareSuccessEvent();
                            shareSuccessEvent.setStype("wx");
                            EventManager.getDefault().nodifyObservers(shareSuccessEvent, "ShareSuccess");
                        }
                        showToast(getString(R.string.share_susseed));
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        showToast(getString(R.string.share_canceled));
                        break;
                }
                // Sent for every share response whatever its error code, including failures that
                // show no toast.
                EventManager.getDefault().nodifyObservers(new LivingShareEvent(), "LivingShare");
            }

	        // Reached for every response type, after all events have been dispatched.
	        finish();
	    }


    @Override
    public void showToast(String s) {
    	// Overrides the base class helper with a plain short Toast that uses this activity as its
    	// context.
    	Toast toast = Toast.makeText(this, s, Toast.LENGTH_SHORT);
    	toast.show();
    }
    
    
}
