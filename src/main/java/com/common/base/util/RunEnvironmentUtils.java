package com.common.base.util;

/**
 * 运行环境开关, 由下发的 app 配置设置
 */
public class RunEnvironmentUtils {

    /**
     * 上传前是否检查 url 前缀
     */
    private static volatile boolean checkUrlPrefix;

    public static void setCheckUrlPrefix(boolean check) {
        checkUrlPrefix = check;
    }
}
