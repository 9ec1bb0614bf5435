/*
 * Renders unstyled public chat messages of item view type 7 as a clickable sender name followed by
 * the server's content or a local entering-the-room string. It overrides buildLine and leaves
 * matching, layout and name clicks to the base delegate.
 */
package cn.v6.chat.adapter;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import com.enjoy.bulletchat.R;
import com.v6.room.callback.PublicChatListener;

import cn.v6.garnetro.v6library.bean.RoommsgBean;

/**
 * 公聊列表的条目类型 7: 进房欢迎 (typeID 123), "某人 进入了直播间", 服务端带了内容时显示它的内容
 */
public class PublicChat123V2Delegate extends PublicChatBaseDelegate {

    public PublicChat123V2Delegate(FragmentActivity activity, LifecycleOwner lifecycleOwner, ViewModelStoreOwner viewModelStoreOwner,
            PublicChatListener chatListener, String roomId) {
        super(activity, lifecycleOwner, viewModelStoreOwner, chatListener, roomId, 7);
    }

    @Override
    protected CharSequence buildLine(RoommsgBean item) {
        SpannableStringBuilder line = new SpannableStringBuilder();
        appendName(line, item.getFid(), item.getFrom());
        // Content is appended as received, without the HTML-to-text step the base line uses. Null
        // or empty content falls back to the string resource, so sender "A" with no content gives
        // "A", a space, then that resource.
        line.append(" ").append(TextUtils.isEmpty(item.getContent()) ? activity.getString(R.string.public_chat_enter_room) : item.getContent());
        return line;
    }
}
