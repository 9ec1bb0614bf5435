/*
 * Keeps the current conversation list and publishes the shake state of its peers. refershContacts
 * stores the list, joins the conversations' target ids into one string and asks IMUsecase for
 * their states. The result is merged into the ShakeManager singleton, and the manager's whole map
 * is then posted to shakeMapData. Whether the request succeeds, fails or is skipped for an empty
 * list, observers receive the map ShakeManager currently holds.
 */
package io.rong.imkit.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.v6.garnetro.v6library.network.CommonObserverV3;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.viewmodel.BaseViewModel;

import io.rong.imkit.manager.ShakeManager;
import io.rong.imkit.model.IMShakeBean;
import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.Map;

public class IMViewModel extends BaseViewModel {
    private IMUsecase mUsecase;
    public MutableLiveData<Map<String, Integer>> shakeMapData;
    public MutableLiveData<List<Conversation>> contactValue;
    private List<Conversation> data;

    public IMViewModel() {
        this.mUsecase = obtainUseCase(IMUsecase.class);
        this.shakeMapData = new MutableLiveData<>();
        this.contactValue = new MutableLiveData<>();
    }

    private void requestUserLiveState(final String uids) {
        LogUtils.i("im_shake", "requestUserLiveState:" + uids);
        mUsecase.getUserShakeState(uids)
                .as(bindLifecycle())
                .subscribe(new CommonObserverV3<IMShakeBean>() {
                    @Override
                    public void onFailed(@NonNull Throwable e) {
                        super.onFailed(e);
                        // On failure the cached map is posted anyway, so observers are not left
                        // waiting for a value.
                        shakeMapData.postValue(ShakeManager.getInstance().getShakeMap());
                    }

                    @Override
                    public void onSucceed(IMShakeBean iMShakeBean) {
                        // Only the shake map of the response is merged. postValue hands the value
                        // over to the main thread, so this callback may run on any thread.
                        ShakeManager.getInstance().putShakeStatus(iMShakeBean.getShake());
                        shakeMapData.postValue(ShakeManager.getInstance().getShakeMap());
                    }
                });
    }

    public MutableLiveData<List<Conversation>> getContactValue() {
        return contactValue;
    }

    public List<Conversation> getData() {
        return data;
    }

    public MutableLiveData<Map<String, Integer>> getShakeMapData() {
        return shakeMapData;
    }

    public void refershContacts(List<Conversation> data) {
        this.data = data;
        if (data != null && data.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (Conversation conversation : data) {
                if (!TextUtils.isEmpty(conversation.getTargetId())) {
                    sb.append(conversation.getTargetId()).append(",");
                }
            }

            // Target ids are joined with commas and the trailing comma is dropped, so ids "a", ""
            // and "b" give "a,b". If every id is empty, uids is null and the request is still
            // sent.
            String uids = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : null;

            requestUserLiveState(uids);
        } else {
            // With a null or empty list no request is made, and only the cached map is posted.
            shakeMapData.postValue(ShakeManager.getInstance().getShakeMap());
        }
    }
}
