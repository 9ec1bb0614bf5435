/*
 * Renders a system private message as a single text bubble. The bubble side follows the message
 * direction, and the text comes from the detail message. newView inflates the bubble layout and
 * keeps its TextView in a ViewHolder tag, which bindView reads back. Clicks do nothing, and the
 * list summary is a fixed string.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.im6moudle.message.SystemPrivateMsgNoSaved;

import com.example.im6moudle.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * showSummaryWithName = false shows the summary without the sender's name in front.
 */
@ProviderTag(messageContent = SystemPrivateMsgNoSaved.class, showSummaryWithName = false)
public class SystemPrivateMessageNoSaveProvider extends IContainerItemProvider.MessageProvider<SystemPrivateMsgNoSaved> {

    public SystemPrivateMessageNoSaveProvider() {
    }


    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_system_private_message, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.message = view.findViewById(R.id.message_text);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View v, int position, SystemPrivateMsgNoSaved content, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) v.getTag();

        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            // Sent messages get the right-pointing bubble and received ones the left. The
            // background is set on every bind, so recycled rows pick up the right side.
            holder.message.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_right);
        } else {
            holder.message.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_left);
        }

        // With no detail message the text is cleared, so the view shows nothing from its last use.
        if (content.getDetailMessage() != null) {
            holder.message.setText(content.getDetailMessage().getMsg());
        } else {
            holder.message.setText(null);
        }

    }


    @Override
    public Spannable getContentSummary(SystemPrivateMsgNoSaved data) {
        // The summary ignores data, so every message of this type shows the same preview text.
        return new SpannableString("这是一条自定义消息CustomizeMessage");
    }

    @Override
    public void onItemClick(View view, int position, SystemPrivateMsgNoSaved content, UIMessage uiMessage) {
    }


    /**
     * Inner non-static holder; it only caches the TextView found in newView.
     */
    public class ViewHolder {
        public TextView message;
    }


}
