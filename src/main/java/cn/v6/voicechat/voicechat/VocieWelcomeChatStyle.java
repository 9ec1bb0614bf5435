/*
 * Renders a room message as plain text in a single colour: the HTML content is flattened to text
 * and one foreground colour span covers all of it, with no clickable parts.
 * VoiceRoomChatStyleHandler registers it as chat style 1.
 */
package cn.v6.voicechat.voicechat;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import cn.v6.garnetro.basechat.IChatStyle;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.Html2Text;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.voicechat.R;

public class VocieWelcomeChatStyle implements IChatStyle {
    /**
     * Resolved once per instance through the app-wide context holder, so that holder must already
     * hold a context when the style is built.
     */
    private final int textColor = ContextHolder.getContext().getResources().getColor(R.color.voice_public_chat_user_name_default_color);

    @Override
    public void onStyle(DraweeTextView textView, RoommsgBean bean) {
        if (textView != null) {
            String content = bean.getContent();
            String content2Text = Html2Text.Html2Text(content);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content2Text);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(textColor), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setTextContent(textView, spannableStringBuilder);
        }
    }


    @Override
    public void setTextContent(DraweeTextView view, CharSequence content) {
        view.setText(content);
    }
}
