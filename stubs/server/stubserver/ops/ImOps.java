/*
 * Stand-in for the app's backend (test class path): the IM operations and the replacement
 * for the IM cloud that the IM kit stand-in (stubs/java io.rong.imlib.RongIMClient) connects to.
 */
package stubserver.ops;

import org.json.JSONException;
import org.json.JSONObject;

import stubserver.Backend;
import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;
import stubserver.Startable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * im-rc-getToken.php issues the IM token of the logged-in user (table "im_tokens": token, uid);
 * im-group-updateName.php renames a group of table "groups"; im-rc-init.php opens a private chat.
 * The IM server takes one JSON object per line (protocol in RongIMClient's header): "connect" with
 * a token from that table, "send" to a user (private), a group (its "group_members") or the system,
 * "clean". Every accepted message is kept in table "im_messages" (type, targetId, senderUserId,
 * objectName, content, sentTime, uid) and handed to each connected recipient; a recipient who is
 * not connected gets it when he connects (table "im_offline": uid, packet). A private message also
 * tells its recipient of it with a system command 116 (the new-message popup), and an anchor going
 * live tells his followers with 1724; other operations send their users system commands through
 * {@link #command}. A private message that its recipient's block or settings refuse is answered 407.
 */
public class ImOps implements Startable {

    /** the app's setting for the IM server ("host:port"), read by RongIMClient */
    public static final String SETTING = "rongcloud.server";

    /** the started IM server, for operations that send IM messages in a user's name (ImBatchOps) */
    static ImOps started;

    /** a Lottie animation of one solid red shape */
    static final String ROOM_CARD_BUTTON = "{\"v\":\"5.5.2\",\"fr\":25,\"ip\":0,\"op\":25,\"w\":60,\"h\":24,\"layers\":[{\"ty\":1,"
            + "\"ind\":1,\"ip\":0,\"op\":25,\"st\":0,\"sw\":60,\"sh\":24,\"sc\":\"#e64a35\",\"ks\":{\"o\":{\"a\":0,\"k\":100},"
            + "\"r\":{\"a\":0,\"k\":0},\"p\":{\"a\":0,\"k\":[30,12,0]},\"a\":{\"a\":0,\"k\":[30,12,0]},\"s\":{\"a\":0,\"k\":[100,100,100]}}}]}";

    private Backend backend;
    private final Map<String, List<Writer>> online = new ConcurrentHashMap<>();

    @Op("im-rc-getToken.php")
    public Object getToken(Call call) {
        String uid = String.valueOf(call.loginUser().get("uid"));
        String token = UUID.randomUUID().toString().replace("-", "");
        call.state.insert("im_tokens", "token", token, "uid", uid);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("token", token);
        answer.put("uid", uid);
        return answer;
    }

    /** the group's owner renames it (table "groups": gid, owner, alias) */
    @Op("im-group-updateName.php")
    public Object updateGroupName(Call call) {
        String uid = String.valueOf(call.loginUser().get("uid"));
        Map<String, Object> group = call.state.find("groups", "gid", call.require("gid"));
        if (group == null) {
            throw new Fail("105", "群不存在");
        }
        if (!uid.equals(String.valueOf(group.get("owner")))) {
            throw new Fail("105", "只有群主可以修改群名称");
        }
        String alias = call.require("alias");
        if (alias.trim().isEmpty()) {
            throw new Fail("105", "请输入群聊天的名称");
        }
        group.put("alias", alias);
        return "修改成功";
    }

    /**
     * the private chat with tuid as the logged-in user sees it: tuid's room id, whether the two are
     * friends (table "im_friends": uid, fuid, one row each way), whether the chat is pinned
     * (table "im_tops": uid, tuid), the user's coin6; the plugins offered: conch envelopes while the
     * user holds conch, calls and video calls as far as tuid's voice range allows him (ImSettingOps:
     * 3 everyone, 2 guards and fans, that is his followers, 1 guards, none kept here, 0 nobody),
     * tuid's agency recharge (column "proxy" of users: 1 family, 2 normal, 3 gold); no games, tips or extras;
     * whether the user blocks tuid's calls (ImSettingOps)
     */
    @Op("im-rc-init.php")
    public Object privateInit(Call call) {
        Map<String, Object> user = call.loginUser();
        String uid = String.valueOf(user.get("uid"));
        String tuid = call.require("tuid");
        Map<String, Object> target = call.state.find("users", "uid", tuid);
        boolean friend = call.state.findAll("im_friends", "uid", uid).stream()
                .anyMatch(row -> tuid.equals(String.valueOf(row.get("fuid"))));
        boolean top = call.state.findAll("im_tops", "uid", uid).stream()
                .anyMatch(row -> tuid.equals(String.valueOf(row.get("tuid"))));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("rid", target == null ? "" : String.valueOf(target.get("rid")));
        answer.put("isFriend", friend ? "1" : "0");
        answer.put("top", top ? 1 : 0);
        answer.put("tuidInVoiceBlack", call.state.findAll("im_voice_blocks", "uid", uid).stream()
                .anyMatch(row -> tuid.equals(String.valueOf(row.get("tuid")))) ? 1 : 0);
        answer.put("coin6", Long.parseLong(String.valueOf(user.getOrDefault("coin6", "0"))));
        boolean other = target != null && !uid.equals(tuid);
        answer.put("imConch", other && ImConchOps.number(user.get("conch")) > 0 ? 1 : 0);
        Map<String, Object> settings = call.state.find("im_settings", "uid", tuid);
        String range = settings == null ? "3" : String.valueOf(settings.get("voiceState"));
        boolean fan = call.state.findAll("follows", "uid", uid).stream()
                .anyMatch(row -> tuid.equals(String.valueOf(row.get("tuid"))));
        int calls = other && ("3".equals(range) || "2".equals(range) && fan) ? 1 : 0;
        answer.put("showVoice", calls);
        answer.put("showVideo", calls);
        answer.put("guard", 0);
        int proxy = other ? ImConchOps.number(target.get("proxy")) : 0;
        Map<String, Object> proxyInfo = new LinkedHashMap<>();
        proxyInfo.put("proxy", proxy);
        proxyInfo.put("pxuid", proxy == 0 ? 0 : Long.parseLong(tuid));
        answer.put("proxy", proxyInfo);
        answer.put("tipsMsg", new ArrayList<>());
        answer.put("gameList", new ArrayList<>());
        return answer;
    }

    @Override
    public void start(Backend backend) throws IOException {
        this.backend = backend;
        started = this;
        // the room card's button animation (ShareLiveRoomMessageProvider) as the resource host serves it: a placeholder
        backend.state.insert("files", "path", "/static/lottie/im_room_share_btn.json", "bytes", ROOM_CARD_BUTTON.getBytes(StandardCharsets.UTF_8));
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread client = new Thread(() -> serve(socket), "stubserver-rongcloud-client");
                    client.setDaemon(true);
                    client.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stubserver-rongcloud");
        accept.setDaemon(true);
        accept.start();
        System.setProperty(SETTING, server.getInetAddress().getHostAddress() + ":" + server.getLocalPort());
    }

    private void serve(Socket socket) {
        String userId = null;
        Writer out = null;
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            String line;
            while ((line = in.readLine()) != null) {
                JSONObject packet = new JSONObject(line);
                String op = packet.optString("op");
                if ("connect".equals(op)) {
                    Map<String, Object> row;
                    synchronized (backend.state) {
                        row = backend.state.find("im_tokens", "token", packet.optString("token"));
                    }
                    JSONObject answer = new JSONObject().put("op", "connect");
                    if (row == null) {
                        write(out, answer.put("code", 31004));
                        return;
                    }
                    userId = String.valueOf(row.get("uid"));
                    online.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(out);
                    write(out, answer.put("code", 0).put("userId", userId));
                    List<Map<String, Object>> kept;
                    synchronized (backend.state) {
                        kept = backend.state.findAll("im_offline", "uid", userId);
                        backend.state.table("im_offline").removeAll(kept);
                    }
                    for (Map<String, Object> message : kept) {
                        write(out, new JSONObject(String.valueOf(message.get("packet"))));
                    }
                } else if (userId == null) {
                    return;
                } else if ("send".equals(op)) {
                    write(out, send(userId, packet));
                } else if ("clean".equals(op)) {
                    clean(userId, packet);
                }
            }
        } catch (IOException | JSONException e) {
            // the client left
        } finally {
            if (userId != null) {
                online.getOrDefault(userId, new ArrayList<>()).remove(out);
            }
        }
    }

    JSONObject send(String from, JSONObject packet) throws JSONException {
        String type = packet.optString("type");
        String targetId = packet.optString("targetId");
        JSONObject ack = new JSONObject().put("op", "ack").put("seq", packet.optInt("seq"));
        List<String> recipients = new ArrayList<>();
        long sentTime = System.currentTimeMillis();
        String uid = UUID.randomUUID().toString();
        synchronized (backend.state) {
            if ("group".equals(type)) {
                boolean member = false;
                for (Map<String, Object> row : backend.state.findAll("group_members", "gid", targetId)) {
                    String memberUid = String.valueOf(row.get("uid"));
                    member |= memberUid.equals(from);
                    if (!memberUid.equals(from)) {
                        recipients.add(memberUid);
                    }
                }
                if (!member) {
                    return ack.put("code", 22406).put("message", "not in group");
                }
            } else if ("private".equals(type)) {
                // the voice chat addresses its users by their voice sid (VoiceOrderOps' token)
                if (backend.state.user(targetId) == null && backend.state.find("voice_users", "sid", targetId) == null) {
                    return ack.put("code", 405).put("message", "no such user");
                }
                String limit = limit(backend.state, from, targetId);
                if (limit != null) {
                    return ack.put("code", 407).put("message", limit);
                }
                recipients.add(targetId);
            } else if ("system".equals(type)) {
                recipients.add(targetId);
            }
            backend.state.insert("im_messages", "type", type, "targetId", targetId, "senderUserId", from,
                    "objectName", packet.optString("objectName"), "content", packet.opt("content"),
                    "sentTime", sentTime, "uid", uid);
        }
        JSONObject message = new JSONObject().put("op", "message").put("type", type)
                .put("targetId", "group".equals(type) ? targetId : from).put("senderUserId", from)
                .put("objectName", packet.optString("objectName")).put("content", packet.opt("content"))
                .put("sentTime", sentTime).put("uid", uid);
        String summary = summary(packet.optString("objectName"), packet.optString("content"));
        for (String recipient : recipients) {
            deliver(recipient, message);
            if ("private".equals(type) && summary != null) {
                command(from, "private", recipient, NEW_MESSAGE, summary);
            }
        }
        return ack.put("code", 0).put("uid", uid).put("sentTime", sentTime);
    }

    /** the system command that tells a user of a new message (CmdMessageProcess shows the popup) */
    static final int NEW_MESSAGE = 116;

    /** what the popup says of a message a user sees in a chat: its text, or what kind it is */
    static String summary(String objectName, String content) {
        if ("RC:TxtMsg".equals(objectName)) {
            try {
                return new JSONObject(content).optString("content");
            } catch (JSONException e) {
                return content;
            }
        }
        return "RC:ImgMsg".equals(objectName) ? "[图片]" : "RC:VcMsg".equals(objectName) ? "[语音]" : null;
    }

    /** hands the message to the user's connections, or keeps it until he connects */
    private void deliver(String recipient, JSONObject message) {
        List<Writer> writers = online.getOrDefault(recipient, new ArrayList<>());
        if (writers.isEmpty()) {
            synchronized (backend.state) {
                backend.state.insert("im_offline", "uid", recipient, "packet", message.toString());
            }
        }
        for (Writer writer : writers) {
            write(writer, message);
        }
    }

    /**
     * Hands user to a message from from in his conversation of type and id conversation ("private"
     * with a user, "system" with a system account such as 900000004, the friend applications):
     * content of objectName. Not kept in "im_messages": the server's own messages, no chat's history.
     */
    static void push(String from, String conversation, String type, String to, String objectName, Map<String, Object> content) {
        try {
            started.deliver(to, new JSONObject().put("op", "message").put("type", type).put("targetId", conversation)
                    .put("senderUserId", from).put("objectName", objectName).put("content", new JSONObject(content).toString())
                    .put("sentTime", System.currentTimeMillis()).put("uid", UUID.randomUUID().toString()));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** a system command (IM6:SystemCmdMsg, CmdMessageProcess) of typeID with its content */
    static void command(String from, String type, String to, int typeID, String content) {
        Map<String, Object> command = new LinkedHashMap<>();
        command.put("typeID", typeID);
        command.put("content", content);
        push(from, from, type, to, "IM6:SystemCmdMsg", command);
    }

    /**
     * uid went live: each user who follows him and keeps his live reminder ("follows": remind not
     * "0") gets the command 1724 in uid's chat (the new-message popup).
     */
    static void wentLive(stubserver.State state, String uid) {
        Map<String, Object> user = state.user(uid);
        String alias = user == null ? uid : String.valueOf(user.get("alias"));
        for (Map<String, Object> follow : state.findAll("follows", "tuid", uid)) {
            if (!"0".equals(String.valueOf(follow.get("remind")))) {
                command(uid, "private", String.valueOf(follow.get("uid")), 1724, alias + " 开播啦，快去围观");
            }
        }
    }

    /** whether the user is connected to the IM server */
    static boolean connected(String uid) {
        return started != null && !started.online.getOrDefault(uid, new ArrayList<>()).isEmpty();
    }

    /**
     * Why to takes no private message from from: to blocked him ("im_blacks", ImContactOps), or by
     * to's settings (ImSettingOps: chatRange "1" his friends and the users he follows only, "0" with
     * chatRangeVal a wealth level); else null.
     */
    static String limit(stubserver.State state, String from, String to) {
        if (state.findAll("im_blacks", "uid", to).stream().anyMatch(row -> from.equals(String.valueOf(row.get("tuid"))))) {
            return "对方拒绝接收你的私信";
        }
        Map<String, Object> settings = state.find("im_settings", "uid", to);
        if (settings == null) {
            return null;
        }
        if ("1".equals(String.valueOf(settings.get("chatRange")))) {
            boolean known = ImFriendOps.friends(state, to, from) || ImMoreOps.follows(state, to, from);
            return known ? null : "对方只接收关注的人和好友的私信";
        }
        Map<String, Object> sender = state.user(from);
        String rank = sender == null ? "" : String.valueOf(sender.getOrDefault("wealthrank", "0"));
        for (String[] level : ImSettingOps.WEALTH_LEVELS) {
            if (level[0].equals(String.valueOf(settings.get("chatRangeVal"))) && Integer.parseInt(level[0]) > Integer.parseInt(rank.isEmpty() ? "0" : rank)) {
                return "对方只接收" + level[1] + "用户的私信";
            }
        }
        return null;
    }

    private void clean(String userId, JSONObject packet) {
        String type = packet.optString("type");
        String targetId = packet.optString("targetId");
        long before = packet.optLong("before", Long.MAX_VALUE);
        synchronized (backend.state) {
            backend.state.table("im_messages").removeIf(row -> type.equals(row.get("type"))
                    && ((Number) row.get("sentTime")).longValue() <= before
                    && (("group".equals(type) && targetId.equals(row.get("targetId")))
                    || (userId.equals(row.get("senderUserId")) && targetId.equals(row.get("targetId")))
                    || (targetId.equals(row.get("senderUserId")) && userId.equals(row.get("targetId")))));
        }
    }

    private static void write(Writer out, JSONObject packet) {
        try {
            synchronized (out) {
                out.write(packet.toString());
                out.write('\n');
                out.flush();
            }
        } catch (IOException e) {
            // the client left; its reader ends
        }
    }
}
