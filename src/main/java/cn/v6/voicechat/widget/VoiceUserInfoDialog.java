/*
 * Shows one voice-chat user's profile in a fullscreen dialog and runs the actions offered on that
 * user. The constructor binds the views, sends every button tap to onClick and disables the
 * buttons. getData then records the uid and asks the presenter which sections to reveal and to
 * load the profile. The presenter answers through the show*View callbacks, handleUserInfo, error
 * or handleErrorInfo, and handleUserInfo fills the views and turns the buttons back on. Each tap
 * dismisses first and then acts, and dismiss resets every view so the same instance can show
 * another user.
 */
package cn.v6.voicechat.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.VoiceUserInfoUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.activity.ConversationActivity;
import cn.v6.voicechat.activity.VoicePlaceAnOrderActivity;
import cn.v6.voicechat.bean.Tag;
import cn.v6.voicechat.bean.VoiceMainPageBean;
import cn.v6.voicechat.mvp.interfaces.SessionBussinessable;
import cn.v6.voicechat.mvp.interfaces.VoiceUserInfoViewable;
import cn.v6.voicechat.presenter.VoiceRoomUserInfoPresenter;
import cn.v6.voicechat.utils.VoiceUtils;

import com.facebook.drawee.view.SimpleDraweeView;


import java.util.List;

public class VoiceUserInfoDialog extends Dialog implements View.OnClickListener, VoiceUserInfoViewable {
    private TextView reportView, nameView, userIdView, chatView,
            rewardView, orderView, kickView, notSayView, msgView, countView, descView;
    private ImageView closeView;
    private RelativeLayout voiceInfoLayout;
    private LinearLayout tagsLayout, voiceOperationLayout, receptOperationLayout;
    private RatingBar starsBar;
    private SimpleDraweeView headView;

    private Activity activity;
    private String roomId;
    /**
     * Set by getData and read by the report, reward, kick and mute actions; it stays set after
     * dismiss.
     */
    private String uid;

    private SessionBussinessable sessionBusiness;

    /**
     * Only the reward tap uses it, so setOnClickListener must be called before that button can be
     * pressed.
     */
    private VoiceUserInfoDialog.OnClickListener listener;
    private VoiceRoomUserInfoPresenter presenter;
    /**
     * Stays null until handleUserInfo runs; the chat, order, mute and message actions read from
     * it.
     */
    private VoiceMainPageBean mainPageBean;

    /**
     * infoType is an int here and is passed to the presenter, while getData later takes a String
     * form of it.
     */
    public VoiceUserInfoDialog(Activity activity, String roomId, int infoType
            , SessionBussinessable sessionBusiness) {
        super(activity, R.style.dialog_voice_user_info);
        this.activity = activity;
        this.roomId = roomId;
        this.sessionBusiness = sessionBusiness;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A tap outside the dialog cancels it, which goes through the overridden dismiss and
        // resets the views.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_voice_user_info);

        presenter = new VoiceRoomUserInfoPresenter(this, infoType);
        reportView = findViewById(R.id.report);
        nameView = findViewById(R.id.name);
        userIdView = findViewById(R.id.userid);
        closeView = findViewById(R.id.close);
        headView = findViewById(R.id.head);

        voiceInfoLayout = findViewById(R.id.rl_voice);
        tagsLayout = findViewById(R.id.tagsContainer);
        countView = findViewById(R.id.countTv);
        starsBar = findViewById(R.id.starsContainer);
        // The stars only display the favorable score from handleUserInfo, so touches on them are
        // ignored.
        starsBar.setClickable(false);
        descView = findViewById(R.id.tv_desc);

        voiceOperationLayout = findViewById(R.id.ll_voice_operation);
        chatView = findViewById(R.id.tv_chat);
        rewardView = findViewById(R.id.tv_reward);
        orderView = findViewById(R.id.tv_order);

        receptOperationLayout = findViewById(R.id.ll_recept_operation);
        kickView = findViewById(R.id.tv_kick);
        notSayView = findViewById(R.id.tv_not_say);
        msgView = findViewById(R.id.tv_msg);

        closeView.setOnClickListener(this);
        reportView.setOnClickListener(this);
        chatView.setOnClickListener(this);
        rewardView.setOnClickListener(this);
        orderView.setOnClickListener(this);
        kickView.setOnClickListener(this);
        notSayView.setOnClickListener(this);
        msgView.setOnClickListener(this);

        // Taps before the profile arrives would reach onClick with mainPageBean still unset, so
        // the buttons start disabled (after setOnClickListener, which makes a view clickable).
        setButtonsClickable(false);
    }

    /**
     * uid is stored before the request so that taps after the reply act on this user. The
     * visibility call runs before the fetch, so sections can appear before the profile arrives.
     */
    public void getData(String uid, String infoType) {
        this.uid = uid;
        if (null != presenter) {
            presenter.setLayoutVisibility(uid, infoType);
            presenter.getUserInfo(uid, roomId);
        }
    }

    /**
     * Only forwards muiLen to the presenter; nothing in this dialog reads it.
     */
    public void updatePriv(int muiLen) {
        if (null != presenter) {
            presenter.updatePriv(muiLen);
        }
    }

    private void setButtonsClickable(boolean clickable) {
        reportView.setClickable(clickable);
        chatView.setClickable(clickable);
        rewardView.setClickable(clickable);
        orderView.setClickable(clickable);
        kickView.setClickable(clickable);
        notSayView.setClickable(clickable);
        msgView.setClickable(clickable);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first resets the texts and disables the buttons but keeps uid and
        // mainPageBean, so the branches below still see this user's data.
        dismiss();

        int id = v.getId();
        // Report is the only action that routes without a login check; it passes the uid in a
        // bundle under the key "uid".
        if (id == R.id.report) { // 举报
            Bundle bundle = new Bundle();
            bundle.putString("uid", uid);
            Routers.routeActivity(activity, Routers.Action.ACTION_REPORT_ACTIVITY, bundle);
        } else if (id == R.id.tv_chat) { // 聊天
            if (VoiceUserInfoUtils.isLoginWithTips(activity)) {
                ConversationActivity.startPrivateChat(activity, mainPageBean.getSid(), mainPageBean.getAlias(), true);
            }
        } else if (id == R.id.tv_reward) { // 打赏
            listener.showGift(uid, mainPageBean.getAlias());
        } else if (id == R.id.tv_order) { // 下单
            if (VoiceUserInfoUtils.isLoginWithTips(activity)) {
                VoicePlaceAnOrderActivity.startActivity(activity, mainPageBean.getSid(),
                        mainPageBean.getSkills(), mainPageBean.getAlias());
            }
        } else if (id == R.id.tv_kick) { // 踢人
            if (VoiceUserInfoUtils.isLoginWithTips(activity)) {
                // Kick and mute go out as socket messages through the session, so there is no
                // reply handling here.
                sessionBusiness.getSocket().sendKill(uid);
            }
        } else if (id == R.id.tv_not_say) { // 禁言
            if (VoiceUserInfoUtils.isLoginWithTips(activity)) {
                // The same isAllowChat value chooses the button label in handleUserInfo, so the
                // text shown and the message sent always match.
                if ("1".equals(mainPageBean.getIsAllowChat())) { // 解除禁言
                    sessionBusiness.getSocket().sendRecoverMsg(uid);
                } else { // 禁言
                    sessionBusiness.getSocket().sendStopMsg(uid);
                }
            }
        } else if (id == R.id.tv_msg) { // 私信
            if (VoiceUserInfoUtils.isLoginWithTips(activity)) {
                ConversationActivity.startPrivateChat(activity, mainPageBean.getSid(),
                        mainPageBean.getAlias(), true);
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void handleUserInfo(VoiceMainPageBean userBean) {
        // Stored before the buttons are turned on, so no enabled button can reach onClick with a
        // null bean.
        this.mainPageBean = userBean;

        setButtonsClickable(true);
        headView.setImageURI(Uri.parse(userBean.getAvatar()));

        nameView.setText(userBean.getAlias());
        // Only a sex value of "1" picks the man icon; any other value, null included, shows the
        // woman icon.
        boolean isMan = "1".equals(userBean.getSex());
        Drawable drawable = activity.getResources().getDrawable(isMan
                ?R.drawable.voice_man:R.drawable.voice_woman);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        nameView.setCompoundDrawables(null, null,
                drawable, null);

        userIdView.setText("id: " + userBean.getSid());

        if ("1".equals(userBean.getIsAllowChat())) {
            notSayView.setText("解除禁言");
        } else {
            notSayView.setText("禁言");
        }
        // When the check fails, count, description, tags and stars keep the blank values that
        // dismiss set.
        if (!"1".equals(userBean.getUtype())) { // utype 为 "1" 时不显示语音信息
            countView.setText(userBean.getOrders());
            descView.setText(userBean.getIntro());

            List<Tag> tags = userBean.getTags();
            if (null != tags && tags.size() > 0) {
                showView(tagsLayout);
                // Old chips are removed first so that a second reply does not add the tags twice.
                tagsLayout.removeAllViews();
                // Null entries are skipped. Each other tag becomes a 12sp white chip with 9dp of
                // side padding, 18dp high and a 6dp right margin.
                for (Tag t : tags) {
                    if (t != null) {
                        TextView tv = new TextView(activity);
                        tv.setText(t.getName());
                        tv.setTextColor(activity.getResources()
                                .getColor(R.color.white));
                        tv.setTextSize(12);
                        tv.setGravity(Gravity.CENTER);
                        tv.setPadding(DensityUtil.dip2px(9), 0,
                                DensityUtil.dip2px(9), 0);
                        tv.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_blue_bg));

                        LinearLayout.LayoutParams params = VoiceUtils.paramsLinear(
                                LinearLayout.LayoutParams.WRAP_CONTENT
                                , DensityUtil.dip2px(18));
                        params.setMargins(0, 0, DensityUtil.dip2px(6), 0);
                        tagsLayout.addView(tv, params);
                    }
                }
            } else {
                hideView(tagsLayout);
            }

            if (!TextUtils.isEmpty(userBean.getFavorable())) {
                showView(starsBar);
                // A favorable that does not parse, such as "abc", is shown as 0 stars, while "4.5"
                // gives 4.5.
                float score = 0;
                try {
                    score = Float.parseFloat(userBean.getFavorable());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                starsBar.setStar(score);
            } else {
                hideView(starsBar);
            }
        }
    }

    private static void showView(View v) {
        // Changes the visibility only when the view is hidden, so a view that is already visible
        // is not set again.
        if (v.getVisibility() == View.GONE
                || v.getVisibility() == View.INVISIBLE) {
            v.setVisibility(View.VISIBLE);
        }
    }

    private static void hideView(View v) {
        // Only a VISIBLE view is collapsed; an INVISIBLE one keeps its state.
        if (v.getVisibility() == View.VISIBLE) {
            v.setVisibility(View.GONE);
        }
    }

    @Override
    public void error(int currentPage) {
        HandleErrorUtils.showErrorToast(currentPage);
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        // The code is ignored and only msg is shown.
        ToastUtils.showToast(msg);
    }

    @Override
    public void showVoiceInfoView() {
        // Called by the presenter after setLayoutVisibility. This section and the two below it
        // stay shown until dismiss hides them.
        voiceInfoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVoiceOperationView() {
        voiceOperationLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showReceptOperationView() {
        receptOperationLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showReportView() {
        reportView.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        voiceInfoLayout.setVisibility(View.GONE);
        voiceOperationLayout.setVisibility(View.GONE);
        receptOperationLayout.setVisibility(View.GONE);
        reportView.setVisibility(View.GONE);
        nameView.setText("");
        nameView.setCompoundDrawables(null, null, null, null);
        userIdView.setText("");
        headView.setImageURI(Uri.parse(""));
        notSayView.setText("禁言");
        countView.setText("");
        descView.setText("");
        tagsLayout.removeAllViews();
        starsBar.setStar(0);
        setButtonsClickable(false);
    }

    /**
     * This is separate from View.setOnClickListener; it only sets the callback that the reward
     * button uses.
     */
    public void setOnClickListener(
            VoiceUserInfoDialog.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * The reward tap calls showGift with the uid and the profile's alias, after the dialog has
     * already been dismissed.
     */
    public interface OnClickListener {
        void showGift(String uid, String name);
    }

}
