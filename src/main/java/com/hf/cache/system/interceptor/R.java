package com.hf.cache.system.interceptor;

public final class R {

    public static final class string {

        private string() {
            // 工具类禁止外部直接创建
        }

        public static int app_name = 2131886258;
    }
}
