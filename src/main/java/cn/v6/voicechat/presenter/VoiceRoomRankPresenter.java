package cn.v6.voicechat.presenter;

import java.util.List;

import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.voicechat.bean.Rank;
import cn.v6.voicechat.engine.CallBack;
import cn.v6.voicechat.engine.VoiceRoomRankEngine;
import cn.v6.voicechat.mvp.interfaces.VoiceRoomRankViewable;

/**
 * Loads a room rank list. Every reply path hides the loading view after handling the result.
 */
public class VoiceRoomRankPresenter {

	private VoiceRoomRankEngine rankEngine;
	final VoiceRoomRankViewable viewable;

	public VoiceRoomRankPresenter(VoiceRoomRankViewable viewable) {
		this.viewable = viewable;
	}

	public void getRoomRank(String type){
		if (rankEngine == null){
            // Created once. The callbacks assume a non-null viewable even though the loading call
            // below checks it.
            rankEngine = new VoiceRoomRankEngine(new CallBack<List<Rank>>() {
                @Override
                public void handleInfo(List<Rank> ranks) {
                    viewable.showRanks(ranks);
                    viewable.hideLoading();
                }

                @Override
                public void error(int errorCode) {
                    viewable.handleError(errorCode, "");
                    viewable.hideLoading();
                }

                @Override
                public void handleErrorInfo(String errorCode, String msg) {
                    // The code must parse as an int.
                    viewable.handleError(Integer.parseInt(errorCode), msg);
                    viewable.hideLoading();
                }
            });
        }

        if (viewable != null){
        	viewable.showLoding();
		}
		// The encpass is read on every request rather than stored.
		rankEngine.getRoomRank(Provider.readEncpass(), type);
	}
}
