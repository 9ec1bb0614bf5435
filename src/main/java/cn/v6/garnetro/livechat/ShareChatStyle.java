/*
 * Shows a share notice, "恭喜 <from> 分享主播房间<count>", with the count in a highlight color, on its own
 * background with wrap-content width. from and shareNum must both be non-empty; otherwise onStyle
 * leaves the view untouched.
 */
package cn.v6.garnetro.livechat;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.RelativeLayout.LayoutParams;

import cn.v6.garnetro.basechat.IChatStyle;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.xiuchang.R;

public class ShareChatStyle implements IChatStyle {

    public final static String TAG = ShareChatStyle.class.getSimpleName();
    private final int shareColor;

    public ShareChatStyle(BaseRoomActivity mContext) {
        // Only the activity's resources are used here, to read the highlight color once.
        shareColor = mContext.getResources().getColor(R.color.room_chat_share_color);
    }

    @Override
    public void onStyle(DraweeTextView view, RoommsgBean roommsgBean) {
        if (view != null) {
            String shareNum = roommsgBean.getShareNum();
            String from = roommsgBean.getFrom();

            if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(shareNum)) {
                String text = "恭喜 " + from + " 分享主播房间" + shareNum;
                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                // The count is the last part of the text, so lastIndexOf finds it even if the name
                // holds the same digits. With from "A" and count "3", it sits at 11 and the span
                // is [11, 12).
                int end = text.lastIndexOf(shareNum);
                ssb.setSpan(new ForegroundColorSpan(shareColor),
                        end, end + shareNum.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                setTextContent(view, ssb);
            }
        }
    }

    @Override
    public void setTextContent(DraweeTextView view, CharSequence spanned) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.getResourcesDimension(R.dimen.room_chat_share_text_size));
        // Radius 0 clears any shadow set earlier on the view. The 121dp right padding, 10dp left
        // padding and zero margin shape this banner's layout.
        view.setShadowLayer(0, 0, 0, 0);
        view.setBackgroundResource(R.drawable.room_chat_share_background);

        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.FILL_PARENT;
        layoutParams.leftMargin = 0;

        view.setPadding(DensityUtil.dip2px(10), 0, DensityUtil.dip2px(121), 0);
        view.setText(spanned);
    }
}
