/*
 * Renders a system notice as its HTML content flattened to text, in one colour across its whole
 * length, with no clickable parts. VoiceRoomChatStyleHandler registers it as chat style 3.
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

/**
 * 语音聊天室 系统通知
 */
public class VoiceSystemNoticeChatStyle implements IChatStyle {
    /**
     * Read once per instance through the app-wide context holder, which must already hold a
     * context when the style is built.
     */
    private final int textColor = ContextHolder.getContext().getResources().getColor(R.color.voice_public_chat_default_color);

    @Override
    public void onStyle(DraweeTextView textView, RoommsgBean bean) {
        String content = bean.getContent();
        String nameMsgToText = Html2Text.Html2Text(content);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(nameMsgToText);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(textColor), 0, nameMsgToText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTextContent(textView, spannableStringBuilder);
    }

    @Override
    public void setTextContent(DraweeTextView view, CharSequence content) {
        view.setText(content);
    }
}
