package cn.v6.garnetro.v6library.bean;

import cn.v6.garnetro.v6library.utils.JsonParseUtils;

/**
 * H5 发起的直接支付, analytic 为统计信息的 JSON 文本
 */
public class AppPayDirectBean {

    private String analytic;

    public String getAnalytic() {
        return analytic;
    }

    /**
     * 把 analytic 解析为统计信息, 不是合法 JSON 时为 null
     */
    public JsAnalyticBean parseAnalytic() {
        return JsonParseUtils.json2Obj(analytic, JsAnalyticBean.class);
    }
}
