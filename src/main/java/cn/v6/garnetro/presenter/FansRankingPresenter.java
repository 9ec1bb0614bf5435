/*
 * Keeps three fan ranking lists fetched by FansListEngine and shows one of them, chosen by tab, in
 * a FansRankingViewable. getSupperSortFansList shows loading and starts the fetch; EngineCallBack
 * replaces all three lists, shows the main list and hides loading. changeToFansList switches the
 * current tab and shows its list, and getCurrentFans reads a row from that same list, so both
 * depend on currentTab.
 */
package cn.v6.garnetro.presenter;

import cn.v6.garnetro.engine.FansListEngine;
import cn.v6.garnetro.v6library.bean.FansBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class FansRankingPresenter {
    private FansListEngine engine;
    /**
     * These constant fields are also the case labels in changeToFansList: 0 main, 1 second, 2
     * third.
     */
    private final int mainTab = 0;
    private final int secondTab = 1;
    private final int thirdTab = 2;
    private int currentTab = mainTab;

    private List<FansBean> mainFansList = new ArrayList<>();
    private List<FansBean> secondFansList = new ArrayList<>();
    private List<FansBean> thirdFansList = new ArrayList<>();


    FansRankingViewable viewable;

    public interface FansRankingViewable {
        public void updateFansView(List<FansBean> list);

        public void showLoading();

        public void hideLoading();

        public void setRanking(int rank);
    }


    public FansRankingPresenter(FansRankingViewable viewable) {
        if (null == engine) {
            engine = new FansListEngine(new EngineCallBack());
            engine.setRankingControl(new RankingController(this));
        }

        this.viewable = viewable;

    }

    public void getSupperSortFansList(String rid) {
        if (viewable != null) {
            viewable.showLoading();
        }
        engine.getProfileSupperSortFansList(rid);
    }

    /**
     * Returns null when the list is null or position is not below its size; a negative position
     * still reaches get and throws.
     */
    public FansBean getCurrentFans(int position) {
        List<FansBean> list;
        FansBean result = null;
        if (currentTab == mainTab) {
            list = mainFansList;
        } else if (currentTab == secondTab) {
            list = secondFansList;
        } else {
            list = thirdFansList;
        }
        if ((null != list) && (list.size() > position)) {
            result = list.get(position);
        }
        return result;
    }

    /**
     * A tab other than 0, 1 or 2 leaves currentTab unchanged and sends a null list to the view.
     */
    public void changeToFansList(int tab) {
        List<FansBean> list = null;
        switch (tab) {
            case mainTab:
                currentTab = mainTab;
                list = mainFansList;
                break;
            case secondTab:
                currentTab = secondTab;
                list = secondFansList;
                break;
            case thirdTab:
                currentTab = thirdTab;
                list = thirdFansList;
                break;
        }

        if (null != viewable) {
            viewable.updateFansView(list);
        }


    }

    private final class EngineCallBack implements FansListEngine.CallBack {

        @Override
        public final void fansList(List<FansBean> sFansList, List<FansBean> tFansList, List<FansBean> mFansList) {
            // The engine passes the lists in second, third, main order; they replace the stored
            // lists and may be null, which getCurrentFans handles.
            secondFansList = sFansList;
            mainFansList = mFansList;
            thirdFansList = tFansList;
            if (viewable != null) {
                viewable.updateFansView(mainFansList);
                viewable.hideLoading();
            }
        }

        @Override
        public final void fansList(List<FansBean> mFansList, List<FansBean> bFansList) {
            if (viewable != null) {
                viewable.hideLoading();
            }
        }

        @Override
        public final void handleErrorInfo(String result, String resultInfo) {
            if (viewable != null) {
                viewable.hideLoading();
            }
        }

        @Override
        public final void error(int result) {
            if (viewable != null) {
                viewable.hideLoading();
            }
        }
    }
}
