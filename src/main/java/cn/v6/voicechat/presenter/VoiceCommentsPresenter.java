/*
 * Fetches one page of comments for a voice file and passes the outcome to the attached view. One
 * engine is created on the first request and reused after that. Its callback reads the
 * commentsViewable field only when a reply arrives, so setVoiceCommentsViewable must be called
 * before any result comes back.
 */
package cn.v6.voicechat.presenter;

import java.util.List;

import cn.v6.voicechat.bean.ResponseBean;
import cn.v6.voicechat.bean.VoiceCommentsBean;
import cn.v6.voicechat.engine.CallBack;
import cn.v6.voicechat.engine.VoiceCommentsEngine;
import cn.v6.voicechat.mvp.interfaces.VoiceCommentsViewable;

public class VoiceCommentsPresenter {
	VoiceCommentsViewable commentsViewable;
	private VoiceCommentsEngine commentsEngine;

	public void setVoiceCommentsViewable(VoiceCommentsViewable commentsViewable){
		this.commentsViewable = commentsViewable;
	}

	/**
	 * 获取声音评论
	 * @param fileId
	 * @param pageNo
	 */
	public void getVoiceComments(String fileId,int pageNo) {
		// The engine and its callback are built once; later calls only issue a new request for the
		// given file and page.
		if (commentsEngine == null) {
			commentsEngine = new VoiceCommentsEngine(new CallBack<List<VoiceCommentsBean>>() {
				@Override
				public void handleInfo(List<VoiceCommentsBean> comments) {
					commentsViewable.getVoiceComments(comments);
				}

				@Override
				public void error(int errorCode) {
					// Failures go through the same overloaded view method as success. A numeric
					// code is sent for engine errors, and a ResponseBean holding the code and
					// message is sent for server-reported errors.
					commentsViewable.getVoiceComments(errorCode);
				}

				@Override
				public void handleErrorInfo(String errorCode, String msg) {
					commentsViewable.getVoiceComments(new ResponseBean(errorCode, msg));
				}
			});
		}
		commentsEngine.getVoiceComments(fileId,pageNo);
	}

}
