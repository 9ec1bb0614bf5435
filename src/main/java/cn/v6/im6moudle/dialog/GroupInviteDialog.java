/*
 * Shows a confirmation dialog that invites one contact into one group and sends the invite request
 * when the user confirms. showDialog is the entry point. It calls show(), which makes the dialog
 * run onCreate and bind the view fields, then fills those views from the contact and group beans
 * and stores the two ids. The invite button dismisses the dialog and hands the stored ids to
 * IMGroupInviteUserRequest, and a success response shows a toast. The layout is shared with the
 * share dialog, so the tip and button texts are overwritten with the invite wording.
 */
package cn.v6.im6moudle.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.request.IMGroupInviteUserRequest;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.bean.UserLevelWrapBean;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserLevelDisplay;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;

//群邀请dialog
public class GroupInviteDialog extends Dialog {

    /**
     * All view fields stay null until onCreate runs, which Dialog does on the first show(), so
     * nothing may touch them before that.
     */
    public V6ImageView userHeadImage;
    public TextView userNameText;
    public TextView userRoomNumText;
    public ImageView anchorLevelImage;
    public V6ImageView wealthLevelImage;
    public V6ImageView groupMoreImage;
    public TextView groupNameText;
    public TextView groupGidText;

    /**
     * Both ids are written only by showDialog, and only when the new bean carries a non-empty id.
     * A later call whose bean has an empty id keeps the value from the earlier call.
     */
    public String groupId;//邀请加入的群id
    public String userId;//邀请的用户id

    /**
     * Returned from getShowActivity, so the network callback has an Activity to report on.
     */
    public Activity activity;

    public GroupInviteDialog(@NonNull Activity activity) {
        super(activity, R.style.Theme_dialog);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_group_share);

        // The layout is shared with the share dialog, so its tip text is replaced here with the
        // invite wording.
        TextView text = findViewById(R.id.tv_group_share_tips);
        text.setText("邀请");

        userHeadImage = findViewById(R.id.siv_user_head);
        userNameText = findViewById(R.id.tv_user_name);
        userRoomNumText = findViewById(R.id.tv_user_room_num);
        anchorLevelImage = findViewById(R.id.iv_anchor_level);
        wealthLevelImage = findViewById(R.id.iv_wealth_level);

        groupMoreImage = findViewById(R.id.siv_group_more);
        groupNameText = findViewById(R.id.tv_group_name);
        groupGidText = findViewById(R.id.tv_group_gid);

        // Cancel only records the click and closes the dialog. No request is sent.
        findViewById(R.id.btn_group_share_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick(v);
            }
        });

        Button shareBtn = findViewById(R.id.btn_group_share);
        shareBtn.setText("邀请");
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInviteClick(v);
            }
        });
    }

    //拒绝
    private void onCancelClick(View v) {
        Tracker.onClick(v);
        dismiss();
    }

    //邀请
    private void onInviteClick(View v) {
        Tracker.onClick(v);
        // The dialog closes before the request is sent, so it disappears whatever the request
        // outcome is.
        dismiss();
        inviteUser();
    }

    /**
     * Returns without sending anything while either id is empty. Each call builds a fresh request
     * object and a fresh observer.
     */
    public final void inviteUser() {

        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            return;
        }
        IMGroupInviteUserRequest inviteGroupRequest = new IMGroupInviteUserRequest();
        ObserverCancelableImpl<String> userInfoObserver = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
            @Override
            public void onSucceed(String s) {
                ToastUtils.showToast("邀请成功！");
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public Activity getShowActivity() {
                return activity;
            }

            @Override
            public void handleErrorInfo(String errorCode, String errorMsg) {

            }
        });

        inviteGroupRequest.inviteGroup(groupId, userId, userInfoObserver);
    }

    public void showDialog(ContactBean.ContactUserBean info, GroupInfoBean groupInfo) {

        // show() must come first: it runs onCreate on first display, which binds the view fields
        // used below.
        show();

        // A null contact bean leaves every user view as the layout or a previous call left it, and
        // leaves userId unchanged.
        if (info != null) {
            userHeadImage.setImageURI(info.getPicuser());

            if (!TextUtils.isEmpty(info.getAlias())) {
                userNameText.setText(info.getAlias());
            }

            if (!TextUtils.isEmpty(info.getRid())) {
                userRoomNumText.setText(String.format("（%s）", info.getRid()));
            }

            if (!TextUtils.isEmpty(info.getWealthrank())) {
                // The wealth rank text is parsed as an integer and mapped to a star image. For
                // example, "5" becomes getStarLevelImageResource(5), and the result is shown in
                // anchorLevelImage.
                int starLevelImageResource = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(info.getWealthrank()));
                anchorLevelImage.setImageResource(starLevelImageResource);
            }

            if (!TextUtils.isEmpty(info.getCoin6rank())) {
                // Wraps the uid together with both the old and new rank and picture fields so that
                // UserLevelDisplay can choose the image and size it.
                UserLevelWrapBean levelBean = new UserLevelWrapBean(info.getUid(), info.getCoin6rank(), info.getCoin6pic(), info.getNewCoin6rank(), info.getNewCoin6pic(), false);
                UserLevelDisplay.Companion.displayWealthRankAutoSize(wealthLevelImage, levelBean);
            }

            if (!TextUtils.isEmpty(info.getUid())) {
                userId = info.getUid();
            }
        }

        if (groupInfo != null) {
            groupMoreImage.setImageURI(groupInfo.getGPic());

            if (!TextUtils.isEmpty(groupInfo.getGName())) {
                groupNameText.setText(groupInfo.getGName());
            }

            if (!TextUtils.isEmpty(groupInfo.getGid())) {
                // The id is shown in full-width parentheses, so gid "123" appears as "（123）". The
                // same value becomes the invite target.
                groupGidText.setText(String.format("（%s）", groupInfo.getGid()));
                groupId = groupInfo.getGid();
            }
        }
    }
}
