package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 联系人的开播状态与会员头像框
 */
public class IMLiveStateBean implements Serializable {
    private List<String> list;
    private String shake;
    private java.util.Map<String,VipUrl> vip_head_frame;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public String getShake() {
        return shake;
    }

    public void setShake(String shake) {
        this.shake = shake;
    }

    public java.util.Map<String,VipUrl> getVip_head_frame() {
        return vip_head_frame;
    }

    public void setVip_head_frame(java.util.Map<String,VipUrl> vip_head_frame) {
        this.vip_head_frame = vip_head_frame;
    }

    /**
     * 头像框图片
     */
    public static class VipUrl implements Serializable {
        private String android_url;
        private String android_url_gray;

        public String getAndroid_url() {
            return android_url;
        }

        public void setAndroid_url(String android_url) {
            this.android_url = android_url;
        }

        public String getAndroid_url_gray() {
            return android_url_gray;
        }

        public void setAndroid_url_gray(String android_url_gray) {
            this.android_url_gray = android_url_gray;
        }
    }
}
