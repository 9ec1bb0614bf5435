package cn.v6.garnetro.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路由分发：服务端、推送和 H5 下发的路由串在这里落到具体页面。
 * <ul>
 * <li>router://ad/acivity/module/room?rid=..&amp;uid=.. 进房间</li>
 * <li>router://ad/acivity/module/event?url=..&amp;title=.. 打开活动页</li>
 * <li>/分组/路径?参数 ARouter 路由，参数原样带给目标页</li>
 * <li>http(s) 链接 打开活动页</li>
 * </ul>
 * 返回给 H5 的结果是 JSON：{"code": "1" 成功 / "0" 不支持的路由 / "2" 路由有误, "msg": 说明}
 */
public class RouterDispatcher {

    private static final String TAG = "RouterDispatcher";
    private static final String MODULE_PREFIX = "router://ad/acivity/module/";

    private static final RouterDispatcher instance = new RouterDispatcher();

    public static RouterDispatcher getInstance() {
        return instance;
    }

    public String executeRouter(Context context, String router) {
        LogUtils.d(TAG, "executeRouter : " + router);
        if (TextUtils.isEmpty(router)) {
            return result("2", "路由为空");
        }
        Uri uri = Uri.parse(router);
        if (router.startsWith(MODULE_PREFIX)) {
            String module = uri.getLastPathSegment();
            if ("room".equals(module)) {
                return gotoRoom(context, uri);
            }
            if ("event".equals(module)) {
                return gotoEvent(context, uri.getQueryParameter("url"), uri.getQueryParameter("title"));
            }
            return result("0", "不支持的路由：" + module);
        }
        if (router.startsWith("http://") || router.startsWith("https://")) {
            return gotoEvent(context, router, "");
        }
        if (router.startsWith("/") && uri.getPathSegments().size() >= 2) {
            com.alibaba.android.arouter.facade.Postcard postcard = ARouter.getInstance().build(uri.getPath());
            for (String name : uri.getQueryParameterNames()) {
                postcard.withString(name, uri.getQueryParameter(name));
            }
            postcard.navigation(context);
            return result("1", "路由执行成功");
        }
        return result("2", "无法识别的路由：" + router);
    }

    private String gotoRoom(Context context, Uri uri) {
        String rid = uri.getQueryParameter("rid");
        String uid = uri.getQueryParameter("uid");
        if (TextUtils.isEmpty(rid) && TextUtils.isEmpty(uid)) {
            return result("2", "缺少房间参数");
        }
        if (!(context instanceof Activity)) {
            return result("2", "需要在页面中进房");
        }
        IntentUtils.gotoRoomForOutsideRoom((Activity) context,
                IntentUtils.generateSimpleRoomBean(uid == null ? "" : uid, rid == null ? "" : rid));
        return result("1", "路由执行成功");
    }

    private String gotoEvent(Context context, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return result("2", "缺少活动页地址");
        }
        IntentUtils.gotoEventWithTitle(context, url, title == null ? "" : title);
        return result("1", "路由执行成功");
    }

    private static String result(String code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
