package cn.v6.garnetro.v6webview.webview.x5;

import com.tencent.smtt.sdk.WebSettings;

import cn.v6.garnetro.v6webview.webview.inter.IWebSettings;

/**
 * The settings of an X5 (Tencent TBS) page host, handed to the engine's own settings.
 */
public class X5WebSettings implements IWebSettings {

    private final WebSettings settings;

    public X5WebSettings(WebSettings settings) {
        this.settings = settings;
    }

    @Override
    public void setCacheMode(int mode) {
        settings.setCacheMode(mode);
    }

    @Override
    public void setLoadsImagesAutomatically(boolean flag) {
        settings.setLoadsImagesAutomatically(flag);
    }
}
