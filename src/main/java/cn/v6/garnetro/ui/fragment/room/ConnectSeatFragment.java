package cn.v6.garnetro.ui.fragment.room;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import cn.v6.callv2.bean.V6ConnectSeatUserInfo;
import cn.v6.callv2.viewmodel.RoomConnectSeatViewModel;
import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 观众端的连麦麦位 (视频层里代替播放器): 麦位上的用户各占一格. 每一格的画面和自己的推流是推流引擎的事,
 * 这里只标出麦位上的用户; 自己下麦时告诉服务器, 服务器结束连麦时只在本地停下.
 */
public class ConnectSeatFragment extends Fragment {

    private static final String TAG = "ConnectSeatFragment";

    private RoomConnectSeatViewModel connectSeatViewModel;
    private LinearLayout seatsLayout;
    private boolean frontCamera = true;
    private boolean publishing = true;

    public static ConnectSeatFragment newInstance() {
        return new ConnectSeatFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        seatsLayout = new LinearLayout(inflater.getContext());
        seatsLayout.setOrientation(LinearLayout.HORIZONTAL);
        seatsLayout.setBackgroundColor(Color.DKGRAY);
        return seatsLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        connectSeatViewModel = new ViewModelProvider(requireActivity()).get(RoomConnectSeatViewModel.class);
        connectSeatViewModel.getAnchorInfoList().observe(getViewLifecycleOwner(), this::showSeats);
    }

    private void showSeats(List<V6ConnectSeatUserInfo> seats) {
        seatsLayout.removeAllViews();
        if (seats == null) {
            return;
        }
        for (V6ConnectSeatUserInfo seat : seats) {
            TextView seatView = new TextView(seatsLayout.getContext());
            seatView.setText(seat.getUid());
            seatView.setTextColor(Color.WHITE);
            seatView.setGravity(Gravity.CENTER);
            seatsLayout.addView(seatView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * 切换前后摄像头
     */
    public void changeCamera() {
        frontCamera = !frontCamera;
        LogUtils.eToFile(TAG, "changeCamera : front " + frontCamera);
    }

    /**
     * 自己结束连麦: 下麦
     */
    public void stopPublish() {
        if (!publishing) {
            return;
        }
        publishing = false;
        LogUtils.eToFile(TAG, "stopPublish");
        if (connectSeatViewModel != null) {
            connectSeatViewModel.closeVoiceConnect();
        }
    }

    /**
     * 服务器结束了连麦: 本地停下, 不再告诉服务器
     */
    public void stopPublishByServer() {
        publishing = false;
        LogUtils.eToFile(TAG, "stopPublishByServer");
    }
}
