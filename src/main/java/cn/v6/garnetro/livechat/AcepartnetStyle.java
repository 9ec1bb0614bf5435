/*
 * Renders an ace-partner ticket chat line: sender, the spaced send word, receiver, a space, then
 * the ticket count and ticket label. The whole line is tinted in one color, read from resources
 * once at construction. setTextContent then sets the dedicated text size, the ticket background,
 * and a wrap-width, full-height layout with no left margin.
 */
package cn.v6.garnetro.livechat;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import cn.v6.garnetro.basechat.IChatStyle;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.xiuchang.R;

public class AcepartnetStyle implements IChatStyle {

    public static final String ACEPARTNET_TICKET = "张王牌票";
    public static final String SEND = " 送给 ";
    public static final String SPAC = " ";

    private final int acepartnetColor;

    public AcepartnetStyle() {
        this.acepartnetColor = ContextHolder.getContext().getResources().getColor(R.color.full_chat_aceparthnet);
    }

    @Override
    public void onStyle(DraweeTextView textView, RoommsgBean bean) {
        if (textView != null) {
            String from = "";
            if (!TextUtils.isEmpty(bean.getFrom())) {
                from = bean.getFrom();
            }
            String to = "";
            if (!TextUtils.isEmpty(bean.getTo())) {
                to = bean.getTo();
            }
            // A null or empty sender or receiver becomes an empty string, and a missing count
            // becomes 0. For example, sender A, receiver B and count 3 give A, the send word, B, a
            // space, 3, and the ticket label.
            String acepartnerNum = "0";
            if (!TextUtils.isEmpty(bean.getAcepartnerNum())) {
                acepartnerNum = bean.getAcepartnerNum();
            }
            String chatContent = from + SEND + to + SPAC + acepartnerNum + ACEPARTNET_TICKET;
            SpannableStringBuilder spanStrBuilder = new SpannableStringBuilder(chatContent);
            // One span runs from 0 to the full length, so every character, names included, gets
            // the ticket color.
            spanStrBuilder.setSpan(new ForegroundColorSpan(acepartnetColor), 0, chatContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setTextContent(textView, spanStrBuilder);
        }
    }

    @Override
    public void setTextContent(DraweeTextView textView, CharSequence charSequence) {
        float textSize = DensityUtil.getResourcesDimension(R.dimen.room_chat_acepartnet_text_size);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setBackgroundResource(R.drawable.acepartnet_message_back);
        // The cast assumes the view's parent is a RelativeLayout; other layout params would throw
        // ClassCastException.
        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        // Width, height and margin are all set explicitly, because other styles such as
        // ActivityStyle give the same kind of view full width and a 10dp margin.
        textParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        textParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        textParams.leftMargin = 0;
        textView.setText(charSequence);
    }
}
