package cn.v6.callv2.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.common.base.viewmodel.BaseViewModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.v6.callv2.bean.V6ConnectSeatUserInfo;
import cn.v6.callv2.converter.ConnectSeatConverter;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 房间的麦序: 正在视频连麦的用户 (建好即向房间要一次麦位)
 */
public class MaiXuListViewModel extends BaseViewModel {

    private static final String TAG = "MaiXuListViewModel";

    private final MutableLiveData<List<V6ConnectSeatUserInfo>> connectUserList = new MutableLiveData<>();

    public MaiXuListViewModel() {
        TcpPipeBus.getInstance().sendTcpCmd(new ConnectSeatConverter("info"))
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<TcpResponse>bindLifecycle())
                .subscribe(this::onSeats, throwable -> LogUtils.e(TAG, "info: " + throwable));
    }

    public MutableLiveData<List<V6ConnectSeatUserInfo>> getConnectUserList() {
        return connectUserList;
    }

    /** 麦位 {"seats":[{"uid":..},..]} */
    private void onSeats(TcpResponse response) throws Exception {
        JSONObject answer = new JSONObject(response.getContent());
        JSONObject content = answer.optJSONObject("content");
        if (!"001".equals(answer.optString("flag")) || content == null) {
            LogUtils.e(TAG, "connect_seat: " + answer.optString("content"));
            return;
        }
        JSONArray seats = content.optJSONArray("seats");
        List<V6ConnectSeatUserInfo> users = new ArrayList<>();
        for (int i = 0; seats != null && i < seats.length(); i++) {
            users.add(new V6ConnectSeatUserInfo(seats.getJSONObject(i).optString("uid")));
        }
        connectUserList.setValue(users);
    }
}
