/*
 * Presents a match invitation with the owner's avatar, nickname, sex, age, location and grade
 * icon, plus either the matched guest or an invite line, with a countdown on the watch button.
 * onCreate makes the dialog non-cancelable, binds the views and click handlers, and fills them
 * from msgBean. show starts a one-second tick on handler that counts countdown down; at zero it
 * drops the seconds from the label and allows cancelling. OK, cancel and head clicks report to
 * listener and then dismiss, while close only dismisses. dismiss stops and discards handler so no
 * further ticks run.
 */
package cn.v6.multivideo.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.R;
import cn.v6.multivideo.bean.MultiMatchUserBean;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.common.base.util.ViewClickKt;

import java.util.Locale;

import kotlin.Unit;

/**
 * des 匹配对话框
 */
public class MutiInfoWatchDialog extends BaseWatchDialog {
    public TextView okButton;
    public TextView cancelButton;
    public TextView nickName;
    public V6ImageView headImage;
    public ImageView closeButton;
    public ImageView sexIcon;
    public TextView infoDesc;
    public TextView inviteTip;
    public V6ImageView guestHead;
    public TextView guestTitle;
    public RelativeLayout guestLayout;
    public V6ImageView gradeImage;
    /**
     * Seconds left. Starting from 5, the label reads 5s at show, then 4s, 3s, 2s and 1s at
     * one-second steps; the fifth tick reaches 0 and switches to the final label.
     */
    public int countdown = 5;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                countdown--;
                if (countdown <= 0) {
                    if (cancelButton != null) {
                        cancelButton.setText("去围观");
                    }
                    // This undoes the setCancelable(false) from onCreate, so back presses and
                    // outside touches can only close the dialog once the countdown ends.
                    setCancelable(true);
                } else {
                    updateCancelText();
                    scheduleTick();
                }
            }
        }
    };

    public MutiInfoWatchDialog(@NonNull Context context) {
        super(context, R.style.multi_Theme_Dialog_View_Radius);
    }

    public final String getCompressedUrl(String url) {

        // Null or empty URLs pass through unchanged; any other URL goes through the image loader's
        // compression with the "_b" argument.
        return TextUtils.isEmpty(url) ? url : V6ImageLoader.getCompressionUrl(url, "_b");
    }

    public final void bindClicks() {

        // Each click handler takes the Unit that singleClick passes to it.
        ViewClickKt.singleClick(cancelButton, this::onCancelClick);
        ViewClickKt.singleClick(headImage, this::onHeadClick);
        ViewClickKt.singleClick(okButton, this::onOkClick);
        ViewClickKt.singleClick(closeButton, this::onCloseClick);
    }

    public final void bindMatchInfo() {
        if (msgBean != null) {
            MultiMatchUserBean.UserBean owner = msgBean.getOwner();
            MultiMatchUserBean.UserBean guest = msgBean.getGuest();
            if (owner != null) {
                nickName.setText(owner.getAlias());
                headImage.setImageURI(getCompressedUrl(owner.getPicuser()));
                // Only the exact string "1" selects the boy styling; any other value, including
                // null, falls through to the girl styling.
                if ("1".equals(owner.getSex())) {
                    sexIcon.setBackground(ContextHolder.getContext().getResources().getDrawable(R.drawable.multi_shape_7acfff_8dp));
                    sexIcon.setImageResource(R.drawable.multi_love_boy);
                } else {
                    sexIcon.setBackground(ContextHolder.getContext().getResources().getDrawable(R.drawable.multi_shape_ff93cb_8dp));
                    sexIcon.setImageResource(R.drawable.multi_love_girl);
                }
                infoDesc.setText(owner.getAge() + "岁" + " | " + owner.getLocation());
                gradeImage.setImageURI(msgBean.getIcon());
            }

            if (guest != null) {
                // A guest with no alias counts as absent, and the invite tip is then formatted
                // with msgBean's alias; otherwise guestLayout shows the guest's head and name.
                if (guest.getAlias() == null) {
                    inviteTip.setVisibility(View.VISIBLE);
                    inviteTip.setText((String.format(getContext().getString(R.string.multi_inivte_math), msgBean.getAlias())));
                } else {
                    guestLayout.setVisibility(View.VISIBLE);
                    guestHead.setImageURI(guest.getPicuser());
                    guestTitle.setText(guest.getAlias());
                }
            }

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back and outside-touch cancel stay blocked until the countdown handler turns them back
        // on.
        setCancelable(false);
        setContentView(R.layout.multi_dialog_mather_alert);
        setupWindow();
        okButton = findViewById(R.id.multi_mather_ok);
        cancelButton = findViewById(R.id.multi_mather_cancle);
        nickName = findViewById(R.id.multi_mather_tv_nick);
        headImage = findViewById(R.id.multi_mather_watch_head);
        closeButton = findViewById(R.id.multi_mather_watch_close);
        sexIcon = findViewById(R.id.multi_mather_sex);
        infoDesc = findViewById(R.id.multi_mather_info_desc);
        inviteTip = findViewById(R.id.multi_mather_invite_tip);
        guestHead = findViewById(R.id.multi_mather_geust_head);
        guestTitle = findViewById(R.id.multi_mather_geust_title);
        guestLayout = findViewById(R.id.multi_mather_geust_layout);
        gradeImage = findViewById(R.id.multi_mather_grade);
        okButton.setSelected(true);
        okButton.setText("马上交友");
        // Sets the initial 5s label; this has to follow the cancelButton lookup, or the null check
        // would skip it.
        updateCancelText();
        bindClicks();
        bindMatchInfo();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing message 1 and nulling handler together stop the countdown: pending ticks are
        // dropped and scheduleTick becomes a no-op.
        if (handler != null) {
            handler.removeMessages(1);
            handler = null;
        }
    }

    private void onCancelClick(Unit unit) throws Exception {
        notifyListener(false);
    }

    private void onOkClick(Unit unit) throws Exception {
        notifyListener(true);
    }

    private void onHeadClick(Unit unit) throws Exception {
        notifyListener(false);
    }


    private void onCloseClick(Unit unit) throws Exception {
        dismiss();
    }

    public final void scheduleTick() {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    public final void updateCancelText() {
        // Formats the label with the default locale, appending the remaining seconds.
        String cancelText = String.format(Locale.getDefault(), "去围观%ds", countdown);
        if (cancelButton != null) {
            cancelButton.setText(cancelText);
        }
    }

    public final void setupWindow() {
        Window window = getWindow();
        if (window == null) return;
        WindowManager.LayoutParams params = window.getAttributes();
        // Fixed 310dp width with content height, unlike the screen-relative widths of the other
        // dialogs.
        params.width = DensityUtil.dip2px(310);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void show() {
        super.show();
        // The countdown starts on show rather than in onCreate, so the first tick fires one second
        // after the window is shown.
        scheduleTick();
    }

    /**
     * Passes 0 as the first argument, where MutiInfoWatchRoomDialog passes 1, and false as the
     * second; the dialog closes after notifying even when no listener is set.
     */
    public final void notifyListener(boolean isOk) {
        if (listener != null) {
            listener.onWatchMultiVideo(0, false, isOk);
        }
        dismiss();
    }

}
