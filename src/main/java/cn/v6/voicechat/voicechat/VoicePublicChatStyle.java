/*
 * Builds a public chat line of the form sender: content, or sender对receiver: content when a
 * receiver is named. Names are stripped of special characters, the whole line is flattened from
 * HTML, and each name gets a clickable span that reports the matching user to the listener. A
 * sender flagged as first fan gets an extra colour, and a sender whose Fpriv is 3 or 5 gets an
 * icon at the front.
 */
package cn.v6.voicechat.voicechat;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import cn.v6.garnetro.basechat.IChatStyle;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.Html2Text;
import cn.v6.garnetro.v6library.utils.V6StringUtils;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.garnetro.v6library.widget.ImageSpanCenter;
import cn.v6.voicechat.R;

/**
 * 公聊消息
 */
public class VoicePublicChatStyle implements IChatStyle {

    private final ClickableSpanListener listener;
    private final int nameColor;
    private final int firstFansColor;
    private final Context context;

    public VoicePublicChatStyle(Context context, ClickableSpanListener listener) {
        this.context = context;
        this.listener = listener;
        Resources resources = context.getResources();
        nameColor = resources.getColor(R.color.voice_public_chat_user_name_default_color);
        firstFansColor = resources.getColor(R.color.voice_public_chat_first_color);
    }

    @Override
    public void onStyle(DraweeTextView textView, RoommsgBean bean) {
        String fromName = bean.getFrom();
        String toName = bean.getTo();
        String content = bean.getContent();
        // 需要去除特殊字符
        String unSpecFrom = V6StringUtils.removeSpecialCharacter(fromName);
        String unSpecTo = V6StringUtils.removeSpecialCharacter(toName);
        String nameMsg = "";
        nameMsg += unSpecFrom;
        boolean hasTo = false;
        // An empty receiver after stripping means no 对 part, so only the sender's click span is
        // added below.
        if (TextUtils.isEmpty(unSpecTo)) {
            nameMsg += ":" + " " + content;
        } else {
            hasTo = true;
            // XXX对YYY:
            String to = "对";
            nameMsg += to + unSpecTo + ":" + " " + content;
        }

        String nameMsgToText = Html2Text.Html2Text(nameMsg);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(nameMsgToText);

        // Positions are looked up after flattening, on the same text the spans are set on.
        int fromIndex = spannableStringBuilder.toString().indexOf(unSpecFrom);
        // 设置带 xxx：的sping
        if (hasTo) {
            ClickableSpan clickNolineSpanFrom = new VoiceNolineClickSpan(bean, nameColor, 0, listener);
            spannableStringBuilder.setSpan(clickNolineSpanFrom, fromIndex, fromIndex + unSpecFrom.length(), 0);

            // The receiver starts one character after the sender, skipping 对. Example: sender Ann
            // and receiver Bob give Ann对Bob: hi, fromIndex 0, so toIndex is 0 + 3 + 0 + 1 = 4.
            int toIndex = fromIndex + unSpecFrom.length() + "".length() + 1;
            ClickableSpan clickNolineSpanTo = new VoiceNolineClickSpan(bean, nameColor, 1, listener);
            spannableStringBuilder.setSpan(clickNolineSpanTo, toIndex, toIndex + unSpecTo.length(), 0);
        } else {
            ClickableSpan clickNolineSpanFrom = new VoiceNolineClickSpan(bean, nameColor, 0, listener);
            spannableStringBuilder.setSpan(clickNolineSpanFrom, fromIndex, fromIndex + unSpecFrom.length(), 0);
        }

        if (bean.isFirstFans()) {
            // Added on top of the click span's colour over the same sender range.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(firstFansColor), fromIndex, fromIndex + unSpecFrom.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if ("3".equals(bean.getFpriv()) || "5".equals(bean.getFpriv())) {
            // The * is a placeholder that the image span below draws over; the space keeps the
            // icon apart from the name.
            spannableStringBuilder.insert(0, "* ");
            spannableStringBuilder.setSpan(new ImageSpanCenter(context, R.drawable.voice_room_actor_chat), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setTextContent(textView, spannableStringBuilder);
    }

    @Override
    public void setTextContent(DraweeTextView view, CharSequence content) {
        view.setText(content);
    }
}
