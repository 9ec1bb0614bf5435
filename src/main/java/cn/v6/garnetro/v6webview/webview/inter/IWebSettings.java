package cn.v6.garnetro.v6webview.webview.inter;

/**
 * The settings of a page host, whichever web engine it runs on.
 */
public interface IWebSettings {

    void setCacheMode(int mode);

    void setLoadsImagesAutomatically(boolean flag);
}
