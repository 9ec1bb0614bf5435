/*
 * Backs a screen that uploads evidence pictures and submits an explanation or refund request for
 * an order. The presenter is itself the callback for both engines: CallBack<String> for uploads
 * and VoiceExplainOrRefundEngine.CallBack for the submission. Each engine is created once on first
 * use. Every request shows the view's loading indicator, and every outcome hides it before
 * forwarding. Every view call is skipped when the view is null.
 */
package cn.v6.voicechat.presenter;

import android.graphics.Bitmap;

import cn.v6.voicechat.engine.CallBack;
import cn.v6.voicechat.engine.VoiceExplainOrRefundEngine;
import cn.v6.voicechat.engine.VoiceUploadPicEngine;
import cn.v6.voicechat.mvp.interfaces.VoiceExplainOrRefundViewable;

public class VoiceExplainOrRefundPresenter implements CallBack<String>, VoiceExplainOrRefundEngine.CallBack {

    private final VoiceExplainOrRefundViewable explainOrRefundViewable;
    /**
     * 上传图片的engine
     */
    private VoiceUploadPicEngine uploadPicEngine;

    /**
     * 上传图片的索引
     */
    private int uploadIndex;

    /**
     * 退款engine
     */
    private VoiceExplainOrRefundEngine explainOrRefundEngine;

    public VoiceExplainOrRefundPresenter(VoiceExplainOrRefundViewable explainOrRefundViewable) {
        this.explainOrRefundViewable = explainOrRefundViewable;
    }


    /***************************************
     * start 上传照片
     ***************************************
     * @param url
     * @param index
     */
    public void uploadPic(String url, int index) {
        initUploadEngine();
        // The index is stored so the result callbacks can tell the view which picture slot the
        // reply belongs to; only the most recent call's index is kept.
        uploadIndex = index;
        showLoadingView();
        // Both upload overloads pass 1 as the second argument to sendPic.
        uploadPicEngine.sendPic(url, 1);
    }

    public void uploadPic(Bitmap bitmap, int index) {
        initUploadEngine();
        uploadIndex = index;
        showLoadingView();
        uploadPicEngine.sendPic(bitmap, 1);

    }

    private void initUploadEngine() {
        if (uploadPicEngine == null) {
            // The presenter passes itself, so upload results arrive in handleInfo, handleErrorInfo
            // and error below.
            uploadPicEngine = new VoiceUploadPicEngine(this);
        }
    }

    @Override
    public void handleInfo(String picPath) {
        hideLoadingView();
        if (explainOrRefundViewable != null) {
            explainOrRefundViewable.uploadpictureSucceed(picPath, uploadIndex);
        }
    }

    @Override
    public void handleErrorInfo(String errorCode, String errorMsg) {
        hideLoadingView();
        if (explainOrRefundViewable != null) {
            explainOrRefundViewable.uploadpictureError(errorCode, errorMsg, uploadIndex);
        }
    }

    @Override
    public void error(int errorCode) {
        hideLoadingView();
        if (explainOrRefundViewable != null) {
            // Numeric upload failures go to the view's general error method, without the picture
            // index.
            explainOrRefundViewable.error(errorCode);
        }
    }

    /****************************************
     * end 上传照片
     ****************************************/
    private void showLoadingView() {
        if (explainOrRefundViewable != null) {
            explainOrRefundViewable.showLoading();
        }
    }

    private void hideLoadingView(){
        if (explainOrRefundViewable != null) {
            explainOrRefundViewable.hideLoading();
        }
    }

    /**
     * 提交申请数据
     * @param id 订单
     */
    public void explainOrRefund(String id, String status, String nature, String reason, int index) {
        if (explainOrRefundEngine == null) {
            // The presenter is the submission callback too, so replies come back through the three
            // explainOrRefund methods below.
            explainOrRefundEngine = new VoiceExplainOrRefundEngine(this);
        }
        showLoadingView();
        // The index is passed to the engine and returned in explainOrRefundHandleInfo, letting the
        // view match a reply to its row; it is separate from uploadIndex.
        explainOrRefundEngine.explainOrRefund(id, status, nature, reason, index);
    }

    @Override
    public void explainOrRefundHandleInfo(String orderId, int index) {
        hideLoadingView();
        if (explainOrRefundViewable != null) {
            explainOrRefundViewable.explainOrRefundSucceed(orderId, index);
        }
    }

    @Override
    public void explainOrRefundhandleErrorInfo(String errorCode, String errorMsg) {
        hideLoadingView();
        if (explainOrRefundViewable != null) {
            explainOrRefundViewable.explainOrRefundError(errorCode, errorMsg);
        }

    }

    @Override
    public void explainOrRefundError(int errorCode) {
        hideLoadingView();
        if (explainOrRefundViewable != null) {
            explainOrRefundViewable.error(errorCode);
        }
    }
}
