/*
 * Parses a room game JSON string and chooses half-screen or full-screen from game_config.target.
 * It then rebuilds the data under the field names RoomMoreGameBean expects and maps that object
 * through JsonParseUtils. The type it writes is one of GameClickListenerUtil's type constants,
 * which clickGameItem switches on when the item is tapped.
 */
package cn.v6.garnetro.utils;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.garnetro.bean.RoomMoreGameBean;
import cn.v6.garnetro.utils.phone.GameClickListenerUtil;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

/**
 * 房间游戏的 json ({"url", "game_config": {gid, icon, title, target}}, 如 H5 的 appOpenRoomGame) 转成
 * 更多游戏的条目: target 为 "half" 时在半屏 H5 里打开, 页面地址带上房间底部栏的高度, 其余全屏打开
 */
public class RoomGameBeanFormat {

    public static final String TARGET_HALF = "half";

    private RoomGameBeanFormat() {
    }

    public static RoomMoreGameBean formatRoomGamBean(String gameBean, int bottomHeight) {
        JSONObject game;
        try {
            // Empty or malformed input falls back to an empty object, so every later opt call
            // returns an empty string. The result is then a full-screen item with an empty url and
            // title.
            game = new JSONObject(TextUtils.isEmpty(gameBean) ? "{}" : gameBean);
        } catch (JSONException e) {
            game = new JSONObject();
        }
        JSONObject config = game.optJSONObject("game_config");
        if (config == null) {
            config = new JSONObject();
        }
        boolean half = TARGET_HALF.equals(config.optString("target"));
        String url = game.optString("url");
        // Only a non-empty url gets the parameter, and any existing query is kept. For example,
        // "g?a=1" with bottomHeight 120 becomes "g?a=1&bottomHeight=120".
        if (half && !TextUtils.isEmpty(url)) {
            url = Uri.parse(url).buildUpon().appendQueryParameter("bottomHeight", String.valueOf(bottomHeight)).build().toString();
        }
        JSONObject item = new JSONObject();
        try {
            // The config title is written under both title and name, and icon becomes picurl.
            item.put("type", half ? GameClickListenerUtil.TYPE_H5_DIALOG : GameClickListenerUtil.TYPE_FULL_SCREEN)
                    .put("url", url)
                    .put("title", config.optString("title"))
                    .put("name", config.optString("title"))
                    .put("picurl", config.optString("icon"));
        } catch (JSONException e) {
            // put only fails on a null key
        }
        return JsonParseUtils.json2Obj(item.toString(), RoomMoreGameBean.class);
    }
}
