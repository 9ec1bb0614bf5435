/*
 * Draws the chat bubble for a shared live room: an arrow by direction, cover image, title, room
 * number, level icon and a looping Lottie button loaded from a URL. newView caches the subviews in
 * a ViewHolder tag that bindView reads. A tap records the sender as the share ID and posts the
 * room on V6RxBus. Inside HalfConversationActivity it then resets room info and closes that
 * screen; in any other Activity it opens the room.
 */
package cn.v6.im6moudle.message.provider;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.im6moudle.activity.HalfConversationActivity;
import cn.v6.im6moudle.event.ShareLiveRoomToImEvent;
import cn.v6.im6moudle.message.ShareLiveRoomMessage;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.statistic.RoomFromModule;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.common.base.image.V6ImageView;
import com.common.bus.V6RxBus;
import com.example.im6moudle.R;
import com.v6.room.bean.ShowEnterRoom;
import com.v6.room.event.ResetRoomInfoDataEvent;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = ShareLiveRoomMessage.class)
public class ShareLiveRoomMessageProvider extends IContainerItemProvider.MessageProvider<ShareLiveRoomMessage> {


    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_im_liveroom, null);
        ViewHolder holder = new ViewHolder();
        holder.leftTraingle = view.findViewById(R.id.iv_left_traingle);
        holder.animationView = (LottieAnimationView) view.findViewById(R.id.btn_guide);
        holder.rightTraingle = view.findViewById(R.id.iv_right_traingle);
        holder.ivUserHead = view.findViewById(R.id.siv_user_head);
        holder.tvUserName = view.findViewById(R.id.tv_share_im_room_title);
        holder.tvRoomNum = view.findViewById(R.id.tv_share_im_room_num);
        holder.ivAnchorLevel = view.findViewById(R.id.iv_anchor_level);
        view.setTag(holder);
        return view;
    }


    @Override
    public void bindView(View v, int position, ShareLiveRoomMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Messages the user sent get the right arrow; received ones get the left.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.leftTraingle.setVisibility(View.GONE);
            holder.rightTraingle.setVisibility(View.VISIBLE);
        } else {
            holder.leftTraingle.setVisibility(View.VISIBLE);
            holder.rightTraingle.setVisibility(View.GONE);
        }
        holder.ivUserHead.setImageURI(content.getPostPic());
        holder.tvUserName.setText(content.getAlias());
        // Example: rid "1234" shows as "(1234)".
        holder.tvRoomNum.setText(String.format("(%s)", content.getRid()));
        // Non-numeric wealth rank text is ignored and leaves no level image.
        holder.ivAnchorLevel.setImageDrawable(null);
        if (!TextUtils.isEmpty(content.getWealthrank())) {
            try {
                int starLevelImageResource = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(content.getWealthrank()));
                holder.ivAnchorLevel.setImageResource(starLevelImageResource);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // The animation is reloaded and restarted on every bind, including binds of recycled
        // views.
        showAnimation(holder.animationView);

    }
    /**
     * Loops forever, loading the Lottie file from the static URL. Any exception is printed, and
     * the button is left without an animation.
     */
    private void showAnimation(LottieAnimationView animationView) {

        try {
            animationView.setRepeatCount(LottieDrawable.INFINITE);
            animationView.setAnimationFromUrl(UrlUtils.getStaticLottie("im_room_share_btn.json"));
            animationView.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Spannable getContentSummary(ShareLiveRoomMessage data) {
        // Example: alias "Amy" gives "分享了Amy直播间，来瞧瞧".
        return new SpannableString("分享了" + data.getAlias() + "直播间，来瞧瞧");
    }

    @Override
    public void onItemClick(View view, int position, ShareLiveRoomMessage content, UIMessage message) {
        // The sender is recorded as the share ID before the event and navigation below; it is
        // skipped when the UIMessage or its wrapped message is null.
        if (message != null && message.mMessage != null) {
            RoomFromModule.getInstance().setShareID(message.mMessage.getSenderUserId());
        }

        LogUtils.d("ShareClickTrack", "----onItemClick--" + content.getRid() + "---" + content.getUid() + Thread.currentThread().getName() + "---" + AppInfoUtils.getCurrentProcessName());
        // The event is posted on every tap, whether or not a room is opened below.
        V6RxBus.INSTANCE.postEvent(new ShareLiveRoomToImEvent(content.getUid(), content.getRid()));
        SimpleRoomBean simpleRoomBean = new SimpleRoomBean(content.getUid(), content.getRid());
        // Navigation needs an Activity context; from any other context only the share ID and the
        // event take effect.
        if (view.getContext() instanceof Activity) {

            // Inside the half conversation screen, the tap resets the current room's data to the
            // shared rid and uid and closes that screen instead of starting a new room.
            if (view.getContext() != null && view.getContext() instanceof HalfConversationActivity) {
                V6RxBus.INSTANCE.postEvent(new ResetRoomInfoDataEvent(new ShowEnterRoom(content.getRid(), content.getUid())));
                ((HalfConversationActivity) view.getContext()).finish();
            } else {
                IntentUtils.gotoRoomForOutsideRoom((Activity) view.getContext(), simpleRoomBean);
            }
        }
    }

    /**
     * Views cached by newView for reuse in bindView.
     */
    public static class ViewHolder {

        public View leftTraingle;
        public View rightTraingle;
        public V6ImageView ivUserHead;
        public TextView tvUserName;
        public TextView tvRoomNum;
        public ImageView ivAnchorLevel;
        public LottieAnimationView animationView;

    }
}
