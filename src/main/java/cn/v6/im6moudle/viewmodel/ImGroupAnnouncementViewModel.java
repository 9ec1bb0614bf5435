/*
 * Fetches and publishes a group announcement by group id through the use case and reports each
 * outcome on one of two LiveData fields. Each request method passes the caller's LifecycleOwner to
 * bindLifecycle and then sends the reply to a private success or error handler. Only a non-null
 * reply whose flag equals "001" counts as success.
 */
package cn.v6.im6moudle.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import cn.v6.im6moudle.bean.GroupAnnouncementBean;
import cn.v6.im6moudle.usecase.ImGroupAnnouncementUseCase;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.util.RxLifecycleUtilsKt;
import com.common.base.viewmodel.BaseViewModel;

/**
 * 群公告 ViewModel
 */
public class ImGroupAnnouncementViewModel extends BaseViewModel {
    public static final String TAG = "ImGroupAnnouncementViewModel";
    public final ImGroupAnnouncementUseCase groupAnnouncementUseCase = obtainUseCase(ImGroupAnnouncementUseCase.class);
    public MutableLiveData<GroupAnnouncementBean> groupAnnouncementLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> publishResultLiveData = new MutableLiveData<>();

    /**
     * Returns the announcement LiveData to observe. The overload that takes a gid is the one that
     * starts the request.
     */
    public MutableLiveData<GroupAnnouncementBean> getGroupAnnouncementInfo() {
        return groupAnnouncementLiveData;
    }

    public MutableLiveData<Boolean> getPublishResult() {
        return publishResultLiveData;
    }

    /**
     * 发布群公告
     */
    public void publishGroupAnnouncement(LifecycleOwner thisOwner, String gid, String content) {
        // The outcome is not returned; it arrives as TRUE or FALSE on publishResultLiveData.
        groupAnnouncementUseCase.publishGroupAnnouncement(gid, content)
                .as(RxLifecycleUtilsKt.bindLifecycle(thisOwner))
                .subscribe(this::handlePublishResult, this::handlePublishError);
    }

    /**
     * 获取群公告
     */
    public void getGroupAnnouncementInfo(LifecycleOwner thisOwner, String gid) {
        groupAnnouncementUseCase.getAnnouncementInfo(gid)
                .as(RxLifecycleUtilsKt.bindLifecycle(thisOwner))
                .subscribe(this::handleAnnouncementInfo, this::handleAnnouncementInfoError);
    }

    private void handleAnnouncementInfo(HttpContentBean httpContentBean) throws Exception {
        LogUtils.d(TAG, "getGroupAnnouncementInfo : " + httpContentBean);
        if (httpContentBean != null && TextUtils.equals("001", httpContentBean.getFlag())) {
            // The content is cast to GroupAnnouncementBean, so this reply must carry that type.
            groupAnnouncementLiveData.postValue((GroupAnnouncementBean) httpContentBean.getContent());
        } else {
            // Posting null on a failed flag still notifies observers, so the UI learns that the
            // request finished.
            groupAnnouncementLiveData.postValue(null);
        }

    }

    private void handleAnnouncementInfoError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        LogUtils.e(TAG, "getGroupAnnouncementInfo : " + throwable);
        // Errors take the same null path as a failed flag, so observers cannot tell the two apart.
        groupAnnouncementLiveData.postValue(null);
    }


    private void handlePublishResult(HttpContentBean httpContentBean) throws Exception {
        if (httpContentBean != null && TextUtils.equals("001", httpContentBean.getFlag())) {
            // These handlers use postValue, so they may run off the main thread; observers still
            // receive the value on the main thread.
            publishResultLiveData.postValue(Boolean.TRUE);
        } else {
            publishResultLiveData.postValue(Boolean.FALSE);
        }
    }

    private void handlePublishError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        LogUtils.e(TAG, "publishGroupAnnouncement : " + throwable);
        publishResultLiveData.postValue(Boolean.FALSE);
    }
}
