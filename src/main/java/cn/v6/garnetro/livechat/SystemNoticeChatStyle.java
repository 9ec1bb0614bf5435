/*
 * Shows a system notice as white text. When it points somewhere, it ends in a link icon and the
 * whole line is clickable. The target comes from the message's room info when that has a uid,
 * otherwise from its url; with neither, the line stays plain. appendLinkIcon runs before the click
 * span is set, so the click range includes the icon.
 */
package cn.v6.garnetro.livechat;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.RelativeLayout.LayoutParams;

import cn.v6.garnetro.adapter.ChatListAdapter;
import cn.v6.garnetro.basechat.IChatStyle;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.RoomInfo;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.Html2Text;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.garnetro.v6library.widget.ImageSpanCenter;
import cn.v6.xiuchang.R;

public class SystemNoticeChatStyle implements IChatStyle {

    private ChatListAdapter adapter;

    public SystemNoticeChatStyle(ChatListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStyle(DraweeTextView view, RoommsgBean roommsgBean) {
        if (view != null) {
            String url = roommsgBean.getUrl();
            RoomInfo roomInfo = roommsgBean.getRoomInfo();
            String content = roommsgBean.getContent();
            content = Html2Text.Html2Text(content);
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            String string = builder.toString();
            // The white span is set before any icon is appended. Because it is exclusive at its
            // end, it does not grow to cover the added " *".
            builder.setSpan(new ForegroundColorSpan(ContextHolder.getContext().getResources().getColor(R.color.white)),
                    0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Room info takes priority: a message with both a room uid and a url is made clickable
            // by room id and uid only.
            if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getUid())) {
                appendLinkIcon(builder);
                builder.setSpan(adapter.typeClick(roomInfo.getRid(), roomInfo.getUid()), 0, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (!TextUtils.isEmpty(url)) {
                appendLinkIcon(builder);
                builder.setSpan(adapter.typeClick(url), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setTextContent(view, builder);
        }
    }

    /**
     * Appends " *" and covers that final '*' with the hyperlink image, using the adapter's
     * activity as the context. lastIndexOf finds the appended star even when the content has its
     * own.
     */
    private void appendLinkIcon(SpannableStringBuilder builder) {
        builder.insert(builder.length(), " *");
        String string = builder.toString();
        int lastIndex = string.lastIndexOf("*");
        builder.setSpan(new ImageSpanCenter(adapter.getBaseActivity(), R.drawable.room_chat_official_hyperlink), lastIndex, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void setTextContent(DraweeTextView view, CharSequence spanned) {
        // Applies the default chat layout: pixel size, transparent background, fill-parent
        // RelativeLayout params, a 10dp left margin and no padding.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.getResourcesDimension(R.dimen.room_chat_default_text_size));
        view.setBackgroundResource(R.drawable.transparent);
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.width = LayoutParams.FILL_PARENT;
        layoutParams.height = LayoutParams.FILL_PARENT;
        layoutParams.leftMargin = DensityUtil.dip2px(10);
        view.setPadding(0, 0, 0, 0);
        view.setText(spanned);
    }
}
