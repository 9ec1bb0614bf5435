/*
 * One static instance at a time: createInstance builds it, and its constructor starts a daemon
 * thread that runs run(). run() fetches the server address with a blocking HTTP call, connects,
 * writes the login frame itself, and then reads frames until the connection ends. send() only
 * queues text in outgoing. A writer thread drains that queue, but it is started only after the
 * first successful login result, so requests made earlier wait. pendingAsks maps each request's
 * ask id to its action name so that each result can be labelled. The listener list is static, so
 * it outlives reconnects and account switches until overInstance clears it.
 */
package cn.v6.garnetro.socket.IM;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.v6.garnetro.manager.IM.IMFriendsDataManager;
import cn.v6.garnetro.manager.IM.IMSettingsManager;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 私信(旧 IM)的长连接: 一个账号一个连接. 地址由 coop-mobile-getImServerAddress.php 取得; 帧是 4 字节大端长度
 * 加 UTF-8 文本, 文本是以 CRLF 分隔的 name=value 行, content 行在最后. 连上后先 login(uid, encpass),
 * 请求以 sendmessage {"t", "content", "ask"} 发出, 其 result 交给监听者的 onContentReceive(701, ...) 与
 * onActionReceive(701, ...); 服务器推来的 receivemessage 交给 onContentReceive(typeID, ...) 与
 * onIMMessageArrived(true). 回调都在主线程.
 */
public class IMMsgSocket {

    private static final String TAG = "IMMsgSocket";
    /**
     * This typeId goes to listeners with every request result and with the login result.
     */
    public static final int TYPE_ACTION = 701;
    private static final String PADAPI = "coop-mobile-getImServerAddress.php";

    /**
     * Guarded by the IMMsgSocket.class lock. It is cleared by stopIMSocket, repealIMSocket and the
     * finally block in run(), so the next createInstance builds a fresh connection.
     */
    private static IMMsgSocket instance;
    /**
     * Listeners are added from callers' threads and iterated on the main thread; copy-on-write
     * lets the two happen without a ConcurrentModificationException.
     */
    private static final List<IMListener> listeners = new CopyOnWriteArrayList<>();

    private final String uid;
    private final String encpass;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * An unbounded queue, so offer never blocks a caller; text queued before login stays here
     * until the writer starts.
     */
    private final LinkedBlockingQueue<String> outgoing = new LinkedBlockingQueue<>();
    /**
     * Ids start at 1 for each instance, because incrementAndGet runs before the first use.
     */
    private final AtomicInteger askId = new AtomicInteger();
    /**
     * Guarded by synchronizing on the map itself. An entry is removed when its result arrives; a
     * result whose ask is unknown gets a null action name.
     */
    private final Map<String, String> pendingAsks = new HashMap<>();
    private volatile boolean stopped;
    /**
     * Published by run() after connect, so that stop() on another thread can close it.
     */
    private volatile Socket socket;

    public static class ImServerAddress {
        public String type;
        public List<String> address;
    }

    interface ImServerAddressApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<ImServerAddress>> getAddress(@Query("padapi") String padapi,
                                                               @FieldMap Map<String, String> fields);
    }

    private IMMsgSocket(String uid, String encpass) {
        this.uid = uid;
        this.encpass = encpass;
        // Creating an instance starts network work at once; as a daemon thread, it does not keep
        // the process alive.
        Thread thread = new Thread(this::run, TAG);
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * 该账号的连接(没有或换了账号时新建). uid 或 encpass 为空时抛 IllegalArgumentException.
     */
    public static synchronized IMMsgSocket createInstance(String uid, String encpass) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(encpass)) {
            throw new IllegalArgumentException("uid and encpass are needed");
        }
        // The same uid and encpass reuse the current instance, even while its thread is still
        // connecting. Different credentials stop the old connection before the new one is built.
        if (instance != null && (!uid.equals(instance.uid) || !encpass.equals(instance.encpass))) {
            instance.stop();
            instance = null;
        }
        if (instance == null) {
            instance = new IMMsgSocket(uid, encpass);
        }
        return instance;
    }

    /**
     * 现有的连接, 没有时为 null
     */
    public static synchronized IMMsgSocket getInstanceForStop() {
        return instance;
    }

    public static synchronized void stopIMSocket() {
        if (instance != null) {
            instance.stop();
            instance = null;
        }
    }

    /**
     * 关闭连接并去掉所有监听者
     */
    public static synchronized void overInstance() {
        // Runnables already posted to the main thread iterate the list only when they run, so
        // after this clear they reach no listener.
        stopIMSocket();
        listeners.clear();
    }

    public IMMsgSocket setImListener(IMListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        return this;
    }

    public static void removeImListener(IMListener listener) {
        listeners.remove(listener);
    }

    /**
     * 放弃这条连接(下次 createInstance 重新连)
     */
    public void repealIMSocket() {
        // The static slot is cleared only if it still holds this object, so a newer connection
        // created meanwhile is kept.
        synchronized (IMMsgSocket.class) {
            if (instance == this) {
                instance = null;
            }
        }
        stop();
    }

    public void imGetLastUsers() {
        send("login_lastuser", null);
    }

    public void imGetOnLineList() {
        send("login_getlist", null);
    }

    public void serveSearch() {
        send("serve_userList", null);
    }

    public void greet(String toUid) {
        send("serve_greet", field("uid", toUid));
    }

    public void imSendFriendRequest(String toUid) {
        send("friend_add", field("uid", toUid));
    }

    /**
     * 改一项私信设置: name 为 friend、group 或 hid
     */
    public void imSetting(String name, boolean on) {
        // For example, imSetting("friend", true) queues setting_update with content
        // {"friend":"1"}.
        send("setting_update", field(name, on ? "1" : "0"));
    }

    public void imAgreeFriendRequest(String fromUid) {
        send("friend_agree", field("uid", fromUid));
    }

    public void imRefuseFriendRequest(String fromUid) {
        send("friend_refuse", field("uid", fromUid));
    }

    public void imAgreeGroupRequest(String gid) {
        send("group_agree", field("gid", gid));
    }

    public void imRefuseGroupRequest(String gid) {
        send("group_refuse", field("gid", gid));
    }

    public void imAddBlack(String toUid) {
        send("black_add", field("uid", toUid));
    }

    public void imRemoveBlack(String toUid) {
        send("black_del", field("uid", toUid));
    }

    private static JSONObject field(String name, String value) {
        JSONObject content = new JSONObject();
        try {
            content.put(name, value);
        } catch (JSONException ignored) {
        }
        return content;
    }

    /**
     * 排队一条请求; 连上并登录后按顺序发出
     */
    public void send(String t, JSONObject content) {
        // The ask id and the pendingAsks entry are in place before the text is queued, so the
        // writer cannot send a request whose result has no entry to match.
        String ask = String.valueOf(askId.incrementAndGet());
        JSONObject message = new JSONObject();
        try {
            message.put("t", t);
            // A null content is sent as an empty object {}.
            message.put("content", content == null ? new JSONObject() : content);
            message.put("ask", ask);
        } catch (JSONException ignored) {
        }
        synchronized (pendingAsks) {
            pendingAsks.put(ask, t);
        }
        // This produces the frame text "command=sendmessage", a CRLF, and then "content=" followed
        // by the JSON holding t, content and ask.
        outgoing.offer(format("sendmessage", message.toString()));
    }

    /**
     * The disconnect text wakes a writer blocked in take(). Closing the socket makes the reader's
     * blocking read fail, which ends run() through its catch and finally blocks.
     */
    private void stop() {
        stopped = true;
        outgoing.offer(format("disconnect", ""));
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void run() {
        try {
            Map<String, String> fields = new HashMap<>();
            fields.put("encpass", encpass);
            // blockingFirst holds this thread until the HTTP answer arrives; a failure throws a
            // RuntimeException, which the catch below handles.
            HttpContentBean<ImServerAddress> answer = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                    .create(ImServerAddressApi.class).getAddress(PADAPI, fields).blockingFirst();
            if (answer == null || answer.getContent() == null || answer.getContent().address == null
                    || answer.getContent().address.isEmpty()) {
                LogUtils.e(TAG, "no IM server address");
                return;
            }
            // Only the first address is used, in the form "host:port", such as "host:9000"; an
            // entry without a colon throws, and the connection ends.
            String[] hostPort = answer.getContent().address.get(0).split(":");
            Socket s = new Socket();
            // The connect attempt gives up after 10000 ms.
            s.connect(new InetSocketAddress(hostPort[0], Integer.parseInt(hostPort[1])), 10000);
            socket = s;
            // A stop() during connect found socket null and could not close it, so the flag is
            // checked again once the socket is published.
            if (stopped) {
                s.close();
                return;
            }
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            // Login is written directly from this thread before the writer exists, so it is always
            // the first frame sent.
            write(out, format("login", "", "uid", uid, "encpass", encpass));
            Thread writer = new Thread(() -> {
                try {
                    while (!stopped) {
                        write(out, outgoing.take());
                    }
                } catch (IOException | InterruptedException ignored) {
                }
            }, TAG + "-writer");
            writer.setDaemon(true);
            DataInputStream in = new DataInputStream(s.getInputStream());
            boolean loggedIn = false;
            while (!stopped) {
                // Each frame is a 4-byte big-endian length followed by that many bytes; a length
                // of 20 reads the next 20 bytes. The end of the stream throws EOFException and
                // ends the loop.
                int length = in.readInt();
                byte[] bytes = new byte[length];
                in.readFully(bytes);
                Map<String, String> command = parse(new String(bytes, StandardCharsets.UTF_8));
                String name = command.get("command");
                if ("loginresult".equals(name)) {
                    JSONObject result = new JSONObject(command.get("content"));
                    // The flag "001" means success. Any other flag posts only onContentReceive for
                    // "login_login" and then returns, so the finally block tears the connection
                    // down.
                    if (!"001".equals(result.optString("flag"))) {
                        LogUtils.e(TAG, "login refused: " + result.optString("content"));
                        // Only the result is handed on: a listener's "login_login" action asks this
                        // account's socket for more, which would log in again and be refused again.
                        JSONObject attach = new JSONObject();
                        attach.put("typeID", result.optString("flag"));
                        attach.put("content", result.opt("content"));
                        long time = System.currentTimeMillis() / 1000;
                        mainHandler.post(() -> {
                            for (IMListener listener : listeners) {
                                listener.onContentReceive(TYPE_ACTION, time, "login_login", attach);
                            }
                        });
                        return;
                    }
                    // This guard means a repeated login result neither re-queues these requests
                    // nor starts the writer a second time, which Thread.start would reject.
                    if (!loggedIn) {
                        loggedIn = true;
                        // These requests go out after any that callers queued before login,
                        // because the queue is first in, first out.
                        send("setting_get", null);
                        send("login_getlist", null);
                        writer.start();
                    }
                    // Here the login result is passed as it arrived, not wrapped in the
                    // typeID/content shape that request results use.
                    dispatchAction("login_login", result);
                } else if ("result".equals(name)) {
                    String t;
                    synchronized (pendingAsks) {
                        t = pendingAsks.remove(command.get("ask"));
                    }
                    JSONObject result = new JSONObject(command.get("content"));
                    // The managers are updated on this socket thread before the listener callbacks
                    // are posted, so listeners already see the new data. A content value that is
                    // not an object throws JSONException and ends the connection.
                    if (t != null && t.startsWith("setting_") && "001".equals(result.optString("flag"))) {
                        IMSettingsManager.getInstance().update(result.getJSONObject("content"));
                    }
                    if ("login_getlist".equals(t) && "001".equals(result.optString("flag"))) {
                        IMFriendsDataManager.getInstance().update(result.getJSONObject("content"));
                    }
                    // This builds the {"typeID": flag, "content": ...} shape that IMListener
                    // documents for request results.
                    JSONObject attach = new JSONObject();
                    attach.put("typeID", result.optString("flag"));
                    attach.put("content", result.opt("content"));
                    dispatchAction(t, attach);
                } else if ("receivemessage".equals(name)) {
                    JSONObject message = new JSONObject(command.get("content"));
                    dispatchMessage(message);
                }
            }
        } catch (IOException | JSONException | RuntimeException e) {
            // Errors caused by a deliberate stop are not logged.
            if (!stopped) {
                LogUtils.e(TAG, "IM socket closed: " + e);
            }
        } finally {
            // However the loop ends, this marks the connection stopped, clears the static slot if
            // it still holds this object, wakes the writer and closes the socket. Listeners get no
            // disconnect callback.
            stopped = true;
            synchronized (IMMsgSocket.class) {
                if (instance == this) {
                    instance = null;
                }
            }
            outgoing.offer(format("disconnect", ""));
            Socket s = socket;
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void dispatchAction(String t, JSONObject attach) {
        // The time is in whole seconds since the epoch.
        long time = System.currentTimeMillis() / 1000;
        mainHandler.post(() -> {
            for (IMListener listener : listeners) {
                // Each listener gets both callbacks, in this order, before the next listener is
                // called.
                listener.onContentReceive(TYPE_ACTION, time, t, attach);
                listener.onActionReceive(TYPE_ACTION, time, t);
            }
        });
    }

    private void dispatchMessage(JSONObject message) {
        // Missing keys give 0 or an empty string. A content of {"a":1} is passed on as the text
        // {"a":1}.
        int typeId = message.optInt("typeID");
        long fromId = message.optLong("fid");
        String t = message.optString("t");
        Object content = message.opt("content");
        String reserve = content == null ? "" : content.toString();
        mainHandler.post(() -> {
            for (IMListener listener : listeners) {
                listener.onContentReceive(typeId, fromId, t, reserve);
                listener.onIMMessageArrived(true);
            }
        });
    }

    /** a command in the socket's text form (the push socket speaks the same) */
    public static String format(String command, String content, String... nameValues) {
        // For example, format("login", "", "uid", "7", "encpass", "x") gives command=login, uid=7,
        // encpass=x and content= on lines joined by CRLF. A final unpaired name is ignored.
        StringBuilder text = new StringBuilder("command=").append(command).append("\r\n");
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            text.append(nameValues[i]).append('=').append(nameValues[i + 1]).append("\r\n");
        }
        return text.append("content=").append(content).toString();
    }

    /**
     * Lines without '=', or with '=' first, are skipped, and a repeated name keeps its last value.
     * For example, "command=result\r\nask=3\r\ncontent=a\r\nb" gives command=result, ask=3 and
     * content "a\r\nb".
     */
    public static Map<String, String> parse(String text) {
        Map<String, String> command = new HashMap<>();
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf("\r\n", start);
            String line = end < 0 ? text.substring(start) : text.substring(start, end);
            int eq = line.indexOf('=');
            if (eq > 0) {
                String name = line.substring(0, eq);
                if ("content".equals(name)) {
                    // content takes the rest of the text, CRLFs included, so it must come last.
                    command.put(name, text.substring(start + eq + 1));
                    break;
                }
                command.put(name, line.substring(eq + 1));
            }
            if (end < 0) {
                break;
            }
            // This skips the two characters of the CRLF.
            start = end + 2;
        }
        return command;
    }

    public static void write(DataOutputStream out, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // Locking on the stream keeps the length and the bytes of one frame together, so a second
        // writer on the same stream cannot split them.
        synchronized (out) {
            out.writeInt(bytes.length);
            out.write(bytes);
            out.flush();
        }
    }
}
