/*
 * Shows or hides itself from the follow state in RoomFollowGuideViewModel: visible only when the
 * state is false, and hidden when it is true.
 */
package cn.v6.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.chat.viewmodel.RoomFollowGuideViewModel;

/**
 * 公聊区的关注引导: 房间页记下的关注状态 (RoomFollowGuideViewModel) 为未关注时显示, 关注后隐藏
 */
public class RoomFollowGuideView extends AppCompatTextView {

    public RoomFollowGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param lifecycleOwner 房间页; 关注状态的 view model 存在它那里
     */
    public void initObserve(LifecycleOwner lifecycleOwner) {
        // The view model comes from the owner's store, so the guide shares the instance the room
        // page updates; an owner without a store leaves the view unobserved.
        if (!(lifecycleOwner instanceof ViewModelStoreOwner)) {
            return;
        }
        // Boolean.FALSE.equals treats null as not false, so a null state hides the guide.
        new ViewModelProvider((ViewModelStoreOwner) lifecycleOwner).get(RoomFollowGuideViewModel.class)
                .getFollowState()
                .observe(lifecycleOwner, isFollow -> setVisibility(Boolean.FALSE.equals(isFollow) ? View.VISIBLE : View.GONE));
    }
}
