/*
 * Renders a gift or directed chat line. Sender and receiver come from the attached Gift when there
 * is one, and are cleaned of special characters. In chat mode 0 the viewer's own name may be
 * swapped for a fixed string. The line is built as sender, direction word, receiver, action word
 * and content, then passed through Html2Text. Spans then add white text for a non-zero frid, a
 * clickable sender when a receiver is shown, and an image on the last asterisk for gifts.
 */
package cn.v6.garnetro.livechat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import cn.v6.garnetro.basechat.IChatStyle;
import cn.v6.chat.callback.SetClickableSpanListener;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.Html2Text;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.V6StringUtils;
import cn.v6.garnetro.v6library.widget.DraweeSpan;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.garnetro.v6library.widget.ImageSpanCenter;
import cn.v6.garnetro.v6library.chat.NoLineClickSpan;
import cn.v6.xiuchang.R;

public class GrilSystemGiftStyle implements IChatStyle {

    private final Context context;
    /**
     * Compared with the message's toid; a match removes both the receiver name and the direction
     * word from the line.
     */
    private final String userId;
    private final SetClickableSpanListener clickListener;
    /**
     * Resolved from resources once, then laid over the whole line only for gifts whose frid is
     * non-zero.
     */
    private final int whiteColor;

    public GrilSystemGiftStyle(Context context, SetClickableSpanListener clickListener, String userId) {
        this.context = context;
        this.userId = userId;
        this.clickListener = clickListener;
        this.whiteColor = context.getResources().getColor(R.color.full_chat_white);
    }

    @Override
    public void onStyle(DraweeTextView textView, RoommsgBean bean) {
        if (null != textView) {
            Gift gift = bean.getGiftItemBean();
            String from = "";
            String to = "";
            String chatMode = bean.getChatMode();
            // Without a gift, from and to stay empty strings, so the line begins directly with the
            // action and content.
            if (gift != null) {
                from = gift.getFrom();
                to = gift.getTo();
            }
            String content = bean.getContent();
            String toid = bean.getToid();

            boolean removeTo = false;
            String showTo;
            // In chat mode 0, each cleaned name is compared with the signed-in user's alias, and a
            // match is replaced by a fixed literal. Any other mode, null included, only cleans the
            // names.
            if ("0".equals(chatMode)) {
                String currentUserName = UserInfoUtils.getUserBean().getAlias();
                from = V6StringUtils.removeSpecialCharacter(from);
                to = V6StringUtils.removeSpecialCharacter(to);
                if (currentUserName.equals(from)) {
                    from = "\u6211";
                }
                if (currentUserName.equals(to)) {
                    showTo = "\u6211";
                } else {
                    showTo = to;
                }
            } else {
                from = V6StringUtils.removeSpecialCharacter(from);
                showTo = V6StringUtils.removeSpecialCharacter(to);
            }
            String aspect = "\u5411";
            String action = "\u9001 ";
            // Without a gift the direction and action words switch to a second pair, and the
            // action becomes a colon and space, as in a plain directed message.
            if (gift == null) {
                aspect = "\u5bf9";
                action = ": ";
            }
            // showFrom keeps the sender text that opens the line; its length later sizes the click
            // span, even though from is reassigned below.
            String showFrom = from;
            String spanStr = from + "";
            // An empty receiver gives sender, action and content only, and leaves removeTo false,
            // so no click span is added.
            if (TextUtils.isEmpty(showTo)) {
                spanStr += action + content;
            } else {
                removeTo = true;
                if (gift != null) {
                    // spanStr already holds the earlier sender, so this re-read from the bean does
                    // not change the displayed sender. showTo is rebuilt from to, which
                    // undoes the chat-mode-0 replacement of the receiver.
                    from = bean.getFrom();
                    // When the message is addressed to the current user, the receiver and
                    // direction word are blanked. The line then reads sender, action word,
                    // content.
                    if (!TextUtils.isEmpty(toid) && userId.equals(toid)) {
                        to = "";
                        aspect = "";
                    }

                    from = V6StringUtils.removeSpecialCharacter(from);
                    showTo = V6StringUtils.removeSpecialCharacter(to);
                }
                spanStr += aspect + showTo + action + content;
            }

            // Html2Text runs on the finished string before any span is placed, so all span offsets
            // below refer to the converted text.
            spanStr = Html2Text.Html2Text(spanStr);
            SpannableStringBuilder spanStrBuilder = new SpannableStringBuilder(spanStr);
            // A frid of 0 keeps the view's default text color; any other value paints the entire
            // line white.
            if (gift != null && gift.getFrid() != 0) {
                spanStrBuilder.setSpan(new ForegroundColorSpan(whiteColor), 0, spanStrBuilder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (removeTo) {
                // The span covers the displayed sender at the start of the line.
                int nameStartIndex = 0;
                spanStrBuilder.setSpan(new NoLineClickSpan(bean, 0, clickListener, R.color.full_chat_name), nameStartIndex, nameStartIndex + showFrom.length(), 0);
            }

            if (gift != null) {
                // Items 7569 and 7570 get local guard badge drawables on the last asterisk. This
                // method appends no asterisk, so it has to come from the names or the content.
                if (7569 == gift.getItem()) {
                    ImageSpanCenter spanCenter = new ImageSpanCenter(context, R.drawable.rooms_third_guard_silver);
                    int startIndex = spanStrBuilder.toString().lastIndexOf("*");
                    spanStrBuilder.setSpan(spanCenter, startIndex, startIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (7570 == gift.getItem()) {
                    ImageSpanCenter spanCenter = new ImageSpanCenter(context, R.drawable.rooms_third_guard_gold);
                    int startIndex = spanStrBuilder.toString().lastIndexOf("*");
                    spanStrBuilder.setSpan(spanCenter, startIndex, startIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // Every other gift gets its small picture loaded into a 23dp square DraweeSpan on the
            // same last asterisk.
            if (gift != null && gift.getItem() != 7570 && gift.getItem() != 7569) {
                int startIndex = spanStrBuilder.toString().lastIndexOf("*");
                DraweeSpan draweeSpan = new DraweeSpan.Builder(gift.getSpic().getImg()).setLayout(DensityUtil.dip2px(23), DensityUtil.dip2px(23)).build();
                spanStrBuilder.setSpan(draweeSpan, startIndex, startIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            setTextContent(textView, spanStrBuilder);
        }
    }

    @Override
    public void setTextContent(DraweeTextView textView, CharSequence charSequence) {
        // Uses the same layout as ActivityStyle: default chat size, transparent background, full
        // width, 10dp left margin and zero padding, all reset on each call.
        float textSize = DensityUtil.getResourcesDimension(R.dimen.room_chat_default_text_size);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setBackgroundResource(R.drawable.transparent);
        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        textParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        textParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        textParams.leftMargin = DensityUtil.dip2px(10);
        textView.setPadding(0, 0, 0, 0);
        textView.setText(charSequence);
    }
}
