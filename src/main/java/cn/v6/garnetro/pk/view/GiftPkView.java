/*
 * Shows a two-player gift PK scoreboard and refreshes it from each GiftPkBean passed to fillData.
 * A type of "1" selects the round layout, with attacker and defender tags, a target-level text and
 * a sliding indicator; any other type selects the normal layout, with buffs, a shout button and an
 * MVP area. The constructor parses the type, inflates through initView and then calls fillData.
 * fillData re-inflates only when the bean's type differs from the stored pkType, then fills sides,
 * scores, progress and the result flag. Countdowns run on PkRoomTimer, with a type code choosing
 * the per-tick and finish behaviour, and taps become PkEvent posts on V6RxBus or PK requests.
 */
package cn.v6.garnetro.pk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.garnetro.bugly.CrashReportProxy;
import cn.v6.garnetro.pk.R;
import cn.v6.garnetro.pk.bean.GiftPkBean;
import cn.v6.garnetro.pk.dialog.BuffPopupWindow;
import cn.v6.garnetro.pk.event.PkEvent;
import cn.v6.garnetro.pk.manager.BuffAnimManager;
import cn.v6.garnetro.pk.utils.PkRoomTimer;
import cn.v6.garnetro.pk.viewmodel.PkViewModel;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.CallUserListBean;
import cn.v6.garnetro.v6library.bean.SendGiftBean;
import cn.v6.garnetro.v6library.listener.ShoutCallback;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DateUtil;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.StringFormatUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.ShoutDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.common.base.autodispose.AutoDisposeViewProvider;
import com.common.base.image.V6ImageView;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.v6.room.converter.SendGiftConverter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Locale;

/**
 * The view has no (Context, AttributeSet) constructor, so it can only be created in code, never
 * from XML.
 */
@SuppressLint({"ViewConstructor"})
public class GiftPkView extends BasePkView implements View.OnClickListener {

    public static final String TAG = "giftPkView";

    // ViewModelProvider returns the instance stored in the owner's store, so this is shared with
    // anything else using the same owner; here it is used only for the close request.
    public final PkViewModel viewModel;
    /**
     * 是否是房主
     */
    public final boolean isHost;
    public TextView closeView;
    public TextView againView;
    public TextView countDownView;
    public TextView downTimeView;
    public V6ImageView leftHeadView;
    public TextView leftNameView;
    public TextView leftNumView;
    // The buff, shout, buff-timer, buff-layout and MVP views are looked up by findViews only when
    // the normal layout is inflated.
    public TextView leftBuffView;
    public TextView leftAddView;
    public V6ImageView rightHeadView;
    public TextView rightNameView;
    public TextView rightNumView;
    public TextView rightBuffView;
    public TextView rightAddView;
    public ImageView flagView;
    public ProgressBar progressBar;
    public TextView buffDownTimeView;
    public ImageView shoutView;
    public LinearLayout buffLayout;

    // Which bean user lands on the left depends on isTurnMode; in turn mode the bean's tuserInfo
    // is shown on the left.
    public GiftPkBean.UserInfo leftUserInfo;
    public GiftPkBean.UserInfo rightUserInfo;
    // Arrow placed after a clickable opponent name; reloaded on every initView and dropped by
    // release.
    public Drawable indicatorDrawable;
    //判断是否是转场
    public boolean isTurnMode = false;
    // While true, the next fillData runs startPk even if isBegin is not "1"; the constructor
    // starts it true and a reconnect event sets it back to true.
    public boolean isFirstCreate = true;
    // Holds the last parsed type string; the constructor overwrites this "0" through
    // parseGiftPkType before fillData compares against it.
    public String pkType = "0";

    //buff
    public long puffRemaining = 0;
    // Set by startPk when blood_tm is positive in normal mode; type-0 countdown ticks call
    // tickCountdown only while this is true. puffRemaining holds the buff seconds left.
    public boolean isBuffActive = false;
    public TextView mvpNickView;
    public FrameLayout avatarLayout;
    public V6ImageView mvpAvatarView;
    // Created on first tap of the buff timer and dismissed when the buff runs out.
    public BuffPopupWindow buffPopupWindow;
    // Rebuilt by findViews for each normal layout, so it always wraps the current Lottie view.
    public BuffAnimManager buffAnimManager;

    // Set from the shout dialog's toggle and passed to sendGift with the next shout.
    public boolean isAnonymous = false;
    public ShoutDialog shoutDialog;
    // The cast in the constructor throws ClassCastException unless the context is a
    // BaseFragmentActivity.
    public BaseFragmentActivity activity;
    // Compared with each side's uid to decide which side belongs to the viewer.
    public String selfUid;

    // The uid of its first entry decides turn mode in updateTurnMode.
    public List<CallUserListBean> userList;

    //是否是主持
    public boolean isOwner;
    // Copied from the bean when the PK ends; together with isOwner and isHost it gates the again
    // button.
    public boolean isCallRoom = false;
    public LifecycleOwner lifecycleOwner;

    //礼物大战新增ui
    public TextView roundLeftText;
    public TextView roundRightText;
    public TextView roundLevelText;
    // Moved by updateProgressIndicator to the leading edge of the attacker's fill.
    public ImageView progressIndicator;
    
    // 状态字段
    public boolean mIsGiftPkRound;  // 是否是礼物大战回合模式
    // Flips the tag backgrounds, the progress drawable and the direction the indicator moves in.
    public boolean mIsLeftOfAttacker;  // 左侧用户是否是攻击方

    public GiftPkView(Context context, String selfUid, ViewModelStoreOwner owner, GiftPkBean user, LifecycleOwner lifecycleOwner, List<CallUserListBean> callUserList, boolean isHost) {
        super(context);
        this.selfUid = selfUid;
        this.activity = (BaseFragmentActivity) context;
        this.userList = callUserList;
        this.isHost = isHost;
        this.lifecycleOwner = lifecycleOwner;
        // mIsGiftPkRound must be set before initView, because inflateLayout and findViews branch
        // on it.
        viewModel = new ViewModelProvider(owner).get(PkViewModel.class);
        
        // 解析 pkType 并设置相关状态
        mIsGiftPkRound = parseGiftPkType(user);
        if (mIsGiftPkRound) {
            // This runs before leftUserInfo is assigned, so isLeftOfAttacker returns true here
            // whatever the round info says; fillData recomputes it once the sides are known.
            mIsLeftOfAttacker = isLeftOfAttacker(user.getRoundInfo());
        }
        
        initView();
        fillData(user);
    }

    /**
     * 设置回合信息
     */
    private void setRoundInfo(GiftPkBean giftPkBean) {
        if (giftPkBean == null) {
            return;
        }

        // The normal layout has none of the round views, so nothing is done outside round mode.
        if (!mIsGiftPkRound) {
            return;
        }

        // 设置目标等级显示
        if (roundLevelText != null) {
            // The level text appears only when roundInfo carries a non-empty diffNum, and it is
            // hidden during down time.
            if (giftPkBean.getRoundInfo() != null && !TextUtils.isEmpty(giftPkBean.getRoundInfo().getDiffNum())) {
                roundLevelText.setVisibility(giftPkBean.isIsdownTime() ? View.GONE : View.VISIBLE);
                roundLevelText.setText(activity.getString(R.string.gift_pk_round_dest_level, giftPkBean.getRoundInfo().getDiffNum()));
            } else {
                roundLevelText.setVisibility(View.GONE);
            }
        }

        // The defender tag shows text and needs padding; the attacker tag shows an icon background
        // with empty text and zero padding.
        int paddingX = DensityUtil.getResourcesDimension(R.dimen.phone_sc_7dp);
        int paddingY = DensityUtil.getResourcesDimension(R.dimen.phone_sc_1dp);

        // 设置左侧标签
        if (roundLeftText != null) {
            // The left gets the attack icon when it is the attacker; otherwise it gets the
            // defender background with text, and the right side mirrors this.
            roundLeftText.setBackgroundResource(
                    mIsLeftOfAttacker ? R.drawable.icon_gift_pk_round_attack_left 
                            : R.drawable.bg_gift_pk_round_defend_left
            );
            
            roundLeftText.setText(mIsLeftOfAttacker ? "" : activity.getString(R.string.gift_pk_round_defender));
            
            if (mIsLeftOfAttacker) {
                roundLeftText.setPadding(0, 0, 0, 0);
            } else {
                roundLeftText.setPadding(paddingX, paddingY, paddingX, paddingY);
            }
        }

        // 设置右侧标签
        if (roundRightText != null) {
            roundRightText.setBackgroundResource(
                    mIsLeftOfAttacker ? R.drawable.bg_gift_pk_round_defend_right 
                            : R.drawable.icon_gift_pk_round_attack_right
            );
            
            roundRightText.setText(mIsLeftOfAttacker ? activity.getString(R.string.gift_pk_round_defender) : "");
            
            if (mIsLeftOfAttacker) {
                roundRightText.setPadding(paddingX, paddingY, paddingX, paddingY);
            } else {
                roundRightText.setPadding(0, 0, 0, 0);
            }
        }

        // 更新进度条指示器
        updateProgressIndicator();
    }

    /**
     * 填充数据
     */
    public void fillData(GiftPkBean giftPkBean) {
        // 检查 PK 类型是否切换，如果切换则重新初始化 view
        boolean pkTypeChanged = !pkType.equals(giftPkBean.getType());
        // Re-inflating replaces every child and view reference. For example, a stored "0" followed
        // by a bean of type "1" swaps in the round layout, and parseGiftPkType stores "1" for the
        // next comparison.
        if (pkTypeChanged) {
            // PK 类型切换，重新解析类型并初始化 view
            mIsGiftPkRound = parseGiftPkType(giftPkBean);
            // The flag must be updated before initView, since it chooses the layout and which
            // views are found.
            initView();
        } else {
            // PK 类型未切换，仅更新状态
            mIsGiftPkRound = parseGiftPkType(giftPkBean);
        }
        
        LogUtils.e(TAG, "mIsGiftPkRound==" + mIsGiftPkRound);

        // An isBegin of "1" restarts the PK through startPk; isFirstCreate makes the first bean
        // after creation or a reconnect do the same.
        boolean isBeginState = "1".equals(giftPkBean.getIsBegin());
        
        if (isBeginState || isFirstCreate) {
            // 开始 PK 或首次创建
            startPk(giftPkBean);
            // Cleared so later beans restart only on isBegin "1" or after a reconnect sets it
            // again.
            isFirstCreate = false;
        }
        
        //如果是下麦状态，战力清零并显示倒计时
        if (giftPkBean.isIsdownTime()) {
            // Both scores are zeroed during down time, but the side blocks below overwrite each
            // text when that user's nums is non-empty.
            leftNumView.setText("0\u6218\u529b");
            rightNumView.setText("0\u6218\u529b");
            downTimeView.setVisibility(View.VISIBLE);
            // A 10-count type-2 countdown writes the start message into downTimeView on each tick
            // and hides it when finished.
            startCountdown(10, 2, downTimeView);
        } else {
            downTimeView.setVisibility(View.INVISIBLE);
        }


        // isTurnMode holds the value from the latest startPk; when it is true, the bean's userInfo
        // is drawn on the right.
        leftUserInfo = isTurnMode ? giftPkBean.getTuserInfo() : giftPkBean.getUserInfo();
        rightUserInfo = isTurnMode ? giftPkBean.getUserInfo() : giftPkBean.getTuserInfo();

        // 更新攻击方信息
        if (mIsGiftPkRound) {
            // Runs after leftUserInfo is assigned, so it compares with the current left user.
            mIsLeftOfAttacker = isLeftOfAttacker(giftPkBean.getRoundInfo());
        }

        // Numeric scores default to 0 when nums is empty or not numeric; they drive the progress
        // bar and the result flag.
        int left = 0;
        int right = 0;

        // 设置左侧信息
        if (leftUserInfo != null) {
            // 只有我是左边的时候 leftAddView 才显示
            leftAddView.setVisibility(selfUid.equals(leftUserInfo.getUid()) ? View.VISIBLE : View.INVISIBLE);

            // buff 显示
            if (!mIsGiftPkRound) {
                // buff must be an integer string here, because parseInt throws
                // NumberFormatException on anything else.
                int leftBuffCount = Integer.parseInt(leftUserInfo.getBuff());
                leftBuffView.setVisibility(leftBuffCount > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            // 只有对方的昵称才可以点击，防误触
            leftNameView.setClickable(!selfUid.equals(leftUserInfo.getUid()));
            // The own name is not clickable, so only the opponent's name opens a room.
            leftNameView.setText(leftUserInfo.getAlias());

            // 只有可以点击时才显示小箭头
            if (leftNameView.isClickable() && indicatorDrawable != null) {
                // setCompoundDrawables uses the drawable's bounds as they are, which
                // initIndicatorIcon set to 12dp.
                leftNameView.setCompoundDrawables(null, null, indicatorDrawable, null);
                leftNameView.setCompoundDrawablePadding(DensityUtil.dip2px(5));
            }

            leftHeadView.setImageURI(Uri.parse(leftUserInfo.getPicuser()));

            // 计算左侧分数
            String numsStr = leftUserInfo.getNums();
            // The score is parsed only when numeric, yet the text shows the raw string. For
            // example, nums "abc" gives left 0 while the label still shows "abc".
            if (!TextUtils.isEmpty(numsStr) && CharacterUtils.isNumeric(numsStr)) {
                left = Integer.parseInt(numsStr);
            }
            // 设置左侧战力文本
            if (!TextUtils.isEmpty(numsStr)) {
                leftNumView.setText(activity.getString(R.string.gift_pk_round_level, numsStr));
            }
        }

        // 设置右侧信息
        if (rightUserInfo != null) {
            // 只有我是右边的时候 rightAddView 才显示
            rightAddView.setVisibility(selfUid.equals(rightUserInfo.getUid()) ? View.VISIBLE : View.INVISIBLE);

            // buff 显示
            if (!mIsGiftPkRound) {
                // Same rule as the left side: buff must parse as an integer.
                int rightBuffCount = Integer.parseInt(rightUserInfo.getBuff());
                rightBuffView.setVisibility(rightBuffCount > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            // 只有对方的昵称才可以点击，防误触
            rightNameView.setClickable(!selfUid.equals(rightUserInfo.getUid()));
            rightNameView.setText(rightUserInfo.getAlias());

            // 设置小箭头
            if (rightNameView.isClickable() && indicatorDrawable != null) {
                rightNameView.setCompoundDrawables(null, null, indicatorDrawable, null);
                rightNameView.setCompoundDrawablePadding(DensityUtil.dip2px(5));
            }

            rightHeadView.setImageURI(Uri.parse(rightUserInfo.getPicuser()));

            // 计算右侧分数
            String numsStr = rightUserInfo.getNums();
            // Mirrors the left side: right stays 0 for an empty or non-numeric nums.
            if (!TextUtils.isEmpty(numsStr) && CharacterUtils.isNumeric(numsStr)) {
                right = Integer.parseInt(numsStr);
            }
            // 设置右侧战力文本
            if (!TextUtils.isEmpty(numsStr)) {
                rightNumView.setText(activity.getString(R.string.gift_pk_round_level, numsStr));
            }
        }

        //进度条
        updateProgress(giftPkBean.getRoundInfo(), left, right);

        //结束
        if ("0".equals(giftPkBean.getState())) {
            // A state of "0" marks the end of the PK. This block sets the flag, shows the MVP in
            // normal mode, decides ownership, reveals the controls and starts a 300-count end
            // timer.
            LogUtils.d("pkCall", "============\u793c\u7269\u5927\u6218\u6e38\u620f\u7ed3\u675f=========");

            //设置胜负条件
            showResultIcon(giftPkBean, left, right);

            // 如果不是礼物大战回合模式，PK 结束时需要隐藏 Buff 相关 view 并显示 MVP
            if (!mIsGiftPkRound) {
                // 隐藏 Buff 相关的 view
                leftBuffView.setVisibility(View.INVISIBLE);
                rightBuffView.setVisibility(View.INVISIBLE);

                // 显示 MVP（如果有）
                if (giftPkBean.getMvp() != null && !TextUtils.isEmpty(giftPkBean.getMvp().getAlias())) {
                    // The MVP is shown only when it has a non-empty alias.
                    mvpNickView.setVisibility(View.VISIBLE);
                    avatarLayout.setVisibility(View.VISIBLE);
                    mvpNickView.setText(giftPkBean.getMvp().getAlias());
                    mvpAvatarView.setImageURI(Uri.parse(giftPkBean.getMvp().getPicuser()));
                }
            }

            //先设置roomInfo和userInfo才能执行该方法
            if (giftPkBean.getUserInfo() != null) {
                // Ownership compares the login uid with the bean's userInfo, not with the left
                // side, so turn mode does not change it.
                isOwner = UserInfoUtils.getLoginUID().equals(giftPkBean.getUserInfo().getUid());
            }
            this.isCallRoom = giftPkBean.isCallRoom();
            // Called after isOwner and isCallRoom are assigned, because the again button reads
            // both.
            setControlsVisible(true);
            // Stops the game clock before the end timer replaces pkRoomTimer.
            stopTimer();
            // 结束时倒计时设为300秒，到时发送 PK 结束事件
            startCountdown(300, 1, null);
        }
        
        // 调用 setRoundInfo 更新礼物大战UI
        setRoundInfo(giftPkBean);
    }

    /**
     * 监听重连
     */
    public final void observeReconnect() {
        // Listens on the activity's holder-scoped PkEvent stream, delivered on the main thread and
        // disposed with this view. A "connect" flag makes the next fillData rerun startPk.
        V6RxBus.INSTANCE.toObservable(activity.getHolderId(), PkEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(this)))
                .subscribe(new Consumer<PkEvent>() {
                    @Override
                    public void accept(PkEvent event) throws Exception {
                        if ("connect".equals(event.getFlag())) {
                            isFirstCreate = true;
                            LogUtils.d(TAG, "onReconnect---isFirstCreateView" + isFirstCreate);
                        }
                    }
                });
    }

    /**
     * 控制礼物大战 UI 元素的可见性
     */
    public final void updateRoundVisibility() {
        // The null checks cover the normal layout, where findViews does not look these views up.
        if (roundLeftText != null) {
            roundLeftText.setVisibility(mIsGiftPkRound ? View.VISIBLE : View.GONE);
        }
        if (roundRightText != null) {
            roundRightText.setVisibility(mIsGiftPkRound ? View.VISIBLE : View.GONE);
        }
        if (roundLevelText != null) {
            roundLevelText.setVisibility(mIsGiftPkRound ? View.VISIBLE : View.GONE);
        }
        if (progressIndicator != null) {
            progressIndicator.setVisibility(mIsGiftPkRound ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置进度条指示器位置
     */
    public final void updateProgressIndicator() {
        // The indicator's left margin follows the fill edge. With width 600, indicator 20 and
        // progress 30/100, a left attacker gives 600*0.3-10=170 and a right attacker gives
        // 600*0.7-10=410. Widths are 0 before layout, so the offset stays 0 until then.
        if (progressIndicator == null) {
            return;
        }

        // The cast requires the indicator's parent to be a RelativeLayout, otherwise it throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressIndicator.getLayoutParams();

        LogUtils.e(TAG, "setProgressIndicator==mIsLeftOfAttacker==" + mIsLeftOfAttacker);
        LogUtils.e(TAG, "setProgressIndicator==progressBar.getProgress()==" + progressBar.getProgress());
        LogUtils.e(TAG, "setProgressIndicator==progressBar.getMax()==" + progressBar.getMax());

        int offsetX;
        // At full or empty progress the indicator is pinned inside the bar's ends rather than
        // centred on the edge, so it cannot overhang.
        if (progressBar.getProgress() == progressBar.getMax()) {
            offsetX = mIsLeftOfAttacker ? progressBar.getWidth() - progressIndicator.getWidth() : 0;
        } else {
            if (progressBar.getProgress() == 0) {
                offsetX = mIsLeftOfAttacker ? 0 : progressBar.getWidth() - progressIndicator.getWidth();
            } else {
                double tProgress = (double) progressBar.getProgress() / (double) progressBar.getMax();
                if (mIsLeftOfAttacker) {
                    offsetX = (int) ((progressBar.getWidth() * tProgress) - (progressIndicator.getWidth() / 2));
                } else {
                    offsetX = (int) ((progressBar.getWidth() * (1 - tProgress)) - (progressIndicator.getWidth() / 2));
                }
                LogUtils.e(TAG, "setProgressIndicator==tRate==" + tProgress);
            }
            LogUtils.e(TAG, "setProgressIndicator==iv_progress_indicator.getWidth==" + progressIndicator.getWidth());
        }

        params.leftMargin = offsetX;
        // Start margin exists only from API 17; both margins are set so the position is the same
        // in either layout direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            params.setMarginStart(offsetX);
        }
        progressIndicator.setLayoutParams(params);
    }



    /**
     * 显示喊话dialog
     */
    public final void showShoutDialog() {
        //判断是否登陆
        if (!UserInfoUtils.isLoginWithTips()) {
            // Without a login, no dialog is shown.
            return;
        }
        // The dialog and its callback are created once and reused, so the anonymous choice carries
        // over between shows.
        if (shoutDialog == null) {
            shoutDialog = new ShoutDialog(getContext(), 0);
            shoutDialog.setCallback(new ShoutCallback() {
                @Override
                public void cancel() {
                    shoutDialog.dismiss();
                }

                @Override
                public void ok() {
                    // OK reads the text, sends it as a shout gift and then closes the dialog.
                    String inputText = shoutDialog.getInputText();
                    sendShoutGift(inputText);
                    shoutDialog.dismiss();
                }

                @Override
                public void setAnonymous(boolean isAnonymous) {
                    GiftPkView.this.isAnonymous = isAnonymous;
                }
            });
        }
        shoutDialog.show();
    }

    /**
     * 根据参数判断，是否需要更新倒计时
     */
    public final void tickCountdown() {
        // Round mode has no buff views, so nothing is updated.
        if (mIsGiftPkRound) {
            return;
        }

        // Runs once per game-clock tick while the buff is active. Remaining 10 becomes 9 and shows
        // "09s"; remaining 12 becomes 11 and shows "11s".
        if (puffRemaining > 0) {
            puffRemaining--;
            buffDownTimeView.setText(String.format(Locale.CHINA, puffRemaining > 9 ? "%ds" : "0%ds", puffRemaining));
        } else {
            // The next tick after reaching 0 ends the buff: clearing isBuffActive stops the type-0
            // countdown from calling here again.
            isBuffActive = false;
            buffLayout.setVisibility(View.GONE);
            boolean isShowing = buffPopupWindow != null && buffPopupWindow.isShowing();
            if (isShowing) {
                buffPopupWindow.dismiss();
            }
            stopBuffAnim();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.shout_iv) {
            showShoutDialog();
        } else if (id == R.id.tv_close) {
            // Only a host who is also the owner sends the close request, but every viewer posts
            // the over event locally.
            if (isOwner && isHost) {
                viewModel.sendPkRequest("priv_giftpk_close");
            }
            sendPkOverEvent(1);
        } else if (id == R.id.tv_again) {
            // The again callback may be unset, in which case the tap does nothing.
            if (pkAgainCallBack != null) {
                pkAgainCallBack.onGameAgain(1);
            }
        } else if (id == R.id.right_head) {
            // Tapping one's own avatar opens the gift box; tapping anyone else's posts an
            // EnterRoom event with that uid.
            if (rightUserInfo == null) {
                return;
            }
            if (selfUid.equals(rightUserInfo.getUid())) {
                showGiftBox();
            } else {
                postEnterRoom(rightUserInfo.getUid());
            }
        } else if (id == R.id.left_head) {
            if (leftUserInfo == null) {
                return;
            }
            if (selfUid.equals(leftUserInfo.getUid())) {
                showGiftBox();
            } else {
                postEnterRoom(leftUserInfo.getUid());
            }
        } else if (id == R.id.left_name || id == R.id.right_name) {
            if (leftUserInfo == null) {
                return;
            }
            // Opens the user who is not the viewer; if the viewer is neither, the tapped user.
            // rightUserInfo must not be null when the viewer is on the left.
            GiftPkBean.UserInfo user;
            if (selfUid.equals(leftUserInfo.getUid())) {
                user = rightUserInfo;
            } else if (id == R.id.right_name && rightUserInfo != null && !selfUid.equals(rightUserInfo.getUid())) {
                user = rightUserInfo;
            } else {
                user = leftUserInfo;
            }
            postEnterRoom(user.getUid());
        } else if (id == R.id.left_add) {
            // The add buttons act only for the viewer's own side, which is also the only side
            // where they are visible.
            if (leftUserInfo != null && selfUid.equals(leftUserInfo.getUid())) {
                showGiftBox();
            }
        } else if (id == R.id.right_add) {
            if (rightUserInfo != null && selfUid.equals(rightUserInfo.getUid())) {
                showGiftBox();
            }
        } else if (id == R.id.buff_down_time) {
            // The tapped buff timer is passed as the popup's anchor.
            showBuffPopup(v);
        }
    }


    public void release() {
        // The dialog is dismissed and dropped before the base teardown.
        if (shoutDialog != null) {
            if (shoutDialog.isShowing()) {
                shoutDialog.dismiss();
            }
            shoutDialog = null;
        }
        stopBuffAnim();
        onDestroy();
        if (indicatorDrawable != null) {
            // Clearing the callback releases the drawable's link back to the TextView that
            // displayed it.
            indicatorDrawable.setCallback(null);
            indicatorDrawable = null;
        }
    }

    public void sendGift(boolean isAnonymous, SendGiftBean bean) {
        // The gift is sent as a TCP command. The subscription is bound to lifecycleOwner, and both
        // the response and disposal are only logged.
        TcpPipeBus.getInstance().sendTcpCmd(new SendGiftConverter(isAnonymous, bean))
                .doOnDispose(() -> LogUtils.d("socket", "doOnDispose ---sendGift"))
                .as(RxLifecycleUtilsKt.bindLifecycle(lifecycleOwner))
                .subscribe(response -> LogUtils.d("socket", "response" + response));
    }

    public void sendShoutGift(String shoutContent) {
        // The shout uses selfUid as both rid and tid, a fixed gift id string, a count of 1 and a
        // stock tag of 0.
        SendGiftBean bean = new SendGiftBean();
        bean.setRid(selfUid);
        bean.setGiftId("1519");
        bean.setText(shoutContent);
        bean.setNum(1);
        bean.setStockTag(0);
        bean.setTid(selfUid);
        sendGift(isAnonymous, bean);
    }

    /**
     * 设置控件的点击事件
     */
    public void setOnclick(View view, String viewName) {
        // A missing view is reported through CrashReportProxy instead of throwing, so the
        // remaining bindings still run.
        if (view == null) {
            CrashReportProxy.postCatchedException(new Throwable("\u5728GiftPkView\u4e2d" + viewName + "\u4e3anull ,\u7ed1\u5b9aOnclickListener\u4e8b\u4ef6\u5931\u8d25(initListener)"));
        } else {
            view.setOnClickListener(this);
        }
    }


    //通知显示礼物窗口
    public void showGiftBox() {
        // Posts a PkEvent flagged "showGift" on V6RxBus.
        PkEvent pkEvent = new PkEvent("showGift");
        V6RxBus.INSTANCE.postEvent(pkEvent);
    }

    /**
     * 初始化界面
     */
    public final void initView() {
        // Order matters: inflating replaces the children, findViews must then point the fields at
        // the new views, and only then can listeners be bound to them.
        inflateLayout();
        findViews();
        bindClickListeners();
        observeReconnect();
        initIndicatorIcon();
    }
    
    /**
     * 初始化昵称旁的小箭头图标
     */
    public final void initIndicatorIcon() {
        // ContextCompat resolves the drawable for the activity; the 12dp square bounds are
        // required by setCompoundDrawables.
        indicatorDrawable = ContextCompat.getDrawable(activity, R.drawable.pk_war_enemy_indicator_icon);
        indicatorDrawable.setBounds(0, 0, DensityUtil.dip2px(12), DensityUtil.dip2px(12));
    }
    
    /**
     * 绑定所有按钮的点击事件
     */
    public final void bindClickListeners() {
        // 通用按钮
        setOnclick(closeView, "tv_close");
        setOnclick(againView, "tv_again");
        setOnclick(rightNameView, "right_name");
        setOnclick(leftNameView, "left_name");
        setOnclick(leftAddView, "left_add");
        setOnclick(rightAddView, "right_add");
        setOnclick(leftHeadView, "left_head");
        setOnclick(rightHeadView, "right_head");


        // The shout button and buff timer exist only in the normal layout.
        if (!mIsGiftPkRound) {
            setOnclick(shoutView, "shout_iv");
            setOnclick(buffDownTimeView, "buff_down_time");
        }
    }

    /**
     * 查找所有需要的 View 控件引用
     */
    public final void findViews() {
        // 通用控件
        closeView = findViewById(R.id.tv_close);
        // Found in both layouts; findViewById returns null for any that are absent, which
        // setOnclick later reports.
        againView = findViewById(R.id.tv_again);
        countDownView = findViewById(R.id.count_down);
        downTimeView = findViewById(R.id.down_time);
        leftHeadView = findViewById(R.id.left_head);
        leftNameView = findViewById(R.id.left_name);
        leftNumView = findViewById(R.id.left_num);
        leftAddView = findViewById(R.id.left_add);
        rightHeadView = findViewById(R.id.right_head);
        rightNameView = findViewById(R.id.right_name);
        rightNumView = findViewById(R.id.right_num);
        rightAddView = findViewById(R.id.right_add);
        flagView = findViewById(R.id.iv_flag);
        progressBar = findViewById(R.id.total_score_progress);

        // 礼物大战特有控件
        if (mIsGiftPkRound) {
            // These views exist only in the round layout.
            roundLeftText = findViewById(R.id.tv_gift_pk_round_left);
            roundRightText = findViewById(R.id.tv_gift_pk_round_right);
            roundLevelText = findViewById(R.id.tv_gift_pk_round_dest_level);
            progressIndicator = findViewById(R.id.iv_progress_indicator);
        } else {
            // 普通 PK 特有控件
            leftBuffView = findViewById(R.id.left_buff);
            // Normal-only views; in round mode these fields keep whatever they held before.
            rightBuffView = findViewById(R.id.right_buff);
            buffDownTimeView = findViewById(R.id.buff_down_time);
            buffLayout = findViewById(R.id.buff_ll);
            shoutView = findViewById(R.id.shout_iv);
            mvpNickView = findViewById(R.id.tv_mvp_nick);
            avatarLayout = findViewById(R.id.fl_avatar);
            mvpAvatarView = findViewById(R.id.iv_mvp_avatar);
            LottieAnimationView buffAnimView = findViewById(R.id.lottie_buff);
            // Created for each inflated layout, so it drives the current animation view.
            buffAnimManager = new BuffAnimManager(buffAnimView);
        }
    }

    /**
     * 加载布局文件
     */
    public final void inflateLayout() {
        // The normal layout is the default; round mode swaps in its own page.
        int layoutResId = R.layout.gift_pk_page;

        LogUtils.e(TAG, "init == mIsGiftPkRound==" + mIsGiftPkRound);

        if (mIsGiftPkRound) {
            LogUtils.e(TAG, "init == mIsLeftOfAttacker==" + mIsLeftOfAttacker);
            layoutResId = R.layout.gift_pk_round_page;
        }

        // Without removeAllViews a type change would stack the new layout on top of the old one.
        removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(activity);
        // attachToRoot true adds the inflated hierarchy directly as children of this view.
        inflater.inflate(layoutResId, this, true);
    }

    /**
     * 解析 PK 类型
     *
     * @param giftPkBean PK 数据
     * @return 是否是礼物大战回合模式
     */
    public final boolean parseGiftPkType(GiftPkBean giftPkBean) {
        // A null bean leaves pkType untouched and means normal mode.
        if (giftPkBean == null) {
            return false;
        }
        // Side effect: pkType is updated here, and it is what fillData compares the next bean
        // against; only the exact string "1" means round mode.
        pkType = giftPkBean.getType();
        return "1".equals(giftPkBean.getType());
    }

    public final void stopBuffAnim() {
        LogUtils.d(TAG, "============hideAnimView============");
        // Only the normal layout has a buff animation manager.
        if (!mIsGiftPkRound && buffAnimManager != null) {
            buffAnimManager.stopBuffAnim();
        }
    }

    /**
     * 更新转场模式标志
     *
     * @param giftPkBean pk 数据
     */
    public final void updateTurnMode(GiftPkBean giftPkBean) {
        // Turn mode is on when the bean's userInfo uid differs from the first call-list entry, and
        // any null or empty input gives false. For example, list head "A" with userInfo "B" puts B
        // on the right.
        this.isTurnMode = giftPkBean != null
                && giftPkBean.getUserInfo() != null
                && giftPkBean.getUserInfo().getUid() != null
                && userList != null
                && userList.size() > 0
                && userList.get(0) != null
                && !giftPkBean.getUserInfo().getUid().equals(userList.get(0).getUid());
    }

    /**
     * 启动倒计时
     *
     * @param time  倒计时时长
     * @param type  倒计时类型
     * @param timer countdown applied to textview (if required)
     */
    public final void startCountdown(long time, int type, TextView timer) {
        // Non-positive durations start nothing and leave the current timer running.
        if (time <= 0) {
            return;
        }

        // 创建倒计时对象
        LogUtils.d("PkRoomTimer", "PkRoomTimerType===>" + type);
        // The new timer replaces pkRoomTimer. Type 0 is the game clock on timer, type 1 is the end
        // timer with a null timer, and type 2 is the down-time message on timer.
        pkRoomTimer = new PkRoomTimer(time);
        pkRoomTimer.setOnCountDownTimerListener(new PkRoomTimer.OnCountDownTimerListener() {
            @Override
            public void onFinish() {
                switch (type) {
                    case 0:
                        // When the game clock finishes, the label resets to its initial text.
                        timer.setText(activity.getString(R.string.gift_pk_time_init));
                        break;
                    case 1:
                        stopTimer();
                        sendPkOverEvent(1);
                        break;
                    case 2:
                        timer.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onNext(long second) {
                switch (type) {
                    case 0:
                        // Seconds are converted to milliseconds for minute formatting, and each
                        // tick also advances the buff countdown.
                        timer.setText(DateUtil.getMinuteFromMillisecond(second * 1000L));
                        if (isBuffActive) {
                            tickCountdown();
                        }
                        break;
                    case 1:
                        // At 290 remaining, ten counts into the 300-count end timer, the result
                        // flag is hidden.
                        if (second == 290) {
                            flagView.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 2:
                        // The message is built from the remaining count and coloured #ff4c3f.
                        timer.setText(StringFormatUtil.formatNumberColor("PK " + second + " \u79d2\u540e\u5f00\u59cb", "#ff4c3f"));
                        break;
                }
            }
        });
        startTimer();
    }

    /**
     * 开始PK，设置倒计时等
     * {@link #fillData(GiftPkBean)} 中都是调用这个方法
     */
    public final void startPk(GiftPkBean giftPkBean) {
        // Result controls are hidden, and turn mode is recomputed before fillData assigns the
        // sides from it.
        setControlsVisible(false);
        updateTurnMode(giftPkBean);

        // 普通 PK 隐藏 MVP 相关 view
        if (!mIsGiftPkRound) {
            mvpNickView.setVisibility(View.INVISIBLE);
            avatarLayout.setVisibility(View.INVISIBLE);
        }

        //如果不是下麦状态，就开始计时
        if (!giftPkBean.isIsdownTime()) {
            // ltm and blood_tm must be numeric strings, because parseLong throws
            // NumberFormatException on anything else; they are read only outside down time.
            String ltmStr = giftPkBean.getLtm();
            long gpLeftTime = Long.parseLong(ltmStr);
            String puffRemainingStr = giftPkBean.getBlood_tm();
            puffRemaining = Long.parseLong(puffRemainingStr);

            // The buff starts only in normal mode, making the buff layout visible and playing its
            // animation.
            if (puffRemaining > 0 && !mIsGiftPkRound) {
                isBuffActive = true;
                buffLayout.setVisibility(View.VISIBLE);
                buffAnimManager.playBuffAnim();
            }
            // The old timer is stopped first. For example, ltm "120" starts a 120-count game clock
            // shown in countDownView.
            if (gpLeftTime > 0) {
                stopTimer();
                startCountdown(gpLeftTime, 0, countDownView);
            }
        }
        updateRoundVisibility();
    }

    /**
     * 控制游戏状态下，部分控件的显示/隐藏
     * flagView比较特殊，需要两个状态
     */
    public final void setControlsVisible(boolean isGameOver) {
        // The flag shows the result only at game over; the end timer hides it again later.
        flagView.setVisibility(isGameOver ? View.VISIBLE : View.INVISIBLE);
        closeView.setVisibility(isGameOver ? View.VISIBLE : View.INVISIBLE);
        // The again button needs game over, ownership, host rights and a call room all at once.
        againView.setVisibility(isGameOver && isOwner && isHost && isCallRoom ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * 设置进度条
     */
    public final void updateProgress(GiftPkBean.RoundInfo roundInfo, int left, int right) {

        LogUtils.e("giftPkView", "setProgressBar==mIsGiftPkRound==" + mIsGiftPkRound);
        LogUtils.e("giftPkView", "setProgressBar==mIsLeftOfAttacker==" + mIsLeftOfAttacker);

        // Round mode picks the drawable by attacker side, and normal mode picks it by turn mode;
        // it is reloaded on every call.
        int drawableId = mIsGiftPkRound
                ? (mIsLeftOfAttacker ? R.drawable.gift_pk_round_progressbar_left : R.drawable.gift_pk_round_progressbar_right)
                : (isTurnMode ? R.drawable.gift_pk_turn_progressbar : R.drawable.gift_pk_progressbar);

        Drawable progress = ContextCompat.getDrawable(activity, drawableId);
        progressBar.setProgressDrawable(progress);

        if (mIsGiftPkRound) {
            // Without round info the drawable is still swapped but the progress value is left as
            // it was.
            if (roundInfo == null) {
                return;
            }

            LogUtils.e("giftPkView", "setProgressBar==getNums==" + CharacterUtils.convertToDouble(roundInfo.getNums()));
            LogUtils.e("giftPkView", "setProgressBar==getStartNum==" + CharacterUtils.convertToDouble(roundInfo.getStartNum()));
            LogUtils.e("giftPkView", "setProgressBar==getTotal==" + CharacterUtils.convertToDouble(roundInfo.getTotal()));

            double tProgress = 0;

            // Progress is measured from startNum toward total. For example, startNum 100, total
            // 300 and nums 250 give 150/200*100=75, and a totalDiff of 0 or less gives 0.
            double totalDiff = CharacterUtils.convertToDouble(roundInfo.getTotal()) - CharacterUtils.convertToDouble(roundInfo.getStartNum());

            if (!(0 >= totalDiff)) {
                double currentProgress = CharacterUtils.convertToDouble(roundInfo.getNums()) - CharacterUtils.convertToDouble(roundInfo.getStartNum());
                tProgress = currentProgress / totalDiff * 100;
            }

            LogUtils.e("giftPkView", "setProgressBar==tProgress==111==" + tProgress);

            // Overshooting the total is capped at 100.
            if (tProgress > 100) {
                tProgress = 100;
            }

            LogUtils.e("giftPkView", "setProgressBar==tProgress==222==" + tProgress);

            double roundedProgress = (Math.round(tProgress));
            progressBar.setProgress((int) roundedProgress);
        } else {
            // With no points on either side the bar sits at 50.
            if (left == 0 && right == 0) {
                progressBar.setProgress(50);
            } else {
                // Left's share of the bar's max: with max 100, left 30 and right 10 this gives
                // round(100*30/40)=75.
                double roundedProgress = Math.round((double) progressBar.getMax() * left / (left + right));
                progressBar.setProgress((int) roundedProgress);
            }
        }
    }

    /**
     * 检查左侧用户是否是攻击方
     *
     * @param roundInfo 轮次信息
     * @return 左侧用户是否是攻击方
     */
    public final boolean isLeftOfAttacker(GiftPkBean.RoundInfo roundInfo) {
        // A missing roundInfo or left user defaults to the left side attacking.
        if (roundInfo == null) {
            return true;
        }
        if (leftUserInfo == null) {
            return true;
        }

        // Compares with the current leftUserInfo, so it must run after the sides are assigned;
        // getAttackUid must not be null.
        return roundInfo.getAttackUid().equals(leftUserInfo.getUid());
    }

    /**
     * 胜利图标
     */
    public final void showResultIcon(GiftPkBean giftPkBean, int left, int right) {
        // A flagId of 0 means no draw was found, so win or lose is decided next from one side's
        // point of view.
        int flagId = 0;
        if (mIsGiftPkRound) {
            String wuid = giftPkBean.getWuid();
            // In round mode a winner uid of "0" is a draw; in normal mode equal scores are a draw.
            if ("0".equals(wuid)) {
                flagId = R.drawable.gift_pk_draw;
            }
        } else {
            if (left == right) {
                flagId = R.drawable.gift_pk_draw;
            }
        }
        if (flagId == 0) {
            // With no left user the flag image is left unchanged.
            if (leftUserInfo == null) {
                return;
            }
            // The viewer on the left is judged from the left; anyone else, spectators included, is
            // judged from the right. For example, left 5 and right 3 shows lose to a viewer on the
            // right.
            if (selfUid.equals(leftUserInfo.getUid())) {
                if (mIsGiftPkRound) {
                    String attackUid = leftUserInfo.getUid();
                    String wuid = giftPkBean.getWuid();
                    boolean iAmAttacker = TextUtils.equals(wuid, attackUid);
                    // In round mode the side wins when the winner uid equals that side's uid.
                    flagId = iAmAttacker ? R.drawable.gift_pk_win : R.drawable.gift_pk_lose;
                } else {
                    flagId = left > right ? R.drawable.gift_pk_win : R.drawable.gift_pk_lose;
                }
            } else {
                if (mIsGiftPkRound) {
                    String attackUid = rightUserInfo.getUid();
                    String wuid = giftPkBean.getWuid();
                    boolean iAmAttacker = TextUtils.equals(wuid, attackUid);
                    flagId = iAmAttacker ? R.drawable.gift_pk_win : R.drawable.gift_pk_lose;
                } else {
                    flagId = right > left ? R.drawable.gift_pk_win : R.drawable.gift_pk_lose;
                }
            }
        }

        flagView.setImageResource(flagId);
    }

    /**
     * 跳转用户主页
     */
    public final void postEnterRoom(String id) {
        // Posts an "EnterRoom" PkEvent carrying the target uid on V6RxBus.
        PkEvent pkEvent = new PkEvent("EnterRoom", id);
        V6RxBus.INSTANCE.postEvent(pkEvent);
    }

    /**
     * 显示 Buff 弹窗
     */
    public final void showBuffPopup(View v) {
        // Round mode has no buff popup.
        if (mIsGiftPkRound) {
            return;
        }

        if (buffPopupWindow == null) {
            buffPopupWindow = new BuffPopupWindow(activity);
        }

        // Each tap toggles the popup, showing it above the anchor when hidden.
        if (buffPopupWindow.isShowing()) {
            buffPopupWindow.dismiss();
        } else {
            // 显示弹窗在 buffDownTimeView 上方
            buffPopupWindow.showUp(v);
        }
    }
}
