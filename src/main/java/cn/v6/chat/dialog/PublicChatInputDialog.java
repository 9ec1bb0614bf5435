/*
 * Bottom-anchored dialog with one text field and a send button for public chat. show() refreshes
 * the enabled state and hint from the activity-scoped RoomBusinessViewModel, then starts watching
 * the activity's decor view for layout passes. checkKeyboard turns those passes into keyboard show
 * or hide transitions, and onKeyboard pushes each one to the RoomInputListener and to every
 * registered OnKeyBoardLister. dismiss() stops watching and, if the keyboard was last seen open,
 * reports it closed. Setters may run before onCreate; their effects are applied once the views
 * exist.
 */
package cn.v6.chat.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.common.bus.V6RxBus;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.callback.KeyboardState;
import com.v6.room.callback.OnKeyBoardLister;
import com.v6.room.callback.RoomInputDialogListener;
import com.v6.room.callback.RoomInputListener;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.v6.chat.event.SendPubilcChatEvent;
import cn.v6.chat.util.RoomKeyboardManager;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * 房间的公聊输入框: 输入一句话点发送, 交给公聊区发到房间 (SendPubilcChatEvent); 被禁言或房间关闭公聊时不能输入.
 * setCurrentUserInfoBean 选了对谁说时提示里带上对方的名字.
 */
public class PublicChatInputDialog extends Dialog {

    /** 键盘收起 */
    public static final int KEYBOARD_HIDE = 1;
    /** 键盘弹出 */
    public static final int KEYBOARD_SHOW = 2;

    /**
     * Last keyboard state reported, KEYBOARD_HIDE or KEYBOARD_SHOW. checkKeyboard compares against
     * it so that listeners hear only transitions.
     */
    public int mKeyBoardStatus = KEYBOARD_HIDE;

    /** 让输入法不显示语音输入键的选项 */
    private static final String NO_MICROPHONE_KEY = "nm,com.google.android.inputmethod.latin.noMicrophoneKey";

    private final FragmentActivity activity;
    private final RoomBusinessViewModel roomBusinessViewModel;
    private final List<OnKeyBoardLister> keyBoardListers = new CopyOnWriteArrayList<>();
    private RoomInputListener inputListener;
    private RoomInputDialogListener roomInputDialogListener;
    private UserInfoBean currentUserInfoBean;
    private boolean canSpeak = true;
    private boolean canVoiceToText = true;
    private EditText input;
    private TextView send;

    /**
     * Kept in a field so the same instance added in show() can be removed in dismiss(); a fresh
     * method reference would be a different object and would not match.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::checkKeyboard;

    public PublicChatInputDialog(@NonNull FragmentActivity activity, ViewModelStoreOwner viewModelStoreOwner, LifecycleOwner lifecycleOwner) {
        super(activity);
        this.activity = activity;
        // Scoped to the activity, so this dialog reads the same RoomBusinessViewModel instance as
        // anything else that asks the activity for it.
        roomBusinessViewModel = new ViewModelProvider(activity).get(RoomBusinessViewModel.class);
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_public_chat_input);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Asks for the keyboard to open with the dialog and for the window to resize above it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        input = findViewById(R.id.et_public_chat);
        send = findViewById(R.id.tv_public_chat_send);
        send.setOnClickListener(v -> sendMessage());
        // Applied here because setCanVoiceToText may have run before the input existed, when it
        // could only store the flag.
        applyVoiceToText();
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), which runs onCreate on the first show, so the views exist and
        // reflect the current room info.
        updateState();
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        if (inputListener != null) {
            inputListener.show();
        }
    }

    @Override
    public void dismiss() {
        // Removed before dismissing, so no later layout pass can report a keyboard change.
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.dismiss();
        // With the watcher gone, a keyboard last seen open would never be reported closed; this
        // sends the hide with height 0.
        if (mKeyBoardStatus != KEYBOARD_HIDE) {
            onKeyboard(false, 0);
        }
        if (inputListener != null) {
            inputListener.dismiss();
        }
    }

    public void setInputListener(RoomInputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setRoomInputDialogListener(RoomInputDialogListener roomInputDialogListener) {
        this.roomInputDialogListener = roomInputDialogListener;
    }

    /**
     * Null and already-registered listeners are ignored. The copy-on-write list lets a listener
     * remove itself while onKeyboard is iterating.
     */
    public void addOnGlobalLayoutListener(OnKeyBoardLister lister) {
        if (lister != null && !keyBoardListers.contains(lister)) {
            keyBoardListers.add(lister);
        }
    }

    public void removeOnGlobalLayoutListener(OnKeyBoardLister lister) {
        keyBoardListers.remove(lister);
    }

    public void setCanSpeak(boolean canSpeak) {
        this.canSpeak = canSpeak;
        updateState();
    }

    /** 能否用输入法的语音输入 (麦克风键) 把话转成文字 */
    public void setCanVoiceToText(boolean canUse) {
        canVoiceToText = canUse;
        applyVoiceToText();
    }

    /** 输入法按 privateImeOptions 收起麦克风键 */
    private void applyVoiceToText() {
        if (input != null) {
            input.setPrivateImeOptions(canVoiceToText ? null : NO_MICROPHONE_KEY);
        }
    }

    /** 对谁说; null 为对所有人说 */
    public void setCurrentUserInfoBean(UserInfoBean userInfoBean) {
        this.currentUserInfoBean = userInfoBean;
        updateState();
    }

    /** 成员权限变了 (房间认证信息更新), 重新决定能否发言 */
    public void updateMemberPermission() {
        updateState();
    }

    /** 按禁言与房间的公聊开关 (pubchat 为 "0" 时关闭) 决定能否输入, 提示对谁说 */
    public void updateState() {
        // Before onCreate there are no views to update; show() applies the state later.
        if (input == null) {
            return;
        }
        WrapRoomInfo wrapRoomInfo = roomBusinessViewModel.getWrapRoomInfo().getValue();
        // Missing room info counts as open; only a pubchat value of "0" closes public chat.
        boolean pubChatOpen = wrapRoomInfo == null || !"0".equals(wrapRoomInfo.getPubchat());
        boolean enabled = canSpeak && pubChatOpen;
        input.setEnabled(enabled);
        send.setEnabled(enabled);
        send.setAlpha(enabled ? 1f : 0.4f);
        // Hint priority is silenced, then closed, then the chosen target's name, then the default.
        // Example: canSpeak true with pubchat "0" gives a disabled field and the closed hint, even
        // when a target is set.
        if (!canSpeak) {
            input.setHint(R.string.public_chat_hint_silenced);
        } else if (!pubChatOpen) {
            input.setHint(R.string.public_chat_hint_closed);
        } else if (currentUserInfoBean != null && !TextUtils.isEmpty(currentUserInfoBean.getUname())) {
            input.setHint(activity.getString(R.string.public_chat_hint_to, currentUserInfoBean.getUname()));
        } else {
            input.setHint(R.string.public_chat_hint);
        }
    }

    public void onDestroy() {
        keyBoardListers.clear();
        inputListener = null;
        roomInputDialogListener = null;
    }

    private void sendMessage() {
        // Leading and trailing whitespace is trimmed, so an all-space entry counts as empty: it
        // shows a toast and leaves the field unchanged.
        String message = input.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            ToastUtils.showToast(activity.getString(R.string.public_chat_empty));
            return;
        }
        V6RxBus.INSTANCE.postEvent(new SendPubilcChatEvent(message));
        input.setText("");
        if (roomInputDialogListener != null) {
            roomInputDialogListener.refreshChat();
        }
    }

    /** 根布局可见区域比屏幕矮出四分之一以上时认为键盘弹出 */
    private void checkKeyboard() {
        View decor = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        // The height hidden below the visible frame. Example: a 2000 px root with a visible bottom
        // of 1200 gives 800, above 2000 / 4 = 500, so the keyboard counts as shown. A visible
        // bottom of 1900 gives 100, under the threshold, so it counts as hidden.
        int keyboardHeight = decor.getRootView().getHeight() - visible.bottom;
        boolean shown = keyboardHeight > decor.getRootView().getHeight() / 4;
        // Only a change from the last reported state goes on to onKeyboard.
        if (shown != (mKeyBoardStatus == KEYBOARD_SHOW)) {
            onKeyboard(shown, keyboardHeight);
        }
    }

    /**
     * 系统导航栏的高度 (像素), 窗口报不出它的 insets 时用
     */
    public int navigationBarHeight() {
        // A new RoomKeyboardManager is created on every call.
        return new RoomKeyboardManager().getSystemNavigationBarHeight();
    }

    private void onKeyboard(boolean shown, int keyboardHeight) {
        // The status is set before notifying, so a listener that reads mKeyBoardStatus sees the
        // new state.
        mKeyBoardStatus = shown ? KEYBOARD_SHOW : KEYBOARD_HIDE;
        if (inputListener != null) {
            inputListener.changeState(shown ? KeyboardState.KEYBOARD : KeyboardState.HIDE);
        }
        for (OnKeyBoardLister lister : keyBoardListers) {
            lister.OnKeyBoardChange(shown, keyboardHeight);
        }
    }
}
