/*
 * Fetches a notice-permission event through a use case and publishes its content to observers
 * through LiveData. Each request disposes the previous subscription before starting a new one, so
 * only the latest request can deliver a result, and bindLifecycle ties the subscription to the
 * view model's lifecycle. handleNoticeResult posts a successful bean to noticeEvent, while
 * onNoticeError only logs the failure.
 */
package cn.v6.garnetro.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cn.v6.garnetro.usecase.NoticePermissionEventUseCase;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.NoticePermissionEventBean;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.viewmodel.BaseViewModel;

import io.reactivex.disposables.Disposable;

public class NoticePermissionViewModel extends BaseViewModel {
    public static final String                             TAG = NoticePermissionViewModel.class.getSimpleName();
    public final         NoticePermissionEventUseCase      useCase;
    public               MutableLiveData<NoticePermissionEventBean> noticeEvent = new MutableLiveData<>();
    public Disposable noticeDisposable;

    public NoticePermissionViewModel() {
        useCase = obtainUseCase(NoticePermissionEventUseCase.class);
    }

    public MutableLiveData<NoticePermissionEventBean> getNoticeEvent() {
        return noticeEvent;
    }

    /**
     * Disposing first stops an earlier request that is still running from posting a stale result
     * after this one.
     */
    public void getNoticePermissionEvent(String is_collect_action) {
        if (null != noticeDisposable) {
            noticeDisposable.dispose();
        }
        noticeDisposable = useCase.getNoticePermissionEvent(is_collect_action).as(bindLifecycle()).subscribe(v6BaseResponseBean -> handleNoticeResult(v6BaseResponseBean), throwable -> onNoticeError(throwable));
    }

    private void handleNoticeResult(HttpContentBean v6BaseResponseBean) throws Exception {
        LogUtils.dToFile(TAG, "getNoticePermissionEvent result === " + v6BaseResponseBean);
        if (v6BaseResponseBean != null) {
            String flag = v6BaseResponseBean.getFlag();
            NoticePermissionEventBean bean = (NoticePermissionEventBean) v6BaseResponseBean.getContent();
            // A response with no content posts nothing, whatever its flag.
            if (bean == null) {
                return;
            }

            // Only flag "001" posts to noticeEvent; postValue is used so observers are updated on
            // the main thread whichever thread the result arrives on. Other flags, including
            // "402", post nothing.
            if ("001".equals(flag)) {
                noticeEvent.postValue(bean);
            } else if ("402".equals(flag)) {
                bean.getMsg();
            }
        }
    }

    /**
     * Observers get no value on failure, so the last posted event (if any) stays current.
     */
    public static void onNoticeError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        LogUtils.eToFile(TAG, "getNoticePermissionEvent error : " + throwable);
    }
}
