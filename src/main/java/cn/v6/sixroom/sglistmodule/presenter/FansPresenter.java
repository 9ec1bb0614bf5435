/*
 * Keeps one shared presenter for the fans-ranking dialog. A tab choice sets the selected type, and
 * each load fetches the anchor's whole rank response, which is split into per-type lists cached in
 * ranks. showCurrent copies the selected type's list into the reused fansBeans list and hands it
 * to the FansViewable. The current charm type is never fetched and is read from mCharmNowList
 * instead. onDestroy detaches the view, cancels pending requests and drops the shared instance, so
 * the next getInstance builds a fresh one.
 */
package cn.v6.sixroom.sglistmodule.presenter;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.v6.garnetro.bean.GiftListItemBean;
import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.sixroom.sglistmodule.R;
import cn.v6.sixroom.sglistmodule.api.FansViewable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 房间粉丝榜弹窗的榜单: 向服务端取主播的各个粉丝榜 (coop-mobile-getFansRankList.php, 与 FansRankingPresenter
 * 同一个回答), 把选中的榜交给 FansViewable. 魅力(当前)榜 (类型 5) 由弹窗从 InfoUseCase 填入
 */
public class FansPresenter {

    /**
     * Type ids index RANK_KEYS and the ranks cache, and are passed to the view as the selected
     * type.
     */
    public static final int TYPE_NOW = 0;
    public static final int TYPE_SEVEN_DAYS = 1;
    public static final int TYPE_THIRTY_DAYS = 2;
    public static final int TYPE_SUPER = 3;
    public static final int TYPE_CHARM_WEEK = 4;
    public static final int TYPE_CHARM_NOW = 5;
    public static final int TYPE_CONTRIBUTE = 6;
    public static final int TYPE_RED = 7;

    /** 各类型在服务端回答里的榜: 贡献榜为累计的送礼, 红人榜为房间里收礼的人 */
    private static final String[] RANK_KEYS = {"0", "1", "2", "3", "5", null, "3", "5"};

    /**
     * Created lazily by getInstance and cleared by onDestroy of the same instance.
     */
    private static FansPresenter instance;

    private FansViewable fansViewable;
    /**
     * One list object for the presenter's whole life: it is cleared and refilled on each
     * showCurrent, so holders of getFansBeans and the view see new contents through the same
     * reference.
     */
    private final List<FansBean> fansBeans = new ArrayList<>();
    private final List<GiftListItemBean> giftsBeans = new ArrayList<>();
    /**
     * Cache of lists by type. Entries survive later responses that lack their key, since the
     * response loop only puts and never removes.
     */
    private final SparseArray<List<FansBean>> ranks = new SparseArray<>();
    /**
     * Shown only when TYPE_CHARM_NOW is selected; replacing it does not refresh the view until the
     * next showCurrent.
     */
    private List<FansBean> mCharmNowList = new ArrayList<>();
    /**
     * The response handler reads this when data arrives, so a tab chosen while a request is in
     * flight decides which list is shown.
     */
    private int curSelectedType = TYPE_NOW;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static FansPresenter getInstance() {
        if (instance == null) {
            instance = new FansPresenter();
        }
        return instance;
    }

    public void setFansViewable(FansViewable fansViewable) {
        this.fansViewable = fansViewable;
    }

    public List<FansBean> getFansBeans() {
        return fansBeans;
    }

    public List<GiftListItemBean> getGiftsBeans() {
        return giftsBeans;
    }

    public void setmCharmNowList(List<FansBean> charmNowList) {
        mCharmNowList = charmNowList;
    }

    /**
     * Sets the type without notifying the view or showing a list.
     */
    public void setCurSelectedType(int curSelectedType) {
        this.curSelectedType = curSelectedType;
    }

    /**
     * 点了某个榜的 tab: 选中它并取这个主播的榜
     */
    public void changeToFansList(int viewId, String uid, boolean isNewRadio) {
        // Selecting first makes the view mark the tab at once and makes the coming response show
        // this tab's list.
        select(typeOf(viewId));
        getSupperSortFansList(uid);
    }

    /**
     * 家族房的红人榜或贡献榜, 用已取回的榜
     */
    public void changeToFansList(boolean isRed) {
        // Uses the cached lists without a request; if no response has arrived yet, the view gets
        // an empty list.
        select(isRed ? TYPE_RED : TYPE_CONTRIBUTE);
        showCurrent();
    }

    public void getSupperSortFansList(String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("ruid", uid);
        params.put("encpass", Provider.readEncpass());
        // Added to disposables so onDestroy can cancel it. The request runs on the io scheduler
        // and its result is delivered on the main thread, where ranks and fansBeans are touched.
        disposables.add(RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
                .create(FansRankingPresenter.Api.class)
                .getFansRankList("coop-mobile-getFansRankList.php", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // A response after onDestroy is dropped without touching the cache.
                    if (fansViewable == null) {
                        return;
                    }
                    FansRankingPresenter.RankContent content = bean.getContent();
                    // Any flag other than "001", or absent content, ends here and leaves the
                    // earlier cache as it was.
                    if (!"001".equals(bean.getFlag()) || content == null) {
                        fansViewable.showErrorDialog(bean.getFlag(), "数据异常,请退出重进");
                        return;
                    }
                    for (int type = 0; type < RANK_KEYS.length; type++) {
                        // A missing ranks map or a null key yields null, and a null list never
                        // overwrites an earlier one for that type.
                        List<FansBean> rank = content.ranks == null || RANK_KEYS[type] == null ? null : content.ranks.get(RANK_KEYS[type]);
                        if (rank != null) {
                            ranks.put(type, rank);
                        }
                    }
                    // Shows whatever type is selected now, which may differ from the one that
                    // started the request.
                    showCurrent();
                }, throwable -> {
                    if (fansViewable != null) {
                        fansViewable.showErrorToast(throwable);
                    }
                }));
    }

    /**
     * 电台的榜单: 与视频房同一个回答
     */
    public void getRadioSupperSortFansList(String uid, boolean isSuper, boolean isNewRadio) {
        getSupperSortFansList(uid);
    }

    /**
     * 多人视频房的周榜: 房间里这一周收礼的人
     */
    public void getVideoLoveWeekList(String uid) {
        select(TYPE_CHARM_WEEK);
        getSupperSortFansList(uid);
    }

    /**
     * 刷新本场榜 (tm 为当前的秒数): 重新取回各个榜
     */
    public void updateNowFans(String uid, String tm) {
        getSupperSortFansList(uid);
    }

    public void updateRadioNowFans(String uid, String tm, boolean isNewRadio) {
        getSupperSortFansList(uid);
    }

    /**
     * Stores the type and tells the view before any data is shown.
     */
    private void select(int type) {
        curSelectedType = type;
        if (fansViewable != null) {
            fansViewable.updateSelectedType(type);
        }
    }

    private void showCurrent() {
        // Example: with TYPE_SUPER selected this reads ranks.get(3); before any response that is
        // null, and the view gets an empty list.
        List<FansBean> rank = curSelectedType == TYPE_CHARM_NOW ? mCharmNowList : ranks.get(curSelectedType);
        fansBeans.clear();
        if (rank != null) {
            fansBeans.addAll(rank);
        }
        if (fansViewable != null) {
            fansViewable.updateFansView(fansBeans, curSelectedType);
        }
    }

    /**
     * Any view id other than the four listed falls back to TYPE_NOW.
     */
    private static int typeOf(int viewId) {
        if (viewId == R.id.tv_fans_7) {
            return TYPE_SEVEN_DAYS;
        } else if (viewId == R.id.tv_fans_30) {
            return TYPE_THIRTY_DAYS;
        } else if (viewId == R.id.tv_fans_super) {
            return TYPE_SUPER;
        } else if (viewId == R.id.tv_fans_radio_charm_week) {
            return TYPE_CHARM_WEEK;
        }
        return TYPE_NOW;
    }

    public void onDestroy() {
        fansViewable = null;
        // clear disposes the pending requests but keeps the container usable for later adds.
        disposables.clear();
        // Only the live instance clears the static field, so a stale presenter's onDestroy leaves
        // a newer one in place.
        if (instance == this) {
            instance = null;
        }
    }
}
