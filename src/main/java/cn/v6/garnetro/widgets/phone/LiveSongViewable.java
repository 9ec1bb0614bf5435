/*
 * Show and hide calls for the empty placeholders of the live and manage song lists.
 */
package cn.v6.garnetro.widgets.phone;

public interface LiveSongViewable{
    void showSongEmptyView();
    void hideSongEmptyView();
    void showSongManageEmptyView();
    void hideSongManageEmptyView();
}
