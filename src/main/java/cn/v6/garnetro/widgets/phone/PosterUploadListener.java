/*
 * Takes cover upload results from CreateLivePicEngine: success sets the page's isUpload flag and
 * shows a toast, while failure only shows a toast.
 */
package cn.v6.garnetro.widgets.phone;

import cn.v6.garnetro.engine.CreateLivePicEngine;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * 封面上传结果: 成功时记在封面页上(isUpload), 并提示
 */
public class PosterUploadListener implements CreateLivePicEngine.UploadListener {
    private final LivePosterPage page;

    public PosterUploadListener(LivePosterPage page) {
        this.page = page;
    }

    @Override
    public void onUploadSuccess(String path) {
        page.isUpload = true;
        ToastUtils.showToast("封面上传成功");
    }

    @Override
    public void onUploadFail(String msg) {
        // A null failure message falls back to a generic failure text.
        ToastUtils.showToast(msg == null ? "上传失败！" : msg);
    }
}
