/*
 * Fetches one page of a live list over Retrofit and RxJava, with the call on the io scheduler and
 * the reply handled on the main thread. getLiveInfoByPage builds the form fields, onNext screens
 * the flag and the content shape, and onPage merges the page into the per-list cache before
 * calling back. The single shared instance keeps allDatas and typeCounts across calls. Both are
 * keyed by typeId with null turned into "", so a null typeId and an empty one share one entry.
 */
package cn.v6.garnetro.engine;

import cn.v6.garnetro.bean.OfficalRecommendHostsBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.WrapperBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 频道大厅的直播列表（coop-mobile-getLiveList.php）：按列表 typeId（"" 为全部，"followList" 为关注的主播，
 * 其余为频道）分页取，每项两个主播（类型 10）。已取到的列表和各列表的主播总数按 typeId 留在这里，
 * 供翻页时计算下一页
 */
public class AllLiveEngine {

    private static final String PADAPI = "coop-mobile-getLiveList.php";
    /**
     * 一页的主播数
     */
    private static final int PAGE_SIZE = 40;

    interface Api {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<JsonElement>> getLiveList(@Query("padapi") String padapi,
                                                             @FieldMap Map<String, String> params);
    }

    public interface OnLiveInfoCallBack {
        /**
         * 没有更多了
         */
        void setViewAtLast();

        void setViewAtLast(boolean underNetMaxValue);

        /**
         * @param wrapperBeanVenus  这个列表到目前为止取到的全部
         * @param wrapperBeanInRoom 本页取到的
         * @param onLineNum         列表的主播总数
         */
        void success(List<WrapperBean> wrapperBeanVenus, List<WrapperBean> wrapperBeanInRoom,
                     OfficalRecommendHostsBean officeAccounts, String onLineNum, String netState);

        void failed(int status);

        void handlerResultInfo(String result, String type);
    }

    private static volatile AllLiveEngine instance;

    private final Map<String, List<WrapperBean>> allDatas = new HashMap<>();
    private final Map<String, String> typeCounts = new HashMap<>();

    /**
     * Double-checked locking on the volatile field gives every caller the same instance, so all
     * callers share the cached lists.
     */
    public static AllLiveEngine getInstance() {
        if (instance == null) {
            synchronized (AllLiveEngine.class) {
                if (instance == null) {
                    instance = new AllLiveEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the map the engine keeps filling, not a copy, so removing an entry through it makes
     * the next page other than "1" start a fresh list.
     */
    public Map<String, List<WrapperBean>> getAllDatas() {
        return allDatas;
    }

    public Map<String, String> getTypeCounts() {
        return typeCounts;
    }

    public void getLiveInfoByPage(String uid, String encpass, boolean needTotal, String typeId, String page,
                                  OnLiveInfoCallBack callBack) {
        getLiveInfoByPage(uid, encpass, needTotal, typeId, page, "", "", callBack);
    }

    /**
     * @param rn          一页的主播数，空为默认
     * @param categoryWay 频道的取法，空为默认
     */
    public void getLiveInfoByPage(String uid, String encpass, boolean needTotal, final String typeId,
                                  final String page, String rn, String categoryWay, final OnLiveInfoCallBack callBack) {
        Map<String, String> fields = new HashMap<>();
        fields.put("logiuid", uid == null ? "" : uid);
        fields.put("encpass", encpass == null ? "" : encpass);
        fields.put("type", typeId == null ? "" : typeId);
        fields.put("p", page);
        // A null or empty rn sends PAGE_SIZE.
        fields.put("rn", rn == null || rn.isEmpty() ? String.valueOf(PAGE_SIZE) : rn);
        int size;
        // The parsed number drives the last-page check, and surrounding spaces are allowed, so "
        // 20 " counts as 20. A non-numeric rn such as "abc" is still sent as given, but the check
        // falls back to PAGE_SIZE.
        try {
            size = Integer.parseInt(fields.get("rn").trim());
        } catch (NumberFormatException e) {
            size = PAGE_SIZE;
        }
        final int pageSize = size;
        fields.put("way", categoryWay == null ? "" : categoryWay);
        fields.put("needTotal", needTotal ? "1" : "0");
        RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE)
                .create(Api.class)
                .getLiveList(PADAPI, fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpContentBean<JsonElement>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpContentBean<JsonElement> result) {
                        JsonElement content = result.getContent();
                        // Any flag other than "001", a missing content, or content that is not a
                        // JSON object goes to handlerResultInfo. The message is the content text
                        // only when content is a plain value; otherwise it is empty.
                        if (!"001".equals(result.getFlag()) || content == null || !content.isJsonObject()) {
                            callBack.handlerResultInfo(result.getFlag(),
                                    content != null && content.isJsonPrimitive() ? content.getAsString() : "");
                            return;
                        }
                        onPage(content.getAsJsonObject(), typeId == null ? "" : typeId, page, pageSize, callBack);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or conversion error becomes NET_ERROR, and no cached list
                        // changes.
                        callBack.failed(HandleErrorUtils.NET_ERROR);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void onPage(JsonObject content, String typeId, String page, int pageSize, OnLiveInfoCallBack callBack) {
        List<WrapperBean> pageList = JsonParseUtils.json2List(content.get("list").toString(),
                new TypeToken<List<WrapperBean>>() {}.getType());
        if (pageList == null) {
            pageList = new ArrayList<>();
        }
        // A reply without total stores and reports an empty count instead of keeping the previous
        // one.
        String total = content.has("total") ? content.get("total").getAsString() : "";
        List<WrapperBean> all = allDatas.get(typeId);
        // Page "1" always starts the list afresh; any other page is appended. For example, page
        // "1" with 20 items and then page "2" with 20 items leave 40 in the list.
        if (all == null || "1".equals(page)) {
            all = new ArrayList<>();
            allDatas.put(typeId, all);
        }
        all.addAll(pageList);
        typeCounts.put(typeId, total);
        // The callback gets the whole accumulated list and the page alone. The official-accounts
        // argument is always null here, and netState is always empty.
        callBack.success(all, pageList, null, total, "");
        // 每项两个主播：不满一页就是最后一页
        if (pageList.size() * 2 < pageSize) {
            callBack.setViewAtLast();
        }
    }
}
