/*
 * Every method answers with its empty case: null for the heights and the page name, an empty array
 * for the player edges, 1 for the chartlet switch, a new empty JSONObject for sync data and layout
 * calls, and false for both registrations. The JSON methods declare JSONException, so overrides
 * can build their answers with JSONObject.put without catching.
 */
package cn.v6.garnetro.listener;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.annotation.Nullable;

/**
 * 房间里全屏 H5 层 (HFCommonWebViewFragment) 问房间页面的布局: 各区域的位置和高度 (像素).
 * 房间页面覆写它有的区域, 没有的区域答 null (0 个 int 的数组)
 */
public class HFWebViewFragmentCallbackImpl {

    /** 页面名 */
    @Nullable
    public String getPage() {
        return null;
    }

    @Nullable
    public Integer getRoomHeaderHeight() {
        return null;
    }

    @Nullable
    public Integer getRoomMoreLiveButtonBottomHeight() {
        return null;
    }

    @Nullable
    public Integer getRoomMoreLiveButtonTopHeight() {
        return null;
    }

    @Nullable
    public Integer getRoomChatAreaTop() {
        return null;
    }

    /** 播放器区域的上下边 */
    public int[] getRoomPlayerTopAndBottom() {
        return new int[0];
    }

    @Nullable
    public Integer getRoomChartletOneBottom() {
        return null;
    }

    @Nullable
    public Integer getRoomChatAreaRight() {
        return null;
    }

    /**
     * 1 时显示第 10, 12 号贴片位
     */
    public int getWhetherShowChartletTenAndTwelve() {
        // Unlike the other defaults this is not empty: the slots show unless a page overrides it.
        return 1;
    }

    /**
     * H5 布局要同步的页面数据; 没有时为空对象
     */
    public JSONObject getSyncData(String protocol, JSONObject syncArgs) throws JSONException {
        // A new object on each call, so a caller may add to it without changing later answers.
        return new JSONObject();
    }

    /**
     * H5 要在页面数据变化时被拉取 (版本 version); 页面不支持时为 false
     */
    public boolean registerSyncPullInfoCallbackMethod(String version, JSONObject localSyncArgs) {
        return false;
    }

    /**
     * H5 要收到页面布局上的点击; 页面不支持时为 false
     */
    public boolean registerPLayoutOnClickCallbackMethod(String version) {
        return false;
    }

    /**
     * H5 调页面布局的方法; 页面不支持时答空对象
     */
    public JSONObject invokeProomLayoutMethods(String version, JSONObject requestArgs) throws JSONException {
        return new JSONObject();
    }
}
