/*
 * Extends the blind-date seats for a PK between two rooms. Binding reuses the base drawing, then
 * relabels each seat with its side and role. Taps on this room's side follow the base rules. Taps
 * on the other room's occupied, non-secret seats open that user's card through
 * ShowUserDialogEvent. isOwnSide maps a position to a side using mIsInLeft.
 */
package cn.v6.multivideo.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.common.bus.V6RxBus;
import com.v6.room.bean.MultiCallBean;
import com.v6.room.util.MultiRoomType;
import com.v6.room.util.MultiTypeFunction;

import java.util.List;

import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.event.ShowUserDialogEvent;
import cn.v6.multivideo.util.MultiCallHandler;

/**
 * 盲约房 PK 时的六个麦位 (上面两个大的是两边的主持, 下面四个小的左右各是两边的嘉宾): 发起的房间在左 (0, 2, 3),
 * 被邀请的在右 (1, 4, 5). 本房间一侧的麦位同盲约模板, 对方房间的人点开他的资料卡; 麦位名前标我方/对方
 */
public class MultiRoomPKAdapter extends MultiBlindDataAdapter {

    public MultiRoomPKAdapter(@NonNull MultiCallHandler multiCallHandler, @NonNull Fragment fragment,
                              @NonNull List<MultiCallBean> multiCallBeans) {
        super(multiCallHandler, fragment, multiCallBeans, new MultiRoomType.TypeBlindData(MultiTypeFunction.TypePk.INSTANCE));
    }

    @Override
    public void subOnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base fills the seat first; only the seat name is then overwritten.
        super.subOnBindViewHolder(holder, position);
        // Positions 0 and 1 are hosts, and others get position % 2 + 1: positions 2 and 4 give
        // "1号嘉宾", positions 3 and 5 give "2号嘉宾".
        if (holder instanceof SeatViewHolder) {
            ((SeatViewHolder) holder).seatNameView.setText((isOwnSide(position) ? "我方" : "对方")
                    + (position < 2 ? "主持" : position % 2 + 1 + "号嘉宾"));
        }
    }

    @Override
    protected void onClickSeat(int position) {
        // This room's seats keep every base click rule.
        if (isOwnSide(position)) {
            super.onClickSeat(position);
            return;
        }
        MultiCallBean callBean = getMultiCallBean(mMultiVideoBeans, position);
        if (isNullCallBean(callBean)) {
            return;
        }
        MultiUserBean user = callBean.getMultiUserBean();
        // Empty or secret seats of the other room ignore taps.
        if (!"0".equals(user.getUid()) && !user.isSecretType()) {
            V6RxBus.INSTANCE.postEvent(new ShowUserDialogEvent(true, user.getUid()));
        }
    }

    /**
     * 麦位是否在本房间一侧 (mIsInLeft: 本房间是发起的, 在左)
     */
    private boolean isOwnSide(int position) {
        // Positions 0, 2 and 3 are the left side, and comparing that with mIsInLeft gives own
        // side. For example, with mIsInLeft false, position 4 gives false == false, so it is own
        // side.
        return (position == 0 || position == 2 || position == 3) == mIsInLeft;
    }
}
