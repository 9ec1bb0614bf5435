package cn.v6.garnetro.v6library.base;

/**
 * A controller of something it shows on its own (a queue of pop-ups, banners ...) that can be
 * told to take it all away at once.
 */
public abstract class AutoDismissController {

    /**
     * Drops what is queued and hides what is shown.
     */
    public abstract void clearAll();
}
