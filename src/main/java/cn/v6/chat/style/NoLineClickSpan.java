/*
 * Clickable text span for chat messages that resolves which user was clicked and hands that user,
 * with the clicked text, to a SetClickableSpanListener. The user comes from a UserInfoBean given
 * at construction, or else is built from a RoommsgBean using sourceType. It also draws the text in
 * nameColor without an underline.
 */
package cn.v6.chat.style;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.v6.chat.callback.SetClickableSpanListener;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.TUserInfo;
import cn.v6.garnetro.v6library.bean.UserInfoBean;

import com.enjoy.bulletchat.R;

/**
 * 不带下划线的点击Span
 */
@Deprecated
public class NoLineClickSpan extends ClickableSpan {
    public static final String TAG = NoLineClickSpan.class.getSimpleName();

    public UserInfoBean clickedUser; //被点击的用户
    public UserInfoBean targetUser; //点击文本的目标人物
    public SetClickableSpanListener clickListener;

    public RoommsgBean roomMsg;  //房间聊天信息类
    public int sourceType = 0;
    /**
     * Defaults to the full_chat_name resource color; the constructors taking nameColor overwrite
     * it, and updateDrawState treats -1 as "keep the paint's own color".
     */
    public int nameColor = ContextCompat.getColor(ContextHolder.getContext(),R.color.full_chat_name);
    public boolean showBgColor;

    public NoLineClickSpan(UserInfoBean clickedUser, SetClickableSpanListener clickListener) {
        super();
        this.clickedUser = clickedUser;
        this.clickListener = clickListener;
    }

    public NoLineClickSpan(UserInfoBean clickedUser, SetClickableSpanListener clickListener,int nameColor) {
        super();
        this.nameColor = nameColor;
        this.clickedUser = clickedUser;
        this.clickListener = clickListener;
    }

    public NoLineClickSpan(RoommsgBean roomMsg, int sourceType, SetClickableSpanListener clickListener) {
        super();
        this.roomMsg = roomMsg;
        this.sourceType = sourceType;
        this.clickListener = clickListener;
    }

    public NoLineClickSpan(RoommsgBean roomMsg, int sourceType, SetClickableSpanListener clickListener,int nameColor) {
        super();
        this.nameColor = nameColor;
        this.roomMsg = roomMsg;
        this.sourceType = sourceType;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View widget) {
        ((TextView) widget).setHighlightColor(widget.getResources().getColor(android.R.color.transparent));
        TextView tex = (TextView) widget;
        CharSequence text = tex.getText();
        // The clicked range is read from the TextView's current selection. If either end is -1
        // there is no selection, so nothing is reported.
        int startPos = ((TextView) widget).getSelectionStart();
        int endPos = ((TextView) widget).getSelectionEnd();
        if (startPos == -1 || endPos == -1) {
            return;
        }
        CharSequence subSequence;
        // The catch returns early when the selection bounds do not fit the current text, for
        // example reversed or past its length.
        try {
            subSequence = text.subSequence(startPos, endPos);

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // A clickedUser given at construction takes priority, unless its urid is "0"; in that case
        // the user is rebuilt from roomMsg.
        if (clickedUser != null && !"0".equals(clickedUser.getUrid())) {
            clickListener.setClickableSpan(clickedUser, subSequence.toString());
        } else {
            if ("\u6211".equals(subSequence.toString())) {    // 如果是"我"这个字符串，不能被点击
                return;
            }
            if (roomMsg == null) {
                return;
            }
            // Each click builds a fresh targetUser. sourceType 0 takes the sender fields and 1 the
            // recipient fields; any other value leaves the new bean's defaults.
            targetUser = new UserInfoBean();
            // 根据消息的 sourceType 来源选择使用返回的 fid 或 toid
            if (sourceType == 0) {
                targetUser.setUid(roomMsg.getFid());
                targetUser.setUname(roomMsg.getFrom());
                targetUser.setUrid(roomMsg.getFrid());
                targetUser.setSupremeMystery(roomMsg.getSupremeMystery());
            } else if (1 == sourceType) {
                targetUser.setUid(roomMsg.getToid());
                targetUser.setUname(roomMsg.getTo());
                targetUser.setUrid(roomMsg.getTorid());
                targetUser.setSupremeMystery(roomMsg.getToSupMystery());
            }

            // For chat style 15 the message's TUserInfo overrides uid, rid and name. The urid set
            // above is kept, and the mystery flag is always the sender's.
            if (roomMsg.getChatStyle() == 15){
                TUserInfo tUserInfo = roomMsg.getUserInfo();
                if (tUserInfo != null){
                    targetUser.setUid(tUserInfo.getUid());
                    targetUser.setRid(tUserInfo.getRid());
                    targetUser.setUname(tUserInfo.getAlias());
                    targetUser.setSupremeMystery(roomMsg.getSupremeMystery());
                }
            }

            // The listener is called only when the resolved urid is not "0" and a listener exists.
            if (!"0".equals(targetUser.getUrid()) && clickListener != null) {
                clickListener.setClickableSpan(targetUser, subSequence.toString());
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (nameColor != -1) {
            // 设置不带下划线的颜色
            ds.setColor(nameColor);
        }

        ds.setUnderlineText(false);
    }

}
