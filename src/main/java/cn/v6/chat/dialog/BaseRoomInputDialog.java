/*
 * Base for the room's chat input dialog. onCreate builds the layout only when the subclass's
 * setContentView returns true, and that method must have set mInputLayoutFactory by then. initView
 * then wires the input, the expression key and the send key. show reads the room info from the
 * activity-scoped RoomBusinessViewModel before calling setChatRule and adds a layout listener on
 * the decor view. dismiss removes that listener and reports the keyboard closed if it was last
 * seen open. Keyboard state is inferred from the visible display frame and sent to the registered
 * OnKeyBoardLister list.
 */
package cn.v6.chat.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.enjoy.bulletchat.R;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.callback.OnKeyBoardLister;
import com.v6.room.dialog.RoomCommonStyleDialog;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.v6.garnetro.v6library.bean.UserInfoBean;

/**
 * 房间输入框的基类: 子类在 setContentView 里给出布局工厂, 布局里有输入框、表情键、发送键和表情面板.
 * 每次打开时取房间当前的信息并按子类的 setChatRule 定能用什么; 发送键把过滤后的话交给子类的 sendChat.
 * 软键盘弹起/收起时通知 addOnGlobalLayoutListener 加的监听
 */
public abstract class BaseRoomInputDialog extends RoomCommonStyleDialog {

    protected final FragmentActivity mActivity;
    protected LiveRoomInputLayoutFactory mInputLayoutFactory;
    protected EditText mInputEditText;
    protected View mExpressionBtn;
    protected View mExpressionKeyboard;
    protected boolean isPrivateChat;
    /**
     * 对谁说
     */
    protected UserInfoBean currentUserInfoBean;
    /**
     * A snapshot taken at each show; it is null when the view model holds no room info yet.
     */
    protected WrapRoomInfo mWrapRoomInfo;

    private final RoomBusinessViewModel roomBusinessViewModel;
    /**
     * Copy-on-write, so listeners added or removed during onKeyboard's loop do not break the
     * iteration.
     */
    private final List<OnKeyBoardLister> keyBoardListers = new CopyOnWriteArrayList<>();
    /**
     * Held in a field so dismiss removes the same instance that show added; a fresh method
     * reference would be a different object and would not match.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::checkKeyboard;
    /**
     * Kept so that a hint set before the views exist is still applied in initView.
     */
    private String inputEditHint;
    /**
     * The last reported state; checkKeyboard notifies only when the state changes.
     */
    private boolean keyboardShowing;

    public BaseRoomInputDialog(FragmentActivity activity) {
        super(activity, R.style.room_input_dialog);
        mActivity = activity;
        // Activity-scoped, so it holds the same room info as other users of a ViewModelProvider on
        // this activity.
        roomBusinessViewModel = new ViewModelProvider(activity).get(RoomBusinessViewModel.class);
    }

    /**
     * 给出 mInputLayoutFactory; 返回 false 时不建布局
     */
    public abstract boolean setContentView();

    /**
     * 按房间的规则定输入框能用什么, 每次打开时调用
     */
    public abstract void setChatRule();

    /**
     * @param isLineOut 发送时表情面板是否开着
     * @return 发出去了
     */
    public abstract boolean sendChat(boolean isLineOut, String localContent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (setContentView()) {
            setContentView(mInputLayoutFactory.createLayout());
            // Views are looked up by fixed ids, so a layout from the factory must contain
            // et_room_input, tv_room_input_expression, ek_room_input_expression and
            // tv_room_input_send.
            initView();
        }
    }

    public void initView() {
        mInputEditText = findViewById(R.id.et_room_input);
        mExpressionBtn = findViewById(R.id.tv_room_input_expression);
        mExpressionKeyboard = findViewById(R.id.ek_room_input_expression);
        mInputEditText.setHint(inputEditHint);
        // The expression key toggles: it opens the panel when the panel is not visible and closes
        // it otherwise.
        mExpressionBtn.setOnClickListener(v -> showExpressionKeyBoard(mExpressionKeyboard.getVisibility() != View.VISIBLE));
        findViewById(R.id.tv_room_input_send).setOnClickListener(v -> sendChat());
    }

    public void setInputEditHint(String hint) {
        inputEditHint = hint;
        if (mInputEditText != null) {
            mInputEditText.setHint(hint);
        }
    }

    public void setCurrentUserInfoBean(UserInfoBean userInfoBean) {
        currentUserInfoBean = userInfoBean;
    }

    /**
     * 发出输入框里的话
     */
    public boolean sendChat() {
        // Before onCreate has built the views there is nothing to send, so the result is false.
        if (mInputEditText == null) {
            return false;
        }
        // The raw text is passed on; filtrationString is not applied here.
        return sendChat(mExpressionKeyboard.getVisibility() == View.VISIBLE, mInputEditText.getText().toString());
    }

    /**
     * 换行换成空格, 去掉两头的空白
     */
    public String filtrationString(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // Example: "\n hi\r\n" becomes "  hi  " after both replacements, then "hi" after trim;
        // "a\nb" becomes "a b".
        return content.replace('\n', ' ').replace('\r', ' ').trim();
    }

    /**
     * 表情面板: 开时收起软键盘, 关时弹出软键盘
     */
    public void showExpressionKeyBoard(boolean show) {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first so showSoftInput has a focused view to open the keyboard for.
        mInputEditText.requestFocus();
        if (show) {
            imm.hideSoftInputFromWindow(mInputEditText.getWindowToken(), 0);
            mExpressionKeyboard.setVisibility(View.VISIBLE);
        } else {
            mExpressionKeyboard.setVisibility(View.GONE);
            imm.showSoftInput(mInputEditText, 0);
        }
    }

    /**
     * 收起表情面板, 打开时先用软键盘
     */
    public void disableExpress() {
        mExpressionKeyboard.setVisibility(View.GONE);
    }

    public void addOnGlobalLayoutListener(OnKeyBoardLister lister) {
        // Null or already-added listeners are ignored, so a listener hears each change once.
        if (lister != null && !keyBoardListers.contains(lister)) {
            keyBoardListers.add(lister);
        }
    }

    @Override
    public void show() {
        super.show();
        // Read on every show, after super.show, so setChatRule sees the room as it is now rather
        // than as it was when the dialog was created.
        mWrapRoomInfo = roomBusinessViewModel.getWrapRoomInfo().getValue();
        setChatRule();
        mActivity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void dismiss() {
        // Removed before super.dismiss, so layout passes caused by the dismissal are not reported
        // through checkKeyboard.
        mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.dismiss();
        // The removed listener can no longer see the keyboard go away, so listeners get a closing
        // event with a top of 0 here instead.
        if (keyboardShowing) {
            onKeyboard(false, 0);
        }
    }

    @Override
    public void onDestroy() {
        // Listeners are dropped permanently here; showing the dialog again does not restore them.
        keyBoardListers.clear();
        super.onDestroy();
    }

    /**
     * 根布局可见区域比屏幕矮出四分之一以上时认为键盘弹出; 通知的是键盘顶边的位置
     */
    private void checkKeyboard() {
        View decor = mActivity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        // Example: a root height of 2000 and a visible bottom of 1300 leave a gap of 700. That is
        // over 2000 / 4 = 500, so the keyboard counts as shown; a bottom of 1900 leaves 100 and
        // counts as hidden.
        int rootHeight = decor.getRootView().getHeight();
        boolean shown = rootHeight - visible.bottom > rootHeight / 4;
        if (shown != keyboardShowing) {
            // Only a change of state is reported, so repeated layout passes with the keyboard open
            // produce a single event.
            onKeyboard(shown, visible.bottom);
        }
    }

    private void onKeyboard(boolean shown, int keyboardTop) {
        // The state is stored before notifying, so a listener that queries the dialog sees the new
        // state.
        keyboardShowing = shown;
        for (OnKeyBoardLister lister : keyBoardListers) {
            lister.OnKeyBoardChange(shown, keyboardTop);
        }
    }
}
