/*
 * Builds the instant-messaging settings screen, which shows stored preferences from the
 * SettingManager singleton as switches and check icons and writes the user's changes back.
 * onCreate reads the replacePrivateChat flag first, because the title bar, the visibility rules
 * and the permission rows all branch on it. It then binds the views and only after that creates
 * IMChatSettingViewModel, so any view-model call made while the views are first filled finds
 * viewModel null and is skipped. Some changes go straight to SettingManager and others go through
 * the view model. For chat range and public chat, onClick saves the current value first, so a
 * failure reported by the view model can restore it.
 */
package cn.v6.im6moudle.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.im6moudle.bean.DataItem;
import cn.v6.im6moudle.dialog.IM6WelfareBottomDialog;
import cn.v6.im6moudle.viewmodel.IMChatSettingViewModel;
import cn.v6.garnetro.v6library.presenter.SettingManager;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.switchbutton.SwitchButton;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.example.im6moudle.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加好友设置
 */
public class IMAddFriendSettingsActivity extends IMNewMessageDialogBaseActivity implements View.OnClickListener {
    /**
     * Stored switch flags are strings, and "1" is the value compared against when reading the
     * friend, stranger and recharge settings.
     */
    public static final String STATE_ON = "1";

    public ImageView followedFriendIcon;
    public ImageView allMessageIcon;
    public FrameLayout wealthLevelLayout;
    public View wealthLevelLine;
    public ImageView publicAllowAllIcon;
    public ImageView publicAllowRankOneIcon;
    public ImageView publicManagerIcon;
    public ImageView publicRestrictNoRankIcon;
    public SwitchButton receiveMessageSwitch;
    public LinearLayout permissionLayout;
    public ImageView allChatIcon;
    public ImageView roomAdminIcon;
    public ImageView roomFansIcon;
    public SwitchButton receiveVoiceSwitch;
    public LinearLayout voiceLayout;
    public ImageView voiceGuardIcon;
    public ImageView voiceGuardFansIcon;
    public ImageView voiceAllIcon;
    public TextView voicePriceText;
    public TextView videoPriceText;
    public ImageView speedAllTimeIcon;
    public ImageView speedTime1Icon;
    public ImageView speedTime2Icon;
    public IMChatSettingViewModel viewModel;
    /**
     * Current chat-range code ("1" followed and friends, anything else all messages), set by every
     * updateChatRangeView call.
     */
    public String chatRangeSetting;
    /**
     * Copy of chatRangeSetting taken at the start of each onClick, so onChatRangeSetFailed can
     * roll the check icons back.
     */
    public String oldChatRangeSetting;
    /**
     * Current public-chat code ("0", "4", "1" or "2"), kept in step with the four public check
     * icons by updatePublicChatView.
     */
    public String publicChatSetting;
    /**
     * Copy of publicChatSetting taken at the start of each onClick; onPublicChatSetFailed redraws
     * it.
     */
    public String oldPublicChatSetting;
    /**
     * When true, the screen runs in the mode that replaces private chat: the stranger and
     * private-message rows are hidden, the receive-range and public rows can show, and the title
     * changes.
     */
    public boolean replacePrivateChat = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imsettings);
        // Must run before initTitleBar and initView, which both read replacePrivateChat; if it ran
        // later they would see the default false.
        initReplacePrivateChat();
        initTitleBar();
        initView();
        // Runs last, so updateSpeedTime and the other setters called during initView find
        // viewModel null and only redraw views.
        initViewModel();
    }

    public final void initReplacePrivateChat() {
        replacePrivateChat = SettingManager.getInstance().isImReplacePrivateChat();
    }

    public final void initTitleBar() {
        Drawable leftDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.default_titlebar_back_selector, null);
        // Picks the message-settings title in replace mode and the private-settings title
        // otherwise.
        int titleText = replacePrivateChat ? R.string.im_message_settings_title : R.string.imprivate_settings_title;
        initDefaultTitleBar(null, leftDrawable, null, null, getString(titleText),
                v -> {
                    Tracker.onClick(v);
                    finish();
                }, null);
    }

    public final void initView() {
        //好友申请设置switch
        SwitchButton friendSwitch = findViewById(R.id.switch_add_friend);
        // The friend switch is inverted against the stored flag: it is checked when the stored
        // value is anything other than "1".
        friendSwitch.setChecked(!STATE_ON.equals(SettingManager.getInstance().getFriendSettingOn()));
        friendSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Tracker.onCheckedChanged(buttonView, isChecked);
            // Checked saves "2" and unchecked saves "1", matching the inverted reading above.
            SettingManager.getInstance().setFriend(isChecked ? "2" : "1");
        });
        followedFriendIcon = findViewById(R.id.iv_receive_followed_and_friend_msg);
        allMessageIcon = findViewById(R.id.iv_receive_all_msg);
        wealthLevelLayout = findViewById(R.id.fl_receive_wealth_level);
        wealthLevelLine = findViewById(R.id.view_receive_wealth_level_line);
        publicAllowAllIcon = findViewById(R.id.iv_public_allow_all);
        publicAllowRankOneIcon = findViewById(R.id.iv_public_allow_at_least_rank_one);
        publicManagerIcon = findViewById(R.id.iv_public_all_manager);
        publicRestrictNoRankIcon = findViewById(R.id.iv_public_restrict_no_rank);
        LinearLayout messageLayout = findViewById(R.id.ll_receive_msg_range);
        // Forced visible here, but updatePermissionVisibility later sets this layout from
        // replacePrivateChat.
        messageLayout.setVisibility(View.VISIBLE);
        receiveMessageSwitch = findViewById(R.id.switch_receive_message);
        permissionLayout = findViewById(R.id.ll_permission);
        FrameLayout allLayout = findViewById(R.id.fl_all);
        allChatIcon = findViewById(R.id.iv_all);
        FrameLayout roomAdminLayout = findViewById(R.id.fl_room_admin);
        roomAdminIcon = findViewById(R.id.iv_room_admin);
        FrameLayout roomFansLayout = findViewById(R.id.fl_room_fans);
        roomFansIcon = findViewById(R.id.iv_room_fans);
        receiveVoiceSwitch = findViewById(R.id.switch_receive_voice);
        voiceLayout = findViewById(R.id.ll_voice);
        FrameLayout voiceGuardLayout = findViewById(R.id.fl_voice_guard);
        FrameLayout voiceGuardFansLayout = findViewById(R.id.fl_voice_guard_fans);
        FrameLayout voiceAllLayout = findViewById(R.id.fl_voice_all);
        voiceGuardIcon = findViewById(R.id.iv_voice_guard);
        voiceGuardFansIcon = findViewById(R.id.iv_voice_guard_fans);
        voiceAllIcon = findViewById(R.id.iv_voice_all);
        voicePriceText = findViewById(R.id.tv_voice_price);
        videoPriceText = findViewById(R.id.tv_video_price);
        SwitchButton receiveSpeedSwitch = findViewById(R.id.switch_receive_speed);
        LinearLayout receiveSpeedTimeLayout = findViewById(R.id.ll_receive_speed_time);
        speedAllTimeIcon = findViewById(R.id.iv_speed_all_time);
        speedTime1Icon = findViewById(R.id.iv_speed_time_1);
        speedTime2Icon = findViewById(R.id.iv_speed_time_2);
        FrameLayout speedAllTimeLayout = findViewById(R.id.speed_all_time_layout);
        FrameLayout speedTime1Layout = findViewById(R.id.speed_time_1_layout);
        FrameLayout speedTime2Layout = findViewById(R.id.speed_time_2_layout);
        //初始化
        updateChatRangeView(SettingManager.getInstance().getChatRange());
        updatePublicChatView(SettingManager.getInstance().getPubchat());
        updatePermissionVisibility();
        onEmptyUpdate();
        refreshChatSettingView();
        int answerSwitch = SettingManager.getInstance().getAnswerSwitch();
        int voiceAnswerTm = SettingManager.getInstance().getVoiceAnswerTm();
        //极速回复switch
        receiveSpeedSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Tracker.onCheckedChanged(buttonView, isChecked);
            receiveSpeedTimeLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            if(isChecked) {
                updateSpeedTime(1);
            }
            if (viewModel != null) {
                viewModel.setChatSpeed(isChecked ? 1  :2);
            }
        });
        // The listener is attached before setChecked, so if SwitchButton notifies it here, only
        // views change, because viewModel is still null.
        receiveSpeedSwitch.setChecked(answerSwitch == 1);
        // Restores the stored time option; a stored value other than 1, 2 or 3 leaves all three
        // check icons unchanged.
        updateSpeedTime(voiceAnswerTm);
        //极速回复时间选择
        speedAllTimeLayout.setOnClickListener(v -> {
            Tracker.onClick(v);
            updateSpeedTime(1);
        });
        speedTime1Layout.setOnClickListener(v -> {
            Tracker.onClick(v);
            updateSpeedTime(2);
        });
        speedTime2Layout.setOnClickListener(v -> {
            Tracker.onClick(v);
            updateSpeedTime(3);
        });
        //是否接收私信
        receiveMessageSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Tracker.onCheckedChanged(buttonView, isChecked);
            if (isChecked) {
                // The permission choices stay hidden in replace mode even when messages are
                // received.
                permissionLayout.setVisibility(replacePrivateChat ? View.GONE : View.VISIBLE);
                allChatIcon.setVisibility(View.VISIBLE);
                roomAdminIcon.setVisibility(View.GONE);
                roomFansIcon.setVisibility(View.GONE);
                SettingManager.getInstance().setChat("0");
            } else {
                permissionLayout.setVisibility(View.GONE);
                SettingManager.getInstance().setChat("1");
            }
        });
        //房间内所有用户
        allLayout.setOnClickListener(v -> {
            Tracker.onClick(v);
            allChatIcon.setVisibility(View.VISIBLE);
            roomAdminIcon.setVisibility(View.GONE);
            roomFansIcon.setVisibility(View.GONE);
            SettingManager.getInstance().setChat("0");
        });
        //房间管理
        roomAdminLayout.setOnClickListener(v -> {
            Tracker.onClick(v);
            allChatIcon.setVisibility(View.GONE);
            roomAdminIcon.setVisibility(View.VISIBLE);
            roomFansIcon.setVisibility(View.GONE);
            SettingManager.getInstance().setChat("2");
        });
        //房间粉丝
        roomFansLayout.setOnClickListener(v -> {
            Tracker.onClick(v);
            allChatIcon.setVisibility(View.GONE);
            roomAdminIcon.setVisibility(View.GONE);
            roomFansIcon.setVisibility(View.VISIBLE);
            SettingManager.getInstance().setChat("3");
        });
        //是否接收陌生人消息
        SwitchButton strangeMessageSwitch = findViewById(R.id.switch_strange_message);
        strangeMessageSwitch.setChecked(STATE_ON.equals(SettingManager.getInstance().getStrangerSettingOn()));
        strangeMessageSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Tracker.onCheckedChanged(buttonView, isChecked);
            // Stranger messages are saved as "1" when allowed and "2" when not, and read back
            // against STATE_ON.
            SettingManager.getInstance().setStranger(isChecked ? "1" : "2");
        });
        // 是否开启私聊充值提醒
        SwitchButton rechargeHelperMessageSwitch = findViewById(R.id.switch_recharge_helper_message);
        rechargeHelperMessageSwitch.setChecked(STATE_ON.equals(SettingManager.getInstance().getRechargeReminder()));
        rechargeHelperMessageSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Tracker.onCheckedChanged(buttonView, isChecked);
            // Saved through the view model as "1" or "0", so a toggle made before initViewModel
            // would be dropped.
            saveRechargeHelperReminder(isChecked ? "1" : "0");
        });
        //是否接受语音聊天
        receiveVoiceSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Tracker.onCheckedChanged(buttonView, isChecked);
            if (isChecked) {
                voiceLayout.setVisibility(View.VISIBLE);
                updateVoiceState(3);
                SettingManager.getInstance().uploadVoiceState(3);
            } else {
                voiceLayout.setVisibility(View.GONE);
                SettingManager.getInstance().uploadVoiceState(0);
            }
        });
        // These rows, the price rows and the range rows all go through onClick below.
        voiceGuardLayout.setOnClickListener(this);
        voiceGuardFansLayout.setOnClickListener(this);
        voiceAllLayout.setOnClickListener(this);
        //voice and video price
        findViewById(R.id.fl_voice_price).setOnClickListener(this);
        findViewById(R.id.fl_video_price).setOnClickListener(this);

        //receive message range
        findViewById(R.id.fl_receive_followed_and_friends_msg).setOnClickListener(this);
        findViewById(R.id.fl_receive_all_msg).setOnClickListener(this);
        wealthLevelLayout.setOnClickListener(this);

        // clickable for choose public chat legal range
        findViewById(R.id.fl_public_allow_all).setOnClickListener(this);
        findViewById(R.id.fl_public_allow_at_least_rank_one).setOnClickListener(this);
        findViewById(R.id.fl_public_allow_manager).setOnClickListener(this);
        findViewById(R.id.fl_public_restrict_no_rank).setOnClickListener(this);
    }

    /**
     * Moves the single check mark among the three fast-reply options: 1 all times, 2 first time, 3
     * second time. Any other value leaves the icons as they are but is still passed to the view
     * model.
     */
    public final void updateSpeedTime(int value) {
        if(value == 1) {
            speedTime1Icon.setVisibility(View.GONE);
            speedTime2Icon.setVisibility(View.GONE);
            speedAllTimeIcon.setVisibility(View.VISIBLE);
        } else if(value == 2) {
            speedTime1Icon.setVisibility(View.VISIBLE);
            speedTime2Icon.setVisibility(View.GONE);
            speedAllTimeIcon.setVisibility(View.GONE);
        } else if(value == 3) {
            speedTime1Icon.setVisibility(View.GONE);
            speedTime2Icon.setVisibility(View.VISIBLE);
            speedAllTimeIcon.setVisibility(View.GONE);
        }

        if (viewModel != null) {
            viewModel.setChatSpeedTime(value);
        }
    }

    /**
     * Only failures are observed. On success the optimistic view state already drawn by
     * updateChatRange or updatePublicChat stays.
     */
    public final void initViewModel() {
        viewModel = new ViewModelProvider(this).get(IMChatSettingViewModel.class);
        viewModel.getMChatRangeSetFailedLiveData().observe(this, this::onChatRangeSetFailed);
        viewModel.getMPublicChatSetFailedLiveData().observe(this, this::onPublicChatSetFailed);
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Taken on every click, voice and price clicks included, so a later failure restores the
        // value shown just before this click.
        oldChatRangeSetting = chatRangeSetting;
        oldPublicChatSetting = publicChatSetting;
        if (v.getId() == R.id.fl_receive_followed_and_friends_msg) {
            updateChatRange("1");
        } else if (v.getId() == R.id.fl_receive_all_msg) {
            updateChatRange("0");
        } else if (v.getId() == R.id.fl_public_allow_all) {
            updatePublicChat("0");
        } else if (v.getId() == R.id.fl_public_allow_at_least_rank_one) {
            updatePublicChat("4");
        } else if (v.getId() == R.id.fl_public_allow_manager) {
            updatePublicChat("1");
        } else if (v.getId() == R.id.fl_public_restrict_no_rank) {
            updatePublicChat("2");
        } else if (v.getId() == R.id.fl_voice_guard) {
            // Voice choices go straight to SettingManager without the view model, so no rollback
            // exists for them.
            updateVoiceState(1);
            SettingManager.getInstance().uploadVoiceState(1);
        } else if (v.getId() == R.id.fl_voice_guard_fans) {
            updateVoiceState(2);
            SettingManager.getInstance().uploadVoiceState(2);
        } else if (v.getId() == R.id.fl_voice_all) {
            updateVoiceState(3);
            SettingManager.getInstance().uploadVoiceState(3);
        } else if (v.getId() == R.id.fl_voice_price) {
            showVoicePriceDialog();
        } else if (v.getId() == R.id.fl_video_price) {
            showVideoPriceDialog();
        } else if (v.getId() == R.id.fl_receive_wealth_level) {
            //用户财富等级选择
            ARouter.getInstance().build("/im6/im_6_receive_wealth_level_activity")
                    .navigation(this);
        }
    }


    public final void onEmptyUpdate() {
    }

    /**
     * Redraws first and then asks the view model to save; a failure later redraws
     * oldChatRangeSetting.
     */
    public final void updateChatRange(String value) {
        updateChatRangeView(value);
        if (viewModel != null) {
            viewModel.setChatRange(value);
        }
    }

    public final void updatePublicChat(String value) {
        updatePublicChatView(value);
        if (viewModel != null) {
            viewModel.setPublicChat(value);
        }
    }

    /**
     * Shows the check on one of the three voice options; 0 or any unknown value changes nothing,
     * so callers hide voiceLayout for 0 instead.
     */
    public final void updateVoiceState(int value) {
        if (value == 1) {
            voiceGuardIcon.setVisibility(View.VISIBLE);
            voiceAllIcon.setVisibility(View.GONE);
            voiceGuardFansIcon.setVisibility(View.GONE);
        } else if (value == 2) {
            voiceGuardFansIcon.setVisibility(View.VISIBLE);
            voiceAllIcon.setVisibility(View.GONE);
            voiceGuardIcon.setVisibility(View.GONE);
        } else if (value == 3) {
            voiceAllIcon.setVisibility(View.VISIBLE);
            voiceGuardIcon.setVisibility(View.GONE);
            voiceGuardFansIcon.setVisibility(View.GONE);
        }
    }


    /**
     * Only "1" selects followed and friends; any other value, for example "0" or an empty string,
     * shows the all-messages check.
     */
    public final void updateChatRangeView(String value) {
        chatRangeSetting = value;
        followedFriendIcon.setVisibility("1".equals(value) ? View.VISIBLE : View.GONE);
        allMessageIcon.setVisibility("1".equals(value) ? View.GONE : View.VISIBLE);
    }

    /**
     * In replace mode the stranger, private-message and permission rows are hidden and the
     * receive-range list is shown; otherwise the reverse. The recharge row is always hidden, while
     * its divider follows the flag. The public section also depends on canShowPublicSetting.
     */
    public final void updatePermissionVisibility() {
        findViewById(R.id.fl_stranger).setVisibility(replacePrivateChat ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_stranger_switch_desc).setVisibility(replacePrivateChat ? View.GONE : View.VISIBLE);
        findViewById(R.id.v_stranger_desc_divider).setVisibility(replacePrivateChat ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_private_msg_title).setVisibility(replacePrivateChat ? View.GONE : View.VISIBLE);
        findViewById(R.id.v_private_msg_divider).setVisibility(replacePrivateChat ? View.GONE : View.VISIBLE);
        findViewById(R.id.fl_private_msg_switch).setVisibility(replacePrivateChat ? View.GONE : View.VISIBLE);
        findViewById(R.id.v_receive_private_msg_divider).setVisibility(replacePrivateChat ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_permission).setVisibility(replacePrivateChat ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_receive_msg_range).setVisibility(replacePrivateChat ? View.VISIBLE : View.GONE);
        findViewById(R.id.fl_recharge_helper).setVisibility(View.GONE);
        findViewById(R.id.v_recharge_helper_divider).setVisibility(replacePrivateChat ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_public_setting).setVisibility(canShowPublicSetting() ? View.VISIBLE : View.GONE);
    }

    /**
     * type must be non-null because equals is called on it. A code outside "0", "4", "1", "2"
     * hides all four icons.
     */
    public final void updatePublicChatView(String type) {
        publicChatSetting = type;
        publicAllowAllIcon.setVisibility(type.equals("0") ? View.VISIBLE : View.GONE);
        publicAllowRankOneIcon.setVisibility(type.equals("4") ? View.VISIBLE : View.GONE);
        publicManagerIcon.setVisibility(type.equals("1") ? View.VISIBLE : View.GONE);
        publicRestrictNoRankIcon.setVisibility(type.equals("2") ? View.VISIBLE : View.GONE);
    }

    /**
     * True only for a logged-in user with a user bean, in replace mode, whose tplType is "1" and
     * whose isAnchor is 1; the login and null checks come first so getUserBean is only
     * dereferenced after the null test.
     */
    public final boolean canShowPublicSetting() {
        return UserInfoUtils.isLogin() && UserInfoUtils.getUserBean() != null && replacePrivateChat
                && "1".equals(UserInfoUtils.getUserBean().getTplType()) && 1 == UserInfoUtils.getUserBean().getIsAnchor();
    }

    /**
     * The Boolean payload is ignored; any emission rolls back to the saved code unless it is null
     * or empty.
     */
    private void onChatRangeSetFailed(Boolean o) {
        if (!TextUtils.isEmpty(oldChatRangeSetting)) {
            updateChatRangeView(oldChatRangeSetting);
        }
    }

    private void onPublicChatSetFailed(Boolean o) {
        if (!TextUtils.isEmpty(oldPublicChatSetting)) {
            updatePublicChatView(oldPublicChatSetting);
        }
    }

    /**
     * Builds one item per configured price, with its index as the id and the price as the title.
     * For example, [10, 30] gives ("0","10") and ("1","30"). A null or empty array shows no
     * dialog.
     */
    public final void showVideoPriceDialog() {
        List<DataItem> dataItemList = new ArrayList<>();
        int[] items = SettingManager.getInstance().getVideoCoinAry();
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                dataItemList.add(new DataItem(String.valueOf(i), String.valueOf(items[i])));
            }
            new IM6WelfareBottomDialog(this, this::onVideoPriceSelected)
                    .showDialog(dataItemList);
        }
    }

    public final void showVoicePriceDialog() {
        List<DataItem> dataItemList = new ArrayList<>();
        int[] items = SettingManager.getInstance().getVoiceCoinAry();
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                dataItemList.add(new DataItem(String.valueOf(i), String.valueOf(items[i])));
            }
            new IM6WelfareBottomDialog(this, this::onVoicePriceSelected)
                    .showDialog(dataItemList);
        }
    }

    /**
     * The chosen item's title is the price; it is shown with the per-minute unit and saved under
     * the "video" key without waiting for any result.
     */
    private void onVideoPriceSelected(View view, DataItem item) {
        videoPriceText.setText(String.format("%s六币/分钟", item.getTitle()));
        SettingManager.getInstance().setPrice("video", item.getTitle());
    }

    /**
     * Same as the video handler but stored under the "voice" key.
     */
    private void onVoicePriceSelected(View view, DataItem item) {
        voicePriceText.setText(String.format("%s六币/分钟", item.getTitle()));
        SettingManager.getInstance().setPrice("voice", item.getTitle());
    }

    public final void saveRechargeHelperReminder(String value) {
        if (viewModel != null) {
            viewModel.setRechargeHelperRemider(value);
        }
    }

    /**
     * Reads the receive-message code again: "0", "2" and "3" mean on. Code "1", or any other
     * value, turns the switch off and matches no case below, so the three permission icons keep
     * their current visibility.
     */
    public final void refreshChatSettingView() {
        // 设置是否接收私信
        String chatSettingOn = SettingManager.getInstance().getChatSettingOn();
        boolean isReceiveMessage = "0".equals(chatSettingOn) || "2".equals(chatSettingOn) || "3".equals(chatSettingOn);
        receiveMessageSwitch.setChecked(isReceiveMessage);
        if (isReceiveMessage) {
            permissionLayout.setVisibility(replacePrivateChat ? View.GONE : View.VISIBLE);
        } else {
            permissionLayout.setVisibility(View.GONE);
        }
        switch (chatSettingOn) {
            case "0":
                allChatIcon.setVisibility(View.VISIBLE);
                roomAdminIcon.setVisibility(View.GONE);
                roomFansIcon.setVisibility(View.GONE);
                break;
            case "2":
                allChatIcon.setVisibility(View.GONE);
                roomAdminIcon.setVisibility(View.VISIBLE);
                roomFansIcon.setVisibility(View.GONE);
                break;
            case "3":
                allChatIcon.setVisibility(View.GONE);
                roomAdminIcon.setVisibility(View.GONE);
                roomFansIcon.setVisibility(View.VISIBLE);
                break;
        }
        //是否接收语音
        int voiceState = SettingManager.getInstance().getVoiceState();
        // Any nonzero voice state counts as on and is passed to updateVoiceState to place the
        // check.
        receiveVoiceSwitch.setChecked(voiceState != 0);
        if (voiceState == 0) {
            voiceLayout.setVisibility(View.GONE);
        } else {
            voiceLayout.setVisibility(View.VISIBLE);
            updateVoiceState(voiceState);
        }
        // Prices come from stored values, formatted the same way as after a dialog choice.
        voicePriceText.setText(String.format("%s六币/分钟", SettingManager.getInstance().getVoiceCoin6()));
        videoPriceText.setText(String.format("%s六币/分钟", SettingManager.getInstance().getVideoCoin6()));
    }

}
