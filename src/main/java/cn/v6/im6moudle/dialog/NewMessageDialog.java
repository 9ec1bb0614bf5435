/*
 * Shows a full-width dialog pinned to the top of the window with a new message's title and
 * content; tapping the root view dismisses the dialog and then opens the message's target. The
 * current bean, whether from the constructor or from a later setView call, decides both the text
 * shown and the destination: a group type opens the group chat, a group call opens a room by rid
 * and uid from the extras, and any other type opens a private conversation.
 */
package cn.v6.im6moudle.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.im6moudle.R;

import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.im6moudle.bean.NewMessageDisplayBean;
import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.im6moudle.utils.ShowNewMessageUtils;

/**
 * 私信页面顶上的新消息提示: 标题与内容; 点开进入那条消息的会话(群聊进群, 公会通话进房间)
 */
public class NewMessageDialog extends Dialog {

    private final Activity activity;
    /**
     * Not final because setView replaces it, so open always uses the most recently shown message.
     */
    private NewMessageDisplayBean bean;
    private final TextView titleView;
    private final TextView contentView;

    public NewMessageDialog(Activity activity, NewMessageDisplayBean bean) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_im_new_message);
        // getWindow can return null, so it is checked before the top gravity and the match-parent
        // width are set.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        titleView = findViewById(R.id.tv_new_message_title);
        contentView = findViewById(R.id.tv_new_message_content);
        findViewById(R.id.new_message_root).setOnClickListener(v -> {
            dismiss();
            open();
        });
        // The text views are looked up above, so they are non-null by the time setView writes to
        // them.
        setView(bean);
    }

    public void setView(NewMessageDisplayBean bean) {
        this.bean = bean;
        titleView.setText(bean.getTitle());
        contentView.setText(bean.getMessageContent());
    }

    private void open() {
        ShowNewMessageUtils.MessageType type = bean.getMessageType();
        if (type == ShowNewMessageUtils.MessageType.GROUP) {
            IM6IntentUtils.startIM6GroupChat(activity, bean.getTargetId(), bean.getTitle());
        } else if (type == ShowNewMessageUtils.MessageType.GROUP_CALL) {
            // A null extras yields null for both rid and uid rather than a dereference of null.
            IntentUtils.gotoRoomWithTip(activity, bean.getExtras() == null ? null : bean.getExtras().get("rid"),
                    bean.getExtras() == null ? null : bean.getExtras().get("uid"), null);
        } else {
            IM6IntentUtils.startIM6Conversation(activity, true, bean.getTargetId(), bean.getAlias(), null);
        }
    }
}
