/*
 * The room's bottom "more" panel: a four-column grid of text entries, rebuilt from a
 * MoreDialogConfig. showDialog stores the config, rebuilds the entries, then shows;
 * updateDurationActivities patches the config and rebuilds only while the panel is visible. Some
 * entries call the MoreItemClickListener and others call BaseRoomBusinessFragment directly, but
 * every click is ignored while no listener is set. onDestroy drops the listener and config, so
 * later updates return early.
 */
package cn.v6.garnetro.dialog.baseroom;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.fragment.BaseRoomBusinessFragment;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 房间底部“更多”面板：分享、抽奖、粉丝团、头条、才艺、连麦、消费提醒、时长活动、屏蔽设置、贵族、切换账号等入口。
 * 自己处理不了的交给 MoreItemClickListener，房间页的入口交给房间页。
 */
public class MoreDialog extends Dialog {

    /**
     * Receives the entries the panel does not handle itself, each called from its entry's click.
     */
    public interface MoreItemClickListener {
        /**
         * @param pendingUsers true 时看麦序，false 时申请连麦
         */
        void onCallClick(boolean pendingUsers);

        void onClickConsumeRemind(String h5Url);

        void onClickDurationActivities();

        void onClickFansCard();

        void onClickHeadline();

        void onClickLottery();

        void onClickShare();

        void onClickTalent();

        void onClickTalentRate(String rate);
    }

    /**
     * 这次打开面板时的房间状态
     */
    public static class MoreDialogConfig {
        /**
         * The first three flags are fixed when the config is built; the rest are set afterwards
         * and may change between rebuilds.
         */
        private final boolean isAnchor;
        private final boolean isRadio;
        private final boolean isShowCall;
        private boolean taskRedDotShow;
        private int roomBottomHeight;
        private boolean mySelfOnline;
        private boolean roomManager;
        private String durationActivitiesUrl;
        private boolean durationActivitiesCanPick;
        private String consumeReminderUrl;

        /**
         * @param isAnchor   当前用户是主播
         * @param isRadio    语音房
         * @param isShowCall 显示连麦
         */
        public MoreDialogConfig(boolean isAnchor, boolean isRadio, boolean isShowCall) {
            this.isAnchor = isAnchor;
            this.isRadio = isRadio;
            this.isShowCall = isShowCall;
        }

        public void setTaskRedDotShow(boolean taskRedDotShow) {
            this.taskRedDotShow = taskRedDotShow;
        }

        public void setRoomBottomHeight(int roomBottomHeight) {
            this.roomBottomHeight = roomBottomHeight;
        }

        public void setMySelfOnline(boolean mySelfOnline) {
            this.mySelfOnline = mySelfOnline;
        }

        public void setRoomManager(boolean roomManager) {
            this.roomManager = roomManager;
        }

        public void setDurationActivitiesUrl(String durationActivitiesUrl) {
            this.durationActivitiesUrl = durationActivitiesUrl;
        }

        public void setDurationActivitiesCanPick(boolean durationActivitiesCanPick) {
            this.durationActivitiesCanPick = durationActivitiesCanPick;
        }

        public void setConsumeReminderUrl(String consumeReminderUrl) {
            this.consumeReminderUrl = consumeReminderUrl;
        }
    }

    private final BaseRoomBusinessFragment fragment;
    private final GridLayout itemsLayout;
    private MoreItemClickListener listener;
    private MoreDialogConfig config;

    /**
     * Builds the grid once; each showDialog only refills it. The window is anchored to the bottom
     * at full screen width.
     */
    public MoreDialog(Activity activity, BaseRoomBusinessFragment fragment) {
        super(activity);
        this.fragment = fragment;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        itemsLayout = new GridLayout(activity);
        // With four columns and each entry a quarter of the screen wide, every full row spans the
        // screen.
        itemsLayout.setColumnCount(4);
        itemsLayout.setBackgroundColor(Color.WHITE);
        itemsLayout.setPadding(0, DensityUtil.dip2px(12), 0, DensityUtil.dip2px(12));
        setContentView(itemsLayout);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnMoreItemClickListener(MoreItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The config must be set before updateDate, which adds nothing without one.
     */
    public void showDialog(MoreDialogConfig config) {
        this.config = config;
        updateDate();
        show();
    }

    /**
     * 时长活动的地址和红点变了
     */
    public void updateDurationActivities(String url, boolean redDotShow) {
        // Does nothing before the first showDialog or after onDestroy.
        if (config == null) {
            return;
        }
        config.setDurationActivitiesUrl(url);
        config.setDurationActivitiesCanPick(redDotShow);
        // While hidden, the new values sit in the current config. They show only if that same
        // object is passed to the next showDialog, since that call replaces the config.
        if (isShowing()) {
            updateDate();
        }
    }

    /**
     * 按当前的配置和登录状态重新排入口
     */
    public void updateDate() {
        if (config == null) {
            return;
        }
        // Clears the grid, then appends entries in a fixed order that fills the grid row by row.
        // Example: a logged-in viewer in a video room, on the mic, with call shown and both URLs
        // set, gets 15 entries (rows of 4, 4, 4, 3). An anchor in a radio room without call,
        // without URLs and logged out gets 7.
        itemsLayout.removeAllViews();
        addItem(R.string.room_more_share, false, () -> listener.onClickShare());
        // The lottery entry is left out for the anchor.
        if (!config.isAnchor) {
            addItem(R.string.room_more_lottery, false, () -> listener.onClickLottery());
        }
        addItem(R.string.room_more_fans_card, false, () -> listener.onClickFansCard());
        // Headline and talent appear only outside radio rooms; talent is shown in red when
        // taskRedDotShow is set.
        if (!config.isRadio) {
            addItem(R.string.room_more_headline, false, () -> listener.onClickHeadline());
            addItem(R.string.room_more_talent, config.taskRedDotShow, () -> listener.onClickTalent());
        }
        if (config.isShowCall) {
            // The label is chosen from mySelfOnline at rebuild time, but the click reads the
            // config's flag when tapped. A user on the mic gets the mic order through
            // onCallClick(true); anyone else starts a link request through the fragment.
            addItem(config.mySelfOnline ? R.string.room_more_call_sequence : R.string.room_more_call, false,
                    () -> {
                        if (config.mySelfOnline) {
                            listener.onCallClick(true);
                        } else {
                            fragment.clickLinkMic();
                        }
                    });
            addItem(R.string.room_more_voice_call, false, fragment::doClickVoiceCall);
        }
        // Shown only when a consume reminder URL is set; the click passes the URL held in the
        // config when tapped.
        if (!TextUtils.isEmpty(config.consumeReminderUrl)) {
            addItem(R.string.room_more_consume_remind, false, () -> listener.onClickConsumeRemind(config.consumeReminderUrl));
        }
        // Shown only with a URL; shown in red when durationActivitiesCanPick is set.
        if (!TextUtils.isEmpty(config.durationActivitiesUrl)) {
            addItem(R.string.room_more_duration_activities, config.durationActivitiesCanPick, () -> listener.onClickDurationActivities());
        }
        addItem(R.string.room_more_follow, false, fragment::clickAttentionDialog);
        addItem(R.string.room_more_fans_brand, false, fragment::clickFansBrandDialog);
        addItem(R.string.room_more_hot_dance, false, fragment::clickHotDance);
        addItem(R.string.room_more_shield, false, fragment::clickShieldSetting);
        addItem(R.string.room_more_vip, false, fragment::clickVip);
        // Login is checked at rebuild time, so the entry does not appear or vanish until the next
        // rebuild.
        if (UserInfoUtils.isLogin()) {
            addItem(R.string.room_more_switch_account, false, fragment::clickSwitchAccount);
        }
    }

    /**
     * A red dot is shown as red text rather than a badge. Each entry is a quarter of the screen
     * width in pixels, e.g. 270 on a 1080px-wide screen, and 56dp tall.
     */
    private void addItem(int textRes, boolean redDot, Runnable onClick) {
        TextView item = new TextView(getContext());
        item.setText(textRes);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(12);
        item.setTextColor(redDot ? Color.parseColor("#FF3B30") : Color.parseColor("#333333"));
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = getContext().getResources().getDisplayMetrics().widthPixels / 4;
        params.height = DensityUtil.dip2px(56);
        item.setLayoutParams(params);
        // This check covers entries that call the fragment too, so after onDestroy every entry
        // ignores taps.
        item.setOnClickListener(v -> {
            if (listener != null) {
                onClick.run();
            }
        });
        itemsLayout.addView(item);
    }

    /**
     * Call when the room is torn down; the panel needs a new listener and a new showDialog
     * afterwards.
     */
    public void onDestroy() {
        listener = null;
        config = null;
        itemsLayout.removeAllViews();
    }
}
