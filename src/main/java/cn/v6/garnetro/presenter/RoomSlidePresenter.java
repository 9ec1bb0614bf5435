/*
 * Records the rooms entered from one page as a history list with a cursor. addHistroy appends a
 * newly entered room after the cursor and cuts off any rooms ahead of it. loadPrevious and
 * loadNext move the cursor and report that room, or onNoRoom at either end.
 */
package cn.v6.garnetro.presenter;

import com.v6.room.bean.LiveinfoBean;
import com.v6.room.bean.RoominfoBean;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.v6library.bean.SimpleRoomBean;

/**
 * 房间上下滑动换房间: 记下在这个页面看过的房间, 向下滑回上一个, 向上滑去下一个(回看过之后)
 */
public class RoomSlidePresenter {

    public interface RoomSlideLoadListener {
        /**
         * 要进的房间
         */
        void onLoadRoom(SimpleRoomBean room);

        /**
         * 这个方向没有房间了
         */
        void onNoRoom();
    }

    private final RoomSlideLoadListener listener;
    private final List<SimpleRoomBean> rooms = new ArrayList<>();
    /**
     * -1 means no room has been recorded yet; otherwise it is the index of the room now shown.
     */
    private int position = -1;

    public RoomSlidePresenter(RoomSlideLoadListener listener) {
        this.listener = listener;
    }

    /**
     * 进了一个房间: 不是滑过来的(不在当前位置)时接到当前位置之后
     */
    public void addHistroy(RoominfoBean roominfoBean, LiveinfoBean liveinfoBean, String videotype, String posterUrl) {
        if (roominfoBean == null) {
            return;
        }
        // A room reached by sliding is already at the cursor, so entering it records nothing.
        if (position >= 0 && roominfoBean.getId().equals(rooms.get(position).getUid())) {
            return;
        }
        SimpleRoomBean room = new SimpleRoomBean(roominfoBean.getId(), roominfoBean.getRid());
        room.setVideotype(videotype);
        room.setPospic(posterUrl);
        if (liveinfoBean != null) {
            room.setFlvtitle(liveinfoBean.getFlvtitle());
            room.setSecflvtitle(liveinfoBean.getSecflvtitle());
        }
        // Drops the rooms after the cursor: with [A,B,C] and position 0, entering D leaves [A,D]
        // with position 1. At -1 the range is the whole, empty list.
        rooms.subList(position + 1, rooms.size()).clear();
        rooms.add(room);
        position = rooms.size() - 1;
    }

    public void loadPrevious() {
        load(position - 1);
    }

    public void loadNext() {
        load(position + 1);
    }

    private void load(int index) {
        // The cursor stays where it is when there is no room in that direction.
        if (index < 0 || index >= rooms.size()) {
            listener.onNoRoom();
            return;
        }
        position = index;
        listener.onLoadRoom(rooms.get(index));
    }
}
