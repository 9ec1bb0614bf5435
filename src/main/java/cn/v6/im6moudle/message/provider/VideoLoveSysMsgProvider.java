/*
 * Renders love-video system messages as text bubbles with an optional tappable hyperlink icon. The
 * text comes from detail.getContent() instead of the detail message itself. bindView strips HTML
 * through filterMessageByTag, and getSpannableString appends the icon and makes the whole text
 * open the content URL. The summary shows the message text itself and falls back to a fixed label
 * when there is no detail.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.v6.im6moudle.message.VideoLoveSysMsg;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.Html2Text;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.widget.ImageSpanCenter;

import com.example.im6moudle.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = VideoLoveSysMsg.class,showSummaryWithName = false)
public class VideoLoveSysMsgProvider extends IContainerItemProvider.MessageProvider<VideoLoveSysMsg>{

    public VideoLoveSysMsgProvider() {
    }

    /**
     * Returns {text, href}. Text without a closing anchor tag, or null, stays {source, ""}. If the
     * href lookup throws after conversion succeeds, pair[0] keeps the converted text.
     */
    private String[] filterMessageByTag(@Nullable String source) {
        String[] pair = {source, ""};
        if (source != null && source.contains("</a>")) {
            try {
                pair[0] = Html2Text.convertHtmlToText(source);
                pair[1] = Html2Text.match(source, "a", "href").get(0);
            } catch (Exception ignore) {
            }
        }
        return pair;
    }


    @Override
    public  View newView(Context context, ViewGroup viewGroup) {
        // Reuses the system private message bubble layout, so only R.id.message_text is looked up.
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_system_private_message, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.message = view.findViewById(R.id.message_text);
        view.setTag(viewHolder);
        return view;

    }

    @Override
    public void bindView(View v, int position, VideoLoveSysMsg content, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) v.getTag();
        //设置背景
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            // The right bubble is for sent messages and the left for received ones, set on every
            // bind for recycled rows.
            holder.message.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_right);
        } else {
            holder.message.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_left);
        }

        //设置显示的内容
        if (content.getDetailMessage() != null) {

            // Reads through getContent(), so a detail message that has no content would throw
            // here.
            String msg = content.getDetailMessage().getContent().getMsg();
            String[] pair = filterMessageByTag(msg);

            // Empty converted text falls back to the raw msg with no link.
            if (!TextUtils.isEmpty(pair[0])) {
                SpannableStringBuilder ssb = getSpannableString(v.getContext(), pair[0], content.getDetailMessage().getContent().getUrl());
                // LinkMovementMethod is required for the ClickableSpan to receive taps.
                holder.message.setMovementMethod(LinkMovementMethod.getInstance());
                holder.message.setText(ssb);
            } else {
                holder.message.setText(msg);
            }
        }
    }

    /**
     * 特殊文本处理
     */
    private SpannableStringBuilder getSpannableString(Context context, @NonNull String message, @NonNull String url) {

        final SpannableStringBuilder spannableString = new SpannableStringBuilder(message);

        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Quick repeat taps are ignored so the URL opens only once.
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (!TextUtils.isEmpty(url)) {
                    IntentUtils.gotoEvent(context, url, "");
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Forces black text and no underline instead of the default link styling, so the
                // linked bubble reads like plain text.
                ds.setColor(ContextCompat.getColor(ContextHolder.getContext(),R.color.black));
                ds.setUnderlineText(false);
            }
        };

        if (!TextUtils.isEmpty(url)) {

            // Appends a space and a '*' placeholder. For "hello" (length 5) the result is "hello
            // *", with the '*' at index 6.
            spannableString.insert(spannableString.length(), " *");
            String content = spannableString.toString();
            int index = content.lastIndexOf("*");
            ImageSpanCenter imageSpan = new ImageSpanCenter(ContextHolder.getContext(),R.drawable.room_chat_official_hyperlink);
            // The icon span replaces the placeholder (6..7 in the example). The click span that
            // follows covers 0..7, so the whole bubble is tappable. An empty url leaves the text
            // without spans.
            spannableString.setSpan(imageSpan, index
                    , spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(clickSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    @Override
    public Spannable getContentSummary(VideoLoveSysMsg data) {
        // The fallback label covers a null message or a missing detail; otherwise the preview is
        // the raw content text, HTML included.
        if (data == null||data.getDetailMessage()==null){
            return new SpannableString("最新相亲消息");
        }
        SpannableString spannableString=new SpannableString(data.getDetailMessage().getContent().getMsg());
        return spannableString;
    }

    @Override
    public void onItemClick(View view, int position, VideoLoveSysMsg content, UIMessage uiMessage) {
    }


    public class ViewHolder {
        public TextView message;
    }
}
