/*
 * Loads the live rooms of one province page by page and passes each result to a view. init and
 * onRefresh request page one. onLoadMore derives the page count from the room count the last
 * response gave for the province and asks for the next page until none are left. Results from
 * LivelistLocationEngine collect in wrapperBeans, which is reset on page one, and every view
 * update is posted through a Handler. The handler is dropped on activity destroy, after which
 * callbacks no longer reach the view.
 */
package cn.v6.garnetro.presenter;

import android.os.Handler;
import android.text.TextUtils;

import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.bean.LivelistLocationBean;
import cn.v6.garnetro.bean.ProvinceNumBean;
import cn.v6.garnetro.engine.LivelistLocationEngine;
import cn.v6.garnetro.v6library.bean.WrapperBean;
import cn.v6.garnetro.v6library.net.NetworkState;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.view.interfaces.OnActivityListener;

import java.util.ArrayList;
import java.util.List;

public class LivelistLocationPresenter implements LivelistLocationEngine.CallBack, OnActivityListener {

    private Handler handler;
    private LivelistLocationEngine engine;
    LiveLocationViewable liveView;
    /**
     * Zero means not yet known; onLoadMore computes it on first use after a reset.
     */
    private int pageCount = 0;
    /**
     * Last page loaded, set from the page number returned with each successful response.
     */
    private int pageIndex = 0;
    private List<ProvinceNumBean> provinceNumList;
    ArrayList<WrapperBean> wrapperBeans = new ArrayList<>();

    public LivelistLocationPresenter() {
        provinceNumList = new ArrayList<>();

        // The no-argument Handler binds to the looper of the constructing thread, so posted tasks
        // run on that thread, and it must have a looper.
        handler = new Handler();
        engine = new LivelistLocationEngine(this);
    }

    public void setLiveViewListener(LiveLocationViewable liveLocationViewable) {
        this.liveView = liveLocationViewable;
    }

    public void init(String pid, String userId, String eponid) {
        // Resets paging so the next load-more recomputes the page count.
        pageCount = 0;
        pageIndex = 1;
        if (this.liveView != null && handler != null)
            handler.post(new SetViewOnRefreshTask(this));
        // 初始化
        requestLocationList("1", pid, userId, eponid);
    }

    // 下拉刷新
    public void onRefresh(String pid, String userId, String eponid) {
        // Same reset as init, but no refresh indicator is posted.
        pageCount = 0;
        pageIndex = 1;
        // 刷新
        requestLocationList("1", pid, userId, eponid);
    }

    // 上拉加载
    public void onLoadMore(String pid, String userId, String eponid) {
        // 加载
        String pageNo = "";
        // 获取页码
        // 1、pageCount 为0 时按当前省份的直播数计算总页数
        if (pageCount == 0) {
            // Uses the province counts from the last response; before any response the list is
            // empty and the count stays 0.
            for (ProvinceNumBean pbean : provinceNumList) {
                if (pbean.getPid().equals(pid)) {
                    String num = pbean.getNum();
                    if (!TextUtils.isEmpty(num)) {
                        int inum = Integer.parseInt(num);
                        // Pages hold 40 rooms. Example: 85 rooms gives 85 / 40 = 2 with a
                        // remainder, so 3 pages, while 80 gives exactly 2. A non-numeric count
                        // makes parseInt throw NumberFormatException.
                        int pinum = Integer.parseInt("40");
                        if (inum % pinum == 0) { // 2、除尽
                            pageCount = inum / pinum;
                        } else {// 3、未除尽
                            pageCount = inum / pinum + 1;
                        }
                    }
                }
            }

        }
        // 计算pageNo
        if (pageCount != 0 && pageIndex < pageCount) {
            // The next page is requested here and recorded as the current one only once it loads.
            pageNo = (pageIndex + 1) + "";
        }

        // 是否是最后一页
        if (TextUtils.isEmpty(pageNo)) {
            // An unknown province or an empty count leaves pageCount at 0, and the last page
            // leaves pageNo empty. Either way the view is only told it is at the end.
            if (this.liveView != null && handler != null) {
                handler.post(new SetViewAtLastTask(this));
            }
        } else {
            // 加载更多
            requestLocationList(pageNo, pid, userId, eponid);
        }
    }

    /**
     * 请求地区直播列表
     *
     * @param pageNo 页码
     * @param pid    地区ID
     */
    private void requestLocationList(String pageNo, String pid, String userId, String eponid) {
        // Without a connection no request is made, and the view gets failed(1017) instead.
        if (NetworkState.checkNet(PhoneApplication.mContext)) {
            engine.getlivelistlocation(pageNo, pid, userId, eponid, pageNo);
        } else {
            if (this.liveView != null && handler != null) {
                // 无网络
                handler.post(new NoNetworkTask(this));
            }
        }
    }

    @Override
    public void onLivelistSuccess(LivelistLocationBean locationBean, String pageNo, String uid,
                                  String encpass, String area) {
        // 第一页时清空
        if ("1".equals(pageNo)) {
            // Page one replaces the collected rooms; any other page appends to them.
            wrapperBeans.clear();
        }
        // The page number passed back with the result advances paging for the next onLoadMore;
        // parseInt throws if it is not numeric.
        pageIndex = Integer.parseInt(pageNo);
        // 追加当前地区的直播
        wrapperBeans.addAll(locationBean.getWrapperBeanList());

        // 更新省份
        provinceNumList = locationBean.getProvinceNumAry();

        // Skipped after destroy because the handler is then null, though the data above is still
        // stored.
        if (this.liveView != null && handler != null) {
            // 更新房间
            handler.post(new UpdateRoomListTask(this, locationBean, uid, encpass, area));
        }
    }

    @Override
    public void handleErrorInfo(String title, String content) {
        if (this.liveView != null && handler != null) {
            handler.post(new HandleErrorInfoTask(this, title, content));
        }
    }

    @Override
    public void error(int errCode) {
        if (this.liveView != null && handler != null) {
            handler.post(new FailedTask(this));
        }
    }

    @Override
    public void onActivityCreate() {

    }

    @Override
    public void onActivityDestrory() {
        if (handler != null) {
            // Removes pending tasks so none run after destroy. With the field null, every later
            // post site skips posting.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public interface LiveLocationViewable {
        // 更新省份
        void updateProvincelistUI(List<ProvinceNumBean> provinceNumList, String pid);

        // 更新房间列表
        void updateRoomlistUI(List<WrapperBean> roomList, String uid, String encpass, String area, String pid);

        // 到达最底部
        void setViewAtLast();

        // 刷新
        void setViewOnRefresh();

        // 结果处理
        void handlerResultInfo(String oper, String msg);

        // 刷新失败
        void failed(int errCode);

    }

    /**
     * 省份的名字，找不到时为空
     */
    static String provinceTitle(List<ProvinceNumBean> provinces, String pid) {
        // A null list and a missing province both give an empty title.
        if (provinces != null) {
            for (ProvinceNumBean province : provinces) {
                if (TextUtils.equals(province.getPid(), pid)) {
                    return province.getTitle();
                }
            }
        }
        return "";
    }

    static class SetViewOnRefreshTask implements Runnable {
        private final LivelistLocationPresenter presenter;

        SetViewOnRefreshTask(LivelistLocationPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void run() {
            // Each task checks the view again when it runs, since it may have been cleared between
            // posting and running.
            if (presenter.liveView != null) {
                presenter.liveView.setViewOnRefresh();
            }
        }
    }

    static class SetViewAtLastTask implements Runnable {
        private final LivelistLocationPresenter presenter;

        SetViewAtLastTask(LivelistLocationPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void run() {
            if (presenter.liveView != null) {
                presenter.liveView.setViewAtLast();
            }
        }
    }

    /**
     * 没有网络：与其它列表一样按 1017 交给页面
     */
    static class NoNetworkTask implements Runnable {
        private final LivelistLocationPresenter presenter;

        NoNetworkTask(LivelistLocationPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void run() {
            if (presenter.liveView != null) {
                presenter.liveView.failed(1017);
            }
        }
    }

    /**
     * 先更新省份（当前省份为请求的 area），再把到目前为止取到的房间交给页面
     */
    static class UpdateRoomListTask implements Runnable {
        private final LivelistLocationPresenter presenter;
        private final LivelistLocationBean locationBean;
        private final String uid;
        private final String encpass;
        private final String area;

        UpdateRoomListTask(LivelistLocationPresenter presenter, LivelistLocationBean locationBean, String uid,
                           String encpass, String area) {
            this.presenter = presenter;
            this.locationBean = locationBean;
            this.uid = uid;
            this.encpass = encpass;
            this.area = area;
        }

        @Override
        public void run() {
            if (presenter.liveView == null) {
                return;
            }
            presenter.liveView.updateProvincelistUI(locationBean.getProvinceNumAry(), area);
            // Passes a copy of the collected rooms so later appends do not change the list the
            // view holds; the title is looked up by the requested area.
            presenter.liveView.updateRoomlistUI(new ArrayList<>(presenter.wrapperBeans), uid, encpass,
                    provinceTitle(locationBean.getProvinceNumAry(), area), area);
        }
    }

    static class HandleErrorInfoTask implements Runnable {
        private final LivelistLocationPresenter presenter;
        private final String title;
        private final String content;

        HandleErrorInfoTask(LivelistLocationPresenter presenter, String title, String content) {
            this.presenter = presenter;
            this.title = title;
            this.content = content;
        }

        @Override
        public void run() {
            if (presenter.liveView != null) {
                presenter.liveView.handlerResultInfo(title, content);
            }
        }
    }

    static class FailedTask implements Runnable {
        private final LivelistLocationPresenter presenter;

        FailedTask(LivelistLocationPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void run() {
            if (presenter.liveView != null) {
                // Engine errors always reach the view as HandleErrorUtils.NET_ERROR; the engine's
                // own code is not passed on.
                presenter.liveView.failed(HandleErrorUtils.NET_ERROR);
            }
        }
    }

}
