package cn.v6.garnetro.livechat;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.RelativeLayout.LayoutParams;

import cn.v6.garnetro.basechat.IChatStyle;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.Html2Text;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;
import cn.v6.garnetro.v6library.widget.DraweeSpan;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.xiuchang.R;

public class WealthRankStyle implements IChatStyle {

    private final Context context;

    public WealthRankStyle(Context context) {
        this.context = context;
    }

    @Override
    public void onStyle(DraweeTextView textView, RoommsgBean roommsgBean) {
        if (textView != null) {
            String finalTextSpan = roommsgBean.getContent();
            finalTextSpan = Html2Text.Html2Text(finalTextSpan);
            SpannableStringBuilder builder = new SpannableStringBuilder(finalTextSpan);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.white));//白色
            if (roommsgBean.isRankFlag()) {
                // The icon defaults to 30 by 12dp. A wealth of 25 or more widens it to 39dp and
                // keeps the height.
                int width = DensityUtil.dip2px(30);
                int height = DensityUtil.dip2px(12);
                DraweeSpan draweeSpan = null;
                if (roommsgBean.getWealth() >= 25) {//财富等级较高时图标更宽
                    width = DensityUtil.dip2px(39);
                    height = DensityUtil.dip2px(12);
                }
                int res = WealthRankImageUtils.getLocationWealthRankImg(roommsgBean.getRank());
                // A result of -1 means there is no image for this rank. draweeSpan then stays null
                // and nothing is inserted.
                if (res != -1) {
                    draweeSpan = new DraweeSpan.Builder("res://" + ContextHolder.getContext().getPackageName() + "/" + res)
                            .setLayout(width, height)
                            .setPlaceHolderImage(ContextHolder.getContext().getResources().getDrawable(R.drawable.custom_wealth_default)).build();
                }

                if (draweeSpan != null) {
                    // The icon is inserted right after the first "距". If there is none, indexOf
                    // gives -1 and the insert lands at 0. The icon then covers the inserted '*'.
                    builder.insert(finalTextSpan.indexOf("距") + 1, " *");
                    // The offset is taken from the original string, not the builder. With "距" at
                    // 3, " *" goes in at 4, which puts the '*' at 5 = 3 + 2.
                    int index = finalTextSpan.indexOf("距") + 2;
                    builder.setSpan(draweeSpan, index, index + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            // The span covers the whole builder, including the " *" insert when an icon is added.
            builder.setSpan(colorSpan, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            setTextContent(textView, builder);
        }
    }


    @Override
    public void setTextContent(DraweeTextView textView, CharSequence spanned) {
        // Applies the default chat layout: pixel text size, transparent background, fill-parent
        // RelativeLayout params, a 10dp left margin and zero padding.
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
