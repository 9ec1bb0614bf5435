/*
 * Stand-in for the app's backend (test class path): one message received on a socket server.
 */
package stubserver;

import java.util.Map;

/**
 * What a message handler sees: the sending connection, the message's type t and its content
 * (parsed JSON: Map, List, String, Number or Boolean), the data, and the server to push on.
 */
public final class SocketCall {

    public final Session session;
    public final String t;
    public final Object content;
    public final State state;
    public final SocketServer server;
    public final Backend backend;

    SocketCall(Session session, String t, Object content, State state, SocketServer server, Backend backend) {
        this.session = session;
        this.t = t;
        this.content = content;
        this.state = state;
        this.server = server;
        this.backend = backend;
    }

    /** a text field of the content object, or null */
    @SuppressWarnings("unchecked")
    public String field(String name) {
        if (!(content instanceof Map)) {
            return null;
        }
        Object value = ((Map<String, Object>) content).get(name);
        return value == null ? null : String.valueOf(value);
    }

    /** the sending user; Fail 203 for a visitor */
    public Map<String, Object> loginUser() {
        if (session.user == null) {
            throw Fail.notLoggedIn();
        }
        return session.user;
    }
}
