/*
 * Offers a way back to the previous room after a room reset. initObserve watches
 * RoomBusinessViewModel's reset data. Each reset either stores the previous room's info and shows
 * the view, or clears it and hides the view. A tap asks the same view model to enter the stored
 * room and then hides the view, so each stored room can be used once.
 */
package cn.v6.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.v6.room.bean.ResetData;
import com.v6.room.bean.ShowEnterRoom;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import cn.v6.garnetro.v6library.bean.LastRoomAnchorInfoBean;

/**
 * 从公聊跳到别的房间后, 公聊区里的"回到上个房间": 点一下回到跳过来之前的主播那里
 */
public class RoomLastRoomAnchorView extends AppCompatTextView {

    private LastRoomAnchorInfoBean lastRoom;

    public RoomLastRoomAnchorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> goBack());
    }

    public void initObserve(LifecycleOwner lifecycleOwner) {
        // The view model is scoped to the hosting activity, so a context that is not a
        // FragmentActivity means nothing is observed and the view keeps its layout visibility.
        if (!(getContext() instanceof FragmentActivity)) {
            return;
        }
        viewModel().getResetData().observe(lifecycleOwner, this::onRoomReset);
    }

    private RoomBusinessViewModel viewModel() {
        // Each lookup returns the same activity-scoped instance, so goBack posts to the view model
        // that initObserve watches.
        return new ViewModelProvider((FragmentActivity) getContext()).get(RoomBusinessViewModel.class);
    }

    private void onRoomReset(ResetData resetData) {
        lastRoom = resetData == null || resetData.getSimpleRoomBean() == null ? null
                : resetData.getSimpleRoomBean().getLastRoomInfoBean();
        setVisibility(lastRoom == null ? View.GONE : View.VISIBLE);
    }

    private void goBack() {
        if (lastRoom == null) {
            return;
        }
        viewModel().getShowEnterRoom().setValue(new ShowEnterRoom(lastRoom.getRid(), lastRoom.getRuid()));
        // Cleared so that a second tap before the next reset does nothing.
        lastRoom = null;
        setVisibility(View.GONE);
    }
}
