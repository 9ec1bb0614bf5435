/*
 * Shows a bottom action dialog for one mic seat, with buttons to toggle the mic, leave the seat,
 * switch cameras, open beauty settings or cancel. The caller passes show() the seat bean and the
 * current state. show() stores the seat user and calls updateButtons, which sets each button's
 * visibility from whether the user has joined, whether the seat is the logged-in user's, the room
 * type, the private-room flag and the cancelLove override. Mic and exit taps send commands over
 * the chat socket held in the shared MultiRoomDataViewModel. Camera and beauty taps go to
 * itemClickListener. Every handled tap dismisses the dialog.
 */
package cn.v6.multivideo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.multivideo.socket.MultiVideoSocket;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.bytedance.applog.tracker.Tracker;
import com.v6.room.bean.MultiCallBean;
import com.v6.room.util.MultiRoomType;

/**
 * @Description: 连麦更多功能弹窗
 */
public class MultiCallMoreDialog extends Dialog implements View.OnClickListener {

    public TextView micToggleView;
    public TextView exitMicView;
    public TextView cancelView;
    public TextView changeCameraView;
    public View line1View;
    public View line2View;
    public TextView beautyView;
    public View line3View;
    /**
     * Seat user from the latest show() call; it stays null before the first show, which the sound
     * and exit actions check for.
     */
    public MultiUserBean userBean;
    public OnItemClickListener itemClickListener;
    public MultiRoomType roomType;

    /**
     * Obtained from the context's ViewModelStore, so it is the instance shared with other
     * components of the same owner; the constructor therefore needs a context that implements
     * ViewModelStoreOwner.
     */
    public MultiRoomDataViewModel dataViewModel;

    public MultiCallMoreDialog(@NonNull Context context, MultiRoomType roomType) {
        super(context, R.style.multi_Theme_more_dialog);
        this.roomType = roomType;
        dataViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(MultiRoomDataViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_call_more_dialog);
        // initWindow only touches window attributes, while initViews needs the content view set
        // just above.
        initWindow();
        initViews();
    }

    public final void initViews() {
        micToggleView = findViewById(R.id.tv_open_or_close_mic);
        exitMicView = findViewById(R.id.tv_exit_mic);
        cancelView = findViewById(R.id.tv_cancel);
        changeCameraView = findViewById(R.id.tv_change_cemera);
        line1View = findViewById(R.id.v_line);
        line2View = findViewById(R.id.v_line2);
        beautyView = findViewById(R.id.tv_beauty);
        line3View = findViewById(R.id.v_line3);
        micToggleView.setOnClickListener(this);
        exitMicView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        changeCameraView.setOnClickListener(this);
        beautyView.setOnClickListener(this);
    }

    public final void initWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawableResource(R.drawable.multi_round_corner_5);
        window.setAttributes(lp);
    }

    /**
     * 更新按钮
     *
     * @param joined      是否加入了连麦互动
     * @param bean        当前的数据
     * @param isFrontCamera 是否是前置摄像头
     * @param cancelLove  是否只显示开关麦按钮
     */
    public void show(@NonNull MultiCallBean bean, boolean joined, boolean isFrontCamera, boolean cancelLove) {
        // super.show() comes first because the first show runs onCreate, which looks up the views
        // that updateButtons changes; userBean must be set before updateButtons reads it.
        super.show();
        userBean = bean.getMultiUserBean();
        updateButtons(joined, bean, isFrontCamera, cancelLove);
    }

    public final void updateButtons(boolean joined, @NonNull MultiCallBean currentCallBean, boolean isFrontCamera, boolean cancelLove) {
        // 更新麦位
        micToggleView.setVisibility(joined ? View.VISIBLE : View.GONE);
        String sound = userBean.getSound();
        // Sound "1" means the mic is open, so the button offers to close it; toggleSound uses the
        // same meaning.
        micToggleView.setText("1".equals(sound) ? "闭麦" : "开麦");
        // 是否可以退麦
        boolean isMine = userBean.getUid().equals(UserInfoUtils.getLoginUID());
        if (userBean.isSecretType()) {
            isMine = currentCallBean.isMyselfSecret();
        }
        line3View.setVisibility(isMine ? View.VISIBLE : View.GONE);
        /* 更新美颜按钮 */
        if (isMine && !userBean.isSecretType()) {
            beautyView.setVisibility(View.VISIBLE);
        } else {
            beautyView.setVisibility(View.GONE);
        }
        // The private-room flag is false when no view model is present; it only matters below for
        // a seat that has not joined.
        boolean isPrivateRoom = dataViewModel != null ? dataViewModel.getIsPrivateRoom().getValue() : false;
        // Both make-friend room types always show exit, and the camera text is refreshed only for
        // a joined seat.
        if (roomType instanceof MultiRoomType.TypeMakeFriend || roomType instanceof MultiRoomType.TypeMakeFriend7) {
            exitMicView.setVisibility(View.VISIBLE);
            if (joined) { // 如果加入了摄像头
                changeCameraView.setText(isFrontCamera ? "切换后置摄像头" : "切换前置摄像头");
            }
        } else {
            // For example, joined and own seat hides exit; not joined in a private room hides it;
            // not joined in a public room shows it only for the user's own seat.
            if (joined) {
                exitMicView.setVisibility(isMine ? View.GONE : View.VISIBLE);
                changeCameraView.setText(isFrontCamera ? "切换后置摄像头" : "切换前置摄像头");
            } else {
                if (isPrivateRoom) {
                    exitMicView.setVisibility(View.GONE);
                } else {
                    exitMicView.setVisibility(isMine ? View.VISIBLE : View.GONE);
                }
            }
        }
        // The camera button and its divider appear only for a joined seat that belongs to the
        // user.
        changeCameraView.setVisibility(joined && isMine ? View.VISIBLE : View.GONE);
        line2View.setVisibility(joined && isMine ? View.VISIBLE : View.GONE);

        /* 调整下面横线显示状态 */
        boolean isVisibility = micToggleView.getVisibility() == View.GONE || exitMicView.getVisibility() == View.GONE;
        line1View.setVisibility(isVisibility ? View.GONE : View.VISIBLE);
        // cancelLove overrides all the rules above and leaves only the mic toggle.
        if (cancelLove) {
            micToggleView.setVisibility(View.VISIBLE);
            line3View.setVisibility(View.GONE);
            beautyView.setVisibility(View.GONE);
            exitMicView.setVisibility(View.GONE);
            changeCameraView.setVisibility(View.GONE);
            line2View.setVisibility(View.GONE);
            line1View.setVisibility(View.GONE);
        }

        // Whichever of the mic toggle or exit is used as the first visible item gets the rounded
        // selector: the mic toggle when it is visible, otherwise exit.
        boolean threeButtonsVisible = micToggleView.getVisibility() == View.VISIBLE;
        if (threeButtonsVisible) {
            micToggleView.setBackgroundResource(R.drawable.multi_more_item_selector_round);
            exitMicView.setBackgroundResource(R.drawable.multi_more_item_selector);
        } else {
            micToggleView.setBackgroundResource(R.drawable.multi_more_item_selector);
            exitMicView.setBackgroundResource(R.drawable.multi_more_item_selector_round);
        }
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Tracking runs before the double-click filter, so a rapid second tap is still recorded
        // but triggers no action.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_open_or_close_mic) {
            toggleSound();
            dismiss();
        } else if (id == R.id.tv_exit_mic) {
            cancelCurrentLoveUser();
            dismiss();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_change_cemera) {
            if (itemClickListener != null) {
                itemClickListener.onChangeCamera();
            }
            dismiss();
        } else if (id == R.id.tv_beauty) {
            if (itemClickListener != null) {
                itemClickListener.onClickBeauty();
            }
            dismiss();
        }
    }

    /**
     * 开麦/闭麦
     */
    public final void toggleSound() {
        if (userBean == null) {
            return;
        }
        String uid = userBean.getUid();
        // Sends the opposite state: "1" sends "0", and any other value, including null, sends "1".
        if ("1".equals(this.userBean.getSound())) {
            setLoveUserSound(uid, "0");
        } else {
            setLoveUserSound(uid, "1");
        }
    }

    /**
     * 退出麦位
     */
    public final void cancelCurrentLoveUser() {
        if (this.userBean == null) {
            return;
        }
        cancelLoveUser(this.userBean.getUid());
    }

    /**
     * 让指定用户退出麦位
     */
    public final void cancelLoveUser(String uid) {
        // Nothing is sent while the view model holds no socket yet; the stored ChatMsgSocket is
        // treated as a MultiVideoSocket to reach the seat commands.
        ChatMsgSocket chatMsgSocket = dataViewModel.getChatSocket().getValue();
        if (chatMsgSocket == null) {
            return;
        }
        ((MultiVideoSocket) chatMsgSocket).cancelMultiVideoLoveUser(uid);
    }

    /**
     * 对麦位设置开关麦
     */
    public final void setLoveUserSound(String uid, String sound) {
        // Uses the same socket lookup as cancelLoveUser, so the mic toggle is also dropped
        // silently when no socket is set.
        ChatMsgSocket chatMsgSocket = dataViewModel.getChatSocket().getValue();
        if (chatMsgSocket == null) {
            return;
        }
        ((MultiVideoSocket) chatMsgSocket).setMultiVideoLoveSound(uid, sound);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onChangeCamera();

        void onClickBeauty();
    }
}
