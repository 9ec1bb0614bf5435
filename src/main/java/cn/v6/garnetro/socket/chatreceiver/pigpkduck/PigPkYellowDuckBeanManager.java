/*
 * Parses a pig-versus-duck PK message into a PigPkYellowDuckBean and hands it to
 * onPigPkYellowDuckChange. State 0 or 1 carries full round data: title, etm, type and two prop
 * entries, keyed 88 and 465, each turned into a PigPkYellowDuckUser. Any other state carries only
 * an optional rid and alias.
 */
package cn.v6.garnetro.socket.chatreceiver.pigpkduck;

import cn.v6.garnetro.bean.PigPkYellowDuckBean;
import cn.v6.garnetro.bean.PigPkYellowDuckUser;
import cn.v6.garnetro.socket.chat.PigPkYellowDuckSocketCallBack;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PigPkYellowDuckBeanManager implements SocketReceiverable<PigPkYellowDuckSocketCallBack> {

    @Override
    public void processMessageBean(JSONObject jo, int flag, PigPkYellowDuckSocketCallBack pigPkYellowDuckSocketCallBack) throws JSONException {
        JSONObject content = jo.getJSONObject("content");
        String state = content.getString("state");

        PigPkYellowDuckBean pigPkYellowDuckBean = new PigPkYellowDuckBean();
        pigPkYellowDuckBean.setState(state);
        // States other than 0 or 1 take this short branch; a missing state would already have
        // thrown at getString.
        if (!"0".equals(state) && !"1".equals(state)) {
            // Here rid and alias are optional, and an absent key leaves that bean field unset
            // instead of throwing.
            if (content.has("rid")) {
                String rid = content.getString("rid");
                pigPkYellowDuckBean.setRid(rid);
            }
            if (content.has("alias")) {
                String alias = content.getString("alias");
                pigPkYellowDuckBean.setAlias(alias);
            }
        } else {
            String title = content.getString("title");
            String etm_str = content.getString("etm");
            String type = content.getString("type");

            // Both prop entries must be objects, along with title, etm and type, or JSONException
            // aborts before the callback.
            JSONObject prop_json = content.getJSONObject("prop");
            JSONObject prop_88_json = prop_json.getJSONObject("88");
            JSONObject prop_465_json = prop_json.getJSONObject("465");
            String red_duck = prop_88_json.getString("captain");
            String blue_duck = prop_465_json.getString("captain");

            // Each captain value is read as text and parsed again with Gson to learn whether it is
            // a JSON array.
            JsonParser p = new JsonParser();
            JsonElement redDuckElement = p.parse(red_duck);
            JsonElement blueDuckElement = p.parse(blue_duck);

            List<PigPkYellowDuckUser> prop_list = new ArrayList<>();
            PigPkYellowDuckUser redPigPkYellowDuckUser = null;

            // An array captain gives a user built only from the entry's num, e.g. captain [] and
            // num 5 give a user holding just 5. Otherwise the whole entry object, not only
            // captain, is mapped onto PigPkYellowDuckUser.
            if (redDuckElement.isJsonArray()) {
                redPigPkYellowDuckUser = new PigPkYellowDuckUser(prop_88_json.getString("num"));
            } else {
                redPigPkYellowDuckUser = JsonParseUtils.json2Obj(prop_88_json.toString(), PigPkYellowDuckUser.class);
            }

            PigPkYellowDuckUser blueDuckPkYellowDuckUser = null;
            if (blueDuckElement.isJsonArray()) {
                blueDuckPkYellowDuckUser = new PigPkYellowDuckUser(prop_465_json.getString("num"));
            } else {
                blueDuckPkYellowDuckUser = JsonParseUtils.json2Obj(prop_465_json.toString(), PigPkYellowDuckUser.class);
            }

            // Insertion order fixes the list as index 0 for the 465 entry and index 1 for the 88
            // entry.
            prop_list.add(blueDuckPkYellowDuckUser);
            prop_list.add(redPigPkYellowDuckUser);

            pigPkYellowDuckBean.setTitle(title);
            pigPkYellowDuckBean.setEtm(etm_str);
            pigPkYellowDuckBean.setType(type);
            pigPkYellowDuckBean.setProp(prop_list);
        }

        // Reached from both branches, so the callback receives every state, including the short
        // ones.
        pigPkYellowDuckSocketCallBack.onPigPkYellowDuckChange(pigPkYellowDuckBean);
    }
}
