/*
 * Renders a red-versus-blue team PK panel. fillData turns a TeamPkBean into score labels, a
 * proportional progress bar with a moving indicator, captain names and avatars, result flags and a
 * countdown. Clicks leave in three ways: close and join requests go through PkViewModel, captain
 * taps go out as "userInfo" events on V6RxBus, and replay goes through pkAgainCallBack. The timer,
 * the over event and the replay callback come from BasePkView. teamState is set by setAddFlag and
 * reset when a round begins; it decides which join button is marked and whether fillData requests
 * team user info.
 */
package cn.v6.garnetro.pk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.garnetro.pk.R;
import cn.v6.garnetro.pk.bean.TeamPkBean;
import cn.v6.garnetro.pk.bean.TeamPkJoinParamBean;
import cn.v6.garnetro.pk.event.PkEvent;
import cn.v6.garnetro.pk.utils.PkRoomTimer;
import cn.v6.garnetro.pk.viewmodel.PkViewModel;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DateUtil;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.common.bus.V6RxBus;

/**
 * The only constructor takes an Activity, an owner uid, a view-model owner and a bean rather than
 * the standard View constructors, so the view is built in code.
 */
@SuppressLint("ViewConstructor")
public class SingleTeamPkView extends BasePkView implements View.OnClickListener {

    public String ownerUid;
    /**
     * fillData recomputes this by comparing the logged-in uid with ownerUid. It decides whether
     * close ends the PK locally or sends a close request, and whether replay can appear.
     */
    public boolean isOwner;
    public Activity activity;
    public PkViewModel pkViewModel;

    public TextView closeButton;
    public TextView againButton;
    public TextView countDownView;
    public V6ImageView leftHead;
    public TextView leftName;
    public TextView redName;
    public TextView leftNum;
    public TextView leftAddButton;
    public V6ImageView rightHead;
    public TextView rightName;
    public TextView blueName;
    public TextView rightNum;
    public TextView rightAddButton;
    public ImageView leftFlag;
    public ImageView middleFlag;
    public ImageView rightFlag;
    public ProgressBar scoreProgress;
    public ImageView progressIndicator;
    public ImageView guideView;

    public int teamState = -1; //加入状态 -1 初始状态 0 没加入 1 加入红队 2 加入蓝队
    /**
     * Set through setIsNoExit. The replay button shows only when this is true, updateButtons(true)
     * runs and the viewer is the owner.
     */
    public boolean noExit = false;
    /**
     * True until the first fillData, which forces initBeginView even when isBegin is not "1".
     */
    public boolean needInitBegin = true;
    /**
     * Holds the latest team data from fillData; onClick reads the captain uids from it.
     */
    public TeamPkBean.Team redTeam;
    public TeamPkBean.Team blueTeam;


    /**
     * Views are inflated and bound before fillData because fillData writes to them directly.
     */
    public SingleTeamPkView(Activity activity, String ownerUid, ViewModelStoreOwner viewModelStoreOwner, TeamPkBean teamPkBean) {
        super(activity);
        this.ownerUid = ownerUid;
        this.activity = activity;
        this.pkViewModel = new ViewModelProvider(viewModelStoreOwner).get(PkViewModel.class);
        initViews();
        fillData(teamPkBean);
    }


    public void fillData(TeamPkBean teamPkBean) {
        redTeam = teamPkBean.getRed();
        blueTeam = teamPkBean.getBlue();

        // The first call always builds the begin view; later calls do so only when the bean says
        // the round began.
        if ("1".equals(teamPkBean.getIsBegin()) || needInitBegin) {
            LogUtils.d("pkCall", "teamPk==== 1.equals(giftPkBean.getIsBegin())=====");
            initBeginView(teamPkBean);
            needInitBegin = false;
        }

        // teamState -1 means no join result has been applied since the view was built or last
        // reset, so the current user's team info is requested.
        if ("0".equals(teamPkBean.getIsBegin()) && teamState == -1) {
            LogUtils.d("pkCall", "teamPk==== 0.equals(giftPkBean.getIsBegin())=====");
            //请求团战用户信息
            pkViewModel.sendTeamPkUserInfo();
        }

        // Empty or non-numeric scores count as 0 for the bar and flags, but a non-empty raw string
        // still shows in the label. For red "30" and blue "10", updateProgress gets 30 and 10.
        String redNums = redTeam.getNums();
        int leftNumValue = 0;
        if (!TextUtils.isEmpty(redNums) && CharacterUtils.isNumeric(redNums)) {
            leftNumValue = Integer.parseInt(redNums);
        }

        String blueNums = blueTeam.getNums();
        int rightNumValue = 0;
        if (!TextUtils.isEmpty(blueNums) && CharacterUtils.isNumeric(blueNums)) {
            rightNumValue = Integer.parseInt(blueNums);
        }
        updateProgress(leftNumValue, rightNumValue);
        if (!TextUtils.isEmpty(redNums)) {
            leftNum.setText(activity.getString(R.string.gift_pk_round_level, redNums));
        }
        if (!TextUtils.isEmpty(blueNums)) {
            rightNum.setText(activity.getString(R.string.gift_pk_round_level, blueNums));
        }
        redName.setText(redTeam.getTitle());
        blueName.setText(blueTeam.getTitle());

        // Name and avatar fill only when the captain has an alias; otherwise they keep the
        // placeholder state set by updateButtons(false).
        if (redTeam.getCaption() != null && redTeam.getCaption().getAlias() != null) {
            leftName.setVisibility(VISIBLE);
            leftName.setText(redTeam.getCaption().getAlias());
            leftHead.setImageURI(Uri.parse(redTeam.getCaption().getPicuser()));
        }

        if (blueTeam.getCaption() != null && blueTeam.getCaption().getAlias() != null) {
            rightName.setVisibility(VISIBLE);
            rightName.setText(blueTeam.getCaption().getAlias());
            rightHead.setImageURI(Uri.parse(blueTeam.getCaption().getPicuser()));
        }
        // Computed before updateButtons(true), because its replay-button rule reads isOwner.
        isOwner = UserInfoUtils.getLoginUID().equals(ownerUid);
        // State "0" shows the result flags and reveals close and replay. It also replaces the
        // timer with a 300 countdown whose finish (action 1) sends the over event with 4.
        if ("0".equals(teamPkBean.getState())) {
            updateFlags(leftNumValue, rightNumValue);
            updateButtons(true);
            stopTimer();
            startCountDown(300L, 1, null);
        }
    }

    /**
     * Resets buttons, flags and avatars, then starts the visible countdown from getLtm, which must
     * parse as a long. A value of 0 or less leaves the current timer running.
     */
    public final void initBeginView(TeamPkBean teamPkBean) {
        updateButtons(false);
        LogUtils.d("pkCall", "teamPk====initBeginView=====");
        long remainTime = Long.parseLong(teamPkBean.getLtm());
        if (remainTime > 0) {
            stopTimer();
            startCountDown(remainTime, 0, countDownView);
        }
    }
    /**
     * Action 0 writes each tick to timeView as minutes from time*1000 milliseconds and shows the
     * initial text on finish. Action 1 touches no view, so timeView may be null; on finish it
     * stops the timer and sends sendPkOverEvent(4). A non-positive time leaves pkRoomTimer
     * unchanged.
     */
    public final void startCountDown(long countDownTime, int action, TextView timeView) {
        if (countDownTime <= 0) {
            return;
        }
        // Replaces pkRoomTimer; its callers stop the previous timer first.
        pkRoomTimer = new PkRoomTimer(countDownTime);
        pkRoomTimer.setOnCountDownTimerListener(new PkRoomTimer.OnCountDownTimerListener() {
            @Override
            public void onNext(long time) {
                if (action == 0) {
                    timeView.setText(DateUtil.getMinuteFromMillisecond(time * 1000));
                }
            }

            @Override
            public void onFinish() {
                switch (action) {
                    case 0:
                        timeView.setText(activity.getString(R.string.gift_pk_time_init));
                        break;
                    case 1:
                        stopTimer();
                        sendPkOverEvent(4);
                        break;

                }
            }
        });
        startTimer();
    }

    public final void inflateLayout() {
        LayoutInflater.from(activity).inflate(R.layout.team_pk_page, this, true);
    }

    public final void initViews() {
        inflateLayout();
        bindViews();
        setClickListeners();
    }

    public final void bindViews() {
        this.closeButton = findViewById(R.id.tv_close);
        this.againButton = findViewById(R.id.tv_again);
        this.countDownView = findViewById(R.id.count_down);
        this.leftHead = findViewById(R.id.left_head);
        this.leftName = findViewById(R.id.left_name);
        this.redName = findViewById(R.id.red_name);
        this.leftNum = findViewById(R.id.left_num);
        this.leftAddButton = findViewById(R.id.left_add);
        this.rightHead = findViewById(R.id.right_head);
        this.rightName = findViewById(R.id.right_name);
        this.blueName = findViewById(R.id.blue_name);
        this.rightNum = findViewById(R.id.right_num);
        this.rightAddButton = findViewById(R.id.right_add);
        this.leftFlag = findViewById(R.id.iv_left_flag);
        this.middleFlag = findViewById(R.id.iv_middle_flag);
        this.rightFlag = findViewById(R.id.iv_right_flag);
        this.scoreProgress = findViewById(R.id.total_score_progress);
        this.progressIndicator = findViewById(R.id.iv_progress_indicator);
        this.guideView = findViewById(R.id.team_pk_guide);

        //是否显示引导页
        Long value = (Long) LocalKVDataStore.get("key_last_teampk_time", -1L);
        // The guide shows when the stored timestamp, or -1 if none was stored, falls on a
        // different day from now by DateUtil.isInAnotherDay. Storing now makes later views that
        // day skip it.
        if (DateUtil.isInAnotherDay(value, System.currentTimeMillis())) {
            guideView.setVisibility(VISIBLE);
            LocalKVDataStore.put("key_last_teampk_time", System.currentTimeMillis());
        }
    }

    /**
     * Each side's head and name share one branch in onClick, so both open the same captain's user
     * info.
     */
    public final void setClickListeners() {
        closeButton.setOnClickListener(this);
        againButton.setOnClickListener(this);
        leftHead.setOnClickListener(this);
        rightHead.setOnClickListener(this);
        rightName.setOnClickListener(this);
        leftName.setOnClickListener(this);
        leftAddButton.setOnClickListener(this);
        rightAddButton.setOnClickListener(this);
        guideView.setOnClickListener(this);
    }


    /**
     * Equal scores show only the middle draw flag; otherwise the side flags show win and fail.
     * With 5 against 3, the left shows win and the right shows fail.
     */
    public final void updateFlags(int left, int right) {
        if (left == right) {
            leftFlag.setVisibility(GONE);
            middleFlag.setVisibility(VISIBLE);
            rightFlag.setVisibility(GONE);
            middleFlag.setImageResource(R.drawable.team_pk_equal);
        } else {
            leftFlag.setVisibility(VISIBLE);
            middleFlag.setVisibility(GONE);
            rightFlag.setVisibility(VISIBLE);
            leftFlag.setImageResource(left > right ? R.drawable.team_pk_win : R.drawable.team_pk_fail);
            rightFlag.setImageResource(left > right ? R.drawable.team_pk_fail : R.drawable.team_pk_win);
        }
    }

    /**
     * fillData passes true when the state is "0", and initBeginView passes false. close shows only
     * for true; replay also needs noExit and isOwner.
     */
    public final void updateButtons(boolean pkStart) {
        if (!pkStart) {//重置加入状态与头像
            teamState = -1;
            leftFlag.setVisibility(GONE);
            middleFlag.setVisibility(GONE);
            rightFlag.setVisibility(GONE);
            leftHead.setImageResource(R.drawable.rooms_third_common_head_portrait);
            leftName.setVisibility(INVISIBLE);
            rightHead.setImageResource(R.drawable.rooms_third_common_head_portrait);
            rightName.setVisibility(INVISIBLE);
        }

        closeButton.setVisibility(pkStart ? VISIBLE : INVISIBLE);
        againButton.setVisibility(pkStart && noExit && isOwner ? VISIBLE : INVISIBLE);
    }

    public final void updateProgress(int leftValue, int rightValue) {
        // When both scores are zero, the bar sits at 50 instead of dividing by zero.
        if (leftValue == 0 && rightValue == 0) {//平分
            scoreProgress.setProgress(50);
        } else {
            // The red share of the bar's max, rounded. With max 100 and scores 30 and 10, this
            // gives 100*30/40 = 75.
            double total = leftValue + rightValue;
            double progressValue = ((double) scoreProgress.getMax() * leftValue) / total;
            scoreProgress.setProgress((int) Math.round(progressValue));
        }
        // The indicator reads the progress just set, so this must follow setProgress.
        updateProgressIndicator();
    }

    public final void updateProgressIndicator() {
        if (progressIndicator == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) progressIndicator.getLayoutParams();
        int leftMargin;
        LogUtils.e("giftpkview", "setProgressIndicator==progressBar.getProgress()==" + scoreProgress.getProgress());
        LogUtils.e("giftpkview", "setProgressIndicator==progressBar.getMax()==" + scoreProgress.getMax());
        if (scoreProgress.getProgress() == scoreProgress.getMax()) {
            // 如果是最大值，则左边距=进度条的宽度-自身的宽度
            leftMargin = scoreProgress.getWidth() - progressIndicator.getWidth();
        } else {
            if (scoreProgress.getProgress() == 0) {
                // 如果是最小值，则左边距为0
                leftMargin = 0;
            } else {
                // 其他情况，按照比例 左边距=进度条的宽度*（进度值/进度条的最大值）-当前view的宽度/2
                double tRate = (double) scoreProgress.getProgress() / scoreProgress.getMax();
                LogUtils.e("giftpkview", "setProgressIndicator==tRate==" + tRate);
                // Example: bar width 400, progress 75 of 100 and indicator width 20 give 400*0.75
                // - 10 = 290. The half width is integer-divided before the subtraction.
                leftMargin = (int) (scoreProgress.getWidth() * tRate - progressIndicator.getWidth() / 2);
            }
            LogUtils.e("giftpkview", "setProgressIndicator==iv_progress_indicator.getWidth==" + progressIndicator.getWidth());
        }
        layoutParam.leftMargin = leftMargin;
        // From API 17 the start margin is set to the same value, so layouts that use start margins
        // place the indicator at the same offset.
        if (Build.VERSION.SDK_INT >= 17) {
            layoutParam.setMarginStart(leftMargin);
        }
        progressIndicator.setLayoutParams(layoutParam);
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the applog tracker before dispatching on the view id.
        Tracker.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.tv_close) {
            // A non-owner ending the PK only sends the local over event. The owner sends
            // "priv_giftpk_team_close" through PkViewModel.
            if (!isOwner) {
                sendPkOverEvent(4);
            } else {
                pkViewModel.sendPkRequest("priv_giftpk_team_close");
            }
        } else if (viewId == R.id.tv_again) {
            if (pkAgainCallBack != null) {
                // Replay passes type 4, the same code the over event uses, along with "0" and an
                // empty string.
                pkAgainCallBack.onGameAgain(4, "0", "");
            }
        } else if (viewId == R.id.right_head || viewId == R.id.right_name) {
            // Only a captain with a non-empty uid produces a userInfo event.
            if (blueTeam != null && blueTeam.getCaption() != null && !TextUtils.isEmpty(blueTeam.getCaption().getUid())) {
                postUserInfoEvent(blueTeam.getCaption().getUid());
            }
        } else if (viewId == R.id.left_head || viewId == R.id.left_name) {
            if (redTeam != null && redTeam.getCaption() != null && !TextUtils.isEmpty(redTeam.getCaption().getUid())) {
                postUserInfoEvent(redTeam.getCaption().getUid());
            }
        } else if (viewId == R.id.left_add) {
            // Login is required. Tapping the team already joined does nothing, but choosing the
            // other team sends a new join request. teamState changes only when setAddFlag applies
            // the result.
            if (UserInfoUtils.isLoginWithTips()) {
                if (teamState == 1) {//已加入红队
                    return;
                }
                joinTeam("red");
            }
        } else if (viewId == R.id.right_add) {
            if (UserInfoUtils.isLoginWithTips()) {
                if (teamState == 2) {//已加入蓝队
                    return;
                }
                joinTeam("blue");
            }
        } else if (viewId == R.id.team_pk_guide) {
            guideView.setVisibility(GONE);
        }
    }

    /**
     * Takes effect the next time updateButtons runs.
     */
    public void setIsNoExit(boolean isNoExit) {
        noExit = isNoExit;
    }

    public final void joinTeam(String team) {
        TeamPkJoinParamBean teamPkJoinParamBean = new TeamPkJoinParamBean();
        teamPkJoinParamBean.team = team;
        pkViewModel.sendTeamPkJoinRequest(teamPkJoinParamBean);
    }

    public final void postUserInfoEvent(String uid) {
        // Subscribers on V6RxBus receive the "userInfo" type with the captain uid.
        PkEvent pkEvent = new PkEvent("userInfo", uid);
        V6RxBus.INSTANCE.postEvent(pkEvent);
    }

    public void setAddFlag(String addFlag) {
        // View updates are posted to the UI thread. "red" sets teamState to 1 and "blue" to 2; any
        // other value sets 0 and puts both buttons back to join. After any of these, fillData
        // stops requesting team user info until updateButtons(false) resets teamState to -1.
        RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
            switch (addFlag) {
                case "red":
                    teamState = 1;
                    leftAddButton.setBackgroundResource(R.drawable.team_pk_added);
                    leftAddButton.setText(activity.getString(R.string.team_pk_joined));
                    rightAddButton.setBackgroundResource(R.drawable.team_pk_add);
                    rightAddButton.setText(activity.getString(R.string.team_pk_join));
                    break;
                case "blue":
                    teamState = 2;
                    leftAddButton.setBackgroundResource(R.drawable.team_pk_add);
                    leftAddButton.setText(activity.getString(R.string.team_pk_join));
                    rightAddButton.setBackgroundResource(R.drawable.team_pk_added);
                    rightAddButton.setText(activity.getString(R.string.team_pk_joined));
                    break;
                default:
                    teamState = 0;
                    leftAddButton.setBackgroundResource(R.drawable.team_pk_add);
                    leftAddButton.setText(activity.getString(R.string.team_pk_join));
                    rightAddButton.setBackgroundResource(R.drawable.team_pk_add);
                    rightAddButton.setText(activity.getString(R.string.team_pk_join));
                    break;
            }
        });
    }
}
