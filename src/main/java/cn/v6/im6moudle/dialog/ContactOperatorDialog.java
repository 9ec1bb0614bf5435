/*
 * Shows a confirmation dialog for one contact action chosen by Action: blocking the user,
 * cancelling a follow, or cancelling a kick. Once created, it fills in the avatar, a shortened
 * name with an optional remark, the room number, and the title, message and confirm text for that
 * action. Cancel only dismisses. Confirm dismisses and then hands the contact's uid to
 * UserRelationshipManager, or for a kick to the hosting IM6RoomKickActivity. It can be built from
 * an Activity or from a BaseFragment, and only the fragment form lets cancel-focus show a loading
 * dialog.
 */
package cn.v6.im6moudle.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.im6moudle.activity.IM6RoomKickActivity;
import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.fragment.ContactBaseFragment;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;

public class ContactOperatorDialog extends AutoDismissDialog {

    public TextView titleView;
    public V6ImageView avatarView;
    public TextView nameView;
    public TextView roomNumView;
    public TextView cancelView;
    public TextView confirmView;
    public ContactBean.ContactUserBean contactUser;
    public TextView messageView;
    public Action action;
    public Activity activity;
    public BaseFragment fragment;

    public ContactOperatorDialog(@Nullable ContactBean.ContactUserBean contactBean, @NonNull Activity context, Action action) {
        super(context, R.style.Theme_dialog);
        contactUser = contactBean;
        this.action = action;
        activity = context;
    }

    /**
     * The context and activity are both taken from the fragment at construction time.
     * getActivity() returns null if the fragment is not attached yet.
     */
    public ContactOperatorDialog(@Nullable ContactBean.ContactUserBean contactBean, @NonNull BaseFragment fragment, Action action) {
        super(fragment.getContext(), R.style.Theme_dialog);
        contactUser = contactBean;
        this.action = action;
        this.fragment = fragment;
        activity = fragment.getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_contact_operator);
        titleView = findViewById(R.id.tv_title);
        avatarView = findViewById(R.id.sdv_avatar);
        nameView = findViewById(R.id.tv_name);
        roomNumView = findViewById(R.id.tv_room_num);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        messageView = findViewById(R.id.tv_message);
        // initView runs only after every view has been looked up, because it writes into all of
        // them.
        initView();
    }

    public final void initView() {
        if (contactUser != null) {
            avatarView.setImageURI(contactUser.getPicuser());
            String currentAlias = contactUser.getAlias();
            String remark = contactUser.getRemark();
            // With a remark, the alias and the remark are each cut to 5 characters plus "..." and
            // shown as "alias (remark)". For example, alias "abcdefg" with remark "xy" gives
            // "abcde... (xy)".
            if (!TextUtils.isEmpty(remark)) {
                StringBuilder stringBuilder = new StringBuilder();
                if (currentAlias.length() > 5) {
                    currentAlias = currentAlias.substring(0, 5) + "...";
                }
                if (remark.length() > 5) {
                    remark = remark.substring(0, 5) + "...";
                }
                currentAlias = stringBuilder.append(currentAlias).append(" (").append(remark).append(")").toString();
                nameView.setText(currentAlias);
            } else {
                // Without a remark, only the alias is shown, cut to 10 characters plus "..." when
                // it is longer. Both branches call length() on the alias, so a contact must have a
                // non-null alias.
                if (currentAlias.length() > 10) {
                    currentAlias = currentAlias.substring(0, 10) + "...";
                }
                nameView.setText(currentAlias);
            }
            roomNumView.setText(contactUser.getRid());


        }
        // All three texts stay empty strings when action matches none of the three values, for
        // example when it is null.
        String title = "";
        String message = "";
        String confirm = "";
        if (action == Action.BLACK) {
            title = activity.getResources().getString(R.string.text_black);
            message = activity.getResources().getString(R.string.text_black_msg);
            confirm = activity.getResources().getString(R.string.text_black_sure);
        } else if (action == Action.CANCEL_FOCUS) {
            // Cancel-focus reuses the block title string and changes only the message and confirm
            // text.
            title = activity.getResources().getString(R.string.text_black);
            message = activity.getResources().getString(R.string.text_cancel_focus_msg);
            confirm = activity.getResources().getString(R.string.text_cancel_focus_sure);
        } else if (action == Action.CANCEL_KICK) {
            title = activity.getResources().getString(R.string.text_kick_out);
            message = activity.getResources().getString(R.string.text_kick_out_msg);
            confirm = activity.getResources().getString(R.string.text_kick_out_sure);
        }


        titleView.setText(title);
        messageView.setText(message);
        confirmView.setText(confirm);
        cancelView.setText(R.string.text_cancel);
        cancelView.setTextColor(getContext().getResources().getColor(R.color.dialog_cancel_text));
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The dialog is dismissed before the action runs. Each branch then returns without
                // doing anything if there is no activity or no contact.
                dismiss();
                if (action == Action.BLACK) {
                    if (activity == null || contactUser == null) {
                        return;
                    }
                    UserRelationshipManager.getInstance().addBlacklist(activity, contactUser.getUid());
                } else if (action == Action.CANCEL_FOCUS) {

                    if (activity == null || contactUser == null) {
                        return;
                    }
                    // The loading dialog appears only when the dialog was built from a
                    // ContactBaseFragment. The Activity constructor leaves fragment null, so that
                    // path skips it.
                    if (fragment != null && fragment instanceof ContactBaseFragment) {
                        ((ContactBaseFragment) fragment).showLoadingDialog(R.string.dialog_loading_text);
                    }
                    UserRelationshipManager.getInstance().cancelFocus(activity, contactUser.getUid());
                } else if (action == Action.CANCEL_KICK) {
                    if (activity == null || contactUser == null) {
                        return;
                    }
                    // The kick is cancelled only when the host activity is an IM6RoomKickActivity.
                    // From any other activity, confirm just closes the dialog.
                    if (activity != null && activity instanceof IM6RoomKickActivity) {
                        ((IM6RoomKickActivity) activity).cancelKickUser(contactUser.getUid());
                    }

                }
            }
        });


    }

    /**
     * Chooses both the texts shown and the work done when confirm is tapped.
     */
    public enum Action {
        BLACK, CANCEL_FOCUS, CANCEL_KICK
    }
}
