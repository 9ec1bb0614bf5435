/*
 * Shows a live-room settings dialog pinned to the bottom of the window, with buttons for face,
 * sound, call service, definition, mirror, audience transfer, fans window, sing and gift counter.
 * showDialog sets the window height and which buttons appear from its flags and the room type,
 * loads the sound, definition and mirror state, and then shows the dialog. Each click updates the
 * dialog's own copy of that state where one exists, reports to OnClickLiveRoomSettingListener, and
 * dismisses. Because the dialog keeps its own copies, callers pass the current values to
 * showDialog each time it opens.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Dialog;
import android.content.Context;
import androidx.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.garnetro.utils.phone.RoomTypeUitl;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.xiuchang.R;

public class LiveRoomSettingDialog extends Dialog implements View.OnClickListener {
    private TextView faceView;
    private TextView soundView;
    private TextView callServiceView;
    private TextView definitionView;
    /**
     * 镜像
     */
    private TextView mirrorImageView;
    private TextView transferAudienceView;
    private TextView interactToolView;
    private View interactToolLineView;
    private TextView singView;
    private TextView giftCounterView;
    private LinearLayout interactToolLayout;
    private OnClickLiveRoomSettingListener listener;
    private View contentView;
    /**
     * Current sound state; updateSound keeps it in step with the icon and label.
     */
    private boolean soundOff;
    /**
     * Only 1000 shows the high label; any other value shows the low one, and the next click sets
     * it to 1000.
     */
    private int definition = 1000;
    // 是否支持镜像
    private boolean mirrorEnabled = true;
    /**
     * 是否开启镜像（摄像头） , 默认为未开启
     */
    private boolean mirrorOpen = false;
    /**
     * Used only to hide the sound and definition buttons in call rooms.
     */
    private int roomType;

    /**
     * @param context
     * @param listener 监听器
     */
    public LiveRoomSettingDialog(@NonNull Context context, OnClickLiveRoomSettingListener listener) {
        super(context, R.style.Transparent_OutClose_NoTitle);
        // Inflated without a parent and attached by setContentView once every view is wired.
        contentView = View.inflate(context, R.layout.dialog_live_room_setting, null);
        faceView = (TextView) contentView.findViewById(R.id.tv_face);
        faceView.setOnClickListener(this);
        soundView = (TextView) contentView.findViewById(R.id.tv_sound);
        soundView.setOnClickListener(this);
        callServiceView = (TextView) contentView.findViewById(R.id.tv_call_service);
        callServiceView.setOnClickListener(this);

        definitionView = (TextView) contentView.findViewById(R.id.tv_definition);
        definitionView.setOnClickListener(this);
        mirrorImageView = (TextView) contentView.findViewById(R.id.tv_mirror_image);
        mirrorImageView.setOnClickListener(this);
        transferAudienceView = (TextView) contentView.findViewById(R.id.tv_transfer_audience);
        transferAudienceView.setOnClickListener(this);
        interactToolView = (TextView) contentView.findViewById(R.id.tv_interact_tool);
        interactToolLineView = contentView.findViewById(R.id.v_interact_tool_line);
        interactToolLayout = (LinearLayout) contentView.findViewById(R.id.layout_interact_tool);
        // The fans window view is not kept in a field; it is only given the click handler.
        contentView.findViewById(R.id.tv_fans_window).setOnClickListener(this);
        singView = (TextView) contentView.findViewById(R.id.tv_sing);
        singView.setOnClickListener(this);
        giftCounterView = (TextView) contentView.findViewById(R.id.tv_gift_counter);
        giftCounterView.setOnClickListener(this);

        this.listener = listener;
        setContentView(contentView);
    }

    @Override
    public void onClick(View v) {
        // With a null listener, clicks do nothing and the dialog stays open.
        if (listener != null) {
            switch (v.getId()) {
                case R.id.tv_face:
                    listener.onClickFace();
                    break;
                case R.id.tv_sound:
                    // The state flips before the listener is called, so the listener gets the new
                    // value. Example: sound on (soundOff false), one click sends true.
                    updateSound(!soundOff);
                    listener.onClickSound(soundOff);
                    break;
                case R.id.tv_call_service:
                    listener.onClickCallService();
                    break;
                case R.id.tv_definition:
                    // Toggles between 1000 and 500. Example: starting at 1000, one click sends 500
                    // and shows the low label.
                    if (definition == 1000) {
                        definition = 500;
                    } else {
                        definition = 1000;
                    }
                    updateDefinition(definition);
                    listener.onClickDefinition(definition);
                    break;
                case R.id.tv_mirror_image:// 镜像
                    // When mirroring is not supported the click changes nothing, but the dialog is
                    // still dismissed below.
                    if (mirrorEnabled) {
                        mirrorOpen = !mirrorOpen;
                        updateMirrorImage();
                        listener.onClickMirrorImage();
                        // The toast text follows the state after the toggle.
                        ToastUtils.showToast(getContext().getString(mirrorOpen ? R.string.toast_mirror_open : R.string.toast_mirror_close));
                    }
                    break;
                case R.id.tv_transfer_audience:
                    listener.onClickTransferAudience();
                    break;
                case R.id.tv_fans_window:
                    listener.onClickFansWindow();
                    break;
                case R.id.tv_sing:
                    listener.onClickSing();
                    break;
                case R.id.tv_gift_counter:
                    listener.onClickGiftCounterSwitch();
                    break;
                default:
                    break;
            }
            // Every click closes the dialog once the listener is set, including ids not handled
            // above.
            dismiss();
        }
    }

    public void showDialog(boolean isCollapseInteractAudioLayout, boolean soundOff, int definition, boolean isShowSing, boolean mirrorEnabled, boolean mirrorOpen, int roomType, boolean giftCounterEnable) {
        this.roomType = roomType;
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The collapsed layout has a fixed height of 130dp; otherwise the dialog wraps its
        // content.
        if (isCollapseInteractAudioLayout) {
            lp.height = DensityUtil.dip2px(130);
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        lp.gravity = Gravity.BOTTOM;
        // The changed attributes take effect only once they are set back on the window.
        window.setAttributes(lp);

        // The collapsed layout hides face, call service, mirror, the interact tool block and
        // audience transfer.
        faceView.setVisibility(isCollapseInteractAudioLayout ? View.GONE : View.VISIBLE);
        callServiceView.setVisibility(isCollapseInteractAudioLayout ? View.GONE : View.VISIBLE);
        mirrorImageView.setVisibility(isCollapseInteractAudioLayout ? View.GONE : View.VISIBLE);
        interactToolView.setVisibility(isCollapseInteractAudioLayout ? View.GONE : View.VISIBLE);
        interactToolLineView.setVisibility(isCollapseInteractAudioLayout ? View.GONE : View.VISIBLE);
        interactToolLayout.setVisibility(isCollapseInteractAudioLayout ? View.GONE : View.VISIBLE);
        transferAudienceView.setVisibility(isCollapseInteractAudioLayout ? View.GONE : View.VISIBLE);

        updateSound(soundOff);
        updateDefinition(definition);

        // Sing needs both a non-collapsed layout and isShowSing.
        singView.setVisibility(isCollapseInteractAudioLayout || !isShowSing ? View.GONE : View.VISIBLE);
        // Call rooms hide definition and sound whether or not the layout is collapsed.
        definitionView.setVisibility(RoomTypeUitl.isCallRoom(this.roomType) ? View.GONE : View
                .VISIBLE);
        soundView.setVisibility(RoomTypeUitl.isCallRoom(this.roomType) ? View.GONE : View.VISIBLE);
        // 初始化mirror相关变量
        this.mirrorEnabled = mirrorEnabled;
        this.mirrorOpen = mirrorOpen;
        updateMirrorImage();
        // The gift counter shows only when the layout is not collapsed and giftCounterEnable is
        // true.
        giftCounterView.setVisibility(!isCollapseInteractAudioLayout && giftCounterEnable ? View.VISIBLE : View.GONE);
        // Shown last so the dialog opens with its final size and button state.
        show();
    }

    private void updateMirrorImage() {
        int textId;
        int drawableId;
        // The disabled icon wins over the open/closed icon, but the label still follows
        // mirrorOpen.
        if (!mirrorEnabled) {
            drawableId = R.drawable.icon_mirror_image_disable;
        } else {
            drawableId = mirrorOpen ? R.drawable.icon_mirror_image_open : R.drawable.icon_mirror_image_close;
        }
        textId = mirrorOpen ? R.string.mirror_open : R.string.mirror_close;
        mirrorImageView.setText(textId);
        mirrorImageView.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
    }

    private void updateSound(boolean soundOff) {
        this.soundOff = soundOff;
        // The icon is drawn above the text, like the other setting buttons.
        int sountDrawable = this.soundOff ? R.drawable.icon_sound_close : R.drawable.icon_sound_open;
        soundView.setCompoundDrawablesWithIntrinsicBounds(0, sountDrawable, 0, 0);
        String soundText = this.soundOff ? "声音关" : "声音开";
        soundView.setText(soundText);
    }

    private void updateDefinition(int definition) {
        this.definition = definition;
        if (definition == 1000) {
            definitionView.setText("高清");
            definitionView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_definition_high, 0, 0);
        } else {
            definitionView.setText("流畅");
            definitionView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_definition_low, 0, 0);
        }
    }

    /**
     * Each callback runs after the dialog has updated its own state; onClickSound and
     * onClickDefinition receive the new values.
     */
    public interface OnClickLiveRoomSettingListener {
        /**
         * 表情
         */
        void onClickFace();

        /**
         * 声音
         */
        void onClickSound(boolean soundOff);

        /**
         * 呼叫客服
         */
        void onClickCallService();

        /**
         * 清晰度设置
         */
        void onClickDefinition(int degree);

        /**
         * 镜像
         */
        void onClickMirrorImage();

        /**
         * 转移观众
         */
        void onClickTransferAudience();

        /**
         * 开启粉丝窗
         */
        void onClickFansWindow();

        /**
         * 开启点歌
         */
        void onClickSing();

        /**
         * 礼物计数器开关
         */
        void onClickGiftCounterSwitch();
    }
}
