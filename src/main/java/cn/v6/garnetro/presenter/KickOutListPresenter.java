/*
 * Keeps the paged list of kicked-out users, with this presenter as the callback for every
 * KickOutUserListRequest call. Each response sets the current page and the total, resets the list
 * on page one and appends the entries. Request subscriptions are handed to the base presenter
 * through onSubscribe.
 */
package cn.v6.garnetro.presenter;

import android.app.Activity;

import cn.v6.garnetro.bean.KickOutUserBean;
import cn.v6.garnetro.bean.KickOutUserListBean;
import cn.v6.garnetro.request.KickOutUserListRequest;
import cn.v6.garnetro.v6library.presenter.RxBasePresent;
import cn.v6.garnetro.view.interfaces.IKickOutListView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class KickOutListPresenter extends RxBasePresent<IKickOutListView> implements KickOutUserListRequest.FreeUserCallback,KickOutUserListRequest.KickOutUserCallback{

    private List<KickOutUserBean> kickOutList = new ArrayList<>();
    private KickOutUserListRequest request = new KickOutUserListRequest();
    private int totalPage;
    private int currentPage;

    public void getFirstPageData(Activity activity) {
        loadPage(activity,1);
    }

    public void getMoreData(Activity activity) {
        // Both counters start at 0, so before any page has loaded this branch reports the end at
        // once by passing true to the view.
        if(currentPage >= totalPage){
            mView.onGetUserListSuccess(true);
        }else {
            // The counter is not advanced here. A successful response sets it to the page the
            // server returns.
            loadPage(activity,currentPage + 1);
        }
    }

    private void loadPage(Activity activity, int pageNum) {
        request.getKickOutUserList(activity,pageNum,this);
    }

    public List<KickOutUserBean> getKickOutList() {
        return kickOutList;
    }

    public void freeKickOutUser(Activity activity,KickOutUserBean bean) {
        request.freeKickOutUser(activity,bean.getTuid(),this);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        addSubscribe(disposable);
    }

    @Override
    public void onGetUserListSuccess(KickOutUserListBean bean) {
        currentPage = bean.getPage();
        totalPage = bean.getTotal();
        // Page one clears the list first so a refresh does not duplicate entries; later pages
        // append. The flag is true once the page reaches the total: page 2 of 3 gives false, page
        // 3 of 3 gives true.
        if(currentPage == 1){
            kickOutList.clear();
        }
        kickOutList.addAll(bean.getList());
        mView.onGetUserListSuccess(currentPage < totalPage ? false:true);
    }

    @Override
    public void onGetUserListError(int code) {
        mView.onGetUserListError();
    }

    @Override
    public void onFreeUserSuccess() {
        mView.onFreeUserSuccess();
    }

    @Override
    public void onFreeUserError(int code) {
        mView.onFreeUserError();
    }
}
