package cn.v6.garnetro.ui.phone.call;

/**
 * 麦序对话框交给房间的点击: 用户的资料卡, 结束连麦, 申请 (邀请) 连麦, 拒绝 uid 的连麦
 */
public interface OnClickCallSequenceDialogListener {

    void showUserInfoDialog(String uid);

    void onClickFinishCall();

    void onClickApplyCall();

    void onClickRefuseCall(String uid);
}
