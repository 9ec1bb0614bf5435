package cn.v6.callv2.bean;

import java.io.Serializable;

/**
 * 户外节目连线里用户的预览状态: "1" 打开预览窗, "2" 预览结束 (开始连线), 其他关闭预览
 */
public class OutdoorPreviewUserState implements Serializable {

    private String state;

    public String getState() {
        return state;
    }
}
