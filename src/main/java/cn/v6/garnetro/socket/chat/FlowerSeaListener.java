/*
 * Receives typeID 1361 levels; setFlowerSeaListener registers it and maps that type.
 */
package cn.v6.garnetro.socket.chat;

/**
 * 房间的花海等级变了(FlowerSeaChangeManager 收到后回调)
 */
public interface FlowerSeaListener {

    void showFlowerSeaLevel(String level);
}
