/*
 * Renders a red-packet line: the sender's cleaned name, made clickable. Only when there is no
 * receiver and chatStyle is 8 does it add a ": content" tail that ends in a picture. In every
 * other case the line is just the sender name.
 */
package cn.v6.garnetro.livechat;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.RelativeLayout.LayoutParams;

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

public class SendRedStyle implements IChatStyle {

    private final Context context;
    private final SetClickableSpanListener clickSpanListener;

    public SendRedStyle(Context context, SetClickableSpanListener clickSpanListener) {
        this.context = context;
        this.clickSpanListener = clickSpanListener;
    }

    @Override
    public void onStyle(DraweeTextView textView, RoommsgBean roommsgBean) {
        if (textView != null) {
            int chatStyle = roommsgBean.getChatStyle();
            String from = roommsgBean.getFrom();
            String to = roommsgBean.getTo();
            String content = roommsgBean.getContent();

            from = V6StringUtils.removeSpecialCharacter(from);
            to = V6StringUtils.removeSpecialCharacter(to);

            String finalTextSpan = "";
            finalTextSpan += from;

            // "*red" is the marker that the image later replaces. For example, sender "A" and
            // content "hi" give "A: hi*red".
            if (TextUtils.isEmpty(to) && 8 == chatStyle) {
                finalTextSpan += ":" + " " + content + "*red";
            }
            finalTextSpan = Html2Text.Html2Text(finalTextSpan);
            SpannableStringBuilder builder = new SpannableStringBuilder(finalTextSpan);

            // The offsets come from the same converted string that fills the builder, so they line
            // up. The name starts the line, so this is normally 0.
            int fromPosition = finalTextSpan.indexOf(from);
            NoLineClickSpan clickSpanFrom = new NoLineClickSpan(roommsgBean, 0, clickSpanListener, R.color.full_chat_name);
            builder.setSpan(clickSpanFrom, fromPosition, fromPosition + from.length(), 0);

            // This repeats the condition above, so "*red" is present. The span runs from the last
            // '*' to the end, covering all four marker characters: [5, 9) in "A: hi*red".
            if (TextUtils.isEmpty(to) && 8 == chatStyle) {
                ImageSpanCenter imgpattern = new ImageSpanCenter(this.context, R.drawable.rooms_room_red);
                builder.setSpan(imgpattern, finalTextSpan.lastIndexOf("*"), finalTextSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            setTextContent(textView, builder);
        }
    }

    @Override
    public void setTextContent(DraweeTextView textView, CharSequence spanned) {
        // Uses the default chat layout: pixel text size, transparent background, fill-parent
        // RelativeLayout params, a 10dp left margin and zero padding.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.getResourcesDimension(R.dimen.room_chat_default_text_size));
        textView.setBackgroundResource(R.drawable.transparent);
        LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
        layoutParams.width = LayoutParams.FILL_PARENT;
        layoutParams.height = LayoutParams.FILL_PARENT;
        layoutParams.leftMargin = DensityUtil.dip2px(10);
        textView.setPadding(0, 0, 0, 0);
        textView.setText(spanned);
    }
}
