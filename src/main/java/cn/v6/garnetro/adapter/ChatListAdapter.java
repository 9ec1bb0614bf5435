/*
 * Shows a room's chat messages as one plain TextView per row, taken from the shared message list.
 * typeClick builds link spans that either ask the room activity to switch rooms or open an event
 * page. The spans keep the style's colour and drop the underline.
 */
package cn.v6.garnetro.adapter;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.v6.room.bean.ShowEnterRoom;

import java.util.List;

import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.IntentUtils;

/**
 * 老房间聊天页 (ChatPage) 的消息列表: 一行"发送者: 内容"(对某人说时"发送者 对 接收者: 内容");
 * 聊天样式用 typeClick 给一行加上去别的房间或打开活动页的点击
 */
public class ChatListAdapter extends BaseAdapter {

    /**
     * Used both as the row context and as the target of the room-switch span.
     */
    private final BaseRoomActivity activity;
    /**
     * Read live; the adapter keeps the caller's list without copying it.
     */
    private final List<RoommsgBean> messages;

    public ChatListAdapter(BaseRoomActivity activity, List<RoommsgBean> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    public BaseRoomActivity getBaseActivity() {
        return activity;
    }

    /**
     * 点击后去另一个房间, 房间页先确认
     */
    public ClickableSpan typeClick(String rid, String uid) {
        // rid and uid are captured when the span is built and handed to the room dialog when it is
        // clicked.
        return new TypeClickSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                activity.showEnterRoomDialog(new ShowEnterRoom(rid, uid));
            }
        };
    }

    /**
     * 点击后打开活动页
     */
    public ClickableSpan typeClick(String url) {
        return new TypeClickSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                IntentUtils.gotoEvent(activity, url);
            }
        };
    }

    /**
     * 保留样式给的文字颜色, 不带下划线
     */
    private abstract static class TypeClickSpan extends ClickableSpan {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Only the underline is turned off; the colour set by the style is left as it is.
            ds.setUnderlineText(false);
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public RoommsgBean getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a recycled TextView is reused; any other view is replaced by a new one.
        TextView line = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        // Padding is given in raw pixels, not dp.
        line.setPadding(16, 8, 16, 8);
        RoommsgBean bean = getItem(position);
        String from = TextUtils.isEmpty(bean.getFrom()) ? "" : bean.getFrom();
        String to = TextUtils.isEmpty(bean.getTo()) ? "" : " 对 " + bean.getTo();
        // From "A", to "B" and content "hi" give "A 对 B: hi". An empty "to" gives "A: hi". If both
        // are empty, only the content is shown.
        line.setText(from.isEmpty() && to.isEmpty() ? bean.getContent() : from + to + ": " + bean.getContent());
        return line;
    }
}
