/*
 * Each instance makes one push connection on a daemon thread that the constructor starts. That
 * thread fetches the server list over HTTP, connects to the first entry, logs in, and then reads
 * length-prefixed frames in a loop until it is stopped or an error ends it. A second daemon thread
 * writes heartbeats through the same output stream. It starts only after an accepted loginresult.
 * stopSocket and the reader share the volatile stopped flag and the socket field. Closing the
 * socket is what unblocks a reader waiting in readInt, and the finally block closes whatever
 * socket was published on every exit.
 */
package cn.v6.garnetro.socket.push;

import android.os.Handler;
import android.os.Looper;

import cn.v6.garnetro.service.AlertService;
import cn.v6.garnetro.socket.IM.IMMsgSocket;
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

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 推送(开播提醒、离线私信)的长连接, 帧格式同私信长连接(IMMsgSocket): 4 字节大端长度加 UTF-8 文本,
 * 以 CRLF 分隔的 name=value 行, content 行在最后. 地址由 coop-mobile-getPushServerAddress.php 取得,
 * 连上后 login(uid, encpass), 每分钟发一次心跳 push_heartbeat. 服务器推来的 receivemessage 的
 * content 交给 AlertService.tipNotify; 心跳的发出与回应交给 tipHeartBeatNofify, 连接出错交给
 * tipExceptionNotify. 回调都在主线程.
 */
public class PushMsgSocket {

    private static final String TAG = "PushMsgSocket";
    private static final String PADAPI = "coop-mobile-getPushServerAddress.php";
    /**
     * The heartbeat thread sleeps this long after each write, so one heartbeat goes out per 60000
     * ms after login.
     */
    private static final long HEARTBEAT_MILLIS = 60000;

    private final AlertService service;
    private final String uid;
    private final String encpass;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only by stopSocket and never cleared, so an instance cannot reconnect once it is
     * stopped. Both loops check it before each pass.
     */
    private volatile boolean stopped;
    /**
     * Null until connect succeeds. It is published so that stopSocket, on another thread, can
     * close the socket and break the blocking read.
     */
    private volatile Socket socket;

    /**
     * Body of the address lookup. Each entry is read as "host:port", and only the first entry is
     * used.
     */
    public static class PushServerAddress {
        public String type;
        public List<String> address;
    }

    interface PushServerAddressApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<PushServerAddress>> getAddress(@Query("padapi") String padapi,
                                                                 @FieldMap Map<String, String> fields);
    }

    /**
     * Connecting starts here with no separate start call, so each instance makes at most one
     * connection attempt.
     */
    public PushMsgSocket(AlertService service, String uid, String encpass) {
        this.service = service;
        this.uid = uid;
        this.encpass = encpass;
        Thread thread = new Thread(this::run, TAG);
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * The flag is set before closing, so the IOException this causes in the reader is taken as a
     * normal stop and not reported. If the socket is not published yet, run notices the flag after
     * connecting and closes the socket itself.
     */
    public void stopSocket() {
        stopped = true;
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
            // encpass goes as a form field; padapi goes as a query parameter on index.php.
            Map<String, String> fields = new HashMap<>();
            fields.put("encpass", encpass);
            // blockingFirst waits on this thread for the HTTP answer. A request error is rethrown
            // unchecked and caught as a RuntimeException below.
            HttpContentBean<PushServerAddress> answer = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                    .create(PushServerAddressApi.class).getAddress(PADAPI, fields).blockingFirst();
            if (answer == null || answer.getContent() == null || answer.getContent().address == null
                    || answer.getContent().address.isEmpty()) {
                throw new IOException("no push server address");
            }
            // For example, "host:8080" splits into a host and port 8080. An entry with no colon
            // throws ArrayIndexOutOfBoundsException, and a non-numeric port throws
            // NumberFormatException; both are reported as RuntimeExceptions.
            String[] hostPort = answer.getContent().address.get(0).split(":");
            Socket s = new Socket();
            // The connect attempt times out after 10000 ms.
            s.connect(new InetSocketAddress(hostPort[0], Integer.parseInt(hostPort[1])), 10000);
            socket = s;
            // Covers the case where stopSocket ran before the socket was assigned and so found
            // nothing to close.
            if (stopped) {
                s.close();
                return;
            }
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            IMMsgSocket.write(out, IMMsgSocket.format("login", "", "uid", uid, "encpass", encpass));
            // The login write finishes before this thread can start, so the two never interleave.
            // After login this is the only writer. The loop ends when stopped, or when a write
            // fails because the socket was closed.
            Thread heartbeat = new Thread(() -> {
                try {
                    while (!stopped) {
                        IMMsgSocket.write(out, IMMsgSocket.format("sendmessage", "{\"t\":\"push_heartbeat\",\"ask\":\"1\"}"));
                        // true means a heartbeat was sent. The server's "result" reply posts false
                        // at the reader.
                        mainHandler.post(() -> service.tipHeartBeatNofify(true));
                        Thread.sleep(HEARTBEAT_MILLIS);
                    }
                } catch (IOException | InterruptedException ignored) {
                }
            }, TAG + "-heartbeat");
            heartbeat.setDaemon(true);
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (!stopped) {
                // The length prefix is read as a 4-byte big-endian int. A closed stream throws
                // EOFException, which ends the loop; a negative length throws a RuntimeException,
                // which is caught below.
                int length = in.readInt();
                byte[] bytes = new byte[length];
                in.readFully(bytes);
                // The parsed map is keyed by line name. "command" names the frame, and "content"
                // holds its JSON text.
                Map<String, String> command = IMMsgSocket.parse(new String(bytes, StandardCharsets.UTF_8));
                String name = command.get("command");
                if ("loginresult".equals(name)) {
                    JSONObject result = new JSONObject(command.get("content"));
                    // Any flag other than "001" ends the connection with an error report that
                    // carries the server's content text.
                    if (!"001".equals(result.optString("flag"))) {
                        throw new IOException("login refused: " + result.optString("content"));
                    }
                    // Only the first accepted login starts the heartbeat thread. Later loginresult
                    // frames find it alive and skip the start.
                    if (!heartbeat.isAlive()) {
                        heartbeat.start();
                    }
                } else if ("result".equals(name)) {
                    mainHandler.post(() -> service.tipHeartBeatNofify(false));
                } else if ("receivemessage".equals(name)) {
                    // The payload is the inner "content" of the frame's JSON. A missing key gives
                    // null and nothing is posted. An object or array is passed on as its toString
                    // text.
                    Object content = new JSONObject(command.get("content")).opt("content");
                    if (content != null) {
                        String message = content.toString();
                        mainHandler.post(() -> service.tipNotify(message));
                    }
                }
            }
        } catch (IOException | JSONException | RuntimeException e) {
            // Once stopSocket has run, the exception from the closed socket is expected, so
            // nothing is logged or shown.
            if (!stopped) {
                LogUtils.e(TAG, "push socket closed: " + e);
                String info = String.valueOf(e);
                mainHandler.post(() -> service.tipExceptionNotify("推送连接错误", info));
            }
        } finally {
            // Closing here also makes the heartbeat thread's next write fail, which ends that
            // thread.
            Socket s = socket;
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
