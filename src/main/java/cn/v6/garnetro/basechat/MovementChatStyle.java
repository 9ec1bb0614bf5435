/*
 * Chat style that makes clickable spans in a message view react to taps by installing
 * LinkMovementMethod. It leaves the text itself unchanged.
 */
package cn.v6.garnetro.basechat;

import android.text.method.LinkMovementMethod;

import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.widget.DraweeTextView;

/**
 * Lets the clickable spans of a message (names, links) answer taps.
 */
public class MovementChatStyle implements IChatStyle {

    @Override
    public void onStyle(DraweeTextView textView, RoommsgBean bean) {
        // Null views are skipped, and the shared LinkMovementMethod instance is reused across
        // views.
        if (textView != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void setTextContent(DraweeTextView textView, CharSequence content) {
        textView.setText(content);
    }
}
