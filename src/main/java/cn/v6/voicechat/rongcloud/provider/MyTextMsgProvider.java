/*
 * Renders RongIM text messages without portraits by reusing the stock text item layout. It then
 * recolours the text by message direction and installs link-aware touch handling on it.
 */
package cn.v6.voicechat.rongcloud.provider;

import android.graphics.Color;
import android.view.View;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * showPortrait = false hides avatars beside text bubbles.
 */
@ProviderTag(messageContent = TextMessage.class, showPortrait = false)
public class MyTextMsgProvider extends TextMessageItemProvider {

    /**
     * Reassigned on every bind, so it only refers to the most recently bound row.
     */
    private AutoLinkTextView linkTextView;
    static final String[] menuItems = new String[]{"复制", "取消"};

    @Override
    public void bindView(View view, int position, TextMessage data, UIMessage uiMessage) {
        super.bindView(view, position, data, uiMessage);

        // The stock layout from super.bindView holds the text in android.R.id.text1.
        linkTextView = (AutoLinkTextView) view.findViewById(android.R.id.text1);

        // Sent messages get white text and received ones black, matching their bubble backgrounds.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            linkTextView.setTextColor(Color.parseColor("#ffffff"));
        } else {
            linkTextView.setTextColor(Color.parseColor("#000000"));
        }

        // A new movement method is installed per bind, so link taps report through a
        // LinkClickListener built for this row's view.
        linkTextView.setMovementMethod(new LinkTextViewMovementMethod(new LinkClickListener(this,view)));
    }

}
