/*
 * Keeps one chat connection to a room alive over a TCP pipe. start asks ServerAddressEngine for
 * addresses on the UI thread. A non-empty result builds and starts a TcpPipeProxy with a login
 * command, while an error or an empty list schedules another address request two seconds later.
 * While connected, TcpRequest events from TcpPipeBus are sent through the pipe, and received
 * "receivemessage" commands are decrypted and handed to the result listener. The stopped and
 * isConnecting flags are shared by the engine callbacks, the retry timer and the public calls, and
 * they decide whether a retry or restart may go ahead.
 */
package cn.v6.garnetro.v6library.socketcore;

import cn.v6.garnetro.v6library.engine.ServerAddressEngine;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.socketcore.common.SocketUtil;
import cn.v6.garnetro.v6library.socketcore.common.TcpCommand;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequest;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 基于tcp socket聊天层
 */
public class ChatSocketService implements ReceiveListener {
    private static final String TAG = "ChatSocketService";
    private SocketResultInterface resultListener;
    private TcpPipeProxy tcpPipeProxy;
    /**
     * uid用户id
     */
    private String uid;
    /**
     * 聊天ticket验证
     */
    private String encpass;
    /**
     * 房间id
     */
    private String roomId;

    private ServerAddressEngine serverAddressEngine;
    /**
     * 是否请求主动关闭了聊天
     */
    private volatile boolean stopped = false;
    /**
     * 是否正在连接(主动请求地址，或者地址请求完到连接socket)
     */
    private volatile boolean isConnecting = false;
    /**
     * Holds the bus subscription of the current pipe and any pending retry timer; reset clears it,
     * which cancels both.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private int testCount = 0;

    /**
     * Like the other constructor, it only prepares the address engine; nothing connects until
     * start is called.
     */
    public ChatSocketService(String roomId, SocketResultInterface resultListener) {
        this.uid = UserInfoUtils.getUidWithVisitorId();
        this.encpass = Provider.readEncpass();
        this.roomId = roomId;
        this.resultListener = resultListener;
        initAddressEngine();
    }

    /**
     * 语聊房的聊天连接：给定的用户与票据进入 roomId；name 只用于日志
     */
    public ChatSocketService(String uid, String encpass, String roomId, String name, SocketResultInterface resultListener) {
        this.uid = uid;
        this.encpass = encpass;
        this.roomId = roomId;
        this.resultListener = resultListener;
        LogUtils.dToFile(TAG, name + " room " + roomId);
        initAddressEngine();
    }

    public String getEncpass() {
        return encpass;
    }

    public String getRoomId() {
        return roomId;
    }

    public TcpPipeProxy getTcpPipeProxy() {
        return tcpPipeProxy;
    }

    public String getUid() {
        return uid;
    }

    public void setEncpass(String encpass) {
        this.encpass = encpass;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * 再次发送验证，获取新的pk
     */
    //区分2次验证过程
    public void getAuthKey() {
        // With a live pipe the encpass is sent again as a raw command; without one there is
        // nothing to send on, so a full connection is started instead, which logs in with encpass
        // anyway.
        if (tcpPipeProxy != null) {
            try {
                tcpPipeProxy.sendCmd(encpass);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            start();
        }
    }

    public String getString(Object o) {
        // Strings pass through unchanged; anything else must parse as an int from its toString, so
        // an Integer 42 gives "42", while 42.0 or a Long beyond int range gives "".
        if (o instanceof String) {
            return o.toString();
        } else {
            try {
                return String.valueOf(Integer.parseInt(o.toString()));
            } catch (NumberFormatException e) {
                return "";
            }
        }
    }


    private void connectSocket(String ipPort, List<String> addressBeans) {
        LogUtils.dToFile(TAG, this + "  connectSocket" + ipPort + " testCount=" + testCount);
        // Runs first so the old pipe is stopped and its bus subscription dropped before the field
        // is replaced; the login string uses the current uid, encpass and roomId, so the setters
        // only take effect on the next connection.
        reset();
        tcpPipeProxy = new TcpPipeBuilder()
                .setLoginStr(SocketUtil.loginCommand(uid, encpass, roomId))
                .setEncpass(encpass)
                .setPipeType(ipPort)
                .setAddressBeans(addressBeans)
                .setTimeout(30 * 60)
                .setInvalidAddressListener(this::onInvalidAddress)
                .build();
        tcpPipeProxy.addReceiveListener(this);
        tcpPipeProxy.start();


        // The local name shadows the field, hence this.compositeDisposable below; each TcpRequest
        // posted on TcpPipeBus is sent through the current pipe on a computation thread.
        Disposable compositeDisposable = TcpPipeBus.getInstance().toObservable(TcpRequest.class)
                .observeOn(Schedulers.computation())
                .subscribe(new Consumer<TcpRequest>() {
                    @Override
                    public void accept(TcpRequest request) throws InterruptedException {
                        // Read the field once: reset may null it on another thread between the
                        // check and the send.
                        TcpPipeProxy proxy = tcpPipeProxy;
                        if (proxy != null) {
                            proxy.sendCmd(request.getRequest());
                        }
                    }
                });
        this.compositeDisposable.add(compositeDisposable);
    }

    private void initAddressEngine() {
        // Both callbacks clear isConnecting first, so the retry they may start, or a later start,
        // is not blocked; neither does anything once stopped is set.
        serverAddressEngine = new ServerAddressEngine(new ServerAddressEngine.CallBack() {

            @Override
            public void error(int code) {
                isConnecting = false;
                LogUtils.dToFile(TAG, "error tryUpdateAddress" + code);
                if (!stopped) {
                    tryUpdateAddress();
                }
            }

            @Override
            public void retAddress(String pipType, List<String> addressBeans) {
                isConnecting = false;
                LogUtils.dToFile(TAG, "stop = " + stopped);
                if (!stopped) {
                    // A null or empty list counts as a failure and is retried like an error.
                    if (addressBeans != null && addressBeans.size() > 0) {
                        connectSocket(pipType, addressBeans);
                    } else {
                        LogUtils.dToFile(TAG, "empty tryUpdateAddress");
                        tryUpdateAddress();
                    }
                }
            }

        });
    }

    /**
     * Called by the pipe when its address is unusable; it goes through restart, so it is ignored
     * after stop or while an address request is pending.
     */
    private void onInvalidAddress() {
        restart();
    }

    private void requestServerAddress() {
        serverAddressEngine.getChatServerAddress(roomId);
    }

    private void reset() {
        LogUtils.dToFile(TAG, "reset >>>>>");
        // Clearing first stops forwarding to the old pipe and cancels a pending retry timer; the
        // finally block stops the pipe and detaches this listener even if the disconnect send is
        // interrupted, so the old pipe no longer calls onReceive.
        compositeDisposable.clear();
        if (tcpPipeProxy != null) {
            try {
                tcpPipeProxy.sendCmd(SocketUtil.disconnectCommand());
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                tcpPipeProxy.stop();
                LogUtils.dToFile(TAG, " tcpPipeProxy.stop();");
                tcpPipeProxy.removeReceiveListener(ChatSocketService.this);
                tcpPipeProxy = null;
            }
        }
    }

    private void restart() {
        LogUtils.dToFile("WebSocket", "restart isConnecting" + isConnecting + " stop=" + stopped);
        if (isConnecting || stopped) {
            return;
        }
        start();
    }

    private void tryUpdateAddress() {
        // Set before the delay so start and restart do nothing during the two-second wait; if
        // reset or stop disposes the timer before it fires, doOnDispose clears the flag so a later
        // start is not locked out.
        isConnecting = true;
        LogUtils.dToFile(TAG, "tryUpdateAddress");
        Disposable compositeDisposable = Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(() -> isConnecting = false)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        fetchAddressOnUi();
                    }
                });
        this.compositeDisposable.add(compositeDisposable);

    }

    @Override
    public void onReceive(ReceiveEvent event) {
        TcpCommand recCmd = event.getRecCmd();
        // Other commands are dropped; the content is decrypted according to the command's own
        // encryption flag.
        if ("receivemessage".equals(recCmd.getCommandValue())) {
            String content = SocketUtil.decryptContent(recCmd.getContentValue(), recCmd.getEncBoolValue());
            resultListener.dispatchMsg(content);
        }

    }

    private void fetchAddressOnUi() {
        // Set before posting to the UI thread so a second start in between is skipped; it stays
        // set until an engine callback clears it.
        isConnecting = true;
        RxSchedulersUtil.doOnUiThreadBySubscriber(() -> requestServerAddress());
    }

    public void start() {
        LogUtils.dToFile(TAG, "start isConnecting " + isConnecting);
        // After stop this still requests an address, but the callbacks see stopped and do not
        // connect.
        if (!isConnecting) {
            fetchAddressOnUi();
        }
    }

    /**
     * 丢掉当前连接，重新取地址连接（stop 之后不再连接）
     */
    public void reconnect() {
        // reset disposes any pending retry timer, whose doOnDispose clears isConnecting, so
        // restart normally goes on to a fresh address request; it still returns early after stop
        // or while a request is already in flight.
        reset();
        restart();
    }

    public void stop() {
        LogUtils.dToFile(TAG, this + "  stop >>>>>");
        // Set before reset so that an address callback arriving during or after teardown does not
        // build a new pipe.
        stopped = true;
        reset();
    }

}
