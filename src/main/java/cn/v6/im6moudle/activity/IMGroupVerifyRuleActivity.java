/*
 * Lets the user pick one of three join-verification rules for a group and sends the choice to the
 * server at once. The current rule arrives in the intent as "0", "1" or "2" and preselects the
 * matching layout. Each click selects its layout and sends the same code through the view model.
 * The three SelectedLayouts are each given references to the other two. The server's reply is
 * shown as a toast, and flag "001" broadcasts a GroupInfoEvent to refresh group info.
 */
package cn.v6.im6moudle.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import cn.v6.im6moudle.event.GroupInfoEvent;
import cn.v6.im6moudle.view.SelectedLayout;
import cn.v6.im6moudle.viewmodel.IMJoinGroupRuleSelectViewModel;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.applog.tracker.Tracker;
import com.example.im6moudle.R;

/**
 * 入群验证规则设置界面
 */
@Route(path = "/im6/im_6_join_group_verify_rule_activity")
public class IMGroupVerifyRuleActivity extends IMNewMessageDialogBaseActivity {

    public String groupId;
    /**
     * The "0" default is overwritten in readIntentData, and getStringExtra returns null when the
     * extra is absent.
     */
    public String joinLimitState = "0";

    public SelectedLayout allCanJoinLayout;
    public SelectedLayout needManagerAdminVerifyLayout;
    public SelectedLayout needAdminVerifyLayout;
    public IMJoinGroupRuleSelectViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_m_group_verify_rule);
        readIntentData();
        initTitleBar();
        initView();
        linkLayouts();
        // Runs after initView and linkLayouts, since it calls selected() on the layouts they
        // create and connect.
        restoreSelectedRule();
        initListener();
        // viewModel is created last. The click handlers use it, but clicks are only delivered
        // after onCreate returns.
        initViewModel();
    }

    public final void readIntentData() {
        groupId = getIntent().getStringExtra("key_group_gid");
        joinLimitState = getIntent().getStringExtra("key_jion_group_limit_state");
    }

    public final void initTitleBar() {
        initDefaultTitleBar(null,
                getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                "", null,
                getResources().getString(R.string.im_join_group_verify_rule_title), this::onBackClick, null);
        getTitleView().getPaint().setFakeBoldText(true);
    }

    public final void initView() {
        allCanJoinLayout = findViewById(R.id.ll_all_can_join);
        allCanJoinLayout.setRuleText(getResources().getString(R.string.im_join_group_verify_rule_all_can_join));
        needManagerAdminVerifyLayout = findViewById(R.id.ll_need_manager_admin_verify);
        needManagerAdminVerifyLayout.setRuleText(getResources().getString(R.string.im_join_group_verify_rule_need_manager_admin_verify));
        needAdminVerifyLayout = findViewById(R.id.ll_need_admin_verify);
        needAdminVerifyLayout.setRuleText(getResources().getString(R.string.im_join_group_verify_rule_need_admin_verify));
    }

    /**
     * Each layout receives references to the other two, six links in all.
     */
    public final void linkLayouts(){
        allCanJoinLayout.addOtherSelectedLayout(needManagerAdminVerifyLayout);
        allCanJoinLayout.addOtherSelectedLayout(needAdminVerifyLayout);
        needManagerAdminVerifyLayout.addOtherSelectedLayout(allCanJoinLayout);
        needManagerAdminVerifyLayout.addOtherSelectedLayout(needAdminVerifyLayout);
        needAdminVerifyLayout.addOtherSelectedLayout(allCanJoinLayout);
        needAdminVerifyLayout.addOtherSelectedLayout(needManagerAdminVerifyLayout);
    }

    public final void initListener() {
        allCanJoinLayout.setOnClickListener(this::onAllCanJoinClick);
        needManagerAdminVerifyLayout.setOnClickListener(this::onNeedManagerAdminClick);
        needAdminVerifyLayout.setOnClickListener(this::onNeedAdminClick);
    }

    public final void initViewModel() {
        viewModel = new ViewModelProvider(this).get(IMJoinGroupRuleSelectViewModel.class);
        viewModel.liveData.observe(this, IMGroupVerifyRuleActivity::onRuleResult);
    }

    public final void restoreSelectedRule() {
        // A null state from a missing extra, or any value other than "0", "1" or "2", leaves no
        // layout selected.
        if(joinLimitState == null) {
            return;
        }
        switch (joinLimitState) {
            case "0":
                allCanJoinLayout.selected();
                break;
            case "1":
                needManagerAdminVerifyLayout.selected();
                break;
            case "2":
                needAdminVerifyLayout.selected();
                break;
        }
    }

    private void onBackClick(View view) {
        Tracker.onClick(view);
        finish();
    }

    private void onAllCanJoinClick(View view) {
        Tracker.onClick(view);
        allCanJoinLayout.selected();
        // The codes sent here match the ones restoreSelectedRule maps from the intent: "0" for all
        // can join, and "1" and "2" for the two verification layouts.
        viewModel.joinGroupSelectRule(groupId, "0");
    }

    private void onNeedManagerAdminClick(View view) {
        Tracker.onClick(view);
        needManagerAdminVerifyLayout.selected();
        viewModel.joinGroupSelectRule(groupId, "1");
    }

    private void onNeedAdminClick(View view) {
        Tracker.onClick(view);
        needAdminVerifyLayout.selected();
        viewModel.joinGroupSelectRule(groupId, "2");
    }

    /**
     * Static, since it touches no instance state. A null bean or empty content is ignored;
     * otherwise the content text is shown as a toast, and flag "001" also fires a group-info
     * refresh event.
     */
    public static void onRuleResult(HttpContentBean backBean) {
        if(backBean == null || TextUtils.isEmpty((CharSequence) backBean.getContent())){
            return;
        }
        ToastUtils.showToast((String) backBean.getContent());
        if(backBean.getFlag().equals("001")){
            //刷新群信息
            EventManager.getDefault().nodifyObservers(new GroupInfoEvent(),"0");
        }
    }
}
