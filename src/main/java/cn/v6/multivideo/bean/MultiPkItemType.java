package cn.v6.multivideo.bean;

/**
 * The rows of the video-date PK list: a title over the PKs going on, a PK going on, a title over
 * the rooms waiting for a PK, a waiting room.
 */
public enum MultiPkItemType {
    ITEM_BATTLE_TITLE,
    ITEM_BATTLE,
    ITEM_WAIT_TITLE,
    ITEM_WAIT
}
