/*
 * Loads a paged recommendation list filtered by four type values, with first-page refresh and
 * load-more, and keeps the collected rows in recommendList, which getData returns as the same
 * object. attachView must run first, because it creates the request object and shows loading. Each
 * type change builds requestKey by joining the four types, and replies with a different key leave
 * the data alone. isRefresh and page record whether the pending request replaces or appends. Error
 * replies undo a load-more page step. Request subscriptions are handed to the base presenter
 * through onSubscribe.
 */
package cn.v6.voicechat.presenter;

import android.app.Activity;

import cn.v6.garnetro.v6library.presenter.RxBasePresent;
import cn.v6.voicechat.bean.VoiceRecommendBean;
import cn.v6.voicechat.request.VoiceRecommendRequest;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class VoiceRemmendPresenter extends RxBasePresent<VoiceRemmendPresenter.VoiceRemmendViewable> implements
        VoiceRecommendRequest.CallBack {
    public interface VoiceRemmendViewable {
        void showLoading();

        void hideLoading();

        void showRecommendView(boolean toTop);

        void showError(String errorCode, String msg);

        void showError(int errorCode);

        void showEmptyView();

        void hideEmptyView();

        void showNetErrorView();

        void hideNetErrorView();

        void setViewAtLast();
    }

    private VoiceRemmendViewable viewable;

    private List<VoiceRecommendBean> recommendList = new ArrayList<>();

    /**
     * Page numbers start at 1 and are sent to the request as strings.
     */
    private int page = 1;
    private VoiceRecommendRequest recommendRequest;

    private String firstType = "";
    private String secondType = "";
    private String thirdType = "";
    private String fourthType = "";
    private String requestKey = "";
    /**
     * True while the pending request is a first-page load, which replaces the list; false for
     * load-more, which appends.
     */
    private boolean isRefresh = true;

    @Override
    public void attachView(VoiceRemmendViewable viewable) {
        super.attachView(viewable);
        // A new request object bound to this presenter is made on every attach.
        this.recommendRequest = new VoiceRecommendRequest(this);
        this.viewable = viewable;
        this.viewable.showLoading();
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public void changTypeWithRefreshData(Activity activity, String firstType,
            String secondType, String thirdType, String fourth) {
        this.firstType = firstType;
        this.secondType = secondType;
        this.thirdType = thirdType;
        this.fourthType = fourth;
        // The key is the plain concatenation of the four types; for example "1", "", "2", "" give
        // "12", which incoming reply keys are compared against.
        requestKey = firstType + secondType + thirdType + fourthType;
        viewable.showLoading();
        loadFirstPage(activity);
    }

    private void loadFirstPage(Activity activity) {
        // Resetting to page 1 with isRefresh true makes the reply replace the list instead of
        // appending.
        page = 1;
        isRefresh = true;
        recommendRequest.getRecommend(activity, this.firstType,
                this.secondType, this.thirdType, "" + page, this.fourthType);
    }

    public List<VoiceRecommendBean> getData() {
        return recommendList;
    }

    public void refreshData(Activity activity) {
        loadFirstPage(activity);
    }

    public void loadMoreData(Activity activity) {
        // The page is advanced before the request. The error handlers step it back: a failed
        // request for page 3 returns page to 2, so the next loadMoreData asks for page 3 again.
        page++;
        isRefresh = false;
        recommendRequest.getRecommend(activity, this.firstType,
                this.secondType, this.thirdType, "" + page, this.fourthType);
    }

    @Override
    public void onRecommendResult(List<VoiceRecommendBean> voiceList, String key) {
        if (requestKey.equals(key)) {
            // An empty load-more reply marks the end of the list. The view is told, and the list
            // and page are left unchanged.
            if (!isRefresh
                    && (voiceList == null || voiceList.size() == 0)) {
                viewable.setViewAtLast();// 已到达列表底部
                return;
            }
            // A refresh reply replaces the old rows; a load-more reply is appended after them.
            if (isRefresh) {
                recommendList.clear();
            }
            if (voiceList != null) {
                recommendList.addAll(voiceList);
            }
            if (recommendList.size() == 0) {
                viewable.showEmptyView();
                viewable.hideNetErrorView();
            } else {
                // The refresh flag is passed to the view, so it knows whether the list was
                // replaced or extended.
                viewable.showRecommendView(isRefresh);
                viewable.hideEmptyView();
                viewable.hideNetErrorView();
            }
        } else {
            // A reply for an outdated key changes no data. It only shows the empty view when
            // nothing has been loaded yet, and it does not touch loading.
            if(recommendList.size()==0){
                viewable.showEmptyView();
                viewable.hideNetErrorView();
            }
            return;
        }

        viewable.hideLoading();
    }

    @Override
    public void handleErrorInfo(String errorCode, String msg) {
        // Only load-more failures roll the page back; a failed refresh leaves page at 1.
        if (!isRefresh) {
            page--;
        }
        viewable.showError(errorCode, msg);
        viewable.hideLoading();
        if(recommendList.size()==0){
            viewable.showNetErrorView();
            viewable.hideEmptyView();
        }
    }

    @Override
    public void error(int errorCode) {
        if (!isRefresh) {
            page--;
        }
        viewable.showError(errorCode);
        viewable.hideLoading();
        if(recommendList.size()==0){
            viewable.showNetErrorView();
            viewable.hideEmptyView();
        }
    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        addSubscribe(disposable);
    }
}
