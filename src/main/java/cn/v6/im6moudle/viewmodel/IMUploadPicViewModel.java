/*
 * Uploads a picture file and reports either the resulting link or a cancel flag through two live
 * data. One observer is created lazily, registered with a CallbacksManager, and handed to each new
 * IMUploadPicRequest. Its success branch posts the link only when the response holds a non-empty
 * one, and both failure paths post true to uploadCancelLiveData. The activity used for display is
 * held weakly, so the view model keeps no strong reference to it.
 */
package cn.v6.im6moudle.viewmodel;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import cn.v6.im6moudle.bean.IMUploadPicBean;
import cn.v6.im6moudle.request.IMUploadPicRequest;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.CallbacksManager;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;

import com.common.base.viewmodel.BaseViewModel;

import java.io.File;
import java.lang.ref.WeakReference;

public class IMUploadPicViewModel extends BaseViewModel {

    /**
     * Created in the constructor; it receives the upload observer once the first upload runs.
     */
    public CallbacksManager callbacksManager;

    public MutableLiveData<String> liveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> uploadCancelLiveData = new MutableLiveData<>();

    public ObserverCancelableImpl<IMUploadPicBean> uploadObserver;

    private WeakReference<Activity> showActivityRef;

    public IMUploadPicViewModel() {
        // Seeds an empty link and a false cancel flag, so observers start with defined values.
        liveData.setValue("");
        uploadCancelLiveData.setValue(false);

        ensureCallbacksManager();
    }

    /**
     * Final, so a subclass cannot override it while the constructor calls it. A second call keeps
     * the existing manager.
     */
    public final void ensureCallbacksManager() {
        if (callbacksManager == null) {
            callbacksManager = new CallbacksManager();
        }
    }

    public void uploadPic(Activity activity, File UPFile) {
        // A null file does nothing, and the activity reference is not updated either.
        if (UPFile == null) {
            return;
        }
        // The observer is built and registered once, then reused for later uploads.
        // getShowActivity returns the activity from the latest call, held weakly.
        showActivityRef = new WeakReference<>(activity);
        if (uploadObserver == null) {
            uploadObserver = new ObserverCancelableImpl<IMUploadPicBean>(new ShowRetrofitCallBack<IMUploadPicBean>() {
                @Override
                public void onSucceed(IMUploadPicBean uploadPicBean) {
                    // Each level (bean, url, link) is checked. A null or empty link posts nothing,
                    // and no cancel is signalled either.
                    if (uploadPicBean != null && uploadPicBean.getUrl() != null && !TextUtils.isEmpty(uploadPicBean.getUrl().getLink())) {
                        String link = uploadPicBean.getUrl().getLink();
                        liveData.postValue(link);
                    }
                }

                @Override
                public void error(Throwable e) {
                    // Both error and handleErrorInfo post true; the error detail is not forwarded.
                    uploadCancelLiveData.postValue(true);
                }

                @Override
                public void handleErrorInfo(String errorCode, String errorMsg) {
                    uploadCancelLiveData.postValue(true);
                }

                @Override
                public Activity getShowActivity() {
                    return showActivityRef == null ? null : showActivityRef.get();
                }
            });
            callbacksManager.addCallback(uploadObserver);
        }

        // Each upload builds a fresh request, but all of them share the one observer.
        IMUploadPicRequest uploadPicRequest = new IMUploadPicRequest(uploadObserver);
        uploadPicRequest.uploadPic(UPFile);
    }
}
