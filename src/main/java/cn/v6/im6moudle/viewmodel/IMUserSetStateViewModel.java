/*
 * Syncs per-user live state and the current user's pinned settings into shared managers.
 * getUserState packs the uids into comma-joined batches and sends one live-state request per
 * batch, and each reply is written into UserRelationshipManager and ShakeManager.
 * uploadUserConnectStatus sends the connect status and stores the returned fan-group and top-chat
 * id lists in SettingManager. Nothing is posted to live data, so results reach the UI only through
 * those singletons.
 */
package cn.v6.im6moudle.viewmodel;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.bean.IMLiveStateBean;
import cn.v6.im6moudle.bean.IMUserSetStateBean;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.im6moudle.usecase.IMUserSetStateUsecase;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.network.CommonObserverV3;
import cn.v6.garnetro.v6library.presenter.SettingManager;

import com.common.base.viewmodel.BaseViewModel;

import io.rong.imkit.manager.ShakeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IMUserSetStateViewModel extends BaseViewModel {

    public IMUserSetStateUsecase userSetStateUsecase = obtainUseCase(IMUserSetStateUsecase.class);

    /**
     * An empty list gives no batches and so no requests. 45 uids give batches of 20, 20 and 5,
     * hence three requests.
     */
    public void getUserState(List<String> uids) {
        List<String> uidList = splitIntoChunks(uids);
        for (String uid : uidList) {
            fetchLiveState(uid);
        }
    }

    // Joins the uids into comma-separated strings of at most 20 entries each
    public final List<String> splitIntoChunks(List<String> sourceList) {
        List<String> resultList = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();

        // Trace for "a","b","c": at i=0 the empty builder is replaced, then "a,", "b," and "c,"
        // are appended. After the loop the trailing comma is dropped, giving one entry "a,b,c". At
        // i=20 the first 20 entries are flushed the same way before the 21st starts a new builder.
        for (int i = 0; i < sourceList.size(); i++) {
            if (i % 20 == 0) {
                if (stringBuilder.length() > 0) {
                    resultList.add(stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString());
                }
                stringBuilder = new StringBuilder();
            }
            stringBuilder.append(sourceList.get(i)).append(",");
        }
        if (stringBuilder.length() > 0) {
            resultList.add(stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString());
        }

        return resultList;
    }

    /**
     * Each batch's reply is handled on its own, and each passes its lists to the managers.
     */
    public final void fetchLiveState(String uid) {
        userSetStateUsecase.getUserLiveState(uid).as(bindLifecycle())
                .subscribe(new CommonObserverV3<IMLiveStateBean>() {
                    @Override
                    public void onSucceed(IMLiveStateBean uidLiveStateBean) {
                        UserRelationshipManager.getInstance().putLiveStatus(uidLiveStateBean.getList());
                        // Shake status is stored whether or not vip frames are present; only the
                        // vip frame map is null-checked before storing.
                        ShakeManager.getInstance().putShakeStatus(uidLiveStateBean.getShake());

                        Map<String, IMLiveStateBean.VipUrl> vipUrl = uidLiveStateBean.getVip_head_frame();
                        if (vipUrl != null) {
                            UserRelationshipManager.getInstance().putVipUrl(vipUrl);
                        }
                    }

                    @Override
                    public void onFailed(@NonNull Throwable e) {

                    }
                });
    }

    public void uploadUserConnectStatus() {
        userSetStateUsecase.uploadUserConnectStatus().as(bindLifecycle())
                .subscribe(IMUserSetStateViewModel::applyToppingSettings, throwable -> { });
    }

    /**
     * Static, so it can be used as a method reference. Each list is written only when it is
     * non-null and non-empty, so an empty list from the server leaves the previously stored ids
     * unchanged.
     */
    public static void applyToppingSettings(HttpContentBean<IMUserSetStateBean> contentBeanHttpContentBean) throws Exception {
        IMUserSetStateBean contentBean = contentBeanHttpContentBean.getContent();
        if (contentBean != null && contentBean.getTopping() != null) {
            if (contentBean.getTopping().getFansGroup() != null && contentBean.getTopping().getFansGroup().size() > 0) {
                SettingManager.getInstance().setmFansGroupIdList(contentBean.getTopping().getFansGroup());
            }

            if (contentBean.getTopping().getTopUidAry() != null && contentBean.getTopping().getTopUidAry().size() > 0) {
                SettingManager.getInstance().setmTopIdList(contentBean.getTopping().getTopUidAry());
            }
        }
    }
}
