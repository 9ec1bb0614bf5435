/*
 * Builds a bottom-sheet menu of conversation actions: add friend, voice block, pin chat, invite to
 * group, user info, clear, report, block user and cancel. All setup happens in the constructor.
 * The title feature is removed, the layout is inflated, and each row is wired to the matching
 * ConversationDialogClickListener method. The window is then pinned to the bottom at full width,
 * with a transparent background and a slide animation. Dismissal is left to the listener's
 * disMissDialog, and callers adjust the menu through the visibility and text setters.
 */
package cn.v6.im6moudle.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.example.im6moudle.R;

public class ConversationBottomDialog extends Dialog {
    public TextView addFriendView;
    public TextView voiceBlockView;
    public TextView topChatView;

    public View topChatDividerLine;

    public ConversationBottomDialog(Activity activity, ConversationDialogClickListener conversationDialogClickListener) {
        super(activity, R.style.ConversationBottomDialog);
        Window window = getWindow();
        if (window != null) {
            // requestFeature has to run before setContentView, so the title feature is removed
            // here and the content is set only afterwards.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.conversation_bottom);
        addFriendView = findViewById(R.id.dialog_text_add_friend);
        // Each row first asks the listener to dismiss and then runs its action. The dialog never
        // dismisses itself, so the sheet stays open if disMissDialog does nothing. With a null
        // listener, a tap only records the click.
        addFriendView.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (conversationDialogClickListener != null) {
                conversationDialogClickListener.disMissDialog();
                conversationDialogClickListener.addFriend();
            }
        });
        voiceBlockView = findViewById(R.id.dialog_text_voice_block);
        voiceBlockView.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (conversationDialogClickListener != null) {
                conversationDialogClickListener.disMissDialog();
                conversationDialogClickListener.voiceBlock();
            }
        });

        topChatView = findViewById(R.id.dialog_text_top_chat);
        topChatDividerLine = findViewById(R.id.v_top_chat_divider_line);
        topChatView.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (conversationDialogClickListener != null) {
                conversationDialogClickListener.disMissDialog();
                conversationDialogClickListener.topChat();
            }
        });
        findViewById(R.id.dialog_text_invite_join_group).setOnClickListener(v -> {
            Tracker.onClick(v);
            if (conversationDialogClickListener != null) {
                conversationDialogClickListener.disMissDialog();
                conversationDialogClickListener.inviteJoinGroup();
            }
        });
        findViewById(R.id.dialog_text_user_info).setOnClickListener(v -> {
            Tracker.onClick(v);
            if (conversationDialogClickListener != null) {
                conversationDialogClickListener.disMissDialog();
                conversationDialogClickListener.userInfo();
            }
        });
        findViewById(R.id.dialog_text_clear).setOnClickListener(v -> {
            Tracker.onClick(v);
            if (conversationDialogClickListener != null) {
                conversationDialogClickListener.disMissDialog();
                conversationDialogClickListener.clearInfo();
            }
        });
        findViewById(R.id.dialog_text_report).setOnClickListener(v -> {
            Tracker.onClick(v);
            if (conversationDialogClickListener != null) {
                conversationDialogClickListener.disMissDialog();
                conversationDialogClickListener.report();
            }
        });
        findViewById(R.id.dialog_text_black).setOnClickListener(v -> {
            Tracker.onClick(v);
            if (conversationDialogClickListener != null) {
                conversationDialogClickListener.disMissDialog();
                conversationDialogClickListener.blackUser();
            }
        });
        // Cancel only dismisses through the listener and runs no action.
        findViewById(R.id.dialog_text_cancel).setOnClickListener(v -> {
            Tracker.onClick(v);
            if (conversationDialogClickListener != null) {
                conversationDialogClickListener.disMissDialog();
            }
        });
        // The window attributes are applied after the content is set. BOTTOM gravity together with
        // MATCH_PARENT width makes the sheet span the screen along the bottom edge.
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.gravity = Gravity.BOTTOM;
                // 宽度填充全屏
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setWindowAnimations(R.style.BottomDialogAnimation);
            }
        }
    }


    public void setAddFriendVisibility(int visibility) {
        if (null != addFriendView) {
            this.addFriendView.setVisibility(visibility);
        }
    }

    /**
     * Returns GONE when the view was never found, so a missing row reads as hidden.
     */
    public int getAddFriendVisibility(){
        if (null != addFriendView) {
            return 	addFriendView.getVisibility();
        }
        return View.GONE;
    }

    /**
     * true shows the remove-voice-block text, and false shows the add-voice-block text.
     */
    public void setBlockText(boolean isBlock) {
        if (null != voiceBlockView) {
            voiceBlockView.setText(isBlock ? getContext().getText(R.string.text_voice_block_del) : getContext().getText(R.string.text_voice_block));
        }
    }

    public void setTopChatText(boolean isTop) {
        if (null != topChatView) {
            // true offers the unpin label and false offers the pin label.
            topChatView.setText(isTop ? "取消置顶" : "设为置顶");
        }
    }

    /**
     * Hides the pin row together with its divider line. The divider is expected to exist whenever
     * the pin row does.
     */
    public void hideTopChatText(){
        if (null != topChatView) {
            topChatView.setVisibility(View.GONE);
            topChatDividerLine.setVisibility(View.GONE);
        }
    }


    /**
     * One callback per menu row. disMissDialog is called before every other method and is the only
     * call cancel makes.
     */
    public interface ConversationDialogClickListener {
        void addFriend();

        void voiceBlock();

        void topChat();

        void inviteJoinGroup();

        void userInfo();

        void clearInfo();

        void report();

        void blackUser();

        void disMissDialog();
    }
}
