/*
 * Renders a fan chat message as sender, colon and content, preceded by a fan badge image, inside a
 * padded wrap-content bubble. A message with a null or empty sender is skipped entirely. In that
 * case setTextContent is not called, and the view keeps its previous text and layout.
 */
package cn.v6.garnetro.livechat;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import cn.v6.garnetro.basechat.IChatStyle;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.garnetro.v6library.widget.ImageSpanCenter;
import cn.v6.xiuchang.R;

public class FansChatStyle implements IChatStyle {

    public static final String TAG = FansChatStyle.class.getSimpleName();

    private final BaseRoomActivity activity;

    public FansChatStyle(BaseRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStyle(DraweeTextView textView, RoommsgBean roommsgBean) {
        if (null != textView) {
            String from = roommsgBean.getFrom();
            if (!TextUtils.isEmpty(from)) {
                String spanStr = from + ": " + roommsgBean.getContent();
                SpannableStringBuilder spanStrBuilder = new SpannableStringBuilder(spanStr);
                // The asterisk is a placeholder that the badge image covers, and the space after
                // it separates the badge from the name.
                String fansStar = "* ";
                spanStrBuilder.insert(0, fansStar);
                // The span is set after the two-character insert so that position 0 to 1 is the
                // placeholder; set before the insert, it would land on the name's first letter.
                spanStrBuilder.setSpan(new ImageSpanCenter(activity, R.drawable.room_chat_fans), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                setTextContent(textView,spanStrBuilder);
            }
        }
    }

    @Override
    public void setTextContent(DraweeTextView textView, CharSequence charSequence) {
        float textSize = DensityUtil.getResourcesDimension(R.dimen.room_chat_fans_text_size);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        textView.setBackgroundResource(R.drawable.room_chat_fans_backgroud);
        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        textParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        textParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        textParams.leftMargin = 0;
        // Padding of 17dp horizontally and 9dp vertically spaces the text inside the fan
        // background; other styles reset padding to zero.
        textView.setPadding(DensityUtil.dip2px(17), DensityUtil.dip2px(9), DensityUtil.dip2px(17), DensityUtil.dip2px(9));
        textView.setText(charSequence);
    }

}
