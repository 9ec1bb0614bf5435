/*
 * Binds a RecyclerView of mic seats and, for TypeMakeFriend7 rooms, two rank rows at positions 0
 * and 1 ahead of them. subOnBindViewHolder sends each position either to the rank branch, which
 * fills in a FansBean, or to a seat, where bindMicView sets the static seat UI and updateCallState
 * then starts or stops the audio/video stream. updateCallState keeps a MultiCallState as the tag
 * of each seat's video FrameLayout and compares it on every bind, so streaming calls happen only
 * when the seat's uid, state, hide-video flag or RTC provider changes. MicViewHolder handles seat
 * clicks such as opening the gift box, the more dialog and applying for or taking a mic, using
 * weak references to the context and call helper.
 */
package cn.v6.multivideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.bean.MultiCallState;
import cn.v6.multivideo.event.ClickApplyMicEvent;
import cn.v6.multivideo.util.MultiCallHandler;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.effect.BeautyEffectResPresenter;
import cn.v6.garnetro.v6library.event.ShowUserDialogEvent;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.CustomViewOutlineProvider;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6streamer.StreamerConfiguration;

import com.common.base.image.V6ImageView;
import com.common.bus.V6RxBus;
import com.v6.core.sdk.V6ManyVideoManager;
import com.v6.room.bean.MultiCallBean;
import com.v6.room.bean.MultiLayoutBean;
import com.v6.room.util.MultiRoomType;
import com.v6.room.util.MultiTypeFunction;

import java.util.List;

/**
 * 连麦位列表适配器
 */
public class MultiSweepVideoAdapter extends BaseVideoLoveAdapter {

    /**
     * Tag passed to every LogUtils call in this file, including those from the nested holder.
     */
    public static final String TAG = MultiSweepVideoAdapter.class.getSimpleName();
    /**
     * The default is always replaced in the constructor by the caller's value, which may be null;
     * a null type fails every instanceof check below, so it lays out like a non-TypeMakeFriend7
     * room.
     */
    public MultiRoomType roomType = new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeSweep.INSTANCE);
    public MultiSweepVideoAdapter(
            @NonNull MultiCallHandler multiCallHandler,
            @NonNull Fragment fragment,
            @NonNull List<MultiCallBean> multiVideoBeans, MultiRoomType roomType) {
        super(multiCallHandler, fragment, multiVideoBeans, roomType);
        this.roomType = roomType;
    }

    @Override
    public int subGetItemViewType(int position) {
        // Only TypeMakeFriend7 rooms have rank rows; e.g. positions 0 and 1 return 2 (rank),
        // position 2 and beyond return 1 (seat), and every other room type returns 1 for all
        // positions.
        if (roomType instanceof MultiRoomType.TypeMakeFriend7) {
            if (position == 0 || position == 1) {
                //榜单条目
                return 2;
            } else {
                return 1;
            }
        }
        return 1;
    }

    @Override
    public void subOnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards against a stale position after the list has shrunk, so get() never throws
        // IndexOutOfBoundsException.
        if (position < 0 || position >= mMultiVideoBeans.size()) {
            return;
        }

        MultiCallBean multiCallBean = mMultiVideoBeans.get(position);
        // Rank rows are checked before the null check on multiCallBean and return early, so the
        // seat logic below never runs for them.
        if (holder instanceof RankViewHolder) {
            FansBean fansBean = multiCallBean.getFansBean();
            RankViewHolder rankViewHolder = (RankViewHolder) holder;
            // An empty or missing name resets both avatar and name, so a recycled row never keeps
            // the previous user's data.
            if (fansBean != null && !TextUtils.isEmpty(fansBean.getUname())) {
                rankViewHolder.userPic.setImageURI(fansBean.getPicuser());
                rankViewHolder.userName.setText(fansBean.getUname());
            } else {
                rankViewHolder.userPic.setImageResource(R.drawable.ic_avatar_default);
                rankViewHolder.userName.setText("");
            }

            // Position 0 uses the first rank background and position 1 the gift-receiving rank
            // background; both branches set both drawables so recycled rows switch cleanly.
            if (position == 0) {
                rankViewHolder.bgImage.setImageResource(R.drawable.icon_mic_rank_bg);
                rankViewHolder.userName.setBackgroundResource(R.drawable.icon_mic_rank_name_bg);
            } else {
                //收礼榜
                rankViewHolder.bgImage.setImageResource(R.drawable.icon_mic_receive_gift_rank_bg);
                rankViewHolder.userName.setBackgroundResource(R.drawable.icon_mic_receive_gift_rank_name_bg);
            }

            // The listener captures the fansBean from this bind; a click with no uid does nothing
            // instead of opening an empty user dialog.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fansBean != null && !TextUtils.isEmpty(fansBean.getUid())) {
                        V6RxBus.INSTANCE.postEvent(new ShowUserDialogEvent(false, fansBean.getUid()));
                    }
                }
            });
            return;
        }

        // Placed after the rank branch, so a null bean only skips seat binding.
        if (multiCallBean == null) {
            return;
        }

        MicViewHolder vh = (MicViewHolder) holder;
        FrameLayout flCallLayout = vh.videoLayout;
        MultiUserBean bean = multiCallBean.getMultiUserBean();
        if (bean == null) {
            return;
        }

        String uid = bean.getUid();
        // 位置是否已经被占，根据uid判断
        boolean hasUid = !"0".equals(uid);
        // 是否是自己
        boolean isSelf = UserInfoUtils.getLoginUID().equals(uid);

        if (bean.isSecretType()) {

            // For secret users the uid cannot identify the viewer, so the bean's own
            // isMyselfSecret flag replaces the uid comparison.
            isSelf = multiCallBean.isMyselfSecret();
        }
        // The order matters: updateCallState runs second and changes the same overlays (cover,
        // progress, secret and hide-video views), so its visibility settings win over those from
        // bindMicView.
        bindMicView(multiCallBean, vh, hasUid, isSelf, position); // 绑定view相关显示内容
        updateCallState(holder, flCallLayout, multiCallBean, position);
    }

    @Override
    public RecyclerView.ViewHolder subOnCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 2 only comes from subGetItemViewType for the first two TypeMakeFriend7
        // positions; any other type inflates a seat.
        if (viewType == 2) {
            return new RankViewHolder(LayoutInflater.from(mFragment.requireActivity())
                    .inflate(R.layout.item_sweep_mic_rank, parent, false));
        }

        // Each seat holder gets the call helper, view model, shared bean list and activity so its
        // click handler can find the current bean by adapter position.
        return new MicViewHolder(LayoutInflater.from(mFragment.requireActivity())
                .inflate(R.layout.multi_item_sweep_mic, parent, false), mMultiVideoCallHelp, mRoomDataViewModel, mMultiVideoBeans,
                mFragment.requireActivity());
    }

    /**
     * Sets the static seat UI: for an occupied seat the avatar, gift-box border, score, more
     * button and numbered label; for an empty seat the get-mic button or the seat number. Every
     * view is set in both branches, so a recycled holder keeps nothing from the seat it showed
     * before.
     */
    public final void bindMicView(@NonNull MultiCallBean multiCallBean, @NonNull MicViewHolder vh, boolean hasUid, boolean isSelf, int position) {
        if (hasUid) {
            String picuser = multiCallBean.getMultiUserBean().getPicuser();

            vh.hideVideoCover.setImageURI(picuser);
            // 被礼物盒子选中时展示边框
            if (multiCallBean.isSelectedByGiftBox()) {
                // Blue is the default border. The top-fan uid is checked before the top gift
                // receiver, so a uid matching both gets yellow, not pink.
                int borderResId = R.drawable.multi_shape_mic_border_blue;

                if (!TextUtils.isEmpty(mFirstFansUid) && mFirstFansUid.equals(multiCallBean.getMultiUserBean().getUid())) {
                    borderResId = R.drawable.multi_shape_mic_border_yellow;
                } else if (!TextUtils.isEmpty(mFirstReceiveGiftUid) && mFirstReceiveGiftUid.equals(multiCallBean.getMultiUserBean().getUid())) {
                    borderResId = R.drawable.multi_shape_mic_border_pink;
                }
                vh.micBorderView.setImageResource(borderResId);
                vh.micBorderView.setVisibility(View.VISIBLE);
            } else {
                vh.micBorderView.setVisibility(View.GONE);
            }
            // A missing or empty integral is shown as "0", so the score view never keeps the last
            // user's text.
            if (!TextUtils.isEmpty(multiCallBean.getMultiUserBean().getIntegral())) {
                MicViewHolder.getScoreView(vh).setText(multiCallBean.getMultiUserBean().getIntegral());
            }else{
                MicViewHolder.getScoreView(vh).setText("0");
            }

            MicViewHolder.getScoreView(vh).setVisibility(View.VISIBLE);

            // The more button is shown only for the viewer's own seat or when the call helper
            // reports matchmaker; in every other case it is hidden.
            if (isSelf || mMultiVideoCallHelp.isMatchmaker()) {
                MicViewHolder.getViewMoreView(vh).setVisibility(View.VISIBLE);
            } else {
                MicViewHolder.getViewMoreView(vh).setVisibility(View.GONE);
            }

            MicViewHolder.getMicPositionContainer(vh).setVisibility(View.GONE);

            // 麦上用户序号相关内容展示
            if ((!(roomType instanceof MultiRoomType.TypeMakeFriend7) && position == 0) ||
                    (roomType instanceof MultiRoomType.TypeMakeFriend7 && position == 2)) {
                // The host seat is position 0 in most rooms and position 2 in TypeMakeFriend7
                // rooms, where the two rank rows come first.
                MicViewHolder.getMicPeoplePositionView(vh).setText("主持");
                ((LinearLayout.LayoutParams) MicViewHolder.getViewMoreView(vh).getLayoutParams()).leftMargin = DensityUtil.dip2px(3);
                MicViewHolder.getPeoplePositionContainer(vh).setBackgroundResource(R.drawable.multi_bg_mic_anchor);
            } else {
                if(roomType instanceof MultiRoomType.TypeMakeFriend7){
                    // In TypeMakeFriend7 rooms seat numbers skip the two rank rows and the host:
                    // position 5 displays "3". Elsewhere the position is shown as is, e.g. 3 shows
                    // "3".
                    MicViewHolder.getMicPeoplePositionView(vh).setText(String.valueOf(position - 2));
                } else {
                    MicViewHolder.getMicPeoplePositionView(vh).setText(String.valueOf(position));
                }

                ((LinearLayout.LayoutParams) MicViewHolder.getViewMoreView(vh).getLayoutParams()).leftMargin = DensityUtil.dip2px(7);
                MicViewHolder.getPeoplePositionContainer(vh).setBackgroundResource(R.drawable.multi_bg_mic_audience);
            }

            MicViewHolder.getPeoplePositionContainer(vh).setVisibility(View.VISIBLE);
            MicViewHolder.getGetMicView(vh).setVisibility(View.GONE);

        } else { // 未占位
            // An empty seat hides every occupant overlay, including secretPicView and
            // progressLayout, which updateCallState may have shown for an earlier user.
            vh.hideVideoCover.setVisibility(View.GONE);
            vh.progressLayout.setVisibility(View.GONE);
            MicViewHolder.getScoreView(vh).setVisibility(View.GONE);
            vh.micBorderView.setVisibility(View.GONE);
            vh.secretPicView.setVisibility(View.GONE);
            MicViewHolder.getViewMoreView(vh).setVisibility(View.GONE);

            MicViewHolder.getMicPositionContainer(vh).setVisibility(View.VISIBLE);
            // 房管/房主展示”抽取按钮“，普通用户展示麦的序号
            if (mRoomDataViewModel.getIsRoomMangerOrOwner().getValue() != null && mRoomDataViewModel.getIsRoomMangerOrOwner().getValue()) {
                MicViewHolder.getGetMicView(vh).setVisibility(View.VISIBLE);
                MicViewHolder.getMicPositionView(vh).setVisibility(View.GONE);
                // For managers a call state of "0" shows only the get-mic button. Any other state
                // shows the seat number or host label.
                if ("0".equals(multiCallBean.getCallState())) {
                    MicViewHolder.getGetMicView(vh).setVisibility(View.VISIBLE);
                    MicViewHolder.getMicPositionView(vh).setVisibility(View.GONE);
                    MicViewHolder.getMicPosTipsView(vh).setVisibility(View.GONE);
                } else {

                    MicViewHolder.getGetMicView(vh).setVisibility(View.GONE);

                    if ((!(roomType instanceof MultiRoomType.TypeMakeFriend7) && position == 0) ||
                            (roomType instanceof MultiRoomType.TypeMakeFriend7 && position == 2)) {
                        MicViewHolder.getMicPosTipsView(vh).setVisibility(View.GONE);
                        // The host label uses 20sp and numbered seats 40sp; both branches set the
                        // size because recycled TextViews keep the last one.
                        MicViewHolder.getMicPositionView(vh).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                        MicViewHolder.getMicPositionView(vh).setText("主持");
                    } else {
                        MicViewHolder.getMicPosTipsView(vh).setVisibility(View.VISIBLE);
                        if(roomType instanceof MultiRoomType.TypeMakeFriend7){
                            MicViewHolder.getMicPositionView(vh).setText(String.valueOf(position - 2));
                        } else {
                            MicViewHolder.getMicPositionView(vh).setText(String.valueOf(position));
                        }
                        MicViewHolder.getMicPositionView(vh).setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
                    }

                    MicViewHolder.getMicPositionView(vh).setVisibility(View.VISIBLE);
                }
            } else {
                MicViewHolder.getGetMicView(vh).setVisibility(View.GONE);

                if ((!(roomType instanceof MultiRoomType.TypeMakeFriend7) && position == 0) ||
                        (roomType instanceof MultiRoomType.TypeMakeFriend7 && position == 2)) {
                    MicViewHolder.getMicPosTipsView(vh).setVisibility(View.GONE);
                    MicViewHolder.getMicPositionView(vh).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    MicViewHolder.getMicPositionView(vh).setText("主持");
                } else {
                    MicViewHolder.getMicPosTipsView(vh).setVisibility(View.VISIBLE);
                    if(roomType instanceof MultiRoomType.TypeMakeFriend7){
                        MicViewHolder.getMicPositionView(vh).setText(String.valueOf(position - 2));
                    } else {
                        MicViewHolder.getMicPositionView(vh).setText(String.valueOf(position));
                    }
                    MicViewHolder.getMicPositionView(vh).setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
                }

                MicViewHolder.getMicPositionView(vh).setVisibility(View.VISIBLE);
            }

            // Empty seats never show the occupant number badge, which the occupied branch makes
            // visible.
            MicViewHolder.getPeoplePositionContainer(vh).setVisibility(View.GONE);
        }

    }

    /**
     * Compares the seat's current call state with the MultiCallState tag left on flCallLayout by
     * the last bind. It stops the earlier local publish or remote play, starts the new one, and
     * then writes a new tag. The holder must be a CallViewHolder, because it is cast on every
     * start or stop path.
     */
    public final void updateCallState(RecyclerView.ViewHolder holder, @NonNull FrameLayout flCallLayout, @NonNull MultiCallBean multiCallBean, int position) {
        MultiUserBean userBean = multiCallBean.getMultiUserBean();
        if (userBean == null) {
            return;
        }
        String currentUid = userBean.getUid();
        // The RTC provider is turned into a string so it can be compared with the brand in the
        // tag; a change of provider forces a rebind even when the uid and state match.
        String currentManyVideoSdkBrand = V6ManyVideoManager.getRTCProvider() + "";
        String channel = multiCallBean.getChannel();


        int currentState = MultiVideoCallHelp.getCurrentMultiCallState(multiCallBean);

        // With no tag, as on a first bind, the defaults (-1, empty uid and brand, false flags)
        // never match a real state, so streaming always starts.
        MultiCallState oldStatus = MultiVideoCallHelp.getOldMultiCallState(flCallLayout);
        int oldState = -1;
        String oldUid = "";
        String oldSdkBrand = "";
        boolean isOldSecretType = false;
        boolean isOldHideVideo = false;
        if (oldStatus != null) {
            oldState = oldStatus.getState();
            oldUid = oldStatus.getUid();
            oldSdkBrand = oldStatus.getSdkBrand();
            isOldSecretType = oldStatus.isSecret();
            isOldHideVideo = oldStatus.isHideVideo();
        }

        LogUtils.e(TAG, "position : " + position + "  uid : " + currentUid + "  currentState : "
                + currentState + "   oldState : " + oldState
                + "  channel : " + channel + "  multiCallBean : " + multiCallBean.toString());

        // 作为视频连麦者，根据用户的sound字段设置是否是静音还是取消静音
        if (currentState == 1) {
            // It runs before the early return, so the local mic's mute state follows the user's
            // sound flag ("1" turns it on) on every bind, even when nothing else changed.
            mMultiVideoCallHelp.enableMicByLocal("1".equals(multiCallBean.getMultiUserBean().getSound()));
        }

        // A value of "2" in mVideoSwitchMap marks the user's video as hidden; a null map or a
        // missing entry counts as not hidden.
        String hideVideoUserId = mVideoSwitchMap == null ? "" : mVideoSwitchMap.get(currentUid);
        boolean currentIsHideVideo = ("2".equals(hideVideoUserId));
        boolean ishideVideoStatusChanged = false;
        // Despite its name, the flag is true when the old and current hide-video values are equal,
        // and the early return below needs it to be true.
        if (isOldHideVideo == currentIsHideVideo) {
            ishideVideoStatusChanged = true;
        }
        // 状态没有变化，现在图层上的状态一致，该条目实际状态一致
        if (currentUid.equals(oldUid)
                && (currentState == oldState)
                && ishideVideoStatusChanged
                && oldSdkBrand.equals(currentManyVideoSdkBrand)
        ) {
            return;
        }

        // 状态变化，停止上一次连麦动作
        if (oldState == 1) {
            LogUtils.e(TAG, "updateMultiCallState --- stopPublishByLocal() -- position :  " + position + " uid : " + currentUid + "  channel : " + channel);
            // 当前关闭麦克风,停止推流
            if (isOldSecretType) {
                mMultiVideoCallHelp.stopSecretPublish();
                CallViewHolder callViewHolder = (CallViewHolder) holder;
                callViewHolder.secretPicView.setVisibility(View.GONE);
            } else if (isOldHideVideo && isVideoOpen) {
                mMultiVideoCallHelp.stopHideVideoPublish();
                CallViewHolder callViewHolder = (CallViewHolder) holder;
                callViewHolder.hideVideoBlurView.setVisibility(View.GONE);
                callViewHolder.hideVideoPicLayout.setVisibility(View.GONE);
                callViewHolder.hideVideoPicView.setVisibility(View.GONE);
            } else {
                mMultiVideoCallHelp.stopPublishByLocal();
            }
            // 切断布局和渲染View关系
            mMultiVideoCallHelp.removeView(flCallLayout);

        } else if (oldState == 2) {
            // 其他人停止发言
            if (oldStatus != null) {
                // State 2 was a remote stream. It stops playback for the old tag's uid, because
                // the seat may now belong to someone else.
                LogUtils.e(TAG, "updateMultiCallState() --- stopPlayOfRemoteVideo() -- position :  " + position + " uid : " + oldStatus.getUid() + "  channel : " + channel);
                mMultiVideoCallHelp.stopPlayOfRemoteVideo(oldStatus.getUid());
                // 切断布局和渲染View关系
                mMultiVideoCallHelp.removeView(flCallLayout);
                CallViewHolder callViewHolder = (CallViewHolder) holder;
                // Unregisters the holder's callback before the covers are hidden, so a late
                // callback from the old stream cannot show them again.
                callViewHolder.unregisterCallback();
                callViewHolder.hideVideoCover.setVisibility(View.GONE);
                callViewHolder.progressLayout.setVisibility(View.GONE);
                if (isOldSecretType) {
                    callViewHolder.secretPicView.setVisibility(View.GONE);
                } else if (isOldHideVideo) {
                    callViewHolder.hideVideoBlurView.setVisibility(View.GONE);
                    callViewHolder.hideVideoPicLayout.setVisibility(View.GONE);
                    callViewHolder.hideVideoPicView.setVisibility(View.GONE);
                }
            }
        }

        // 开始当前连麦动作
        if (currentState == 1) {
            // 当前开启麦克风说话，开始推流，连麦
            MultiLayoutBean layout = multiCallBean.getLayout();
            // Returning here skips writing the tag, so the next bind compares against the previous
            // state again and repeats the teardown above.
            if (layout == null) {
                LogUtils.e(TAG, "updateMultiCallState() --- startPublishByLocal() -- no --layout == null -- position :  " + position + " uid : " + currentUid + "  channel : " + channel);
                return;
            }
            if (multiCallBean.isMyselfSecret()) {
                // A secret publish uses the bitrate from the layout's live settings and shows the
                // secret picture overlay in the seat.
                mMultiVideoCallHelp.startPublishSecret((BaseFragmentActivity) mFragment.requireActivity(), flCallLayout, currentUid, channel, String.valueOf(layout.getLive().getBitrate()));
                CallViewHolder callViewHolder = (CallViewHolder) holder;
                callViewHolder.secretPicView.setVisibility(View.VISIBLE);
            } else {
                // 隐身
                if ("2".equals(userBean.getVideoSwitch())) {
                    CallViewHolder vh = (CallViewHolder) holder;
                    vh.hideVideoBlurView.setVisibility(View.VISIBLE);
                    vh.hideVideoPicLayout.setVisibility(View.VISIBLE);
                    vh.hideVideoPicView.setVisibility(View.VISIBLE);
                    showUrlBlurAndPublish(vh.hideVideoBlurView, vh.videoLayout, multiCallBean.getMultiUserBean().getPicuser(), currentUid, channel, getBitRate(multiCallBean));
                    vh.hideVideoPicView.setImageURI(multiCallBean.getMultiUserBean().getPicuser());
                } else {
                    mMultiVideoCallHelp.startPublishByLocal(flCallLayout, currentUid, channel, String.valueOf(layout.getLive().getBitrate()));
                }
            }

            LogUtils.e(TAG, "updateMultiCallState() --- startPublishByLocal() -- position :  " + position + " uid : " + currentUid + "  channel : " + channel + " bitrate : " + layout.getLive().getBitrate());

        } else if (currentState == 2) {
            // 当前为接收流，开始拉流
            mMultiVideoCallHelp.startPlayOfRemoteVideo(flCallLayout, UserInfoUtils.getLoginUID(), currentUid,
                    channel);


            // The remote stream is played with the viewer's login uid as the local id and the
            // seat's uid as the remote one. The cover and progress stay over the video while it
            // connects.
            CallViewHolder vh = (CallViewHolder) holder;
            // 显示主播头像
            vh.showCover();
            String picuser = multiCallBean.getMultiUserBean().getPicuser();

            // The cover and progress show only when an avatar URL exists. Hidden video then hides
            // progress again, since no frames will arrive.
            if (!TextUtils.isEmpty(picuser)) {
                vh.hideVideoCover.setImageURI(picuser);
                vh.hideVideoCover.setVisibility(View.VISIBLE);
                vh.progressLayout.setVisibility(View.VISIBLE);
            }
            // A secret user's overlay is checked before the hidden-video switch, so a user
            // matching both only gets the secret picture.
            if (userBean.isSecretType()) {
                vh.secretPicView.setVisibility(View.VISIBLE);
            } else if ("2".equals(userBean.getVideoSwitch())) {
                vh.hideVideoBlurView.setVisibility(View.VISIBLE);
                vh.hideVideoPicLayout.setVisibility(View.VISIBLE);
                vh.hideVideoPicView.setVisibility(View.VISIBLE);
                vh.progressLayout.setVisibility(View.GONE);
            }

            LogUtils.e(TAG, "updateMultiCallState() --- startPlayOfRemoteVideo() -- position :  " + position + " uid : " + currentUid + "  channel : " + channel);
        }

        MultiCallState multiCallState;
        // The new tag reads the hide-video flag from mVideoSwitchMap, the same source as the
        // comparison above, and not from the bean's video switch. The next bind's early return
        // depends on this.
        multiCallState = new MultiCallState(currentState, currentUid, userBean.isSecretType(), "2".equals(mVideoSwitchMap == null ? "" : mVideoSwitchMap.get(currentUid)), currentManyVideoSdkBrand);
        flCallLayout.setTag(multiCallState);
    }

    /**
     * Seat holder. It binds the seat's layout views on top of the base CallViewHolder and handles
     * seat clicks. The static getters below give bindMicView access to its fields.
     */
    public static class MicViewHolder extends CallViewHolder {
        public final LinearLayout viewMore, micPositionContainer, peoplePositionContainer;
        public final TextView micPosition, micPeoplePosition, micPosTips, getMicButton;
        public MultiRoomDataViewModel roomDataViewModel;
        public final TextView score;

        /**
         * videoLayout and hideVideoCover are base-class fields, reassigned here to this layout's
         * views so the streaming code in updateCallState draws into them.
         */
        public MicViewHolder(View itemView, MultiVideoCallHelp callHelp, MultiRoomDataViewModel roomDataViewModel, List<MultiCallBean> multiCallBeans, Context context) {
            super(itemView, callHelp, multiCallBeans, context);
            LogUtils.e(TAG, "MakeFriendHolder()--");
            this.roomDataViewModel = roomDataViewModel;
            videoLayout = itemView.findViewById(R.id.fl_video_layout);

            viewMore = itemView.findViewById(R.id.view_more);
            hideVideoCover = itemView.findViewById(R.id.iv_guest_title_page);
            micPositionContainer = itemView.findViewById(R.id.mic_postion_container);
            micPosition = itemView.findViewById(R.id.tv_mic_postion);
            micPeoplePosition = itemView.findViewById(R.id.tv_mic_people_postion);
            micPosTips = itemView.findViewById(R.id.tv_mic_pos_tips);

            getMicButton = itemView.findViewById(R.id.tv_get_mic);
            peoplePositionContainer = itemView.findViewById(R.id.people_postion_container);
            score = itemView.findViewById(R.id.tv_score);

            // The number badge, get-mic button and whole card all route to onClick, which tells
            // them apart by view id.
            peoplePositionContainer.setOnClickListener(this);
            getMicButton.setOnClickListener(this);
            itemView.findViewById(R.id.root_view).setOnClickListener(this);

            // On Lollipop and above the card is clipped to an outline with a 6dp radius, so the
            // video surface gets rounded corners too.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                itemView.findViewById(R.id.root_view).setOutlineProvider(
                        new CustomViewOutlineProvider(DensityUtil.dip2px(6)));
                itemView.findViewById(R.id.root_view).setClipToOutline(true);
            }
        }

        @Override
        public void onClick(View v) {
            // Fast repeat taps are dropped, so a double tap cannot open two dialogs or send two
            // mic requests.
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }

            // The bean is looked up from the shared list by the current adapter position at click
            // time, not kept from bind time, so it shows the latest data.
            int pos = getAdapterPosition();
            MultiCallBean multiCallBean = getMultiCallBean(callBeans, pos);
            MultiUserBean multiUserBean;
            int id = v.getId();
            if (id == R.id.people_postion_container) {
                //规则: 1. 是自己 2. 是匿身人 3. 是房管或房主
                if (isNullCallBean(multiCallBean)) {
                    return;
                }
                boolean isSelf = UserInfoUtils.getLoginUID().equals(multiCallBean.getMultiUserBean().getUid());
                // The more dialog opens only for the viewer's own seat, their own secret seat, or
                // a manager/owner, and only while the context and helper references are still
                // alive.
                if ((isSelf || multiCallBean.isMyselfSecret() || (roomDataViewModel.getIsRoomMangerOrOwner().getValue() != null && roomDataViewModel.getIsRoomMangerOrOwner().getValue())) && contextRef.get() != null && callHelpRef.get() != null) {
                    callHelpRef.get().showMultiCallMoreDialog(contextRef.get(), multiCallBean, false);
                }

            } else if (id == R.id.iv_multi_mic_gift) {
                if (isNullCallBean(multiCallBean)) {
                    return;
                }
                multiUserBean = multiCallBean.getMultiUserBean();
                openGiftBox(multiUserBean.getAlias(), multiUserBean.getUid());
                // 礼物盒子发送礼物，需要埋点
                StatiscProxy.setEventTrackOfFupSendgiftModule();
            } else if (id == R.id.iv_video_love_rank) {
                // Gets the occupant's uid and passes it to the view model's adore-rank handler.
                multiUserBean = multiCallBean.getMultiUserBean();
                roomDataViewModel.onClickAdoreRank(multiUserBean.getUid());

            } else if (id == R.id.tv_get_mic) {
                // A manager taking a mic must pass, in order, the login check, the video-call
                // support check, the model-file check and the camera/record permission check. Any
                // failure stops it without calling the helper.
                if (contextRef.get() == null || !UserInfoUtils.isLoginWithTips((Activity) contextRef.get())) {
                    return;
                }
                // 抽麦前做系统版本检测
                if (!StreamerConfiguration.isVideoCallSupported()) {
                    new DialogUtils(contextRef.get())
                            .createDiaglog("系统版本过低，暂不支持视频连麦。")
                            .show();
                    return;
                }
                // 模型文件必须存在
                if (!BeautyEffectResPresenter.getInstance().isExistModelFiles()) {
                    return;
                }
                PermissionManager.checkCameraAndRecordPermission((Activity) contextRef.get(), new PermissionManager.PermissionListener() {
                    @Override
                    public void onGranted() {
                        if (callHelpRef.get() != null) {
                            // The helper reference is checked again inside the callback, because
                            // the permission result can arrive after the holder's helper has been
                            // collected.
                            callHelpRef.get().getMicByManager();
                        }
                    }

                    @Override
                    public void onDenied() {
                    }
                });
            } else if (id == R.id.root_view) {
                if (isNullCallBean(multiCallBean)) {
                    return;
                }
                multiUserBean = multiCallBean.getMultiUserBean();
                // A non-empty alias means the seat is occupied. Tapping it opens the gift box,
                // except for secret users, who get a toast because they cannot receive gifts.
                if (multiUserBean != null && !TextUtils.isEmpty(multiUserBean.getAlias())) {
                    // 神秘人不能收礼
                    if (multiUserBean.isSecretType()) {
                        ToastUtils.showToast("神秘人身份不可以收礼");
                    } else {

                        openGiftBox(multiUserBean.getAlias(), multiUserBean.getUid());
                        // 礼物盒子发送礼物，需要埋点
                        StatiscProxy.setEventTrackOfFupSendgiftModule();
                    }
                } else {
                    // Empty seats react only for viewers whose manager/owner value is non-null and
                    // false. A null value does nothing, and managers use the get-mic button
                    // instead.
                    if (roomDataViewModel.getIsRoomMangerOrOwner().getValue() != null && !roomDataViewModel.getIsRoomMangerOrOwner().getValue()) {
                        // Call state "1" means the viewer is already queued and "2" means already
                        // on the mic. In either case a toast is shown instead of a new request.
                        if ("1".equals(multiCallBean.getCallState())) { // 已经排麦
                            ToastUtils.showToast("您已在排麦中~");
                        } else if ("2".equals(multiCallBean.getCallState())) { // 已经上麦
                            ToastUtils.showToast("您已在麦上~");
                        } else {
                            if (contextRef.get() == null || !UserInfoUtils.isLoginWithTips((Activity) contextRef.get())) {
                                return;
                            }
                            // 抽麦前做系统版本检测
                            if (!StreamerConfiguration.isVideoCallSupported()) {
                                new DialogUtils(contextRef.get())
                                        .createDiaglog("系统版本过低，暂不支持视频连麦。")
                                        .show();
                                return;
                            }
                            // 模型文件必须存在
                            if (!BeautyEffectResPresenter.getInstance().isExistModelFiles()) {
                                return;
                            }
                            PermissionManager.checkCameraAndRecordPermission((Activity) contextRef.get(), new PermissionManager.PermissionListener() {
                                @Override
                                public void onGranted() {
                                    // When permission is granted, an ordinary viewer's apply
                                    // request is posted on the bus instead of going straight to
                                    // the call helper.
                                    V6RxBus.INSTANCE.postEvent(new ClickApplyMicEvent());
                                }

                                @Override
                                public void onDenied() {

                                }
                            });
                        }
                    }

                }

            }
        }

        /**
         * The static accessors let the outer adapter read the holder's private-purpose views
         * without referring to the fields by name.
         */
        public static LinearLayout getViewMoreView(MicViewHolder vh) {
            return vh.viewMore;
        }

        public static LinearLayout getMicPositionContainer(MicViewHolder vh) {
            return vh.micPositionContainer;
        }

        public static TextView getMicPosTipsView(MicViewHolder vh) {
            return vh.micPosTips;
        }

        public static TextView getMicPeoplePositionView(MicViewHolder vh) {
            return vh.micPeoplePosition;
        }

        public static LinearLayout getPeoplePositionContainer(MicViewHolder vh) {
            return vh.peoplePositionContainer;
        }

        public static TextView getGetMicView(MicViewHolder vh) {
            return vh.getMicButton;
        }

        public static TextView getMicPositionView(MicViewHolder vh) {
            return vh.micPosition;
        }

        public static TextView getScoreView(MicViewHolder vh) {
            return vh.score;
        }


    }

    /**
     * Holds the avatar, name and background of one rank row, used only at TypeMakeFriend7
     * positions 0 and 1.
     */
    public static class RankViewHolder extends RecyclerView.ViewHolder {
        public V6ImageView userPic;
        public TextView userName;
        public ImageView bgImage;

        public RankViewHolder(@NonNull View itemView) {
            super(itemView);
            userPic = itemView.findViewById(R.id.iv_user_pic);
            userName = itemView.findViewById(R.id.tv_user_name);
            bgImage = itemView.findViewById(R.id.iv_bg);
        }
    }

}
