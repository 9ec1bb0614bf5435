/*
 * Renders a chat row for a shared short-video message, choosing between two cards inside one
 * inflated layout. newView inflates the layout and caches its child views in a ViewHolder stored
 * as the view's tag. bindView reads that holder back and picks a card from the message text. It
 * then sets the bubble triangles from the message direction and loads the picture URL. A click
 * posts the video id on the RxBus, and the conversation-list summary is a fixed string.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.im6moudle.event.ShareMiniVideoToImEvent;
import cn.v6.im6moudle.message.ShareMiniVideoMessage;
import cn.v6.im6moudle.view.RichTextView;

import com.common.base.image.V6ImageView;
import com.common.bus.V6RxBus;
import com.example.im6moudle.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = ShareMiniVideoMessage.class)
public class ShareMiniVideoMessageProvider extends IContainerItemProvider.MessageProvider<ShareMiniVideoMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflating with a null parent means the root's own layout_ attributes are not resolved
        // against group.
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_minivideo_layout, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.ivUserHead = view.findViewById(R.id.iv_im_share_user_head);
        viewHolder.view = view.findViewById(R.id.view_share_im_homepage_bg);
        viewHolder.leftTraingle = view.findViewById(R.id.iv_left_traingle);
        viewHolder.leftTraingleShare = view.findViewById(R.id.iv_share_left_traingle);
        viewHolder.rightTraingle = view.findViewById(R.id.iv_right_traingle);
        viewHolder.rightTraingleShare = view.findViewById(R.id.iv_share_right_traingle);
        viewHolder.titleText = view.findViewById(R.id.tv_video_title_text);
        viewHolder.assistantView = view.findViewById(R.id.v_im_share_assistant_minivideo);
        viewHolder.msgVeiw = view.findViewById(R.id.tv_share_video_msg);
        viewHolder.ivAssistantUserHead = view.findViewById(R.id.iv_im_video_share_user_head);
        // bindView casts this tag back to ViewHolder, so every view it receives must have been
        // created here.
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, int position, ShareMiniVideoMessage content, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        String msg = content.getMsg();
        // A non-empty msg selects the assistant card and hides the title card; an empty or null
        // msg does the opposite. For example, msg "hi" makes assistantView VISIBLE and view GONE.
        if (!TextUtils.isEmpty(msg)) {
            holder.assistantView.setVisibility(View.VISIBLE);
            holder.view.setVisibility(View.GONE);
            // Sent messages show the right-hand triangle and received ones the left. Both
            // triangles are set in each branch, so a recycled row never keeps the other side's
            // triangle.
            if(uiMessage.getMessageDirection() == Message.MessageDirection.SEND){
                holder.leftTraingleShare.setVisibility(View.GONE);
                holder.rightTraingleShare.setVisibility(View.VISIBLE);
            }else{
                holder.leftTraingleShare.setVisibility(View.VISIBLE);
                holder.rightTraingleShare.setVisibility(View.GONE);
            }
            holder.msgVeiw.setText(msg);
            // The same picurl feeds a different image view in each card, because each card has its
            // own avatar.
            holder.ivAssistantUserHead.setImageURI(content.getPicurl());
        } else {
            holder.assistantView.setVisibility(View.GONE);
            holder.view.setVisibility(View.VISIBLE);
            if(uiMessage.getMessageDirection() == Message.MessageDirection.SEND){
                holder.leftTraingle.setVisibility(View.GONE);
                holder.rightTraingle.setVisibility(View.VISIBLE);
            }else{
                holder.leftTraingle.setVisibility(View.VISIBLE);
                holder.rightTraingle.setVisibility(View.GONE);
            }
            // The title is hidden when empty, so a recycled row does not keep the title it showed
            // last time.
            if (!TextUtils.isEmpty(content.getTitle())) {
                holder.titleText.setVisibility(View.VISIBLE);
                holder.titleText.setText(content.getTitle());
            } else {
                holder.titleText.setVisibility(View.GONE);
            }
            holder.ivUserHead.setImageURI(content.getPicurl());
        }
    }

    @Override
    public Spannable getContentSummary(ShareMiniVideoMessage data) {
        return new SpannableString("分享了小视频，来瞧瞧");
    }

    @Override
    public void onItemClick(View view, int position, ShareMiniVideoMessage content, UIMessage uiMessage) {
        // Only the video id travels on the bus; whoever subscribes to ShareMiniVideoToImEvent
        // decides what to open.
        V6RxBus.INSTANCE.postEvent(new ShareMiniVideoToImEvent(content.getVid()));
    }

    /**
     * Static holder with one field per child view looked up in newView; the fields stay null until
     * newView fills them.
     */
    public  static class ViewHolder {
        public V6ImageView ivUserHead;
        public View view;
        public View leftTraingle;
        public View rightTraingle;
        public View leftTraingleShare;
        public View rightTraingleShare;
        public RichTextView titleText;
        public View assistantView;
        public TextView msgVeiw;
        public V6ImageView ivAssistantUserHead;
    }
}
