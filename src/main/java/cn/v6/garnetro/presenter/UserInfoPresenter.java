/*
 * Loads a user's card for a room and has the display pick a layout from who is looking at whom.
 * updateBean cancels any earlier request, shows loading and posts the target uid, room owner uid
 * and login fields. On success, dispatch sets the bean and calls one show method; errors hide
 * loading and show a toast. destroy cancels the request and clears the display, and every callback
 * checks the display for null.
 */
package cn.v6.garnetro.presenter;

import java.util.HashMap;
import java.util.Map;

import cn.v6.garnetro.presenter.runnable.UserInfoDsplayable;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 房间里的用户资料卡: 取被看的用户在这个房间里的身份(主播、管理员、总管、被禁言), 再按看卡的人
 * (自己、房间的主播、总管、普通用户)让卡片选一种布局.
 */
public class UserInfoPresenter {

    /** 看卡的人在自己的房间里 (AuthKeyBean 的 utype) */
    private static final int UTYPE_OWN_ROOM = 9;

    /**
     * Form POST to index.php, with padapi in the query string.
     */
    interface Api {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<UserInfoBean>> card(@Query("padapi") String padapi, @FieldMap Map<String, String> fields);
    }

    private UserInfoDsplayable dsplayable;
    /**
     * The one request in flight, kept so that a new updateBean or destroy can cancel it.
     */
    private ObserverCancelableImpl<UserInfoBean> observer;

    public void setUserInfoDsplayable(UserInfoDsplayable dsplayable) {
        this.dsplayable = dsplayable;
    }

    /**
     * @param uid         被看的用户
     * @param roomId      房主 id
     * @param roomManager 看卡的人是这个房间的总管
     * @param utype       看卡的人在房间里的类型
     */
    public void updateBean(String uid, String roomId, boolean roomManager, int utype) {
        // Cancels the earlier request before starting a new one, so quick taps on different users
        // do not leave the older request running.
        cancel();
        if (dsplayable != null) {
            dsplayable.showLoadingView();
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("tuid", uid);
        fields.put("ruid", roomId);
        fields.put("logiuid", UserInfoUtils.getLoginUID());
        fields.put("encpass", Provider.readEncpass());
        observer = new ObserverCancelableImpl<>(new RetrofitCallBack<UserInfoBean>() {
            @Override
            public void onSucceed(UserInfoBean bean) {
                // dispatch uses the display without a null check, so both the display and the bean
                // are checked here.
                if (dsplayable != null && bean != null) {
                    dispatch(bean, uid, roomId, roomManager, utype);
                }
            }

            @Override
            public void error(Throwable throwable) {
                if (dsplayable != null) {
                    dsplayable.hideLoadingView();
                }
                // Network or parse failures get a fixed message; server errors show the server's
                // own text instead.
                ToastUtils.showToast("网络异常，请稍后重试");
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                if (dsplayable != null) {
                    dsplayable.hideLoadingView();
                }
                ToastUtils.showToast(content);
            }
        });
        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE).create(Api.class)
                .card("room-getUserCard.php", fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private void dispatch(UserInfoBean bean, String uid, String roomId, boolean roomManager, int utype) {
        String loginUid = UserInfoUtils.getLoginUID();
        // The viewer counts as the anchor when utype is 9 or when the login uid equals the room
        // owner uid.
        boolean anchorViewer = utype == UTYPE_OWN_ROOM || (loginUid != null && loginUid.equals(roomId));
        dsplayable.setUserinfo(bean);
        // The order matters: the viewer's own card comes first, then the anchor's card, then the
        // viewer's role. An anchor opening their own card (uid, loginUid and roomId all equal)
        // gets showAnchorYourself. A total manager opening the anchor gets showAnchor, because
        // that check comes before roomManager.
        if (uid.equals(loginUid)) {
            if (anchorViewer) {
                dsplayable.showAnchorYourself(bean);
            } else {
                dsplayable.showMyself(bean);
            }
        } else if (uid.equals(roomId)) {
            dsplayable.showAnchor(bean);
        } else if (anchorViewer) {
            dsplayable.showManagerByAnchor(bean);
        } else if (roomManager) {
            dsplayable.showManagerByManager(bean);
        } else {
            dsplayable.showEveryoneByGeneral(bean);
        }
    }

    private void cancel() {
        if (observer != null) {
            observer.cancel();
            observer = null;
        }
    }

    public void destroy() {
        cancel();
        dsplayable = null;
    }
}
