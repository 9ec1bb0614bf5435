/*
 * Registers public-chat item type 15 by handing the fixed type to PublicChatBaseDelegate with the
 * activity, lifecycle owner, view-model owner, chat listener and room id; everything else is
 * inherited.
 */
package cn.v6.chat.adapter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import com.v6.room.callback.PublicChatListener;

/**
 * 公聊列表的条目类型 15: 可点的文字消息
 */
public class ClickTextDelegate extends PublicChatBaseDelegate {

    public ClickTextDelegate(FragmentActivity activity, LifecycleOwner lifecycleOwner, ViewModelStoreOwner viewModelStoreOwner,
            PublicChatListener chatListener, String roomId) {
        super(activity, lifecycleOwner, viewModelStoreOwner, chatListener, roomId, 15);
    }
}
