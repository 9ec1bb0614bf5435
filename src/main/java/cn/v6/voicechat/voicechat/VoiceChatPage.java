/*
 * Hosts the public chat list: it inflates its own layout, attaches an adapter over the caller's
 * message list and relays name clicks outward. A tapped name travels from the span to the adapter,
 * then to this page, then to the registered OnVoiceChatOnlickListener. The owner changes the list
 * it passed in, then calls notifyAdapter and, to follow new messages, setSelection.
 */
package cn.v6.voicechat.voicechat;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.VoiceMainPageBean;

import java.util.List;

/**
 * 语音房公聊 ListView 视图
 */
public class VoiceChatPage extends RelativeLayout implements VoiceChatAdapter.CallBack {
    private final Context context;
    private ListView listView;

    public interface OnVoiceChatOnlickListener {
        void onVoicePublicChatClickable(VoiceMainPageBean bean);
    }

    private OnVoiceChatOnlickListener clickListener;
    private VoiceChatAdapter adapter;

    public VoiceChatPage(Context context, List<RoommsgBean> roommsgBeen) {
        super(context);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.voice_room_chat_page, this, true);
        listView = (ListView) this.findViewById(R.id.voice_public_chat);
        // The page passes itself as the adapter's CallBack, so name clicks from the adapter arrive
        // at onSetClickableSpan.
        adapter = new VoiceChatAdapter(this.context, roommsgBeen, this);
        listView.setAdapter(adapter);
    }

    public void setSelection() {
        if (listView != null) {
            // Scroll to the last item in the list.
            listView.setSelection(listView.getCount() - 1);
        }
    }

    public void notifyAdapter() {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSetClickableSpan(VoiceMainPageBean bean) {
        // Clicks that arrive before a listener is set are dropped.
        if (clickListener != null) {
            clickListener.onVoicePublicChatClickable(bean);
        }
    }

    /**
     * 设置公聊观察者监听接口
     *
     * @param clickListener 接口实例
     */
    public void setOnChatOnlickListener(OnVoiceChatOnlickListener clickListener) {
        this.clickListener = clickListener;
    }
}
