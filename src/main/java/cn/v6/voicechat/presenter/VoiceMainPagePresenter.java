/*
 * Loads a user's main-page data by uid. The result, a numeric error or a ResponseBean-wrapped
 * error all go to the viewable's handleData, which tells them apart by type. The engine is created
 * on the first call and reused.
 */
package cn.v6.voicechat.presenter;

import cn.v6.voicechat.bean.ResponseBean;
import cn.v6.voicechat.bean.VoiceMainPageBean;
import cn.v6.voicechat.engine.CallBack;
import cn.v6.voicechat.engine.VoiceMainPageEngine;
import cn.v6.voicechat.mvp.interfaces.BaseViewable;

public class VoiceMainPagePresenter {
	BaseViewable viewable;
	private VoiceMainPageEngine mainPageEngine;
	public void setVoicePagePresenter(BaseViewable viewable){
		this.viewable = viewable;
	}

	/**
	 * 获取主页信息
	 */
	public void getVoiceMainPage(String uid){
        if (mainPageEngine == null){
            mainPageEngine = new VoiceMainPageEngine(new CallBack<VoiceMainPageBean>() {
                @Override
                public void handleInfo(VoiceMainPageBean voiceMainPageBean) {
                    viewable.handleData(voiceMainPageBean);
                }

                @Override
                public void error(int errorCode) {
                    viewable.handleData(errorCode);
                }

                @Override
                public void handleErrorInfo(String errorCode, String msg) {
                    viewable.handleData(new ResponseBean(errorCode, msg));
                }
            });
        }
        // The viewable must be set through setVoicePagePresenter before a reply arrives, because
        // the callbacks read it at that moment.
        mainPageEngine.getVoiceMainPage(uid);

	}
}
