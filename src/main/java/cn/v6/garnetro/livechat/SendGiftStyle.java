/*
 * Builds one chat line for a gift or a directed message: the sender name, a connector, an optional
 * receiver, an action word and the content. Color, click and image spans are then laid over it.
 * onStyle builds the plain string first and converts it with Html2Text. Every span offset is
 * computed on that converted string, so the text and the offsets come from the same value. The
 * last '*' in the line anchors the gift picture. setTextContent then sets size, background and
 * layout on the view and gives it the text.
 */
package cn.v6.garnetro.livechat;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.RelativeLayout.LayoutParams;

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

public class SendGiftStyle implements IChatStyle {

    private final Context context;
    private final int whiteColor;
    /**
     * Compared with the message's toid, and equals is called on it, so it must be non-null. When
     * the two match on a gift with a nonzero frid, the receiver is left out of the line.
     */
    private final String userId;
    private final SetClickableSpanListener clickSpanListener;


    public SendGiftStyle(Context context, SetClickableSpanListener clickSpanListener,
                         String userId) {
        this.clickSpanListener = clickSpanListener;
        this.userId = userId;
        this.context = context;
        whiteColor = this.context.getResources().getColor(R.color.full_chat_white);
    }

    @Override
    public void onStyle(DraweeTextView textView, RoommsgBean roommsgBean) {
        if (textView != null) {
            Gift gift = roommsgBean.getGiftItemBean();
            String chatMode = roommsgBean.getChatMode();
            String from = roommsgBean.getFrom();
            String to = roommsgBean.getTo();
            String content = roommsgBean.getContent();
            String toid = roommsgBean.getToid();

            String str_divide;//发送者与接收者之间的连接词
            String str_action;//接收者与内容之间的连接词
            String toName;
            // Names are cleaned before they are compared with the logged-in user's alias, so the
            // alias has to equal the cleaned name for "我" to replace it.
            if ("0".equals(chatMode)) {//自己的昵称显示为"我"
                String alias = UserInfoUtils.getUserBean().getAlias();
                from = V6StringUtils.removeSpecialCharacter(from);
                to = V6StringUtils.removeSpecialCharacter(to);

                if (alias.equals(from)) {
                    from = "我";
                }
                if (alias.equals(to)) {
                    toName = "我";
                } else {
                    toName = to;
                }
            } else {
                from = V6StringUtils.removeSpecialCharacter(from);
                toName = V6StringUtils.removeSpecialCharacter(to);
            }


            // A gift line reads "A向B送 1*". A plain message reads "A对B: hi".
            if (gift != null) {
                str_divide = "向";
                str_action = "送 ";
            } else {
                str_divide = "对";
                str_action = ": ";

            }

            String finalTextSpan = "";
            finalTextSpan = finalTextSpan + from;

            boolean hasTo;
            // With no receiver, the divide word is dropped, giving "A: hi" or "A送 1*". hasTo picks
            // which click-span layout is used below.
            if (TextUtils.isEmpty(toName)) {
                finalTextSpan = finalTextSpan + str_action + content;
                hasTo = false;

            } else {

                if (gift != null) {
                    // This branch re-reads the sender from the message, so any "我" set for the
                    // sender is replaced by the cleaned raw name. toName is rebuilt from the raw
                    // receiver the same way. When toid equals userId, the receiver and the divide
                    // word both become "", giving "A送 1*", and hasTo still ends up true.
                    if (gift.getFrid() != 0) {//接收者为 userId 时不显示接收者
                        from = roommsgBean.getFrom();
                        if (!TextUtils.isEmpty(toid) && userId.equals(toid)) {
                            to = "";
                            str_divide = "";
                        }
                        from = V6StringUtils.removeSpecialCharacter(from);
                        finalTextSpan = from;
                        toName = V6StringUtils.removeSpecialCharacter(to);
                    }

                }

                finalTextSpan = finalTextSpan + str_divide + toName + str_action + content;
                hasTo = true;
            }
            finalTextSpan = Html2Text.Html2Text(finalTextSpan);

            SpannableStringBuilder builder = new SpannableStringBuilder(finalTextSpan);
            String string = builder.toString();
            if (gift != null) {
                // A nonzero frid paints the whole line white. The click spans added below carry
                // their own name color resource.
                if (gift.getFrid() != 0) {
                    builder.setSpan(new ForegroundColorSpan(whiteColor), 0,
                            string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }


            // The line begins with from, so this is normally 0. indexOf returns the first match.
            int fromPosition = finalTextSpan.indexOf(from);
            if (hasTo) {
                NoLineClickSpan clickSpanFrom = new NoLineClickSpan(roommsgBean, 0, clickSpanListener, R.color.full_chat_name);
                builder.setSpan(clickSpanFrom, fromPosition, fromPosition + from.length(), 0);

                // The receiver starts right after the sender and the divide word. For "A向B送 1*"
                // this is 0 + 1 + 1 = 2, so [2, 3) covers "B". If both were cleared, the span is
                // empty and sits at the end of the sender.
                int toPosition = fromPosition + from.length() + str_divide.length();

                NoLineClickSpan clickSpanTo = new NoLineClickSpan(roommsgBean, 1, clickSpanListener, R.color.full_chat_name);
                builder.setSpan(clickSpanTo, toPosition, toPosition + toName.length(), 0);

            } else {
                NoLineClickSpan clickSpan = new NoLineClickSpan(roommsgBean, 0, clickSpanListener, R.color.full_chat_name);
                builder.setSpan(clickSpan, fromPosition, fromPosition + from.length(), 0);

            }
            //守护礼物处理
            if (gift != null) {
                // Items 7569 and 7570 put a bundled silver or gold drawable over the last '*'. The
                // branch below excludes both ids, so only one image span is set.
                if (7569 == gift.getItem()) {
                    ImageSpanCenter imgspan = new ImageSpanCenter(this.context, R.drawable.rooms_third_guard_silver);
                    int index = builder.toString().lastIndexOf("*");
                    builder.setSpan(imgspan, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (7570 == gift.getItem()) {
                    ImageSpanCenter imgspan = new ImageSpanCenter(this.context, R.drawable.rooms_third_guard_gold);
                    int index = builder.toString().lastIndexOf("*");
                    builder.setSpan(imgspan, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            //礼物的处理
            if (gift != null && gift.getItem() != 7570 && gift.getItem() != 7569) {
                // Any other gift gets a 23dp square DraweeSpan over the last '*', loaded from the
                // gift's spic image with a placeholder. Flag 33 equals
                // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The line needs a '*', because lastIndexOf
                // gives -1 without one.
                int imageStart = builder.toString().lastIndexOf("*");
                builder.setSpan(new DraweeSpan.Builder(gift.getSpic().getImg())
                                .setLayout(DensityUtil.dip2px(23), DensityUtil.dip2px(23))
                                .setPlaceHolderImage(this.context.getResources().getDrawable(R.drawable.phone_gift_def_bg))
                                .build(),
                        imageStart, imageStart + 1, 33);
            }

            setTextContent(textView, builder);

        }
    }

    @Override
    public void setTextContent(DraweeTextView textView, CharSequence spanned) {
        // The dimension is read in pixels, hence COMPLEX_UNIT_PX. The cast means the view must sit
        // in a RelativeLayout. It fills the parent with a 10dp left margin and no padding.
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
