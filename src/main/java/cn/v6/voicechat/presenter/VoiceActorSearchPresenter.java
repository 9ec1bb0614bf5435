package cn.v6.voicechat.presenter;

import cn.v6.voicechat.bean.VoiceRecommendBean;
import cn.v6.voicechat.engine.VoiceActorSearchEngine;
import cn.v6.voicechat.mvp.interfaces.VoiceActorSearchViewable;

import java.util.List;

public class VoiceActorSearchPresenter implements  VoiceActorSearchEngine.CallBack {
    /**
     * view定义为final 只在构造方法中初始赋值一次
     */
    private final VoiceActorSearchViewable view;
    private final VoiceActorSearchEngine engine;
    private List<VoiceRecommendBean> actors;
    private boolean isRefresh;
    private int page;

    public VoiceActorSearchPresenter(VoiceActorSearchViewable voiceActorSearchViewable) {
        view = voiceActorSearchViewable;
        engine = new VoiceActorSearchEngine(this);
    }

    /**
     * 声优搜索
     *
     * @param name
     */
    public void actorSearch(String name) {
        // A new search restarts at page 1, and the view replaces its list.
        isRefresh = true;
        page = 1;
        engine.searchVoiceActor(name, "" + page);
    }

    public void loadMoreActor(String name) {
        isRefresh = false;
        // The page moves forward before the request, so the first load after a search asks for
        // page 2. A network error on a load-more steps page back so that page is asked again.
        page++;
        engine.searchVoiceActor(name,"" + page);
    }

    @Override
    public void onVoiceActorResult(List<VoiceRecommendBean> list) {
        actors = list;
        if (view == null) {
            return;
        }
        // isRefresh reflects the latest call, so a late reply to an earlier call is routed by the
        // newer mode.
        if (isRefresh) {
            view.refreshVoiceActor(actors);
        } else {
            view.loadMoreVoiceActor(actors);
        }
    }

    @Override
    public void handleErrorInfo(String errCode, String errMsg) {
        if (view != null) {
            view.showHandleErrorInfo(errCode, errMsg);
        }
    }

    @Override
    public void error(int failType) {
        if (!isRefresh) {
            page--;
        }
        if (view != null) {
            view.showError(failType);
        }
    }
}
