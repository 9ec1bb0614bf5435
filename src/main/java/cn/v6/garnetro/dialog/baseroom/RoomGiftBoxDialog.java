package cn.v6.garnetro.dialog.baseroom;

import androidx.fragment.app.Fragment;

import com.common.base.util.RxLifecycleUtilsKt;
import com.v6.room.converter.SendGiftConverter;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

import cn.v6.garnetro.dialog.baseroom.giftbox_v2.BaseGiftBoxDialogV2;
import cn.v6.garnetro.v6library.bean.SendGiftBean;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 直播间的礼物宝箱: 礼物经房间的聊天 socket 送出, 服务端扣六币后在房间里播出这份礼物
 */
public class RoomGiftBoxDialog extends BaseGiftBoxDialogV2 {

    private static final String TAG = "RoomGiftBoxDialog";

    /** 打开宝箱的房间页 */
    private WeakReference<Fragment> ownerFragment;

    public static RoomGiftBoxDialog getInstance() {
        return new RoomGiftBoxDialog();
    }

    public void setOwnerFragment(WeakReference<Fragment> ownerFragment) {
        this.ownerFragment = ownerFragment;
    }

    public Fragment getOwnerFragment() {
        return ownerFragment == null ? null : ownerFragment.get();
    }

    @Override
    public void sendGift(String text) {
        SendGiftBean bean = new SendGiftBean();
        fillSendGiftBean(bean, text);
        TcpPipeBus.getInstance().sendTcpCmd(new SendGiftConverter(false, bean))
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.<TcpResponse>bindLifecycle(this))
                .subscribe(this::onSendGiftResponse, throwable -> LogUtils.e(TAG, "sendGift: " + throwable));
    }

    private void onSendGiftResponse(TcpResponse response) throws Exception {
        JSONObject answer = new JSONObject(response.getContent());
        onSendGiftResult(answer.optString("flag"), answer.optString("content"));
    }
}
