/*
 * Binds each seat of a make-friend PK video room grid and starts or stops that seat's audio and
 * video stream. subOnBindViewHolder sets the seat's look: the placeholder, nickname, gift-box
 * border colour, anchor tag and the "more" button. It then calls updateCallState. updateCallState
 * compares the new state with a MultiCallState kept as the tag of the seat's video frame, stops
 * the old publish or remote play, starts the new one and stores a fresh tag. That tag is the only
 * state carried between binds, so it decides whether a rebind touches the stream at all.
 * releaseSeatStream does just the teardown for empty seats and clears the tag.
 */
package cn.v6.multivideo.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.bean.MultiCallState;
import cn.v6.multivideo.util.MultiCallHandler;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.event.ShowUserDialogEvent;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.CustomViewOutlineProvider;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.bytedance.applog.tracker.Tracker;
import com.common.bus.V6RxBus;
import com.v6.core.sdk.V6ManyVideoManager;
import com.v6.room.bean.MultiCallBean;
import com.v6.room.bean.MultiLayoutBean;
import com.v6.room.util.MultiRoomType;
import com.v6.room.util.MultiTypeFunction;

import java.util.List;

/**
 * The bean list, call helper, fragment, side flag, gift-rank uids, video-switch map and
 * isVideoOpen are not declared here, so they come from the superclass.
 */
public class MultiPKMakeFriendAdapter extends BaseVideoLoveAdapter {

    /**
     * Used as the log tag for the publish message in updateCallState.
     */
    public static final String TAG = "MultiPKMakeFriendAdapter";

    public MultiPKMakeFriendAdapter(@NonNull MultiCallHandler multiCallHandler, @NonNull Fragment fragment, @NonNull List<MultiCallBean> beans) {
        // The base receives a make-friend room type built with the PK function.
        super(multiCallHandler, fragment, beans, new MultiRoomType.TypeMakeFriend(MultiTypeFunction.TypePk.INSTANCE));
    }

    @Override
    public void subOnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A stale position after the list shrinks is ignored rather than throwing on get().
        if (position < 0 || position >= mMultiVideoBeans.size()) {
            return;
        }
        // The cast holds because subOnCreateViewHolder only builds PkMicViewHolder, under the
        // single view type 0.
        PkMicViewHolder micViewHolder = (PkMicViewHolder) holder;
        MultiCallBean callBean = mMultiVideoBeans.get(position);
        // A null bean leaves the holder showing whatever it was last bound to.
        if (callBean == null) {
            return;
        }
        // "0" marks an empty seat. The old user's stream, border and click listener are released,
        // and the method returns before the name, anchor tag and stream update are set.
        if ("0".equals(callBean.getUid())) { // 麦位无人
            micViewHolder.micSeatDefaultIcon.setVisibility(View.VISIBLE);
            micViewHolder.userNameView.setVisibility(View.GONE);
            micViewHolder.micBorderView.setVisibility(View.GONE);
            micViewHolder.moreIcon.setVisibility(View.GONE);
            micViewHolder.itemView.setOnClickListener(null);
            releaseSeatStream(micViewHolder);
            return;
        } else {
            micViewHolder.micSeatDefaultIcon.setVisibility(View.GONE);
        }
        // A seat with a uid but no user or no alias gets the placeholder look. The anchor tag and
        // updateCallState still run below; updateCallState returns at once if the user bean is
        // null.
        if (callBean.getMultiUserBean() == null || TextUtils.isEmpty(callBean.getMultiUserBean().getAlias())) {
            micViewHolder.userNameView.setVisibility(View.GONE);
            micViewHolder.micSeatDefaultIcon.setVisibility(View.VISIBLE);
            micViewHolder.micBorderView.setVisibility(View.GONE);
            micViewHolder.secretPicView.setVisibility(View.GONE);
        } else {
            micViewHolder.userNameView.setText(callBean.getMultiUserBean().getAlias());
            micViewHolder.userNameView.setVisibility(View.VISIBLE);
            // The "more" button appears only for a matchmaker, and only on the seats where the
            // item click opens the gift box. For example, with mIsInLeft true, position 2 hides it
            // and position 0 shows it.
            if (mMultiVideoCallHelp.isMatchmaker()) {
                if (mIsInLeft) {
                    if (position == 2 || position == 3 || position == 6 || position == 7) {
                        micViewHolder.moreIcon.setVisibility(View.GONE);
                    } else {
                        micViewHolder.moreIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (position == 0 || position == 1 || position == 4 || position == 5) {
                        micViewHolder.moreIcon.setVisibility(View.GONE);
                    } else {
                        micViewHolder.moreIcon.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                micViewHolder.moreIcon.setVisibility(View.GONE);
            }
            // Border priority: yellow if the user is mFirstFansUid, else pink if the user is
            // mFirstReceiveGiftUid, else blue. A user matching both uids gets yellow because that
            // check runs first.
            if (callBean.isSelectedByGiftBox()) {
                int picBackground = R.drawable.multi_shape_mic_border_blue;
                if (!TextUtils.isEmpty(mFirstFansUid) && mFirstFansUid.equals(callBean.getMultiUserBean().getUid())) {
                    picBackground = R.drawable.multi_shape_mic_border_yellow;
                } else if (!TextUtils.isEmpty(mFirstReceiveGiftUid) && mFirstReceiveGiftUid.equals(callBean.getMultiUserBean().getUid())) {
                    picBackground = R.drawable.multi_shape_mic_border_pink;
                }
                micViewHolder.micBorderView.setImageResource(picBackground);
                micViewHolder.micBorderView.setVisibility(View.VISIBLE);
            } else {
                micViewHolder.micBorderView.setVisibility(View.GONE);
            }
        }
        // Positions 0 and 2 carry an anchor tag, the default image at 0 and the blue one at 2.
        // Every other seat hides it, so a recycled holder never keeps a stale tag.
        if (position == 0 || position == 2) {
            micViewHolder.anchorTagIcon.setVisibility(View.VISIBLE);
            if (position == 0) {
                micViewHolder.anchorTagIcon.setImageResource(R.drawable.multi_icon_anchor_mic_tag);
            } else {
                micViewHolder.anchorTagIcon.setImageResource(R.drawable.multi_icon_anchor_mic_tag_blue);
            }
        } else {
            micViewHolder.anchorTagIcon.setVisibility(View.GONE);
        }

        // Runs on every occupied bind. It decides internally whether the stream really has to
        // change.
        updateCallState(holder, micViewHolder.videoLayout, callBean);

        // 点击
        micViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);

                // Same side split as the moreIcon rule. With mIsInLeft false, position 4 gives
                // false and opens the user dialog, while position 2 gives true and opens the gift
                // box.
                boolean isInLeft;
                if (mIsInLeft) {
                    isInLeft = position != 2 && position != 3 && position != 6 && position != 7;
                } else {
                    isInLeft = position != 0 && position != 1 && position != 4 && position != 5;
                }

                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                MultiUserBean multiUser = callBean.getMultiUserBean();
                if (multiUser == null || TextUtils.isEmpty(multiUser.getAlias())) { // 麦位无人
                    return;
                }

                // On gift-box seats a secret user only gets a toast and others open the gift box
                // with tracking. On the other seats a ShowUserDialogEvent is posted on the bus,
                // but not for secret users.
                if (isInLeft) {
                    if (multiUser.isSecretType()) { // 神秘人
                        // 如果是神秘人，提示不可收礼
                        ToastUtils.showToast("神秘人身份不可以收礼");
                    } else {
                        openGiftBox(multiUser.getAlias(), multiUser.getUid());
                        // 礼物箱
                        StatiscProxy.setEventTrackOfFupSendgiftModule();
                    }
                } else {
                    if (!multiUser.isSecretType()) { // 不是神秘人
                        V6RxBus.INSTANCE.postEvent(new ShowUserDialogEvent(true, multiUser.getUid()));
                    }
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder subOnCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the activity, so requireActivity throws if the fragment is no longer
        // attached at creation time.
        return new PkMicViewHolder(LayoutInflater.from(mFragment.requireActivity()).inflate(R.layout.multi_item_makefriend_pk_mic, parent, false), mMultiVideoCallHelp, mMultiVideoBeans, mFragment.requireActivity());
    }

    @Override
    public int subGetItemViewType(int position) {
        // All seats share one layout, so every position reports type 0.
        return 0;
    }

    /**
     * Keeps the seat's stream in step with the bean. It reads the old state from the frame's tag
     * and returns early if nothing relevant changed. Otherwise it tears down the old stream,
     * starts the new one by state and writes the new tag. In both switches, state 1 means
     * publishing locally, state 2 means playing a remote stream, and any other value does nothing.
     */
    public final void updateCallState(RecyclerView.ViewHolder holder, @NonNull FrameLayout newView, @NonNull MultiCallBean callBean) {
        MultiUserBean multiUser = callBean.getMultiUserBean();
        if (multiUser == null) {
            return;
        }

        String newUid = multiUser.getUid();
        // The RTC provider is kept as a string so a provider change alone forces the stream to
        // restart.
        String newSdkBrand = "" + V6ManyVideoManager.getRTCProvider();
        String newChannel = callBean.getChannel();
        int newState = MultiVideoCallHelp.getCurrentMultiCallState(callBean);

        // Without a tag these defaults stand. oldState -1 matches no case in the teardown switch,
        // so a first bind only starts streams.
        int oldState = -1;
        String oldUid = "";
        String oldSdkBrand = "";

        MultiCallState oldMultiCallState = MultiVideoCallHelp.getOldMultiCallState(newView);
        boolean oldIsSecret = false;
        boolean oldIsHideVideo = false;
        if (oldMultiCallState != null) {
            oldState = oldMultiCallState.getState();
            oldUid = oldMultiCallState.getUid();
            oldSdkBrand = oldMultiCallState.getSdkBrand();
            oldIsSecret = oldMultiCallState.isSecret();
            oldIsHideVideo = oldMultiCallState.isHideVideo();
        }

        // This runs before the early return, so a change of the user's sound flag ("1" enables)
        // reaches the local mic even when the stream itself is unchanged.
        if (newState == 1) {
            mMultiVideoCallHelp.enableMicByLocal("1".equals(callBean.getMultiUserBean().getSound()));
        }

        // Compares the stored hide flag with whether mVideoSwitchMap now holds "2" for this uid,
        // where a null map counts as not hidden. Example: stored false and map value "2" gives
        // true, which forces a restart.
        boolean isHideVideoStateChange = oldIsHideVideo != "2".equals(mVideoSwitchMap == null ? "" : mVideoSwitchMap.get(newUid));

        // Uid, state, hide flag and provider must all match the tag to skip work. Any one
        // difference restarts the stream.
        if (newUid.equals(oldUid) && newState == oldState && !isHideVideoStateChange && newSdkBrand.equals(oldSdkBrand)) { // 与前一个状态相同
            return;
        }
        CallViewHolder callViewHolder = (CallViewHolder) holder;
        // The teardown follows the old tag rather than the bean, because the bean may already
        // describe a different user.
        switch (oldState) { // 初始化时有可能没有保存tag
            case 1:
                // 停止视频推流
                if (oldIsSecret) {
                    mMultiVideoCallHelp.stopSecretPublish();
                    callViewHolder.secretPicView.setVisibility(View.GONE);
                } else {
                    // 非神秘人 权限，自己关闭 自己的推流 此处需要开闭 其他人的 隐像拉流
                    if (oldIsHideVideo && isVideoOpen) {
                        mMultiVideoCallHelp.stopHideVideoPublish();
                        callViewHolder.hideVideoBlurView.setVisibility(View.GONE);
                        callViewHolder.hideVideoPicLayout.setVisibility(View.GONE);
                        callViewHolder.hideVideoPicView.setVisibility(View.GONE);
                    } else {
                        mMultiVideoCallHelp.stopPublishByLocal();
                    }
                }
                mMultiVideoCallHelp.removeView(newView);
                break;
            case 2:
                // 停止视频拉流
                mMultiVideoCallHelp.stopPlayOfRemoteVideo(oldMultiCallState.getUid());
                mMultiVideoCallHelp.removeView(newView);
                callViewHolder.unregisterCallback();
                callViewHolder.hideVideoCover.setVisibility(View.GONE);
                callViewHolder.progressLayout.setVisibility(View.GONE);
                if (oldIsSecret) { // 神秘人
                    callViewHolder.secretPicView.setVisibility(View.GONE);
                } else {
                    // 非神秘人 权限，自己关闭 自己的推流 此处需要开闭 其他人的 隐像拉流
                    if (oldIsHideVideo) {
                        callViewHolder.hideVideoBlurView.setVisibility(View.GONE);
                        callViewHolder.hideVideoPicLayout.setVisibility(View.GONE);
                        callViewHolder.hideVideoPicView.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
        switch (newState) {
            case 2:
                // Plays the remote stream into the frame, keyed by the login uid and the seat
                // user's uid.
                mMultiVideoCallHelp.startPlayOfRemoteVideo(newView, UserInfoUtils.getLoginUID(), newUid, newChannel);
                callViewHolder.showCover();
                // 开始拉封面视频帧（连麦用户 且视频没有开启 拉封面视频帧）
                String picuser = callBean.getMultiUserBean().getPicuser();
                // The user's picture and the progress layout are shown only when a picture URL
                // exists. An empty one leaves both hidden from the teardown or a fresh holder.
                if (!TextUtils.isEmpty(picuser)) {
                    callViewHolder.hideVideoCover.setImageURI(picuser);
                    callViewHolder.hideVideoCover.setVisibility(View.VISIBLE);
                    callViewHolder.progressLayout.setVisibility(View.VISIBLE);
                }
                // 显示观察室图片
                if (multiUser.isSecretType()) {
                    callViewHolder.secretPicView.setVisibility(View.VISIBLE);
                } else {
                    // For remote users this uses the bean's own videoSwitch, while the stored tag
                    // uses mVideoSwitchMap. A "2" shows the blur overlays and hides the progress
                    // layout.
                    if ("2".equals(multiUser.getVideoSwitch())) { // 连麦用户 关闭 视频权限 显示标题图和高斯模糊图 隐藏观察图 此处需要开闭 其他人的 隐像拉流
                        callViewHolder.hideVideoBlurView.setVisibility(View.VISIBLE);
                        callViewHolder.hideVideoPicLayout.setVisibility(View.VISIBLE);
                        callViewHolder.hideVideoPicView.setVisibility(View.VISIBLE);
                        // 连麦用户 关闭 视频权限 隐藏正在连接视频提示
                        callViewHolder.progressLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case 1:
                MultiLayoutBean multiLayout = callBean.getLayout();
                // Returning here skips the tag write below, so the tag still holds the old state.
                if (multiLayout == null) {
                    return;
                }
                // A secret self publishes through the secret path with the layout's bitrate and
                // shows the secret picture.
                if (callBean.isMyselfSecret()) { //自己是神秘人身份
                    mMultiVideoCallHelp.startPublishSecret((BaseFragmentActivity) mFragment.requireActivity(), newView, newUid, newChannel, String.valueOf(multiLayout.getLive().getBitrate()));
                    callViewHolder.secretPicView.setVisibility(View.VISIBLE);
                } else {
                    // 连麦用户 关闭视频权限 显示高斯模糊背景图并推流 此处需要开闭 自己的 隐像推流
                    if ("2".equals(multiUser.getVideoSwitch())) {
                        callViewHolder.hideVideoBlurView.setVisibility(View.VISIBLE);
                        callViewHolder.hideVideoPicLayout.setVisibility(View.VISIBLE);
                        callViewHolder.hideVideoPicView.setVisibility(View.VISIBLE);
                        // A hidden-video self publishes through the blurred picture with
                        // getBitRate(callBean), not the layout's bitrate used by the other two
                        // publish paths.
                        showUrlBlurAndPublish(callViewHolder.hideVideoBlurView, callViewHolder.videoLayout,
                                callBean.getMultiUserBean().getPicuser(), newUid, newChannel, getBitRate(callBean));
                        callViewHolder.hideVideoPicView.setImageURI(callBean.getMultiUserBean().getPicuser());
                    } else {
                        // 开始推流,不动
                        mMultiVideoCallHelp.startPublishByLocal(newView, newUid, newChannel, String.valueOf(multiLayout.getLive().getBitrate()));
                    }
                }
                // This is logged at error level after every state-1 publish, whichever path was
                // taken.
                LogUtils.e(TAG, "updateMultiCallState() --- startPublishByLocal() uid : " + newUid + "  channel : " + newChannel + " bitrate : " + multiLayout.getLive().getBitrate() + "  no start...");
                break;
            default:
                break;
        }

        MultiCallState state = new MultiCallState(newState, newUid, multiUser.isSecretType(), "2".equals(mVideoSwitchMap == null ? "" : mVideoSwitchMap.get(newUid)), newSdkBrand);
        newView.setTag(state);
    }

    /**
     * Used when a seat becomes empty. It stops the publish or remote play recorded in the tag,
     * using the same branch order as updateCallState. It then hides every overlay whatever the old
     * state was. With no tag it returns at once and leaves the overlays as they are.
     */
    private void releaseSeatStream(PkMicViewHolder holder) {
        MultiCallState oldState = MultiVideoCallHelp.getOldMultiCallState(holder.videoLayout);
        if (oldState == null) {
            return;
        }
        if (oldState.getState() == 1) {
            if (oldState.isSecret()) {
                mMultiVideoCallHelp.stopSecretPublish();
            } else if (oldState.isHideVideo() && isVideoOpen) {
                mMultiVideoCallHelp.stopHideVideoPublish();
            } else {
                mMultiVideoCallHelp.stopPublishByLocal();
            }
            mMultiVideoCallHelp.removeView(holder.videoLayout);
        } else if (oldState.getState() == 2) {
            mMultiVideoCallHelp.stopPlayOfRemoteVideo(oldState.getUid());
            mMultiVideoCallHelp.removeView(holder.videoLayout);
            holder.unregisterCallback();
        }
        holder.hideVideoCover.setVisibility(View.GONE);
        holder.progressLayout.setVisibility(View.GONE);
        holder.secretPicView.setVisibility(View.GONE);
        holder.hideVideoBlurView.setVisibility(View.GONE);
        holder.hideVideoPicLayout.setVisibility(View.GONE);
        holder.hideVideoPicView.setVisibility(View.GONE);
        // Clearing the tag means the next occupied bind sees no prior state and starts its stream
        // from scratch.
        holder.videoLayout.setTag(null);
    }

    /**
     * Reuses the CallViewHolder stream fields, pointing them at this layout's views, and adds the
     * seat decorations set in subOnBindViewHolder.
     */
    public static class PkMicViewHolder extends CallViewHolder {

        public ImageView anchorTagIcon; // 主播麦位标志图
        public ImageView micSeatDefaultIcon; // 默认麦位图
        public TextView userNameView; // 用户昵称
        public ImageView moreIcon; // 用户更多信息弹窗按钮


        public PkMicViewHolder(@NonNull View itemView, MultiVideoCallHelp multiVideoCallHelp, List<MultiCallBean> list, Context context) {
            super(itemView, multiVideoCallHelp, list, context);

            // unregisterCallback holds the fl_video_layout frame. It is passed as newView to
            // updateCallState and carries the state tag.
            this.videoLayout = itemView.findViewById(R.id.fl_video_layout);
            this.hideVideoCover = itemView.findViewById(R.id.iv_mk_title_page);
            this.progressLayout = itemView.findViewById(R.id.progress_layout);

            this.anchorTagIcon = itemView.findViewById(R.id.iv_anchor_tag);
            this.micSeatDefaultIcon = itemView.findViewById(R.id.iv_mk_micro_seat_default_icon);
            this.userNameView = itemView.findViewById(R.id.tv_user_name);
            this.moreIcon = itemView.findViewById(R.id.iv_mic_more);

            // On API 21 and above the root view is clipped to an outline with a 6dp radius, giving
            // rounded seat corners.
            if (Build.VERSION.SDK_INT >= 21) {
                itemView.findViewById(R.id.root_view).setOutlineProvider(new CustomViewOutlineProvider(DensityUtil.dip2px(6.0F)));
                itemView.findViewById(R.id.root_view).setClipToOutline(true);
            }

            moreIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // Unlike the item click, this reads the bean at click time from
                    // getAdapterPosition. It therefore acts on whatever the holder shows now, and
                    // stops when that bean fails the isNullCallBean check.
                    MultiCallBean thisCallBean = getMultiCallBean(callBeans, getAdapterPosition());
                    if (isNullCallBean(thisCallBean)) {
                        return;
                    }
                    // The dialog opens only while both references still return objects.
                    if (contextRef.get() != null && callHelpRef.get() != null) {
                        callHelpRef.get().showMultiCallMoreDialog(contextRef.get(), thisCallBean, true);
                    }
                }
            });

        }
    }
}
