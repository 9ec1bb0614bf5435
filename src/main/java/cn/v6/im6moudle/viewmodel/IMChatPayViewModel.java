/*
 * Sends the check for a peer uid and parses the raw JSON string reply. On flag 001 it publishes
 * the fully parsed result, together with the pending Message, on liveData. Any other flag hands
 * the content and the activity to HandleErrorUtils. The constructor's empty result is there to
 * satisfy the guard in checkChatNeedPay.
 */
package cn.v6.im6moudle.viewmodel;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.im6moudle.bean.IMCheckChatPayResult;
import cn.v6.im6moudle.usecase.IMChatPayUsecase;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;
import com.google.gson.Gson;

import io.rong.imlib.model.Message;

import org.json.JSONObject;

/**
 * 私聊发出第一条消息前，检查是否需要付费
 */
public class IMChatPayViewModel extends BaseViewModel{
    public V6SingleLiveEvent<IMCheckChatPayResult> liveData=new V6SingleLiveEvent<>();
    public IMChatPayUsecase useCase;
    public static final String TAG = "IMChatPayViewModel";

    public IMChatPayViewModel() {
        this.useCase = obtainUseCase(IMChatPayUsecase.class);
        liveData.setValue(new IMCheckChatPayResult());
    }

    public void checkChatNeedPay(Activity activity, String uid, Message message) {
        IMCheckChatPayResult httpBean = this.liveData.getValue();
        if (httpBean == null) {
            return;
        }
        // The lambda captures message and activity, so the reply handler can attach the message
        // and report errors against the same screen.
        useCase.checkNeedPay(uid).as(bindLifecycle()).subscribe(checkResult -> handleCheckResult(message,activity,checkResult),IMChatPayViewModel::onCheckPayError);
    }

    private void handleCheckResult(Message message,Activity activity, String checkResult) throws Exception {
        // A null or empty reply is dropped without notifying anyone.
        if (!TextUtils.isEmpty(checkResult)) {
            IMCheckChatPayResult checkPayResult = new IMCheckChatPayResult();
            JSONObject jsonObject = new JSONObject(checkResult);
            LogUtils.i("IMChatPayUsecase", "result==" + checkResult);
            if (jsonObject.getString("flag") != null) {
                String flag = jsonObject.getString("flag");
                checkPayResult.setFlag(flag);
                if (TextUtils.equals("001",flag)) {
                    // Gson re-parses the whole reply so every field of IMCheckChatPayResult is
                    // filled. The message is then attached so observers know which message was
                    // waiting on the check.
                    IMCheckChatPayResult result = new Gson().fromJson(checkResult, IMCheckChatPayResult.class);
                    result.setMessage(message);
                    liveData.setValue(result);
                } else {
                    // Error replies must carry content, because getString throws JSONException
                    // when a key is absent.
                    String content = jsonObject.getString("content");
                    HandleErrorUtils.handleErrorResult(flag, content, activity);
                }
            }
        }
    }

    /**
     * Only logs, and liveData is not updated, so no observer is notified.
     */
    public static void onCheckPayError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        LogUtils.e(TAG, "checkNeedPay error : " + throwable);
    }

}
