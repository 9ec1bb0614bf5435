/*
 * Stand-in for the app's backend (test class path): the older socket IM (cn.v6.garnetro.socket.IM.IMMsgSocket)
 * on the IM socket server. Its messages are kept per user in table "oldim_messages" (fid: sender,
 * tid: recipient, msg, tm: seconds, read: "0"/"1").
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.ImMessage;
import stubserver.Op;
import stubserver.SocketCall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OldImOps {

    /** where the IM socket is: {"type": "tcp", "address": ["host:port"]} */
    @Op("coop-mobile-getImServerAddress.php")
    public Object imServerAddress(Call call) {
        call.loginUser();
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("type", "tcp");
        address.put("address", Collections.singletonList(call.backend.im.address()));
        return address;
    }

    /**
     * the user's recent contacts, newest first: for each peer the last message either way
     * {"uid", "alias", "msg", "tm", "unread": the peer's messages to the user not yet read}
     */
    @ImMessage("login_lastuser")
    public Object lastUsers(SocketCall call) {
        String uid = String.valueOf(call.loginUser().get("uid"));
        Map<String, Map<String, Object>> byPeer = new LinkedHashMap<>();
        for (Map<String, Object> row : call.state.table("oldim_messages")) {
            String fid = String.valueOf(row.get("fid"));
            String tid = String.valueOf(row.get("tid"));
            if (!uid.equals(fid) && !uid.equals(tid)) {
                continue;
            }
            String peer = uid.equals(fid) ? tid : fid;
            Map<String, Object> contact = byPeer.get(peer);
            if (contact == null) {
                contact = new LinkedHashMap<>();
                Map<String, Object> user = call.state.user(peer);
                contact.put("uid", peer);
                contact.put("alias", user == null ? peer : user.get("alias"));
                contact.put("tm", -1L);
                contact.put("unread", 0);
                byPeer.put(peer, contact);
            }
            long tm = Long.parseLong(String.valueOf(row.get("tm")));
            if (tm >= (Long) contact.get("tm")) {
                contact.put("msg", row.get("msg"));
                contact.put("tm", tm);
            }
            if (uid.equals(tid) && !"1".equals(String.valueOf(row.get("read")))) {
                contact.put("unread", (Integer) contact.get("unread") + 1);
            }
        }
        List<Map<String, Object>> contacts = new ArrayList<>(byPeer.values());
        contacts.sort((a, b) -> Long.compare((Long) b.get("tm"), (Long) a.get("tm")));
        return contacts;
    }
}
