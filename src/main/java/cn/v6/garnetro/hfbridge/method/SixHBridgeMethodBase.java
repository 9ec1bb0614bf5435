package cn.v6.garnetro.hfbridge.method;

import com.huafang.web.core.bridge.method.HBridgeMethod;
import com.huafang.web.core.bridge.param.HBridgeParam;

/**
 * Base of the app's bridge methods: a method that reads no param from the page takes the plain
 * HBridgeParam.
 */
public abstract class SixHBridgeMethodBase implements HBridgeMethod {

    @Override
    public Class<? extends HBridgeParam> getParamType() {
        return HBridgeParam.class;
    }
}
