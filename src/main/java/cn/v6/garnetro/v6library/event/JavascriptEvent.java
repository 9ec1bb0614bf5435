/*
 * Bus event relaying a call from an H5 page as two strings, the method name and its parameters.
 * Both are fixed at construction and read by subscribers through getters.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * H5 调用的方法与参数
 */
public class JavascriptEvent extends BaseEvent {

    private String method;
    private String parameters;

    public JavascriptEvent(String method, String parameters) {
        this.method = method;
        this.parameters = parameters;
    }

    public String getMethod() {
        return method;
    }

    public String getParameters() {
        return parameters;
    }
}
