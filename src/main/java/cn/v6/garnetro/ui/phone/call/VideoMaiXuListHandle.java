/*
 * Builds the room's video call-sequence dialog once and then acts on its clicks. The first
 * showCallSequenceDialog call creates one VideoCallSequence and one VideoCallSequenceDialog, links
 * each to the other and registers this handle as the dialog's click listener; later calls reuse
 * both. Each open asks the activity-scoped MaiXuListViewModel to fetch the list again before
 * showing the dialog. The click methods use callSequence, which is assigned only inside
 * showCallSequenceDialog.
 */
package cn.v6.garnetro.ui.phone.call;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.v6.room.api.MaiXuListHandle;

import cn.v6.callv2.viewmodel.MaiXuListViewModel;
import cn.v6.garnetro.ui.fragment.BaseRoomBusinessFragment;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.CallPreviewDialog;

/**
 * 房间页的视频连麦麦序: 第一次打开时建好麦序 (VideoCallSequence) 和它的对话框, 每次打开再向房间要一次麦序. 对话框里申请连麦先打开预览
 * (美颜、面纱), 在预览里申请才排进麦序; 点用户看他的资料卡, 结束自己的连麦, 拒绝 (结束) 别人的连麦
 */
public class VideoMaiXuListHandle implements MaiXuListHandle, OnClickCallSequenceDialogListener {

    private final BaseRoomBusinessFragment page;
    private VideoCallSequence callSequence;
    private VideoCallSequenceDialog dialog;

    public VideoMaiXuListHandle(BaseRoomBusinessFragment page) {
        this.page = page;
    }

    /**
     * @param isCallingUser 正在连麦的用户不能再申请
     */
    @Override
    public void showCallSequenceDialog(boolean isCallingUser) {
        // dialog serves as the created-once flag; callSequence is created alongside it, so both
        // stay null until the first open.
        if (dialog == null) {
            callSequence = new VideoCallSequence(page.requireActivity());
            dialog = new VideoCallSequenceDialog(page.requireActivity(), callSequence);
            dialog.setOnClickCallSequenceDialogListener(this);
            callSequence.setCallSequenceView(dialog);
        }
        // 房间的麦序每次打开时再要一次
        new ViewModelProvider(page.requireActivity()).get(MaiXuListViewModel.class).connectCallSequenceList();
        dialog.showCallSequenceDialog();
        // Applied after the dialog is shown, and only for a user who is already in a call.
        if (isCallingUser) {
            dialog.setApplyCallVisibility(View.GONE);
        }
    }

    @Override
    public void showUserInfoDialog(String uid) {
        page.getUserInfoDialog().show(uid);
    }

    @Override
    public void onClickFinishCall() {
        // Finishing your own call is a cancel with the logged-in uid; refusing another user uses
        // the same call with that user's uid.
        callSequence.cancelCall(UserInfoUtils.getLoginUID());
    }

    @Override
    public void onClickApplyCall() {
        // The same callSequence is passed in so that the preview acts on it.
        new CallPreviewDialog(page.requireActivity(), callSequence).show();
    }

    @Override
    public void onClickRefuseCall(String uid) {
        callSequence.cancelCall(uid);
    }
}
