/*
 * Success and failure callbacks for picture uploads, each carrying an index, and for
 * explain-or-refund requests. It also has loading toggles and an error that takes only an index.
 */
package cn.v6.voicechat.mvp.interfaces;

/**
 * 订单上传图片接口
 * 语音鉴定接口
 * 订单退款接口
 */

public interface VoiceExplainOrRefundViewable {
    void uploadpictureSucceed(String picStatus, int index);//上传图片成功
    void uploadpictureError(String code, String msg, int index);//上传图片失败
    void explainOrRefundSucceed(String orderId, int index);//语音鉴定和订单退款成功
    void explainOrRefundError(String code, String msg);//语音鉴定和订单退款失败
    void showLoading();//显示进度条
    void hideLoading();//隐藏进度条
    void error(int index);
}
