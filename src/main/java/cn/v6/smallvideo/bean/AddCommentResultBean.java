/*
 * Read-only reply to posting a comment: the new comment plus the updated total count.
 */
package cn.v6.smallvideo.bean;

/**
 * 发表评论的结果：新评论与评论总数
 */
public class AddCommentResultBean {
    private CommentListItemBean comment;
    private int num;

    public CommentListItemBean getComment() {
        return comment;
    }

    public int getNum() {
        return num;
    }
}
