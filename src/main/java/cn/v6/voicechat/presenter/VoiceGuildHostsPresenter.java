/*
 * Requests a page of a guild's hosts by type id and passes the list or the failure to a
 * VoiceViewable. The engine is made once and reused. Its callback reads the viewable field when a
 * reply arrives, so the view must be set before that.
 */
package cn.v6.voicechat.presenter;

import java.util.List;

import cn.v6.voicechat.bean.VoiceRecommendBean;
import cn.v6.voicechat.engine.CallBack;
import cn.v6.voicechat.engine.VoiceGuildHostsEngine;
import cn.v6.voicechat.mvp.interfaces.VoiceViewable;

public class VoiceGuildHostsPresenter {

	VoiceViewable viewable;
	private VoiceGuildHostsEngine guildHostsEngine;

	public void setVoiceCommentsViewable(VoiceViewable viewable){
		this.viewable = viewable;
	}

	/**
	 * 获取公会主播数据
	 * @param typeId
	 * @param pageNo
	 */
	public void getVoiceGuildHosts(String typeId,int pageNo,boolean isFirst) {
        // Loading is shown only for the first load of page 1. A call with isFirst false or a
        // higher page shows none, though every reply still calls hideLoading.
        if(viewable!=null&&pageNo==1&&isFirst){
            viewable.showLoading();
        }
		if (guildHostsEngine == null) {
			guildHostsEngine = new VoiceGuildHostsEngine(new CallBack<List<VoiceRecommendBean>>() {
				@Override
				public void handleInfo(List<VoiceRecommendBean> guildActors) {
					viewable.hideLoading();
					viewable.handleData(guildActors);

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
        guildHostsEngine.getVoiceGuildHosts(typeId, pageNo);
	}
}
