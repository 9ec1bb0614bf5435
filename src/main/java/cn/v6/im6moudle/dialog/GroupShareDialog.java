/*
 * Shows a card for sharing a group's card with one contact and sends the share request when the
 * user confirms. showDialog calls show() so that onCreate binds the view fields. It then fills
 * them from the contact and group beans and stores the two ids that shareGroup needs. The confirm
 * button dismisses the dialog and calls shareGroup, which sends both ids through
 * IMGroupShareRequest and, on success, dismisses again and shows a toast. Cancel only records the
 * click and closes the dialog.
 */
package cn.v6.im6moudle.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.request.IMGroupShareRequest;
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

//群分享dialog
public class GroupShareDialog extends Dialog {

    /**
     * These stay null until onCreate runs on the first show(), so showDialog is the only safe way
     * to fill them.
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
     * Both ids are filled only by showDialog. shareGroup sends nothing while either one is empty.
     */
    public String groupId;//根据id分享群名片
    /**
     * A later showDialog whose bean has an empty uid or gid keeps the id from the earlier call.
     */
    public String userId;//被分享的发送用户

    /**
     * Handed to the network callback through getShowActivity.
     */
    public Activity activity;

    public GroupShareDialog(@NonNull Activity activity) {
        super(activity, R.style.Theme_dialog);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as the invite dialog, keeping the layout's own tip and button
        // texts.
        setContentView(R.layout.dialog_group_share);

        userHeadImage = findViewById(R.id.siv_user_head);
        userNameText = findViewById(R.id.tv_user_name);
        userRoomNumText = findViewById(R.id.tv_user_room_num);
        anchorLevelImage = findViewById(R.id.iv_anchor_level);
        wealthLevelImage = findViewById(R.id.iv_wealth_level);

        groupMoreImage = findViewById(R.id.siv_group_more);
        groupNameText = findViewById(R.id.tv_group_name);
        groupGidText = findViewById(R.id.tv_group_gid);

        findViewById(R.id.btn_group_share_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });

        findViewById(R.id.btn_group_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The dialog closes before shareGroup runs, so it disappears whatever the request
                // outcome is.
                dismiss();
                shareGroup();
            }
        });
    }

    public void showDialog(ContactBean.ContactUserBean info, GroupInfoBean groupInfo) {

        // show() comes first so that onCreate has bound the views that are filled below.
        show();

        // A null contact bean leaves the user views and userId untouched.
        if (info != null) {
            userHeadImage.setImageURI(info.getPicuser());

            if (!TextUtils.isEmpty(info.getAlias())) {
                userNameText.setText(info.getAlias());
            }

            if (!TextUtils.isEmpty(info.getRid())) {
                userRoomNumText.setText(String.format("（%s）", info.getRid()));
            }

            if (!TextUtils.isEmpty(info.getWealthrank())) {

                // The rank string is parsed to an int and mapped to a star image resource. For
                // example, "3" leads to getStarLevelImageResource(3).
                int starLevelImageResource = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(info.getWealthrank()));
                anchorLevelImage.setImageResource(starLevelImageResource);
            }

            if (!TextUtils.isEmpty(info.getCoin6rank())) {
                // Bundles the uid and both the old and new rank and picture values so that
                // UserLevelDisplay picks and sizes the wealth image.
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
                // Shows the id in full-width parentheses, for example "（123）" for gid "123". The
                // same value is stored as the group to share.
                groupGidText.setText(String.format("（%s）", groupInfo.getGid()));
                groupId = groupInfo.getGid();
            }
        }
    }

    /**
     * Public, so it can also be called without the button. Each call creates its own request and
     * observer.
     */
    public final void shareGroup() {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            return;
        }
        IMGroupShareRequest shareGroupRequest = new IMGroupShareRequest();
        ObserverCancelableImpl<String> userInfoObserver = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
            @Override
            public void onSucceed(String s) {
                // Dismisses again on success, which also closes the dialog when shareGroup was
                // called while the dialog was still showing.
                dismiss();
                ToastUtils.showToast("分享成功！");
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

        shareGroupRequest.shareGroup(groupId, userId, userInfoObserver);
    }
}
