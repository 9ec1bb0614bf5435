/*
 * Turns the message content into one clickable line that ends in a link icon. The content is
 * converted with Html2Text and " *" is appended. An image covers that '*', and a span from the
 * adapter's typeClick, built from the message's frid and custom ruid, covers the whole line.
 */
package cn.v6.garnetro.livechat;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.TypedValue;
import android.widget.RelativeLayout.LayoutParams;

import cn.v6.garnetro.adapter.ChatListAdapter;
import cn.v6.garnetro.basechat.IChatStyle;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.Html2Text;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.garnetro.v6library.widget.ImageSpanCenter;
import cn.v6.xiuchang.R;

public class SuperFireworksStyle implements IChatStyle {

    /**
     * Supplies the click span, so it must be non-null before onStyle runs.
     */
    private ChatListAdapter adapter;
    private final Context context;

    public SuperFireworksStyle(Context context,ChatListAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public void onStyle(DraweeTextView textView, RoommsgBean roommsgBean) {
        if (textView != null) {
            String content = roommsgBean.getContent();
            content = Html2Text.Html2Text(content);
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            // The marker is appended before any span is set, so both spans can reach it. Because
            // the '*' is always the final character, lastIndexOf finds this one, and the image
            // span is exactly one character wide.
            builder.insert(builder.length(), " *");
            String string = builder.toString();
            int lastIndex = string.lastIndexOf("*");
            builder.setSpan(new ImageSpanCenter(this.context, R.drawable.room_chat_official_hyperlink), lastIndex, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Running from 0 to the full length puts the icon inside the click span's range as
            // well.
            builder.setSpan(adapter.typeClick(roommsgBean.getFrid(), roommsgBean.getCustomRuid()), 0, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setTextContent(textView, builder);
        }

    }

    @Override
    public void setTextContent(DraweeTextView textView, CharSequence spanned) {
        // Applies the default chat layout: pixel text size, transparent background, fill-parent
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
