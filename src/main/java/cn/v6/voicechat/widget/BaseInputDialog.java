/*
 * Base class for a chat input dialog in a session activity. Its content stays hidden until the
 * first layout pass, and it infers the soft keyboard's state from layout passes. show registers a
 * layout watcher on the root view and a listener on the dialog's decor view, then focuses the edit
 * box. dismiss removes both and tells keyboard listeners the keyboard closed. If the watcher sees
 * the keyboard go from shown to hidden while the dialog is open, it dismisses the dialog.
 * Subclasses supply sendChat, which a send tap calls before message 1 is posted with a one second
 * delay.
 */
package cn.v6.voicechat.widget;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.activity.SessionActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseInputDialog extends AbsInputDialog implements DialogInterface.OnKeyListener, View.OnClickListener {
    public static final String TAG = BaseInputDialog.class.getSimpleName();
    protected String mInputEditHint;
    protected EditText mInputEditText;

    /**
     * Set when the measured height gap exceeds 200 px, so the watcher can detect the
     * shown-to-hidden change; cleared on dismiss.
     */
    private boolean keyboardShowing = false;
    private Handler handler = new MainHandler(this, Looper.getMainLooper());

    /**
     * Copy-on-write list, so a listener may add or remove listeners while notifyKeyBoardListeners
     * is iterating.
     */
    CopyOnWriteArrayList<OnKeyBoardLister> keyBoardListeners = new CopyOnWriteArrayList<>();

    TextView sendButton;

    private View rootView;

    private GlobalLayoutWatcher globalLayoutWatcher;

    /**
     * Taken from the dialog window on the first show that has a window, then reused by later shows
     * and by dismiss.
     */
    View decorView = null;

    private ViewTreeObserver.OnGlobalLayoutListener decorLayoutListener = new DecorLayoutListener(this);

    public BaseInputDialog(@NonNull SessionActivity activity) {
        super(activity);
    }

    @Override
    public View initContentView() {
        return mActivity.getLayoutInflater().inflate(R.layout.voice_input_dialog, null);
    }

    @Override
    public void initView() {
        rootView = findViewById(R.id.voice_rootview);
        rootView.setFitsSystemWindows(true);
        // 设置为不可见，等待keybord 监听
        rootView.setVisibility(View.INVISIBLE);
        mInputEditText = (EditText) findViewById(R.id.voice_room_input_dialog_edit);
        sendButton = (TextView)findViewById(R.id.voice_room_input_sendchat);
    }

    @Override
    public void initListener() {
        // Created here and registered in show, so initListener has to run before the dialog is
        // shown.
        globalLayoutWatcher = new GlobalLayoutWatcher();
        sendButton.setOnClickListener(this);
        findViewById(R.id.voice_input_dialog_bg).setOnClickListener(this);
        setOnKeyListener(this);
        // 设置输入字数监听
        mInputEditText.addTextChangedListener(new InputTextWatcher(this));
    }

    @Override
    public void show() {
        super.show();
        // Each show adds the watcher again; dismiss removes it, keeping one registration per
        // showing.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutWatcher);
        mInputEditText.setFocusable(true);
        mInputEditText.setFocusableInTouchMode(true);
        mInputEditText.requestFocus();

        if (decorView == null) {
            if(getWindow() == null) {
                // Without a window the decor listener is not attached, though the edit box has
                // already taken focus.
                return;
            }
            decorView = getWindow().getDecorView();
        }
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(decorLayoutListener);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        keyboardShowing = false;
        if (globalLayoutWatcher != null) {
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutWatcher);
        }
        if(decorView != null){
            // removeOnGlobalLayoutListener exists from API 16; older devices only have
            // removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT >= 16) {
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(decorLayoutListener);
            } else {
                decorView.getViewTreeObserver().removeGlobalOnLayoutListener(decorLayoutListener);
            }
        }
        // 通知关闭监听
        notifyKeyBoardListeners();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 通知关闭监听
        notifyKeyBoardListeners();
    }

    private void notifyKeyBoardListeners() {
        // Listeners are only ever told (false, 0) here, whether the dialog closed by dismiss or by
        // back press.
        if (keyBoardListeners != null  && keyBoardListeners.size() > 0) {
            for (OnKeyBoardLister listener : keyBoardListeners) {
                listener.onKeyBoardChange(false, 0);
            }
        }
    }

    /**
     * 发送聊天内容
     */
    public abstract boolean sendChat();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.voice_room_input_sendchat) {
            sendChat();
            // Message 1 goes to the main-looper handler one second after sendChat, whatever
            // sendChat returned.
            handler.sendEmptyMessageDelayed(1, 1000);
        } else if (id == R.id.voice_input_dialog_bg) {
            dismiss();
        }
    }

    //点击事件返回关闭dialog
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }

        // Returning false does not consume the key, so the dialog's default back handling still
        // runs after dismiss.
        return false;
    }

    public void setInputEditHint(String hint){
        // A null or empty hint keeps the previous one; it is applied immediately only once the
        // edit box is bound.
        if (!TextUtils.isEmpty(hint)){
            mInputEditHint = hint;
        }
        if (mInputEditText != null) {
            mInputEditText.setHint(mInputEditHint);
        }
    }
    
    public void updateSpeakState(){
    	// When speech is banned, the edit box gets a red hint and a hidden cursor, send is
    	// disabled and any typed text is cleared. The other branch restores the normal hint,
    	// cursor and send button.
    	if(mActivity.isBannedSpeak){
    		mInputEditText.setHintTextColor(mActivity.getResources().getColor(R.color.red_pay_text));
    		mInputEditText.setHint(mActivity.getResources().getString(R.string.str_speak_state_no));
    		mInputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
    		mInputEditText.setCursorVisible(false);
            sendButton.setEnabled(false);
    		mInputEditText.requestFocus();
    		if(!TextUtils.isEmpty(mInputEditText.getText().toString())){
                mInputEditText.setText("");
            }
    	}else{
    		mInputEditText.setHintTextColor(mActivity.getResources().getColor(R.color.voice_input_dialog_edit_hint));
    		mInputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
    		mInputEditText.setHint(mActivity.getResources().getString(R.string.voice_input_dialog_hint));
    		mInputEditText.setEnabled(true);
    		mInputEditText.requestFocus();
    		mInputEditText.setCursorVisible(true);
            sendButton.setEnabled(true);
    	}
    }
    
    private final class GlobalLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Taken from the activity's window, not the dialog's, when the watcher is constructed in
         * initListener.
         */
        View decorView =  mActivity.getWindow().getDecorView();

        @Override
        public final void onGlobalLayout() {
            if (rootView != null) {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                // The gap is the activity decor height minus the dialog decor height, e.g. 1920 -
                // 1100 = 820, which counts as the keyboard being up.
                int displayHeight = getWindow().getDecorView().getHeight();
                int height = decorView.getHeight();
                int keyboardHeight = height - displayHeight;
                //显示
                rootView.setVisibility(View.VISIBLE);
                LogUtils.e(TAG, "keyboardHeight -> " + keyboardHeight);
                if (keyboardHeight > 200) {
                    keyboardShowing = true;
                } else {
                    // Dismisses only on a shown-to-hidden change while the dialog is open, not on
                    // the first small reading.
                    if(keyboardShowing && isShowing()) {
                        // 监听键盘关闭事件
                        LogUtils.e(TAG, "isKeyBoardShowing - > " + keyboardShowing
                                + "  ====   isShowing() -> " + BaseInputDialog.this.isShowing());
                        dismiss();
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                    keyboardShowing = false;
                }
                LogUtils.e(TAG, "height - > " + height + "  ====   displayHeight -> " + displayHeight);
            }
        }
    }

    /**
     * 键盘状态监听
     */
    public interface OnKeyBoardLister {
        /**
         * 键盘开启状态
         * @param isKeyOpen 键盘是否开启
         * @param height 键盘高度
         */
        void onKeyBoardChange(boolean isKeyOpen, int height);
    }

    public void addOnGlobalLayoutListener(OnKeyBoardLister keyBoardLister) {
            // Duplicate registrations are ignored, so each listener is notified once per close.
            if (!keyBoardListeners.contains(keyBoardLister)) {
                keyBoardListeners.add(keyBoardLister);
            }
    }

    public void removeOnGlobalLayoutListener(OnKeyBoardLister keyBoardLister) {
        // A null listener is ignored.
        if (keyBoardListeners != null && keyBoardListeners.size() > 0 && keyBoardLister != null) {
            keyBoardListeners.remove(keyBoardLister);
        }
    }
}
