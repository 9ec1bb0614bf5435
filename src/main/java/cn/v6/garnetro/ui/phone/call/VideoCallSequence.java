/*
 * Mirrors MaiXuListViewModel's call sequence into the view. The constructor observes the list with
 * the activity's lifecycle, and each change replaces queue and rebuilds the view. Apply, end and
 * agree actions pass straight to the view model, and online state is read from its head view
 * state.
 */
package cn.v6.garnetro.ui.phone.call;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.v6.room.viewmodel.RoomBusinessViewModel;

import java.util.ArrayList;
import java.util.List;

import cn.v6.callv2.bean.V6ConnectSeatUserInfo;
import cn.v6.callv2.viewmodel.MaiXuListViewModel;
import cn.v6.garnetro.bean.CallSequenceBean;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 视频房的连麦麦序 (MaiXuListViewModel, 聊天 socket 的 connect_queue): 麦序有变化时把排麦的用户和
 * 自己的连麦状态交给麦序的界面; 观众申请连麦 (可带面纱) 或取消自己的排麦, 主播抱麦或结束连麦
 */
public class VideoCallSequence implements ICallSequence {

    private final RoomBusinessViewModel roomViewModel;
    private final MaiXuListViewModel maiXuViewModel;
    private ICallSequenceView callSequenceView;
    private List<V6ConnectSeatUserInfo> queue = new ArrayList<>();
    /**
     * Stays null until setVeilId is called; applyCall sends whatever value it holds at that
     * moment.
     */
    private String veilId;

    public VideoCallSequence(FragmentActivity activity) {
        ViewModelProvider provider = new ViewModelProvider(activity);
        roomViewModel = provider.get(RoomBusinessViewModel.class);
        maiXuViewModel = provider.get(MaiXuListViewModel.class);
        maiXuViewModel.getCallSequenceList().observe(activity, list -> {
            queue = list;
            updateView();
        });
    }

    public void setCallSequenceView(ICallSequenceView callSequenceView) {
        this.callSequenceView = callSequenceView;
        updateView();
    }

    /**
     * 连麦时盖在画面上的面纱
     */
    public void setVeilId(String veilId) {
        this.veilId = veilId;
    }

    /**
     * 观众申请连麦: 排进麦序, 等主播抱麦
     */
    public void applyCall() {
        maiXuViewModel.applyLianMai(veilId);
    }

    @Override
    public int getCallIdentity() {
        return TextUtils.equals(UserInfoUtils.getLoginUID(), roomViewModel.getAnchorUid()) ? 1 : 0;
    }

    @Override
    public boolean isLoginUserOnline() {
        // Only the value "1" counts as online; a null value reads as not online.
        return "1".equals(maiXuViewModel.getHeadViewState().getValue());
    }

    @Override
    public void cancelCall(String uid) {
        maiXuViewModel.endLianMai(uid);
    }

    @Override
    public void agreeCall(String uid) {
        maiXuViewModel.connectOwnerAgreeLianMai(uid);
    }

    private void updateView() {
        if (callSequenceView == null) {
            return;
        }
        List<CallSequenceBean> waiting = new ArrayList<>();
        CallSequenceBean self = null;
        // Only flag "0" entries go into the waiting list, but self is found among all entries. For
        // example, if the user's own entry has another flag, showTopView still gets it while the
        // list leaves it out, and a viewer's apply button hides.
        for (V6ConnectSeatUserInfo user : queue) {
            CallSequenceBean bean = new CallSequenceBean(user.getUid(), user.getPicuser(), user.getAlias());
            if ("0".equals(user.getFlag())) {
                waiting.add(bean);
            }
            if (TextUtils.equals(user.getUid(), UserInfoUtils.getLoginUID())) {
                self = bean;
            }
        }
        callSequenceView.updateCallList(waiting);
        callSequenceView.showTopView(self);
        // 主播随时可以邀请; 观众已在麦序里时不能再申请
        callSequenceView.setApplyCallVisibility(getCallIdentity() == 1 || self == null ? View.VISIBLE : View.GONE);
    }
}
