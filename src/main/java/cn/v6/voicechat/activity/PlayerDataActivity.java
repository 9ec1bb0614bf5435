/*
 * Shows the signed-in user's voice profile (avatar, nickname and coin balance) and sends taps on
 * to the recharge, bill, earnings and profile-editing screens. onCreate binds the views, builds
 * the avatar engine and fills the screen from cached user data, and onResume asks the engine for
 * the avatar data again using the stored id and encpass. When the cached voice profile has no sid,
 * the login account's name and picture are shown instead and a tip dialog is raised. A single
 * loading dialog is shared through showLoading and hideLoading, which submitLoginUserData uses
 * around its presenter request.
 */
package cn.v6.voicechat.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.bean.VoiceUseravatarBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.VoiceUserInfoUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.engine.VoiceUseravatarEngine;
import cn.v6.voicechat.presenter.PerfectDataPresenter;
import cn.v6.voicechat.widget.TipDialog;
import cn.v6.voicechat.widget.VLTitleBar;
import cn.v6.voicechat.widget.VoiceTitleBar;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 功能描述: 播主个人信息界面
 */
public class PlayerDataActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Held so the dialogs and intents below can be built with this activity as their context.
     */
    private Context context;
    private View nicknameLayout;
    private View headLayout;
    private View rechargeLayout;
    private TextView nickNameView;
    private SimpleDraweeView avatarView;
    private TextView amountView;
    private VoiceUseravatarEngine avatarEngine;
    private ProgressDialog loadingDialog;
    /**
     * Created lazily by loadUserInfo and reused, so repeated loads never stack a second tip
     * dialog.
     */
    private Dialog tipDialog;
    private RelativeLayout earningsLayout;

    /**
     * 用登录用户的昵称和头像提交资料
     */
    static void submitLoginUserData(PlayerDataActivity activity) {
        // The loading dialog is shown before the request; the presenter result arrives through
        // PerfectDataCallback wrapping this activity.
        activity.showLoading();
        PerfectDataPresenter presenter = new PerfectDataPresenter(new PerfectDataCallback(activity));
        UserBean userBean = UserInfoUtils.getLoginUserBean();
        // The login account's getPhotoall is sent as the photo here, while loadUserInfo shows
        // getPicuser for the same fallback account.
        presenter.saveData(userBean.getAlias(), userBean.getPhotoall(), "1");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = PlayerDataActivity.this;
        setContentView(R.layout.voice_activity_player_data);
        // 标题栏
        VLTitleBar titleBar = findViewById(R.id.voice_title_bar);
        VoiceTitleBar.init(titleBar, context.getString(R.string.voice_user_info));
        VoiceTitleBar.setLeftReturn(titleBar, this);

        // Every view field is bound before loadUserInfo runs at the end of onCreate, because that
        // method writes straight into them.
        headLayout = findViewById(R.id.rl_head);
        nicknameLayout = findViewById(R.id.rl_nickname);
        rechargeLayout = findViewById(R.id.rl_recharge);
        avatarView = findViewById(R.id.iv_head);
        nickNameView = findViewById(R.id.tv_nick_name);
        amountView = findViewById(R.id.tv_amount);
        earningsLayout = findViewById(R.id.voice_earnings);

        headLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
        earningsLayout.setOnClickListener(this);
        findViewById(R.id.voice_bill).setOnClickListener(this);
        avatarEngine = new VoiceUseravatarEngine(new UseravatarCallback(this));
        loadUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // avatarEngine is set in onCreate, which runs before onResume, so the guard only matters
        // if creation stopped early.
        if (avatarEngine != null) {
            avatarEngine.getUseravatar(Provider.readId(ContextHolder.getContext()), Provider.readEncpass(ContextHolder.getContext()));
        }
    }

    /**
     * 加载用户信息
     */
    final void loadUserInfo() {
        VoiceUseravatarBean voiceUseravatarBean = VoiceUserInfoUtils.getVoiceUserBean();
        String nickName, avatar;
        // An empty sid is taken as "no voice profile yet", which switches the display to the login
        // account's data and prompts with the tip dialog.
        if (TextUtils.isEmpty(voiceUseravatarBean.getSid())) {
            UserBean userBean = UserInfoUtils.getLoginUserBean();
            avatar = userBean.getPicuser();
            nickName = userBean.getAlias();
            if (tipDialog == null) {
                tipDialog = new TipDialog(this, new TipDialogCallback(this));
            }
            if (!tipDialog.isShowing()) {
                tipDialog.show();
            }
        } else {
            avatar = voiceUseravatarBean.getAvatar();
            nickName = voiceUseravatarBean.getAlias();
            // The coin balance is only filled in this branch, so without a voice profile the
            // amount view keeps its layout text.
            amountView.setText(voiceUseravatarBean.getShengcoin());
        }
        nickNameView.setText(nickName);
        avatarView.setImageURI(Uri.parse(avatar));
        // ga 为空或为 1 时显示收益入口，否则隐藏
        if (TextUtils.isEmpty(voiceUseravatarBean.getGa()) || "1".equals(voiceUseravatarBean.getGa())) {
            earningsLayout.setVisibility(View.VISIBLE);
        } else {
            earningsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The tip dialog is dismissed before the activity is torn down so its window does not
        // outlive the activity.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (R.id.rl_recharge == viewId) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSixCoin", false);
            // The recharge screen gets the current shengcoin balance from the cached voice profile
            // and isSixCoin set to false.
            bundle.putString("coinNum", VoiceUserInfoUtils.getVoiceUserBean().getShengcoin());
            Routers.routeActivity(this, Routers.Action.ACTION_RECHARGE_ACTIVITY, bundle);
        } else if (R.id.rl_head == viewId) {
            // Tapping the head or the nickname row opens the same profile-editing screen.
            openPerfectData();
        } else if (R.id.rl_nickname == viewId) {
            openPerfectData();
        } else if (R.id.voice_bill == viewId) { //我的账单
            // identity is "1" when the user is an actor and "2" otherwise, and it is appended as a
            // query parameter of the bill page.
            String identity = VoiceUserInfoUtils.isActor() ? "1" : "2";
            String url = "http://m.app.example/yuliao/bill?identity=" + identity;
            VoiceWebActivity.startVoiceWebActivity(mActivity, "我的账单", url);
        } else if (R.id.voice_earnings == viewId) { //我的收益
            String url = "http://m.app.example/yuliao/operations";
            VoiceWebActivity.startVoiceWebActivity(mActivity, "我的收益", url);
        }
    }


    public void showLoading() {
        if (loadingDialog == null) {
            // On the first call the dialog is created, shown, and only then given the full-screen
            // custom progress layout; later calls reuse that same dialog.
            loadingDialog = new ProgressDialog(context, R.style.translucent_no_title);
            View view = View.inflate(context, R.layout.phone_custom_progressbar, null);
            loadingDialog.show();
            loadingDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            loadingDialog.show();
        }

    }

    public void hideLoading() {
        // Safe to call when showLoading never ran, since a null or hidden dialog is left alone.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    final void openPerfectData() {
        Intent intent = new Intent(context, VoicePerfectDataActivity.class);
        startActivity(intent);
    }
}
