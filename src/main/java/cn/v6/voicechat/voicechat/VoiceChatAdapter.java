/*
 * Feeds a list of room messages to a ListView, inflating one text row per message and recycling
 * rows through a view holder kept in each row's tag. Each row's text is built by a style handler
 * that picks a renderer from the message's chat style. Name taps flow from the clickable spans to
 * this adapter, which passes them on to its CallBack.
 */
package cn.v6.voicechat.voicechat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.VoiceMainPageBean;

import java.util.List;

public class VoiceChatAdapter extends BaseAdapter implements ClickableSpanListener {
    private final VoiceRoomChatStyleHandler styleHandler;
    /**
     * Held by reference, so changes the owner makes to this list show up after
     * notifyDataSetChanged.
     */
    private List<RoommsgBean> messages;
    private final Context context;
    private final CallBack callBack;

    public interface CallBack {
        void onSetClickableSpan(VoiceMainPageBean bean);
    }

    public VoiceChatAdapter(Context context, List<RoommsgBean> messages, CallBack callBack) {
        this.messages = messages;
        this.context = context;
        this.callBack = callBack;
        // Must run after context is assigned, because the handler's constructor calls getContext()
        // to build the name-click styles, which read their resources from it.
        styleHandler = new VoiceRoomChatStyleHandler(this);
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.voice_room_chat_item, parent, false);
            holder = new ViewHolder2();
            holder.textView = (DraweeTextView) convertView.findViewById(R.id.voice_room_chat_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        RoommsgBean bean = messages.get(position);
        styleHandler.processBean(holder.textView, bean);
        return convertView;
    }

    private static final class ViewHolder2 {
        public DraweeTextView textView;
    }

    @Override
    public void onClickableSpan(VoiceMainPageBean bean) {
        callBack.onSetClickableSpan(bean);
    }

}
