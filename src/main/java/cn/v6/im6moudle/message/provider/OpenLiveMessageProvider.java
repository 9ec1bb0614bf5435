/*
 * Renders a "started live" chat message showing the poster image. Depending on a global
 * anchor-living flag, it adds either a top banner with a looping Lottie mask or a static pink
 * mask. The summary is the message text, or a fixed label when that text is empty. A tap records a
 * click statistic when the message carries a module, then leads to the sender's room. Inside
 * HalfConversationActivity it posts a room-reset event on V6RxBus and closes that screen; from any
 * other Activity it opens the room directly.
 */
package cn.v6.im6moudle.message.provider;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.v6.im6moudle.activity.HalfConversationActivity;
import cn.v6.im6moudle.message.OpenLiveMessage;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.presenter.SettingManager;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticManager;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.common.base.image.V6ImageView;
import com.common.bus.V6RxBus;
import com.example.im6moudle.R;
import com.v6.room.bean.ShowEnterRoom;
import com.v6.room.event.ResetRoomInfoDataEvent;
import com.v6lottie.LottieUtlis;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 开播消息
 */
@ProviderTag(messageContent = OpenLiveMessage.class)
public class OpenLiveMessageProvider extends IContainerItemProvider.MessageProvider<OpenLiveMessage> {
    public static class ViewHolder {
        public V6ImageView ivUserHead;
        public ConstraintLayout mTopLivingView;
        public LottieAnimationView mLottieMaskView;
        public View mBottomMaskViewPink;
    }

    /**
     * Old listeners are removed first so rebinding a recycled view does not stack callbacks.
     * Playback starts only once the composition has loaded, and the animator keeps the view
     * visible from start until end or cancel; with INFINITE repeats, ordinary looping does not
     * trigger the end callback.
     */
    private void showLottieAnimation(LottieAnimationView mLottieAnimationView, String lottieUrl) {
        try {
            mLottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
            mLottieAnimationView.removeAllLottieOnCompositionLoadedListener();
            mLottieAnimationView.removeAllAnimatorListeners();
            // Load failures are only printed to the log; nothing is shown to the user.
            LottieUtlis.setLottieFailListener(mLottieAnimationView, Throwable::printStackTrace);
            mLottieAnimationView.addLottieOnCompositionLoadedListener(composition -> mLottieAnimationView.playAnimation());
            mLottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mLottieAnimationView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mLottieAnimationView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    mLottieAnimationView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            LottieUtlis.loadUrl(mLottieAnimationView, lottieUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = View.inflate(context, R.layout.item_share_im_open_live_notice, null);
        ViewHolder holder = new ViewHolder();
        holder.ivUserHead = view.findViewById(R.id.siv_user_head);
        holder.mTopLivingView = view.findViewById(R.id.cl_top_living_view);
        holder.mBottomMaskViewPink = view.findViewById(R.id.v_bottom_mask_pink);
        holder.mLottieMaskView = view.findViewById(R.id.lottie_mask);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, OpenLiveMessage openLiveMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.ivUserHead.setImageURI(openLiveMessage.getPostPic());
        // The flag is read from the SettingManager singleton on every bind, where 1 means living.
        // It reflects app state rather than the message, so every open-live row bound at the same
        // moment shows the same mode.
        boolean isAnchorLiving = SettingManager.getInstance().getIsAnchorLiving() == 1;
        holder.mTopLivingView.setVisibility(isAnchorLiving ? View.VISIBLE : View.GONE);
        if (isAnchorLiving) {
            holder.mBottomMaskViewPink.setVisibility(View.GONE);
            // Shown before loading starts; the animator listener hides it again on end or cancel.
            holder.mLottieMaskView.setVisibility(View.VISIBLE);
            showLottieAnimation(holder.mLottieMaskView, UrlUtils.getStaticLottie("anchor_open_live_mask_v2.zip"));
        } else {
            holder.mBottomMaskViewPink.setVisibility(View.VISIBLE);
            holder.mLottieMaskView.setVisibility(View.GONE);
        }
    }

    @Override
    public Spannable getContentSummary(OpenLiveMessage openLiveMessage) {
        // The message text is used when non-empty; otherwise the fixed label below.
        if (!TextUtils.isEmpty(openLiveMessage.getMsg())) {
            return new SpannableString(openLiveMessage.getMsg());
        }
        return new SpannableString("开播提醒");
    }

    @Override
    public void onItemClick(View view, int position, OpenLiveMessage openLiveMessage, UIMessage uiMessage) {
        // Both objects are needed because the sender id is read from the inner message.
        if (null == uiMessage || null == uiMessage.getMessage()) {
            return;
        }

        // The statistic is sent before the sender check, so a tap is counted even when no
        // navigation follows.
        if (null != openLiveMessage && !TextUtils.isEmpty(openLiveMessage.getModule())) {
            //点击打开直播消息统计个数
            StatisticManager.getInstance().sendEventTrackOfClickEvent("click", StatisticValue.getInstance().getHomeFromPageModule(), "imGroup", openLiveMessage.getModule(), uiMessage.getTargetId(), "", UserInfoUtils.getLoginRid());
        }

        //消息发送者id
        String senderUserId = uiMessage.getMessage().getSenderUserId();
        if (TextUtils.isEmpty(senderUserId)) {
            return;
        }

        // The entry source is recorded before navigation so room-entry statistics credit this
        // message.
        StatiscProxy.setInRoomFromModule(StatisticValue.getInstance().getCurrentPage(), "group_open_live_msg");
        // Contexts that are not Activities stop here with no navigation.
        if (view.getContext() instanceof Activity) {

            if (view.getContext() != null && view.getContext() instanceof HalfConversationActivity) {
                // The event carries a ShowEnterRoom built from an empty first field and the sender
                // id; the half-screen conversation then finishes rather than starting a new room
                // screen.
                V6RxBus.INSTANCE.postEvent(new ResetRoomInfoDataEvent(new ShowEnterRoom("", senderUserId)));
                HalfConversationActivity halfConversationActivity = (HalfConversationActivity) view.getContext();
                halfConversationActivity.finish();
            } else {
                SimpleRoomBean simpleRoomBean = new SimpleRoomBean();
                // Only the uid is set on the room bean before the room is opened from outside.
                simpleRoomBean.setUid(senderUserId);
                IntentUtils.gotoRoomForOutsideRoom((Activity) view.getContext(), simpleRoomBean);
            }
        }
    }
}
