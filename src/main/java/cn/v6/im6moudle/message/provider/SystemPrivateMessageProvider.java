/*
 * Renders system private messages as text bubbles that may carry a tappable details link. bindView
 * strips HTML from the detail text with filterMessageByTag, then getSpannableString appends a grey
 * details label and icon and makes the text open the detail URL. Each bound message whose detail
 * uid is not the one hard-coded id goes into a static list. That list is shared by every instance
 * and de-duplicated by containsMessage. getDeleteMessages returns it as an array snapshot.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.im6moudle.message.SystemPrivateMsg;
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

import java.util.ArrayList;
import java.util.List;

@ProviderTag(messageContent = SystemPrivateMsg.class, showSummaryWithName = false)
public class SystemPrivateMessageProvider extends IContainerItemProvider.MessageProvider<SystemPrivateMsg> {

    public SystemPrivateMessageProvider() {
    }

    // 待删除的系统消息
    private static List<Message> deleteMessages = new ArrayList<Message>();

    /**
     * Returns {text, href}. Input without a closing anchor tag, or null, comes back as {source,
     * ""}. If HTML conversion succeeds but the href lookup throws (for example, no href), pair[0]
     * keeps the converted text and pair[1] stays "".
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


    public static Message[] getDeleteMessages() {
        // Copies into a new array sized to the list, so callers get a snapshot they can walk while
        // the list keeps changing.
        Message[] mesArr = new Message[deleteMessages.size()];
        deleteMessages.toArray(mesArr);
        return mesArr;
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_system_private_message, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.message = view.findViewById(R.id.message_text);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View v, int position, SystemPrivateMsg content, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) v.getTag();
        //设置背景
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.message.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_right);
        } else {
            holder.message.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_left);
        }

        //设置显示的内容
        if (content.getDetailMessage() != null) {

            String msg = content.getDetailMessage().getMsg();
            String[] pair = filterMessageByTag(msg);

            // Text that converts to empty falls back to the raw msg, without spans or the details
            // label.
            if (!TextUtils.isEmpty(pair[0])) {
                SpannableStringBuilder ssb = getSpannableString(v.getContext(), pair[0], content.getDetailMessage().getUrl());
                // LinkMovementMethod is what routes touches to the ClickableSpan; without it the
                // span would never receive onClick.
                holder.message.setMovementMethod(LinkMovementMethod.getInstance());
                holder.message.setText(ssb);
            } else {
                holder.message.setText(msg);
            }
        } else {
            // Clearing the text keeps a recycled row from showing the previous message.
            holder.message.setText(null);
        }

        if (content.getDetailMessage() != null) {
            if (!"900000001".equals(content.getDetailMessage().getUid())) { // 非该 uid 的消息记入待删除列表
                // The check keeps repeated binds of the same row, which happen on every scroll
                // back, from adding the message twice.
                if (!containsMessage(uiMessage.getMessage())) {
                    deleteMessages.add(uiMessage.getMessage());
                }
            }
        }
    }

    private static boolean containsMessage(Message message) {
        for (Message m : deleteMessages) {
            // A match is either the same object or the same message id, since a rebind may pass a
            // fresh Message instance for a stored row.
            if (m == message || m.getMessageId() == message.getMessageId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 特殊文本处理
     */
    private SpannableStringBuilder getSpannableString(Context context, @NonNull String message, @NonNull String url) {

        final SpannableStringBuilder spannableString = new SpannableStringBuilder(message);

        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Fast repeat taps are ignored, so one tap opens the URL only once.
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (!TextUtils.isEmpty(url)) {
                    IntentUtils.gotoEvent(context, url, "");
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super is not called, so the default link colour is not applied; only the
                // underline is switched off.
                ds.setUnderlineText(false);
            }
        };

        if (!TextUtils.isEmpty(url)) {

            // Appends a space, two line breaks, the four-character details label and a '*'
            // placeholder for the icon. For "abc" (length 3) the result has length 11, with the
            // '*' at index 10.
            spannableString.insert(spannableString.length(), " \n\n查看详情*");
            String content = spannableString.toString();
            // lastIndexOf finds the appended placeholder even if the message itself contains '*',
            // because the placeholder is the last character.
            int index = content.lastIndexOf("*");
            ImageSpanCenter imageSpan = new ImageSpanCenter(ContextHolder.getContext(),R.drawable.im_icon_system_url_more);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#888888"));
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(12, true);
            // index-4..index covers exactly the four label characters; in the "abc" example that
            // is 6..10, drawn grey at 12dp.
            spannableString.setSpan(foregroundColorSpan, index-4, index
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(absoluteSizeSpan, index-4, index
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The icon span replaces the '*' at index..length, which is 10..11 in the example.
            spannableString.setSpan(imageSpan, index
                    , spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The click span covers the whole text, so a tap anywhere in the bubble opens the URL.
            // With an empty url no spans are added and the text is returned unchanged.
            spannableString.setSpan(clickSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    @Override
    public Spannable getContentSummary(SystemPrivateMsg data) {
        return new SpannableString("这是一条自定义消息CustomizeMessage");
    }

    @Override
    public void onItemClick(View view, int position, SystemPrivateMsg content, UIMessage uiMessage) {
    }


    public class ViewHolder {
        public TextView message;
    }
}
