/*
 * ARouter calls init when the provider is first looked up, and the only work done here is keeping
 * that Context in the public field.
 */
package cn.v6.garnetro.encrypt;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 加密服务的实现, 注册在 /impl/encrypt
 */
@Route(path = "/impl/encrypt")
public class EncryptImpl implements EncryptInterface {
    public Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
