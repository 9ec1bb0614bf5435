package cn.v6.voicechat.presenter;

import cn.v6.voicechat.bean.VoiceMainPageBean;
import cn.v6.voicechat.engine.CallBack;
import cn.v6.voicechat.engine.VoiceMainPageEngine;
import cn.v6.voicechat.mvp.interfaces.BaseViewable;

/**
 * Loads a user's main page through one engine reused across calls. Results go to the viewable set
 * at the time they arrive.
 */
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
            // The callbacks dereference viewable, so the setter must run before a request
            // completes.
            mainPageEngine = new VoiceMainPageEngine(new CallBack<VoiceMainPageBean>() {
                @Override
                public void handleInfo(VoiceMainPageBean voiceMainPageBean) {
                    viewable.showMainPageInfo(voiceMainPageBean);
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
        mainPageEngine.getVoiceMainPage(uid);

	}
}
