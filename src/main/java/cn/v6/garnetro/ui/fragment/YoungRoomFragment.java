package cn.v6.garnetro.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.LiveStateBean;
import com.v6.room.bean.WrapRoomInfo;

import cn.v6.garnetro.R;
import cn.v6.garnetro.socket.chat.ChatSocketCallBackImpl;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * 青少年模式下的房间页：只看直播，显示主播、房间号和直播状态；聊天、送礼、更多面板都不开放
 */
public class YoungRoomFragment extends BaseRoomBusinessFragment {

    private static final String TAG = "YoungRoomFragment";

    private TextView anchorNameView;
    private TextView roomIdView;
    private TextView liveStateView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_young_room, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        anchorNameView = view.findViewById(R.id.tv_young_anchor_name);
        roomIdView = view.findViewById(R.id.tv_young_rid);
        liveStateView = view.findViewById(R.id.tv_young_live_state);
        view.findViewById(R.id.tv_young_close).setOnClickListener(v -> finishRoom());
        if (mWrapRoomInfo != null) {
            fillData(mWrapRoomInfo, mRoomType);
        }
    }

    /**
     * 房间信息到了：主播昵称、房间号和直播状态
     */
    public void fillData(WrapRoomInfo wrapRoomInfo, int roomType) {
        mWrapRoomInfo = wrapRoomInfo;
        mRoomType = roomType;
        if (anchorNameView == null || wrapRoomInfo == null || wrapRoomInfo.getRoominfoBean() == null) {
            return;
        }
        anchorNameView.setText(wrapRoomInfo.getRoominfoBean().getAlias());
        roomIdView.setText(getString(R.string.young_room_rid, wrapRoomInfo.getRoominfoBean().getRid()));
        showLiveState(wrapRoomInfo.getLiveinfoBean() != null && !"0".equals(wrapRoomInfo.getLiveinfoBean().getIsvideo()));
    }

    public void onRoomTypeChange(int roomType) {
        mRoomType = roomType;
        LogUtils.d(TAG, "onRoomTypeChange--->roomtype====" + roomType);
    }

    private void showLiveState(boolean isLive) {
        if (liveStateView != null) {
            liveStateView.setText(isLive ? R.string.young_room_living : R.string.young_room_live_over);
        }
    }

    /**
     * socket 建好后只听开播/停播（105）
     */
    @Override
    public void onCreateSocket() {
        if (mRoomBusinessable == null || mRoomBusinessable.getChatSocket() == null) {
            return;
        }
        mRoomBusinessable.getChatSocket().addChatMsgSocketCallBack(new ChatSocketCallBackImpl() {
            @Override
            public void onLiveStateReceive(LiveStateBean liveStateBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> showLiveState(!"0".equals(liveStateBean.getContent())));
            }
        });
    }

    /**
     * 青少年模式下没有随权限打开的入口，权限只由基类记下
     */
    @Override
    public void onAuthKeyLoaded(AuthKeyBean authKeyBean) {
        LogUtils.d(TAG, "onAuthKeyLoaded " + authKeyBean);
    }

    /**
     * 青少年模式下没有更多面板
     */
    @Override
    public void dismissMoreDialog() {
        LogUtils.d(TAG, "dismissMoreDialog: no more panel in younger mode");
    }

    @Override
    public void showRoomLoginDialog() {
        ToastUtils.showToast(getString(R.string.young_room_closed_function));
    }

    @Override
    public void finishRoom() {
        if (isFragmentActive(getActivity())) {
            requireActivity().finish();
        }
    }

    public void onBackPressed() {
        finishRoom();
    }

    @Override
    public void showPrivateChatView(UserInfoBean userInfoBean) {
        ToastUtils.showToast(getString(R.string.young_room_closed_function));
    }

    @Override
    public void showPublicChatView(UserInfoBean userInfoBean) {
        ToastUtils.showToast(getString(R.string.young_room_closed_function));
    }

    @Override
    public void onDestroyView() {
        releaseSubViews();
        releaseRoomResources();
        super.onDestroyView();
    }
}
