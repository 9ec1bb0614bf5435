package cn.v6.api.weight;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter 服务: 选择或拍摄照片并裁剪. 页面的 onActivityResult 要转给 onActicityResult, 页面销毁时 onDestory
 */
public interface OpenPhotoService extends IProvider {

    /**
     * 从相册选择照片, 裁剪为 size 像素的正方形后回调文件路径
     */
    void startSelectPhoto(Activity activity, int size, SelectPhotoListener listener);

    /**
     * 拍照后回调文件路径
     *
     * @param crop 是否裁剪
     */
    void openPhoneCamera(Activity activity, SelectPhotoListener listener, boolean crop);

    void onActicityResult(int requestCode, int resultCode, Intent data);

    /**
     * 裁剪页的 requestCode
     */
    int getCropRequestCode();

    /**
     * 裁剪结果的图片地址
     */
    Uri getCropUri(Intent data);

    void onDestory();

    interface SelectPhotoListener {
        void resultFilePath(String filePath);
    }
}
