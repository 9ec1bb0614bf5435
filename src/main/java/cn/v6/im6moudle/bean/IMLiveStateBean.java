/*
 * Holds three maps keyed by uid string: broadcasting state, the shake flag and the VIP head-frame
 * images. Each map is returned unchanged through its getter.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 联系人的开播状态(uid → 1 开播)、是否摇到的人(uid → 1)与会员头像框
 */
public class IMLiveStateBean implements Serializable {
    /**
     * Values are Integer, so a lookup for a uid that is absent from the map returns null, and
     * unboxing that null into an int throws.
     */
    private Map<String, Integer> list;
    private Map<String, Integer> shake;
    /**
     * Has no initial value, so the map itself is null until it is set.
     */
    private java.util.Map<String,VipUrl> vip_head_frame;

    public Map<String, Integer> getList() {
        return list;
    }

    public void setList(Map<String, Integer> list) {
        this.list = list;
    }

    public Map<String, Integer> getShake() {
        return shake;
    }

    public void setShake(Map<String, Integer> shake) {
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
        /**
         * Two image URLs sit side by side, a normal one and a gray one; nothing here chooses which
         * one is shown.
         */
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
