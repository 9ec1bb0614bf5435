package cn.v6.voicechat.presenter;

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
		// Loading is null-checked here, but the callbacks below call viewable directly.
		if (viewable != null){
			viewable.showLoading();
		}
        if (playSettingEngine == null){
            // Built on the first call and reused.
            playSettingEngine = new VoicePlaySettingEngine(new CallBack<String>() {
                @Override
                public void handleInfo(String msg) {
					viewable.handleInfo(msg);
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
		playSettingEngine.setIntroduction(sketch, showvoice);
	}
}
