/*
 * Shows an "open radio" notice as a card in a Rong IM conversation and lets the reader enter the
 * sender's room from it. newView inflates the card and stores its child views in a ViewHolder on
 * the view's tag. bindView reads that holder back and fills it from the message's fromInfo.
 * getContentSummary supplies the message's short summary text. onItemClick builds a SimpleRoomBean
 * from the message's ruid, rid and inviteId. It then either opens the room directly or, inside a
 * HalfConversationActivity, hands the request to the app bus and closes the half-screen
 * conversation.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.im6moudle.activity.HalfConversationActivity;
import cn.v6.im6moudle.message.OpenRadioMessage;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.event.RadioIMVoiceRequest;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.hf.HFImageView;
import com.common.bus.V6RxBus;
import com.example.im6moudle.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = OpenRadioMessage.class)
public class OpenRadioMessageProvider extends IContainerItemProvider.MessageProvider<OpenRadioMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Because View.inflate is given a null root, any layout params on the layout's root
        // element are not applied to the returned view.
        View view = View.inflate(context, R.layout.item_share_im_open_radio_notice, null);
        ViewHolder holder = new ViewHolder();
        holder.ivUserHead = view.findViewById(R.id.siv_user_head);
        holder.mbackguard = view.findViewById(R.id.siv_user_bg);
        holder.tvMsgTitle = view.findViewById(R.id.tv_msg_title);
        holder.tvMsgName = view.findViewById(R.id.tv_msg_name);
        holder.tvMsgContent = view.findViewById(R.id.tv_msg_content);
        holder.toRoom = view.findViewById(R.id.to_room);
        // bindView casts getTag() straight to ViewHolder, so any view passed to bindView must have
        // been created here.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, final OpenRadioMessage openRadioMessage, UIMessage uiMessage) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Without fromInfo the card is cleared and the room entry hidden.
        if (openRadioMessage.getFromInfo() != null) {
            //自己发起的消息不显示进房入口
            if (TextUtils.equals(String.valueOf(openRadioMessage.getFromInfo().getUid()), UserInfoUtils.getLoginUID())) {
                // INVISIBLE rather than GONE keeps the entry's space, so the card layout is the
                // same for your own messages and for others'.
                viewHolder.toRoom.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.toRoom.setVisibility(View.VISIBLE);
            }
            // The avatar, title and name all come from fromInfo, while the body text comes from
            // the message itself.
            viewHolder.ivUserHead.setImageURI((openRadioMessage.getFromInfo().getPicuser()));
            viewHolder.tvMsgTitle.setText(openRadioMessage.getFromInfo().getRoomTitle());
            viewHolder.tvMsgName.setText(openRadioMessage.getFromInfo().getAlias());
            viewHolder.tvMsgContent.setText(openRadioMessage.getMsg());
            // 设置卡片背景
            viewHolder.mbackguard.setImageURI(UrlUtils.getStaticDrawablePath("im_radio_go_room_card_bg.png"));
        } else {
            viewHolder.toRoom.setVisibility(View.INVISIBLE);
            // The cast chooses the String overload of setImageURI. Every field is reset here so
            // that a view bound earlier to another message shows none of that message's data.
            viewHolder.ivUserHead.setImageURI((String) null);
            viewHolder.tvMsgTitle.setText("");
            viewHolder.tvMsgName.setText("");
            viewHolder.tvMsgContent.setText(openRadioMessage.getMsg());
        }
    }

    @Override
    public Spannable getContentSummary(OpenRadioMessage data) {
        // TextUtils.isEmpty covers both null and "", so a missing externalMsg gives an empty
        // summary rather than a null one.
        if (!TextUtils.isEmpty(data.getExternalMsg())) {
            return new SpannableString(data.getExternalMsg());
        }
        return new SpannableString("");
    }

    @Override
    public void onItemClick(View view, int position, OpenRadioMessage content, UIMessage message) {
        try {
            // Any missing piece ends the click silently, because fromInfo is needed for the self
            // check and the content is needed for the room data.
            if (null == message || null == message.getMessage() || null == content
                    || null == content.getFromInfo()) {
                return;
            }
            //自己发起的消息不响应点击
            if (TextUtils.equals(UserInfoUtils.getLoginUID(), String.valueOf(content.getFromInfo().getUid()))) {
                return;
            }
            // ruid becomes the room uid in SimpleRoomBean, so without it there is no room to open.
            if (TextUtils.isEmpty(content.getRuid())) {
                return;
            }
            // The entry source is recorded before navigating, tagging the visit with the current
            // page and this message module.
            StatiscProxy.setInRoomFromModule(StatisticValue.getInstance().getCurrentPage(),
                    "group_open_live_msg");
            //是否是半屏状态下打开的会话
            boolean isHalfOpen = view.getContext() instanceof HalfConversationActivity;
            SimpleRoomBean simpleRoomBean = new SimpleRoomBean();
            simpleRoomBean.setUid(content.getRuid());
            simpleRoomBean.setRid(content.getRid());
            simpleRoomBean.setInviteId(content.getInviteId());

            // The room is asked to start voice automatically on entry, and the same flag goes into
            // RadioIMVoiceRequest on the half-screen path.
            simpleRoomBean.setAutoStartVoice(true);
            if (!isHalfOpen){
                // The context is cast to BaseFragmentActivity. If it is any other type, the
                // ClassCastException is caught below and the click has no effect.
                IntentUtils.gotoRoomForOutsideRoom((BaseFragmentActivity) view.getContext(), simpleRoomBean);
            }else {
                V6RxBus.INSTANCE.postEvent(new RadioIMVoiceRequest(content.getInviteId(),"",true, simpleRoomBean));
                HalfConversationActivity conversationActivity = (HalfConversationActivity) view.getContext();
                // The isFinishing check prevents finish being called on an activity that is
                // already closing.
                if (!conversationActivity.isFinishing()){
                    conversationActivity.finish();
                }
            }

        } catch (Exception e) {
            // Every exception here is only printed, so a failed click leaves the conversation as
            // it was.
            e.printStackTrace();
        }
    }

    public static class ViewHolder {
        public HFImageView ivUserHead, mbackguard;
        public TextView tvMsgTitle, tvMsgName, tvMsgContent,toRoom;
    }
}
