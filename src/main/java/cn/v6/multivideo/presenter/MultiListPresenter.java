/*
 * Pages a multi-video list into a flat list of wrapped rows for a MultiListVideoView.
 * getFirstPageData stamps a timestamp in seconds and loads page 1, replacing the observer.
 * getNextPageData raises currentPage and reuses that timestamp. The shared callback rebuilds
 * wrapVideoList on page 1 (banner row, hot-recommend row, then items) and only appends items on
 * later pages. A failure steps currentPage back, and destroy cancels the observer and drops the
 * view.
 */
package cn.v6.multivideo.presenter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import cn.v6.multivideo.bean.ListBean;
import cn.v6.multivideo.bean.MultiVideoItem;
import cn.v6.multivideo.bean.WrapMultiVideoItem;
import cn.v6.multivideo.interfaces.MultiListVideoView;
import cn.v6.multivideo.request.VideoListRequest;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 多人视频列表的控制器
 */
public class MultiListPresenter {
    /**
     * The page whose reply is awaited. The callback reads it to choose between clearing and
     * appending.
     */
    public int currentPage = 1;
    public MultiListVideoView view;
    public VideoListRequest videoListRequest;
    /**
     * Row types are 1 for a video item, 2 for the banner row and 3 for the hot-recommend row.
     */
    public List<WrapMultiVideoItem> wrapVideoList = new ArrayList<>();
    public String requestTimestamp = "";
    public int pageType;
    public boolean showBanner;

    public MultiListPresenter(MultiListVideoView videoView, int pageType, boolean showBanner) {
        this.view = videoView;
        this.pageType = pageType;
        this.showBanner = showBanner;
    }

    public static MultiListVideoView getView(MultiListPresenter presenter) {
        return presenter.view;
    }

    public static int getCurrentPage(MultiListPresenter presenter) {
        return presenter.currentPage;
    }

    public static int decrementPage(MultiListPresenter presenter) {
        // Post-decrement returns the old page. For example, with currentPage 3 it returns 3 and
        // leaves 2.
        return presenter.currentPage--;
    }

    public static List<WrapMultiVideoItem> getWrapVideoListFrom(MultiListPresenter presenter) {
        return presenter.wrapVideoList;
    }

    public static boolean isShowBanner(MultiListPresenter presenter) {
        return presenter.showBanner;
    }


    /**
     * One observer serves every page request of a load, so cancelling it in destroy() stops any
     * pending page.
     */
    private final ShowRetrofitCallBack<ListBean> listCallBack = new ShowRetrofitCallBack<ListBean>() {
        @Override
        public void onSucceed(ListBean listBean) {
            List<EventBean> banners = listBean.getBanner();
            List<MultiVideoItem> itemList = listBean.getList();

            if (currentPage == 1) {
                wrapVideoList.clear();
            }
            //补充banner模块
            if (showBanner) {
                // The banner row is added only on page 1, only when showBanner is set, and only
                // when the banner list is non-empty.
                if (currentPage == 1 && banners != null && banners.size() > 0) {
                    WrapMultiVideoItem wrapMultiVideoItem = new WrapMultiVideoItem(2);
                    wrapMultiVideoItem.setBanners(banners);
                    wrapMultiVideoItem.setNeedBanner(true);
                    wrapVideoList.add(wrapMultiVideoItem);
                }
            }

            if (currentPage == 1) {
                // The hot-recommend row needs more than one entry: a list of 2 adds it, a single
                // entry does not.
                if (listBean.getPkHotRec() != null && listBean.getPkHotRec().size() > 1) {
                    WrapMultiVideoItem wrapItem = new WrapMultiVideoItem(3);
                    wrapItem.setPkHotRec(listBean.getPkHotRec());
                    wrapVideoList.add(wrapItem);
                }
            }
            if (itemList != null && itemList.size() > 0) {
                for (MultiVideoItem multiVideoItem : itemList) {
                    WrapMultiVideoItem wrapMultiVideoItem = new WrapMultiVideoItem(1);
                    wrapMultiVideoItem.setMultiVideoItem(multiVideoItem);
                    wrapMultiVideoItem.setNeedBanner(showBanner);
                    wrapVideoList.add(wrapMultiVideoItem);
                }
            }
            // Rows are still stored after destroy; only the view calls are skipped.
            if (view == null) {
                return;
            }

            // The first argument is true when this page brought no items, whether the list was
            // null or empty.
            view.onSuccess(itemList == null || itemList.isEmpty(), currentPage);
            view.hideLoading();
            if (listBean.getIsShowEdit() == 1) {
                view.showEditTip();
            }
        }


        @Override
        public void error(Throwable e) {
            if (view != null) {
                view.hideLoading();
            }
            // Stepping back lets a retry ask for the same page. A failed page 1 leaves 0, so the
            // next getNextPageData reloads page 1 with a fresh observer and clears the list.
            currentPage--;
        }

        @Override
        public void handleErrorInfo(String code, String message) {
            if (view != null) {
                view.hideLoading();
            }
            currentPage--;
        }

        // Resolves the host activity when the view is an Activity or a Fragment; it returns null
        // otherwise or after destroy.
        @Override
        public Activity getShowActivity() {
            if (view != null) {
                if (view instanceof Activity) {
                    return (Activity) view;
                } else if (view instanceof Fragment) {
                    return ((Fragment) view).getActivity();
                }
            }
            return null;
        }
    };

    public ObserverCancelableImpl<ListBean> listObserver = new ObserverCancelableImpl<>(listCallBack);


    public void destroy() {
        if (listObserver != null) {
            listObserver.cancel();
        }
        view = null;
    }


    public final void loadPage(int page, final String timestamp) {
        // After destroy the view is null, so no request is sent and currentPage stays unchanged.
        if (view == null) {
            return;
        }

        this.currentPage = page;
        // Starting over cancels any pending reply so an older page cannot append to the rebuilt
        // list. Later pages reuse the same observer.
        if (page == 1) {
            if (listObserver != null) {
                listObserver.cancel();
            }
            listObserver = new ObserverCancelableImpl<>(listCallBack);
        }

        view.showLoading();
        if (videoListRequest == null) {
            videoListRequest = new VideoListRequest();
        }
        // The page number is sent as a string, together with the given timestamp.
        videoListRequest.sendRequest("" + page, pageType, timestamp, listObserver);
    }

    public void getFirstPageData() {
        // Milliseconds are divided by 1000, so 12345 ms gives "12".
        this.requestTimestamp = String.valueOf(System.currentTimeMillis() / 1000);
        loadPage(1, requestTimestamp);
    }

    /**
     * 获取下一页数据
     */
    public void getNextPageData() {
        // The page is incremented before loading, so after page 2 this requests page 3.
        loadPage(++currentPage, requestTimestamp);
    }


    public List<WrapMultiVideoItem> getWrapMultiVideoList() {
        return wrapVideoList;
    }

}
