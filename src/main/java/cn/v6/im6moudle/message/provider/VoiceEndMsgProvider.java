/*
 * Renders the end-of-call notice for a voice or video chat. The type "1" selects the video wording
 * and icons, and any other value selects voice, in both the row and its summary. newView caches
 * five child views in a ViewHolder tag. bindView fills the two text lines and then picks the row
 * background and which side icon shows from the message direction.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.im6moudle.message.VoiceEndMsg;

import com.example.im6moudle.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = VoiceEndMsg.class)
public class VoiceEndMsgProvider extends IContainerItemProvider.MessageProvider<VoiceEndMsg> {

    @Override
    public Spannable getContentSummary(VoiceEndMsg content) {
        // Only the exact string "1" counts as video; null or any other value gives the voice
        // summary.
        if ("1".equals(content.getType())) {
            return new SpannableString("视频聊天结束");
        } else {
            return new SpannableString("语音聊天结束");
        }
    }

    @Override
    public void onItemClick(View view, int position, VoiceEndMsg content, UIMessage message) {

    }

    /**
     * Static holder with a title, two text lines and one icon for each side of the row.
     */
    public static class ViewHolder {
        public TextView mFinishTitleView;
        public TextView mTotalView;
        public TextView mInfoView;
        public ImageView mLeftImage;
        public ImageView mRightImage;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // View.inflate with a null root ignores the layout root's layout_ parameters.
        View view = View.inflate(context, R.layout.item_im_voice_end, null);
        ViewHolder holder = new ViewHolder();
        holder.mFinishTitleView = view.findViewById(R.id.tv_conversation_end_title);
        holder.mTotalView = view.findViewById(R.id.tv_voice_total);
        holder.mInfoView = view.findViewById(R.id.tv_voice_info);
        holder.mLeftImage = view.findViewById(R.id.iv_voice_end_left);
        holder.mRightImage = view.findViewById(R.id.iv_voice_end_right);

        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, VoiceEndMsg content, UIMessage uiMessage) {

        ViewHolder holder = (ViewHolder) v.getTag();
        // Returns before touching any view when either argument is null, so the row keeps whatever
        // it last displayed.
        if (uiMessage == null || content == null) {
            return;
        }
        if ("1".equals(content.getType())) {
            holder.mFinishTitleView.setText("视频聊天结束");
            holder.mLeftImage.setImageResource(R.drawable.rc_video_end_ic);
            holder.mRightImage.setImageResource(R.drawable.rc_video_end_ic);
        } else {
            holder.mFinishTitleView.setText("语音聊天结束");
            holder.mLeftImage.setImageResource(R.drawable.rc_voice_end_ic);
            holder.mRightImage.setImageResource(R.drawable.rc_voice_end_ic);

        }
        // msg fills the total line and msg2 the info line, both taken verbatim from the message.
        holder.mTotalView.setText(content.getMsg());
        holder.mInfoView.setText(content.getMsg2());
        // Sent rows get the right background with the left icon showing; received rows get the
        // left background with the right icon. Both icons are set each time so recycled rows stay
        // consistent.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            v.setBackgroundResource(R.drawable.rc_voice_end_right);
            holder.mLeftImage.setVisibility(View.VISIBLE);
            holder.mRightImage.setVisibility(View.GONE);
        } else {
            v.setBackgroundResource(R.drawable.rc_voice_end_left);
            holder.mLeftImage.setVisibility(View.GONE);
            holder.mRightImage.setVisibility(View.VISIBLE);
        }
    }
}
