package cn.v6.im6moudle.presenter;

import android.app.Activity;

import cn.v6.im6moudle.bean.GroupNoticeBean;
import cn.v6.im6moudle.event.GroupNoticeEvent;
import cn.v6.im6moudle.presenter.interfaces.IM6GroupNoticeIView;
import cn.v6.im6moudle.request.IMGroupNoticeListRequest;
import cn.v6.im6moudle.request.IMGroupOperationNoticeRequest;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * 群信息Presenter
 */

public class IMGroupNoticePresenter {

    /**
     * Set in the constructor. Every method below returns early while it is null.
     */
    public IMGroupNoticeListRequest noticeListRequest;

    public IM6GroupNoticeIView view;

    public IMGroupNoticePresenter(IM6GroupNoticeIView view) {
        this.view = view;
        noticeListRequest = new IMGroupNoticeListRequest();
    }

    public void onDestroy() {
        view = null;
    }


    /**
     * 同意
     * @param activity
     * @param agreeUid
     * @param gid
     * @param nid
     */
    public void agreeNotice(Activity activity, String agreeUid, String gid, String nid) {
        // "agree", "all" and "refuse" are sent as the operation, and the same string picks the
        // success handling in operateNotice.
        operateNotice(activity, "agree", agreeUid, gid, nid);
    }

    /**
     * 删除全部
     * @param activity
     * @param agreeUid
     * @param gid
     * @param nid
     */
    public void clearAllNotice(Activity activity, String agreeUid, String gid, String nid) {
        operateNotice(activity, "all", agreeUid, gid, nid);
    }

    /**
     * 拒绝
     * @param activity
     * @param agreeUid
     * @param gid
     * @param nid
     */
    public void refuseNotice(Activity activity, String agreeUid, String gid, String nid) {
        operateNotice(activity, "refuse", agreeUid, gid, nid);
    }

    /**
     * On success, "all" reloads page "1". Any other operation removes one item from the view, and
     * "agree" also sends a GroupNoticeEvent tagged "userAdd".
     */
    public final void operateNotice(final Activity activity, final String operation, final String agreeUid, final String gid, final String nid) {
        if (noticeListRequest == null) {
            return;
        }
        IMGroupOperationNoticeRequest request = new IMGroupOperationNoticeRequest();
        RetrofitCallBack<String> callBack = new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String s) {
                ToastUtils.showToast("操作成功！");
                if ("all".equals(operation)) {
                    getNoticeData();
                } else {
                    if (view != null) {
                        view.removeItem();
                    }
                    if("agree".equals(operation)){//操作同意的时候发一个通知
                        EventManager.getDefault().nodifyObservers(
                                new GroupNoticeEvent(), "userAdd");
                    }
                }
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String errCode, String errDesc) {

                if (view == null) {
                    return;
                }
                // "502" and "503" get their own dialogs. Other codes go to HandleErrorUtils with
                // the activity. Once the view is null, nothing is handled.
                if ("502".equals(errCode)) {
                    view.showInvitationFailDialog();
                } else if ("503".equals(errCode)) {
                    view.showApplyFailDialog();
                } else {
                    HandleErrorUtils.handleErrorResult(errCode, errDesc, activity);
                }
            }
        };

        ObserverCancelableImpl<String> observer = new ObserverCancelableImpl<>(callBack);
        request.operationGroupNotice(operation,agreeUid,gid,nid,observer);
    }

    /**
     * 获取群通知的列表信息
     */
    public void getNoticeData() {
        if (noticeListRequest == null) {
            return;
        }
        RetrofitCallBack<GroupNoticeBean> callBack = new RetrofitCallBack<GroupNoticeBean>() {
            @Override
            public void onSucceed(GroupNoticeBean groupNoticeBean) {
                if (view != null) {
                    view.setNoticeData(groupNoticeBean);
                }
                if (view != null) {
                    view.loadStatus(false);
                }
            }

            @Override
            public void error(Throwable e) {
                if (view != null) {
                    view.loadStatus(false);
                }
            }

            @Override
            public void handleErrorInfo(String errCode, String errDesc) {
                if (view != null) {
                    view.loadStatus(false);
                }
            }
        };
        ObserverCancelableImpl<GroupNoticeBean> observer = new ObserverCancelableImpl<>(callBack);
        IMGroupNoticeListRequest request = new IMGroupNoticeListRequest();
        // Always asks for page "1", so this refreshes the list from the top.
        request.getGroupNotice("1",observer);

        // The loading state is set after the request is sent. Success, error and server error each
        // set it back to false.
        if (view != null) {
            view.loadStatus(true);
        }
    }

    /**
     * 获取群通知的列表信息
     *
     */
    public void loadMoreNoticeData(final Activity activity, int pageNum) {
        if (noticeListRequest == null) {
            return;
        }
        // Unlike getNoticeData, this uses ShowRetrofitCallBack tied to the given activity.
        RetrofitCallBack<GroupNoticeBean> callBack = new ShowRetrofitCallBack<GroupNoticeBean>() {
            @Override
            public Activity getShowActivity() {
                return activity;
            }

            @Override
            public void onSucceed(GroupNoticeBean groupNoticeBean) {
                if (view != null) {
                    view.setNoticeData(groupNoticeBean);
                }
                if (view != null) {
                    view.loadStatus(false);
                }
            }

            @Override
            public void error(Throwable e) {
                if (view != null) {
                    view.loadStatus(false);
                }
            }

            @Override
            public void handleErrorInfo(String errCode, String errDesc) {
                if (view != null) {
                    view.loadStatus(false);
                }
            }
        };

        ObserverCancelableImpl<GroupNoticeBean> observer = new ObserverCancelableImpl<>(callBack);
        IMGroupNoticeListRequest request = new IMGroupNoticeListRequest();
        // This presenter keeps no page counter. The caller passes pageNum, which is sent as a
        // decimal string, e.g. 2 becomes "2".
        request.getGroupNotice(String.valueOf(pageNum),observer);

        if (view != null) {
            view.loadStatus(true);
        }
    }
}
