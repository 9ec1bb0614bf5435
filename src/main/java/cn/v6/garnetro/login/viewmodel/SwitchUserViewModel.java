/*
 * Manages switching between saved accounts; the saved list lives in SwitchUserDataInfo and is read
 * and trimmed here directly. checkTicket posts a stored ticket to login-checkTicket.php and
 * reports on httpResult. getUserInfo loads the profile for a ticket, stores the ticket, makes that
 * user current, saves the account again and reports on userBeanLiveData. The two steps are not
 * chained here, and both LiveData fields receive null on failure, so observers must handle null.
 */
package cn.v6.garnetro.login.viewmodel;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.v6.garnetro.login.request.api.LoginApi;
import cn.v6.garnetro.v6library.bean.SwitchUserBean;
import cn.v6.garnetro.v6library.bean.SwitchUserDataInfo;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.engine.UserInfoEngine;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.viewmodel.BaseViewModel;

/**
 * 切换账号：保存的账号列表；选中的账号先查它的登录凭证是否还有效（httpResult 收到结果），
 * 有效时用这个凭证取用户资料，成为当前登录的用户（userBeanLiveData 收到资料）
 */
public class SwitchUserViewModel extends BaseViewModel {

    private static final String PADAPI_CHECK_TICKET = "login-checkTicket.php";

    /**
     * 查凭证的结果：flag 为 "001" 时有效，"203" 时已失效，"501" 时需短信验证；errorMsg 为服务端的说明
     */
    public static class HttpResult {
        private final String flag;
        private final String ticket;
        private final String errorMsg;

        HttpResult(String flag, String ticket, String errorMsg) {
            this.flag = flag;
            this.ticket = ticket;
            this.errorMsg = errorMsg;
        }

        public String getFlag() {
            return flag;
        }

        public String getTicket() {
            return ticket;
        }

        public String getErrorMsg() {
            return errorMsg;
        }
    }

    private final MutableLiveData<UserBean> userBeanLiveData = new MutableLiveData<>();
    private final MutableLiveData<HttpResult> httpResult = new MutableLiveData<>();

    public MutableLiveData<UserBean> getUserBeanLiveData() {
        return userBeanLiveData;
    }

    public MutableLiveData<HttpResult> getHttpResult() {
        return httpResult;
    }

    public List<SwitchUserBean> getUserList() {
        return SwitchUserDataInfo.getUserList();
    }

    public void removeUserBean(SwitchUserBean user) {
        // Only the uid of the given bean is used for the removal.
        SwitchUserDataInfo.removeUser(user.getUid());
    }

    public void checkTicket(final String ticket) {
        Map<String, String> fields = new HashMap<>();
        // A null ticket is posted as an empty string.
        fields.put("ticket", ticket == null ? "" : ticket);
        LoginApi.create().text(PADAPI_CHECK_TICKET, fields)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
                    @Override
                    public void onSucceed(String content) {
                        // The reply content is ignored; a successful call is recorded as flag
                        // "001" with the checked ticket and an empty message.
                        httpResult.setValue(new HttpResult("001", ticket, ""));
                    }

                    @Override
                    public void error(Throwable throwable) {
                        // null, rather than an HttpResult, marks a transport failure, and the
                        // error toast is already shown here.
                        httpResult.setValue(null);
                        HandleErrorUtils.showErrorToast(HandleErrorUtils.NET_ERROR);
                    }

                    @Override
                    public void handleErrorInfo(String flag, String content) {
                        // A server-side refusal keeps the server's flag and text together with the
                        // checked ticket.
                        httpResult.setValue(new HttpResult(flag, ticket, content));
                    }
                }));
    }

    /**
     * 用账号的登录凭证取资料：成功时它成为当前登录的用户
     */
    public void getUserInfo(final String ticket, String uid) {
        new UserInfoEngine(new UserInfoEngine.CallBack() {
            @Override
            public void handleInfo(UserBean userBean) {
                // The stored credential, the current user and the saved list are all updated
                // before the LiveData is set, so observers already find the new account in place.
                Provider.writeEncpass(ticket);
                UserInfoUtils.setUserBean(userBean);
                // Saving again refreshes the entry with the latest id, room id, alias, picture and
                // the ticket just used.
                SwitchUserDataInfo.saveUser(new SwitchUserBean(userBean.getId(), userBean.getRid(),
                        userBean.getAlias(), ticket, userBean.getPicuser()));
                userBeanLiveData.setValue(userBean);
            }

            @Override
            public void error(int errorCode) {
                // Both failure paths post null and show a toast, one from the error code and the
                // other from the server's message.
                userBeanLiveData.setValue(null);
                HandleErrorUtils.showErrorToast(errorCode);
            }

            @Override
            public void handleErrorInfo(String flag, String msg) {
                userBeanLiveData.setValue(null);
                ToastUtils.showToast(msg);
            }
        }).getUserInfo(ticket, uid);
    }
}
