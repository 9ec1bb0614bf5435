/*
 * Answers, as a plain int, the display type the room currently uses.
 */
package cn.v6.garnetro.view.interfaces;

/**
 * 提供房间当前的展示类型
 */
public interface RoomTypeable {

    int getRoomType();
}
