/*
 * Runs the bottom control bar of a multi-user video or radio room. It inflates one of three
 * layouts, looks up its child views and sends their clicks to an OnMultiBottomViewListener. It
 * also tracks the mic-queue status ("0" idle, "1" queueing, "2" on mic) to switch between the
 * apply-for-mic button and the cancel text. While the apply button is shown, a repeating timer
 * replays its flash animation, and the bar also drives the gift-box Lottie effect, the
 * private-message badge and timed PK and skin-shop pop-ups. init must run before inflateUI,
 * because inflateUI inflates with the context field and the click handling uses the
 * private-message icon helper that init creates.
 */
package cn.v6.multivideo.view;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import cn.v6.R;
import cn.v6.multivideo.bean.SkinShopBean;
import cn.v6.multivideo.dialog.MultiPkPopupWindow;
import cn.v6.multivideo.dialog.SkinShopPopupWindow;
import cn.v6.multivideo.event.MultiPkGameEvent;
import cn.v6.multivideo.event.MultiPkGameEventFlag;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.event.RoomMoreEvent;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.GiftIconView;
import cn.v6.garnetro.v6library.widget.RoomPrivateMsgIconView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.v6.room.manager.GiftBoxLottiePlayManager;
import com.v6.room.util.MultiRoomType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Most state is held in public fields that other room code may read or set directly, so the view
 * references below are replaced each time inflateUI runs.
 */
public class MultiVideoBottomView extends FrameLayout implements View.OnClickListener {

    public ImageView msgIcon;
    public V6ImageView privateMsgIcon;
    public TextView privateMsgUnreadCount;
    public GiftIconView giftIcon;
    public LottieAnimationView giftBoxLottie;

    public TextView callIcon;
    public TextView callCountText; // 连麦人数提示
    public TextView requestCallText;  //申请上麦，显示上麦聊聊或上麦相亲
    public TextView requestCallPriceText;    //扣费提示
    public TextView requestCallIngText; //请求连麦中

    public ImageView pkInviteTip;

    public FlashLinearLayout requestCallLayout;
    public ImageView shopBackgroundIcon;
    public ImageView moreIcon;

    public Context context;
    /**
     * True while callStatus is anything other than "0"; setCallStatus uses the previous value to
     * detect the moment a call ends.
     */
    public boolean isCallActive;
    /**
     * True in radio mode. In that mode setCallStatus is ignored, updateCallCount is active and
     * onResume does not restart polling.
     */
    public boolean modeType;
    public boolean isAbout;
    /**
     * Mic-queue status read by setCallStatus and onClick: "0" idle, "1" queueing, "2" on mic.
     */
    public String callStatus = "0";
    /**
     * Set by inflateUI from isMysteryMic. It decides whether the secret layout and its extra views
     * are used and whether onChangeSecret has any effect.
     */
    public boolean isSecretMic;
    public boolean isSecret;
    public ImageView secretIcon;
    public ImageView secretTabIcon;

    public GiftBoxLottiePlayManager giftBoxPlayManager;

    private Animator.AnimatorListener giftBoxAnimatorListener;

    public OnMultiBottomViewListener listener;

    public Disposable pollDisposable;

    public LifecycleOwner lifecycleOwner;

    public RoomPrivateMsgIconView privateMsgIconView;

    public MultiVideoBottomView(@NonNull Context context) {
        this(context, null);
    }

    public MultiVideoBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiVideoBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnMultiBottomViewListener(OnMultiBottomViewListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true only when the user is logged in, has a user bean and that bean's mystery-mic
     * flag is the string "1". Every other case, including a missing bean, gives false.
     */
    public final boolean isMysteryMic() {
        boolean isSeretMic = false;
        if (UserInfoUtils.isLogin()) {
            MultiUserBean bean = UserInfoUtils.getMultiUserBean();
            if (bean == null)
                return false;
            if ("1".equals(bean.getIsMysteryMic())) {
                isSeretMic = true;
            }
        }
        return isSeretMic;
    }

    /**
     * Does nothing unless the secret layout is in use. requestCallLayout is not null-checked, so
     * this needs findViews to have run.
     */
    public void onChangeSecret(boolean isSecret) {
        if (!isSecretMic) return;
        this.isSecret = isSecret;
        if (isSecret) {
            requestCallLayout.setBackgroundResource(R.drawable.multi_mic_secret_bg_blue);
            if (secretIcon != null) {
                secretIcon.setImageResource(R.drawable.multi_icon_secret_blue);
            }
        } else {
            requestCallLayout.setBackgroundResource(R.drawable.multi_secret_mic_btn_bg);
            if (secretIcon != null) {
                secretIcon.setImageResource(R.drawable.multi_icon_secret_white);
            }
        }
    }

    public void inflateUI(boolean isRadio) {
        // Clears earlier children so that repeated calls replace the layout instead of stacking a
        // second copy.
        removeAllViews();
        // Must be computed before findViews, which looks up the secret-only views only when this
        // flag is set.
        isSecretMic = isMysteryMic();
        // Radio mode wins over the secret layout: a mystery-mic user in a radio room still gets
        // the radio layout.
        if (isRadio) {
            LayoutInflater.from(context).inflate(R.layout.multi_view_radio_bottom, this, true);
        } else {
            if (isSecretMic) {
                LayoutInflater.from(context).inflate(R.layout.multi_view_radio_bottom_secret, this, true);
            } else {
                LayoutInflater.from(context).inflate(R.layout.multi_view_radio_bottom_audience, this, true);
            }
        }
        findViews();
        bindClickListeners();
    }

    /**
     * Stores the context and lifecycle owner that inflateUI, polling and the pop-ups rely on, then
     * subscribes to two event streams. Both subscriptions are bound to the lifecycle owner, so
     * they end with it.
     */
    public void init(Context context, String roomId, LifecycleOwner lifecycleOwner) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        ARouter.getInstance().inject(this);

        // Messages arriving on pipe 3378 are parsed into SkinShopBean and shown as the skin-shop
        // pop-up on the main thread.
        TcpPipeBus.getInstance()
                .toObservable(3378, SkinShopBean.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(lifecycleOwner))
                .subscribe(skinShopBean -> showSkinShop(skinShopBean));

        // PK game events are scoped by room id; onPkGameEvent only reacts to the pop-up close
        // flag.
        V6RxBus.INSTANCE
                .toObservable(roomId, MultiPkGameEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(lifecycleOwner))
                .subscribe(multiPkGameEvent -> onPkGameEvent(multiPkGameEvent));

        // Created here rather than in inflateUI, so the private-chat click, the shake and release
        // all depend on init having run.
        privateMsgIconView = new RoomPrivateMsgIconView();
    }

    public void checkPkTipStatus() {
        if (pkInviteTip != null) {
            // The stored flag defaults to false, so the tip stays hidden until some other code
            // stores true.
            boolean showTip = (boolean) LocalKVDataStore.get("multi_pk_game_invite", false);
            if (showTip) {
                pkInviteTip.setVisibility(VISIBLE);
            } else {
                pkInviteTip.setVisibility(GONE);
            }
        }
    }

    public ViewGroup getCallContainer() {
        return requestCallLayout;
    }

    public ImageView getIvGift() {
        return giftIcon;
    }

    /**
     * Needs findViews first. Every view except secretIcon is used without a null check, so it must
     * exist in whichever layout was inflated.
     */
    public final void bindClickListeners() {
        msgIcon.setOnClickListener(this);
        privateMsgIcon.setOnClickListener(this);
        giftIcon.setOnClickListener(this);
        callIcon.setOnClickListener(this);
        requestCallLayout.setOnClickListener(this);
        requestCallIngText.setOnClickListener(this);
        moreIcon.setOnClickListener(this);

        // The secret icon only exists in the secret layout.
        if (secretIcon != null) {
            secretIcon.setOnClickListener(this);
        }
        shopBackgroundIcon.setOnClickListener(this);
    }

    public final void findViews() {
        msgIcon = findViewById(R.id.iv_msg);
        privateMsgIcon = findViewById(R.id.iv_private_msg);
        privateMsgUnreadCount = findViewById(R.id.tv_private_msg_unread_count);
        giftIcon = findViewById(R.id.iv_gift);
        giftBoxLottie = findViewById(R.id.lottie_giftbox);
        callIcon = findViewById(R.id.iv_call);
        callCountText = findViewById(R.id.tv_call_count);
        requestCallText = findViewById(R.id.iv_request_call);
        requestCallLayout = findViewById(R.id.ll_request_call);
        requestCallPriceText = findViewById(R.id.tv_request_call_price);
        requestCallIngText = findViewById(R.id.iv_request_call_ing);
        moreIcon = findViewById(R.id.iv_bottom_more);
        pkInviteTip = findViewById(R.id.iv_pk_invite_tip);

        // Secret views are fetched only for the secret layout. If a later inflation does not use
        // that layout, these fields are not reassigned here.
        if (isSecretMic) {
            secretIcon = findViewById(R.id.iv_secret);
            secretTabIcon = findViewById(R.id.iv_secret_tab);
        }
        shopBackgroundIcon = findViewById(R.id.iv_shop_background);
        // The shop icon shows only when the stored value is the string "1"; a missing value
        // defaults to empty and hides it.
        if ("1".equals(LocalKVDataStore.get("key_is_radio_shaop", ""))) {
            shopBackgroundIcon.setVisibility(VISIBLE);
        } else {
            shopBackgroundIcon.setVisibility(GONE);
        }

        // Reapplies the current call status to the freshly found views, so a re-inflated layout
        // shows the same queue state as before.
        setCallStatus(callStatus);
    }

    @Override
    public void onClick(View v) {
        // The click is reported to the tracker before the double-click and null-listener guards,
        // so filtered clicks are still counted.
        Tracker.onClick(v);
        if(FastDoubleClickUtil.isFastDoubleClick()) return;

        if (listener == null) return;

        int id = v.getId();

        if (id == R.id.iv_msg) {
            listener.onClickPublicChat();
        } else if (id == R.id.iv_private_msg) {
            // Opening private chat stops the shake and stores the flag that makes
            // startPrivateMsgShake skip every later shake.
            privateMsgIconView.clearAnim(privateMsgIcon);
            if (!(boolean) LocalKVDataStore.get("key_room_private_chat_shake", false)) {
                LocalKVDataStore.put("key_room_private_chat_shake", true);
            }
            listener.onClickPrivateChat();
        } else if (id == R.id.iv_gift) {
            listener.onClickGiftBox(null);
        } else if (id == R.id.iv_call) {
            listener.onClickCallSequence();
        } else if (id == R.id.ll_request_call) {
            if (FastDoubleClickUtil.isFastDoubleClick()) return;
            listener.onApplyCall();
        } else if (id == R.id.iv_request_call_ing) {
            // The cancel text means different things by status: while queueing ("1") it withdraws
            // the request, and while on mic ("2") it ends the call. Status "0" does nothing.
            if ("1".equals(callStatus)) {
                listener.onCancleApplyCall();
            } else if ("2".equals(callStatus)) {
                listener.onCancleCall();
            }
        } else if (id == R.id.iv_bottom_more) {
            listener.onClickMore();
        } else if (id == R.id.iv_secret) {
            if (listener != null) {
                listener.onClickSecret(isSecret);
            }
        } else if (id == R.id.iv_shop_background) {
            // The shop icon goes through the shared event bus, with source "MultiVideoBottom" and
            // code 100, instead of through the listener.
            V6RxBus.INSTANCE.postEvent(new RoomMoreEvent("MultiVideoBottom", 100));
        }
    }

    public interface OnMultiBottomViewListener {

        void onClickShare();
        void onClickSecret(boolean isSecret);

        void onClickGiftBox(String extendNewPageid);

        void onClickPublicChat();

        void onClickPrivateChat();

        void onClickCallSequence();

        void onApplyCall();

        void onCancleApplyCall();

        void onCancleCall();

        void onClickMore();
    }

    /**
     * Stops both the flash animation and its timer while the host is paused.
     */
    public void onPause() {
        stopCallPolling();
    }

    public void onResume() {
        // Polling resumes only outside radio mode and only while the apply button is visible,
        // matching the cases in which setModeType and setCallStatus show it.
        if (!modeType) {
            if (requestCallLayout != null && requestCallLayout.getVisibility() == VISIBLE) {
                startCallPolling();
            }
        }
    }


    /**
     * Creates the playback manager on first use. On later calls it destroys the previous playback
     * first. The effect then starts 2000 ms later on the Lottie view's message queue.
     */
    public void playGiftLottieAnimation() {
        if (giftBoxPlayManager == null) {
            giftBoxPlayManager = new GiftBoxLottiePlayManager();
        } else {
            giftBoxPlayManager.onDestroy();
        }
        if (giftBoxLottie != null) {
            giftBoxLottie.postDelayed(() -> playGiftBoxAnimation(), 2000);
        }
    }

    private void playGiftBoxAnimation() {
        // Runs from a delayed post, so it checks again that the manager exists. release does not
        // null the manager, so a post still pending after release can still play.
        if (giftBoxPlayManager != null && getContext() != null) {
            // Removes the previous listener so that repeated plays do not stack listeners that
            // toggle the gift icon several times.
            if (giftBoxAnimatorListener != null) {
                giftBoxLottie.removeAnimatorListener(giftBoxAnimatorListener);
            }
            giftBoxAnimatorListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    //当开始播放的时候隐藏原有的图标，显示特效
                    giftIcon.setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    //播放完毕后把原有的图标显示出来
                    giftIcon.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    giftIcon.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };
            giftBoxLottie.addAnimatorListener(giftBoxAnimatorListener);
            giftBoxPlayManager.playAnimationOld(giftBoxLottie, lifecycleOwner);
        }
    }

    /**
     * After this the context is null, so inflateUI and startCallPolling need init again before
     * use. The gift manager is destroyed but kept for reuse.
     */
    public void release() {
        if (listener != null) {
            listener = null;
        }
        if (context != null) {
            context = null;
        }
        if (pollDisposable != null) {
            pollDisposable.dispose();
            pollDisposable = null;
        }
        if (giftBoxPlayManager != null) {
            giftBoxPlayManager.onDestroy();
        }
        if (privateMsgIcon != null) {
            privateMsgIconView.clearAnim(privateMsgIcon);
        }
    }

    public void setCallStatus(String status) {
        // In radio mode or "about" mode the call status is neither stored nor shown. That is why
        // setIsAbout reapplies the last stored status.
        if (modeType || isAbout) {
            return;
        }
        this.callStatus = status;
        switch (status) {
            case "1": //排麦中
                requestCallIngText.setText("取消排麦");
                break;
            case "2"://连麦中
                requestCallIngText.setText("取消连麦");
                break;
        }
        // Leaving a call for idle resets the secret styling. For example, going from "2" to "0"
        // calls onChangeSecret(false) because isCallActive is still true from "2".
        if (isCallActive && "0".equals(status)) {
            onChangeSecret(false);
        }
        isCallActive = !"0".equals(status);
        // Status "1" shows the cancel-queue text and hides the apply button. Status "0" does the
        // reverse, and "2" behaves like "1" with the cancel-call text.
        requestCallIngText.setVisibility("0".equals(status) ? GONE : VISIBLE);
        if (secretTabIcon != null) {
            // The secret tab shows only during a queue or call in secret mode.
            secretTabIcon.setVisibility("0".equals(status) || !isSecret ? GONE : VISIBLE);
        }
        requestCallLayout.setVisibility("0".equals(status) ? VISIBLE : GONE);
        // Any status that hides the apply button also stops its flash polling.
        if (requestCallLayout.getVisibility() != VISIBLE) {
            stopCallPolling();
        }
    }

    public void setIsAbout(boolean isAnchorAbout) {
        this.isAbout = isAnchorAbout;
        setCallStatus(callStatus);
    }

    /**
     * Radio mode replaces the apply button with the call icon, labelled for either the booking
     * list or guest invites. Otherwise the apply button is shown and polling starts, unless this
     * is "about" mode.
     */
    public void setModeType(boolean isRadioMode) {
        this.modeType = isRadioMode;
        if (isRadioMode) {
            requestCallLayout.setVisibility(GONE);
            callIcon.setVisibility(VISIBLE);
            requestCallIngText.setVisibility(GONE);
            if (secretTabIcon != null) {
                secretTabIcon.setVisibility(GONE);
            }
            if (isAbout) {
                callIcon.setText("预约列表");
            } else {
                callIcon.setText("邀请嘉宾");
            }
        } else {
            if (isAbout) {
                requestCallLayout.setVisibility(GONE);
            } else {
                requestCallLayout.setVisibility(VISIBLE);
                startCallPolling();
            }
            callIcon.setVisibility(GONE);
            callCountText.setVisibility(GONE);
            requestCallIngText.setVisibility(GONE);
            if (secretTabIcon != null) {
                secretTabIcon.setVisibility(GONE);
            }
        }
    }


    public void updateCallCount(int count) {
        // The count badge is only used in radio mode. For example, 150 shows "99+", 7 shows "7",
        // and 0 or a negative count hides the badge.
        if (!modeType) {
            return;
        }

        if (count > 0) {
            String countStr = count + "";
            if (count > 99) {
                countStr = "99+";
            }

            callCountText.setText(countStr);
            callCountText.setVisibility(VISIBLE);
        } else {
            callCountText.setText("");
            callCountText.setVisibility(GONE);
        }

    }

    public void updatePrivateMsgUnreadCount(int count) {
        if (privateMsgUnreadCount == null) return;

        if (count > 0) {
            privateMsgUnreadCount.setVisibility(VISIBLE);
            // Counts above 99 are capped at "99+". Any positive count also asks for a shake, which
            // startPrivateMsgShake suppresses once private chat has been opened.
            privateMsgUnreadCount.setText(count > 99 ? "99+" : String.valueOf(count));
            startPrivateMsgShake();
        } else {
            privateMsgUnreadCount.setVisibility(GONE);
        }
        // The avatar is refreshed on every call, even with no unread messages. Its key is
        // "im_tab_avatar" followed by the login uid, so uid "123" reads "im_tab_avatar123".
        setImAvatar(LocalKVDataStore.get(String.format("%s%s", "im_tab_avatar", UserInfoUtils.getLoginUID()), "").toString());
    }

    private void setImAvatar(String url) {
        // An empty stored URL falls back to the default private-message drawable.
        if (TextUtils.isEmpty(url)) {
            privateMsgIcon.setImageResource(R.drawable.room_bottom_private_message);
        } else {
            privateMsgIcon.setImageURI(url);
        }
    }

    public final void startPrivateMsgShake() {
        if (privateMsgIcon != null) {
            boolean isSHowRoomShake = (boolean) LocalKVDataStore.get("key_room_private_chat_shake", false);
            if (isSHowRoomShake) return;
            privateMsgIconView.startShake(privateMsgIcon, lifecycleOwner);
        }
    }


    /**
     * The blind-date room type gets "上麦相亲"; every other type gets "上麦聊聊". The price text is always
     * hidden here.
     */
    public void updateRequestCallText(MultiRoomType roomType, String price) {

        String text;
        if (roomType instanceof MultiRoomType.TypeBlindData) {
            text = "上麦相亲";
        } else {
            text = "上麦聊聊";
        }
        requestCallPriceText.setVisibility(GONE);
        if (!TextUtils.isEmpty(text) && requestCallText != null) {
            requestCallText.setText(text);
        }
    }


    /**
     * Disposes any running timer first, so only one poll runs at a time. The first tick comes
     * after 2 seconds, then one every 120 seconds. The lifecycle binding casts the context field
     * to LifecycleOwner, so that context must be one.
     */
    public final void startCallPolling() {
        if (pollDisposable != null && !pollDisposable.isDisposed()) {
            pollDisposable.dispose();
            pollDisposable = null;
        }
        pollDisposable = Observable.interval(2, 120, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(((LifecycleOwner) context)))
                .subscribe(MultiVideoBottomView.this::onCallPollTick);
    }


    private void onCallPollTick(Long aLong) throws Exception {
        if (requestCallLayout != null) {
            // Stopping before starting makes each tick replay the flash from the beginning instead
            // of overlapping a running one.
            requestCallLayout.stopAnimation();
            requestCallLayout.startAnimation();
        }
    }

    public final void stopCallPolling() {
        if (requestCallLayout != null) {
            requestCallLayout.stopAnimation();
        }
        if (pollDisposable != null && !pollDisposable.isDisposed()) {
            pollDisposable.dispose();
            pollDisposable = null;
        }
    }

    /**
     * Both pop-ups are created on first use and reused afterwards. Their anchor positions are
     * measured only at creation.
     */
    public MultiPkPopupWindow pkPopupWindow;
    public SkinShopPopupWindow skinShopWindow;
    /**
     * Filled by getLocationOnScreen on first creation; they are not measured again if the bar
     * later moves.
     */
    public final int[] shopLocation = new int[2];
    public final int[] pkLocation = new int[2];
    public Disposable skinShopTimer;

    public void showPkTip() {
        if (pkInviteTip != null) {
            pkInviteTip.setVisibility(VISIBLE);
        }
    }

    public void showPkPopupWindow() {
        if (pkPopupWindow == null) {
            // The anchor position is read once; later shows reuse it.
            callIcon.getLocationOnScreen(pkLocation);
            pkPopupWindow = new MultiPkPopupWindow(context, v -> {
                onPkPopupClick(v);
            });
        }
        if (!pkPopupWindow.isShowing()) {
            // The pop-up is placed 120 dp left of the call icon and one icon-height above its top.
            // It is dismissed automatically after 3 seconds by onPkTimerTick.
            pkPopupWindow.showAtLocation(callIcon, Gravity.TOP, pkLocation[0] - DensityUtil.dip2px(120), pkLocation[1] - callIcon.getHeight());
            Observable.timer(3, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(RxLifecycleUtilsKt.bindLifecycle(lifecycleOwner, Lifecycle.Event.ON_DESTROY))
                    .subscribe(timer -> onPkTimerTick(timer));
        }
    }

    public final void showSkinShop(SkinShopBean skinShopBean) {
        // Any showing skin-shop pop-up is closed first, so each new message replaces the previous
        // one instead of being dropped by the isShowing check.
        dismissSkinShopPopup();
        if (shopBackgroundIcon == null) return;

        if (skinShopWindow == null) {
            shopBackgroundIcon.getLocationOnScreen(shopLocation);
            skinShopWindow = new SkinShopPopupWindow(context);
        } else {
            // Cancels the earlier 10-second timer so it cannot close the newly shown pop-up early.
            if (skinShopTimer != null && !skinShopTimer.isDisposed()) {
                skinShopTimer.dispose();
            }
        }
        if (!skinShopWindow.isShowing()) {
            skinShopWindow.updateSendBean(skinShopBean);
            // The pop-up sits 163 dp left of the shop icon and one icon-height plus 25 dp above
            // its top.
            skinShopWindow.showAtLocation(shopBackgroundIcon, Gravity.TOP, shopLocation[0] - DensityUtil.dip2px(163), shopLocation[1] - shopBackgroundIcon.getHeight() - DensityUtil.dip2px(25));
            skinShopTimer = Observable.timer(10, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(RxLifecycleUtilsKt.bindLifecycle(lifecycleOwner, Lifecycle.Event.ON_DESTROY))
                    .subscribe(timer -> onSkinShopTimerTick(timer));
        }
    }

    private void onPkTimerTick(Long timer) throws Exception {
        dismissPkPopup();
    }

    private void onSkinShopTimerTick(Long timer) throws Exception {
        dismissSkinShopPopup();
    }

    public final void dismissPkPopup() {
        if (pkPopupWindow != null && pkPopupWindow.isShowing()) {
            pkPopupWindow.dismiss();
        }
    }

    public final void dismissSkinShopPopup() {
        if (skinShopWindow != null && skinShopWindow.isShowing()) {
            skinShopWindow.dismiss();
        }
    }

    /**
     * Clicking the PK pop-up is reported to the tracker and then opens the call sequence through
     * the listener.
     */
    private void onPkPopupClick(View v) {
        Tracker.onClick(v);
        showCallSequence();
    }

    public void showCallSequence() {
        if (listener != null)
            listener.onClickCallSequence();
    }

    /**
     * Only the pop-up close flag is handled; other PK game flags are ignored here.
     */
    private void onPkGameEvent(MultiPkGameEvent event) throws Exception {
        if (MultiPkGameEventFlag.GAME_PK_FLAG_POP_CLOSE == event.getFlag()) {
            dismissPkPopup();
        }
    }

}
