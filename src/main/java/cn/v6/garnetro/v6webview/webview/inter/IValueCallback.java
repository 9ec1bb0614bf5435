package cn.v6.garnetro.v6webview.webview.inter;

/**
 * A value handed back to a page by its host, whichever web engine it runs on (the picked file of
 * a file chooser, or null when the user cancels).
 */
public interface IValueCallback<T> {

    void onReceiveValue(T value);
}
