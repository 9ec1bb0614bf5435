package cn.v6.garnetro.v6library.widget;

/**
 * Told each time a banner page is shown, with the index of its item.
 */
public interface DisplayListener {
    void onShow(int index);
}
