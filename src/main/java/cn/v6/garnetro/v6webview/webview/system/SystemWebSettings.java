package cn.v6.garnetro.v6webview.webview.system;

import android.webkit.WebSettings;

import cn.v6.garnetro.v6webview.webview.inter.IWebSettings;

/**
 * The settings of a system (android.webkit) page host, handed to the platform's own settings.
 */
public class SystemWebSettings implements IWebSettings {

    private final WebSettings settings;

    public SystemWebSettings(WebSettings settings) {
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
