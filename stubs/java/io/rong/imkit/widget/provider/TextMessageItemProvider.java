package io.rong.imkit.widget.provider;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Stand-in for RongCloud IMKit's text message row, written for this program: the text in a bubble
 * on the sender's side (text1 of rc_item_text_message), whose links go to the program's
 * ConversationClickListener first; a long press copies the text.
 */
@ProviderTag(messageContent = TextMessage.class)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.rc_item_text_message, group, false);
    }

    @Override
    public void bindView(View v, int position, TextMessage content, UIMessage message) {
        TextView text = v.findViewById(android.R.id.text1);
        text.setText(content.getContent());
        text.setBackgroundResource(message.getMessageDirection() == Message.MessageDirection.SEND
                ? R.drawable.rc_ic_bubble_right : R.drawable.rc_ic_bubble_left);
        text.setMovementMethod(new LinkTextViewMovementMethod(link -> {
            RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
            return listener != null && listener.onMessageLinkClick(v.getContext(), link, message.getMessage());
        }));
    }

    @Override
    public Spannable getContentSummary(TextMessage data) {
        return new SpannableString(data.getContent() == null ? "" : data.getContent());
    }

    /**
     * A tap on the text itself opens nothing; its links are followed by the text view.
     */
    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {
    }

    @Override
    public void onItemLongClick(View view, int position, TextMessage content, UIMessage message) {
        ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", content.getContent()));
    }
}
