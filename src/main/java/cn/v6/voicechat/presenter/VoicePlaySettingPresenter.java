/*
 * Saves a voice actor's introduction text and showvoice setting. Loading is shown first and hidden
 * on every outcome, before the ResponseBean or error goes to a VoiceViewable. The engine is built
 * once and reused. Its callbacks read the viewable field when the reply arrives, so it must be set
 * before then.
 */
package cn.v6.voicechat.presenter;

import cn.v6.voicechat.bean.ResponseBean;
import cn.v6.voicechat.engine.CallBack;
import cn.v6.voicechat.engine.VoicePlaySettingEngine;
import cn.v6.voicechat.mvp.interfaces.VoiceViewable;

public class VoicePlaySettingPresenter {
	VoiceViewable viewable;
	private VoicePlaySettingEngine playSettingEngine;


	public void setVoicePlayIntroductionViewable(VoiceViewable viewable){
		this.viewable = viewable;
	}

	/**
	 * 设置声优简介
	 */
	public void setIntroduction(String sketch, String showvoice) {
		// Only this call checks for a null view; the reply handlers call it directly.
		if (viewable != null){
			viewable.showLoading();
		}
        if (playSettingEngine == null){
            playSettingEngine = new VoicePlaySettingEngine(new CallBack<ResponseBean>() {
                @Override
                public void handleInfo(ResponseBean result) {
					viewable.hideLoading();
					viewable.handleData(result);
                }

                @Override
                public void error(int errorCode) {
					viewable.hideLoading();
					viewable.handleError(errorCode);
                }

                @Override
                public void handleErrorInfo(String errorCode, String msg) {
					viewable.hideLoading();
					viewable.handleErrorInfo(errorCode, msg);
                }
            });
        }
		playSettingEngine.setIntroduction(sketch, showvoice);
	}
}
