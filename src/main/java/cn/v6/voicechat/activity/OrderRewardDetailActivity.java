/*
 * Shows one reward passed in as the Parcelable "award" extra. Message, title, total coins and send
 * time are filled at once from the bean, with the total being unit price times count. The
 * presenter is then asked, with the login uid and encpass, for the profiles of the reward's target
 * and sender. These come back through onBackActorInfo and onBackSenderInfo, which fill the avatars
 * and names.
 */
package cn.v6.voicechat.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.OrderRewardBean;
import cn.v6.voicechat.bean.SimpleUserInfoBean;
import cn.v6.voicechat.mvp.interfaces.OrderRewardDetailViewable;
import cn.v6.voicechat.presenter.OrderRewardDetailPresenter;
import cn.v6.voicechat.widget.VLTitleBar;
import cn.v6.voicechat.widget.VoiceTitleBar;

import com.facebook.drawee.view.SimpleDraweeView;

public class OrderRewardDetailActivity extends BaseFragmentActivity implements OrderRewardDetailViewable {

    private Context context;
    private OrderRewardBean reward;
    private SimpleDraweeView actorIcon, sendIcon;
    private TextView actorName, rewardMsg, rewardTitle, rewardName, rewardTime, rewardCoin;
    private ProgressDialog loadingDialog;

    /**
     * The bean travels as a Parcelable under "award" and is read back with getParcelableExtra in
     * onCreate.
     */
    public static void startActivity(Context context, OrderRewardBean reward) {
        Intent intent = new Intent(context, OrderRewardDetailActivity.class);
        intent.putExtra("award", reward);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.voice_activity_reward_detail);
        VLTitleBar vlTitleBar = findViewById(R.id.voice_title_bar);
        VoiceTitleBar.init(vlTitleBar, getString(R.string.voice_reward));
        VoiceTitleBar.setLeftReturn(vlTitleBar, this);

        // Lines below dereference reward and its message directly, so the extra must be present.
        reward = getIntent().getParcelableExtra("award");

        actorIcon = findViewById(R.id.iv_actor_icon);
        sendIcon = findViewById(R.id.iv_reward_send);
        actorName = findViewById(R.id.tv_actor_name);
        rewardMsg = findViewById(R.id.tv_reward_msg);
        rewardTitle = findViewById(R.id.tv_reward_title);
        rewardName = findViewById(R.id.tv_reward_name);
        rewardTime = findViewById(R.id.tv_reward_time);
        rewardCoin = findViewById(R.id.tv_reward_coin);

        rewardMsg.setText(reward.getOrderAwardMsg().getContent());

        // Both start at 0; if the unit price parses but the count does not, unitPrice keeps its
        // value and num stays 0, so the total is 0. Example: "10" and "3" give 30.
        int unitPrice = 0;
        int num = 0;
        try {
            unitPrice = Integer.parseInt(reward.getOrderAwardMsg().getCoin6());
            num = Integer.parseInt(reward.getOrderAwardMsg().getNum());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The title format gets the raw unit and count strings plus the computed total.
        rewardTitle.setText(getString(R.string.reward_detail_title, reward.getOrderAwardMsg().getCoin6(), reward.getOrderAwardMsg().getNum(), String.valueOf(unitPrice * num)));
        rewardCoin.setText(getString(R.string.reward_coins, String.valueOf(unitPrice * num)));
        // Send time is formatted by TimeUtils from the bean's raw value.
        rewardTime.setText(TimeUtils.getDateDetailForFigure(reward.getSendTime()));

        // The presenter is a local; results arrive through the view callbacks below.
        OrderRewardDetailPresenter presenter = new OrderRewardDetailPresenter(this);

        // Target id and sender id both go in one request; each profile comes back through its own
        // callback.
        presenter.getInfo(UserInfoUtils.getLoginUID(), Provider.readEncpass(context), reward.getTargetId(), reward.getSendId());

    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context, R.style.translucent_no_title);
            View view = View.inflate(context, R.layout.phone_custom_progressbar, null);
            loadingDialog.show();
            loadingDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onBackSenderInfo(SimpleUserInfoBean simpleUserInfoBean) {
        // Sender avatar is loaded by Fresco from the parsed URI; the alias fills the reward title
        // format.
        sendIcon.setImageURI(Uri.parse(simpleUserInfoBean.getAvatar()));
        rewardName.setText(context.getString(R.string.reward_title, simpleUserInfoBean.getAlias()));
    }

    @Override
    public void onBackActorInfo(SimpleUserInfoBean simpleUserInfoBean) {
        // The actor's alias is shown as is, without a format string.
        actorIcon.setImageURI(Uri.parse(simpleUserInfoBean.getAvatar()));
        actorName.setText(simpleUserInfoBean.getAlias());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a still-showing dialog when the activity is destroyed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
