/*
 * Wraps a room's seat view model and, for voice rooms, a call sequence. Seat requests go out as a
 * RadioSendTcpEvent on V6RxBus. Both the socket-ready hook and the after-leaving-seat hook simply
 * ask the view model to fetch the current seat info again.
 */
package cn.v6.garnetro.ui.phone.call;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.common.bus.V6RxBus;

import cn.v6.callv2.viewmodel.RoomConnectSeatViewModel;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.multivideo.event.RadioSendTcpEvent;

/**
 * 房间的视频连麦麦序: 房间的 socket 建好后取麦位, 下麦后再取一次, 看自己是否还在麦上
 * (麦位的结果在 RoomConnectSeatViewModel 里)
 */
public class CallSequenceManager {

    private final RoomConnectSeatViewModel connectSeatViewModel;
    /**
     * 语音房的麦序 (只在语音房的构造里有)
     */
    private ICallSequence callSequence;

    /**
     * With this constructor callSequence stays null, so clickCall never blocks a request as
     * already being on the mic.
     */
    public CallSequenceManager(RoomConnectSeatViewModel connectSeatViewModel) {
        this.connectSeatViewModel = connectSeatViewModel;
    }

    /**
     * 语音房: 上麦走房间的 socket (RadioSendTcpEvent 交给房间页发出)
     */
    public CallSequenceManager(Activity activity, ICallSequence callSequence, LifecycleOwner owner) {
        // The view model comes from the activity's store, so other users of the same activity
        // share this instance. The activity must implement ViewModelStoreOwner or the cast fails.
        this.connectSeatViewModel = new ViewModelProvider((ViewModelStoreOwner) activity).get(RoomConnectSeatViewModel.class);
        this.callSequence = callSequence;
    }

    /**
     * 申请上麦位 seat (空串为任一麦位); 相亲的选人环节带上自己的性别. 已在麦上时不再申请
     */
    public void clickCall(String seat, boolean isLoveStep) {
        if (callSequence != null && callSequence.isLoginUserOnline()) {
            ToastUtils.showToast("您已经在麦上了");
            return;
        }
        UserBean userBean = UserInfoUtils.getUserBean();
        // The sex is sent only in the love step and only when user info is available; otherwise an
        // empty string goes out.
        String sex = isLoveStep && userBean != null ? String.valueOf(userBean.getVideoLoveSex()) : "";
        V6RxBus.INSTANCE.postEvent(new RadioSendTcpEvent(sex, seat));
    }

    /** 房间的 socket (重新) 建好 */
    public void addSocketListener() {
        connectSeatViewModel.connectCurrentInfo();
    }

    /** 下麦以后 */
    public void checkCallStatus() {
        connectSeatViewModel.connectCurrentInfo();
    }
}
