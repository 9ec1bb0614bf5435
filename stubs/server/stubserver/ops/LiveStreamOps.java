/*
 * Stand-in for the app's backend (test class path): the streaming servers an anchor pushes to.
 */
package stubserver.ops;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import stubserver.Backend;
import stubserver.Startable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The RIO address service ("GET /live/?s=stream": XML with the stream's {@code <uploadip>} and
 * {@code <watchip>}, both this RTMP server) and the RTMP server the anchor publishes to. The RTMP
 * stand-in speaks the red5 client stand-in's line protocol ("invoke id method json", answered by
 * "_result id json" or "onStatus streamId json"): connect to app "liverecord/?uid=..&expass=.."
 * succeeds when expass is that user's login token, createStream gives the connection's next stream
 * id, publish starts a stream name that no other connection publishes (table "live_streams": name,
 * uid, mode) and the row goes when its connection closes. The RIO address is the oirAddress of the
 * app's config file, which the backend serves (table "files") where the app's OSS client fetches it.
 */
public class LiveStreamOps implements Startable {

    /** the app's config file as the OSS client asks for it (bucket "app-config-bucket", object "v6AppConfig/config") */
    private static final String CONFIG_PATH = "/app-config-bucket/v6AppConfig/config";

    private static final Gson GSON = new Gson();
    private Backend backend;

    @Override
    public void start(Backend backend) throws IOException {
        this.backend = backend;
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        String rtmpAddress = server.getInetAddress().getHostAddress() + ":" + server.getLocalPort();
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread client = new Thread(() -> serve(socket), "stubserver-rtmp-client");
                    client.setDaemon(true);
                    client.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stubserver-rtmp");
        accept.setDaemon(true);
        accept.start();

        HttpServer rio = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        rio.createContext("/live/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            boolean named = query != null && query.startsWith("s=") && query.length() > 2;
            byte[] body = (named ? "<?xml version=\"1.0\"?><rio><uploadip>" + rtmpAddress + "</uploadip><watchip>"
                    + rtmpAddress + "</watchip></rio>" : "<rio><error>no stream</error></rio>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(named ? 200 : 400, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        rio.start();
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("oirAddress", "http://" + rtmpAddress.substring(0, rtmpAddress.lastIndexOf(':')) + ":"
                + rio.getAddress().getPort() + "/live/");
        synchronized (backend.state) {
            backend.state.insert("files", "path", CONFIG_PATH, "bytes", GSON.toJson(config).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serve(Socket socket) {
        String uid = null;
        List<Map<String, Object>> published = new ArrayList<>();
        int lastStreamId = 0;
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            String line;
            while ((line = in.readLine()) != null) {
                String[] parts = line.split(" ", 4);
                if (parts.length < 4 || !"invoke".equals(parts[0])) {
                    return;
                }
                String id = parts[1];
                String method = parts[2];
                JsonObject argument = "null".equals(parts[3]) ? new JsonObject() : JsonParser.parseString(parts[3]).getAsJsonObject();
                if ("connect".equals(method)) {
                    uid = connectingUser(argument.has("app") ? argument.get("app").getAsString() : "");
                    out.write("_result " + id + " " + GSON.toJson(status(uid == null ? "error" : "status",
                            uid == null ? "NetConnection.Connect.Rejected" : "NetConnection.Connect.Success")) + "\n");
                    if (uid == null) {
                        out.flush();
                        return;
                    }
                } else if (uid == null) {
                    return;
                } else if ("createStream".equals(method)) {
                    out.write("_result " + id + " " + (++lastStreamId) + "\n");
                } else if ("publish".equals(method)) {
                    int streamId = argument.get("streamId").getAsInt();
                    String name = argument.get("name").getAsString();
                    Map<String, Object> status;
                    synchronized (backend.state) {
                        if (backend.state.find("live_streams", "name", name) != null) {
                            status = status("error", "NetStream.Publish.BadName");
                        } else {
                            published.add(backend.state.insert("live_streams", "name", name, "uid", uid,
                                    "mode", argument.get("mode").getAsString()));
                            status = status("status", "NetStream.Publish.Start");
                        }
                    }
                    status.put("details", name);
                    out.write("onStatus " + streamId + " " + GSON.toJson(status) + "\n");
                }
                out.flush();
            }
        } catch (IOException e) {
            // the anchor's connection is gone
        } finally {
            synchronized (backend.state) {
                backend.state.table("live_streams").removeAll(published);
            }
        }
    }

    /** the uid of app "liverecord/?uid=..&expass=..", when expass is that user's login token */
    private String connectingUser(String app) {
        if (!app.startsWith("liverecord/?")) {
            return null;
        }
        Map<String, String> query = new LinkedHashMap<>();
        for (String pair : app.substring("liverecord/?".length()).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        synchronized (backend.state) {
            Map<String, Object> user = backend.state.userByEncpass(query.get("expass"));
            return user != null && String.valueOf(user.get("uid")).equals(query.get("uid")) ? query.get("uid") : null;
        }
    }

    private static Map<String, Object> status(String level, String code) {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("level", level);
        status.put("code", code);
        return status;
    }
}
