/*
 * Loads a user's info card for a multi-user room and drives a UserInfoViewable through its
 * loading, content and error states. getMutilInfo records tuid, shows the loading view and sends
 * tuid and ruid through a lazily created MultiUserInfoRequest. On success it fills the view, then
 * chooses the self layout or the owner-dependent layout using isSelfUser and isRoomOwner. Call
 * setRuid before getMutilInfo: otherwise ruid is sent as null and isRoomOwner returns false. Both
 * checks compare against the logged-in user from UserInfoUtils and give false when nobody is
 * logged in.
 */
package cn.v6.multivideo.presenter;

import android.text.TextUtils;

import cn.v6.multivideo.interfaces.UserInfoViewable;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.request.MultiUserInfoRequest;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * <p>Title: MultiUserInfoPresenter</p>
 */
public class MultiUserInfoPresenter {
    public UserInfoViewable view;
    public MultiUserInfoRequest request;
    public String ruid;
    public String tuid;

    public MultiUserInfoPresenter(UserInfoViewable view) {
        this.view = view;
    }

    public void setRuid(String ruid) {
        this.ruid = ruid;
    }

    /**
     * Returns false when there is no user bean; otherwise it compares the logged-in id with tuid,
     * so a null tuid gives false because equals(null) is false.
     */
    public final boolean isSelfUser(String tuid) {
        if (UserInfoUtils.getUserBean() == null) {
            return false;
        }
        return UserInfoUtils.getUserBean().getId().equals(tuid);
    }

    public final boolean isRoomOwner() {
        if (UserInfoUtils.getUserBean() == null) {
            return false;
        }
        if (TextUtils.isEmpty(ruid)) {
            return false;
        }

        return UserInfoUtils.getUserBean().getId().equals(ruid);
    }

    public void getMutilInfo(final String tuid) {
        this.tuid = tuid;
        // With no view there is nothing to update, so no request is sent, although tuid has
        // already been stored.
        if (view == null) {
            return;
        }
        view.setLoadingViewVisibility(true);
        view.setContentViewVisibility(false);
        // The request object is created on first use and reused by later calls.
        if (request == null) {
            request = new MultiUserInfoRequest();
        }
        request.getMutilInfo(tuid, ruid, new ObserverCancelableImpl<MultiUserBean>(new RetrofitCallBack<MultiUserBean>() {

            @Override
            public void error(Throwable throwable) {
                if (view == null) {
                    return;
                }
                view.dismiss();
            }

            @Override
            public void onSucceed(MultiUserBean bean) {
                if (bean == null) {
                    return;
                }
                if (view == null) {
                    return;
                }
                view.updateUserInfoView(bean);

                // The self check takes priority: when the returned uid is the logged-in user,
                // isRoomOwner is not consulted.
                if (isSelfUser(bean.getUid())) {
                    view.showMyself();
                } else {
                    view.showByIsAnchor(isRoomOwner());
                }

                // The view swaps loading for content only after it has been filled, so a null bean
                // leaves the loading view showing.
                view.setLoadingViewVisibility(false);
                view.setContentViewVisibility(true);
            }

            // Server-reported errors dismiss the view and then show the code and message; failures
            // reaching error() only dismiss it.
            @Override
            public void handleErrorInfo(String code, String message) {
                if (view == null) {
                    return;
                }
                view.dismiss();
                view.showErrorDialog(code, message);
            }
        }));
    }
}
