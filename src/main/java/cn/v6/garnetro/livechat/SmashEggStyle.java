/*
 * Builds a white chat line: "sender 玩 receiver 获得 content" when there is a gift, or
 * "sender对receiver: content" when there is none. A gift line shows the gift picture over its last
 * '*'. Names are cleaned, and in chatMode "0" the current user's own name becomes "我". No click
 * spans are added.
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
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.Html2Text;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.V6StringUtils;
import cn.v6.garnetro.v6library.widget.DraweeSpan;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.xiuchang.R;

public class SmashEggStyle implements IChatStyle {

    private final Context context;
    private final int whiteColor;

    public SmashEggStyle(Context context) {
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

            String str_divide;//发送者与接收者之间的连接词
            String str_action;//接收者与内容之间的连接词

            // Cleaning comes before the alias check, so the match is made against cleaned names.
            // getUserBean() and its alias must be non-null here.
            if ("0".equals(chatMode)) {//自己的昵称显示为"我"
                String alias = UserInfoUtils.getUserBean().getAlias();
                from = V6StringUtils.removeSpecialCharacter(from);
                to = V6StringUtils.removeSpecialCharacter(to);

                if (alias.equals(from)) {
                    from = "我";
                }
                if (alias.equals(to)) {
                    to = "我";
                }
            }else{
                from = V6StringUtils.removeSpecialCharacter(from);
                to = V6StringUtils.removeSpecialCharacter(to);
            }
            // Example: sender "A", receiver "B" and content "x5*" with a gift give "A 玩 B 获得 x5*".
            if (gift != null) {
                str_divide = " 玩 ";
                str_action = " 获得 ";
            } else {
                str_divide = "对";
                str_action = ": ";
            }

            String finalTextSpan = "";
            finalTextSpan = finalTextSpan + from;
            // An empty receiver drops the divide word, giving "A 获得 x5*" or "A: hi".
            if (!TextUtils.isEmpty(to)) {
                finalTextSpan = finalTextSpan + str_divide + to + str_action + content;
            } else {
                finalTextSpan = finalTextSpan + str_action + content;
            }

            finalTextSpan = Html2Text.Html2Text(finalTextSpan);

            SpannableStringBuilder builder = new SpannableStringBuilder(finalTextSpan);
            String string = builder.toString();
            // Taking the length from the builder keeps the white span matched to the converted
            // text.
            builder.setSpan(new ForegroundColorSpan(whiteColor), 0,
                    string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //礼物的处理
            if (gift != null) {
                // The picture replaces the last '*' as a 23dp square loaded from the gift's spic
                // image, with a placeholder. Flag 33 equals Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. A
                // gift line with no '*' gives -1 here.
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
        // Applies the default chat layout: pixel size from a dimension, transparent background,
        // fill-parent RelativeLayout params, a 10dp left margin and no padding.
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
