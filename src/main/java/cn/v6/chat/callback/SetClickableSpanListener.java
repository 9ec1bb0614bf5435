/*
 * Callback that receives the user behind a clicked span and the clicked text.
 */
package cn.v6.chat.callback;

import cn.v6.garnetro.v6library.bean.UserInfoBean;

public interface SetClickableSpanListener {
    void setClickableSpan(UserInfoBean targetUser, String text);
}
