package cn.v6.garnetro.view.interfaces;

import cn.v6.garnetro.bean.VeilBean;

/**
 * 连麦预览对话框交给它的页面的: 选中的面纱 (第 0 个为不戴面纱), 开始相机预览
 */
public interface CallPreviewDialogInterface {

    void setVeilData(int postion, VeilBean veilBean);

    void starShow();
}
