/*
 * Mutable bus event carrying the three onActivityResult values from the QQ share screen; it is
 * built empty and filled through setters, so both codes read 0 and data reads null until set.
 */
package cn.v6.garnetro.event;

import android.content.Intent;
import com.common.bus.BaseEvent;

/**
 * QQ 分享页返回的结果(onActivityResult)
 */
public class QQSharedEvent extends BaseEvent {

    private int requestCode;
    private int resultCode;
    private Intent data;

    public QQSharedEvent() {
    }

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
