/*
 * Issues the small-video page's requests and routes each reply to a SmallVideoViewable. Most calls
 * build a parameter list with the login uid and encpass; request then adds the endpoint name and
 * sends the list through the shared network service. A ResultHandler wraps the ContentHandler that
 * parses that call's content. Praise and comment posting go through engines whose callbacks are
 * ViewableCallBack instances. Both paths read the presenter's viewable at delivery time, so after
 * destroy every pending result is dropped.
 */
package cn.v6.smallvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.base.CommonCallBack;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.smallvideo.bean.AddCommentResultBean;
import cn.v6.smallvideo.bean.CommentListItemBean;
import cn.v6.smallvideo.bean.MessageId;
import cn.v6.smallvideo.bean.PlayVedioPageBean;
import cn.v6.smallvideo.bean.PraiseBean;
import cn.v6.smallvideo.engine.AddCommentEngine;
import cn.v6.smallvideo.engine.PraiseVideoEngine;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小视频播放页的请求：视频地址、页面信息、评论、点赞、举报、删除；结果交给 SmallVideoViewable（主线程）
 */
public class SmallVideoPresenter {

    /**
     * Results from request reach these methods on the main thread through ResultHandler.
     */
    public interface SmallVideoViewable {
        void onVideoUrl(String vid, String url);

        void onPageInfo(PlayVedioPageBean bean);

        void onCommentList(int page, List<CommentListItemBean> list);

        void onCommentNum(int num);

        void onCommentAdded(AddCommentResultBean result);

        void onCommentDeleted(int num);

        void onPraise(PraiseBean bean);

        void onReported(String msg);

        void onVideoDeleted(String msg);

        void handleErrorInfo(String flag, String msg);

        void error(int errorCode);
    }

    /**
     * Parses the content string of a "001" reply; a JSONException it throws becomes a JSON error
     * on the view.
     */
    interface ContentHandler {
        void handle(String content) throws JSONException;
    }

    /**
     * One Gson instance reused by the content handlers.
     */
    private final Gson gson = new Gson();
    private SmallVideoViewable viewable;
    private final PraiseVideoEngine praiseEngine;
    private final AddCommentEngine addCommentEngine;

    public SmallVideoPresenter(Context context, SmallVideoViewable viewable) {
        this.viewable = viewable;
        // Each engine callback is bound to this presenter, not to the view, so it follows later
        // changes of viewable.
        CommonCallBack<PraiseBean> praiseCallBack = new ViewableCallBack<>(this, new ViewableCallBack.Result<PraiseBean>() {
            @Override
            public void handle(SmallVideoViewable view, PraiseBean info) {
                view.onPraise(info);
            }
        });
        praiseEngine = new PraiseVideoEngine(praiseCallBack);
        addCommentEngine = new AddCommentEngine(new ViewableCallBack<>(this, new ViewableCallBack.Result<AddCommentResultBean>() {
            @Override
            public void handle(SmallVideoViewable view, AddCommentResultBean info) {
                view.onCommentAdded(info);
            }
        }));
    }

    public void getVideoUrl(final String vid) {
        // Content is a JSON object; optString yields an empty string for a missing vid or url.
        request("minivideo-getPlayUrl.php", params("vid", vid), new ContentHandler() {
            @Override
            public void handle(String content) throws JSONException {
                JSONObject json = new JSONObject(content);
                // viewable is used without a null check because ResultHandler checked it just
                // before, on the main thread.
                viewable.onVideoUrl(json.optString("vid"), json.optString("url"));
            }
        });
    }

    /**
     * @param fromPage 来源列表：1 推荐，2 关注，3 最新，4 个人页
     * @param pageType 1 打开的视频，2 上翻，3 下翻
     */
    public void getVideoPageInfo(String vid, int fromPage, int pageType) {
        // The returned list is mutable, so fields can be added here before request appends padapi.
        List<NameValuePair> params = params("vid", vid);
        params.add(new BasicNameValuePair("from", String.valueOf(fromPage)));
        params.add(new BasicNameValuePair("type", String.valueOf(pageType)));
        request("minivideo-getVideoInfo.php", params, new ContentHandler() {
            @Override
            public void handle(String content) {
                viewable.onPageInfo(gson.fromJson(content, PlayVedioPageBean.class));
            }
        });
    }

    public void getCommentList(MessageId messageId, final int page) {
        List<NameValuePair> params = params("id", messageId.mesId);
        params.add(new BasicNameValuePair("page", String.valueOf(page)));
        request("message-comment_list.php", params, new ContentHandler() {
            @Override
            public void handle(String content) {
                // Content is a JSON array of comments. The page number passed in is echoed back so
                // the view knows which page arrived.
                Type type = new TypeToken<ArrayList<CommentListItemBean>>() {
                }.getType();
                List<CommentListItemBean> list = gson.fromJson(content, type);
                viewable.onCommentList(page, list);
            }
        });
    }

    public void getCommentListNum(String vid) {
        request("message-comment_num.php", params("vid", vid), new ContentHandler() {
            @Override
            public void handle(String content) throws JSONException {
                // optInt gives 0 when num is missing or not a number.
                viewable.onCommentNum(new JSONObject(content).optInt("num"));
            }
        });
    }

    /**
     * 发表评论；tuid、quote 为回复的人与被回复的评论，新评论时为空
     */
    public void addComment(String mesId, String msg, String tuid, String quote) {
        addCommentEngine.addComment(mesId, msg, tuid, quote);
    }

    public void delComment(String mesId, String stm, String uid, String random) {
        List<NameValuePair> params = params("id", mesId);
        params.add(new BasicNameValuePair("stm", stm));
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("random", random));
        request("message-comment_del.php", params, new ContentHandler() {
            @Override
            public void handle(String content) throws JSONException {
                // Reports the reply's num, which is 0 when it is absent.
                viewable.onCommentDeleted(new JSONObject(content).optInt("num"));
            }
        });
    }

    /**
     * 已赞过的取消点赞，否则点赞
     */
    public void zan(String vid, PlayVedioPageBean pageBean) {
        if (pageBean == null) {
            return;
        }
        // Only the string "1" counts as already praised; anything else, including null, sends a
        // praise.
        if ("1".equals(pageBean.getIszan())) {
            praiseEngine.cancelZan(vid, true);
        } else {
            praiseEngine.zan(vid, true);
        }
    }

    public void reportVideo(String vid, String type) {
        List<NameValuePair> params = params("vid", vid);
        params.add(new BasicNameValuePair("type", type));
        request("minivideo-report.php", params, new ContentHandler() {
            @Override
            public void handle(String content) {
                // The raw content string is passed on as the message for the view.
                viewable.onReported(content);
            }
        });
    }

    public void deleteVideo(String vid) {
        request("minivideo-delete.php", params("vid", vid), new ContentHandler() {
            @Override
            public void handle(String content) {
                viewable.onVideoDeleted(content);
            }
        });
    }

    public void destroy() {
        // Does not cancel requests: replies still arrive, but ResultHandler and ViewableCallBack
        // drop them.
        viewable = null;
    }

    /**
     * Every request carries the given pair plus logiuid and encpass, in an ArrayList so callers
     * can append to it.
     */
    private static List<NameValuePair> params(String key, String value) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair(key, value));
        params.add(new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID()));
        params.add(new BasicNameValuePair("encpass", Provider.readEncpass()));
        return params;
    }

    private void request(String padapi, List<NameValuePair> params, ContentHandler handler) {
        // padapi goes last and names the endpoint on URL_INDEX_INFO.
        params.add(new BasicNameValuePair("padapi", padapi));
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new ResultHandler(this, handler),
                UrlStrs.URL_INDEX_INFO, params);
    }

    /**
     * 主线程上解析 {"flag","content"}：001 交给 handler，其它 flag 为业务错误，"fail" 为网络错误（1006），解析失败为 1007
     */
    static final class ResultHandler extends Handler {
        private final SmallVideoPresenter presenter;
        private final ContentHandler contentHandler;

        ResultHandler(SmallVideoPresenter presenter, ContentHandler contentHandler) {
            // Bound to the main looper, so handleMessage runs on the main thread whatever thread
            // posts the message.
            super(Looper.getMainLooper());
            this.presenter = presenter;
            this.contentHandler = contentHandler;
        }

        @Override
        public void handleMessage(Message msg) {
            // Read per message, so a reply after destroy is dropped here.
            SmallVideoViewable viewable = presenter.viewable;
            if (viewable == null) {
                return;
            }
            // Reads the reply text from the message's "result" extra; the literal "fail" is
            // treated as a network failure.
            String result = msg.getData().getString("result");
            if ("fail".equals(result)) {
                viewable.error(HandleErrorUtils.NET_ERROR);
                return;
            }
            try {
                JSONObject json = new JSONObject(result);
                String flag = json.optString("flag");
                if ("001".equals(flag)) {
                    // optString turns object or array content into its JSON text, which the
                    // handler parses again. A reply with any other flag sends that flag and the
                    // content text to handleErrorInfo.
                    contentHandler.handle(json.optString("content"));
                } else {
                    viewable.handleErrorInfo(flag, json.optString("content"));
                }
            } catch (JSONException | JsonParseException e) {
                e.printStackTrace();
                viewable.error(HandleErrorUtils.JSON_ERROR);
            }
        }
    }

    /**
     * 引擎的结果转给当前的 SmallVideoViewable（页面关闭后丢弃）
     */
    static final class ViewableCallBack<T> implements CommonCallBack<T> {
        /**
         * Chooses which view method receives a successful result.
         */
        interface Result<T> {
            void handle(SmallVideoViewable view, T info);
        }

        private final SmallVideoPresenter presenter;
        private final Result<T> result;

        ViewableCallBack(SmallVideoPresenter presenter, Result<T> result) {
            this.presenter = presenter;
            this.result = result;
        }

        @Override
        public void handleInfo(T info) {
            // Each callback reads presenter.viewable when it fires, so results after destroy go
            // nowhere.
            if (presenter.viewable != null) {
                result.handle(presenter.viewable, info);
            }
        }

        @Override
        public void handleErrorInfo(String flag, String msg) {
            if (presenter.viewable != null) {
                presenter.viewable.handleErrorInfo(flag, msg);
            }
        }

        @Override
        public void error(int errorCode) {
            if (presenter.viewable != null) {
                presenter.viewable.error(errorCode);
            }
        }
    }
}
