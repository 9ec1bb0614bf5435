/*
 * Asks the user to confirm sharing a dynamic post into a group. It reuses GroupAskDialog's prompt
 * and replaces its right button's handler once onCreate runs. A confirmed click closes the dialog,
 * wraps the dynamic id in a ShareTypeMessage addressed to the stored group id and sends it through
 * ShareToImRequest. On success it toasts, opens that group's chat and finishes the owning
 * activity; on failure it only toasts.
 */
package cn.v6.im6moudle.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.bean.ShareToImBean;
import cn.v6.im6moudle.bean.ShareTypeMessage;
import cn.v6.im6moudle.request.ShareToImRequest;
import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.bytedance.applog.tracker.Tracker;
import com.example.im6moudle.R;

/**
 * 分享动态给粉丝群
 */
public class IM6ShareDynamicToFansGroupDialog extends GroupAskDialog {
    public String dynamicId;
    public String groupName;
    public String groupId;

    public ShareToImRequest shareRequest;

    public IM6ShareDynamicToFansGroupDialog(@NonNull Activity context, @NonNull String groupId, @NonNull String dynamicId, @NonNull String groupName) {
        // The prompt and the confirm label come from string resources, and the last text argument
        // passed to the parent is empty.
        super(context, context.getResources().getString(R.string.are_you_sure_to_share_dynamic), context.getResources().getString(R.string.be_sure), "");
        this.groupId = groupId;
        this.dynamicId = dynamicId;
        this.groupName = groupName;
        shareRequest = new ShareToImRequest();
        // Stored as owner so the success callback can open the chat from this activity and then
        // finish it.
        setOwnerActivity(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which binds mRightButton; this replaces any listener the
        // parent put on that button.
        mRightButton.setOnClickListener(this::shareDynamic);
    }

    private void shareDynamic(View view) {
        Tracker.onClick(view);
        // Dismissed before the request is sent, so the dialog is already closed whether the share
        // succeeds or fails.
        dismiss();
        ShareTypeMessage messageBean = new ShareTypeMessage(dynamicId);
        ShareToImBean shareToImBean = new ShareToImBean(messageBean, groupId);
        // The dynamic id doubles as the message id as well as the message payload.
        shareToImBean.setMsgId(dynamicId);
        shareRequest.shareToIm(
                shareToImBean,
                new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {

            @Override
            public void error(Throwable e) {
                ToastUtils.showToast(e.getMessage());
            }

            @Override
            public void onSucceed(String obj) {
                ToastUtils.showToast("分享成功");
                // The chat is opened and the activity finished only when an owner activity is
                // available; otherwise success shows just the toast.
                if (getOwnerActivity() != null) {
                    IM6IntentUtils.startIM6GroupChat(getOwnerActivity(), groupId, groupName);
                    getOwnerActivity().finish();
                }
            }

            @Override
            public void handleErrorInfo(String code, String message) {
                ToastUtils.showToast(message);
            }
        }));
    }
}
