/*
 * Pages through live-room lists for one list id at a time, using the shared AllLiveEngine and
 * sending results to an AllLiveViewable. init and onRefresh ask for page 1 and set isLoadLast back
 * to true; onLoadMore works out the next page from the engine's cached list and its total count,
 * or tells the view it is at the end. Every request goes through sendRequest, which records typeId
 * and checks the network first. LiveInfoCallback feeds results back, clearing isLoadLast when the
 * engine reports the last page and reading typeId when it passes data on.
 */
package cn.v6.garnetro.presenter;

import android.text.TextUtils;

import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.bean.OfficalRecommendHostsBean;
import cn.v6.garnetro.engine.AllLiveEngine;
import cn.v6.garnetro.v6library.bean.WrapperBean;
import cn.v6.garnetro.v6library.net.NetworkState;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.List;

public class AllLivePresenter {


    public interface AllLiveViewable {


        public void handlerResultInfo(String userInfo, String sayHi);

        public void updateSuccsessUI(List<WrapperBean> all, List<WrapperBean> tui, String total, String type);

        public void failed(int errorCode);

        /**
         * 设置刷新
         */
        public void setViewOnRefresh();

        public void setViewAtLast();


    }

    private AllLiveEngine engine;
    private AllLiveEngine.OnLiveInfoCallBack liveInfoCallBack;
    /**
     * True while more pages may exist; cleared by LiveInfoCallback.setViewAtLast and set again by
     * refresh and init.
     */
    boolean isLoadLast = true;

    AllLiveViewable viewable;

    /**
     * 最近一次请求的列表 id
     */
    String typeId = "";


    public AllLivePresenter() {
        engine = AllLiveEngine.getInstance();
    }

    public void setLiveViewListener(AllLiveViewable viewable) {
        this.viewable = viewable;
    }


    /**
     * Puts already loaded rows into the engine cache under the list id, so getPageCount counts
     * them when picking the next page; a null or empty list is ignored.
     */
    public void setPreloadData(List<WrapperBean> datas, String typeId) {
        if (datas != null && datas.size() > 0) {
            engine.getAllDatas().put(typeId, datas);
        }
    }


    /**
     * 下拉刷新
     *
     * @param category    主频道
     * @param subCategory 二级频道id
     * @param typeId      所属列表id
     */
    public void onRefresh(String category, String subCategory, String typeId) {
        refresh(category, subCategory, typeId, null);
    }

    /**
     * A null callback means results go to the presenter's own LiveInfoCallback and on to the view.
     */
    final void refresh(String category, String subCategory, String typeId, final AllLiveEngine.OnLiveInfoCallBack callBack) {
        isLoadLast = true;
        sendRequest(category, subCategory, typeId, true, "1", "", "", callBack);
    }


    /**
     * 上拉加载更多
     *
     * @param category    主频道
     * @param subCategory 二级频道id
     * @param typeId      所属列表id
     */
    public void onLoadMore(String category, String subCategory, String typeId) {
        loadMore(category, subCategory, typeId, null);
    }

    /**
     * getPageCount returns -1 when there is nothing more to load; then only the view is told it is
     * at the end and no request is sent.
     */
    final void loadMore(String category, String subCategory, String typeId, final AllLiveEngine.OnLiveInfoCallBack callBack) {
        int count = getPageCount(typeId);
        LogUtils.d("AllLivePresenter", "================ onLoadMore count:" + count);
        if (count == -1) {
            if (viewable != null) {
                viewable.setViewAtLast();
                LogUtils.e("AllLivePresenter", "3 onLoadMore setViewAtLast count = -1");
            }
        } else {
            sendRequest(category, subCategory, typeId, true, String.valueOf(count), "", "", callBack);
        }
    }

    /**
     * viewable must be set first, because it is called here without a null check.
     */
    public void init(String category, String subCategory, String typeId) {
        isLoadLast = true;
        LogUtils.d("AllLivePresenter", "init isLoadLast :" + isLoadLast);
        viewable.setViewOnRefresh();
        sendRequest(category, subCategory, typeId, true, "1", "", "", null);
    }


    /**
     * @param category    主频道
     * @param subCategory 二级频道id
     * @param typeId      所属列表id
     * @param needTotal   是否需要total节点
     * @param page        第几页
     */
    protected void sendRequest(String category, String subCategory, String typeId, boolean needTotal, String page, String rn, String categoryWay, final AllLiveEngine.OnLiveInfoCallBack callBack) {

        // Saved before the request so the success callback reports the id of the most recent
        // request.
        this.typeId = typeId;
        if (NetworkState.checkNet(PhoneApplication.mContext)) {
            // Without a caller callback, one LiveInfoCallback is created on first use and reused
            // for later requests.
            if (callBack == null) {
                if (liveInfoCallBack == null) {
                    liveInfoCallBack = new LiveInfoCallback(this);
                }
                engine.getLiveInfoByPage(category, subCategory, needTotal, typeId, page, rn, categoryWay, liveInfoCallBack);
            } else {
                engine.getLiveInfoByPage(category, subCategory, needTotal, typeId, page, rn, categoryWay, callBack);
            }
        } else {
            // With no network, the view and any caller callback both get error code 1017, and
            // nothing is sent.
            if (viewable != null)
                viewable.failed(1017);
            if (callBack != null)
                callBack.failed(1017);
        }
    }

    /**
     * 获取页数,没有更多时返回-1
     */
    private int getPageCount(String typeId) {
        // Page number = cached row count times two, divided by 40, plus one; e.g. 30 cached rows
        // give 60 / 40 + 1 = 2. Returns -1 after the last page or when a known total is already
        // reached.
        int currentNum;
        int count = -1;
        LogUtils.e("AllLivePresenter", "getPageCount isLoadLast: " + isLoadLast);
        // After the engine reported the last page, the view is told so here, and -1 makes loadMore
        // tell it again.
        if (!isLoadLast) {
            if (viewable != null) {
                viewable.setViewAtLast();
                LogUtils.e("AllLivePresenter", "1 getPageCount setViewAtLast");
            }
        } else {
            // The empty list id has no stored total, so it always gets a next page.
            if ("".equals(typeId)) {
                List<WrapperBean> cachedList = engine.getAllDatas().get(typeId);
                if (cachedList == null) {
                    currentNum = 0;
                } else {
                    currentNum = cachedList.size() * 2;
                }
                String limit = "40";
                int limitPage = Integer.parseInt(limit);
                count = currentNum / limitPage + 1;
                LogUtils.d("AllLivePresenter", "currentNum:" + currentNum + " page:" + count);
            } else {
                List<WrapperBean> cachedList = engine.getAllDatas().get(typeId);
                if (cachedList == null) {
                    currentNum = 0;
                } else {
                    currentNum = cachedList.size() * 2;
                }
                int total = 0;
                String strNum = engine.getTypeCounts().get(typeId);
                // A missing or empty total leaves it at 0, so the check below fails and -1 is
                // returned; a count that is not a number makes parseInt throw.
                if (!TextUtils.isEmpty(strNum)) {
                    total = Integer.parseInt(strNum);
                }
                String limit = "40";
                int limitPage = Integer.parseInt(limit);
                // E.g. 30 cached rows with total "100": 60 < 100, so page 2; with total "50" there
                // is no next page.
                if (currentNum < total) {
                    count = currentNum / limitPage + 1;
                }
            }
        }
        return count;
    }


    /**
     * 列表请求的结果交给页面：最后一页之后，再加载更多只告诉页面已到底
     */
    static class LiveInfoCallback implements AllLiveEngine.OnLiveInfoCallBack {

        private final AllLivePresenter presenter;

        LiveInfoCallback(AllLivePresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void setViewAtLast() {
            // Sets the flag that makes the next getPageCount stop paging.
            presenter.isLoadLast = false;
        }

        @Override
        public void setViewAtLast(boolean underNetMaxValue) {
            // The flag value is ignored; both forms mark the last page the same way.
            setViewAtLast();
        }

        @Override
        public void success(List<WrapperBean> wrapperBeanVenus, List<WrapperBean> wrapperBeanInRoom,
                            OfficalRecommendHostsBean officeAccounts, String onLineNum, String netState) {
            if (presenter.viewable != null) {
                // The online number is passed as the view's total, together with the id of the
                // latest request.
                presenter.viewable.updateSuccsessUI(wrapperBeanVenus, wrapperBeanInRoom, onLineNum, presenter.typeId);
            }
        }

        @Override
        public void failed(int status) {
            if (presenter.viewable != null) {
                presenter.viewable.failed(status);
            }
        }

        @Override
        public void handlerResultInfo(String result, String type) {
            if (presenter.viewable != null) {
                presenter.viewable.handlerResultInfo(result, type);
            }
        }
    }
}
