/*
 * Uploads one photo by file path. Each call builds a new engine with a callback holding this
 * presenter, whose view is fixed at construction.
 */
package cn.v6.voicechat.presenter;

import cn.v6.voicechat.engine.UploadPhotoEngine;
import cn.v6.voicechat.mvp.interfaces.BaseViewable;

public class UploadPhotoPresenter {
    BaseViewable view;

    public UploadPhotoPresenter(BaseViewable view) {
        this.view = view;
    }

    public void upload(String filePath) {
        UploadPhotoEngine engine = new UploadPhotoEngine(new UploadPhotoCallback(this));
        engine.uploadPhoto(filePath);
    }
}
