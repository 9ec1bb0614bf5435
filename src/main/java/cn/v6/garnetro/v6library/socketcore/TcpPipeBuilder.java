/*
 * Collects the settings for one TcpPipe through chained setters, passes them to the TcpPipe
 * constructor in build, and returns the pipe wrapped in a TcpPipeProxy. Settings left unset stay
 * null or 0.
 */
package cn.v6.garnetro.v6library.socketcore;

import java.util.ArrayList;
import java.util.List;

/**
 * 建立一条聊天连接（TcpPipe），交出它的 TcpPipeProxy
 */
public class TcpPipeBuilder {

    private String loginStr;
    private String encpass;
    private String pipeType;
    /**
     * With an empty list, the pipe's first round connects to nothing and the invalid-address
     * listener fires at once.
     */
    private List<String> addressBeans = new ArrayList<>();
    /**
     * 0 leaves the socket without a read timeout. For example, 30 becomes a 30000 ms read timeout.
     */
    private int timeout;
    private TcpPipe.InvalidAddressListener invalidAddressListener;

    /**
     * 连上后首先发出的登录命令
     */
    public TcpPipeBuilder setLoginStr(String loginStr) {
        this.loginStr = loginStr;
        return this;
    }

    /**
     * 凭证：之后 sendCmd(encpass) 表示重新登录
     */
    public TcpPipeBuilder setEncpass(String encpass) {
        this.encpass = encpass;
        return this;
    }

    public TcpPipeBuilder setPipeType(String pipeType) {
        this.pipeType = pipeType;
        return this;
    }

    /**
     * 依次尝试的地址，"host:port"
     */
    public TcpPipeBuilder setAddressBeans(List<String> addressBeans) {
        // The list is stored by reference, and TcpPipe keeps the same reference.
        this.addressBeans = addressBeans;
        return this;
    }

    /**
     * 这么多秒收不到任何命令就断开重连
     */
    public TcpPipeBuilder setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     * 所有地址都连不上时回调
     */
    public TcpPipeBuilder setInvalidAddressListener(TcpPipe.InvalidAddressListener invalidAddressListener) {
        this.invalidAddressListener = invalidAddressListener;
        return this;
    }

    /**
     * Each call creates a new TcpPipe from the settings held at that moment.
     */
    public TcpPipeProxy build() {
        return new TcpPipeProxy(new TcpPipe(loginStr, encpass, pipeType, addressBeans, timeout,
                invalidAddressListener));
    }
}
