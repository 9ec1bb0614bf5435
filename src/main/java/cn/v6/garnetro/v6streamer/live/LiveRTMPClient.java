/*
 * Connects a Red5 RTMP client over a MINA NIO socket, bounding both the connect and the session
 * close to five seconds. The constructor wires a LiveRTMPMinaIoHandler to this handler's codec
 * factory, to this object and to the shared client connection manager, so socket events reach the
 * Red5 logic. startConnector creates the connector and the connect future that disconnect later
 * reads, so disconnect relies on startConnector having run first. Connection parameters also gain
 * a tcUrl entry when the base class does not supply one.
 */
package cn.v6.garnetro.v6streamer.live;

import java.net.InetSocketAddress;
import java.util.Map;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.IoFuture;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.transport.socket.SocketConnector;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.red5.server.net.rtmp.BaseRTMPClientHandler;
import org.red5.server.net.rtmp.RTMPClientConnManager;
import org.red5.server.net.rtmp.RTMPConnection;

public class LiveRTMPClient extends BaseRTMPClientHandler {

    /**
     * Milliseconds, used as the connect timeout and as the wait limit for both connecting and
     * closing.
     */
    public static final int CONNECTOR_WORKER_TIMEOUT = 5000;
    /**
     * Both this field and future are assigned only by startConnector.
     */
    public SocketConnector socketConnector;
    public ConnectFuture future;
    private RTMPConnection conn;
    private ILiveNetListener mLiveNetListener;
    private LiveRTMPMinaIoHandler mIoHandler;

    public LiveRTMPClient(ILiveNetListener liveNetListener) {
        this.mLiveNetListener = liveNetListener;
        mIoHandler = new LiveRTMPMinaIoHandler(mLiveNetListener);
        mIoHandler.setCodecFactory(getCodecFactory());
        mIoHandler.setMode(true);
        mIoHandler.setHandler(this);
        mIoHandler.setRtmpConnManager(RTMPClientConnManager.getInstance());
    }

    @Override
    public void disconnect() {
        // Only a connected session is closed; close(false) lets queued writes flush first, and the
        // wait is capped at the timeout before the connector is disposed.
        if (future.isConnected()) {
            future.getSession().close(false).awaitUninterruptibly(CONNECTOR_WORKER_TIMEOUT);
        }
        socketConnector.dispose();
        super.disconnect();
    }

    @Override
    public Map<String, Object> makeDefaultConnectionParams(String host, int port, String application) {
        Map<String, Object> params = super.makeDefaultConnectionParams(host, port, application);
        // 加上tcUrl
        if (!params.containsKey("tcUrl")) {
            String tcUrl = String.format("rtmp://%s:%s/%s", host, port, application);
            // 设置tcUrl
            params.put("tcUrl", tcUrl);
        }
        return params;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void startConnector(String host, int port) {
        socketConnector = new NioSocketConnector();
        socketConnector.setHandler(mIoHandler);
        socketConnector.setConnectTimeoutMillis(CONNECTOR_WORKER_TIMEOUT);
        // The connect runs asynchronously; the listener below fires once it completes, whether it
        // succeeded or failed.
        future = socketConnector.connect(new InetSocketAddress(host, port));
        future.addListener(new IoFutureListener<IoFuture>() {
            @Override
            public void operationComplete(IoFuture future) {
                try {
                    // On a failed connect, getSession rethrows the failure, which is turned into
                    // netError(1) on the listener.
                    future.getSession();
                } catch (Throwable e) {
                    if (mLiveNetListener != null) {
                        mLiveNetListener.netError(1);
                    }
                }
            }
        });
        // Blocks the caller for up to five seconds, then returns whether or not the connection was
        // made.
        future.awaitUninterruptibly(CONNECTOR_WORKER_TIMEOUT);
    }

}
