/*
 * Loads the introduction for a page key and hands it to a VoiceViewable. Loading is shown before
 * the request and hidden on every outcome. The engine and its callback are made on the first call
 * and reused.
 */
package cn.v6.voicechat.presenter;

import cn.v6.voicechat.bean.VoiceIntroductionBean;
import cn.v6.voicechat.engine.CallBack;
import cn.v6.voicechat.engine.VoiceGetIntroductionEngine;
import cn.v6.voicechat.mvp.interfaces.VoiceViewable;

public class VoiceGuildIntroductionPresenter {

	VoiceViewable viewable;
	private VoiceGetIntroductionEngine introductionEngine;

	public void setGetIntroductionViewable(VoiceViewable viewable){
		this.viewable = viewable;
	}

	/**
	 * 获取简介
	 * @param pageKey
	 */
	public void getIntroduction(String pageKey){

		// The null check guards only this call. The reply handlers call viewable directly, so it
		// must be set through setGetIntroductionViewable before a reply arrives.
		if (viewable != null){
			viewable.showLoading();
		}

        if (introductionEngine == null) {
            introductionEngine = new VoiceGetIntroductionEngine(new CallBack<VoiceIntroductionBean>() {
                @Override
                public void handleInfo(VoiceIntroductionBean info) {
					viewable.hideLoading();
					viewable.handleData(info);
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
		introductionEngine.getIntroduction(pageKey);
	}

}
