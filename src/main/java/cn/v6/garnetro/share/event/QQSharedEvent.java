/*
 * Plain mutable holder for the three values an activity result carries: the request code, the
 * result code and the returned Intent. The setters store them and the getters return them
 * unchanged, with no checks.
 */
package cn.v6.garnetro.share.event;

import android.content.Intent;

/**
 * QQ 分享返回到房间的结果, 交给分享管理器处理
 */
public class QQSharedEvent {

    private int requestCode;
    private int resultCode;
    private Intent data;

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public Intent getData() {
        return data;
    }

    public void setData(Intent data) {
        this.data = data;
    }
}
