/*
 * Renders a chat line that begins with the sender's name as a clickable span. For chat style 10 it
 * also appends the content and an asterisk marker, which an activity ticket image then covers. The
 * text goes through Html2Text before spans are placed. setTextContent applies the default chat
 * size, a transparent background, and a full-width layout with a 10dp left margin and no padding.
 */
package cn.v6.garnetro.livechat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import cn.v6.garnetro.basechat.IChatStyle;
import cn.v6.chat.callback.SetClickableSpanListener;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.Html2Text;
import cn.v6.garnetro.v6library.utils.V6StringUtils;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.garnetro.v6library.widget.ImageSpanCenter;
import cn.v6.garnetro.v6library.chat.NoLineClickSpan;
import cn.v6.xiuchang.R;

public class ActivityStyle implements IChatStyle {

    private final Context context;
    private final SetClickableSpanListener clickListener;

    public ActivityStyle(Context context,SetClickableSpanListener listener) {
        this.context = context;
        clickListener=listener;
    }

    @Override
    public void onStyle(DraweeTextView textView, RoommsgBean bean) {
        if (null != textView) {
            int chatStyle = bean.getChatStyle();
            String from = bean.getFrom();
            String content = bean.getContent();
            // The name is cleaned of special characters first, so the click span is located
            // against the cleaned name rather than the raw one.
            from = V6StringUtils.removeSpecialCharacter(from);
            String spanStr = from;
            // 活动样式追加内容和图标占位符
            if (10 == chatStyle) {
                // Example: sender Ann with content hi gives Ann: hi *active, where the asterisk
                // marks the image's place.
                spanStr = spanStr + ": " + content + " *active";
            }
            spanStr = Html2Text.Html2Text(spanStr);

            SpannableStringBuilder spanStrBuilder = new SpannableStringBuilder(spanStr);
            int nameStartIndex = spanStr.indexOf(from);
            // The click span starts at the first match of the cleaned name and covers its length,
            // with flags 0.
            spanStrBuilder.setSpan(new NoLineClickSpan(bean,0,clickListener, R.color.full_chat_name),nameStartIndex, nameStartIndex + from.length(), 0);
            if (10 == chatStyle) {
                // The image span runs from the last asterisk to the end of the text, so it covers
                // the whole *active marker, not just the asterisk.
                spanStrBuilder.setSpan(new ImageSpanCenter(context, R.drawable.activ_popularity_ticket), spanStr.lastIndexOf("*"), spanStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setTextContent(textView,spanStrBuilder);
        }
    }

    @Override
    public void setTextContent(DraweeTextView textView, CharSequence charSequence) {
        float textSize = DensityUtil.getResourcesDimension(R.dimen.room_chat_default_text_size);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        textView.setBackgroundResource(R.drawable.transparent);
        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        textParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        textParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        // Margin and padding are reset on each call because FansChatStyle sets padding and
        // AcepartnetStyle clears the margin on the same kind of view.
        textParams.leftMargin = DensityUtil.dip2px(10);
        textView.setPadding(0, 0, 0, 0);
        textView.setText(charSequence);
    }
}
