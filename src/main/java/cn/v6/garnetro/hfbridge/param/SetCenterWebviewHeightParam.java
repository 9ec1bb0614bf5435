package cn.v6.garnetro.hfbridge.param;

import com.huafang.web.core.bridge.param.HBridgeParam;

/**
 * setCenterWebviewHeight: the height the page asks for the room's middle web view, as text.
 */
public class SetCenterWebviewHeightParam extends HBridgeParam {

    private String height;

    public String getHeight() {
        return height;
    }
}
