/*
 * Renders the seats of a multi-person video room as a list: each seat shows either a user's name,
 * avatar, mic state, age and location, or an empty-seat marker with its number. Binding first
 * fills in the user views and then reconciles the seat's video stream. The current call state is
 * compared with the previous one for that seat's video layout. The old stream is stopped (local
 * publish or remote play), the new one is started, and a new MultiCallState is stored as the
 * layout's tag for the next bind. The holder turns clicks into dialogs, gift boxes, rank requests
 * or user-info events.
 */
package cn.v6.multivideo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.bean.MultiCallState;
import cn.v6.multivideo.event.UserInfoEvent;
import cn.v6.multivideo.util.MultiCallHandler;
import cn.v6.multivideo.utils.ViewDataUtils;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageView;
import com.v6.core.sdk.V6ManyVideoManager;
import com.v6.room.bean.MultiCallBean;
import com.v6.room.bean.MultiLayoutBean;
import com.v6.room.util.MultiRoomType;
import com.v6.room.util.MultiTypeFunction;

import java.util.List;

/**
 * Uses a single view type and the MakeFriendHolder layout for every seat.
 */
public class MultiRecreationAdapter extends BaseVideoLoveAdapter {

    public static final String TAG = "MultiRecreationAdapter";


    public MultiRecreationAdapter(@NonNull MultiCallHandler multiCallHandler, @NonNull Fragment context, @NonNull List<MultiCallBean> data) {
        // Passes the make-friend room type, built on the normal function type, to the base
        // adapter.
        super(multiCallHandler, context, data, new MultiRoomType.TypeMakeFriend(MultiTypeFunction.TypeNormal.INSTANCE));
    }


    // 绑定用户信息
    public final void bindItemUser(@NonNull final MultiCallBean callBean, @NonNull MakeFriendHolder holder, final boolean isNotEmpty, boolean isMyselfSpeaking,
                              int itemPosition) {
        // isNotEmpty is true when the seat's uid is not "0", as computed in subOnBindViewHolder.
        if (isNotEmpty) {
            String avatar = callBean.getMultiUserBean().getPicuser();
            MakeFriendHolder.getGuestName(holder).setText(callBean.getMultiUserBean().getAlias());
            MakeFriendHolder.getGuestName(holder).setVisibility(View.VISIBLE);
            holder.hideVideoCover.setImageURI(avatar);
            // The more button stays hidden unless this seat is the logged-in user or
            // mMultiVideoCallHelp reports isMatchmaker.
            MakeFriendHolder.getMicMoreButton(holder).setVisibility(!isMyselfSpeaking && !mMultiVideoCallHelp.isMatchmaker() ? View.GONE : View.VISIBLE);
            MakeFriendHolder.getMicPositionContainer(holder).setVisibility(View.GONE);
            // A sound value of exactly "1" means mic on; any other value, including null, shows
            // the mic-off icon.
            if ("1".equals(callBean.getMultiUserBean().getSound())) {
                MakeFriendHolder.getMicIcon(holder).setImageResource(R.drawable.icon_multi_mic_on);
            } else {
                MakeFriendHolder.getMicIcon(holder).setImageResource(R.drawable.icon_multi_mic_off);
            }
            MakeFriendHolder.getMicIcon(holder).setVisibility(View.VISIBLE);
            // Age is inserted into the multi_user_info_age format string before it is shown.
            ViewDataUtils.setDataTextView(MakeFriendHolder.getUserAgeText(holder),
                    ViewDataUtils.getResourceFormatString(R.string.multi_user_info_age, callBean.getMultiUserBean().getAge()));
            // An empty or null location is shown as the literal "未知".
            MakeFriendHolder.getUserLocationText(holder).setText(TextUtils.isEmpty(callBean.getMultiUserBean().getLocation()) ? "未知" :
                    callBean.getMultiUserBean().getLocation());
            MakeFriendHolder.getUserInfoContainer(holder).setVisibility(View.VISIBLE);
        } else {
            // Empty seat: every user view is hidden and only the seat-number container is shown.
            MakeFriendHolder.getUserInfoContainer(holder).setVisibility(View.GONE);
            MakeFriendHolder.getGuestName(holder).setVisibility(View.GONE);
            holder.hideVideoCover.setVisibility(View.GONE);
            holder.progressLayout.setVisibility(View.GONE);
            MakeFriendHolder.getMicMoreButton(holder).setVisibility(View.GONE);
            MakeFriendHolder.getMicIcon(holder).setVisibility(View.GONE);
            MakeFriendHolder.getMicPositionContainer(holder).setVisibility(View.VISIBLE);
            // Shows the raw adapter position, so the seat at position 3 is labelled "3".
            MakeFriendHolder.getMicPositionText(holder).setText(String.valueOf(itemPosition));
        }
    }

    // 更新多人通话状态
    public final void updateCallState(RecyclerView.ViewHolder holder, @NonNull FrameLayout flVideoLayout, @NonNull MultiCallBean callBean,
                                       int position) {
        int currentState;

        MultiUserBean currentUserBean = callBean.getMultiUserBean();
        // With no user bean there is no uid to compare, so no stream is started or stopped and the
        // tag is left unchanged.
        if (currentUserBean == null) {
            return;
        }
        String currentUid = currentUserBean.getUid();
        int currentSdkInt = V6ManyVideoManager.getRTCProvider();
        // The RTC provider id is turned into a string so it can be compared with the brand stored
        // in the previous MultiCallState.
        String currentSdkBrand = currentSdkInt + "";
        String channel = callBean.getChannel();

        // Only states 1 (publishing the local stream) and 2 (playing a remote stream) act below;
        // any other value just clears the old stream.
        currentState = MultiVideoCallHelp.getCurrentMultiCallState(callBean);

        String oldUid = "";
        // -1 means no previous state was recorded, so the teardown switch below matches no case.
        int oldState = -1;
        MultiCallState oldMultiCallStateObj = MultiVideoCallHelp.getOldMultiCallState(flVideoLayout);
        String oldSdkBrand = "";
        if (oldMultiCallStateObj != null) {
            oldState = oldMultiCallStateObj.getState();
            oldUid = oldMultiCallStateObj.getUid();
            oldSdkBrand = oldMultiCallStateObj.getSdkBrand();
        }

        LogUtils.e(TAG, "position : " + position + "  uid : " + currentUid + "  currentState : " + currentState + "   oldState : "
                + oldState + "  channel : " + channel + "  multiCallBean : " + callBean.toString());

        // Runs before the duplicate check, so the local mic follows the sound flag on every bind
        // while publishing, even when the stream is not restarted.
        if (currentState == 1) {
            mMultiVideoCallHelp.enableMicByLocal("1".equals(callBean.getMultiUserBean().getSound()));
        }

        // 如果重复，则不需要执行更新代码
        if (currentUid.equals(oldUid) && currentState == oldState && currentSdkBrand.equals(oldSdkBrand)) {
            // Example: old tag uid "123", state 2, brand "1", and the same three values now, so
            // playback keeps running untouched.
            return;
        } else {

            // The previous stream is torn down before a new one starts, so one layout never holds
            // two streams.
            switch (oldState) {
                case 1: {  //状态1：推流状态
                    LogUtils.e(TAG, "updateMultiCallState --- stopPublishByLocal() -- position :  " + position + " uid : " + currentUid + "  channel : " + channel);
                    // Stops the local publish and removes its view from the layout before anything
                    // new is attached.
                    mMultiVideoCallHelp.stopPublishByLocal();
                    mMultiVideoCallHelp.removeView(flVideoLayout);
                }
                break;
                case 2: {
                    // Guards the getUid call below; oldState can only be 2 if a previous state
                    // object existed.
                    if (oldMultiCallStateObj == null) {
                        break;
                    }
                    LogUtils.e(TAG, "updateMultiCallState() --- stopPlayOfRemoteVideo() -- position :  " + position + " uid : " + oldMultiCallStateObj.getUid() + "  channel : " + channel);
                    mMultiVideoCallHelp.stopPlayOfRemoteVideo(oldMultiCallStateObj.getUid());
                    mMultiVideoCallHelp.removeView(flVideoLayout);
                    // Remote playback registered a callback and showed a cover and progress view,
                    // so both are undone here.
                    CallViewHolder h = (CallViewHolder) holder;
                    h.unregisterCallback();
                    h.hideVideoCover.setVisibility(View.GONE);
                    h.progressLayout.setVisibility(View.GONE);
                }
                default:
                    break;
            }
        }


        switch (currentState) {
            case 2: {//状态2：播放状态
                // Plays the seat user's remote stream into this layout, passing the logged-in uid
                // as the viewer.
                mMultiVideoCallHelp.startPlayOfRemoteVideo(flVideoLayout, UserInfoUtils.getLoginUID(), currentUid, channel);
                CallViewHolder h = (CallViewHolder) holder;
                h.showCover();
                String avatar = callBean.getMultiUserBean().getPicuser();
                // The cover and progress views are shown only when an avatar exists; otherwise
                // they stay as the teardown left them.
                if (!TextUtils.isEmpty(avatar)) {
                    h.hideVideoCover.setImageURI(avatar);
                    h.hideVideoCover.setVisibility(View.VISIBLE);
                    h.progressLayout.setVisibility(View.VISIBLE);
                }
                LogUtils.e(TAG, "updateMultiCallState() --- startPlayOfRemoteVideo() -- position :  " + position + " uid : " + currentUid + "  channel : " + channel);
            }
            break;
            case 1: { //状态1：推流状态

                MultiLayoutBean multiLayoutBean = callBean.getLayout();
                // Without a layout bean there is no bitrate, so this returns before publishing and
                // before setTag, and the next bind still compares against the earlier tag.
                if (multiLayoutBean == null) {
                    LogUtils.e(TAG, "updateMultiCallState() --- startPublishByLocal() -- no --layout == null -- position :  " + position + " uid : " + currentUid + "  channel : " + channel);

                    return;
                }
                // The publish bitrate comes from the layout's live settings and is passed as a
                // string.
                mMultiVideoCallHelp.startPublishByLocal(flVideoLayout, currentUid, channel,
                        String.valueOf(multiLayoutBean.getLive().getBitrate()));

                LogUtils.e(TAG, "updateMultiCallState() --- startPublishByLocal() -- position :  " + position + " uid : " + currentUid + "  channel : " + channel + " bitrate : " + multiLayoutBean.getLive().getBitrate());

            }

            break;
            default:
                break;

        }

        // The stored state records the state, uid, secret flag, whether the video switch is "2",
        // and the SDK brand, which is what the next bind's duplicate check reads.
        flVideoLayout.setTag(new MultiCallState(currentState, currentUid, callBean.isMyselfSecret(),
                "2".equals(currentUserBean.getVideoSwitch()), currentSdkBrand));

    }

    @Override
    public void subOnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Out-of-range positions and null beans or users are skipped and leave the holder's views
        // as they were.
        if (position < 0 || position >= mMultiVideoBeans.size()) {
            return;
        }

        MultiCallBean callBean = this.mMultiVideoBeans.get(position);
        if (callBean == null) {
            return;
        }

        // The cast holds because subOnCreateViewHolder only ever creates MakeFriendHolder.
        MakeFriendHolder h = (MakeFriendHolder) holder;
        FrameLayout flVideoLayout = h.videoLayout;
        MultiUserBean userBean = callBean.getMultiUserBean();
        if (userBean == null) {
            return;
        }
        // The user views are bound first, then the stream; isMyselfSpeaking compares this uid with
        // the logged-in uid.
        String uid = userBean.getUid();
        // 绑定用户信息
        bindItemUser(callBean, h, !"0".equals(uid), UserInfoUtils.getLoginUID().equals(uid), position);
        // 更新推流状态
        updateCallState(holder, flVideoLayout, callBean, position);
    }

    @Override
    public RecyclerView.ViewHolder subOnCreateViewHolder(ViewGroup parent, int viewType) {
        // requireActivity throws if the fragment is not attached, so holders can only be created
        // while it is.
        return new MakeFriendHolder(
                LayoutInflater.from(mFragment.requireActivity()).inflate(R.layout.multi_item_recreation_mic, parent, false),
                mMultiVideoCallHelp,
                mRoomDataViewModel, mMultiVideoBeans,
                mFragment.requireActivity());
    }

    @Override
    public int subGetItemViewType(int position) {
        // Every position uses the same view type, so holders are recycled freely between seats.
        return 1;
    }

    /**
     * Caches the seat views and handles their clicks, looking the bean up again by adapter
     * position on each click.
     */
    public static class MakeFriendHolder extends CallViewHolder {
        // 用户昵称
        public final TextView guestName;
        /**
         * Used only to report a click on the rank icon.
         */
        public MultiRoomDataViewModel viewModel;

        public final ImageView micMoreButton;
        // 排名
        public final V6ImageView videoLoveRankIcon;
        public final RelativeLayout videoLoveRankLayout;
        /**
         * Visible only for empty seats, where it shows the seat number.
         */
        public final LinearLayout micPositionContainer;
        public final TextView micPositionText;
        public final ImageView micIcon;
        public final LinearLayout userInfoContainer;
        public final TextView userAgeText;
        public final TextView userLocationText;

        /**
         * The data list is handed to the base holder so that clicks can resolve the current bean
         * by position.
         */
        public MakeFriendHolder(View itemView, MultiVideoCallHelp callHelp, MultiRoomDataViewModel dataViewModel
                , List<MultiCallBean> dataBeans, Context context) {
            super(itemView, callHelp, dataBeans, context);
            LogUtils.e(TAG, "MakeFriendHolder()--");
            this.viewModel = dataViewModel;
            // videoLayout and hideVideoCover are inherited fields; they must be set here before
            // binding uses them.
            videoLayout = itemView.findViewById(R.id.fl_video_layout);
            guestName = itemView.findViewById(R.id.tv_guest_name);
            micMoreButton = itemView.findViewById(R.id.iv_multi_mic_more);
            micIcon = itemView.findViewById(R.id.iv_mk_mic);
            hideVideoCover = itemView.findViewById(R.id.iv_guest_title_page);
            videoLoveRankIcon = itemView.findViewById(R.id.iv_video_love_rank);
            videoLoveRankLayout = itemView.findViewById(R.id.rl_video_love_rank);
            micPositionContainer = itemView.findViewById(R.id.mic_postion_container);
            micPositionText = itemView.findViewById(R.id.tv_mic_postion);
            userInfoContainer = itemView.findViewById(R.id.rl_user_info_container);
            userAgeText = itemView.findViewById(R.id.tv_user_age);
            userLocationText = itemView.findViewById(R.id.tv_user_location);
            // All clickable views share this holder as listener, and onClick tells them apart by
            // view id.
            micMoreButton.setOnClickListener(this);
            videoLoveRankLayout.setOnClickListener(this);
            videoLoveRankIcon.setOnClickListener(this);
            userInfoContainer.setOnClickListener(this);

            itemView.findViewById(R.id.root_view).setOnClickListener(this);
        }


        /**
         * These static getters simply return the holder's fields for bindItemUser.
         */
        public static TextView getGuestName(MakeFriendHolder holder) {
            return holder.guestName;
        }

        public static ImageView getMicMoreButton(MakeFriendHolder holder) {
            return holder.micMoreButton;
        }

        public static LinearLayout getMicPositionContainer(MakeFriendHolder holder) {
            return holder.micPositionContainer;
        }

        public static ImageView getMicIcon(MakeFriendHolder holder) {
            return holder.micIcon;
        }

        public static TextView getUserAgeText(MakeFriendHolder holder) {
            return holder.userAgeText;
        }

        public static TextView getUserLocationText(MakeFriendHolder holder) {
            return holder.userLocationText;
        }

        public static LinearLayout getUserInfoContainer(MakeFriendHolder holder) {
            return holder.userInfoContainer;
        }

        public static TextView getMicPositionText(MakeFriendHolder holder) {
            return holder.micPositionText;
        }

        @Override
        public void onClick(View v) {
            // Rapid repeated taps are dropped before any lookup happens.
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            // The position is read at click time, so it reflects any change to the list since the
            // holder was bound.
            int position = getAdapterPosition();
            MultiCallBean beans = getMultiCallBean(callBeans, position);
            int id = v.getId();
            if (id == R.id.iv_multi_mic_more) {
                if (isNullCallBean(beans)) {
                    return;
                }
                // The dialog is shown only while both the context and the call helper references
                // still return non-null.
                if (contextRef.get() != null && callHelpRef.get() != null) {
                    callHelpRef.get().showMultiCallMoreDialog(contextRef.get()
                            , beans, false);
                }

            } else if (id == R.id.iv_video_love_rank) {
                // Sends the seat user's uid to the view model's rank handler.
                MultiUserBean userBean = beans.getMultiUserBean();
                viewModel.onClickAdoreRank(userBean.getUid());

            } else if (id == R.id.root_view) {
                if (isNullCallBean(beans)) {
                    return;
                }
                MultiUserBean multiUserBean = beans.getMultiUserBean();
                // A tap on the seat opens a gift box for its user only when the user has a
                // non-empty alias, and the tracking event is sent only then.
                if (multiUserBean != null && !TextUtils.isEmpty(multiUserBean.getAlias())) {
                    openGiftBox(multiUserBean.getAlias(), multiUserBean.getUid());
                    StatiscProxy.setEventTrackOfFupSendgiftModule();
                }
            } else if (id == R.id.rl_user_info_container) {
                if (isNullCallBean(beans)) {
                    return;
                }
                // Secret-type users do not open user info.
                if (beans.getMultiUserBean().isSecretType()) {
                    return;
                }
                String uid = beans.getMultiUserBean().getUid();
                // Posts a UserInfoEvent with the uid to the shared EventManager's observers, with
                // an empty string as the second argument.
                EventManager.getDefault().nodifyObservers(new UserInfoEvent(uid), "");
            }
        }
    }
}
