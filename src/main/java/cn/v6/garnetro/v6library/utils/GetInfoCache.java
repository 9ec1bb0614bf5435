/*
 * Keeps the server configuration in a static field backed by LocalKVDataStore. Setting a bean
 * writes both the field and the store, and getting it fills the field from the stored json while
 * the field is null. Both methods are synchronized on the class, so a get never runs in the middle
 * of a set.
 */
package cn.v6.garnetro.v6library.utils;

import cn.v6.garnetro.v6library.bean.ConfigureInfoBean;

/**
 * 服务端下发的客户端配置（getInfo）：取到后交给这里保存，大厅与房间读取；进程重启后从本地读回
 */
public class GetInfoCache {

    private static final String KEY_CONFIGURE_INFO = "configure_info_bean";

    private static ConfigureInfoBean sConfigureInfoBean;

    private GetInfoCache() {
    }

    public static synchronized void setConfigureInfoBean(ConfigureInfoBean bean) {
        sConfigureInfoBean = bean;
        // A null bean clears only the field; the stored json stays, and the next get loads it
        // again.
        if (bean != null) {
            LocalKVDataStore.put(KEY_CONFIGURE_INFO, JsonParseUtils.obj2Json(bean));
        }
    }

    public static synchronized ConfigureInfoBean getConfigureInfoBean() {
        if (sConfigureInfoBean == null) {
            sConfigureInfoBean = JsonParseUtils.json2Obj((String) LocalKVDataStore.get(KEY_CONFIGURE_INFO, ""),
                    ConfigureInfoBean.class);
        }
        return sConfigureInfoBean;
    }
}
