/*
 * Paging hooks: set neighbour cover images by URL, or advance.
 */
package cn.v6.smallvideo.interfaces;

/**
 * 播放页翻页：给上一页、下一页放封面，或翻到下一页
 */
public interface IChangePageCallback {
    void updatePreviouPage(String url);

    void updateNextPage(String url);

    void loadNextPage();
}
