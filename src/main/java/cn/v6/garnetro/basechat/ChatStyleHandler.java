package cn.v6.garnetro.basechat;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.widget.DraweeTextView;

/**
 * Keeps the chat styles by style number. A style registered without a number applies to every
 * message, before the message's own style.
 */
public abstract class ChatStyleHandler {

    private final SparseArray<IChatStyle> styles = new SparseArray<>();
    private final List<IChatStyle> commonStyles = new ArrayList<>();

    public void registerChatStyle(IChatStyle style) {
        commonStyles.add(style);
    }

    public void registerChatStyle(int chatStyle, IChatStyle style) {
        styles.put(chatStyle, style);
    }

    protected void handleStyle(int chatStyle, RoommsgBean bean, DraweeTextView textView) {
        for (IChatStyle style : commonStyles) {
            style.onStyle(textView, bean);
        }
        IChatStyle style = styles.get(chatStyle);
        if (style != null) {
            style.onStyle(textView, bean);
        }
    }

    public abstract void processBean(DraweeTextView convertView, RoommsgBean rb);
}
