/*
 * Shows the audience's connect-mic seats as a row or a column of equal cells, one TextView per
 * seated user showing the uid. onCreateView fixes the layout direction once, from the arguments.
 * onViewCreated then observes the activity-scoped RoomConnectSeatViewModel, and each emission
 * rebuilds all cells. The publishing flag makes leaving the mic a one-time step: stopPublish
 * contacts the server only while the flag is set, and stopPublishByServer clears it without
 * contacting the server.
 */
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
import cn.v6.garnetro.v6library.utils.RoomTypeConstants;

/**
 * 观众端的连麦麦位 (视频层里代替播放器): 麦位上的用户各占一格. 每一格的画面和自己的推流是推流引擎的事,
 * 这里只标出麦位上的用户; 自己下麦时告诉服务器, 服务器结束连麦时只在本地停下.
 */
public class ConnectSeatFragment extends Fragment {

    private static final String TAG = "ConnectSeatFragment";

    private RoomConnectSeatViewModel connectSeatViewModel;
    private LinearLayout seatsLayout;
    private boolean frontCamera = true;
    /**
     * Defaults to true, so a fragment made by the no-argument newInstance counts as publishing,
     * and its first stopPublish contacts the server.
     */
    private boolean publishing = true;

    /**
     * With no arguments the seats lay out horizontally and publishing stays true.
     */
    public static ConnectSeatFragment newInstance() {
        return new ConnectSeatFragment();
    }

    /**
     * @param roomType   房间类型 (RoomTypeConstants), 竖屏全屏的房间麦位竖排
     * @param videoType  连麦流的视频类型, 手机竖屏流 ("5") 麦位竖排
     * @param publishing 自己是否在麦上推流 (只是看连麦的观众为 false, 离开时不用下麦)
     */
    public static ConnectSeatFragment newInstance(int roomType, String videoType, boolean publishing) {
        ConnectSeatFragment fragment = new ConnectSeatFragment();
        Bundle args = new Bundle();
        args.putInt("roomType", roomType);
        args.putString("videoType", videoType);
        args.putBoolean("publishing", publishing);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        seatsLayout = new LinearLayout(inflater.getContext());
        Bundle args = getArguments();
        // Portrait needs arguments plus either the full-screen portrait room type or the portrait
        // video type. For example, roomType PORTRAIT_FULL with any videoType gives a vertical
        // column.
        boolean portrait = args != null && (args.getInt("roomType") == RoomTypeConstants.PORTRAIT_FULL
                || RoomTypeConstants.VIDEO_TYPE_PORTRAIT.equals(args.getString("videoType")));
        if (args != null) {
            // A missing key keeps the default, true.
            publishing = args.getBoolean("publishing", true);
        }
        seatsLayout.setOrientation(portrait ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        seatsLayout.setBackgroundColor(Color.DKGRAY);
        return seatsLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        connectSeatViewModel = new ViewModelProvider(requireActivity()).get(RoomConnectSeatViewModel.class);
        // The view lifecycle owner stops updates once the view is gone, so showSeats never touches
        // a destroyed seatsLayout.
        connectSeatViewModel.getAnchorInfoList().observe(getViewLifecycleOwner(), this::showSeats);
    }

    private void showSeats(List<V6ConnectSeatUserInfo> seats) {
        // The cells are rebuilt from scratch each time; a null list leaves the area empty.
        seatsLayout.removeAllViews();
        if (seats == null) {
            return;
        }
        for (V6ConnectSeatUserInfo seat : seats) {
            TextView seatView = new TextView(seatsLayout.getContext());
            seatView.setText(seat.getUid());
            seatView.setTextColor(Color.WHITE);
            seatView.setGravity(Gravity.CENTER);
            boolean vertical = seatsLayout.getOrientation() == LinearLayout.VERTICAL;
            // Weight 1 with zero size along the layout direction splits the space evenly. For
            // example, three seats in a vertical layout each get a third of the height.
            seatsLayout.addView(seatView, vertical ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1)
                    : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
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
        // The flag makes a repeat call, or a call after stopPublishByServer, return without
        // contacting the server.
        if (!publishing) {
            return;
        }
        publishing = false;
        LogUtils.eToFile(TAG, "stopPublish");
        // Before onViewCreated there is no view model, so the flag is cleared but
        // closeVoiceConnect is not sent.
        if (connectSeatViewModel != null) {
            connectSeatViewModel.closeVoiceConnect();
        }
    }

    /**
     * 服务器结束了连麦: 本地停下, 不再告诉服务器
     */
    public void stopPublishByServer() {
        // Clearing the flag turns a later stopPublish into a no-op, so the server is not told
        // about a session it already ended.
        publishing = false;
        LogUtils.eToFile(TAG, "stopPublishByServer");
    }
}
