/*
 * Stand-in for the app's backend (test class path): a socket server (the chat socket, the IM
 * socket) on loopback.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Commands (see Frames): a connection first sends "login" (uid, encpass, rid) and gets
 * "loginresult" with {"flag","content"}; a wrong encpass gets flag 203 and is closed, an empty one
 * logs in a visitor. "sendmessage" carries a JSON message {"t", "content", "ask"?}: the handler of
 * t runs, and a message with an ask id gets "result" (ask=id) with {"flag","content"} — flag 404
 * when no handler knows t; one without an ask id that its handler refuses gets the refusal pushed
 * back as typeID 701 {"flag","t","content"}, as the chat clients read it. "disconnect" closes. The server pushes "receivemessage" with a JSON
 * message {"typeID", "content", ...} to rooms or users.
 */
public final class SocketServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int TYPEID_RESULT = 701;

    public final String name;
    private final Backend backend;
    private final Map<String, Object[]> handlers = new HashMap<>();
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final ServerSocket serverSocket;

    SocketServer(String name, Backend backend) throws IOException {
        this.name = name;
        this.backend = backend;
        this.serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "stubserver-" + name);
        accept.setDaemon(true);
        accept.start();
    }

    void register(String t, Object owner, Method method) {
        if (handlers.put(t, new Object[]{owner, method}) != null) {
            throw new IllegalStateException(name + " message " + t + " has two handlers");
        }
    }

    /** "host:port" of this server */
    public String address() {
        return serverSocket.getInetAddress().getHostAddress() + ":" + serverSocket.getLocalPort();
    }

    /** a message for receivemessage: {"typeID": typeId, "content": content} */
    public static Map<String, Object> message(int typeId, Object content) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("typeID", typeId);
        message.put("content", content);
        return message;
    }

    /** pushes the message to every connection in the room */
    public void toRoom(String rid, Map<String, Object> message) {
        String command = Frames.format("receivemessage", GSON.toJson(message), "enc", "no");
        for (Session session : sessions) {
            if (rid != null && rid.equals(session.rid)) {
                session.send(command);
            }
        }
    }

    /** pushes the message to every connection of the user */
    public void toUser(String uid, Map<String, Object> message) {
        String command = Frames.format("receivemessage", GSON.toJson(message), "enc", "no");
        for (Session session : sessions) {
            if (uid != null && uid.equals(session.uid)) {
                session.send(command);
            }
        }
    }

    /** pushes the message to the user's connections in the room */
    public void toUserInRoom(String rid, String uid, Map<String, Object> message) {
        String command = Frames.format("receivemessage", GSON.toJson(message), "enc", "no");
        for (Session session : inRoom(rid)) {
            if (uid != null && uid.equals(session.uid)) {
                session.send(command);
            }
        }
    }

    /** pushes the message to this one connection (also while its login is handled) */
    public void toSession(Session session, Map<String, Object> message) {
        session.send(Frames.format("receivemessage", GSON.toJson(message), "enc", "no"));
    }

    /** whether the user has a connection open */
    public boolean isOnline(String uid) {
        for (Session session : sessions) {
            if (uid != null && uid.equals(session.uid)) {
                return true;
            }
        }
        return false;
    }

    /** the connections now open, in the order they logged in */
    public List<Session> sessions() {
        return new ArrayList<>(sessions);
    }

    /** the connections now open in the room */
    public List<Session> inRoom(String rid) {
        List<Session> found = new ArrayList<>();
        for (Session session : sessions) {
            if (rid != null && rid.equals(session.rid)) {
                found.add(session);
            }
        }
        return found;
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread connection = new Thread(() -> serve(socket), "stubserver-" + name + "-connection");
                connection.setDaemon(true);
                connection.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        Session session = null;
        try {
            DataInputStream in = Frames.input(socket.getInputStream());
            while (true) {
                Map<String, String> command = Frames.parse(Frames.read(in));
                String name = command.get("command");
                if ("login".equals(name)) {
                    if (session != null) {
                        sessions.remove(session);
                    }
                    session = login(socket, command);
                    if (session == null) {
                        return;
                    }
                    sessions.add(session);
                } else if ("disconnect".equals(name)) {
                    return;
                } else if ("sendmessage".equals(name) && session != null) {
                    onMessage(session, command.get(Frames.CONTENT));
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            if (session != null) {
                sessions.remove(session);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private Session login(Socket socket, Map<String, String> command) throws IOException {
        String encpass = command.get("encpass");
        Map<String, Object> user;
        synchronized (backend.state) {
            user = backend.state.userByEncpass(encpass);
        }
        if (encpass != null && !encpass.isEmpty() && user == null) {
            Frames.write(socket.getOutputStream(), Frames.format("loginresult",
                    GSON.toJson(answer(Fail.notLoggedIn())), "enc", "no"));
            return null;
        }
        String uid = user != null ? String.valueOf(user.get("uid")) : command.get("uid");
        Session session = new Session(socket, uid, command.get("rid"), user);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("uid", uid);
        content.put("rid", session.rid);
        session.send(Frames.format("loginresult", GSON.toJson(answer("001", content)), "enc", "no"));
        onLogin(session);
        return session;
    }

    /**
     * A handler of the pseudo message "login" (no client sends it) runs after each login; a
     * message it returns is pushed to that session (RoomOps sends the room's permissions).
     */
    private void onLogin(Session session) {
        Object[] handler = handlers.get("login");
        if (handler == null) {
            return;
        }
        try {
            Object result;
            synchronized (backend.state) {
                result = ((Method) handler[1]).invoke(handler[0],
                        new SocketCall(session, "login", null, backend.state, this, backend));
            }
            if (result != null) {
                session.send(Frames.format("receivemessage", GSON.toJson(result), "enc", "no"));
            }
        } catch (InvocationTargetException | IllegalAccessException e) {
            throw new IllegalStateException(name + " login", e);
        }
    }

    private void onMessage(Session session, String json) {
        JsonObject message = JsonParser.parseString(json).getAsJsonObject();
        String t = message.has("t") ? message.get("t").getAsString() : "";
        String ask = message.has("ask") ? message.get("ask").getAsString() : null;
        Object content = message.has("content") ? GSON.fromJson(message.get("content"), Object.class) : null;
        Map<String, Object> reply;
        Object[] handler = handlers.get(t);
        if (handler == null) {
            System.err.println("stubserver " + name + ": no handler for message " + t);
            reply = answer("404", "unknown message " + t);
        } else {
            try {
                Object result;
                synchronized (backend.state) {
                    result = ((Method) handler[1]).invoke(handler[0],
                            new SocketCall(session, t, content, backend.state, this, backend));
                }
                reply = answer("001", result == null ? "" : result);
            } catch (InvocationTargetException e) {
                if (!(e.getCause() instanceof Fail)) {
                    throw new IllegalStateException(name + " message " + t, e.getCause());
                }
                reply = answer((Fail) e.getCause());
                if (ask == null) {
                    Map<String, Object> refusal = new LinkedHashMap<>(reply);
                    refusal.put("t", t);
                    toSession(session, message(TYPEID_RESULT, refusal));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        if (ask != null) {
            session.send(Frames.format("result", GSON.toJson(reply), "ask", ask));
        }
    }

    static Map<String, Object> answer(String flag, Object content) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("flag", flag);
        answer.put("content", content);
        return answer;
    }

    static Map<String, Object> answer(Fail fail) {
        return answer(fail.flag, fail.getMessage());
    }

    void close() throws IOException {
        serverSocket.close();
        for (Session session : sessions) {
            session.close();
        }
    }
}
