/*
 * Runs four group-member operations for a view: loading the member list of a group, removing a
 * member, and granting or revoking admin status for one user. Each method checks its ids, then
 * builds a fresh request object and a fresh observer that wraps an anonymous callback, and hands
 * both to the request. On success the callback reports to the view held in the shared field after
 * a null check, and the three write operations also show a toast. Failures are dropped because
 * every error and handleErrorInfo body is empty, and onDestroy clears the view so late callbacks
 * skip it.
 */
package cn.v6.im6moudle.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.im6moudle.bean.GroupMemberBean;
import cn.v6.im6moudle.presenter.interfaces.IM6GroupMemberIView;
import cn.v6.im6moudle.request.IMGroupAddAdminRequest;
import cn.v6.im6moudle.request.IMGroupMemberRequest;
import cn.v6.im6moudle.request.IMGroupRemoveAdminRequest;
import cn.v6.im6moudle.request.IMGroupUserActRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.ToastUtils;

public class IM6GroupMemberPresenter {

    /**
     * Set by the constructor and cleared by onDestroy; every success callback reads it after a
     * null check, so it may be null while a request is still in flight.
     */
    public IM6GroupMemberIView view;

    public IM6GroupMemberPresenter(IM6GroupMemberIView view) {
        this.view = view;
    }

    /**
     * 获取成员列表信息
     * @param groupId
     */
    public void getGroupInfoMemberData(String groupId) {
        // An empty or null groupId returns before any request, so the view gets no setMemberData
        // call.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        IMGroupMemberRequest request = new IMGroupMemberRequest();

        // A new observer is built on each call and is not kept in a field, so nothing here can
        // cancel it later.
        ObserverCancelableImpl observer = new ObserverCancelableImpl<GroupMemberBean>(new
                RetrofitCallBack<GroupMemberBean>() {

                    @Override
                    public void onSucceed(GroupMemberBean groupMemberBean) {
                        if (view != null) {
                            view.setMemberData(groupMemberBean);
                        }
                    }

                    // Network errors and server error codes are dropped, so on failure the view is
                    // not told and keeps its previous member data.
                    @Override
                    public void error(Throwable e) {

                    }

                    @Override
                    public void handleErrorInfo(String code, String msg) {

                    }
                });

        request.getGroupMemberList(groupId,observer);
    }

    /**
     * 群成员移除
     * @param groupId
     * @param userId
     */
    public void removeMember(final Activity activity, final String groupId, String userId) {
        // Both ids must be non-empty; either one empty ends the call before any request or toast.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        IMGroupUserActRequest request = new IMGroupUserActRequest();
        // Unlike the member list load, this uses ShowRetrofitCallBack, which also asks for the
        // activity through getShowActivity.
        ObserverCancelableImpl<String> objectObserverCancelable = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
            @Override
            public Activity getShowActivity() {
                return activity;
            }

            @Override
            public void onSucceed(String s) {
                // The toast does not depend on the view; only the removeMemberSuccess call is
                // skipped once the view is cleared.
                ToastUtils.showToast("移除成功！");
                if (view != null) {
                    view.removeMemberSuccess();
                }
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String errCode, String errDesc) {

            }
        });
        request.removeGroupMember(groupId,userId,objectObserverCancelable);
    }

    /**
     * 添加管理员
     * @param userId 单个id
     */
    public void addAdmin(final Activity activity,String groupId,String userId){
        // Only userId is checked here; groupId goes to the request as given, even when it is
        // empty.
        if(TextUtils.isEmpty(userId)){
            return;
        }
        IMGroupAddAdminRequest request = new IMGroupAddAdminRequest();
        ObserverCancelableImpl<String> observer = new ObserverCancelableImpl<String>(new ShowRetrofitCallBack<String>() {
            @Override
            public Activity getShowActivity() {
                return activity;
            }

            @Override
            public void onSucceed(String response) {
                ToastUtils.showToast("添加管理员成功！");
                if (view != null) {
                    view.addAdminSuccess();
                }
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String errCode, String errDesc) {

            }
        });
        request.addAdmin(groupId,userId,observer);

    }

    /**
     * Works like addAdmin: it returns on an empty userId, passes groupId on unchecked, and on
     * success shows a toast and then calls removeAdminSuccess.
     */
    public void removeAdmin(final Activity activity,String groupId, String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        IMGroupRemoveAdminRequest request = new IMGroupRemoveAdminRequest();

        ObserverCancelableImpl<String> observer = new ObserverCancelableImpl<String>(new ShowRetrofitCallBack<String>() {

            @Override
            public Activity getShowActivity() {
                return activity;
            }

            @Override
            public void onSucceed(String s) {
                ToastUtils.showToast("删除管理员成功！");
                if (view != null) {
                    view.removeAdminSuccess();
                }
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String errCode, String errDesc) {

            }
        });

        request.removeAdmin(groupId,userId,observer);

    }

    /**
     * Clearing the view makes any callback that arrives later skip the view; nothing here cancels
     * requests already sent.
     */
    public void onDestroy() {
        view = null;
    }
}
