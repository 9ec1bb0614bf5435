package cn.v6.garnetro.v6webview.webview.inter;

/**
 * Why a page's render process went away, whichever web engine it runs on.
 */
public interface IRenderProcessGoneDetail {

    /**
     * @return true when the render process crashed, false when the system killed it
     */
    boolean didCrash();
}
