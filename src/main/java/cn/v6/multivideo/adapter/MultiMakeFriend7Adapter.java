/*
 * Binds the seats of a multi-user video room to a RecyclerView: position 0 is the host seat,
 * positions 1 and 2 are two ranking cards, and every other position is a guest seat.
 * subOnCreateViewHolder picks a holder from the type that subGetItemViewType returns.
 * subOnBindViewHolder fills rank cards directly; for seats it calls bindMicState to set the
 * overlay views and then updateCallState to stop and start local publishing or remote playback.
 * updateCallState stores the last applied call state as a MultiCallState tag on the seat's video
 * FrameLayout and compares new data against it. MicViewHolder sends taps on seat views to the gift
 * box, rank, user info, mic management or mic-apply flows.
 */
package cn.v6.multivideo.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.view.avloadingindicatorview.AVLoadingIndicatorView;
import cn.v6.multivideo.bean.MultiCallState;
import cn.v6.multivideo.event.ClickApplyMicEvent;
import cn.v6.multivideo.event.UserInfoEvent;
import cn.v6.multivideo.util.MultiCallHandler;
import cn.v6.multivideo.view.MultiMicLottieView;
import cn.v6.multivideo.view.MultiTruthOrDareShiningView;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.effect.BeautyEffectResPresenter;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.ShowLoginDialogEvent;
import cn.v6.garnetro.v6library.event.ShowUserDialogEvent;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.CustomViewOutlineProvider;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.RadioSiteLottieView;
import cn.v6.garnetro.v6streamer.StreamerConfiguration;
import cn.v6.garnetro.widgets.CountDownHelp;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.common.bus.V6RxBus;
import com.v6.core.sdk.V6ManyVideoManager;
import com.v6.room.bean.MultiCallBean;
import com.v6.room.bean.MultiLayoutBean;
import com.v6.room.util.MultiRoomType;
import com.v6.room.util.MultiTypeFunction;

import java.util.List;

public class MultiMakeFriend7Adapter extends BaseVideoLoveAdapter{
    /**
     * Log tag used by the state-change logging in updateCallState and by the MicViewHolder
     * constructor.
     */
    public static final String TAG = "MultiMakeFriend7Adapter";

    /**
     * Points at the CountDownHelp of the seat bound most recently. subOnBindViewHolder sets it
     * from the item view's tag before calling bindMicState, which starts or releases the countdown
     * through this field, so that call order must be kept.
     */
    public CountDownHelp countDownHelp;

    public MultiMakeFriend7Adapter(@NonNull MultiCallHandler multiCallHandler,
                            @NonNull Fragment parent,
                            @NonNull List<MultiCallBean> multiCallBeans) {
        // The room type passed to the base adapter is TypeMakeFriend7 wrapped around
        // TypeNormal.INSTANCE. The same bean list given here is later handed to each
        // MicViewHolder, so holders and adapter read one shared list.
        super(multiCallHandler, parent, multiCallBeans, new MultiRoomType.TypeMakeFriend7(MultiTypeFunction.TypeNormal.INSTANCE));
    }

    /**
     * Static so the rank card's click lambda can call it without an adapter instance.
     * Tracker.onClick records every tap first. The user dialog event is posted only when a fans
     * bean with a non-empty uid is present, so a tap on an empty rank card is tracked and nothing
     * else happens.
     */
    public static void onFansAvatarClick(FansBean fansBean, View view) {
        Tracker.onClick(view);
        if (fansBean != null && !TextUtils.isEmpty(fansBean.getUid())) {
            V6RxBus.INSTANCE.postEvent(new ShowUserDialogEvent(false, fansBean.getUid()));
        }
    }

    @Override
    public int subGetItemViewType(int position) {
        // Positions 1 and 2 give type 2, the rank cards inflated from item_mic_rank; every other
        // position gives type 1, a seat. For example, position 0 and position 3 both return 1 and
        // get a MicViewHolder.
        if (position == 1 || position == 2) {
            return 2;//榜单
        }
        return 1;//用户信息
    }

    @Override
    public void subOnBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // Drops binds whose position is outside the current bean list, so a stale position cannot
        // index past the list.
        if (position < 0 || position >= mMultiVideoBeans.size()) {
            return;
        }
        // Each item view gets one CountDownHelp, created on its first bind and kept as the view's
        // tag. A recycled view therefore reuses its own helper, and the adapter field is pointed
        // at it before bindMicState runs.
        if (viewHolder.itemView.getTag() == null) {
            countDownHelp = new CountDownHelp();
            viewHolder.itemView.setTag(countDownHelp);
        } else {
            countDownHelp = (CountDownHelp) viewHolder.itemView.getTag();
        }
        MultiCallBean multiCallBean = mMultiVideoBeans.get(position);
        // Rank cards are handled fully here and return early. They never reach bindMicState or
        // updateCallState, so no stream is started for positions 1 and 2.
        if (viewHolder instanceof RankViewHolder) {
            FansBean fansBean = multiCallBean.getFansBean();
            RankViewHolder rankViewHolder = ((RankViewHolder)viewHolder);
            // A fans bean that is missing or has an empty name falls back to the default avatar
            // and an empty name. This clears a recycled card that last showed another user.
            if (fansBean != null && !TextUtils.isEmpty(fansBean.getUname())) {
                rankViewHolder.avatarImage.setImageURI(fansBean.getPicuser());
                rankViewHolder.nameView.setText(fansBean.getUname());
            } else {
                rankViewHolder.avatarImage.setImageResource(R.drawable.ic_avatar_default);
                rankViewHolder.nameView.setText("");
            }
            // Position 1 uses the drawable pair named for the mic rank, and position 2 the pair
            // named for the received-gift rank; the background and the name's background are both
            // switched.
            if (position == 1) {
                rankViewHolder.bgImage.setImageResource(R.drawable.icon_mic_rank_bg);
                rankViewHolder.nameView.setBackgroundResource(R.drawable.icon_mic_rank_name_bg);
            } else {
                rankViewHolder.bgImage.setImageResource(R.drawable.icon_mic_receive_gift_rank_bg);
                rankViewHolder.nameView.setBackgroundResource(R.drawable.icon_mic_receive_gift_rank_name_bg);
            }
            // The listener captures the fansBean of this bind, so each rebind replaces it with the
            // current entry.
            viewHolder.itemView.setOnClickListener(view -> {
                onFansAvatarClick(fansBean, view);
            });
            return;
        }
        if (multiCallBean == null) {
            return;
        }
        MicViewHolder micViewHolder = ((MicViewHolder) viewHolder);
        FrameLayout videoLayout = micViewHolder.videoLayout;
        MultiUserBean multiUserBean = multiCallBean.getMultiUserBean();
        if (multiUserBean == null) {
            return;
        }
        String uid = multiUserBean.getUid();
        // A uid of "0" marks an empty seat. This flag is what bindMicState receives as isOnMic.
        boolean isHasMulti = !TextUtils.equals("0", uid);
        boolean isMyself = UserInfoUtils.getLoginUID().equals(uid);
        // For a secret-type user the uid cannot be matched against the login uid, so the bean's
        // isMyselfSecret decides whether the own-seat controls are shown; otherwise the login uid
        // is compared with the seat's uid.
        bindMicState(multiCallBean, micViewHolder, isHasMulti, multiUserBean.isSecretType() ? multiCallBean.isMyselfSecret() : isMyself, position);
        // Runs after bindMicState on the same holder: views are set first, then streams are
        // started or stopped and the video layout tag is updated.
        updateCallState(viewHolder, videoLayout, multiCallBean, position);
    }

    /**
     * 绑定麦位信息
     *
     * @param multiCallBean MultiCallBean
     * @param holder        MicViewHolder
     * @param isOnMic       麦位上是否有人
     * @param showControls  是否显示viewMore布局
     * @param position      ViewHolder的position
     */
    public final void bindMicState(final @NonNull MultiCallBean multiCallBean,
                              final @NonNull MicViewHolder holder,
                              final boolean isOnMic,
                              final boolean showControls,
                              int position) {
        MultiUserBean multiUserBean;
        boolean isSecretType;
        multiUserBean = multiCallBean.getMultiUserBean();
        // isSecretType is false when the bean has no user. It decides the shown name, the stick
        // image, the gift icon and the colour tier below.
        isSecretType = multiUserBean != null && multiCallBean.getMultiUserBean().isSecretType();
        String uid = multiCallBean.getMultiUserBean().getUid();
        if (isOnMic) {
            // The truth-or-dare shine background is refreshed in both branches, occupied and
            // empty, from the same user bean.
            truthOrDareShineBg(multiCallBean.getMultiUserBean(), MicViewHolder.getTruthOrDareShiningView(holder));

            MultiUserBean.ExtensionBean extension = multiCallBean.getMultiUserBean().getExtension();
            // The extension's duration controls the countdown label. "0" hides it. Any other value
            // is parsed with Long.parseLong, which throws NumberFormatException on non-numeric
            // text. A missing extension or an empty duration also hides the label.
            if (null != extension && !TextUtils.isEmpty(extension.getDuration())) {
                //等于0  默认不显示 倒计时
                if (extension.getDuration().equals("0")) {
                    MicViewHolder.getCountdownView(holder).setVisibility(View.GONE);
                } else {
                    long endTime = Long.parseLong(extension.getDuration());
                    long localTime = countDownHelp.getLocalTime();
                    String endTimeStr = TimeUtils.getMsBySecond(endTime);
                    // The label is shown and CountDownHelp.countDownTime is started only when the
                    // parsed end time is below the helper's local time. For example, a duration of
                    // "30" with a larger local time shows TimeUtils.getMsBySecond(30) and starts
                    // the countdown. When the end time is not below it, the label keeps whatever
                    // visibility it already had.
                    if (endTime < localTime) {
                        //显示倒计时
                        MicViewHolder.getCountdownView(holder).setText(endTimeStr);
                        MicViewHolder.getCountdownView(holder).setVisibility(View.VISIBLE);
                        countDownHelp.countDownTime(MicViewHolder.getCountdownView(holder), endTime, mFragment, uid);
                    }
                }
            } else {
                MicViewHolder.getCountdownView(holder).setVisibility(View.GONE);
            }
            String picUrl = multiCallBean.getMultiUserBean().getPicuser();
            MicViewHolder.getGuestNameView(holder).setVisibility(View.VISIBLE);
            MicViewHolder.getMicLottieView(holder).setIsOnMic(true);
            // Secret-type users are shown under the fixed name "神秘人" instead of their alias, so
            // the alias never appears on their seat.
            if (isSecretType) {
                MicViewHolder.getGuestNameView(holder).setText("神秘人");
            } else {
                MicViewHolder.getGuestNameView(holder).setText(multiCallBean.getMultiUserBean().getAlias());
            }
            MicViewHolder.getCharmValueView(holder).setText(multiCallBean.getCharmNum());
            MicViewHolder.getCharmValueView(holder).setVisibility(View.VISIBLE);
            holder.hideVideoCover.setImageURI(picUrl);
            // The border is only shown for the seat selected in the gift box. The blue shape is
            // the default. It becomes yellow when the uid equals mFirstFansUid, or pink when it
            // equals mFirstReceiveGiftUid. The first-fans check runs first, so a user matching
            // both gets the yellow shape.
            if (multiCallBean.isSelectedByGiftBox()) { //选中该用户
                //边框显示，根据不同情况判断
                int resId = R.drawable.multi_shape_mic_border_blue;
                if (!TextUtils.isEmpty(mFirstFansUid) && mFirstFansUid.equals(multiCallBean.getMultiUserBean().getUid())) {
                    resId = R.drawable.multi_shape_mic_border_yellow;
                } else if (!TextUtils.isEmpty(mFirstReceiveGiftUid) && mFirstReceiveGiftUid.equals(multiCallBean.getMultiUserBean().getUid())) {
                    resId = R.drawable.multi_shape_mic_border_pink;
                }
                holder.micBorderView.setImageResource(resId);
                holder.micBorderView.setVisibility(View.VISIBLE);
            } else {
                holder.micBorderView.setVisibility(View.GONE);
            }
            // The stick image needs a non-secret user and a non-empty stick URL. While the mic
            // lottie reports an animation running, the image is loaded but hidden.
            if (!isSecretType && null != multiCallBean.getMultiUserBean().getExtension() && !TextUtils.isEmpty(multiCallBean.getMultiUserBean().getExtension().getStick())) {
                MicViewHolder.getStickImage(holder).setImageURI(multiCallBean.getMultiUserBean().getExtension().getStick());
                if(MicViewHolder.getMicLottieView(holder).isAnimRuning()) {
                    MicViewHolder.getStickImage(holder).setVisibility(View.GONE);
                } else {
                    MicViewHolder.getStickImage(holder).setVisibility(View.VISIBLE);
                }
            } else {
                // Setting an empty URI clears the image a recycled holder may still show from an
                // earlier user.
                MicViewHolder.getStickImage(holder).setImageURI("");
                MicViewHolder.getStickImage(holder).setVisibility(View.GONE);
            }

            int viewMoreVisibility;
            // The more-actions layout shows on the viewer's own seat, or on any occupied seat when
            // the call helper reports matchmaker.
            if (showControls || mMultiVideoCallHelp.isMatchmaker()) {
                viewMoreVisibility = View.VISIBLE;
            } else {
                viewMoreVisibility = View.GONE;
            }
            MicViewHolder.getViewMoreLayout(holder).setVisibility(viewMoreVisibility);
            // 麦位信息
            MicViewHolder.getMicPositionContainer(holder).setVisibility(View.GONE);
            // Position 0 is labelled "主持" and given a 3dp left margin. Other seats show position
            // minus 2, because positions 1 and 2 are rank cards: position 3 shows "1", position 4
            // shows "2". Those seats get a 7dp margin. The layout params object is changed in
            // place.
            if (position == 0) { //主持人
                MicViewHolder.getPeoplePositionView(holder).setText("主持");
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) MicViewHolder.getViewMoreLayout(holder).getLayoutParams();
                params.leftMargin = DensityUtil.dip2px(3);
                MicViewHolder.getPeoplePositionContainer(holder).setBackgroundResource(R.drawable.multi_bg_mic_anchor);
            } else {
                MicViewHolder.getPeoplePositionView(holder).setText(String.valueOf(position - 2));
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) MicViewHolder.getViewMoreLayout(holder).getLayoutParams();
                params.leftMargin = DensityUtil.dip2px(7);
                MicViewHolder.getPeoplePositionContainer(holder).setBackgroundResource(R.drawable.multi_bg_mic_audience);
            }
            MicViewHolder.getPeoplePositionContainer(holder).setVisibility(View.VISIBLE);

            // The gift icon appears only on other users' seats that are not secret-type; on your
            // own seat or a secret seat it is gone.
            int giftIconVisibility = !showControls && !isSecretType ? View.VISIBLE : View.GONE;
            MicViewHolder.getGiftIcon(holder).setVisibility(giftIconVisibility);
            // A sound value of "1" means the mic is on. When the mic is on and the bean asks to
            // show volume, the static mic icon is hidden and the animated sound wave replaces it.
            // In every other combination the icon shows and the wave is stopped and hidden.
            boolean isMicOn = "1".equals(multiCallBean.getMultiUserBean().getSound());
            int micIconVisibility = multiCallBean.isShowVolume() && isMicOn ? View.GONE : View.VISIBLE;
            MicViewHolder.getMicIcon(holder).setVisibility(micIconVisibility);
            boolean soundWaveViewVisibility = isMicOn && multiCallBean.isShowVolume();

            MicViewHolder.getSoundWaveView(holder).setVisibility(soundWaveViewVisibility ? View.VISIBLE : View.GONE);
            if (soundWaveViewVisibility) {
                MicViewHolder.getSoundWaveView(holder).startAnimation();
            } else {
                MicViewHolder.getSoundWaveView(holder).stopAnimation();
            }
            if (isMicOn) {
                MicViewHolder.getMicIcon(holder).setImageResource(R.drawable.icon_multi_mic_on);
            } else {
                MicViewHolder.getMicIcon(holder).setImageResource(R.drawable.icon_multi_mic_off);
            }

            MicViewHolder.getGetMicView(holder).setVisibility(View.GONE);
            MicViewHolder.getUserInfoContainer(holder).setVisibility(View.VISIBLE);

            //王者-第一粉丝  王者-第1收礼人
            if (!isSecretType && (!TextUtils.isEmpty(mFirstFansUid) && mFirstFansUid.equals(multiCallBean.getMultiUserBean().getUid()))) { //王者-第一粉丝
                MicViewHolder.getGuestNameView(holder).setTextColor(Color.parseColor("#FFEE34"));
                MicViewHolder.getCharmValueView(holder).setTextColor(Color.parseColor("#FFEE34"));
                MicViewHolder.getSoundWaveView(holder).setIndicatorColor(Color.parseColor("#FFEE34"));
                MicViewHolder.getFirstFansHead(holder).setVisibility(View.VISIBLE);
                MicViewHolder.getFirstFansHead(holder).setImageResource(R.drawable.multi_first_fans_icon);
                if (isMicOn) {
                    MicViewHolder.getMicIcon(holder).setImageResource(R.drawable.icon_multi_mic_king_on);
                } else {
                    MicViewHolder.getMicIcon(holder).setImageResource(R.drawable.icon_multi_mic_king_off);
                }
            } else if (!isSecretType && (!TextUtils.isEmpty(mFirstReceiveGiftUid) && mFirstReceiveGiftUid.equals(multiCallBean.getMultiUserBean().getUid()))) { //王者-第一收礼人
                MicViewHolder.getGuestNameView(holder).setTextColor(Color.parseColor("#FFA6BD"));
                MicViewHolder.getCharmValueView(holder).setTextColor(Color.parseColor("#FFA6BD"));
                MicViewHolder.getSoundWaveView(holder).setIndicatorColor(Color.parseColor("#FFA6BD"));
                MicViewHolder.getFirstFansHead(holder).setVisibility(View.VISIBLE);
                MicViewHolder.getFirstFansHead(holder).setImageResource(R.drawable.multi_first_receive_gift_icon);
                if (isMicOn) {
                    MicViewHolder.getMicIcon(holder).setImageResource(R.drawable.icon_multi_mic_receive_gift_king_on);
                } else {
                    MicViewHolder.getMicIcon(holder).setImageResource(R.drawable.icon_multi_mic_receive_gift_king_off);
                }
            } else {
                // The default tier resets colours and hides the badge, which clears a highlight a
                // recycled holder may have kept from a ranked user.
                MicViewHolder.getGuestNameView(holder).setTextColor(Color.parseColor("#ffffff"));
                MicViewHolder.getCharmValueView(holder).setTextColor(Color.parseColor("#ffffff"));
                MicViewHolder.getSoundWaveView(holder).setIndicatorColor(Color.parseColor("#ffffff"));
                MicViewHolder.getFirstFansHead(holder).setVisibility(View.GONE);
                if (isMicOn) {
                    MicViewHolder.getMicIcon(holder).setImageResource(R.drawable.icon_multi_mic_on);
                } else {
                    MicViewHolder.getMicIcon(holder).setImageResource(R.drawable.icon_multi_mic_off);
                }
            }
            // The pendant lottie is driven by the base adapter's showPendantLottieView from the
            // same bean.
            showPendantLottieView(multiCallBean, MicViewHolder.getPendantLottieView(holder));
        } else {
            // An empty seat hides every user view, tells the mic lottie the seat is free, and ends
            // any running lottie animation through onLeaveMic.
            truthOrDareShineBg(multiCallBean.getMultiUserBean(), MicViewHolder.getTruthOrDareShiningView(holder));
            MicViewHolder.getCountdownView(holder).setVisibility(View.GONE);
            MicViewHolder.getUserInfoContainer(holder).setVisibility(View.GONE);
            MicViewHolder.getGuestNameView(holder).setVisibility(View.GONE);
            MicViewHolder.getCharmValueView(holder).setVisibility(View.GONE);
            holder.hideVideoCover.setVisibility(View.GONE);
            holder.progressLayout.setVisibility(View.GONE);
            MicViewHolder.getMicLottieView(holder).setIsOnMic(false);
            if(MicViewHolder.getMicLottieView(holder).isAnimRuning()) {
                MicViewHolder.getMicLottieView(holder).onLeaveMic();
            }
            MicViewHolder.getStickImage(holder).setVisibility(View.GONE);
            holder.micBorderView.setVisibility(View.GONE);
            holder.secretPicView.setVisibility(View.GONE);
            MicViewHolder.getViewMoreLayout(holder).setVisibility(View.GONE);
            MicViewHolder.getMicIcon(holder).setVisibility(View.GONE);
            MicViewHolder.getGiftIcon(holder).setVisibility(View.GONE);
            // 麦位信息
            MicViewHolder.getMicPositionContainer(holder).setVisibility(View.VISIBLE);
            MicViewHolder.getFirstFansHead(holder).setVisibility(View.GONE);
            MicViewHolder.getPendantLottieView(holder).setVisibility(View.GONE);
            // A null LiveData value counts as not manager or owner. Managers and owners get the
            // get-mic button when the seat's call state is "0"; otherwise they see the same seat
            // label that other viewers see.
            if (mRoomDataViewModel.getIsRoomMangerOrOwner().getValue() != null && mRoomDataViewModel.getIsRoomMangerOrOwner().getValue()) {
                MicViewHolder.getGetMicView(holder).setVisibility(View.VISIBLE);
                MicViewHolder.getMicPositionView(holder).setVisibility(View.GONE);
                if ("0".equals(multiCallBean.getCallState())) {//房主未连麦
                    MicViewHolder.getGetMicView(holder).setVisibility(View.VISIBLE);
                    MicViewHolder.getMicPositionView(holder).setVisibility(View.GONE);
                    MicViewHolder.getMicPosTipsView(holder).setVisibility(View.GONE);
                } else {
                    MicViewHolder.getGetMicView(holder).setVisibility(View.GONE);
                    if (position == 0) { //主持人
                        MicViewHolder.getMicPosTipsView(holder).setVisibility(View.GONE);
                        // The host label uses 20sp text with no tips line. Numbered seats use 40sp
                        // text showing position minus 2, with the tips line visible.
                        MicViewHolder.getMicPositionView(holder).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                        MicViewHolder.getMicPositionView(holder).setText("主持");
                    } else {
                        MicViewHolder.getMicPosTipsView(holder).setVisibility(View.VISIBLE);
                        MicViewHolder.getMicPositionView(holder).setText(String.valueOf(position - 2));
                        MicViewHolder.getMicPositionView(holder).setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
                    }
                    MicViewHolder.getMicPositionView(holder).setVisibility(View.VISIBLE);
                }
            } else {
                MicViewHolder.getGetMicView(holder).setVisibility(View.GONE);
                if (position == 0) { //主持人
                    MicViewHolder.getMicPosTipsView(holder).setVisibility(View.GONE);
                    MicViewHolder.getMicPositionView(holder).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    MicViewHolder.getMicPositionView(holder).setText("主持");
                } else {
                    MicViewHolder.getMicPosTipsView(holder).setVisibility(View.VISIBLE);
                    MicViewHolder.getMicPositionView(holder).setText(String.valueOf(position - 2));
                    MicViewHolder.getMicPositionView(holder).setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
                }
                MicViewHolder.getMicPositionView(holder).setVisibility(View.VISIBLE);
            }
            MicViewHolder.getPeoplePositionContainer(holder).setVisibility(View.GONE);
            // Leaving an empty seat releases this holder's countdown, so a countdown started for a
            // previous occupant stops.
            countDownHelp.releaseCountDown();
        }

    }

    /**
     * 更新连麦视频播放状态
     *
     * @param holder    RecyclerView的ViewHolder
     * @param layout    视频渲染的容器 FrameLayout
     * @param multiCallBean MultiCallBean 外部传入的Bean
     * @param position  RecyclerView中的item位置
     */
    public final void updateCallState(RecyclerView.ViewHolder holder, @NonNull FrameLayout layout, @NonNull MultiCallBean multiCallBean, int position) {

        MultiUserBean multiUserBean = multiCallBean.getMultiUserBean();
        if (multiUserBean == null) {
            return;
        }
        String uid = multiUserBean.getUid();
        String channel = multiCallBean.getChannel();
        // The current state comes from MultiVideoCallHelp. In the switches below, 1 takes the
        // local publishing path and 2 takes remote playback; any other value only tears down the
        // old stream.
        int currentCallState = MultiVideoCallHelp.getCurrentMultiCallState(multiCallBean);
        // 小于零代表第一次初始化oldCallState
        int oldCallState = -1;
        String oldUid = "";
        // The provider is turned into a string so it can be compared with the sdk brand stored in
        // the previous tag; a provider change forces a restart even when nothing else changed.
        String provider = "" + V6ManyVideoManager.getRTCProvider();
        String oldProvider = "";
        boolean secret = false;
        boolean hidVideo = false;
        // Reads the tag written at the end of this method on an earlier bind of the same
        // FrameLayout, so the state follows the view, not the list position.
        MultiCallState multiCallState = MultiVideoCallHelp.getOldMultiCallState(layout);
        if (multiCallState != null) {
            oldCallState = multiCallState.getState();
            oldUid = multiCallState.getUid();
            oldProvider = multiCallState.getSdkBrand();
            secret = multiCallState.isSecret();
            hidVideo = multiCallState.isHideVideo();
        }
        LogUtils.e(TAG, "position : " + position + "  uid : " + uid + "  currentState : " + currentCallState + "   oldState : " + oldCallState
                + "  channel : " + channel + "  multiCallBean : " + multiCallBean.toString());
        // In state 1 the local mic is re-enabled or disabled from the sound flag on every bind.
        // This happens before the early return, so mic changes apply even when the stream is left
        // running.
        if (currentCallState == 1) {
            mMultiVideoCallHelp.enableMicByLocal("1".equals(multiCallBean.getMultiUserBean().getSound()));
        }
        // hidVideoNew is true when the hide-video flag is unchanged: the stored flag equals
        // whether mVideoSwitchMap holds "2" for this uid. For example, stored false with a map
        // value of "1" gives false == false, so true. A null map is read as "".
        boolean hidVideoNew = hidVideo == TextUtils.equals("2", mVideoSwitchMap == null ? "" : mVideoSwitchMap.get(uid));
        // Returns only when uid, call state, hide-video flag and provider all match the tag; any
        // single difference leads to a full teardown and restart.
        if (uid.equals(oldUid) && currentCallState == oldCallState && hidVideoNew && provider.equals(oldProvider)) {
            return; // 所有状态都不变化就直接返回
        }
        // Teardown follows the old state from the tag. For state 1, a secret stream stops via
        // stopSecretPublish. A hidden-video stream stops via stopHideVideoPublish, only while
        // isVideoOpen. Anything else stops via stopPublishByLocal. In every state-1 case the
        // render view is then removed from the layout.
        switch (oldCallState) {
            case 1: {
                    LogUtils.e(TAG, "updateMultiCallState --- stopPublishByLocal() -- position :  " + position + " uid : " + uid + "  channel : " + channel);
                    if (secret) {
                        mMultiVideoCallHelp.stopSecretPublish();
                        CallViewHolder viewHolder = ((CallViewHolder) holder);
                        viewHolder.secretPicView.setVisibility(View.GONE);
                    } else if (hidVideo && isVideoOpen) {
                        mMultiVideoCallHelp.stopHideVideoPublish();
                        CallViewHolder viewHolder = ((CallViewHolder) holder);
                        viewHolder.hideVideoBlurView.setVisibility(View.GONE);
                        viewHolder.hideVideoPicLayout.setVisibility(View.GONE);
                        viewHolder.hideVideoPicView.setVisibility(View.GONE);
                    } else {
                        mMultiVideoCallHelp.stopPublishByLocal();
                    }
                    mMultiVideoCallHelp.removeView(layout);
                }
                break;
            // For state 2, remote playback is stopped by the uid stored in the old tag, not the
            // new one. This matters when a recycled layout now shows a different user. The
            // holder's callback is unregistered and the cover, progress and overlay views are
            // hidden.
            case 2: //上麦需要停止推拉流
                if (multiCallState != null) {
                    LogUtils.e(TAG, "updateMultiCallState() --- stopPlayOfRemoteVideo() -- position :  " + position
                            + " uid : " + multiCallState.getUid() + "  channel : " + channel);
                    mMultiVideoCallHelp.stopPlayOfRemoteVideo(multiCallState.getUid());
                    mMultiVideoCallHelp.removeView(layout);
                    CallViewHolder viewHolder = ((CallViewHolder) holder);
                    viewHolder.unregisterCallback();
                    viewHolder.hideVideoCover.setVisibility(View.GONE);
                    viewHolder.progressLayout.setVisibility(View.GONE);
                    if (secret) {
                        viewHolder.secretPicView.setVisibility(View.GONE);
                    } else if (hidVideo) {
                        viewHolder.hideVideoBlurView.setVisibility(View.GONE);
                        viewHolder.hideVideoPicLayout.setVisibility(View.GONE);
                        viewHolder.hideVideoPicView.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
        // Start follows the new state. In state 1 a layout bean is required for the bitrate;
        // without it the method returns before the tag is rewritten, so the layout keeps its
        // previous tag.
        switch (currentCallState) {
            case 1:
                MultiLayoutBean layoutBean = multiCallBean.getLayout();
                if (layoutBean == null) {
                    LogUtils.e(TAG, "updateMultiCallState() --- startPublishByLocal() -- no --layout == null -- position :  "
                            + position + " uid : " + uid + "  channel : " + channel);
                    return;
                }
                // Local publishing has three modes, checked in order: secret publishing with the
                // secret picture shown; video-off publishing with a blurred picture when the
                // user's video switch is "2", using getBitRate; and normal publishing at the
                // layout bean's bitrate.
                if (multiCallBean.isMyselfSecret()) {
                    mMultiVideoCallHelp.startPublishSecret(
                            (BaseFragmentActivity) mFragment.requireActivity(), layout, uid, channel, String.valueOf(layoutBean.getLive().getBitrate()));
                    CallViewHolder viewHolder = ((CallViewHolder) holder);
                    viewHolder.secretPicView.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals("2", multiUserBean.getVideoSwitch())) { // 视频关
                    CallViewHolder viewHolder = ((CallViewHolder) holder);
                    viewHolder.hideVideoBlurView.setVisibility(View.VISIBLE);
                    viewHolder.hideVideoPicLayout.setVisibility(View.VISIBLE);
                    viewHolder.hideVideoPicView.setVisibility(View.VISIBLE);
                    showUrlBlurAndPublish(viewHolder.hideVideoBlurView, viewHolder.videoLayout, multiCallBean.getMultiUserBean().getPicuser(), uid, channel, getBitRate(multiCallBean));
                    viewHolder.hideVideoPicView.setImageURI(multiCallBean.getMultiUserBean().getPicuser());
                } else {
                    mMultiVideoCallHelp.startPublishByLocal(layout, uid, channel, String.valueOf(layoutBean.getLive().getBitrate()));
                }
                LogUtils.e(TAG, "updateMultiCallState() --- startPublishByLocal() -- position :  " + position
                        + " uid : " + uid + "  channel : " + channel + " bitrate : " + layoutBean.getLive().getBitrate());
                break;
            case 2:
                // Remote playback needs both the login uid and the remote uid. The cover picture
                // and progress show only when the user has a picture URL. A video-off user hides
                // the progress again, and a secret user shows the secret picture instead.
                mMultiVideoCallHelp.startPlayOfRemoteVideo(layout, UserInfoUtils.getLoginUID(), uid, channel);
                CallViewHolder viewHolder = ((CallViewHolder) holder);
                viewHolder.showCover();
                String picUrl = multiCallBean.getMultiUserBean().getPicuser();
                if (!TextUtils.isEmpty(picUrl)) {
                    viewHolder.hideVideoCover.setImageURI(picUrl);
                    viewHolder.hideVideoCover.setVisibility(View.VISIBLE);
                    viewHolder.progressLayout.setVisibility(View.VISIBLE);
                }
                if (multiUserBean.isSecretType()) {
                    viewHolder.secretPicView.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals("2", multiUserBean.getVideoSwitch())) {
                    viewHolder.hideVideoBlurView.setVisibility(View.VISIBLE);
                    viewHolder.hideVideoPicLayout.setVisibility(View.VISIBLE);
                    viewHolder.hideVideoPicView.setVisibility(View.VISIBLE);
                    viewHolder.progressLayout.setVisibility(View.GONE);
                }
                LogUtils.e(TAG, "updateMultiCallState() --- startPlayOfRemoteVideo() -- position :  " + position + " uid : "
                        + uid + "  channel : " + channel);
                break;
            default:
                break;
        }
        // The new tag records the state, uid, secret type, hide-video flag from mVideoSwitchMap
        // and provider. The next bind compares against these values, and teardown uses secret and
        // hideVideo to choose how to stop the stream.
        multiCallState = new MultiCallState(currentCallState, uid, multiUserBean.isSecretType(), TextUtils.equals("2", mVideoSwitchMap == null ? "" : mVideoSwitchMap.get(uid)), provider);
        layout.setTag(multiCallState);
    }

    @Override
    public RecyclerView.ViewHolder subOnCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 from subGetItemViewType inflates a rank card. Any other type builds a seat holder
        // that gets the call helper, view model, shared bean list and fragment, and resolves beans
        // by adapter position on click.
        if (viewType == 2) {
            return new RankViewHolder(LayoutInflater.from(mFragment.requireActivity())
                    .inflate(R.layout.item_mic_rank, parent, false));
        }
        return new MicViewHolder(LayoutInflater.from(mFragment.requireActivity())
                .inflate(R.layout.multi_item_makefriend7_mic, parent, false), mMultiVideoCallHelp, mRoomDataViewModel, mMultiVideoBeans, mFragment);
    }

    /**
     * 麦位ViewHolder
     */
    public static class MicViewHolder extends CallViewHolder {
        // -----------公用的一些view控件-----------------
        public final RadioSiteLottieView pendantLottieView;
        // 应用展示麦序的布局
        public final LinearLayout micPositionContainer, peoplePositionContainer;
        /**
         * Seat-number label, host or seat label in the info row, tips line under the number, and
         * the get-mic button shown to managers on a free seat.
         */
        public final TextView micPositionView, peoplePositionView, micPosTipsView, getMicView;
        public final ConstraintLayout userInfoContainer;
        public final MultiTruthOrDareShiningView truthOrDareShiningView;
        public final TextView guestNameView;
        public final TextView charmValueView;
        public final LinearLayout viewMoreLayout;
        public final ImageView micIcon;
        public final AVLoadingIndicatorView soundWaveView;
        public final ImageView giftIcon;
        public final V6ImageView rankImage;
        public final RelativeLayout rankLayout;
        public final ImageView firstFansHead;
        public final V6ImageView stickImage;
        public final TextView countdownView;
        // ----------麦特效动画------------
        public final MultiMicLottieView micLottieView;
        /**
         * Read in onClick to decide manager-or-owner rights and to forward rank clicks.
         */
        public MultiRoomDataViewModel viewModel;

        /**
         * Holders are made only by subOnCreateViewHolder. The base class receives the shared bean
         * list and the fragment's activity, which onClick later reaches through its references.
         */
        public MicViewHolder(View view, MultiVideoCallHelp handler, MultiRoomDataViewModel viewModel, List<MultiCallBean> multiCallBeans, Fragment fragment) {
            super(view, handler, multiCallBeans, fragment.requireActivity());
            LogUtils.e(MultiMakeFriend7Adapter.TAG, "MakeFriendHolder()--");
            this.viewModel = viewModel;
            // videoLayout and hideVideoCover are inherited fields filled here. videoLayout is the
            // FrameLayout whose tag updateCallState reads and writes, and hideVideoCover shows the
            // user's picture.
            videoLayout = view.findViewById(R.id.fl_video_layout);
            truthOrDareShiningView = view.findViewById(R.id.v_truth_or_dare_shining_bg);
            guestNameView = view.findViewById(R.id.tv_guest_name);
            charmValueView = view.findViewById(R.id.tv_charm_value);
            viewMoreLayout = view.findViewById(R.id.view_more);
            micIcon = view.findViewById(R.id.iv_mk_mic);
            soundWaveView = view.findViewById(R.id.av_sound_wave_view);
            hideVideoCover = view.findViewById(R.id.iv_guest_title_page);
            giftIcon = view.findViewById(R.id.iv_multi_mic_gift);
            rankImage = view.findViewById(R.id.iv_video_love_rank);
            rankLayout = view.findViewById(R.id.rl_video_love_rank);
            micPositionContainer = view.findViewById(R.id.mic_postion_container);
            micPositionView = view.findViewById(R.id.tv_mic_postion);
            peoplePositionView = view.findViewById(R.id.tv_mic_people_postion);
            micPosTipsView = view.findViewById(R.id.tv_mic_pos_tips);
            getMicView = view.findViewById(R.id.tv_get_mic);
            userInfoContainer = view.findViewById(R.id.rl_user_info_container);
            peoplePositionContainer = view.findViewById(R.id.people_postion_container);
            firstFansHead = view.findViewById(R.id.iv_first_fans_head);
            stickImage = view.findViewById(R.id.iv_stick);
            countdownView = view.findViewById(R.id.love_countdown_tv);
            pendantLottieView = view.findViewById(R.id.lottie_pendant);
            micLottieView = view.findViewById(R.id.mic_lottie_gift);
            // Ties the mic lottie to the fragment's lifecycle.
            micLottieView.setLifecycleOwner(fragment);
            // Each clickable view uses this holder as listener, so onClick tells them apart by
            // view id.
            peoplePositionContainer.setOnClickListener(this);
            giftIcon.setOnClickListener(this);
            rankLayout.setOnClickListener(this);
            rankImage.setOnClickListener(this);
            getMicView.setOnClickListener(this);
            userInfoContainer.setOnClickListener(this);
            view.findViewById(R.id.root_view).setOnClickListener(this);
            // On API 21 and up the root view is clipped to a rounded outline with a 6dp radius;
            // older versions keep square corners.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.findViewById(R.id.root_view).setOutlineProvider(new CustomViewOutlineProvider(DensityUtil.dip2px(6)));
                view.findViewById(R.id.root_view).setClipToOutline(true);
            }

        }

        /**
         * Static accessors return the holder's public fields directly; bindMicState reaches most
         * seat views through them.
         */
        public static MultiTruthOrDareShiningView getTruthOrDareShiningView(MicViewHolder holder) {
            return holder.truthOrDareShiningView;
        }

        public static TextView getCountdownView(MicViewHolder holder) {
            return holder.countdownView;
        }

        public static ImageView getGiftIcon(MicViewHolder holder) {
            return holder.giftIcon;
        }

        public static ImageView getMicIcon(MicViewHolder holder) {
            return holder.micIcon;
        }

        public static AVLoadingIndicatorView getSoundWaveView(MicViewHolder holder) {
            return holder.soundWaveView;
        }

        public static TextView getGetMicView(MicViewHolder holder) {
            return holder.getMicView;
        }

        public static ConstraintLayout getUserInfoContainer(MicViewHolder holder) {
            return holder.userInfoContainer;
        }

        public static ImageView getFirstFansHead(MicViewHolder holder) {
            return holder.firstFansHead;
        }

        public static RadioSiteLottieView getPendantLottieView(MicViewHolder holder) {
            return holder.pendantLottieView;
        }

        public static TextView getMicPositionView(MicViewHolder holder) {
            return holder.micPositionView;
        }

        public static TextView getMicPosTipsView(MicViewHolder holder) {
            return holder.micPosTipsView;
        }

        public static TextView getGuestNameView(MicViewHolder holder) {
            return holder.guestNameView;
        }

        public static MultiMicLottieView getMicLottieView(MicViewHolder holder) {
            return holder.micLottieView;
        }

        public static TextView getCharmValueView(MicViewHolder holder) {
            return holder.charmValueView;
        }

        public static V6ImageView getStickImage(MicViewHolder holder) {
            return holder.stickImage;
        }

        public static LinearLayout getViewMoreLayout(MicViewHolder holder) {
            return holder.viewMoreLayout;
        }

        public static LinearLayout getMicPositionContainer(MicViewHolder holder) {
            return holder.micPositionContainer;
        }

        public static TextView getPeoplePositionView(MicViewHolder holder) {
            return holder.peoplePositionView;
        }

        public static LinearLayout getPeoplePositionContainer(MicViewHolder holder) {
            return holder.peoplePositionContainer;
        }

        @Override
        public void onClick(View v) {
            // Repeated taps within FastDoubleClickUtil's window are ignored for every clickable
            // view of the seat.
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            // The bean is looked up in the shared list by the holder's current adapter position,
            // so a tap acts on the data the seat shows at that moment.
            MultiCallBean multiCallBean = getMultiCallBean(callBeans, getAdapterPosition());
            int viewId = v.getId();
            // The more-actions dialog opens for your own seat, your own secret seat, or any seat
            // when you are manager or owner. It opens only while both the context and the call
            // helper are still present.
            if (viewId == R.id.people_postion_container) {
                if (isNullCallBean(multiCallBean)) {
                    return;
                }
                boolean isMyself = UserInfoUtils.getLoginUID().equals(multiCallBean.getMultiUserBean().getUid());
                boolean isMaster = viewModel.getIsRoomMangerOrOwner().getValue() != null
                        && viewModel.getIsRoomMangerOrOwner().getValue();
                if ((isMyself || multiCallBean.isMyselfSecret() || isMaster)
                        && contextRef.get() != null && callHelpRef.get() != null) {
                    callHelpRef.get().showMultiCallMoreDialog(contextRef.get(), multiCallBean, false);
                }
            } else if (viewId == R.id.iv_multi_mic_gift) {
                if (isNullCallBean(multiCallBean)) {
                    return;
                }
                MultiUserBean multiUserBean = multiCallBean.getMultiUserBean();
                openGiftBox(multiUserBean.getAlias(), multiUserBean.getUid());
                StatiscProxy.setEventTrackOfFupSendgiftModule();
            } else if (viewId == R.id.iv_video_love_rank) {
                MultiUserBean multiUserBean = multiCallBean.getMultiUserBean();
                viewModel.onClickAdoreRank(multiUserBean.getUid());
            } else if (viewId == R.id.tv_get_mic) { // 针对房主手动上连麦的按钮
                if (contextRef.get() == null) {
                    return;
                }
                if (!UserInfoUtils.isLogin()) {
                    V6RxBus.INSTANCE.postEvent(new ShowLoginDialogEvent());
                    return;
                }
                if (!StreamerConfiguration.isVideoCallSupported()) {
                    new DialogUtils(contextRef.get()).createDiaglog("系统版本过低，暂不支持视频连麦。").show();
                    return;
                }
                if (!BeautyEffectResPresenter.getInstance().isExistModelFiles()) {
                    return;
                }
                PermissionManager.checkCameraAndRecordPermission((Activity) contextRef.get(), new PermissionManager.PermissionListener() {
                    @Override
                    public void onGranted() {
                        if (callHelpRef.get() != null) {
                            callHelpRef.get().getMicByManager();
                        }
                    }

                    @Override
                    public void onDenied() {

                    }
                });
            } else if (viewId == R.id.root_view) {//连麦及礼物
                // A tap on the seat itself either applies for the mic on an empty seat or opens
                // the gift box on an occupied one.
                if (isNullCallBean(multiCallBean)) {
                    return;
                }
                MultiUserBean multiUserBean = multiCallBean.getMultiUserBean();
                //为空证明是空麦位，邀请连麦
                if (multiUserBean == null || TextUtils.isEmpty(multiUserBean.getAlias())) {
                    if (viewModel.getIsRoomMangerOrOwner().getValue() == null || viewModel.getIsRoomMangerOrOwner().getValue()) {
                        return;
                    }
                    //当前麦序连用户
                    if ("1".equals(multiCallBean.getCallState())) {
                        ToastUtils.showToast("您已在排麦中~");
                        return;
                    }
                    //当前麦序已连麦
                    if ("2".equals(multiCallBean.getCallState())) {
                        ToastUtils.showToast("您已在麦上~");
                        return;
                    }
                    if (contextRef.get() == null) {
                        return;
                    }
                    if (!UserInfoUtils.isLogin()) {
                        V6RxBus.INSTANCE.postEvent(new ShowLoginDialogEvent());
                        return;
                    }
                    if (!StreamerConfiguration.isVideoCallSupported()) {
                        new DialogUtils(contextRef.get()).createDiaglog("系统版本过低，暂不支持视频连麦。").show();
                        return;
                    }
                    if (!BeautyEffectResPresenter.getInstance().isExistModelFiles()) {
                        return;
                    }
                    // After the same login, support and model-file checks as the get-mic button, a
                    // granted permission posts ClickApplyMicEvent for another component to handle;
                    // a denial does nothing.
                    PermissionManager.checkCameraAndRecordPermission((Activity) contextRef.get(), new PermissionManager.PermissionListener() {
                        @Override
                        public void onGranted() {
                            V6RxBus.INSTANCE.postEvent(new ClickApplyMicEvent());
                        }

                        @Override
                        public void onDenied() {
                        }
                    });
                } else {
                    // Secret-type users cannot receive gifts, so the tap shows a toast instead of
                    // opening the gift box.
                    if (multiUserBean.isSecretType()) {
                        ToastUtils.showToast("神秘人身份不可以收礼");
                        return;
                    }
                    openGiftBox(multiUserBean.getAlias(), multiUserBean.getUid());
                    StatiscProxy.setEventTrackOfFupSendgiftModule();
                }
            } else if (viewId == R.id.rl_user_info_container) {
                if (isNullCallBean(multiCallBean)) {
                    return;
                }
                // Tapping the info area of a secret-type user does nothing. For other users a
                // UserInfoEvent with their uid is sent through EventManager.
                if (multiCallBean.getMultiUserBean().isSecretType()) {
                    return;
                }
                String uid = multiCallBean.getMultiUserBean().getUid();
                EventManager.getDefault().nodifyObservers(new UserInfoEvent(uid), "");
            }
        }
    }

    /**
     * 榜单ViewHolder
     */
    public static class RankViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views looked up from item_mic_rank; subOnBindViewHolder sets the avatar and name from
         * the bean's FansBean and the background from the card's position.
         */
        public V6ImageView avatarImage;
        public TextView nameView;
        public ImageView bgImage;

        public RankViewHolder(@NonNull View view) {
            super(view);
            avatarImage = view.findViewById(R.id.iv_user_pic);
            nameView = view.findViewById(R.id.tv_user_name);
            bgImage = view.findViewById(R.id.iv_bg);
        }
    }
}
