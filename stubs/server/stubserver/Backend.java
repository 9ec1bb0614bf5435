/*
 * Stand-in for the app's backend (test class path). It cannot be had, so this replaces it on this
 * machine: an HTTP dispatcher for the padapi operations, the chat socket and the IM socket, all on
 * loopback, over data kept in memory (see stubs/server/README.md).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * {@link #start()} starts the backend once (per class loader) and points the app's setting
 * {@value #SETTING} at it; call it before the app reads UrlStrs. Operations are the methods marked
 * {@link Op}, {@link ChatMessage} or {@link ImMessage} in the classes of package stubserver.ops,
 * each class made once with its no-argument constructor; those that are {@link Startable} are
 * started once the HTTP server is up.
 * <p>
 * HTTP: any path; the padapi field (query string or form body) names the operation; the answer is
 * {"flag": "001", "content": ...}, or {"flag": code, "content": message} when it throws
 * {@link Fail}; an unknown padapi is HTTP 404.
 */
public final class Backend {

    /** the app's setting for its backend host (read by UrlStrs) */
    public static final String SETTING = "garnetro.server";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static Backend running;

    public final State state = new State();
    public final SocketServer chat;
    public final SocketServer im;
    private final HttpServer http;
    private final Map<String, Object[]> operations = new HashMap<>();

    public static synchronized Backend start() {
        if (running == null) {
            try {
                running = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in", e);
            }
            System.setProperty(SETTING, running.url());
        }
        return running;
    }

    private Backend() throws IOException {
        chat = new SocketServer("chat", this);
        im = new SocketServer("im", this);
        List<Object> owners = new ArrayList<>();
        for (Class<?> type : Classpath.classes("stubserver.ops")) {
            owners.add(register(type));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stubserver-http");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
        for (Object owner : owners) {
            if (owner instanceof Startable) {
                ((Startable) owner).start(this);
            }
        }
    }

    /** "http://host:port" */
    public String url() {
        InetSocketAddress address = http.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    private Object register(Class<?> type) {
        Object owner;
        try {
            owner = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type.getName() + " needs a public no-argument constructor", e);
        }
        for (Method method : type.getMethods()) {
            Op op = method.getAnnotation(Op.class);
            if (op != null && operations.put(op.value(), new Object[]{owner, method}) != null) {
                throw new IllegalStateException("padapi " + op.value() + " has two operations");
            }
            ChatMessage chatMessage = method.getAnnotation(ChatMessage.class);
            if (chatMessage != null) {
                chat.register(chatMessage.value(), owner, method);
            }
            ImMessage imMessage = method.getAnnotation(ImMessage.class);
            if (imMessage != null) {
                im.register(imMessage.value(), owner, method);
            }
        }
        return owner;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            decodeForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(body, type, params, files);
            } else if (body.length > 0) {
                decodeForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String padapi = params.get("padapi");
            Object[] operation = padapi == null ? null : operations.get(padapi);
            if (operation == null && padapi == null && sendFile(exchange)) {
                return;
            }
            if (operation == null) {
                System.err.println("stubserver: no operation for " + exchange.getRequestURI());
                send(exchange, 404, "no operation " + padapi);
                return;
            }
            send(exchange, 200, GSON.toJson(run(operation, new Call(padapi, params, files, state, this))));
        } finally {
            exchange.close();
        }
    }

    private Object run(Object[] operation, Call call) {
        try {
            Object content;
            synchronized (state) {
                content = ((Method) operation[1]).invoke(operation[0], call);
            }
            if (((Method) operation[1]).getAnnotation(Op.class).bare()) {
                return content;
            }
            return SocketServer.answer("001", content == null ? "" : content);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Fail) {
                return SocketServer.answer((Fail) e.getCause());
            }
            throw new IllegalStateException("padapi " + call.padapi, e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** a file of the table "files" (path, bytes) at the request's path, as the resource host serves it */
    private boolean sendFile(HttpExchange exchange) throws IOException {
        Map<String, Object> file;
        synchronized (state) {
            file = state.find("files", "path", exchange.getRequestURI().getPath());
        }
        if (file == null) {
            return false;
        }
        byte[] bytes = (byte[]) file.get("bytes");
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        return true;
    }

    private static void send(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // no kept-alive connections: the app's one HTTP client outlives each test's pages
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void decodeForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
