/*
 * Sends two game requests, placing a stake and reading the game time. Each posts logiuid and
 * encpass, plus gid, num and coin6 for a stake, to a fixed script under the index URL. Each
 * request gets its own success callback through a new response handler. Both handlers receive this
 * engine, whose single ErrorCallBack is set in the constructor and shared by the two requests.
 */
package cn.v6.garnetro.engine;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;

import java.util.ArrayList;
import java.util.List;

/** 
 * <西游互动游戏引擎>
 * <提供了游戏下注和获取游戏时间的方法>
 */
public class XiyouGameEngine {
    protected static final String TAG = "XiyouGameEngine";
    private final String userPath = "flashgame-action-gameXiyouUser.php";
    private final String timePath = "flashgame-action-gameXiyouTime.php";
    /**
     * Set once in the constructor and shared by every request this engine sends.
     */
    ErrorCallBack errorCallBack;
    
    public XiyouGameEngine(ErrorCallBack errorCallBack){
        this.errorCallBack=errorCallBack;
    }
    
    /**
     * 游戏下注
     * @param uid  用户标识
     * @param encpass1  加密的密码
     * @param gid  gid
     * @param num  数目
     * @param coin6  消耗六币数目 
     * @param callBack    本业务回调接口
     */
    public void orderStake(String uid,String encpass1,String gid,String num,String coin6,final OrderStakeCallBack callBack){
        // The form holds five fields in this order: logiuid, gid, num, coin6 and encpass.
        List<NameValuePair> post=new ArrayList<>();
        NameValuePair Uid=new BasicNameValuePair("logiuid", uid);
        NameValuePair GiD=new BasicNameValuePair("gid", gid);
        NameValuePair num1=new BasicNameValuePair("num", num);
        NameValuePair coin6w=new BasicNameValuePair("coin6", coin6);
        NameValuePair passWord=new BasicNameValuePair("encpass", encpass1);
        post.add(Uid);
        post.add(GiD);
        post.add(num1);
        post.add(coin6w);
        post.add(passWord);
        // The script name is appended to the index URL as the padapi query value. The per-call
        // callback goes to the handler together with the engine.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(
                new OrderStakeResponseHandler(this,callBack),
                UrlStrs.URL_INDEX_INFO+"?padapi="+userPath, post);
    }
    
    /**
     * 获取游戏时间
     * @param uid  用户标识
     * @param encpass1  加密的密码
     * @param callBack  本业务回调接口
     */
    public void getGameTime(String uid,String encpass1,final GameTimeCallBack callBack){
        // Only the credentials are posted, because the time request takes no other arguments.
        List<NameValuePair> post=new ArrayList<>();
        NameValuePair Uid=new BasicNameValuePair("logiuid", uid);
        NameValuePair passWord=new BasicNameValuePair("encpass", encpass1);
        post.add(Uid);
        post.add(passWord);
        NetworkServiceSingleton.createInstance().sendAsyncRequest(
                new GameTimeResponseHandler(this,callBack),
                UrlStrs.URL_INDEX_INFO+"?padapi="+timePath, post);
    }

    public interface OrderStakeCallBack {
        void success(String result);
    }

    /**
     * Unlike the success callbacks, this one is not given per call; the single instance from the
     * constructor serves both requests.
     */
    public interface ErrorCallBack {
        public void error(int errorType);

        public void handleErrorInfo(String errortype, String result);
    }

    /**
     * Success passes two strings, the game time and a start value.
     */
    public interface GameTimeCallBack {
        void success(String gameTime, String start);
    }
}
