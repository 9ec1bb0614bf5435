package cn.v6.chat.dialog;

import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import cn.v6.chat.converter.SendPrivateChatConverter;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.bus.V6RxBus;
import com.enjoy.bulletchat.R;

/**
 * Input dialog for private messages. It only sends to a single target user and posts the TCP reply
 * onto V6RxBus.
 */
public class PrivateInputDialog extends BaseRoomInputDialog {

    public PrivateInputDialog(FragmentActivity activity) {
        super(activity);
        setInputEditHint("说点什么吧");
        // Set in the constructor so base-class logic sees private mode before the dialog is shown.
        isPrivateChat = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public boolean setContentView() {
        mInputLayoutFactory = new LiveRoomInputLayoutFactory(mActivity, RoomInputTheme.FULL_SCREEN_PRIVATE_THEME);
        return true;
    }

    @Override
    public void setChatRule() {
        mExpressionBtn.setEnabled(true);
    }

    @Override
    public boolean sendChat(boolean isLineOut, String localContent) {
        //检查用户登录态
        if (!UserInfoUtils.isLoginWithTips()) {
            return false;
        }
        if (mActivity != null) {
            localContent = filtrationString(localContent);
            if (TextUtils.isEmpty(localContent)) {
                ToastUtils.showToast(mActivity.getString(R.string.str_chat_empty));
                return false;
            }

            // Sending to oneself is refused, matched either by the display name "我" or by an equal
            // uid. The typed text is discarded.
            if ("我".equals(currentUserInfoBean.getUname()) || UserInfoUtils.getUserBean().getId().equals(currentUserInfoBean.getUid())) {
                mInputEditText.setText("");
                ToastUtils.showToast("不能对自己发私聊");
                return false;
            }
            // Room id comes from the current wrap room info. The target's uid, name and urid come
            // from currentUserInfoBean, which callers set before each send.
            SendPrivateChatConverter sendPrivateChatConverter = new SendPrivateChatConverter(localContent, mWrapRoomInfo.getRoominfoBean().getId(), currentUserInfoBean.getUid(), currentUserInfoBean.getUname(), currentUserInfoBean.getUrid());
            TcpPipeBus.getInstance()
                    .sendTcpCmd(sendPrivateChatConverter)
                    .doOnDispose(() -> logDispose())
                    .as(bindLifecycle()).subscribe(response -> this.onTcpResponse(response));
            // Cleared as soon as the command is queued. Returning true means it was dispatched,
            // not that the server accepted it. The reply arrives later on the bus.
            mInputEditText.setText("");
        }
        return true;
    }

    private static void logDispose() throws Exception {
        LogUtils.d("PrivateInputDialog", "doOnDispose");
    }

    private void onTcpResponse(TcpResponse response) throws Exception {
        LogUtils.d("PrivateInputDialog", "response==" + response);
        postResponse(response);
    }

    private void postResponse(TcpResponse response) {
        V6RxBus.INSTANCE.postEvent(response);
    }

    public void show(boolean isLineOut) {
        // The soft input mode must be set before show() to take effect. The line-out path opens
        // the expression panel with the keyboard hidden.
        if (isLineOut) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        show();
        if (isLineOut) {
            showExpressionKeyBoard(true);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public String getEditContent() {
        // Returns null when the edit text does not exist. Otherwise it returns the filtered text,
        // which can be empty.
        if (mInputEditText != null) {
            return filtrationString(mInputEditText.getText().toString());
        }
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        disableExpress();
    }

    @Override
    public void onStart() {
        // Fullscreen follows the current orientation and is set before super.onStart so the window
        // starts with the right flags.
        if (DisPlayUtil.isLandscape()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onStart();
    }
}
