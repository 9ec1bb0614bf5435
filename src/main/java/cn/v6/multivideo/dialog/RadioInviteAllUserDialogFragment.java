/*
 * newInstance creates the fragment without arguments; the caller must add an InviteUserBean before
 * it is shown, or it closes itself when its view is created. The enter button opens the inviter's
 * room through IntentUtils when either the room id or the user id is present. Both buttons report
 * the click to Tracker before closing.
 */
package cn.v6.multivideo.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.dialogfragment.SafeDialogFragment;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.multivideo.bean.InviteUserBean;

import com.bytedance.applog.tracker.Tracker;

/**
 * 语音房群邀弹窗：显示谁邀请你进他的房间，"进入" 进房，"忽略" 关闭；参数 "data" 为 InviteUserBean
 */
public class RadioInviteAllUserDialogFragment extends SafeDialogFragment<ViewDataBinding> {

    /**
     * Sets no arguments; callers attach the invite bean afterwards.
     */
    public static RadioInviteAllUserDialogFragment newInstance() {
        return new RadioInviteAllUserDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_radio_invite_all_user_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        InviteUserBean bean = getArguments() == null ? null : (InviteUserBean) getArguments().getSerializable("data");
        // Without a bean there is nothing to show, so the dialog closes before any view is filled.
        if (bean == null) {
            dismissSafe();
            return;
        }
        ((TextView) view.findViewById(R.id.tv_invite_all_title)).setText(getString(R.string.radio_invite_all_title, bean.getAlias()));
        ((TextView) view.findViewById(R.id.tv_invite_all_msg)).setText(bean.getMsg());
        view.findViewById(R.id.tv_invite_all_enter).setOnClickListener(v -> {
            Tracker.onClick(v);
            // Either id is enough to navigate. With both empty, the button just closes the dialog.
            if (!TextUtils.isEmpty(bean.getRid()) || !TextUtils.isEmpty(bean.getUid())) {
                // requireActivity runs inside the click, when the fragment is attached to its
                // activity.
                IntentUtils.gotoRoomForOutsideRoom(requireActivity(), IntentUtils.generateSimpleRoomBean(bean.getUid(), bean.getRid()));
            }
            // The dialog closes whether or not navigation happened.
            dismissSafe();
        });
        view.findViewById(R.id.tv_invite_all_ignore).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismissSafe();
        });
    }
}
