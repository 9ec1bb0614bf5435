/*
 * Fixes item view type 6 for the base delegate. Unstyled, non-head messages of that type are
 * claimed and drawn as the sender, an optional target name and the stripped content.
 */
package cn.v6.chat.adapter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import com.v6.room.callback.PublicChatListener;

/**
 * 公聊列表的条目类型 6: 公聊发言 (typeID 101)
 */
public class PublicChat101Delegate extends PublicChatBaseDelegate {

    public PublicChat101Delegate(FragmentActivity activity, LifecycleOwner lifecycleOwner, ViewModelStoreOwner viewModelStoreOwner,
            PublicChatListener chatListener, String roomId) {
        super(activity, lifecycleOwner, viewModelStoreOwner, chatListener, roomId, 6);
    }
}
