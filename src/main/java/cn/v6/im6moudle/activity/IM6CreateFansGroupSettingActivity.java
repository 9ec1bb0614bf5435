/*
 * Second step of fans-group creation, also reused to edit auto-invite settings of an existing
 * group. The intent extras are read first, because the title and views depend on groupType,
 * disable and groupInfo. In create mode (type 1), the three switches and an optionally picked
 * contact are kept in fields. Create now sends them with the name and head URL from the first
 * step. On success it refreshes the group list, opens the group chat and posts
 * IM6CreateFansGroupSuccessEvent. In invite mode (type 2), the switches are loaded from groupInfo,
 * each toggle is sent to the server at once for gid, and the invite and create views are hidden.
 */
package cn.v6.im6moudle.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.im6moudle.bean.HttpResultBean;
import cn.v6.im6moudle.event.IM6CreateFansGroupSuccessEvent;
import cn.v6.im6moudle.manager.IMFansGroupSettingManager;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.im6moudle.viewmodel.IMCreateFansGroupViewModel;
import cn.v6.garnetro.v6library.bean.AnchorGroupInfoBean;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.common.bus.V6RxBus;
import com.example.im6moudle.R;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/im6/im_create_fans_group_setting_activity")
public class IM6CreateFansGroupSettingActivity extends IMNewMessageDialogBaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Request code for the contact picker opened in onClick; onActivityResult matches it to read
     * the chosen contact.
     */
    public static final int SELECT_CONTACT_REQUEST_CODE = 27;
    public IMCreateFansGroupViewModel viewModel;
    public Switch guardSwitch;
    public Switch fansSwitch;
    public Switch managementSwitch;
    public TextView inviteFansCountView;
    public View inviteFansBgView;
    public TextView createNowView;
    public String gid;
    /**
     * When true, the v_my_* views are shown so a tap on them shows a toast, and in invite mode the
     * switches are disabled and not preloaded.
     */
    public boolean disable;

    public String groupHeadUrl;
    public String groupName;
    /**
     * Empty means no contact was chosen; it is sent back to the picker as uid and added to the
     * create params only when non-empty.
     */
    public String selectedTuid = "";
    /**
     * Switch states are kept as "1" or "0" strings and sent as they are.
     */
    public String angleState = "0";
    public String fansState = "0";
    public String roomadminState = "0";

    /**
     * 1 selects create mode and 2 selects invite mode; any other value matches neither check.
     */
    public int groupType = 1; // 默认创建粉丝团类型
    public AnchorGroupInfoBean groupInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_m6_create_fans_group_setting);
        // Must run before initTitleBar and initView, which read the fields set here.
        readIntentExtras();
        initTitleBar();
        initView();
        initListener();
        initViewModel();
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        // With no intent the field defaults stay: create mode, disable false, no groupInfo.
        if (intent != null) {
            gid = getIntent().getStringExtra("gid");
            disable = getIntent().getBooleanExtra("disable", false);
            groupType = getIntent().getIntExtra("key_fans_group_setting_type", 1);
            groupHeadUrl = getIntent().getStringExtra("groupHeadUrl");
            groupName = getIntent().getStringExtra("groupName");
            groupInfo = (AnchorGroupInfoBean)getIntent().getSerializableExtra("setting");
        }
    }

    public final void hideInviteViews() {
        // Invite mode saves each switch at once, so the contact row, bottom text and create button
        // are hidden.
        findViewById(R.id.tv_invite_more).setVisibility(View.GONE);
        inviteFansBgView.setVisibility(View.GONE);
        findViewById(R.id.tv_invite_friends_fans).setVisibility(View.GONE);
        inviteFansCountView.setVisibility(View.GONE);
        findViewById(R.id.iv_arrow_right).setVisibility(View.GONE);
        findViewById(R.id.tv_invite_user_indication).setVisibility(View.GONE);
        findViewById(R.id.tv_invite_user_indication).setVisibility(View.GONE);
        findViewById(R.id.v_bottom_bg).setVisibility(View.GONE);
        findViewById(R.id.tv_bottom_text).setVisibility(View.GONE);
        createNowView.setVisibility(View.GONE);
    }

    public final void initTitleBar() {
        Drawable backDrawable = getResources().getDrawable(R.drawable.default_titlebar_back_selector);
        // Type 1 shows the create title; every other type, including 2, shows the auto-invite
        // title.
        String titleText = isCreateFansType() ? getResources().getString(R.string.create_anchor_fans_group_title_text)
                : getResources().getString(R.string.auto_invite_title_text);
        initDefaultTitleBar(
                null, backDrawable, "",
                null, titleText,
                this::onBackClick, null);
        getTitleView().getPaint().setFakeBoldText(true);
    }

    public final boolean isInviteFansType() {
        return groupType == 2;
    }

    public final boolean isCreateFansType() {
        return groupType == 1;
    }

    public final void initListener() {
        // Attached after initView, so the setChecked calls made there do not reach
        // onCheckedChanged.
        guardSwitch.setOnCheckedChangeListener(this);
        fansSwitch.setOnCheckedChangeListener(this);
        managementSwitch.setOnCheckedChangeListener(this);
        inviteFansBgView.setOnClickListener(this);
        createNowView.setOnClickListener(this);
        findViewById(R.id.v_my_guard).setOnClickListener(this);
        findViewById(R.id.v_my_fans).setOnClickListener(this);
        findViewById(R.id.v_my_management).setOnClickListener(this);
    }

    public final void initView() {
        guardSwitch = findViewById(R.id.sw_my_guard);
        fansSwitch = findViewById(R.id.sw_my_fans);
        managementSwitch = findViewById(R.id.sw_my_management);
        // These views are visible only when disable is true; only then can a tap reach the toast
        // branch in onClick.
        findViewById(R.id.v_my_guard).setVisibility(disable ? View.VISIBLE : View.GONE);
        findViewById(R.id.v_my_fans).setVisibility(disable ? View.VISIBLE : View.GONE);
        findViewById(R.id.v_my_management).setVisibility(disable ? View.VISIBLE : View.GONE);
        inviteFansBgView = findViewById(R.id.v_invite_friend_fans_bg);
        inviteFansCountView = findViewById(R.id.tv_invite_friends_fans_count);
        createNowView = findViewById(R.id.tv_create_now);
        createNowView.setSelected(true);
        if (isInviteFansType()) {
            guardSwitch.setEnabled(!disable);
            fansSwitch.setEnabled(!disable);
            managementSwitch.setEnabled(!disable);

            // The switches are preloaded before any listener exists, so loading groupInfo sends
            // nothing to the server; a value of 1 means on.
            if (!disable && groupInfo != null) {
                guardSwitch.setChecked(groupInfo.getAngle() == 1);
                fansSwitch.setChecked(groupInfo.getFans() == 1);
                managementSwitch.setChecked(groupInfo.getRoomadmin() == 1);
            }
            hideInviteViews();
        }
    }

    public final void initViewModel() {
        viewModel = new ViewModelProvider(this).get(IMCreateFansGroupViewModel.class);
        viewModel.liveData.observe(this,
                this::onCreateResult);
    }

    private void onBackClick(View v) {
        Tracker.onClick(v);
        finish();
    }

    private void onCreateResult(HttpResultBean httpResultBean) {
        // On success, the value in errorMsg is passed to startIM6GroupChat as the chat to open;
        // finish only marks the activity to close, so the lines after it still run.
        if (httpResultBean.getViewStatus() == viewModel.getVIEW_STATUS_NOMAL()) {
            UserRelationshipManager.getInstance().refreshGroupList();
            ToastUtils.showToast("创建成功！");
            finish();
            IM6IntentUtils.startIM6GroupChat(this, httpResultBean.getErrorMsg(), "");
            // IM6CreateFansGroupActivity finishes when it receives this event, which closes the
            // first step as well.
            V6RxBus.INSTANCE.postEvent(new IM6CreateFansGroupSuccessEvent());
        } else {
            // A failure with an empty message shows nothing, and the user stays on this screen.
            if (!TextUtils.isEmpty(httpResultBean.getErrorMsg())) {
                ToastUtils.showToast(httpResultBean.getErrorMsg());
            }
        }
    }

    public final void switchAttribute(String attrName, String attrState) {
        // Only invite mode sends each change to the server at once; in create mode the state is
        // kept in the fields above and sent with the create request.
        if (isInviteFansType()) {
            // A new manager is built for each toggle, with groupInfo and this activity as owner
            // and lifecycle owner.
            new IMFansGroupSettingManager.Builder()
                    .owner(this)
                    .lifecycleOwner(this)
                    .anchorGroupInfoBean(groupInfo)
                    .build()
                    .switchFansGroupAttribute(gid, attrName, attrState);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (SELECT_CONTACT_REQUEST_CODE == requestCode) {
            // Only result code 10 is handled; other codes keep the previous contact and count.
            if (resultCode == 10) {
                // A missing tuid keeps the earlier selection.
                if (data.getStringExtra("tuid") != null) {
                    selectedTuid = data.getStringExtra("tuid");
                }
                // The default is 0, so only a negative count is skipped; a missing count shows
                // "0".
                if (data.getIntExtra("count", 0) >= 0) {
                    int count = data.getIntExtra("count", 0);
                    inviteFansCountView.setText(count + "");
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Tracker.onCheckedChanged(buttonView, isChecked);
        // Example: turning the guard switch on gives "1", which is stored in angleState and passed
        // as the "angle" attribute.
        String attrState = isChecked ? "1" : "0";
        if (buttonView.getId() == R.id.sw_my_guard) {
            angleState = attrState;
            switchAttribute("angle", attrState);
        } else if (buttonView.getId() == R.id.sw_my_fans) {
            fansState = attrState;
            switchAttribute("fans", attrState);
        } else if (buttonView.getId() == R.id.sw_my_management) {
            roomadminState = attrState;
            switchAttribute("roomadmin", attrState);
        }
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        if (v.getId() == R.id.v_invite_friend_fans_bg) {
            // Type 5 and the current selection are passed to the contact screen; its answer
            // returns through onActivityResult with SELECT_CONTACT_REQUEST_CODE.
            ARouter.getInstance().build("/im6/im_6_group_contact_activity")
                    .withInt("key_group_select_contact_type", 5)
                    .withString("uid", selectedTuid)
                    .navigation(this, SELECT_CONTACT_REQUEST_CODE);
        } else if (v.getId() == R.id.tv_create_now) {
            // Example: with no contact chosen and only guard on, params are alias, picurl,
            // angle=1, fans=0 and roomadmin=0, with no tuid key.
            Map<String, String> params = new HashMap<>();
            params.put("alias", groupName);
            params.put("picurl", groupHeadUrl);
            if (!TextUtils.isEmpty(selectedTuid)) {
                params.put("tuid", selectedTuid);
            }
            params.put("angle", angleState);
            params.put("fans", fansState);
            params.put("roomadmin", roomadminState);
            // The result comes back through viewModel.liveData to onCreateResult.
            viewModel.createFansGroup("1", params);
        } else {
            if (v.getId() == R.id.v_my_guard || v.getId() == R.id.v_my_fans ||
                    v.getId() == R.id.v_my_management) {
                // The toast appears only when disable is true; otherwise a tap on these views does
                // nothing.
                if (disable) {
                    ToastUtils.showToast(getResources().getString(R.string.auto_invite_cant_open));
                }
            }
        }
    }
}
