/*
 * Room page for the younger mode. It shows only the anchor name, room number and live status, and
 * answers every other room feature with a closed-function toast or a log line. Room info can
 * arrive before or after the views exist: fillData always stores it, and onViewCreated replays the
 * stored info once the views are bound. Once the chat socket exists, live-state messages update
 * the status on the UI thread. The close button and back both lead to finishRoom, which ends the
 * hosting activity only while the fragment is active.
 */
package cn.v6.garnetro.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.LiveStateBean;
import com.v6.room.bean.SofaBean;
import com.v6.room.bean.WrapRoomInfo;

import java.util.List;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.im.ImGuideBean;
import cn.v6.player.viewmodel.RoomPlayerViewModel;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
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
        // rootView is the base class field; it is set here so that the base code works with this
        // layout.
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
        // Replays room info that arrived before the views existed.
        if (mWrapRoomInfo != null) {
            fillData(mWrapRoomInfo, mRoomType);
        }
    }

    /**
     * 房间信息到了：主播昵称、房间号和直播状态
     */
    public void fillData(WrapRoomInfo wrapRoomInfo, int roomType) {
        // Saved before the view check so that a later onViewCreated can show it.
        mWrapRoomInfo = wrapRoomInfo;
        mRoomType = roomType;
        // anchorNameView stands in for all three views, which are bound together in onViewCreated.
        if (anchorNameView == null || wrapRoomInfo == null || wrapRoomInfo.getRoominfoBean() == null) {
            return;
        }
        anchorNameView.setText(wrapRoomInfo.getRoominfoBean().getAlias());
        roomIdView.setText(getString(R.string.young_room_rid, wrapRoomInfo.getRoominfoBean().getRid()));
        // Any isvideo other than "0" counts as live; missing live info counts as not live.
        showLiveState(wrapRoomInfo.getLiveinfoBean() != null && !"0".equals(wrapRoomInfo.getLiveinfoBean().getIsvideo()));
    }

    /**
     * Only records the type; nothing on this page redraws for it.
     */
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
        // Without a room business object or its chat socket, no listener is added.
        if (mRoomBusinessable == null || mRoomBusinessable.getChatSocket() == null) {
            return;
        }
        mRoomBusinessable.getChatSocket().addChatMsgSocketCallBack(new ChatSocketCallBackImpl() {
            @Override
            public void onLiveStateReceive(LiveStateBean liveStateBean) {
                // The update is moved to the UI thread before it touches the view. Content "0"
                // shows as not live, and any other value as live.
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
        // The login prompt is replaced by the closed-function toast.
        showClosedFunction();
    }

    @Override
    public void finishRoom() {
        // Finishes only while the fragment is still active for its activity, so a late call does
        // nothing.
        if (isFragmentActive(getActivity())) {
            requireActivity().finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the room directly, the same as the close button.
        finishRoom();
    }

    // ---------------------------------------------------------------- the room page's own parts

    /**
     * 只有 "0" 恢复声音, 其他非空值静音
     */
    @Override
    public void setPlayerMute(String type) {
        // An empty or null type leaves the mute state unchanged.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Writes to the activity-scoped player view model; for example, "0" sets mute to false and
        // "1" sets it to true.
        new ViewModelProvider(requireActivity()).get(RoomPlayerViewModel.class).getPlayerMute().setValue(!"0".equals(type));
    }

    @Override
    public void showConfirmDialog(String msg) {
        // This page has no dialog here; the message is only shown as a toast.
        ToastUtils.showToast(msg);
    }

    @Override
    public void onSofaChanged(SofaBean sofaBean) {
        // Callbacks for features this page lacks only write a log line, so the base flow can call
        // them with no effect.
        LogUtils.d(TAG, "onSofaChanged: no sofa in younger mode");
    }

    @Override
    public void updateSpecialGiftIds(List<String> specialGiftIds) {
        LogUtils.d(TAG, "updateSpecialGiftIds: no gifts in younger mode");
    }

    @Override
    public void updateSpecialGiftIdsV2(List<String> specialGiftIds) {
        LogUtils.d(TAG, "updateSpecialGiftIdsV2: no gifts in younger mode");
    }

    @Override
    public boolean isPkLayoutShow() {
        // Always reports that no PK layout is shown.
        return false;
    }

    @Override
    public void setPkLayoutForMode() {
        LogUtils.d(TAG, "setPkLayoutForMode: no pk layout in younger mode");
    }

    /**
     * 青少年模式下没有底部栏和公聊区
     */
    @Override
    public int getBottomHeight() {
        // Callers reserve no space for a bottom bar.
        return 0;
    }

    @Override
    public int getPublicChatHeight() {
        return 0;
    }

    @Override
    public View getGiftBoxView() {
        // There is no gift box view, so callers get null.
        return null;
    }

    @Override
    public void subscribeRoomMsg(String ruid) {
        LogUtils.d(TAG, "subscribeRoomMsg: no public chat in younger mode");
    }

    @Override
    public void onIMMsgNumChange(int sum) {
        LogUtils.d(TAG, "onIMMsgNumChange: no private chat in younger mode");
    }

    @Override
    public void receiveImGuide(ImGuideBean imGuideBean) {
        LogUtils.d(TAG, "receiveImGuide: no guides in younger mode");
    }

    @Override
    public void setImChatIcon(String url) {
        LogUtils.d(TAG, "setImChatIcon: no chat icon in younger mode");
    }

    @Override
    public void updateOutSideMoreIcon() {
        LogUtils.d(TAG, "updateOutSideMoreIcon: no more panel in younger mode");
    }

    @Override
    public void clearGiftList() {
        LogUtils.d(TAG, "clearGiftList: no gift list in younger mode");
    }

    @Override
    public void onSayHiSendSuccess() {
        LogUtils.d(TAG, "onSayHiSendSuccess: no say-hi in younger mode");
    }

    @Override
    public void showDebugLiveInfoDialog() {
        LogUtils.d(TAG, "showDebugLiveInfoDialog: not in younger mode");
    }

    /**
     * 青少年模式下关掉的功能: 沙发、守护、抽奖、关注引导、礼物、才艺、任务和私聊提醒
     */
    private void showClosedFunction() {
        ToastUtils.showToast(getString(R.string.young_room_closed_function));
    }

    @Override
    public void showGuardTip() {
        showClosedFunction();
    }

    @Override
    public void onLotteryClick() {
        showClosedFunction();
    }

    @Override
    public void onShowAttention() {
        showClosedFunction();
    }

    @Override
    public void onSofaOpen(String ver) {
        showClosedFunction();
    }

    @Override
    public void showPrivateChatShake() {
        showClosedFunction();
    }

    @Override
    public void openGiftBox(String index) {
        showClosedFunction();
    }

    @Override
    public void openTalent() {
        showClosedFunction();
    }

    @Override
    public void openTalentSquare() {
        showClosedFunction();
    }

    @Override
    public void openTaskGuide(String desc) {
        showClosedFunction();
    }

    @Override
    public void showPrivateChatView(UserInfoBean userInfoBean) {
        showClosedFunction();
    }

    @Override
    public void showPublicChatView(UserInfoBean userInfoBean) {
        showClosedFunction();
    }

    @Override
    public void onDestroyView() {
        // Sub-views are released first, then room resources, and only then does the base class
        // tear down its own view.
        releaseSubViews();
        releaseRoomResources();
        super.onDestroyView();
    }
}
