/*
 * Maps the content of a where-is-the-egg finish message to a GameWhereIsEggGameResultDataBean with
 * JsonParseUtils.json2Obj and reports it through onGameFinish.
 */
package cn.v6.garnetro.socket.chatreceiver.whereisegg;

import cn.v6.garnetro.bean.GameWhereIsEggGameResultDataBean;
import cn.v6.garnetro.ui.phone.game.GameWhereIsTheEggView;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GameFinishManager implements SocketReceiverable<GameWhereIsTheEggView.WhereIsEggSocketListener> {


    @Override
    public void processMessageBean(JSONObject jo, int flag, GameWhereIsTheEggView.WhereIsEggSocketListener whereIsEggSocketListener) throws JSONException {
        String content = jo.getString("content");
        GameWhereIsEggGameResultDataBean gameFinishResult = JsonParseUtils.json2Obj(content, GameWhereIsEggGameResultDataBean.class);
        // There are no null checks, so the listener must be non-null, and the parsed bean is
        // passed on as returned.
        whereIsEggSocketListener.onGameFinish(gameFinishResult);
    }
}
