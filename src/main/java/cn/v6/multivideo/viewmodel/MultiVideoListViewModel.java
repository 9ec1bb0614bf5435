/*
 * Loads live-room lists and recommended anchors for a multi-video screen and publishes the results
 * as LiveData. getData sends one paged request per call and routes the resulting ListBean to a
 * single-fire event chosen by a type code. On page 1 of type 1 it also fires the banner,
 * first-page and complete-profile events. getRecommendAnchor gathers pages into one
 * MultiRecommendResultBean held by mRecommedData. Request objects are created lazily and reused,
 * and failures go to the error events inherited from MultiBaseViewModel.
 */
package cn.v6.multivideo.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import cn.v6.im6moudle.request.ApplyPrivateRoomRequest;
import cn.v6.multivideo.bean.ListBean;
import cn.v6.multivideo.bean.MultiVideoItem;
import cn.v6.multivideo.bean.WrapErrorBean;
import cn.v6.multivideo.request.VideoListRequest;
import cn.v6.multivideo.usecase.RecommendUseCase;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.request.MultiUserInfoRequest;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.event.V6SingleLiveEvent;

import java.util.ArrayList;
import java.util.List;

public class MultiVideoListViewModel extends MultiBaseViewModel {

    /**
     * Each event field stays null until its getter creates it, so read these through the getters.
     */
    public V6SingleLiveEvent<ListBean> bannerList;
    public V6SingleLiveEvent<ListBean> friendList;
    public V6SingleLiveEvent<ListBean> commonList;
    public V6SingleLiveEvent<ListBean> favoriteList;
    public V6SingleLiveEvent<ListBean> newAnchorList;
    public V6SingleLiveEvent<ListBean> privateList;
    public V6SingleLiveEvent<ListBean> firstData;
    public VideoListRequest videoListRequest;
    public RecommendUseCase recommendUseCase;
    public ApplyPrivateRoomRequest applyPrivateRoomRequest;
    public V6SingleLiveEvent<Boolean> isNeedShowCompleteInfo;
    public V6SingleLiveEvent<Boolean> recommendListIsVisible;

    /**
     * The constructor seeds this with an empty bean. getRecommendAnchor changes the bean it reads
     * from here and posts that same bean back.
     */
    public MutableLiveData<MultiRecommendResultBean> mRecommedData = new MutableLiveData<>();


    public MultiVideoListViewModel() {
        mRecommedData.setValue(new MultiRecommendResultBean());
    }

    /**
     * Type codes: 3 is private, 2 is friend, 4 is favorite, 5 is new anchor, and any other value
     * is common. The page number is sent as a string.
     */
    public void getData(int page, int type, String sex) {
        if (videoListRequest == null) {
            videoListRequest = new VideoListRequest();
        }
        videoListRequest.sendRequest(String.valueOf(page), type, sex, new ObserverCancelableImpl<>(new RetrofitCallBack<ListBean>() {
            @Override
            public void onSucceed(ListBean listBean) {
                // A null body is dropped without any event, not even an error.
                if (listBean == null) {
                    return;
                }

                String pagename = listBean.getPagename();
                // When the response names a page, that name becomes the statistics page code
                // before any list is published.
                if (!TextUtils.isEmpty(pagename)) {
                    StatisticValue.getInstance().setPagecode(pagename);
                }

                if (3 == type) {
                    getPrivateList().setValue(listBean);
                } else if (2 == type) {
                    getFriendList().setValue(listBean);
                } else if (4 == type) {
                    getFavoriteList().setValue(listBean);
                } else if (5 == type) {
                    getNewAnchorList().setValue(listBean);
                } else {
                    getCommonList().setValue(listBean);
                }

                // For page 1 of type 1, the same ListBean reaches commonList, firstData and
                // bannerList.
                if (page == 1) {
                    if (UserInfoUtils.isLogin() && 1 == type) {
                        MultiUserBean multiUserBean = UserInfoUtils.getMultiUserBean();
                        // The prompt fires when the cached bean exists and its isShowEdit is
                        // anything but "0". That includes "1" and null. A missing bean leaves the
                        // prompt untouched.
                        if (multiUserBean != null && !"0".equals(multiUserBean.getIsShowEdit())) {
                            getIsNeedShowCompleteInfo().setValue(true);
                        }
                    }

                    if (1 == type) {
                        getFirstData().setValue(listBean);
                        getBannerList().setValue(listBean);
                    }
                }
            }

            @Override
            public void error(Throwable e) {
                getThrowableResult().setValue(e);
            }

            @Override
            public void handleErrorInfo(String errCode, String errMsg) {
                getErrorResult().setValue(new WrapErrorBean(errCode, errMsg));
            }
        }));
    }

    /**
     * 申请加入私密直播间
     */
    public void applyInPrivateRoom(String rid) {
        if (applyPrivateRoomRequest == null) {
            applyPrivateRoomRequest = new ApplyPrivateRoomRequest();
        }
        applyPrivateRoomRequest.applyInPrivateRoom(rid, new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String s) {
                // The success string returned by the server is used directly as toast text.
                getToastResult().setValue(s);
            }

            @Override
            public void error(Throwable e) {
                getThrowableResult().setValue(e);
            }

            @Override
            public void handleErrorInfo(String errCode, String errMsg) {
                getErrorResult().setValue(new WrapErrorBean(errCode, errMsg));
            }
        }));
    }

    /**
     * Caches the logged-in user's multi-user info in UserInfoUtils, where getData reads it for the
     * complete-profile check. A null result, an error or an error code each leave the cached value
     * unchanged.
     */
    public void getAndSetMultiUserBean() {
        new MultiUserInfoRequest().getMutilInfo(UserInfoUtils.getLoginUID(), new ObserverCancelableImpl<>(new RetrofitCallBack<MultiUserBean>() {
            @Override
            public void onSucceed(MultiUserBean multiUserBean) {
                if (multiUserBean != null) {
                    UserInfoUtils.setMultiUserBean(multiUserBean);
                }
            }

            @Override
            public void error(Throwable throwable) {

            }

            @Override
            public void handleErrorInfo(String flag, String content) {

            }
        }));
    }

    public MutableLiveData<ListBean> getBannerList() {
        if (bannerList == null) {
            bannerList = new V6SingleLiveEvent<>();
        }
        return bannerList;
    }

    public MutableLiveData<ListBean> getFriendList() {
        if (friendList == null) {
            friendList = new V6SingleLiveEvent<>();
        }
        return friendList;
    }

    public MutableLiveData<ListBean> getCommonList() {
        if (commonList == null) {
            commonList = new V6SingleLiveEvent<>();
        }
        return commonList;
    }

    public MutableLiveData<ListBean> getPrivateList() {
        if (privateList == null) {
            privateList = new V6SingleLiveEvent<>();
        }
        return privateList;
    }

    public MutableLiveData<ListBean> getFavoriteList() {
        if (favoriteList == null) {
            favoriteList = new V6SingleLiveEvent<>();
        }
        return favoriteList;
    }

    public MutableLiveData<ListBean> getNewAnchorList() {
        if (newAnchorList == null) {
            newAnchorList = new V6SingleLiveEvent<>();
        }
        return newAnchorList;
    }

    public MutableLiveData<ListBean> getFirstData() {
        if (firstData == null) {
            firstData = new V6SingleLiveEvent<>();
        }
        return firstData;
    }


    public MutableLiveData<Boolean> getIsNeedShowCompleteInfo() {
        if (isNeedShowCompleteInfo == null) {
            isNeedShowCompleteInfo = new V6SingleLiveEvent<>();
            // Starts out false. Within this class getData only ever sets it to true.
            isNeedShowCompleteInfo.setValue(false);
        }
        return isNeedShowCompleteInfo;
    }

    public MutableLiveData<Boolean> getRecommendListIsVisible() {
        if (recommendListIsVisible == null) {
            recommendListIsVisible = new V6SingleLiveEvent<>();
            // Starts out false, and nothing in this class changes it.
            recommendListIsVisible.setValue(false);
        }
        return recommendListIsVisible;
    }

    /**
     * 获取推荐列表
     */
    public void getRecommendAnchor(int page) {
        MultiRecommendResultBean resultBean = mRecommedData.getValue();
        if (resultBean == null) {
            // If something has set the LiveData to null, the request is skipped entirely.
            return;
        }
        if (recommendUseCase == null) {
            recommendUseCase = obtainUseCase(RecommendUseCase.class);
        }
        // The subscription is bound through bindLifecycle. Both handlers receive the bean captured
        // here.
        recommendUseCase.getRecommendAnchor(page)
                .as(bindLifecycle())
                .subscribe(content -> handleRecommendResult(resultBean, page, content), error -> handleRecommendError(resultBean, error));
    }

    private void handleRecommendResult(MultiRecommendResultBean resultBean, int page, HttpContentBean content) throws Exception {
        resultBean.viewStatus = getVIEW_STATUS_NOMAL();
        // Page 1 clears the list so a refresh replaces it; later pages append. For example, page 1
        // returning 10 items and page 2 returning 8 leaves 18.
        if (1 == page) {
            resultBean.multiVideoItems.clear();
        }
        // The content must be a ListBean, or this throws inside the consumer. postValue lets this
        // run off the main thread.
        ListBean contentBean = (ListBean) content.getContent();
        resultBean.multiVideoItems.addAll(contentBean.getList());
        mRecommedData.postValue(resultBean);
    }

    private void handleRecommendError(MultiRecommendResultBean resultBean, Throwable throwable) throws Exception {
        // Items that were already loaded are kept, and only the status and message change.
        resultBean.viewStatus = getVIEW_STATUS_ERROR();
        resultBean.errorMsg = throwable.getMessage();
        mRecommedData.postValue(resultBean);
    }

    /**
     * This is the mutable holder posted through mRecommedData. errorMsg is written only on
     * failure, so after a later success it still holds the earlier message.
     */
    public static class MultiRecommendResultBean {

        public MultiRecommendResultBean() {
            multiVideoItems = new ArrayList<>();
        }

        public int viewStatus;
        public String errorMsg;
        public List<MultiVideoItem> multiVideoItems;
    }
}
