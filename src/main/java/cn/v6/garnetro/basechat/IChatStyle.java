package cn.v6.garnetro.basechat;

import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.widget.DraweeTextView;

/**
 * One way of showing a chat message: builds the message's text and puts it in the view.
 */
public interface IChatStyle {

    void onStyle(DraweeTextView textView, RoommsgBean bean);

    void setTextContent(DraweeTextView textView, CharSequence content);
}
