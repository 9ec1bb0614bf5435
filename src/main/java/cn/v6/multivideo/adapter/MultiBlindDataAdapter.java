/*
 * Draws and handles the three seats of the blind-date template on top of BaseVideoLoveAdapter.
 * Binding fills a SeatViewHolder from the seat's MultiCallBean, where uid "0" marks an empty seat.
 * updateCallState then decides whether to publish the local video, play the remote one or show
 * none. It keeps that decision as a MultiCallState tag on the video layout, so a rebind with the
 * same state and uid does nothing. Taps go to onClickSeat, which branches on seat emptiness,
 * manager status and the tapper's own state. Subclasses reuse both by passing another room type.
 */
package cn.v6.multivideo.adapter;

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

import com.bytedance.applog.tracker.Tracker;
import com.common.bus.V6RxBus;
import com.v6.room.bean.MultiCallBean;
import com.v6.room.util.MultiRoomType;
import com.v6.room.util.MultiTypeFunction;

import java.util.List;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.effect.BeautyEffectResPresenter;
import cn.v6.garnetro.v6library.event.ShowLoginDialogEvent;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6streamer.StreamerConfiguration;
import cn.v6.multivideo.bean.MultiCallState;
import cn.v6.multivideo.event.ClickApplyMicEvent;
import cn.v6.multivideo.util.MultiCallHandler;

/**
 * 盲约模板的三个麦位: 0 是主持人(占两行), 1 和 2 是两位嘉宾. 有人的麦位显示昵称、开关麦和视频
 * (自己推流, 别人拉流), 空麦位显示麦位名; 房主或管理在空麦位上看到"上麦".
 */
public class MultiBlindDataAdapter extends BaseVideoLoveAdapter {

    public MultiBlindDataAdapter(@NonNull MultiCallHandler multiCallHandler, @NonNull Fragment fragment,
                                 @NonNull List<MultiCallBean> multiCallBeans) {
        // The public constructor fixes the type to blind date with normal function; the protected
        // one lets subclasses supply their own type.
        this(multiCallHandler, fragment, multiCallBeans, new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE));
    }

    protected MultiBlindDataAdapter(@NonNull MultiCallHandler multiCallHandler, @NonNull Fragment fragment,
                                    @NonNull List<MultiCallBean> multiCallBeans, @NonNull MultiRoomType roomType) {
        super(multiCallHandler, fragment, multiCallBeans, roomType);
    }

    @Override
    public int subGetItemViewType(int position) {
        // Every seat shares one view type, so one layout serves all positions.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder subOnCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_item_blind_data, parent, false);
        return new SeatViewHolder(view, this);
    }

    @Override
    public void subOnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MultiCallBean callBean = getMultiCallBean(mMultiVideoBeans, position);
        // A seat with no usable bean or a foreign holder keeps whatever it last showed.
        if (isNullCallBean(callBean) || !(holder instanceof SeatViewHolder)) {
            return;
        }
        SeatViewHolder seat = (SeatViewHolder) holder;
        MultiUserBean user = callBean.getMultiUserBean();
        // Uid "0" is the empty-seat marker here and in the click handling below.
        boolean onMic = !"0".equals(user.getUid());
        // Position 0 is labelled host and others "N号嘉宾"; for example, position 2 gives "2号嘉宾".
        seat.seatNameView.setText(position == 0 ? "主持" : position + "号嘉宾");
        if (onMic) {
            // Secret users show a fixed anonymous label instead of their alias.
            seat.nameView.setText(user.isSecretType() ? "神秘人" : user.getAlias());
            seat.nameView.setVisibility(View.VISIBLE);
            // Sound "0" shows mic off; any other value shows mic on.
            seat.micIcon.setImageResource("0".equals(user.getSound()) ? R.drawable.voice_room_mic_off : R.drawable.voice_room_mic_on);
            seat.micIcon.setVisibility(View.VISIBLE);
            // This only loads the cover image; updateCallState makes it visible, and only while a
            // remote stream plays.
            seat.hideVideoCover.setImageURI(user.getPicuser());
            seat.getMicView.setVisibility(View.GONE);
        } else {
            seat.nameView.setVisibility(View.GONE);
            seat.micIcon.setVisibility(View.GONE);
            seat.hideVideoCover.setVisibility(View.GONE);
            seat.progressLayout.setVisibility(View.GONE);
            // The manager flag may still be null; null counts as not a manager.
            Boolean manager = mRoomDataViewModel.getIsRoomMangerOrOwner().getValue();
            // The get-mic label shows on one empty seat only: position 0 when mIsInLeft, otherwise
            // position 1. For example, with mIsInLeft false, an empty seat 0 hides it.
            seat.getMicView.setVisibility(manager != null && manager && position == (mIsInLeft ? 0 : 1) ? View.VISIBLE : View.GONE);
        }
        updateCallState(seat, callBean);
    }

    /**
     * 麦位的视频: 自己推流, 别人拉流, 没人时拿掉画面; 与上次绑定相同时不重来
     */
    private void updateCallState(SeatViewHolder seat, MultiCallBean callBean) {
        FrameLayout layout = seat.videoLayout;
        String uid = callBean.getMultiUserBean().getUid();
        // Empty seats are forced to STATE_NONE whatever the bean's call state says.
        int state = "0".equals(uid) ? MultiVideoCallHelp.STATE_NONE : MultiVideoCallHelp.getCurrentMultiCallState(callBean);
        MultiCallState old = MultiVideoCallHelp.getOldMultiCallState(layout);
        // Same state and same uid as the stored tag means the stream already matches, so a rebind
        // restarts nothing.
        if (old != null && old.getState() == state && TextUtils.equals(old.getUid(), uid)) {
            return;
        }
        // The previous occupant's remote stream is stopped by that occupant's uid, so switching
        // users on a seat does not leave it playing.
        if (old != null && old.getState() == MultiVideoCallHelp.STATE_PLAY) {
            mMultiVideoCallHelp.stopPlayOfRemoteVideo(old.getUid());
        }
        // The old video view is always removed before any new stream starts.
        mMultiVideoCallHelp.removeView(layout);
        if (state == MultiVideoCallHelp.STATE_PUBLISH) {
            mMultiVideoCallHelp.startPublishByLocal(layout, uid, callBean.getChannel(), getBitRate(callBean));
        } else if (state == MultiVideoCallHelp.STATE_PLAY) {
            // Cover and progress show while the remote stream loads.
            seat.hideVideoCover.setVisibility(View.VISIBLE);
            seat.progressLayout.setVisibility(View.VISIBLE);
            mMultiVideoCallHelp.startPlayOfRemoteVideo(layout, UserInfoUtils.getLoginUID(), uid, callBean.getChannel());
        }
        // The tag records the new state, STATE_NONE included, for the next comparison.
        layout.setTag(new MultiCallState(state, uid, callBean.isMyselfSecret(), false, ""));
    }

    /**
     * 点麦位: 自己的或房主/管理点有人的麦位出麦位操作, 别人点有人的麦位给他送礼, 房主点空的主持位上麦, 观众点空麦位申请上麦
     */
    protected void onClickSeat(int position) {
        MultiCallBean callBean = getMultiCallBean(mMultiVideoBeans, position);
        if (isNullCallBean(callBean)) {
            return;
        }
        MultiUserBean user = callBean.getMultiUserBean();
        Boolean manager = mRoomDataViewModel.getIsRoomMangerOrOwner().getValue();
        boolean isManager = manager != null && manager;
        // On an empty seat, a manager takes the mic directly only on the host seat (0 if
        // mIsInLeft, else 1). A confirmed non-manager may apply. While the flag is null, nothing
        // happens.
        if ("0".equals(user.getUid())) {
            if (isManager && position == (mIsInLeft ? 0 : 1)) {
                mMultiVideoCallHelp.getMicByManager();
            } else if (manager != null && !manager) {
                // 观众点空麦位: 已排麦、已在麦上时提示, 否则查过登录、系统版本、美颜文件和权限后申请上麦
                if ("1".equals(callBean.getCallState())) {
                    ToastUtils.showToast("您已在排麦中~");
                } else if ("2".equals(callBean.getCallState())) {
                    ToastUtils.showToast("您已在麦上~");
                } else if (!UserInfoUtils.isLogin()) {
                    V6RxBus.INSTANCE.postEvent(new ShowLoginDialogEvent());
                } else if (!StreamerConfiguration.isVideoCallSupported()) {
                    new DialogUtils(mFragment.requireActivity()).createDiaglog("系统版本过低，暂不支持视频连麦。").show();
                } else if (BeautyEffectResPresenter.getInstance().isExistModelFiles()) {
                    // The camera and record permission check runs only when the beauty model files
                    // exist; without them the tap does nothing.
                    PermissionManager.checkCameraAndRecordPermission(mFragment.requireActivity(), new PermissionManager.PermissionListener() {
                        @Override
                        public void onGranted() {
                            // The application is only posted on the bus; whoever listens sends it.
                            V6RxBus.INSTANCE.postEvent(new ClickApplyMicEvent());
                        }

                        // Denial is ignored with no message.
                        @Override
                        public void onDenied() {
                        }
                    });
                }
            }
        } else if (isManager || MultiVideoCallHelp.getCurrentMultiCallState(callBean) == MultiVideoCallHelp.STATE_PUBLISH) {
            // Occupied seat: managers, or the user whose own seat publishes local video, get the
            // seat operations dialog.
            mMultiVideoCallHelp.showMultiCallMoreDialog(mFragment.requireActivity(), callBean, false);
        } else if (!user.isSecretType()) {
            // Other viewers tapping an occupied, non-secret seat open the gift box for that user;
            // secret seats ignore the tap.
            openGiftBox(user.getAlias(), user.getUid());
        }
    }

    /**
     * Binds the template's views; videoLayout and hideVideoCover are inherited fields filled in
     * here.
     */
    public static class SeatViewHolder extends CallViewHolder {
        public final TextView nameView;
        public final TextView seatNameView;
        public final ImageView micIcon;
        public final TextView getMicView;

        public SeatViewHolder(View itemView, MultiBlindDataAdapter adapter) {
            super(itemView, adapter.mMultiVideoCallHelp, adapter.mMultiVideoBeans, itemView.getContext());
            videoLayout = itemView.findViewById(R.id.fl_video_layout);
            hideVideoCover = itemView.findViewById(R.id.iv_hide_video_cover);
            nameView = itemView.findViewById(R.id.tv_guest_name);
            seatNameView = itemView.findViewById(R.id.tv_seat_name);
            micIcon = itemView.findViewById(R.id.iv_mic);
            getMicView = itemView.findViewById(R.id.tv_get_mic);
            // The position is read at tap time, so it follows item moves; Tracker.onClick records
            // the click before handling.
            itemView.setOnClickListener(v -> {
                Tracker.onClick(v);
                adapter.onClickSeat(getBindingAdapterPosition());
            });
        }
    }
}
