/*
 * Keeps a process-wide record of up to three distinct room ids in insertion order, guarded by
 * synchronized methods. addViewRoom ignores empty and repeated ids and drops the oldest when a
 * fourth arrives. isWatchRoomsFull reports when three are held, and getViewedRooms returns a copy.
 */
package cn.v6.garnetro.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * 缘分房间：记下用户看了不到 90 秒就离开的房间（主播 uid），攒满后进房时向服务端要一个缘分房间；
 * 在某个房间看满 90 秒就清空重新记
 */
public class RoomFateManager {

    /**
     * 攒满这么多个短暂停留的房间才请求缘分房间
     */
    private static final int WATCH_ROOMS_FULL = 3;

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile RoomFateManager instance;

    private final List<String> viewedRooms = new ArrayList<>();

    private RoomFateManager() {
    }

    public static RoomFateManager getInstance() {
        if (instance == null) {
            synchronized (RoomFateManager.class) {
                if (instance == null) {
                    instance = new RoomFateManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addViewRoom(String ruid) {
        if (ruid == null || ruid.isEmpty() || viewedRooms.contains(ruid)) {
            return;
        }
        viewedRooms.add(ruid);
        // Example: holding a, b and c, adding d leaves b, c and d.
        while (viewedRooms.size() > WATCH_ROOMS_FULL) {
            viewedRooms.remove(0);
        }
    }

    public synchronized void clearViewRoom() {
        viewedRooms.clear();
    }

    public synchronized boolean isWatchRoomsFull() {
        return viewedRooms.size() >= WATCH_ROOMS_FULL;
    }

    public synchronized List<String> getViewedRooms() {
        return new ArrayList<>(viewedRooms);
    }
}
