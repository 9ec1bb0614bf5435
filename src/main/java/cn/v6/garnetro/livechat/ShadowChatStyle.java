/*
 * Only changes how a view looks and never sets text. onStyle passes null, and setTextContent
 * ignores it, turning on multi-line display and a shadow with radius 2 shifted 1 down.
 */
package cn.v6.garnetro.livechat;

import cn.v6.garnetro.basechat.IChatStyle;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.xiuchang.R;

public class ShadowChatStyle implements IChatStyle {
    @Override
    public void onStyle(DraweeTextView view, RoommsgBean roommsgBean) {
        CharSequence spanned = null;
        setTextContent(view, spanned);
    }

    @Override
    public void setTextContent(DraweeTextView view, CharSequence spanned) {
        view.setSingleLine(false);
        view.setShadowLayer(2, 0, 1, ContextHolder.getContext().getResources().getColor(
                R.color.full_chat_shadow_black_40));
    }
}
