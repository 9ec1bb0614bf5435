package cn.v6.garnetro.encrypt;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 加密服务, 以接口名在 ARouter 中查找(/impl/encrypt)
 */
public interface EncryptInterface extends IProvider {
}
