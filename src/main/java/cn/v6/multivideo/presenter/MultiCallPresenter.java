/*
 * Takes the logged-in user off the mic by asking LiveRoomEngine to go offline with the user's uid
 * and encrypted pass. The engine is created on first use and then reused. Its offline callbacks
 * are set on each call but do nothing.
 */
package cn.v6.multivideo.presenter;

import cn.v6.multivideo.bean.MultVideoMiniGameBean;
import cn.v6.garnetro.engine.LiveRoomEngine;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

public class MultiCallPresenter {

    public LiveRoomEngine liveRoomEngine;

    /**
     * 下麦处理
     */
    public void offlineMultiCall() {
        if (liveRoomEngine == null) {
            liveRoomEngine = new LiveRoomEngine();
        }

        liveRoomEngine.setOfflineListener(new LiveRoomEngine.OfflineListener() {
            @Override
            public void offLineSuccess(String content) {

            }

            @Override
            public void handleErrorInfo(String code, String message) {

            }

            @Override
            public void error(int type) {

            }
        });

        liveRoomEngine.offLive(UserInfoUtils.getLoginUID(),
                Provider.readEncpass(),
                UserInfoUtils.getLoginUID());
    }


    /**
     * Declared here but not used by this class.
     */
    public interface MultVideoGameCallback {
        void onGetGameStateSucess(MultVideoMiniGameBean multVideoMiniGameBean);

        void handleErrorInfo(String code, String msg);

        void error(int type);
    }
}
