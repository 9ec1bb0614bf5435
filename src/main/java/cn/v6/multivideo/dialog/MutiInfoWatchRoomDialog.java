/*
 * Shows a top-anchored invitation from msgBean's owner, with avatar, name line, age and location,
 * plus an add-friend button and a refuse button that counts down from 10. show starts a one-second
 * tick on handler; each tick lowers countdown and refreshes the refuse label, and once the count
 * drops below zero the dialog dismisses itself. Add-friend reports to listener and then dismisses,
 * while refuse only dismisses. dismiss cancels pending ticks and discards handler.
 */
package cn.v6.multivideo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.R;
import cn.v6.multivideo.bean.MultiMatchUserBean;
import cn.v6.multivideo.utils.ViewDataUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageView;
import com.common.base.util.ViewClickKt;

import kotlin.Unit;

/**
 * des 匹配对话框
 */
public class MutiInfoWatchRoomDialog extends BaseWatchDialog {
    public V6ImageView guestHeader;
    public TextView addFriendButton;
    public TextView guestName;
    public TextView guestAge;
    public TextView guestLocation;
    public TextView refuseButton;
    /**
     * The label shows 10s at show, 9s after the first tick and 0s after the tenth; the eleventh
     * tick takes it to -1 and dismisses, about 11 seconds after show.
     */
    public int countdown = 10;
    /**
     * Bound to the looper of the thread that constructs the dialog; message 1 is the only message
     * it handles.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                countdown--;
                if (countdown < 0) {
                    // dismiss nulls handler, which ends the tick loop.
                    dismiss();
                } else {
                    updateRefuseText();
                    scheduleTick();
                }
            }
        }
    };

    public MutiInfoWatchRoomDialog(@NonNull Context context) {
        super(context, R.style.multi_Theme_Dialog_NoFrame);
    }

    public final void bindClicks() {

        ViewClickKt.singleClick(addFriendButton, this::onAddFriendClick);
        ViewClickKt.singleClick(refuseButton, this::onRefuseClick);
    }

    public final void bindOwnerInfo() {
        // Both msgBean and its owner must be present; otherwise the views keep their layout
        // defaults.
        if (msgBean != null && msgBean.getOwner() != null) {
            MultiMatchUserBean.UserBean user = msgBean.getOwner();
            ViewDataUtils.setDataTextView(guestLocation, user.getLocation());
            ViewDataUtils.setDataTextView(guestAge, ViewDataUtils.getResourceFormatString(R.string.multi_user_info_age, user.getAge()));
            // The name line appends the invitation text to the owner's alias.
            ViewDataUtils.setDataTextView(guestName, user.getAlias() + "邀请您来交友");
            ViewDataUtils.setDataSimpleDrawView(guestHeader, user.getPicuser());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_dialog_mather_mic);
        setupWindow();
        guestHeader = findViewById(R.id.iv_guest_header);
        addFriendButton = findViewById(R.id.bt_add_friend);
        guestName = findViewById(R.id.tv_guest_name);
        guestAge = findViewById(R.id.tv_guest_age);
        guestLocation = findViewById(R.id.tv_geust_location);
        refuseButton = findViewById(R.id.tv_refuse_invite);
        // refuseButton is used here without a null check, so this call must follow its lookup.
        updateRefuseText();
        bindClicks();
        bindOwnerInfo();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (handler != null) {
            handler.removeMessages(1);
            handler = null;
        }
    }


    private void onAddFriendClick(Unit unit) throws Exception {
        // Passes false for both flags, and notifyListener then dismisses.
        notifyListener(false, false);
    }


    private void onRefuseClick(Unit unit) throws Exception {
        // Refusing closes the dialog without notifying the listener.
        dismiss();
    }


    public final void scheduleTick() {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }



    public final void setupWindow() {
        Window window = getWindow();
        if (window == null) return;
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP;
        // Screen width minus a 25dp margin, placed at the top of the screen.
        params.width = DensityUtil.getScreenWidth() - DensityUtil.dip2px(25);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawableResource(R.drawable.multi_dialog_mic_bg);
        window.setAttributes(params);
    }

    public final void updateRefuseText() {
        // A two-line label: the refuse text on the first line and the remaining seconds, such as
        // 10s, on the second.
        refuseButton.setText("拒绝\n" + countdown + "s");
    }
    @Override
    public void show() {
        super.show();
        scheduleTick();
    }

    /**
     * Passes 1 as the first argument, where MutiInfoWatchDialog passes 0; the dialog closes even
     * when no listener is set.
     */
    public final void notifyListener(boolean isHead, boolean isOk) {
        if (listener != null) {
            listener.onWatchMultiVideo(1, isHead, isOk);
        }
        dismiss();
    }

}
