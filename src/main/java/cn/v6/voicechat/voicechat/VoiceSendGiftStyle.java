/*
 * Builds a gift line of the form sender 打赏 receiver * count个, where the * is covered by the gift's
 * picture when one is given. Both names are stripped of special characters and made clickable,
 * reporting sender or receiver to the listener, and 打赏 is drawn in the gift colour. Unlike the
 * public chat style, this text is not passed through Html2Text.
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
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.V6StringUtils;
import cn.v6.garnetro.v6library.widget.DraweeSpan;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.voicechat.R;

public class VoiceSendGiftStyle implements IChatStyle {
    private final int giftColor;
    private final int nameColor;
    private final Context context;
    private final ClickableSpanListener listener;

    public VoiceSendGiftStyle(Context context, ClickableSpanListener listener) {
        this.listener = listener;
        this.context = context;
        Resources resources = context.getResources();
        nameColor = resources.getColor(R.color.voice_public_chat_user_name_default_color);
        giftColor = resources.getColor(R.color.voice_goft_chat_color);
    }

    @Override
    public void onStyle(DraweeTextView textView, RoommsgBean bean) {
        Gift giftItemBean = bean.getGiftItemBean();
        String giftName = giftItemBean.getNum() + "个";
        String nameMsg = " * " + giftName;
        String fromName = bean.getFrom();
        String toName = bean.getTo();
        // 需要去除特殊字符
        String unSpecFrom = V6StringUtils.removeSpecialCharacter(fromName);
        String unSpecTo = V6StringUtils.removeSpecialCharacter(toName);
        // Example: sender Ann, receiver Bob and count 3 give Ann 打赏 Bob * 3个.
        nameMsg = unSpecFrom + " 打赏 " + unSpecTo + nameMsg;

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(nameMsg);

        // 发送者名称的索引
        int startIndex = nameMsg.indexOf(unSpecFrom);
        // 点击span
        ClickableSpan clickFromSpan = new VoiceNolineClickSpan(bean, nameColor, 0, listener);
        // The sender always comes first in the text, so in the example this span covers indices 0
        // to 3.
        spannableStringBuilder.setSpan(clickFromSpan, startIndex, startIndex + unSpecFrom.length(), 0);

        // The to-name starts right after the from-name and " 打赏 ", even when it is the same text
        // as the from-name or the count.
        startIndex = unSpecFrom.length() + " 打赏 ".length();
        // In the example the receiver starts at 3 + 4 = 7, the length of Ann plus the four
        // characters of " 打赏 ".
        clickFromSpan = new VoiceNolineClickSpan(bean, nameColor, 1, listener);
        spannableStringBuilder.setSpan(clickFromSpan, startIndex, startIndex + unSpecTo.length(), 0);
        // 打赏文本颜色
        int toIndex = spannableStringBuilder.toString().indexOf("打赏");
        // Uses the first 打赏 in the text; in the example that starts at index 4 and the colour
        // covers indices 4 and 5.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(giftColor), toIndex, toIndex + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 礼物图标
        if(giftItemBean.getSpic() != null && !TextUtils.isEmpty(giftItemBean.getSpic().getImg())) {

            // The last * is the placeholder, since both names come before it; in the example it
            // sits at index 11.
            int nameIndex = spannableStringBuilder.toString().lastIndexOf("*");
            // The picture is laid out as a 22 dp square, with the default gift drawable shown
            // until it loads.
            int dip2px = DensityUtil.dip2px(22.0F);
            DraweeSpan drawSpan = new DraweeSpan.Builder(giftItemBean.getSpic().getImg()).setLayout(dip2px, dip2px).
                    setPlaceHolderImage(
                            context.getResources().getDrawable(R.drawable.phone_gift_def_bg)
                    ).build();
            spannableStringBuilder.setSpan(drawSpan, nameIndex, nameIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setTextContent(textView, spannableStringBuilder);
    }

    @Override
    public void setTextContent(DraweeTextView view, CharSequence content) {
        view.setText(content);
    }

}
