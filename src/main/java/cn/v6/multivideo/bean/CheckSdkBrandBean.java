/*
 * Parsed answer of the SDK-brand check: a status string and a nested Msg holding only the scheme
 * number, with getters and no setters.
 */
package cn.v6.multivideo.bean;

/**
 * 开播前查询连麦服务商: status "10000" 为成功, msg.number 是混流方案编号 (如 "MIXED-AL-01")
 */
public class CheckSdkBrandBean {

    private String status;
    private Msg msg;

    public String getStatus() {
        return status;
    }

    public Msg getMsg() {
        return msg;
    }

    public static class Msg {

        private String number;

        public String getNumber() {
            return number;
        }
    }
}
