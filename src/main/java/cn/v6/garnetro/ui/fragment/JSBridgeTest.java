/*
 * Exposes a JavaScript interface for a WebViewContainer: the page calls jsEntry with a JSON
 * string, and a setHotRegions call has its rectangles scaled from the page's window size to the
 * view's size and handed to setHotList. When viewKey and url are both known, each call is
 * bracketed by addMethod and endMethod on MethodTaskManager under a key built from thread id,
 * start time and viewKey. viewKey and url are read once in the constructor.
 */
package cn.v6.garnetro.ui.fragment;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.hf.h5tonativeapmmodule.MethodTaskManager;
import com.huafang.web.core.webview.WebViewContainer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JSBridgeTest {
    public static final String TAG = "JSBridgeTest";
    public WebViewContainer webView;
    public String url;
    public String viewKey;
    public Context context;

    /**
     * viewKey joins the parent's id and the web view's id, using "empty" without a parent; with a
     * null web view, viewKey and url stay null and no task is recorded.
     */
    public JSBridgeTest(WebViewContainer webView, Context context) {
        this.webView = webView;
        this.context = context;
        if (webView!=null){
            if (webView.getParent()!=null){
                viewKey = ((View) webView.getParent()).getId()+"--"+webView.getId();
            }else {
                viewKey = "empty--"+webView.getId();
            }

            this.url = webView.getUrl();
        }
    }
    /**
     * Converts dp to pixels for the context's density and rounds half up by adding 0.5 before
     * truncating; example: 10 dp at density 2.75 gives 27.5 + 0.5, so 28 px.
     */
    public static int dp2px(float dpValue, Context context) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics()) + 0.5);
    }
    /**
     * WebView invokes interface methods on a background thread, not the UI thread. The same fixed
     * JSON reply is returned for every call, including bad input and other methods.
     */
    @JavascriptInterface
    public String jsEntry(String jsStr) {
        Log.e(TAG, "jsEntry : " + jsStr);
        // Thread id and start time form the task key, so addMethod and endMethod use the same key
        // within one call.
        long timeMillis = System.currentTimeMillis();
        long tid = Thread.currentThread().getId();
        String name = getClass().getName();
        try {
            if (!TextUtils.isEmpty(viewKey) && !TextUtils.isEmpty(url)){
                MethodTaskManager.getInstance().addMethod(tid+"--"+timeMillis+"--"+viewKey, url, name, "jsEntry", jsStr);
            }
            // Any exception is caught here, so endMethod still runs.
            JSONObject jsonObject = new JSONObject(jsStr);
            // optString yields an empty string for a missing key, so absent or unknown methods go
            // straight to the reply.
            String method = jsonObject.optString("method");
            if (TextUtils.equals("setHotRegions", method)) {
                String param = jsonObject.optString("param");
                if (!TextUtils.isEmpty(param)) {
                    HotRegionBean hotRegionBean = new Gson().fromJson(param, HotRegionBean.class);
                    if (hotRegionBean!=null){
                        ArrayList<RectF> regions = new ArrayList<>();
                        HotRegionBean.WindowSize windowSize = hotRegionBean.getWindowSize();
                        // scale regions from the page's window size to the view's size
                        float scaleW = webView.getWidth() * 1.0f / windowSize.getWidth();
                        float scaleH = webView.getHeight() * 1.0f / windowSize.getHeight();
                        List<HotRegionBean.MRect> areaList = hotRegionBean.getAreaList();
                        // Example: page width 375 and view width 1080 give scaleW 2.88, so a left
                        // of 100 becomes 288.
                        for (HotRegionBean.MRect rect : areaList) {
                            float left = rect.getLeft() * scaleW;
                            float top = rect.getTop() * scaleH;
                            float right = rect.getRight() * scaleW;
                            float bottom = rect.getBottom() * scaleH;
                            Context webViewContext = webView.getContext();
                            Log.e(TAG, "jsEntry, context = " + webViewContext);
                            // The same edges converted by screen density instead, shown next to
                            // the scaled values in the log.
                            float leftPx = dp2px(rect.getLeft(), webViewContext);
                            float topPx = dp2px(rect.getTop(), webViewContext);
                            float rightPx = dp2px(rect.getRight(), webViewContext);
                            float bottomPx = dp2px(rect.getBottom(), webViewContext);
                            Log.e(TAG, "jsEntry, rectRegion : left = " + left+"; left1 = "+leftPx);
                            Log.e(TAG, "jsEntry, rectRegion : top = " + top+"; top1 = "+topPx);
                            Log.e(TAG, "jsEntry, rectRegion : right = " + right+"; right1 = "+rightPx);
                            Log.e(TAG, "jsEntry, rectRegion : bottom = " + bottom+"; bottom1 = "+bottomPx);
                            RectF rectF = new RectF(left, top, right, bottom);
                            RectF rectF1 = new RectF(leftPx, topPx, rightPx, bottomPx);
                            regions.add(rectF);
                        }
                        // The list is passed once, after every rectangle is scaled; an empty
                        // areaList passes an empty list.
                        webView.setHotList(regions);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after success or a caught exception alike, closing the task opened with the same
        // key.
        if (!TextUtils.isEmpty(viewKey) && !TextUtils.isEmpty(url)){
            MethodTaskManager.getInstance().endMethod(tid+"--"+timeMillis+"--"+viewKey, name, "jsEntry");
        }
        return "{\"content\":\"路由执行成功\",\"flag\":\"0\"}";
    }

}
