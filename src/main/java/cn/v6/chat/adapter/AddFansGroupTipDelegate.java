/*
 * Registers public-chat item type 13 by passing that fixed type to PublicChatBaseDelegate along
 * with the activity, lifecycle owner, view-model owner, chat listener and room id; all other
 * behaviour is inherited.
 */
package cn.v6.chat.adapter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import com.v6.room.callback.PublicChatListener;

/**
 * 公聊列表的条目类型 13: 加入粉丝团的提示
 */
public class AddFansGroupTipDelegate extends PublicChatBaseDelegate {

    public AddFansGroupTipDelegate(FragmentActivity activity, LifecycleOwner lifecycleOwner, ViewModelStoreOwner viewModelStoreOwner,
            PublicChatListener chatListener, String roomId) {
        super(activity, lifecycleOwner, viewModelStoreOwner, chatListener, roomId, 13);
    }
}
