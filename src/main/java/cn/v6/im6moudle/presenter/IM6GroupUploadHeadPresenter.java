/*
 * Changes a group's avatar with two chained requests. It first uploads an image file, and when the
 * upload response carries a non-empty link it sends that link as the group's new picture and then
 * tells the view to refresh with it. Both observers are created lazily on first use, stored in
 * fields, registered with the CallbacksManager and reused by later calls. onDestroy cancels the
 * observers registered with the manager and then drops the view.
 */
package cn.v6.im6moudle.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.im6moudle.bean.IMUploadPicBean;
import cn.v6.im6moudle.presenter.interfaces.IM6GroupUploadHeadIView;
import cn.v6.im6moudle.request.IMGroupUpdateRequest;
import cn.v6.im6moudle.request.IMUploadPicRequest;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.CallbacksManager;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import java.io.File;

public class IM6GroupUploadHeadPresenter {

    /**
     * Created by initCallbacks from the constructor; it collects both observers so onDestroy can
     * cancel them with one call.
     */
    public CallbacksManager callbacksManager;
    public ObserverCancelableImpl<IMUploadPicBean> uploadObserver;
    public ObserverCancelableImpl<String> updateObserver;
    /**
     * Written by updateGroupHead before each update request and read by the shared update
     * callback.
     */
    private String pendingPicUrl;
    public IM6GroupUploadHeadIView view;

    public IM6GroupUploadHeadPresenter(IM6GroupUploadHeadIView view) {
        this.view = view;
        initCallbacks();
    }

    /**
     * The null check keeps a repeated call from replacing a manager that already holds observers.
     */
    public final void initCallbacks() {
        if (callbacksManager == null) {
            callbacksManager = new CallbacksManager();
        }
    }

    /**
     * 改变群头像
     * @param groupId
     * @param file
     */
    public void uploadPic(final Activity activity,File file, final String groupId) {
        if (file == null) {
            return;
        }
        // Built only on the first call, so its success callback keeps the activity and groupId of
        // that first call; later calls with other values reuse it unchanged.
        if(uploadObserver==null){
            uploadObserver = new ObserverCancelableImpl<IMUploadPicBean>(
                    new ShowRetrofitCallBack<IMUploadPicBean>() {
                        @Override
                        public void onSucceed(IMUploadPicBean imUploadPicBean) {
                            // Each level of the response is null-checked: a missing bean, a
                            // missing url object or an empty link ends the flow here with no
                            // update request and no toast. For example, an upload whose url link
                            // is empty stops after the upload.
                            if (imUploadPicBean != null && imUploadPicBean.getUrl() != null &&
                                    !TextUtils.isEmpty(imUploadPicBean.getUrl().getLink())) {
                                updateGroupHead(activity,groupId,imUploadPicBean.getUrl().getLink());
                            }
                        }

                        @Override
                        public Activity getShowActivity() {
                            return activity;
                        }

                        @Override
                        public void error(Throwable e) {

                        }

                        @Override
                        public void handleErrorInfo(String errCode, String errDesc) {

                        }
                    }
            );
            // Registered only when first created, so the manager holds at most one upload
            // observer.
            callbacksManager.addCallback(uploadObserver);
        }

        // This request takes the observer through its constructor, while the update request takes
        // it as a method argument.
        IMUploadPicRequest request = new IMUploadPicRequest(uploadObserver);
        request.uploadPic(file);
    }

    public final void updateGroupHead(final Activity activity, String groupId, final String picUrl) {
        // An empty groupId stops the flow after a successful upload, without any message.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // The update observer is reused in the same way. The picUrl passed to refreshGroupHeadPic
        // is the one from the latest call.
        pendingPicUrl = picUrl;
        // Like the upload observer, this one keeps the activity from the call that created it.
        if(updateObserver==null){
            updateObserver = new ObserverCancelableImpl<String>(
                    new ShowRetrofitCallBack<String>() {
                        @Override
                        public Activity getShowActivity() {
                            return activity;
                        }

                        @Override
                        public void onSucceed(String jsonBean) {
                            // The toast does not depend on the view; only the refresh call needs
                            // it.
                            ToastUtils.showToast("修改群头像成功！");
                            if (view != null) {
                                view.refreshGroupHeadPic(pendingPicUrl);
                            }
                        }

                        @Override
                        public void error(Throwable e) {

                        }

                        @Override
                        public void handleErrorInfo(String errCode, String errDesc) {

                        }
                    }
            );
            callbacksManager.addCallback(updateObserver);
        }

        IMGroupUpdateRequest updateRequest = new IMGroupUpdateRequest();
        updateRequest.updateGroupPic(groupId,picUrl,updateObserver);
    }

    public void onDestroy() {
        // Cancelling comes before the view is cleared, and since both observers were added to the
        // manager, this one call reaches them both.
        callbacksManager.cancelAll();
        view = null;
    }
}
