package cn.v6.garnetro.v6streamer.flv;

/**
 * 纯音频的 FLV 封装器：文件头只声明音频
 */
public class SimpleSrsFlv extends SrsHttpFlv {

    public SimpleSrsFlv(String host, int port, String path) {
        super(host, port, path, false);
    }
}
