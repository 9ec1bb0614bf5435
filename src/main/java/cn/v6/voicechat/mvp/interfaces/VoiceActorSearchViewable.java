/*
 * View callbacks for a VoiceRecommendBean search list, with separate refresh and load-more
 * deliveries. They also cover loading, network-error, empty and end-of-list views, and errors by
 * index or by code and message.
 */
package cn.v6.voicechat.mvp.interfaces;

import cn.v6.voicechat.bean.VoiceRecommendBean;

import java.util.List;

public interface VoiceActorSearchViewable {

    void showLoading();
    void dismissLoading();
    void refreshVoiceActor(List<VoiceRecommendBean> list);
    void loadMoreVoiceActor(List<VoiceRecommendBean> list);
    void showError(int index);
    void showNetErrorView();
    void hideNetErrorView();
    void showViewAtLast();
    void showEmptyView(boolean state);
    void showHandleErrorInfo(String code,String msg);
}
