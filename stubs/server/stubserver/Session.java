/*
 * Stand-in for the app's backend (test class path): one client connection of a socket server.
 */
package stubserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A logged-in socket connection: who it is (uid; user is null for a visitor) and its room. */
public final class Session {

    public final String uid;
    public final String rid;
    public final Map<String, Object> user;
    private final Socket socket;
    private final OutputStream out;
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "stubserver-session");
        thread.setDaemon(true);
        return thread;
    });

    Session(Socket socket, String uid, String rid, Map<String, Object> user) throws IOException {
        this.socket = socket;
        this.out = socket.getOutputStream();
        this.uid = uid;
        this.rid = rid;
        this.user = user;
    }

    /**
     * sends one command (its text form, see Frames) in order on this connection's own thread, so that a
     * client that stops reading holds up no operation (they send while holding the server's state)
     */
    public void send(String command) {
        writer.execute(() -> {
            try {
                Frames.write(out, command);
            } catch (IOException e) {
                close();
            }
        });
    }

    void close() {
        writer.shutdown();
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    boolean isClosed() {
        return socket.isClosed();
    }
}
