/*
 * Holds three LiveData streams for group calls and fills them from one socket subscription and two
 * network calls. getNetGroupList loads the anchor's groups into groupList.
 * registerReceiveNoInGroup posts socket prompts to groupNoInResult and fills in a missing group
 * name from the groups already loaded. applyJoinGroup posts each outcome to applyResult. The name
 * lookup only works if the group list arrived before the prompt, so loading the list early
 * matters.
 */
package cn.v6.sixroom.lotterygame.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.VmHttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.network.ServerException;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.im6moudle.request.IMGroupApplyRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.sixroom.lotterygame.bean.GroupCallGroupBean;
import cn.v6.sixroom.lotterygame.bean.GroupCallNPMsgBean;
import cn.v6.sixroom.lotterygame.request.api.GroupCallApi;

import com.common.base.util.RxLifecycleUtilsKt;
import com.common.base.viewmodel.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 群呼: 主播的群列表, 不在群内时收到的提示 (socket), 申请加入群
 */
public class GroupCallViewModel extends BaseViewModel {

    /** socket: 群呼时不在群内的提示 */
    public static final int TYPEID_GROUP_CALL_NO_PERMISSION = 1713;

    private final MutableLiveData<GroupCallNPMsgBean.GroupCallNoPermissionBean> groupNoInResult = new MutableLiveData<>();
    private final MutableLiveData<VmHttpContentBean> applyResult = new MutableLiveData<>();
    /**
     * This class never sets it to null: failures and bad flags store an empty list, so observers
     * can tell "loaded, none" apart from "not loaded yet" (null).
     */
    private final MutableLiveData<List<GroupCallGroupBean>> groupList = new MutableLiveData<>();

    public MutableLiveData<GroupCallNPMsgBean.GroupCallNoPermissionBean> getGroupNoInResult() {
        return groupNoInResult;
    }

    public MutableLiveData<VmHttpContentBean> getApplyResult() {
        return applyResult;
    }

    public MutableLiveData<List<GroupCallGroupBean>> getGroupList() {
        return groupList;
    }

    /**
     * 收到不在群内的提示: 没有群名时用主播群列表中的群名
     */
    public void registerReceiveNoInGroup() {
        TcpPipeBus.getInstance().toObservable(TYPEID_GROUP_CALL_NO_PERMISSION, GroupCallNPMsgBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<GroupCallNPMsgBean>bindLifecycle())
                .subscribe(msg -> {
                    GroupCallNPMsgBean.GroupCallNoPermissionBean bean = msg.getContent();
                    // A message without content is dropped, and nothing is posted.
                    if (bean == null) {
                        return;
                    }
                    // For example, a prompt with gid "7" and no name takes the alias of the group
                    // whose gid is "7"; if several groups match, the last one wins, and if none
                    // matches the name stays empty.
                    if (TextUtils.isEmpty(bean.groupAlias) && groupList.getValue() != null) {
                        for (GroupCallGroupBean group : groupList.getValue()) {
                            if (TextUtils.equals(group.gid, bean.gid)) {
                                bean.groupAlias = group.alias;
                            }
                        }
                    }
                    // The bean itself is changed in place before it is posted.
                    groupNoInResult.setValue(bean);
                });
    }

    /**
     * 主播 ruid 的群列表
     */
    public void getNetGroupList(LifecycleOwner owner, String ruid) {
        HashMap<String, String> padapi = new HashMap<>();
        padapi.put("padapi", "im-group-roomGroupList.php");
        HashMap<String, String> params = new HashMap<>();
        params.put("loginuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        // A null ruid is sent as an empty tuid rather than left out.
        params.put("tuid", ruid == null ? "" : ruid);
        // This subscription is tied through bindLifecycle to the passed owner, not to this view
        // model's own bindLifecycle that the socket subscription uses.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(GroupCallApi.class)
                .getAnchorGroupList(padapi, params)
                .compose(RxSchedulersUtil.<HttpContentBean<List<GroupCallGroupBean>>>rxSchedulerToMain())
                .as(RxLifecycleUtilsKt.<HttpContentBean<List<GroupCallGroupBean>>>bindLifecycle(owner))
                .subscribe(bean -> {
                    // Only flag "001" with non-null content counts as success; any other flag, a
                    // null content or a request error stores an empty list.
                    if ("001".equals(bean.getFlag()) && bean.getContent() != null) {
                        groupList.setValue(bean.getContent());
                    } else {
                        groupList.setValue(new ArrayList<>());
                    }
                }, throwable -> groupList.setValue(new ArrayList<>()));
    }

    /**
     * 申请加入群 gid, 结果放在 applyResult
     */
    public void applyJoinGroup(LifecycleOwner owner, String gid) {
        // Each callback maps to one kind of VmHttpContentBean: success carries the content, error
        // carries the throwable, and serverError carries the flag and content.
        new IMGroupApplyRequest().appleJoinGroup(gid, new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String content) {
                applyResult.setValue(VmHttpContentBean.success(content));
            }

            @Override
            public void error(Throwable throwable) {
                applyResult.setValue(VmHttpContentBean.error(throwable));
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                applyResult.setValue(VmHttpContentBean.serverError(flag, content));
            }
        }));
    }
}
