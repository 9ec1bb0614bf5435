/*
 * Loads a room ranking of the given type and shows it on a VoiceRoomRankViewable. The engine is
 * created once. Each request shows loading and sends the encpass read from Provider together with
 * the type. A reply with no rank7 list, or an empty one, shows the empty view instead of the
 * ranking.
 */
package cn.v6.voicechat.presenter;

import java.util.List;

import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.voicechat.bean.VoiceRoomRankBean;
import cn.v6.voicechat.bean.VoiceRoomRankUserBean;
import cn.v6.voicechat.engine.VoiceRoomRankEngine;
import cn.v6.voicechat.mvp.interfaces.VoiceRoomRankViewable;

public class VoiceRoomRankPresenter {

	private VoiceRoomRankEngine rankEngine;
	final VoiceRoomRankViewable viewable;

	public VoiceRoomRankPresenter(VoiceRoomRankViewable viewable) {
		this.viewable = viewable;
	}

	public void getRoomRank(String type){
		if (rankEngine == null){
            rankEngine = new VoiceRoomRankEngine(new VoiceRoomRankEngine.VoiceRoomRankEngineListener() {
                @Override
                public void handleInfo(VoiceRoomRankBean roomRankBean) {
                    viewable.hideLoding();
                    // A null bean and a null or empty rank7 list are all treated as no data; only
                    // rank7 is read from the bean.
                    List<VoiceRoomRankUserBean> ranks = roomRankBean == null ? null : roomRankBean.getRank7();
                    if (ranks == null || ranks.isEmpty()) {
                        viewable.showEmptyView();
                    } else {
                        viewable.handleRoomRank(ranks);
                    }
                }

                @Override
                public void error(int errorCode) {
                    // Failures report to the view before hiding loading, while success hides
                    // loading first.
                    viewable.error(errorCode);
                    viewable.hideLoding();
                }

                @Override
                public void handleErrorInfo(String errorCode, String msg) {
                    viewable.handleErrorInfo(errorCode, msg);
                    viewable.hideLoding();
                }
            });
        }

        if (viewable != null){
        	viewable.showLoding();
		}
		// The encpass is read from Provider on every call, not stored in the presenter.
		rankEngine.getRoomRank(Provider.readEncpass(), type);
	}
}
