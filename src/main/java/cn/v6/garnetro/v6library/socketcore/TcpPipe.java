/*
 * Runs one chat TCP connection on background threads. start launches a connect thread that tries
 * each "host:port" in order; serve then writes the login frame, starts a writer thread that drains
 * sendQueue, and reads frames on the connect thread until the socket fails. Every frame is a
 * 4-byte big-endian length followed by UTF-8 text that TcpCommand parses. All writeFrame calls
 * hold this object's monitor, so the writer thread and stop never interleave bytes. After a lost
 * connection the thread sleeps and starts again from the first address; a round in which no
 * connect succeeds calls InvalidAddressListener and ends the thread.
 */
package cn.v6.garnetro.v6library.socketcore;

import cn.v6.garnetro.v6library.socketcore.common.SocketUtil;
import cn.v6.garnetro.v6library.socketcore.common.TcpCommand;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 一条聊天 TCP 连接。
 * <p>
 * 线上的每条命令是一帧：4 字节大端的长度 n，其后 n 字节 UTF-8 文字（TcpCommand 的文本形式）。
 * 连上后先发登录命令，再按顺序发出 sendCmd 排队的命令；收到的命令交给各 ReceiveListener
 * （receivemessage 由 ChatSocketService 交给房间的消息接收者），result 还作为 TcpResponse 交给
 * TcpPipeBus.receiverResponse。连接断开后依次重试各地址，全部连不上时回调 InvalidAddressListener。
 */
public class TcpPipe {

    private static final String TAG = "TcpPipe";
    /**
     * Milliseconds allowed for each address's connect attempt, so an unreachable address delays
     * the next one by up to 10 s.
     */
    private static final int CONNECT_TIMEOUT = 10_000;
    /**
     * Pause in milliseconds after a served connection ends and before the next round of addresses,
     * so a server that drops connections at once is not retried in a tight loop.
     */
    private static final long RECONNECT_DELAY = 2_000;
    /**
     * 帧长度的上限，超过视为连接出错
     */
    static final int MAX_FRAME = 4 * 1024 * 1024;

    /**
     * Called on the connect thread when a full pass over the addresses connects to none of them;
     * the pipe makes no further attempts after that.
     */
    public interface InvalidAddressListener {
        void onInvalidAddress();
    }

    private final String loginStr;
    private final String encpass;
    private final String pipeType;
    private final List<String> addresses;
    private final int timeoutSeconds;
    private final InvalidAddressListener invalidAddressListener;

    /**
     * The read thread iterates this list while other threads add or remove listeners;
     * copy-on-write avoids ConcurrentModificationException in that case.
     */
    private final List<ReceiveListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Shared by every connection of this pipe, so commands queued while disconnected are sent
     * after the next login. The queue is unbounded, so put never waits for space.
     */
    private final BlockingQueue<String> sendQueue = new LinkedBlockingQueue<>();
    /**
     * Written by stop and read by the connect, read and writer threads, hence volatile.
     */
    private volatile boolean stopped;
    /**
     * The current connection, or null between connections; stop reads it from another thread.
     */
    private volatile Socket socket;
    private Thread connectThread;

    TcpPipe(String loginStr, String encpass, String pipeType, List<String> addresses, int timeoutSeconds,
            InvalidAddressListener invalidAddressListener) {
        this.loginStr = loginStr;
        this.encpass = encpass;
        this.pipeType = pipeType;
        this.addresses = addresses;
        this.timeoutSeconds = timeoutSeconds;
        this.invalidAddressListener = invalidAddressListener;
    }

    public void addReceiveListener(ReceiveListener listener) {
        listeners.add(listener);
    }

    public void removeReceiveListener(ReceiveListener listener) {
        listeners.remove(listener);
    }

    /**
     * 排队发出一条命令；cmd 与凭证相同时表示重新登录（再发一次登录命令）
     */
    public void sendCmd(String cmd) throws InterruptedException {
        if (cmd == null || cmd.isEmpty()) {
            return;
        }
        // The credential itself is never sent; queueing encpass sends loginStr again. For example,
        // with encpass "p", sendCmd("p") queues the login command.
        sendQueue.put(cmd.equals(encpass) ? loginStr : cmd);
    }

    public synchronized void start() {
        // A pipe starts at most once: after stop, connectThread is still set, so start does
        // nothing.
        if (connectThread != null) {
            return;
        }
        connectThread = new Thread(this::connectLoop, TAG + "-" + pipeType);
        connectThread.setDaemon(true);
        connectThread.start();
    }

    /**
     * 发出已排队的命令后断开，不再重连
     */
    public void stop() {
        // Set first so the loops see it before the socket closes and they stop instead of
        // reconnecting.
        stopped = true;
        Socket current = socket;
        if (current != null) {
            try {
                // Sends whatever the writer thread has not yet taken. flush holds the monitor, so
                // it cannot split a frame the writer is writing.
                flush(current.getOutputStream());
            } catch (IOException ignored) {
            }
            // Closing makes the blocking read in serve throw, which ends that connection.
            closeQuietly(current);
        }
        if (connectThread != null) {
            // Wakes the connect thread if it is sleeping in RECONNECT_DELAY, so it exits at once.
            connectThread.interrupt();
        }
    }

    private void connectLoop() {
        while (!stopped) {
            boolean connected = false;
            // Each round restarts at the first address. A served connection breaks out of the
            // loop, so later addresses are only tried when earlier ones fail to connect.
            for (String address : addresses) {
                if (stopped) {
                    return;
                }
                Socket s = connect(address);
                if (s == null) {
                    continue;
                }
                connected = true;
                socket = s;
                if (!stopped) {
                    serve(s);
                }
                // Runs however serve ended, so the socket is always closed and cleared before the
                // next round.
                closeQuietly(s);
                socket = null;
                break;
            }
            if (stopped) {
                return;
            }
            // No address connected in this round. Reporting and returning here means a fully
            // unreachable list is reported once rather than retried.
            if (!connected) {
                LogUtils.e(TAG, "no address can be connected: " + addresses);
                if (invalidAddressListener != null) {
                    invalidAddressListener.onInvalidAddress();
                }
                return;
            }
            try {
                Thread.sleep(RECONNECT_DELAY);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private Socket connect(String address) {
        // Splits at the last colon: "a:b:80" gives host "a:b" and port 80. No colon, or a colon in
        // first position, counts as an unusable address.
        int colon = address.lastIndexOf(':');
        if (colon <= 0) {
            return null;
        }
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(address.substring(0, colon),
                    Integer.parseInt(address.substring(colon + 1))), CONNECT_TIMEOUT);
            // 0 or less leaves reads without a timeout. 30 sets a 30000 ms timeout, after which
            // the blocked read throws and the connection is dropped and retried.
            if (timeoutSeconds > 0) {
                s.setSoTimeout(timeoutSeconds * 1000);
            }
            return s;
        } catch (IOException | NumberFormatException e) {
            LogUtils.e(TAG, "connect " + address + " : " + e);
            closeQuietly(s);
            return null;
        }
    }

    /**
     * 登录、开写线程，在本线程读到连接断开为止
     */
    private void serve(final Socket s) {
        // The writer is created here but started only after the login frame, so login is always
        // the first frame on each connection.
        Thread writer = new Thread(() -> writeLoop(s), TAG + "-writer");
        writer.setDaemon(true);
        try {
            OutputStream out = s.getOutputStream();
            // Uses the monitor even though the writer has not started, because stop may flush on
            // this socket at the same time.
            synchronized (this) {
                writeFrame(out, loginStr);
            }
            writer.start();
            DataInputStream in = new DataInputStream(s.getInputStream());
            // Reading continues until a read fails or stop is set; a parse failure (no command
            // line) also ends the connection.
            while (!stopped) {
                dispatch(TcpCommand.parse(readFrame(in)));
            }
        } catch (IOException | IllegalArgumentException e) {
            LogUtils.e(TAG, "connection ended : " + e);
        } finally {
            // Stops the writer blocked in sendQueue.take so it does not outlive its socket.
            writer.interrupt();
        }
    }

    /**
     * Runs on its own thread for one connection and sends queued commands in FIFO order until it
     * is interrupted, stop is set, or a write fails.
     */
    private void writeLoop(Socket s) {
        try {
            OutputStream out = s.getOutputStream();
            while (!stopped) {
                String cmd = sendQueue.take();
                // Holds the monitor per frame, so stop's flush can interleave only whole frames.
                synchronized (this) {
                    writeFrame(out, cmd);
                }
            }
        } catch (InterruptedException | IOException e) {
            LogUtils.e(TAG, "writer ended : " + e);
        }
    }

    /**
     * Drains the queue without blocking; it returns as soon as the queue is empty.
     */
    private synchronized void flush(OutputStream out) throws IOException {
        String cmd;
        while ((cmd = sendQueue.poll()) != null) {
            writeFrame(out, cmd);
        }
    }

    private void dispatch(TcpCommand command) {
        // A result command also goes to TcpPipeBus, keyed by its ask line, and is then passed to
        // the listeners like any other command.
        if (SocketUtil.COMMAND_RESULT.equals(command.getCommandValue())) {
            TcpPipeBus.getInstance().receiverResponse(new TcpResponse(
                    command.getValue(TcpCommand.KEY_ASK), command.getContentValue()));
        }
        ReceiveEvent event = new ReceiveEvent(command);
        // Listeners run on the read thread, so a slow listener delays reading of the next frame.
        for (ReceiveListener listener : listeners) {
            listener.onReceive(event);
        }
    }

    /**
     * Writes the length and then the bytes. For example, "ab" goes out as 00 00 00 02 followed by
     * 61 62. The length counts UTF-8 bytes, not chars.
     */
    static void writeFrame(OutputStream out, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        DataOutputStream data = new DataOutputStream(out);
        data.writeInt(bytes.length);
        data.write(bytes);
        data.flush();
    }

    static String readFrame(InputStream in) throws IOException {
        DataInputStream data = in instanceof DataInputStream ? (DataInputStream) in : new DataInputStream(in);
        int length = data.readInt();
        // Rejects negative lengths and lengths over 4194304 bytes before allocating, so a corrupt
        // length cannot request a huge array. The resulting IOException ends the connection.
        if (length < 0 || length > MAX_FRAME) {
            throw new IOException("bad frame length " + length);
        }
        byte[] bytes = new byte[length];
        data.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
