/*
 * Mutable holder for the current message id and video id. clean() resets both to null.
 */
package cn.v6.smallvideo.bean;

/**
 * 小视频评论所在的消息：评论的增删查都按 mesId
 */
public class MessageId {
    public String mesId;
    public String vid;

    public void clean() {
        mesId = null;
        vid = null;
    }
}
